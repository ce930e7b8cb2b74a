/*
 * Shows a shop's account payment details as a paged list plus three totals read from the server.
 * initDataPost builds a request on a pool thread from the inherited filter fBean and page counter
 * cCount. postMessage hands the response to the UI thread, where the rows are appended to the
 * adapter and changeUI updates the totals, the empty view and whether load-more is offered.
 * onRefresh resets to page 1 and clears the adapter, while onLoadMore advances the page number
 * before calling initData.
 */
package fenviria.vipmanager2.fragment.paymode;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.List;

import fenviria.vipmanager.MyApplication;
import fenviria.vipmanager.R;
import fenviria.vipmanager.bean.HttpBean;
import fenviria.vipmanager.data.HttpServer;
import fenviria.vipmanager.utils.MPools;
import fenviria.vipmanager2.New_PayModeActivity;
import fenviria.vipmanager2.adapter.newadapter.AccountPayDetailAdapter;
import fenviria.vipmanager2.bean.baobiao.FilterBean;
import fenviria.vipmanager2.bean.baobiao.PageInfo;
import fenviria.vipmanager2.bean.dianpu.AccountPayDetailBean;
import fenviria.vipmanager2.fragment.MyFragmet;
import fenviria.vipmanager2.utils.DateUtil;
import fenviria.vipmanager2.views.XListView;

public class FragmentPayDetail1 extends MyFragmet implements XListView.XListViewListener {
    /**
     * Cast from getActivity() in onCreate, so this fragment only works inside New_PayModeActivity;
     * any other host throws ClassCastException.
     */
    private New_PayModeActivity activity;
    private MyApplication app;
    private AccountPayDetailAdapter adapter;
    private XListView lv;
    private TextView tvNoData;
    private TextView tvPrice1;
    private TextView tvPrice2;
    private TextView tvPrice3;
    /**
     * Paging metadata from the latest successful response; its total count decides whether
     * load-more stays enabled.
     */
    private PageInfo pageInfo;
    /**
     * These totals are kept as the strings the server returned; a response without one leaves the
     * earlier text on screen, see changeUI.
     */
    private String CMoney;
    private String DMoney;
    private String PayTypeAmount;
    /**
     * Holds only the rows of the most recent page, while the adapter keeps the rows accumulated
     * across pages.
     */
    private List<AccountPayDetailBean> payDetailBean;

    @SuppressLint("ValidFragment")
    public FragmentPayDetail1() {
    }

    /**
     * MyFragmet keeps the page number in the saved state, so a fragment the system recreates
     * through the no-argument constructor gets it back.
     */
    @SuppressLint("ValidFragment")
    public FragmentPayDetail1(int pageNo) {
        this.pageNo = pageNo;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (New_PayModeActivity) getActivity();
        app = (MyApplication) activity.getApplication();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.new_fragment_paymode_detail_1, null);
        lv = (XListView) view.findViewById(R.id.lv);
        tvNoData = (TextView) view.findViewById(R.id.tv_no_data);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Load-more stays off until a response shows that the server has more rows than the
        // adapter holds.
        lv.setPullLoadEnable(false);
        adapter = new AccountPayDetailAdapter(activity.getApplicationContext());
        lv.setAdapter(adapter);
        lv.setRefreshListViewListener(this);
        tvPrice1 = (TextView) view.findViewById(R.id.tvPrice1);
        tvPrice2 = (TextView) view.findViewById(R.id.tvPrice2);
        tvPrice3 = (TextView) view.findViewById(R.id.tvPrice3);
        setXUX(lv);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // First load happens once the host activity exists, since initDataPost reads the
        // activity's app and shop info.
        initData();
    }

    @Override
    public void initDataPost() {
        // HttpServer.getDt returns its result directly, so the call runs on the MPools executor
        // rather than on the UI thread.
        MPools.getPools().execute(new Runnable() {
            @Override
            public void run() {
                HashMap<String, Object> map = new HashMap<>();
                map.put("InterfaceCode", "210020907");
                // Without a filter, the date range comes from cCount and is converted by
                // DateUtil.getLongFromString to a number string; with a filter, fBean's dates are
                // sent unchanged. The pay type is empty unless the filter names one, and
                // BillCount, CMoney, DMoney and PageData always go out empty.
                if (fBean == null) {
                    map.put("ShopId", activity.getApp().mMDInfoBean.ID);
                    map.put("PayTypeId", "");
                    map.put("PN", cCount.getPN() + "");
                    map.put("BeginDate", DateUtil.getLongFromString(cCount.getBeginDate()) + "");
                    map.put("EndDate", DateUtil.getLongFromString(cCount.getEndDate()) + "");
                    map.put("BillCount", "");
                    map.put("CMoney", "");
                    map.put("DMoney", "");
                    map.put("PageData", "");
                } else {
                    map.put("ShopId", activity.getApp().mMDInfoBean.ID);
                    if (fBean.getPayType() != null) {
                        map.put("PayTypeId", fBean.getPayType().getID());
                    } else {
                        map.put("PayTypeId", "");
                    }
                    map.put("PN", cCount.getPN() + "");
                    map.put("BeginDate", fBean.getBeginDate());
                    map.put("EndDate", fBean.getEndDate());
                    map.put("BillCount", "");
                    map.put("CMoney", "");
                    map.put("DMoney", "");
                    map.put("PageData", "");
                }
                HttpBean bean = HttpServer.getInstance().getDt(map);
                postMessage(bean);
            }
        });
    }

    private void postMessage(final HttpBean bean) {
        Log.e("fbr", bean.toString());
        // Fields, the adapter and the views are touched only on the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (bean.success) {
                    String content = bean.content;
                    JSONObject json = JSON.parseObject(content);

                    CMoney = json.getString("CMoney");
                    DMoney = json.getString("DMoney");
                    PayTypeAmount = json.getString("PayTypeAmount");
                    // PageData is read twice: whole as PageInfo for the paging counts, and its
                    // DataArr array as the row list.
                    pageInfo = JSON.parseObject(json.getString("PageData"), PageInfo.class);
                    payDetailBean = JSON.parseArray(json.getJSONObject("PageData").getString("DataArr"), AccountPayDetailBean.class);
                    // addData appends, so page 2 lands after page 1; onRefresh clears the adapter
                    // first.
                    adapter.addData(payDetailBean);
                } else if (cCount.getPN() > 1) {
                    // A failed page is requested again on the next load-more.
                    cCount.setPN(cCount.getPN() - 1);
                }
                // Runs on both success and failure, so the refresh and load-more indicators always
                // stop.
                changeUI();
            }
        });
    }

    private void changeUI() {
        // An empty value skips the update and keeps whatever the label showed before.
        if (!TextUtils.isEmpty(CMoney)) {
            tvPrice1.setText(CMoney);
        }
        if (!TextUtils.isEmpty(DMoney)) {
            tvPrice2.setText(DMoney);
        }
        if (!TextUtils.isEmpty(PayTypeAmount)) {
            tvPrice3.setText(PayTypeAmount);
        }
        lv.stopLoadMore();
        lv.stopRefresh();

        // The decision rests on the latest page only: a response with no rows hides the list and
        // shows the empty text.
        if (payDetailBean == null || payDetailBean.size() == 0) {
            lv.setVisibility(View.GONE);
            tvNoData.setVisibility(View.VISIBLE);
        } else {
            tvNoData.setVisibility(View.GONE);
            lv.setVisibility(View.VISIBLE);
            // Load-more is offered while the adapter holds fewer rows than the total; for example,
            // 20 of 45 enables it and 45 of 45 disables it.
            if (adapter.getCount() < pageInfo.getTotalNumber()) {
                lv.setPullLoadEnable(true);
            } else {
                lv.setPullLoadEnable(false);
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        // Clearing before the reload keeps rows from being appended twice.
        adapter.clean();
        cCount.setPN(1);
        initData();
    }

    @Override
    public void onLoadMore() {
        // The page is advanced first so the request sends the next page number.
        cCount.setPN(cCount.getPN() + 1);
        initData();
    }

    /**
     * Passes the adapter and the new filter to the inherited changeAdapter.
     */
    public void initFilter(FilterBean fBean) {
        changeAdapter(adapter, fBean);
    }


}
