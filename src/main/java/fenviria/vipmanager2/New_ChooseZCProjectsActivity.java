/*
 * Lists ZCProjectBean items fetched from the server so the user can pick one, which returns to the
 * caller as "project" with RESULT_OK. requestData1 sends the query, responseData1 parses the
 * "List" array into dataBean, and changeUI hands it to the adapter and shows either the list or
 * the empty view. The visible button opens New_AddZCProjectsActivity for a result, and a RESULT_OK
 * return clears the current data and reloads it. Pull refresh and load more are both off, so after
 * onCreate that return is the only path that reloads the list.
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
import fenviria.vipmanager2.adapter.newadapter.ChooseZCProjectAdapter;
import fenviria.vipmanager2.bean.dianpu.ZCProjectBean;
import fenviria.vipmanager2.views.XListView;

public class New_ChooseZCProjectsActivity extends BaseActivity {
    private XListView lv;
    private TextView tvEmpty;
    private ChooseZCProjectAdapter adapter;
    private Button btn;
    private Tab tab;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_activity_listview);
        initView();
        requestData1();
    }

    private void initView() {
        tab = (Tab) findViewById(R.id.tab);
        tab.setTitle("选择支出项目");
        lv = (XListView) findViewById(R.id.listview);
        tvEmpty = (TextView) findViewById(R.id.tv_no_data);
        btn = (Button) findViewById(R.id.btn);
        btn.setVisibility(View.VISIBLE);
        btn.setText("新增支出项目");
        // The activity itself is the click listener, and its onClick sends R.id.btn to the add
        // screen.
        btn.setOnClickListener(this);
        lv.setPullLoadEnable(false);
        lv.setPullRefreshEnable(false);
        adapter = new ChooseZCProjectAdapter(getApplicationContext());
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position minus header count gives the adapter index; with one header, position 1
                // selects item 0.
                int p = position - lv.getHeaderViewsCount();
                Intent data = new Intent();
                data.putExtra("project", (Serializable) adapter.getBeans().get(p));
                setResult(Activity.RESULT_OK, data);
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn:
                // ADDSUCCESS tags this launch so onActivityResult can tell its result apart from
                // any other.
                startActivityForResult(new Intent(this, New_AddZCProjectsActivity.class), ADDSUCCESS);
                break;
            case R.id.btn_left:

                finish();
                break;

        }
    }

    private static final int ADDSUCCESS = 7671;

    @Override
    void requestData1() {
        execute(new Runnable() {

            @Override
            public void run() {
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("InterfaceCode", "210020801");
                map.put("Name", "");
                HttpBean bean = HttpServer.getInstance().getDt(map);
                // The HttpBean is passed to postMessage from the base class; responseData1 is
                // where this screen reads it.
                postMessage(bean);
            }
        });
    }

    /**
     * Last successfully parsed list; responseData1 leaves it untouched when the request fails.
     */
    private List<ZCProjectBean> dataBean;

    @Override
    void responseData1(HttpBean bean) {
        Log.i("fbr", bean.toString());
        if (bean.success) {
            String content = bean.content;
            JSONObject jsonObject = JSONObject.parseObject(content);
            content = jsonObject.getString("List");
            // The content is a JSON object whose "List" field carries the project array as a
            // string.
            dataBean = JSON.parseArray(content, ZCProjectBean.class);
        }
        changeUI();
    }

    private void changeUI() {
        // addData runs before the empty check, so it is called even when dataBean is null or
        // empty.
        adapter.addData(dataBean);
        if (dataBean == null || dataBean.size() == 0) {
            lv.setVisibility(View.GONE);
            tvEmpty.setVisibility(View.VISIBLE);

        } else {
            lv.setVisibility(View.VISIBLE);
            tvEmpty.setVisibility(View.GONE);

        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ADDSUCCESS && resultCode == Activity.RESULT_OK) {
            // Clearing dataBean as well as the adapter means a failed reload shows the empty view
            // instead of stale rows. The null check covers the case where no load has succeeded
            // yet.
            if (dataBean != null) {
                dataBean.clear();
            }
            adapter.clean();
            requestData1();
        }
    }

    @Override
    void handlerMessage(Message msg) {

    }

}
