/*
 * Lets the user pick one salesperson from an employee list fetched from the server and returns
 * that choice to the caller. Typing in the search box only records the text and sets isEdit. A
 * polling loop started in onResume checks that flag every 1.5 seconds, then clears the list and
 * reissues the query with the current searchStr. requestData1 sends the query, responseData1
 * parses the "List" array into EmployeeBean items for the adapter, and changeUI switches between
 * the list and the empty view. Tapping a row ends the activity with RESULT_OK and the bean under
 * "seller".
 */
package fenviria.vipmanager2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import fenviria.vipmanager.R;
import fenviria.vipmanager.bean.HttpBean;
import fenviria.vipmanager.data.HttpServer;
import fenviria.vipmanager.utils.MPools;
import fenviria.vipmanager.widget.Tab;
import fenviria.vipmanager2.adapter.newadapter.SingleSellerAdapter;
import fenviria.vipmanager2.bean.baobiao.PageInfo;
import fenviria.vipmanager2.bean.dianpu.EmployeeBean;
import fenviria.vipmanager2.views.XListView;

public class New_ChooseSingleSellerActivity extends BaseReportActivity implements XListView.XListViewListener, AdapterView.OnItemClickListener {

    private SingleSellerAdapter adapter;
    private XListView lv;
    private PageInfo pageInfo;
    /**
     * Written by the text watcher on every change and read by requestData1 as the query's
     * Condition value.
     */
    private String searchStr = "";
    // 当前页
    private int PN = 1;
    private List<EmployeeBean> beans = new ArrayList<EmployeeBean>();


    private Tab tab;
    private EditText edtSearch;
    private ImageView ivDelete;
    private ImageView ivNFC;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_activity_search_listview1);
        initView();
    }

    private void initView() {
        tab = (Tab) findViewById(R.id.tab);
        tab.setTitle("销售员选择");
        findViewById(R.id.btn_Select).setVisibility(View.GONE);
        edtSearch = (EditText) findViewById(R.id.edt_Search);
        edtSearch.setHint("请输入员工姓名或员工编号");
        ivNFC = (ImageView) findViewById(R.id.btn_nfc);
        ivDelete = (ImageView) findViewById(R.id.btn_Delete);
        lv = (XListView) findViewById(R.id.listView);
        lv.setPullRefreshEnable(true);
        lv.setPullLoadEnable(false);
        lv.setRefreshListViewListener(this);
        adapter = new SingleSellerAdapter(getApplicationContext());
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(this);
        // The watcher only records state; the query itself waits for the loop in TimeTask, so fast
        // typing posts at most one reload per 1.5-second tick.
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                searchStr = s.toString();
                PN = 1;
                isEdit = true;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        requestData1();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_left:
                this.finish();
                break;
            case R.id.btn_right:
                // The request code lets onActivityResult recognise this screen's result and reload
                // the list after an employee is added.
                startActivityForResult(new Intent(getApplicationContext(), New_AddYGFileActivity.class), UPDATESUCCESS);
                break;
        }
    }


    private static final int UPDATESUCCESS = 6134;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == UPDATESUCCESS && resultCode == Activity.RESULT_OK) {
            // Once set, isrefres stays true, so this response and every later one clears the
            // adapter before adding items, and the reloaded list replaces the old rows instead of
            // extending them.
            isrefres = true;
            requestData1();
        }
    }


    private boolean isrefres = false;

    @Override
    void requestData1() {
        // showProgress is routed through runOnUiThread so it runs on the UI thread whichever
        // thread calls requestData1.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                New_ChooseSingleSellerActivity.this.showProgress();
            }
        });
        execute(new Runnable() {

            @Override
            public void run() {
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("InterfaceCode", "21002060701");
                map.put("Condition", searchStr);
                HttpBean bean = HttpServer.getInstance().getDt(map);
                // The HttpBean goes to postMessage from the base class; responseData1 is where
                // this screen reads it.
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
        Log.e("fbr", bean.toString());
        if (isrefres) {
            adapter.clean();

        }
        // On failure beans keeps the previous response's list, so changeUI decides the empty view
        // from that earlier data.
        if (bean.success) {
            String content = bean.content;
            // The content is a JSON object whose "List" field holds the employee array as a
            // string, which is then parsed into beans.
            JSONObject jsonObject = JSONObject.parseObject(content);
            content = jsonObject.getString("List");
            beans = JSONObject.parseArray(content, EmployeeBean.class);
            adapter.addData(beans);
        }
        changeUI();
    }

    private void changeUI() {
        // Ends the pull-to-refresh animation whether or not the request succeeded.
        lv.stopRefresh();
        if (beans == null || beans.size() == 0) {
            lv.setVisibility(View.GONE);
            findViewById(R.id.tvEmpty).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.tvEmpty).setVisibility(View.GONE);
            lv.setVisibility(View.VISIBLE);
        }
        adapter.notifyDataSetChanged();
    }


    @Override
    public void onRefresh() {
        // Clearing first means the reloaded rows replace the old ones rather than being added
        // after them.
        adapter.clean();
        PN = 1;
        requestData1();
    }

    @Override
    public void onLoadMore() {

    }

    /**
     * onPause clears isTime, so the polling loop exits after its current sleep; pollId lets each
     * onResume retire any older loop.
     */
    private volatile boolean isTime = true;
    private volatile int pollId;

    @Override
    public void onPause() {
        super.onPause();
        isTime = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        isTime = true;
        TimeTask();
    }


    // 每 1.5 秒检查一次搜索内容是否变化，变化则重新查询
    private void TimeTask() {
        // Each call takes a fresh id, and a loop whose id no longer matches pollId stops. After
        // two resumes, for example, pollId is 2 and the first loop (id 1) exits on its next check,
        // so only one loop keeps polling.
        final int id = ++pollId;
        MPools.pools.execute(new Runnable() {
            @Override
            public void run() {
                while (isTime && id == pollId) {
                    try {
                        Thread.sleep(1500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    if (isEdit) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Clearing and invalidating before the request empties the list at
                                // once, so matches for the old text are not shown while the new
                                // query runs. isEdit is reset here on the UI thread after the
                                // query is issued.
                                adapter.clean();
                                adapter.notifyDataSetInvalidated();
                                requestData1();
                                isEdit = false;
                            }
                        });

                    }
                }
            }
        });
    }

    private volatile boolean isEdit;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Subtracting the header count turns the list position into an adapter index; with one
        // header, position 1 selects item 0.
        int trP = position - lv.getHeaderViewsCount();
        EmployeeBean employeeBean = adapter.getBeans().get(trP);
        Intent it = new Intent();
        it.putExtra("seller", employeeBean);
        setResult(Activity.RESULT_OK, it);
        finish();
    }
}
