/*
 * Lets the user pick staff members and returns them to the caller as the "ListStaff" extra. Each
 * onResume clears the adapter, requests the list with the current search text as Condition, and
 * starts a background polling loop. The text watcher only records the text and sets isEdit. The
 * loop checks that flag every 1.5 seconds and reloads on the UI thread. responseData1 parses the
 * "List" array into StaffBean objects and appends them to the adapter. changUI then marks the
 * staff passed in as "beans" as checked.
 */
package fenviria.vipmanager2;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import fenviria.vipmanager.R;
import fenviria.vipmanager.bean.HttpBean;
import fenviria.vipmanager.data.HttpServer;
import fenviria.vipmanager.utils.MPools;
import fenviria.vipmanager.widget.Tab;
import fenviria.vipmanager2.adapter.newadapter.StaffChooseAdapter;
import fenviria.vipmanager2.bean.baobiao.DataInfo;
import fenviria.vipmanager2.bean.baobiao.PageInfo;
import fenviria.vipmanager2.bean.dianpu.StaffBean;
import fenviria.vipmanager2.views.XListView;
import fenviria.vipmanager2.widget.ChooseDialog;

public class New_StaffFileActivity extends BaseActivity implements
        XListView.XListViewListener, View.OnClickListener {

    XListView lv;
    private StaffChooseAdapter staffAdapter;
    private String searchStr = "";
    private EditText edtSearch;
    private Tab mTab;
    /**
     * Refresh, load-more and typing reset or increment pn, but requestData1 does not send it.
     */
    private int pn = 1;
    private List<StaffBean> beans;
    private DataInfo dataInfo;
    private PageInfo pageInfo;
    /**
     * Keeps the polling loop running; onPause clears it, and onResume sets it again before
     * starting a new loop.
     */
    private volatile boolean isTime = true;
    /**
     * Set by the text watcher on typing and cleared on the UI thread after the reload it triggers;
     * volatile because the polling thread reads it.
     */
    private volatile boolean isEdit;
    /**
     * Identifies the current polling loop; older loops exit when it changes.
     */
    private volatile int timeGen;
    private LinearLayout llbottom;
    private TextView tv_price;
    private TextView tv2;
    private TextView tv_price2;
    private List<StaffBean> acceptStaff;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_activity_search_listview1);
        initView();
        // onResume runs after onCreate and makes the first request, so acceptStaff is already set
        // when changUI reads it.
        acceptStaff = (List<StaffBean>) getIntent().getSerializableExtra("beans");

    }

    private void initView() {
        mTab = (Tab) findViewById(R.id.tab);
        mTab.setTitle("操作员选择");

        lv = (XListView) findViewById(R.id.listView);
        lv.setRefreshListViewListener(this);
        setXUX(lv);
        staffAdapter = new StaffChooseAdapter(this);

        lv.setAdapter(staffAdapter);

        // Load-more is off, so reloads come only from pull-to-refresh, onResume and the search
        // polling.
        lv.setPullLoadEnable(false);
        lv.setPullRefreshEnable(true);
        edtSearch = (EditText) findViewById(R.id.edt_Search);
        edtSearch.setHint("请输入员工姓名");
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // No request is made here; the polling loop picks up the change, so fast typing
                // causes at most one reload per 1.5 s tick.
                searchStr = s.toString();
                pn = 1;
                isEdit = true;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }


        });

        findViewById(R.id.btn_Select).setOnClickListener(this);
        // 头标
        mTab.setBtnRightAddListener(this);

    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_Select: {
                Intent data = new Intent();
                List<StaffBean> reBean = staffAdapter.getReturnBeans();
                // The cast lets the selection go to putExtra as a Serializable ArrayList.
                ArrayList<StaffBean> returnBeans = (ArrayList<StaffBean>) reBean;
                // An empty selection shows a toast and returns without setting a result, so the
                // screen stays open.
                if (returnBeans.size() == 0) {
                    Toast.makeText(this, "请选择至少一个员工", Toast.LENGTH_SHORT).show();
                    return;
                }
                data.putExtra("ListStaff", returnBeans);
                setResult(RESULT_OK, data);
                finish();
                break;

            }
            case R.id.fit: {

                Intent intent = new Intent(this,
                        New_HYConSumeActivity1.class);
                startActivity(intent);
                break;
            }
            case R.id.img_add: {
                Intent it = new Intent(getApplicationContext(),
                        New_AddYGFileActivity.class);
                it.putExtra("ActionType", 1);
                // When this screen comes back, onResume clears and reloads the list, so a newly
                // added staff member appears.
                startActivityForResult(it, 12346);

                break;
            }
            case R.id.btn_left: {

                finish();
                break;
            }

            default:
                break;
        }

    }

    private void showdialog() {
        ChooseDialog dialog = new ChooseDialog(this);
        dialog.setViewType(9);
        dialog.setOnSearchClickListener(new ChooseDialog.OnSearchListener() {
            @Override
            public void onSearch(String fromData) {
                Toast.makeText(New_StaffFileActivity.this, fromData,
                        Toast.LENGTH_SHORT).show();
            }
        });
        dialog.show();

    }

    @Override
    void requestData1() {
        execute(new Runnable() {
            public void run() {
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("InterfaceCode", "21002060701");
                map.put("List", "");
                map.put("Condition", searchStr);

                HttpBean bean = HttpServer.getInstance().getDt(map);

                postMessage(bean);
            }
        });
    }

    @Override
    void responseData1(HttpBean bean) {
        if (bean.success) {
            String content = bean.content;

            JSONObject jsonObject = JSONObject.parseObject(content);
            String string = jsonObject.getString("List");
            // beans holds only the latest response, and changUI uses it to decide whether the list
            // is visible.
            beans = JSON.parseArray(string, StaffBean.class);

            // addData appends, so every path that requests data clears the adapter first to
            // replace the rows instead of stacking them.
            staffAdapter.addData(beans);
        }
        // Runs whether or not the call succeeded, so the refresh indicators stop even on failure.
        changUI();

    }

    private void changUI() {
        lv.stopLoadMore();
        lv.stopRefresh();
        if (beans != null && beans.size() != 0) {
            lv.setVisibility(View.VISIBLE);
        } else {
            lv.setVisibility(View.GONE);
        }
        // Applied on every response, so the caller's earlier selection stays checked after each
        // reload.
        if (acceptStaff != null && acceptStaff.size() > 0) {
            staffAdapter.setCheckedItem(acceptStaff);
        }

        staffAdapter.notifyDataSetChanged();
    }

    @Override
    void handlerMessage(Message msg) {

    }

    @Override
    public void onRefresh() {
        staffAdapter.clean();
        pn = 1;
        requestData1();
    }

    @Override
    public void onLoadMore() {
        pn++;
        requestData1();

    }

    // 每1.5秒检查一次搜索内容是否变化，变化后重新请求
    private void TimeTask() {
        // Example: the first onResume makes gen 1. After a pause and resume timeGen becomes 2, so
        // the old loop sees 1 != 2 when it wakes and exits, even though isTime is true again.
        final int gen = ++timeGen;
        MPools.pools.execute(new Runnable() {
            @Override
            public void run() {
                while (isTime && gen == timeGen) {
                    try {
                        Thread.sleep(1500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // Checked after each sleep, so a change in the search box is acted on within
                    // about 1.5 s; the flag is cleared inside the UI runnable after the reload is
                    // requested.
                    if (isEdit) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                staffAdapter.clean();
                                staffAdapter.notifyDataSetInvalidated();
                                requestData1();
                                isEdit = false;
                            }
                        });
                    }
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the loop only at its next check; a loop that is mid-sleep exits after it wakes.
        isTime = false;

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing before requestData1 stops the response from being appended to rows left from an
        // earlier visit.
        staffAdapter.clean();
        staffAdapter.notifyDataSetChanged();
        requestData1();
        isTime = true;
        TimeTask();
    }

}
