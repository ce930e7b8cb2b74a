/*
 * Shows a paged list of sales details for one employee selection in a pull-to-refresh list. The
 * YGFXBean and CzCount passed in the intent supply the shop, employee list, date range and page
 * number. requestData1 sends them on a worker thread, and responseData1 parses the reply and hands
 * it to changeUI. Refresh resets the shared page counter in cCount to 1 and clears the adapter,
 * load-more advances it, and a failed reply rolls it back.
 */
package fenviria.vipmanager2;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.List;

import fenviria.vipmanager.R;
import fenviria.vipmanager.bean.HttpBean;
import fenviria.vipmanager.data.HttpServer;
import fenviria.vipmanager.widget.Tab;
import fenviria.vipmanager2.adapter.newadapter.XSDetailsAdapter;
import fenviria.vipmanager2.bean.baobiao.PageInfo;
import fenviria.vipmanager2.bean.baobiao.XSDetailsBean;
import fenviria.vipmanager2.bean.baobiao.YGFXBean;
import fenviria.vipmanager2.parambean.CzCount;
import fenviria.vipmanager2.utils.Utils;
import fenviria.vipmanager2.views.XListView;

//员工销售详情
public class New_XSdetailActivity extends BaseActivity implements XListView.XListViewListener {
    private CzCount cCount;
    private XListView lv;
    private PageInfo pageInfo;
    private List<XSDetailsBean> beans;
    private XSDetailsAdapter adapter;
    private int pn = 1;
    private Tab mTab;
    private TextView tvNoData;
    private YGFXBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_activity_listview);
        lv = (XListView) findViewById(R.id.listview);
        adapter = new XSDetailsAdapter(this);
        lv.setAdapter(adapter);
        lv.setRefreshListViewListener(this);
        // Both extras must be present: requestData1 reads bean and cCount without a null check,
        // and cCount holds the page number used by every request.
        cCount = (CzCount) getIntent().getSerializableExtra("cCount");
        bean = (YGFXBean) getIntent().getSerializableExtra("YGFXBean");
        initView();
    }

    private void initView() {
        mTab = (Tab) findViewById(R.id.tab);
        mTab.setTitle("销售详情");
        tvNoData = (TextView) findViewById(R.id.tv_no_data);
        requestData1();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_left:

                finish();
                break;
        }
    }

    @Override
    void requestData1() {
        // The spinner appears only for the first load, while no page has been parsed yet; later
        // refreshes and load-mores rely on the list's own indicators.
        if(pageInfo==null)showProgress();
        execute(new Runnable() {
            @Override
            public void run() {
                HashMap<String, Object> map = new HashMap<>();
                map.put("InterfaceCode", "21002070802");
                map.put("ShopID", Utils.getContent(bean.getSHOPID()));
                map.put("BeginDate", cCount.getBeginDate() + "");
                map.put("EndDate", cCount.getEndDate() + "");
                map.put("PageData", "");
                map.put("SaleEmpID", Utils.getContent(bean.getSALEEMPLIST()));
                // The page number comes from cCount, which onRefresh and onLoadMore update just
                // before calling this method.
                map.put("PN", cCount.getPN() + "");
                // Inside this runnable the local bean is the HTTP reply and hides the YGFXBean
                // field of the same name.
                HttpBean bean = HttpServer.getInstance().getDt(map);
                postMessage(bean);
            }
        });
    }

    @Override
    void responseData1(HttpBean bean) {
        hideProgress();
        Log.e("wangqin", bean.toString());
        if (bean.success) {
            String content = bean.content;
            JSONObject json = JSONObject.parseObject(content);
            JSONObject jsonObj = json.getJSONObject("PageData");
            // PageInfo is parsed from the same PageData object that also carries the DataArr rows,
            // so it holds the page position the server returned.
            pageInfo = JSON.parseObject(jsonObj.toString(), PageInfo.class);
            beans = JSON.parseArray(jsonObj.getString("DataArr"), XSDetailsBean.class);
        } else {
            // The page that did not arrive is requested again by the next load-more.
            if (cCount.getPN() > 1) cCount.setPN(cCount.getPN() - 1);
            lv.stopLoadMore();
            lv.stopRefresh();
            adapter.notifyDataSetChanged();
            return;
        }
        // A failure stops the refresh and load-more indicators above without appending rows.
        changeUI();
    }

    private void changeUI() {
        lv.stopLoadMore();
        lv.stopRefresh();
        if (beans == null || beans.size() == 0) {
            lv.setVisibility(View.GONE);
            tvNoData.setVisibility(View.VISIBLE);
        } else {
            lv.setVisibility(View.VISIBLE);
            tvNoData.setVisibility(View.GONE);
            // Load-more stays on while the returned page comes before the last one, e.g. page 2 of
            // 3 enables it and page 3 of 3 turns it off.
            if (pageInfo.getPN() < pageInfo.getPageNumber()) {
                lv.setPullLoadEnable(true);
            } else {
                lv.setPullLoadEnable(false);
            }
        }
        // Rows are appended, not replaced; onRefresh clears the adapter first, so a refresh starts
        // again from page 1 alone.
        adapter.addData(beans);
        adapter.notifyDataSetChanged();
    }

    @Override
    void handlerMessage(Message msg) {

    }

    @Override
    public void onRefresh() {
        adapter.clean();
        cCount.setPN(1);
        requestData1();
    }

    @Override
    public void onLoadMore() {
        cCount.setPN(cCount.getPN() + 1);
        requestData1();
    }
}
