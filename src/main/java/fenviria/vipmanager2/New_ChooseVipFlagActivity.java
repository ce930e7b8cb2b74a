/*
 * Shows the list of VipFlagBean entries fetched from the server and returns the tapped one to the
 * caller with RESULT_OK. requestData1 sends the query, and responseData1 parses the "List" array
 * into netData. changeUI then shows either the list or the no-data view and hands netData to the
 * adapter. Pull-to-refresh clears the adapter and reruns the query, while the add button opens
 * New_AddZHActivity without waiting for a result.
 */
package fenviria.vipmanager2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

import fenviria.vipmanager.R;
import fenviria.vipmanager.bean.HttpBean;
import fenviria.vipmanager.data.HttpServer;
import fenviria.vipmanager.widget.Tab;
import fenviria.vipmanager2.adapter.newadapter.VipFlagAdapter;
import fenviria.vipmanager2.bean.baobiao.VipFlagBean;
import fenviria.vipmanager2.views.XListView;

public class New_ChooseVipFlagActivity extends BaseActivity implements XListView.XListViewListener {

    private XListView lv;
    private TextView tvNoData;
    private VipFlagAdapter adapter;
    private Tab tab;
    private Button mBtnSave;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_activity_listview);
        mBtnSave = (Button) findViewById(R.id.btn);
        mBtnSave.setVisibility(View.GONE);
        lv = (XListView) findViewById(R.id.listview);
        tvNoData = (TextView) findViewById(R.id.tv_no_data);
        tab = (Tab) findViewById(R.id.tab);
        initView();
        tab.setTitle("会员标识");
        requestData1();
        // changeUI runs here before any response has arrived, so with netData still null the
        // no-data view shows until responseData1 calls changeUI again.
        changeUI();
    }

    private void initView() {

        lv.setPullLoadEnable(false);
        lv.setPullRefreshEnable(true);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int i = position - lv.getHeaderViewsCount();
                Intent data = new Intent();
                // Position minus header count gives the adapter index. The cast to Serializable
                // selects the putExtra overload that stores the bean in the intent.
                data.putExtra("VipFlagBean", (Serializable) adapter.getBeans().get(i));
                setResult(Activity.RESULT_OK, data);
                finish();
            }
        });
        adapter = new VipFlagAdapter(New_ChooseVipFlagActivity.this);
        lv.setAdapter(adapter);
        lv.setRefreshListViewListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_left:
                this.finish();
                break;
            case R.id.img_add:
                Intent it = new Intent(this, New_AddZHActivity.class);
                // Started without a request code, so returning from this screen does not reload
                // the list; only a pull-to-refresh does.
                startActivity(it);
                break;
        }
    }

    /**
     * Holds the last successfully parsed list; a failed response leaves it unchanged, so changeUI
     * shows the previous items again.
     */
    private List<VipFlagBean> netData;

    @Override
    void requestData1() {
        showProgress();
        execute(new Runnable() {
            @Override
            public void run() {
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("InterfaceCode", "210020140");
                map.put("List", "");
                HttpBean bean = HttpServer.getInstance().getDt(map);
                postMessage(bean);
            }
        });
    }

    @Override
    void handlerMessage(Message msg) {
    }

    @Override
    void responseData1(HttpBean bean) {
        hideProgress();
        Log.e("vipflag", bean.toString());
        if (bean.success) {
            String content = bean.content;
            JSONObject jsonObject = JSONObject.parseObject(content);
            content = jsonObject.getString("List");
            // The content is a JSON object whose "List" field carries the flag array as a string.
            netData = JSON.parseArray(content, VipFlagBean.class);
        }

        changeUI();
    }

    private void changeUI() {
        lv.stopLoadMore();
        // Ends the refresh animation started by onRefresh before the views are switched.
        lv.stopRefresh();

        if (netData == null || netData.size() == 0) {
            lv.setVisibility(View.GONE);
            tvNoData.setVisibility(View.VISIBLE);
        } else {

            lv.setVisibility(View.VISIBLE);
            tvNoData.setVisibility(View.GONE);
            // Only a non-empty netData reaches the adapter, and onRefresh clears the adapter
            // before each reload, so every refresh starts from an empty adapter.
            adapter.addData(netData);
            adapter.notifyDataSetChanged();

        }
    }

    @Override
    public void onRefresh() {
        adapter.clean();
        requestData1();
    }

    @Override
    public void onLoadMore() {

    }
}
