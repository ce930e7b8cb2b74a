/*
 * Loads a paged report of sales split between walk-in (散客) and member customers for one or more
 * shops, and shows it as a chart, a summary block and a pull-to-refresh list. initDataPost builds
 * the request on a pool thread, and postMessage parses the reply into the fields listBeans,
 * pieChartBeans, grossProfits and pageInfo. changeUI then hands those fields to the adapter on the
 * UI thread. Refresh and load-more only move the page number held in the inherited cCount and call
 * initData again. A failed reply steps that page number back, so the same page is asked for next
 * time.
 */
package fenviria.vipmanager2.fragment.vipAnalysis;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

import fenviria.vipmanager.MyApplication;
import fenviria.vipmanager.R;
import fenviria.vipmanager.bean.HttpBean;
import fenviria.vipmanager.data.HttpServer;
import fenviria.vipmanager.utils.MPools;
import fenviria.vipmanager2.New_HYFXdetailActivity;
import fenviria.vipmanager2.New_VIPAnalysisActivity;
import fenviria.vipmanager2.adapter.newadapter.VIPAnalysisAdapter;
import fenviria.vipmanager2.bean.baobiao.FilterBean;
import fenviria.vipmanager2.bean.baobiao.GrossProfit;
import fenviria.vipmanager2.bean.baobiao.HYFXListBean;
import fenviria.vipmanager2.bean.baobiao.HYFXPieChartBean;
import fenviria.vipmanager2.bean.baobiao.PageInfo;
import fenviria.vipmanager2.bean.dianpu.MDInfoBean;
import fenviria.vipmanager2.fragment.MyFragmet;
import fenviria.vipmanager2.utils.Utils;
import fenviria.vipmanager2.views.XListView;

public class Fragment_today_total_v extends MyFragmet implements XListView.XListViewListener, AdapterView.OnItemClickListener {

    View view;
    private XListView lv;
    private VIPAnalysisAdapter adapter;
    private New_VIPAnalysisActivity activity;
    private List<HYFXListBean> listBeans;
    private List<HYFXPieChartBean> pieChartBeans;
    private List<GrossProfit> grossProfits;
    private PageInfo pageInfo;
    private MyApplication app;
    private String shopId;
    /**
     * Set from the reply's success flag before parsing; changeUI uses it to choose between
     * appending rows and rolling the page number back.
     */
    private boolean rowsLoaded;


    /**
     * Android re-creates fragments through the no-arg constructor; MyFragmet then restores the
     * pageNo given to the other constructor from the saved state.
     */
    @SuppressLint("ValidFragment")
    public Fragment_today_total_v(){
        super();
    }

    @SuppressLint("ValidFragment")
    public Fragment_today_total_v(int pageNo){
        this.pageNo=pageNo;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (New_VIPAnalysisActivity) getActivity();
        app = activity.app;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept across onCreateView calls so the list and its data load only
        // once; a reused view must be detached from its old parent first, because Android refuses
        // to add a view that already has one.
        if(view==null) {
            view = inflater.inflate(R.layout.new_fragment_vip_analysis, null);
            lv = (XListView) view.findViewById(R.id.lv);
            // Pull-to-load stays off until a reply shows that more pages exist.
            lv.setPullLoadEnable(false);
            adapter = new VIPAnalysisAdapter(getActivity());
            lv.setAdapter(adapter);
            lv.setRefreshListViewListener(this);
            lv.setOnItemClickListener(this);
            setXUX(lv);
            initData();
        }else{
            if(view.getParent()!=null){
                ((ViewGroup)view.getParent()).removeView(view);
            }
        }
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setListener();
    }


    @Override
    public void initDataPost() {
        // The request and parsing run on a pool thread; only changeUI touches views, and it does
        // so through runOnUiThread.
        MPools.getPools().execute(new Runnable() {
            @Override
            public void run() {
                HashMap<String, Object> map = new HashMap<>();
                map.put("InterfaceCode", "21002070501");
                // With no filter, the shop is the app's current shop wrapped in single quotes and
                // the dates come from cCount; with a filter, the shops and dates come from the
                // filter. The page number always comes from cCount.
                if(fBean==null) {
                    shopId = activity.getApp().mMDInfoBean.ID;
                    map.put("Shops", "'" + shopId + "'");
                    map.put("BeginDate", cCount.getBeginDate() + "");
                    map.put("EndDate", cCount.getEndDate() + "");
                    map.put("PN", cCount.getPN() + "");
                    map.put("PageData", "");
                    map.put("AppType", "" + cCount.getAppType());
                    map.put("totalmoney", "");
                    map.put("AmountPercent", "");
                    map.put("GrossProfit", "");
                    map.put("timestamp", new Date().getTime()+"");
                }else{
                    // This local shadows the shopId field, so the field is only written in the
                    // unfiltered branch.
                    MDInfoBean shopId = fBean.getShopId();
                    if(shopId!= null) {
                        map.put("Shops", Utils.getContent(shopId.getSHOPID()));
                    }else{
                        // A filter with no shop chosen falls back to the app's current shop,
                        // quoted the same way as the unfiltered request.
                        map.put("Shops", "'" + app.mMDInfoBean.ID + "'");
                    }
                    map.put("BeginDate", fBean.getBeginDateTypeLong() + "");
                    map.put("EndDate", fBean.getEndDateTypeLong() + "");
                    map.put("PN", "" + cCount.getPN());
                    map.put("PageData", "");
                    map.put("AppType", "" + cCount.getAppType());
                    map.put("totalmoney", "");
                    map.put("AmountPercent", "");
                    map.put("GrossProfit", "");
                    map.put("timestamp", new Date().getTime()+"");
                }

                HttpBean bean = HttpServer.getInstance().getDt(map);
                postMessage(bean);
            }
        });

    }
    private void postMessage(HttpBean bean) {
        Log.e("appdev",bean.toString());
        // On failure nothing is parsed, so the four data fields keep the values from the last
        // successful reply.
        rowsLoaded = bean.success;
        if(bean.success){
            String content=bean.content;
            JSONObject json = JSONObject.parseObject(content);
            String jsonStr = json.getString("AmountPercent");
            JSONObject pageDate = json.getJSONObject("PageData");
            pageInfo = JSON.parseObject(pageDate.toString(), PageInfo.class);
            pieChartBeans = JSON.parseArray(jsonStr, HYFXPieChartBean.class);
            // Each slice gets one colour if its AMOUNT label contains 散客 and another otherwise;
            // ChartView parses these strings with Color.parseColor, so every slice must have one
            // before it is charted.
            for (int i = 0; i < pieChartBeans.size(); i++) {
                HYFXPieChartBean bean1 = pieChartBeans.get(i);
                if(bean1.getAMOUNT().contains("散客")){
                    bean1.setCOLOR("#FFF23E");
                }else{
                    bean1.setCOLOR("#FFC939");
                }
            }
            grossProfits = JSON.parseArray(json.getString("GrossProfit"), GrossProfit.class);
            listBeans = JSON.parseArray(pageDate.getString("DataArr"), HYFXListBean.class);
        }
        changeUI();
    }


    private void changeUI(){
        if(activity != null){
            // Copied into a final local because the Runnable runs later, and a newer reply may
            // have overwritten rowsLoaded by then.
            final boolean append = rowsLoaded;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    lv.stopLoadMore();
                    lv.stopRefresh();
                    // A success appends this page's rows. A failure steps PN back, but never below
                    // 1; for example, if page 3 fails, PN returns to 2 and the next load-more asks
                    // for 3 again.
                    if (append) {
                        adapter.addData(listBeans);
                    } else if (cCount.getPN() > 1) {
                        cCount.setPN(cCount.getPN() - 1);
                    }
                    // pageInfo is only read when listBeans holds rows, which requires an earlier
                    // successful parse that also set pageInfo.
                    if(listBeans == null || listBeans.size() == 0){
                        lv.setVisibility(View.GONE);
                    }else{
                        lv.setVisibility(View.VISIBLE);
                        // More pages remain while the current page is below the page count; for
                        // example, PN 2 of 5 enables pull-to-load, and PN 5 of 5 disables it.
                        if (pageInfo.getPN() < pageInfo.getPageNumber()) {
                            lv.setPullLoadEnable(true);
                        } else {
                            lv.setPullLoadEnable(false);
                        }
                    }
                    // The chart and summary are pushed on every reply, including failures, in
                    // which case the previous values are shown again.
                    initView();

                }
            });
        }

    }

    private void initView() {
        adapter.setChartData(pieChartBeans);
        adapter.setDiscribeViewData(grossProfits);
        adapter.notifyDataSetInvalidated();
    }

    @Override
    public void onRefresh() {
        // Clearing before resetting PN to 1 stops the first page's rows being appended after the
        // old ones.
        adapter.clean();
        cCount.setPN(1);
        initData();
    }

    @Override
    public void onLoadMore() {
        cCount.setPN(cCount.getPN() + 1);
        initData();
    }

    private void setListener() {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {

            // Header views and two more leading adapter positions are not list rows; for example,
            // with one header, position 3 maps to row 0, and positions below 3 are ignored.
            int i = position - lv.getHeaderViewsCount() -2;
            if (i >=0) {
                HYFXListBean hyfxListBean = adapter.getBeans().get(i);
                Intent it = new Intent(activity, New_HYFXdetailActivity.class);
                //hyfxListBean
                it.putExtra("hyfxListBean",hyfxListBean);
                //时间
                it.putExtra("cCount",cCount);
                startActivity(it);
            }

    }

    /**
     * Applies a filter through the inherited changeAdapter; initDataPost builds the filtered
     * request when fBean is set.
     */
    public void initFilter(FilterBean fBean){
        changeAdapter(adapter, fBean);
    }
}
