/*
 * Shows a paged product sales list with a totals header for one shop or a filtered set of shops. A
 * load starts on the MPools thread pool: initDataPost builds the request map from the inherited
 * cCount paging state and, when present, the inherited filter fBean. It calls HttpServer
 * synchronously there, and postMessage parses the reply into beans, pageInfo and profitBean.
 * changeUI then switches to the UI thread, where initView appends the page to spfxAdapter and
 * fills the totals. Pull-to-refresh and load-more only change cCount's page number before starting
 * the next load.
 */
package fenviria.vipmanager2.fragment.sell;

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

import fenviria.vipmanager.MyApplication;
import fenviria.vipmanager.R;
import fenviria.vipmanager.bean.HttpBean;
import fenviria.vipmanager.data.HttpServer;
import fenviria.vipmanager.utils.MPools;
import fenviria.vipmanager2.New_VIPGoodsSellActivity;
import fenviria.vipmanager2.New_XFdetailActivity;
import fenviria.vipmanager2.adapter.newadapter.SPFXAdapter;
import fenviria.vipmanager2.bean.baobiao.FilterBean;
import fenviria.vipmanager2.bean.baobiao.PageInfo;
import fenviria.vipmanager2.bean.baobiao.SPFXCountBean;
import fenviria.vipmanager2.adapter.newadapter.SPFXProfitBean;
import fenviria.vipmanager2.bean.baobiao.Total;
import fenviria.vipmanager2.bean.dianpu.MDInfoBean;
import fenviria.vipmanager2.utils.Utils;
import fenviria.vipmanager2.views.XListView;

/**
 * sell-log汇总
 */
public class Fragment_7day_total_s extends BaseSellFragment<Total> implements XListView.XListViewListener {

    /**
     * Rows of the last successful page only; each success replaces this list, while spfxAdapter
     * keeps the accumulated rows.
     */
    private List<SPFXCountBean> beans;
    /**
     * Paging data of the last successful reply; changeUI compares its PN with PageNumber to decide
     * whether load-more is offered.
     */
    private PageInfo pageInfo;
    /**
     * True only when the latest reply succeeded, so initView never appends the stale rows left
     * from an earlier page a second time.
     */
    private boolean pageFresh;

    /**
     * Root view cached across onCreateView calls so the list, adapter and loaded rows survive view
     * recreation.
     */
    View view;
    /**
     * Totals row read from the first element of the GrossProfitData array.
     */
    private SPFXProfitBean profitBean;
    private SPFXAdapter spfxAdapter;
    private TextView tv_sell_num;
    private TextView tv_sale;
    private TextView tv_profit;
    private TextView tv_profit_percent;

    @SuppressLint("ValidFragment")
    public Fragment_7day_total_s() {
        super();
    }

    @SuppressLint("ValidFragment")
    public Fragment_7day_total_s(int pageNo) {
        // The page number goes into the inherited pageNo field.
        super();
        this.pageNo = pageNo;
    }

    private New_VIPGoodsSellActivity activity;
    private MyApplication app;
    private String shopId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be New_VIPGoodsSellActivity, or this cast throws ClassCastException.
        activity = ((New_VIPGoodsSellActivity) getActivity());
        // beans is still null here; rows reach the adapter later through addData in initView.
        spfxAdapter = new SPFXAdapter(getActivity(), beans);
        app = (MyApplication) activity.getApplication();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the first call builds the view and starts the first load; later calls reuse the
        // cached view.
        if (view == null) {
            view = super.onCreateView(inflater, container, savedInstanceState);
            // Load-more stays off until a reply reports more pages.
            lv.setPullLoadEnable(false);
            lv.setAdapter(spfxAdapter);
            lv.setRefreshListViewListener(this);

            tv_sell_num = (TextView) view.findViewById(R.id.tv_sell_num);
            tv_sale = (TextView) view.findViewById(R.id.tv_sale);
            tv_profit = (TextView) view.findViewById(R.id.tv_profit);
            tv_profit_percent = (TextView) view.findViewById(R.id.tv_profit_percent);

            view.findViewById(R.id.ll_discrib).setVisibility(View.GONE);

            setXUX(lv);
            // Triggers the first page load through the inherited initData.
            initData();
        } else {
            //缓存的rootView需要判断是否已经被加过parent，
            //如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        }
        return view;
    }

    @Override
    public void initDataPost() {
        // Runs off the UI thread because HttpServer.getDt blocks until the reply arrives.
        MPools.getPools().execute(new Runnable() {
            @Override
            public void run() {
                HashMap<String, Object> map = new HashMap<>();
                map.put("InterfaceCode", "21002070701");
                // Without a filter the shop comes from the application's current shop, and both
                // dates come from cCount.
                if (fBean == null) {
                    map.put("Shops", app.mMDInfoBean.ID);//门店ID，多个用","分隔
                    map.put("BeginDate", "" + cCount.getBeginDate());//开始日期
                    map.put("EndDate", "" + cCount.getEndDate());//结束日期
                    map.put("PN", "" + cCount.getPN());// pageindex
                    map.put("PageData", "");
                    map.put("AppType", "" + cCount.getAppType());// POS门店独立APP ：1 围合商品独立APP：6;
                    map.put("GoodCode", "");//商品与服务，多个用逗号分隔
                    map.put("GrossProfitData", "1");//是否需要统计毛利数据，0 无 ，1有 ，默认无
                    map.put("Orderby", "DetailQty asc");//排序字段，升序 DetailQty asc，降序 DetailQty desc
                } else {
                    // With a filter its dates and goods codes are used, and the shop falls back to
                    // the application's shop when the filter names none; PN and AppType still come
                    // from cCount.
                    MDInfoBean shopId1 = fBean.getShopId();
                    if (shopId1 != null) {
                        map.put("Shops", Utils.getContent(shopId1.getSHOPID()));//门店ID，多个用","分隔
                    } else {
                        map.put("Shops", app.mMDInfoBean.ID);//门店ID，多个用","分隔
                    }
                    map.put("BeginDate", "" + fBean.getBeginDateTypeLong());//开始日期
                    map.put("EndDate", "" + fBean.getEndDateTypeLong());
                    map.put("PN", "" + cCount.getPN());// pageindex
                    map.put("PageData", "");
                    map.put("AppType", "" + cCount.getAppType());// POS门店独立APP ：1 围合商品独立APP：6;
                    String goodsAndFW = fBean.getGoodsAndFW();
                    map.put("GoodCode", Utils.getContent(goodsAndFW));//商品与服务，多个用逗号分隔
                    map.put("GrossProfitData", "1");//是否需要统计毛利数据，0 无 ，1有 ，默认无
                    map.put("Orderby", "DetailQty asc");//排序字段，升序 DetailQty asc，降序 DetailQty desc
                }
                HttpBean bean = HttpServer.getInstance().getDt(map);
                postMessage(bean);
            }
        });

    }

    /**
     * Called on the worker thread, so it only stores parsed results and leaves all view work to
     * changeUI.
     */
    private void postMessage(HttpBean bean) {
        Log.e("wangqin", bean.toString());
        if (bean.success) {
            String content = bean.content;

            JSONObject json = JSONObject.parseObject(content);
            JSONObject jsonObj = json.getJSONObject("PageData");
            pageInfo = JSON.parseObject(jsonObj.toString(), PageInfo.class);
            // Only the first GrossProfitData entry is read, as a single totals object for the
            // whole query.
            profitBean = JSON.parseObject(json.getJSONArray("GrossProfitData").get(0).toString(), SPFXProfitBean.class);
            beans = JSON.parseArray(jsonObj.getString("DataArr"), SPFXCountBean.class);
        } else if (cCount.getPN() > 1) {
            // A failed load-more steps PN back so the same page is requested again.
            cCount.setPN(cCount.getPN() - 1);
        }
        // Recorded after parsing so initView can tell new rows from leftovers.
        pageFresh = bean.success;
        changeUI();
    }

    private void changeUI() {
        if (activity != null) {
            // Nothing is updated when activity is null, as it is before onCreate runs.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    lv.stopLoadMore();
                    lv.stopRefresh();
                    // An empty or missing page hides the list and shows the no-data text.
                    if (beans == null || beans.size() == 0) {
                        lv.setVisibility(View.GONE);
                        tvNoData.setVisibility(View.VISIBLE);
                    } else {
                        lv.setVisibility(View.VISIBLE);
                        tvNoData.setVisibility(View.GONE);
                        // For example, PN 2 of PageNumber 3 enables load-more, while PN 3 of 3
                        // disables it.
                        if (pageInfo.getPN() < pageInfo.getPageNumber()) {
                            lv.setPullLoadEnable(true);
                        } else {
                            lv.setPullLoadEnable(false);
                        }
                    }
                    initView();
                }
            });
        }
    }

    public void initView() {

        // After a failure beans still holds the previous page, so only the redraw runs.
        if (pageFresh) {
            spfxAdapter.addData(beans);
        }
        spfxAdapter.notifyDataSetChanged();


        // The listener is replaced on every redraw and always reads from the adapter's accumulated
        // rows.
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list counts header rows in its positions, so they are subtracted to index
                // the adapter's rows.
                position = position - lv.getHeaderViewsCount();
                SPFXCountBean spfxCountBean = spfxAdapter.getBeans().get(position);
                Intent it = new Intent(getActivity(), New_XFdetailActivity.class);
                // The detail screen gets the current query state together with the clicked
                // product's ID.
                it.putExtra("cCount", cCount);
                it.putExtra("Goodsid", spfxCountBean.getGOODSID());
                startActivity(it);
            }
        });

        if (profitBean != null) {
            String rmb = Utils.getRMBUinit();
            tv_sell_num.setText(Utils.getContentZ(profitBean.getSALEQTY()));
            tv_sale.setText(rmb + Utils.getContentZ(profitBean.getSALEMONEY()));
            tv_profit.setText(rmb + Utils.getContentZ(profitBean.getGROSSPROFITMONEY()));
            // The rate is a fraction scaled to a percent, so a value of "0.25" becomes 25 before
            // Utils.getContent formats it and % is appended.
            tv_profit_percent.setText(Utils.getContent(Float.parseFloat(profitBean.getGROSSPROFITRATE()) * 100) + "%");
        }
    }

    @Override
    public void onRefresh() {
        // Clearing the adapter first keeps the refreshed first page from being appended after the
        // old rows.
        spfxAdapter.clean();
        cCount.setPN(1);
        initData();
    }

    @Override
    public void onLoadMore() {
        // The page number is advanced before loading; postMessage steps it back if that load
        // fails.
        cCount.setPN(cCount.getPN() + 1);
        initData();
    }

    public void initFilter(FilterBean fBean) {
        // Hands the adapter and the new filter to the inherited changeAdapter.
        changeAdapter(spfxAdapter, fBean);
    }
}
