/*
 * Shows one member's consumption details as a paged list. The member (hyfxListBean) and the query
 * dates and page number (cCount) come from the launching Intent. requestData1 sends these values
 * with the interface code. responseData1 appends the reply's DataArr rows to the adapter, keeps
 * its PageData as pageInfo, and calls changeUI to set the list's visibility and whether
 * pull-to-load stays on. cCount holds the page number: refresh clears the adapter and sets it to
 * 1, load-more raises it, and a failed reply for a page above 1 lowers it again.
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
import fenviria.vipmanager2.adapter.newadapter.HYFXDetailsAdapter;
import fenviria.vipmanager2.bean.baobiao.HYFXDetailsBean;
import fenviria.vipmanager2.bean.baobiao.HYFXListBean;
import fenviria.vipmanager2.bean.baobiao.PageInfo;
import fenviria.vipmanager2.parambean.CzCount;
import fenviria.vipmanager2.views.XListView;

public class New_HYFXdetailActivity extends BaseActivity implements XListView.XListViewListener {

    /**
     * Query window and page number, changed in place by onRefresh, onLoadMore and failed replies.
     */
    private CzCount cCount;
    private List<HYFXDetailsBean> csCountList;
    XListView lv;
    private HYFXDetailsAdapter csCountDetailsAdapter;
    private HYFXListBean hyfxListBean;
    private Tab mTab;
    private PageInfo pageInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_activity_listview);
        initView();

        lv = (XListView) findViewById(R.id.listview);
        csCountDetailsAdapter = new HYFXDetailsAdapter(this);
        // Both pull gestures start off. changeUI turns load-more on once a reply shows more pages
        // remain.
        lv.setPullLoadEnable(false);
        lv.setPullRefreshEnable(false);
        lv.setAdapter(csCountDetailsAdapter);
        lv.setRefreshListViewListener(this);
        // Both extras are read before requestData1, because the request reads them.
        hyfxListBean = (HYFXListBean) getIntent().getSerializableExtra("hyfxListBean");
        cCount = (CzCount) getIntent().getSerializableExtra("cCount");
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
        }
    }

    @Override
    void handlerMessage(Message msg) {

    }

    @Override
    void requestData1() {
        // The progress indicator appears only for the first load, while pageInfo is still null.
        // Later pages load without it.
        if (pageInfo == null) {
            showProgress();
        }
        execute(new Runnable() {
            @Override
            public void run() {
                HashMap<String, Object> map = new HashMap<>();
                map.put("InterfaceCode", "21002070502");
                map.put("BeginDate", "" + cCount.getBeginDate());
                map.put("EndDate", "" + cCount.getEndDate());
                map.put("Shops", hyfxListBean.getSHOPID());
                map.put("PN", "" + cCount.getPN());
                map.put("PageData", "");
                map.put("AppType", "1");
                map.put("vipid", hyfxListBean.getVIPID());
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
            JSONObject object = JSONObject.parseObject(content);
            JSONObject pageData = object.getJSONObject("PageData");
            pageInfo = JSON.parseObject(pageData.toString(), PageInfo.class);
            csCountList = JSON.parseArray(pageData.getString("DataArr"), HYFXDetailsBean.class);
            csCountDetailsAdapter.addData(csCountList);
        } else if (cCount.getPN() > 1) {
            cCount.setPN(cCount.getPN() - 1);
        }
        csCountDetailsAdapter.notifyDataSetChanged();
        changeUI();
    }

    private void changeUI() {
        lv.stopLoadMore();
        lv.stopRefresh();
        // Visibility here depends on the page just received, not on all the rows the adapter
        // holds.
        if (csCountList == null || csCountList.size() == 0) {
            lv.setVisibility(View.GONE);
        } else {
            lv.setVisibility(View.VISIBLE);
            // PN 2 of PageNumber 5 leaves load-more on; PN 5 of 5 turns it off.
            if (pageInfo.getPN() < pageInfo.getPageNumber()) {
                lv.setPullLoadEnable(true);
            } else {
                lv.setPullLoadEnable(false);
            }
        }
        initView();

        // This check runs last, so it decides lv's final visibility. Any non-null csCountList,
        // even an empty one, leaves lv visible and hides tv_no_data.
        if (csCountList == null) {
            findViewById(R.id.tv_no_data).setVisibility(View.VISIBLE);
            lv.setVisibility(View.GONE);
        } else {
            findViewById(R.id.tv_no_data).setVisibility(View.GONE);
            lv.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onRefresh() {
        // Rows are cleared before PN is reset, so page 1 is not appended after the old rows.
        csCountDetailsAdapter.clean();
        cCount.setPN(1);
        requestData1();
    }

    @Override
    public void onLoadMore() {
        cCount.setPN(cCount.getPN() + 1);
        requestData1();
    }
}
