/*
 * Shows a paged list of ZCManageBean rows for one date range or one filter, loading each page on a
 * pool thread and applying it on the UI thread. initData from MyFragmet sets the dates in cCount
 * from pageNo and then calls initDataPost. initDataPost builds the request from either the current
 * shop and cCount or fBean. postMessage parses the response into zCount2, pageInfo and
 * zcManageBeans. changeUI appends the rows, switches between the list and the empty text, sets
 * pull-to-load, and passes the totals to the host through CallBackValue. Pull-to-refresh goes back
 * to page 1 and load-more asks for the next PN.
 */
package fenviria.vipmanager2.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.List;

import fenviria.vipmanager.R;
import fenviria.vipmanager.bean.HttpBean;
import fenviria.vipmanager.data.HttpServer;
import fenviria.vipmanager.utils.MPools;
import fenviria.vipmanager2.New_ZCManagement;
import fenviria.vipmanager2.adapter.newadapter.ZcCountAdapter;
import fenviria.vipmanager2.bean.baobiao.FilterBean;
import fenviria.vipmanager2.bean.baobiao.PageInfo;
import fenviria.vipmanager2.bean.dianpu.MDInfoBean;
import fenviria.vipmanager2.bean.dianpu.ZCManageBean;
import fenviria.vipmanager2.parambean.ZcCount;
import fenviria.vipmanager2.utils.DateUtil;
import fenviria.vipmanager2.utils.Utils;
import fenviria.vipmanager2.views.XListView;

public class Fragment_ZCManage extends MyFragmet implements XListView.XListViewListener {
    @SuppressLint("ValidFragment")
    public Fragment_ZCManage() {
    }

    @SuppressLint("ValidFragment")
    public Fragment_ZCManage(int pageNo) {
        this.pageNo = pageNo;
    }

    private ZcCountAdapter zcCountAdapter;
    private static final int BACK = 331;
    private XListView lv;
    private New_ZCManagement activity;
    private List<ZCManageBean> zcManageBeans;
    private CallBackValue callBackValue;
    private PageInfo pageInfo;
    private TextView tvNoData;
    private ZcCount zCount2;
    /**
     * Updated by setUserVisibleHint; changeUI sends totals to the host only while it is true.
     */
    private boolean isVisibleToUser;
    /**
     * This field is separate from MyFragmet.fBean, which it hides; initDataPost reads this one,
     * and only initFilter sets it.
     */
    private FilterBean fBean;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = ((New_ZCManagement) getActivity());
        //当前fragment的宿主activity必须实现回调接口
        callBackValue = (CallBackValue) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v1 = inflater.inflate(R.layout.new_fragment_total, null);
        lv = ((XListView) v1.findViewById(R.id.lv));
        // The adapter gets whatever zcManageBeans holds at this point, which is null before the
        // first response.
        zcCountAdapter = new ZcCountAdapter(getActivity(), zcManageBeans);
        lv.setAdapter(zcCountAdapter);
        // Load-more stays off until a response shows that the adapter holds fewer rows than the
        // total.
        lv.setPullLoadEnable(false);
        lv.setRefreshListViewListener(this);
        tvNoData = (TextView) v1.findViewById(R.id.tv_no_data);
        setXUX(lv);
        return v1;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first request starts only once the view exists, since changeUI uses lv, tvNoData and
        // zcCountAdapter.
        initData();
        setListener();
    }

    @Override
    public void initDataPost() {
        // HttpServer.getDt returns its HttpBean directly, so the whole request runs on a pool
        // thread instead of the UI thread.
        MPools.getPools().execute(new Runnable() {
            @Override
            public void run() {
                HashMap<String, Object> map = new HashMap<>();
                map.put("InterfaceCode", "210020812");
                // Without a filter, the shop is the app's current shop and the dates come from
                // cCount through DateUtil. With a filter, the shop comes from the filter's
                // MDInfoBean, or is empty when there is none, and the filter's dates are sent as
                // they are. Both branches send the page number from cCount.
                if (fBean == null) {
                    map.put("ShopId", activity.getApp().mMDInfoBean.ID);
                    map.put("BeginDate", DateUtil.getLongFromString(cCount.getBeginDate()));
                    map.put("EndDate", DateUtil.getLongFromString(cCount.getEndDate()));
                    map.put("PayTypeId", "");
                    map.put("ItemId", "");
                    map.put("PN", cCount.getPN() + "");
                } else {
                    MDInfoBean shopId = fBean.getShopId();
                    if (shopId != null)
                        map.put("ShopId", Utils.getContent(shopId.getSHOPID()));
                    else
                        map.put("ShopId", "");
                    map.put("BeginDate", fBean.getBeginDate());
                    map.put("EndDate", fBean.getEndDate());
                    map.put("PN", cCount.getPN() + "");
                }
                HttpBean bean = HttpServer.getInstance().getDt(map);
                postMessage(bean);
            }
        });
    }


    private void initView() {
        zcCountAdapter.notifyDataSetChanged();
    }

    private void setListener() {
    }


    /**
     * Synchronized because a refresh and a load-more can finish on different pool threads, and
     * each call rewrites zcManageBeans, pageInfo and zCount2.
     */
    private synchronized void postMessage(HttpBean bean) {
        Log.e("fbr", bean.toString());
        // On failure, the shown rows and pageInfo keep their previous values and no rows are added,
        // but changeUI still runs so the refresh and load indicators stop.
        zcManageBeans = null;
        if (bean.success) {
            String content = bean.content;
            // The top-level object maps to ZcCount for the totals; its PageData object maps to
            // PageInfo, and PageData's DataArr array holds the rows.
            JSONObject json = JSONObject.parseObject(content);
            zCount2 = JSON.parseObject(json.toString(), ZcCount.class);
            Log.i("fbr", zCount2.getSumCount() + "," + zCount2.getSumMoney());

            JSONObject jsonObj = json.getJSONObject("PageData");
            pageInfo = JSON.parseObject(jsonObj.toString(), PageInfo.class);
            zcManageBeans = JSON.parseArray(jsonObj.getString("DataArr"), ZCManageBean.class);
        }

        changeUI();
    }

    private void changeUI() {
        // The fields are copied into finals so the UI runnable uses this response's values even if
        // a later response overwrites the fields before it runs.
        final List<ZCManageBean> beans = zcManageBeans;
        final PageInfo info = pageInfo;
        final ZcCount count = zCount2;
        // activity is set in onCreate; while it is null, the response is dropped and the UI is not
        // touched.
        if (activity != null)
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Rows are appended, never replaced; onRefresh and changeAdapter empty the
                    // adapter before asking for page 1.
                    if (beans != null)
                        zcCountAdapter.addData(beans);
                    lv.stopLoadMore();
                    lv.stopRefresh();
                    if (zcCountAdapter.getCount() == 0) {
                        lv.setVisibility(View.GONE);
                        tvNoData.setVisibility(View.VISIBLE);
                    } else {
                        lv.setVisibility(View.VISIBLE);
                        tvNoData.setVisibility(View.GONE);
                        // Example: with totalNumber 45 and 20 rows loaded, load-more turns on;
                        // once 45 rows are loaded, it turns off.
                        if (zcCountAdapter.getCount() < info.getTotalNumber()) {
                            lv.setPullLoadEnable(true);
                        } else {
                            lv.setPullLoadEnable(false);
                        }
                    }
                    // Only the page the user sees sends its totals, so pages loading out of sight
                    // do not overwrite what the host shows.
                    if (isVisibleToUser) {
                        callBackValue.SendMessageValue(count);
                    }
                    initView();
                }
            });
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        Log.i("fbr", "isVisibleToUser" + isVisibleToUser);
        // The last totals are sent again for either value of the hint, but only once a response
        // has arrived.
        if (zCount2 != null) {
            callBackValue.SendMessageValue(zCount2);
        }
    }

    /**
     * The filter is stored and a request starts without clearing the adapter or resetting PN;
     * filter() does both and then reloads.
     */
    public void initFilter(FilterBean fBean) {
        this.fBean = fBean;
        initData();
    }

    public int getPageNo() {
        return pageNo;
    }

    @Override
    public void onRefresh() {
        // The adapter is emptied before PN goes back to 1, so the fresh first page is not appended
        // after the old rows.
        zcCountAdapter.clean();
        cCount.setPN(1);
        initData();
    }

    @Override
    public void onLoadMore() {
        // Example: PN 2 becomes 3, and changeUI appends that page's rows after the ones already
        // shown.
        cCount.setPN(cCount.getPN() + 1);
        initData();
    }

    public void filter() {
        changeAdapter(zcCountAdapter, fBean);
    }

    //定义回调接口
    public interface CallBackValue {
        public void SendMessageValue(ZcCount zcCount);
    }
}
