/*
 * Shows a paged list of consumption detail rows for one goods id over the date range and app type
 * carried by the CzCount passed in the cCount extra. requestData1 sends those values with the page
 * number pn. responseData1 appends the PageData rows, and changeUI chooses between the list and
 * the empty text and decides whether load-more is offered. Refresh restarts at page one and
 * load-more advances by one, each moving cCount's PN in step with pn.
 */
package fenviria.vipmanager2;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.List;

import fenviria.vipmanager.R;
import fenviria.vipmanager.bean.HttpBean;
import fenviria.vipmanager.data.HttpServer;
import fenviria.vipmanager.widget.Tab;
import fenviria.vipmanager2.adapter.newadapter.SPFXDetailsAdapter;
import fenviria.vipmanager2.bean.baobiao.PageInfo;
import fenviria.vipmanager2.bean.baobiao.SPFXDetailsBean;
import fenviria.vipmanager2.parambean.CzCount;
import fenviria.vipmanager2.views.XListView;

public class New_XFdetailActivity extends BaseActivity implements
        XListView.XListViewListener {

    private Tab mTab;
    XListView lv;
    private SPFXDetailsAdapter spfxDetailsAdapter;
    private int pn = 1;
    private List<SPFXDetailsBean> beans;
    /**
     * Replaced in onCreate by the CzCount from the Intent; the request reads dates and app type
     * from it but takes the page number from pn.
     */
    CzCount cCount = new CzCount();
    private PageInfo pageInfo;
    private View tvNoData;
    private String Goodsid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_activity_listview);
        initView();
        lv = (XListView) findViewById(R.id.listview);
        lv.setRefreshListViewListener(this);
        lv.setPullLoadEnable(false);
        tvNoData = findViewById(R.id.tv_no_data);

        cCount = (CzCount) getIntent().getSerializableExtra("cCount");
        Goodsid = getIntent().getStringExtra("Goodsid");
        // beans is still null at this point; rows reach the adapter later through addData.
        spfxDetailsAdapter = new SPFXDetailsAdapter(this, beans);
        lv.setAdapter(spfxDetailsAdapter);
        requestData1();
    }

    private void initView() {
        mTab = (Tab) findViewById(R.id.tab);
        mTab.setTitle("消费详情");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_left:
            finish();
            break;
        default:
            break;
        }
    }

    @Override
    void requestData1() {
        // pageInfo is set only by a successful response, so the progress indicator shows until the
        // first page loads.
        if (null == pageInfo) {
            showProgress();
        }
        execute(new Runnable() {
            @Override
            public void run() {
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("InterfaceCode", "21002070702");
                map.put("Shops", "");
                map.put("BeginDate", "" + cCount.getBeginDate());
                map.put("EndDate", "" + cCount.getEndDate());
                map.put("PN", "" + pn);
                map.put("PageData", "");
                map.put("AppType", "" + cCount.getAppType());
                map.put("Goodsid", "" + Goodsid);
                HttpBean bean = HttpServer.getInstance().getDt(map);
                postMessage(bean);
            }
        });
    }

    @Override
    void responseData1(HttpBean bean) {
        Log.e("wangqin", bean.toString());
        hideProgress();
        if (bean.success) {
            String content = bean.content;
            JSONObject jsonObj = JSONObject.parseObject(content);
            jsonObj = jsonObj.getJSONObject("PageData");
            pageInfo = JSON.parseObject(jsonObj.toString(), PageInfo.class);
            beans = JSON.parseArray(jsonObj.getString("DataArr"),
                    SPFXDetailsBean.class);
            // Rows are appended, which is why onRefresh cleans the adapter before asking for page
            // one.
            spfxDetailsAdapter.addData(beans);
        } else if (pn > 1) {
            // A failed later page moves both counters back by one: pn 4 fails and becomes 3, so
            // the next load-more asks for 4 again.
            pn -= 1;
            cCount.setPN(cCount.getPN() - 1);
        }
        changeUI();
    }

    private void changeUI() {
        lv.stopLoadMore();
        lv.stopRefresh();
        // Decided from the latest page alone, so an empty later page hides the list and shows the
        // empty text.
        if (beans == null || beans.size() == 0) {
            lv.setVisibility(View.GONE);
            tvNoData.setVisibility(View.VISIBLE);
        } else {
            lv.setVisibility(View.VISIBLE);
            tvNoData.setVisibility(View.GONE);
            // Load-more stays on while the adapter holds fewer rows than the server total: 30 of
            // 31 keeps it on, 31 of 31 turns it off.
            if (spfxDetailsAdapter.getCount() < pageInfo.getTotalNumber()) {
                lv.setPullLoadEnable(true);
            } else {
                lv.setPullLoadEnable(false);
            }
        }
        spfxDetailsAdapter.notifyDataSetChanged();
    }

    @Override
    void handlerMessage(Message msg) {

    }

    @Override
    public void onRefresh() {
        spfxDetailsAdapter.clean();
        // Both page counters go back to 1 together so that they stay in step.
        cCount.setPN(1);
        pn = 1;
        requestData1();
    }

    @Override
    public void onLoadMore() {
        cCount.setPN(cCount.getPN() + 1);
        pn += 1;
        requestData1();
    }
}
