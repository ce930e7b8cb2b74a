/*
 * Shows the line items of one bill, requested by the BillID of the MemberCSCountBean passed in the
 * csBean extra. There is no paging: pull-to-refresh clears the adapter and repeats the same
 * request. responseData1 appends the parsed List rows, and changeUI switches between the list and
 * the empty text.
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
import fenviria.vipmanager2.adapter.newadapter.CsCountDetailsAdapter;
import fenviria.vipmanager2.bean.baobiao.CSCountDetailsBean;
import fenviria.vipmanager2.bean.baobiao.MemberCSCountBean;
import fenviria.vipmanager2.views.XListView;

public class New_XFJZdetailActivity extends BaseActivity implements XListView.XListViewListener{

    private Tab mTab;
    XListView lv;
    private List<CSCountDetailsBean> csCountList;
    private CsCountDetailsAdapter csCountDetailsAdapter;
    private MemberCSCountBean csBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_activity_listview);
        initView();
        lv = (XListView) findViewById(R.id.listview);
        lv.setRefreshListViewListener(this);
        csCountDetailsAdapter = new CsCountDetailsAdapter(this);
        lv.setPullLoadEnable(false);
        lv.setPullRefreshEnable(true);
        lv.setAdapter(csCountDetailsAdapter);
        // Must be read before requestData1, since its worker reads BILLID from this bean.
        csBean = (MemberCSCountBean) getIntent().getSerializableExtra("csBean");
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
        // The progress indicator shows only until the first successful parse; later refreshes show
        // none.
        if (null == csCountList) {
            showProgress();
        }
        execute(new Runnable() {
            @Override
            public void run() {
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("InterfaceCode", "21002070202");
                map.put("BillID", csBean.getBILLID());
                map.put("List", "");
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
            JSONObject jsonObj = JSONObject.parseObject(content);
            csCountList = JSON.parseArray(jsonObj.getString("List"), CSCountDetailsBean.class);
        }
        // On failure csCountList still holds the rows of the last successful load, so the adapter
        // cleaned by onRefresh is refilled with those rows.
        csCountDetailsAdapter.addData(csCountList);
        csCountDetailsAdapter.notifyDataSetChanged();
        changeUI();
    }

    private void changeUI() {
        lv.stopRefresh();
        // Only a null list shows the empty text; a parsed but empty list keeps the list view
        // visible.
        if (null == csCountList) {
            findViewById(R.id.tv_no_data).setVisibility(View.VISIBLE);
            lv.setVisibility(View.GONE);
        } else {
            findViewById(R.id.tv_no_data).setVisibility(View.GONE);
            lv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRefresh() {
        csCountDetailsAdapter.clean();
        requestData1();
    }

    @Override
    public void onLoadMore() {
    	
    }

    @Override
    void handlerMessage(Message msg) {

    }
}
