/*
 * Shows the shop's sales totals with a vip versus walk-in pie chart. The view is inflated once and
 * cached, and initData runs on that first inflation and again whenever initFilter sets a new
 * filter. initDataPost sends the request on an MPools thread and passes the reply to postMessage.
 * postMessage parses it into a ShopSaleBean, builds two pie slices, and queues a UI-thread task
 * that stores the results. changUI then queues a second task that fills the text views and the
 * chart from that stored state. The date range comes from fBean when a filter is set, otherwise
 * from cCount.
 */
package fenviria.vipmanager2.fragment.shop;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import fenviria.vipmanager.R;
import fenviria.vipmanager.bean.HttpBean;
import fenviria.vipmanager.data.HttpServer;
import fenviria.vipmanager.utils.MPools;
import fenviria.vipmanager2.bean.baobiao.FilterBean;
import fenviria.vipmanager2.bean.baobiao.HYFXPieChartBean;
import fenviria.vipmanager2.bean.baobiao.ShopSaleBean;
import fenviria.vipmanager2.bean.baobiao.Total;
import fenviria.vipmanager2.bean.dianpu.MDInfoBean;
import fenviria.vipmanager2.fragment.vipAnalysis.view.ChartView;
import fenviria.vipmanager2.utils.Utils;

/**
 * The lint warning is suppressed for the int constructor. The framework recreates fragments
 * through the no-arg constructor, and pageNo is not restored in that case.
 */
@SuppressLint("ValidFragment")
public class Fragment_today_total_shop extends BaseShopFragment<Total> {

    private TextView tv_tis1, tv_tis2, tv_tis3, tv_tis4;
    /**
     * Cached root view, reused on every later onCreateView call instead of being inflated again.
     */
    View view;
    private ChartView cView;
    /**
     * Only cleared and refilled inside a runOnUiThread task, so changUI never reads it while it is
     * half updated.
     */
    List<HYFXPieChartBean> pieChartBeans = new ArrayList<>();
    private FrameLayout fl_chart;
    private ShopSaleBean sBean;
    /**
     * Captured once in onCreate so the pool thread can post to the UI thread without calling
     * getActivity.
     */
    private Activity mContext;

    public Fragment_today_total_shop() {
    }

    @SuppressLint("ValidFragment")
    public Fragment_today_total_shop(int pageNo) {
        this.pageNo = pageNo;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.new_fragment_shop_operate1, null);
            llsell = (LinearLayout) view.findViewById(R.id.ll_sell);
            llcard = (LinearLayout) view.findViewById(R.id.ll_card);
            llpay = (LinearLayout) view.findViewById(R.id.ll_pay);
            llstock = (LinearLayout) view.findViewById(R.id.ll_stock);
            fl_chart = (FrameLayout) view.findViewById(R.id.fl_chart);
            initData();
        } else if (view.getParent() != null) {
            ViewGroup pa = (ViewGroup) view.getParent();
            pa.removeView(view);
        }

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The text views are looked up on every view creation. changUI writes three of them.
        tv_tis1 = (TextView) view.findViewById(R.id.tv_tis1);
        tv_tis2 = (TextView) view.findViewById(R.id.tv_tis2);
        tv_tis3 = (TextView) view.findViewById(R.id.tv_tis3);
        tv_tis4 = (TextView) view.findViewById(R.id.tv_tis4);
    }

    @Override
    public void initDataPost() {
        // getDt returns its HttpBean directly, so the request runs on a pool thread and
        // postMessage is called from that thread.
        MPools.getPools().execute(new Runnable() {
            @Override
            public void run() {
                HashMap<String, Object> map = new HashMap<>();
                map.put("InterfaceCode", "21002070901");
                // Both branches send the same keys. A filter gives the dates, and ShipIDList
                // when it holds a shop; everything else goes out empty.
                if (fBean == null) {
                    map.put("ShipIDList", "");
                    map.put("BeginDate", "" + cCount.getBeginDate());
                    map.put("EndDate", "" + cCount.getEndDate());
                    map.put("SaleEmpList", "");
                    map.put("SaleMoney", "");
                    map.put("RegCount", "");
                    map.put("AddMoney", "");
                    map.put("SaleGuestMoney", "");
                    map.put("SaleVipMoney", "");
                } else {
                    MDInfoBean shopId = fBean.getShopId();
                    if (shopId != null) {
                        map.put("ShipIDList", Utils.getContent(shopId.getSHOPID()));
                    } else {
                        map.put("ShipIDList", "");
                    }
                    // With a filter, the dates come from the filter's long values instead of
                    // cCount.
                    map.put("BeginDate", "" + fBean.getBeginDateTypeLong());
                    map.put("EndDate", "" + fBean.getEndDateTypeLong());
                    map.put("SaleEmpList", "");
                    map.put("SaleMoney", "");
                    map.put("RegCount", "");
                    map.put("AddMoney", "");
                    map.put("SaleGuestMoney", "");
                    map.put("SaleVipMoney", "");
                }
                HttpBean bean = HttpServer.getInstance().getDt(map);
                postMessage(bean);
            }
        });
    }

    private void postMessage(HttpBean bean) {
        Log.e("AppLog", bean.toString());
        // After a failed reply no state changes, but changUI below still runs and redraws any
        // earlier sBean.
        if (bean.success) {
            String content = bean.content;
            final ShopSaleBean parsed = JSON.parseObject(content, ShopSaleBean.class);
            final List<HYFXPieChartBean> beans = new ArrayList<>();
            // Each rate is a share of total sales. For example, sales of 200 with 150 vip and 50
            // walk-in give rates of 0.75 and 0.25. A total of 0 gives rates of 0 instead of the
            // NaN that float 0/0 would produce.
            float saleMoney = parsed.getSaleMoney();
            HYFXPieChartBean hy = new HYFXPieChartBean();
            hy.setAMOUNT("会员占比消费");
            hy.setAMOUNTRATE(saleMoney == 0 ? 0 : parsed.getSaleVipMoney() / saleMoney);
            hy.setCOLOR("#FFC939");
            HYFXPieChartBean sk = new HYFXPieChartBean();
            sk.setAMOUNT("散客消费占比");
            sk.setAMOUNTRATE(saleMoney == 0 ? 0 : parsed.getSaleGuestMoney() / saleMoney);
            sk.setCOLOR("#FFF23E");
            beans.add(hy);
            beans.add(sk);
            if (mContext != null) {
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // State is assigned inside this posted task. Because it is queued before
                        // changUI's task, the redraw reads the new bean and slices.
                        sBean = parsed;
                        pieChartBeans.clear();
                        pieChartBeans.addAll(beans);
                    }
                });
            }
        }
        changUI();
    }

    private void changUI() {
        if (mContext != null) {
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Nothing is drawn until at least one reply has parsed successfully.
                    if (sBean != null) {
                        tv_tis1.setText(Utils.getContent(sBean.getSaleMoney()));
                        tv_tis2.setText(Utils.getContent(sBean.getRegCount()));
                        tv_tis3.setText(Utils.getContent(sBean.getAddMoney()));
                        // The chart view is created and added to fl_chart only once. Later replies
                        // just pass the refreshed slices to setChart.
                        if (cView == null) {
                            cView = new ChartView(mContext);
                            fl_chart.addView(cView);
                        }
                        cView.setChart(pieChartBeans);
                    }

                }
            });
        }
    }

    /**
     * Stores the filter in the inherited fBean and reloads. From then on, initDataPost takes dates
     * and shop from the filter instead of cCount.
     */
    public void initFilter(FilterBean fBean) {
        this.fBean = fBean;
        initData();
    }
}
