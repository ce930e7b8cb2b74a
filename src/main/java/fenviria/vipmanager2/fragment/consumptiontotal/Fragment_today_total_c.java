/*
 * Loads a paged consumption report from the server and shows it in a pull-to-refresh XListView,
 * sending the totals to the host activity's bottom bar. initDataPost builds the request map on a
 * pool thread, from cCount or from the filter in fBean, and hands the response to postMessage.
 * postMessage parses it into fields that changeUI then applies on the UI thread. onRefresh and
 * onLoadMore reset or advance the page number in cCount before calling initData, and changeUI
 * steps the page back again when a later page fails. hasNewData, memberCSbeanList, pageInfo and
 * countBean are written on the worker thread and read on the UI thread.
 */
package fenviria.vipmanager2.fragment.consumptiontotal;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.List;

import fenviria.vipmanager.R;
import fenviria.vipmanager.bean.HttpBean;
import fenviria.vipmanager.data.HttpServer;
import fenviria.vipmanager.utils.MPools;
import fenviria.vipmanager2.New_VIPConsumptionTotalActivity;
import fenviria.vipmanager2.New_XFJZdetailActivity;
import fenviria.vipmanager2.adapter.newadapter.CsCountAdapter;
import fenviria.vipmanager2.bean.baobiao.ConsumTypeBean;
import fenviria.vipmanager2.bean.baobiao.CountInfoBean;
import fenviria.vipmanager2.bean.baobiao.FilterBean;
import fenviria.vipmanager2.bean.baobiao.MemberCSCountBean;
import fenviria.vipmanager2.bean.baobiao.PageInfo;
import fenviria.vipmanager2.bean.dianpu.ChoosePayModeBean;
import fenviria.vipmanager2.bean.dianpu.MDInfoBean;
import fenviria.vipmanager2.fragment.MyFragmet;
import fenviria.vipmanager2.utils.Utils;
import fenviria.vipmanager2.views.XListView;

public class Fragment_today_total_c extends MyFragmet implements XListView.XListViewListener {


    /**
     * Root view cached across onCreateView calls, so the list and its adapter rows survive when
     * the fragment's view is recreated.
     */
    View view;
    private XListView lv;
    private New_VIPConsumptionTotalActivity activity;
    private CsCountAdapter csCountAdapter;

    /**
     * Rows from the most recent successful response only. A failed response leaves the previous
     * page here.
     */
    private List<MemberCSCountBean> memberCSbeanList;
    private PageInfo pageInfo;
    private boolean isVisibleToUser;
    private CountInfoBean countBean;
    private TextView tvNoData;
    /**
     * Set from the response's success flag in postMessage, then consumed and cleared by changeUI
     * so one page is appended at most once.
     */
    private boolean hasNewData;

    @SuppressLint("ValidFragment")
    public Fragment_today_total_c() {

    }

    /**
     * pageNo is passed with the totals to activity.setBottom, so the host can tell which tab sent
     * them.
     */
    @SuppressLint("ValidFragment")
    public Fragment_today_total_c(int pageNo) {
        this.pageNo = pageNo;

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The host must be New_VIPConsumptionTotalActivity; any other activity makes this cast
        // throw ClassCastException.
        activity = (New_VIPConsumptionTotalActivity) getActivity();
        csCountAdapter = new CsCountAdapter(activity);


    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated and the first request started only once. Later calls return the
        // cached view.
        if (view == null) {

            view = inflater.inflate(R.layout.new_fragment_total, null);
            lv = (XListView) view.findViewById(R.id.lv);
            lv.setAdapter(csCountAdapter);
            // Load-more stays off until a response shows that more pages exist.
            lv.setPullLoadEnable(false);
            lv.setRefreshListViewListener(this);
            tvNoData = (TextView) view.findViewById(R.id.tv_no_data);

            initData();
        } else {

            // A view can have only one parent, so the cached view is detached from its old
            // container before it is returned again.
            if (view.getParent() != null) {
                ViewGroup group = (ViewGroup) view.getParent();
                group.removeView(view);

            }
        }

        return view;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        initView();
        setListener();
        setXUX(lv);


    }

    @Override
    public void initDataPost() {
        // The network call runs off the UI thread. postMessage also runs on this pool thread,
        // which is why changeUI has to post back to the UI thread.
        MPools.getPools().execute(new Runnable() {
            @Override
            public void run() {
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("InterfaceCode", "21002070201");
                // With no filter, the shop is the app's current store and the dates and page come
                // from cCount; every other field is sent blank.
                if (fBean == null) {

                    map.put("Shops", activity.getApp().mMDInfoBean.ID);

                    map.put("BeginDate", "" + cCount.getBeginDate());
                    map.put("EndDate", "" + cCount.getEndDate());
                    map.put("PN", "" + cCount.getPN());
                    map.put("AppType", "" + cCount.getAppType());
                    map.put("VipCode", "" + "");
                    map.put("PageData", "" + "");
                    map.put("billcount", "" + "");
                    map.put("totalmoney", "" + "");
                    map.put("PayTypes", "" + "");

                    map.put("SaleTypes", "");
                } else {
                    //筛选数据


                    MDInfoBean shopId = fBean.getShopId();
                    // A filter without a shop falls back to the current store, and one without a
                    // pay type sends PayTypes blank.
                    if (shopId != null) {
                        map.put("Shops", Utils.getContent(shopId.getSHOPID()));
                    } else {
                        map.put("Shops", activity.getApp().mMDInfoBean.ID);
                    }
                    ChoosePayModeBean choosePay = fBean.getPayType();
                    if (choosePay != null) {

                        map.put("PayTypes", Utils.getContent(choosePay.getID()));
                    } else {
                        map.put("PayTypes", "");
                    }
                    map.put("BeginDate", "" + fBean.getBeginDateTypeLong());
                    map.put("EndDate", "" + fBean.getEndDateTypeLong());
                    // The page number still comes from cCount under a filter, so refresh and
                    // load-more page through the filtered results too.
                    map.put("PN", "" + cCount.getPN());
                    map.put("AppType", "" + cCount.getAppType());
                    map.put("VipCode", Utils.getContent(fBean.getVipCode()));
                    map.put("PageData", "" + "");
                    map.put("billcount", "" + "");
                    map.put("totalmoney", "" + "");
                    map.put("SaleTypes", getSaleTypes());


                }
                HttpBean post = HttpServer.getInstance().getDt(map);
                postMessage(post);

            }


        });
    }


    /**
     * Joins each consumption type's Num with a trailing "=", e.g. types 1 and 3 give "1=3=". A
     * null or empty list gives "". Needs fBean to be non-null, which holds only in the filtered
     * branch.
     */
    private String getSaleTypes() {
        List<ConsumTypeBean> cTypeList = fBean.getcType();
        StringBuffer sb;
        String s = "";
        if (cTypeList != null && cTypeList.size() != 0) {
            sb = new StringBuffer();
            for (int i = 0; i < cTypeList.size(); i++) {
                sb.append(cTypeList.get(i).getNum());
                sb.append("=");
            }
            s = sb.toString();

        }

        return s;

    }

    /**
     * 筛选 刷新adapter
     *
     * @param fBean
     */
    public void initFilter(FilterBean fBean) {

        changeAdapter(csCountAdapter, fBean);
    }


    private void initView() {

        csCountAdapter.notifyDataSetChanged();
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {
                // The position counts the list's header views, so it is shifted to index the
                // adapter's beans; with one header, position 1 maps to bean 0.
                arg2 = arg2 - lv.getHeaderViewsCount();
                MemberCSCountBean csBean = csCountAdapter.getBeans().get(arg2);
                Intent it = new Intent(activity, New_XFJZdetailActivity.class);
                it.putExtra("csBean", csBean);
                startActivity(it);

            }
        });

    }


    private void postMessage(HttpBean bean) {
        Log.e("chenyu", bean.toString());
        // Recorded before parsing so that changeUI still runs and stops the indicators when the
        // call fails.
        hasNewData = bean.success;
        if (bean.success) {

            String content = bean.content;
            JSONObject jsonObject1 = JSONObject.parseObject(content);
            // PageData carries the paging info and the DataArr rows, while the totals are read
            // from the top level of the same content.
            JSONObject jsonObj = jsonObject1.getJSONObject("PageData");
            countBean = JSON.parseObject(content, CountInfoBean.class);
            pageInfo = JSON.parseObject(jsonObj.toString(), PageInfo.class);
            // The bill count shown in the totals is overwritten with the page info's total number.
            countBean.setBillcount(pageInfo.getTotalNumber());
            memberCSbeanList = JSON.parseArray(jsonObj.getString("DataArr"), MemberCSCountBean.class);


        }
        changeUI();
    }


    private void changeUI() {
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Both indicators are stopped whichever gesture started the request, including
                    // after a failure.
                    lv.stopLoadMore();
                    lv.stopRefresh();
                    // On success the page is appended. On failure past page 1, PN is stepped back
                    // so the next load-more asks for the same page again: a failed page 3 leaves
                    // PN at 2, and the next load-more requests 3.
                    if (hasNewData) {
                        csCountAdapter.addData(memberCSbeanList);
                        hasNewData = false;
                    } else if (cCount.getPN() > 1) {
                        cCount.setPN(cCount.getPN() - 1);
                    }

                    // Only the latest page is checked, not the rows the adapter has already
                    // accumulated.
                    if (memberCSbeanList == null || memberCSbeanList.size() == 0) {
                        lv.setVisibility(View.GONE);
                        tvNoData.setVisibility(View.VISIBLE);
                    } else {
                        lv.setVisibility(View.VISIBLE);
                        tvNoData.setVisibility(View.GONE);
                        // Load-more is enabled only while the current page is below the page
                        // count, e.g. page 2 of 5 enables it and page 5 of 5 disables it.
                        if (pageInfo.getPN() < pageInfo.getPageNumber()) {
                            lv.setPullLoadEnable(true);
                        } else {
                            lv.setPullLoadEnable(false);
                        }
                    }
                    // Runs after every response, so the item click listener is set again each
                    // time.
                    initView();
                    // Only the visible tab pushes its totals, so a tab that is loading in the
                    // background does not replace what is shown.
                    if (isVisibleToUser) {

                        activity.setBottom(countBean, pageNo);
                    }

                }
            });

        }
    }

    /**
     * 可见状态改变时回调此方法
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        // countBean is null until the first successful response, so nothing is pushed before then.
        // After that, the last totals are sent again whenever visibility changes.
        if (countBean != null) {
            activity.setBottom(countBean, pageNo);
        }
    }


    private void setListener() {
    }


    @Override
    public void onRefresh() {
        // The adapter is emptied before page 1 is requested, so refreshed rows replace the old
        // ones instead of being appended after them.
        csCountAdapter.clean();
        cCount.setPN(1);
        initData();
    }

    @Override
    public void onLoadMore() {
        // The page is advanced before the request. changeUI undoes the step if that page fails.
        cCount.setPN(cCount.getPN() + 1);
        initData();
    }

}
