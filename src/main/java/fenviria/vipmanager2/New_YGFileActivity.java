/*
 * Lists employee records from the server, filtered by a search text, in one of two modes chosen by
 * the "type" extra (default 1). With type 0 it is a picker: tapping a row returns that employee to
 * the caller and the add button is hidden. Otherwise tapping opens the edit screen and the add
 * button opens a blank one, both with request code 33190, and a successful return reloads the
 * list. Typing only marks the text as changed; a polling loop started in onResume picks that up
 * and calls requestData1, whose reply replaces the whole list.
 */
package fenviria.vipmanager2;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import fenviria.vipmanager.R;
import fenviria.vipmanager.bean.HttpBean;
import fenviria.vipmanager.data.HttpServer;
import fenviria.vipmanager.utils.MPools;
import fenviria.vipmanager.widget.Tab;
import fenviria.vipmanager2.adapter.newadapter.EmployeeFileAdapter;
import fenviria.vipmanager2.bean.baobiao.PageInfo;
import fenviria.vipmanager2.bean.dianpu.EmployeeBean;
import fenviria.vipmanager2.views.XListView;

//员工档案
public class New_YGFileActivity extends BaseActivity {
    private ImageView ivNFC, ivDelete;
    private XListView lv;
    private Button btnAdd;
    private Tab tab;
    private EditText edtSearch;
    private String searchStr = "";
    private int PN = 1;
    private List<EmployeeBean> beans = new ArrayList<>();
    private EmployeeFileAdapter adapter;
    private PageInfo pageInfo;
    private boolean isEdit;
    private int type;
    private String status;
    private boolean isTime = true;
    /**
     * Generation counter for the polling loop: each TimeTask call takes a new value, and any older
     * loop whose id no longer matches exits, so only the newest loop acts.
     */
    private volatile int timeTaskId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getIntent().getIntExtra("type", 1);
        setContentView(R.layout.new_activity_ygfile);
        initView();
    }

    private void initView() {
        tab = (Tab) findViewById(R.id.tab);
        btnAdd = (Button) findViewById(R.id.btn_add);
        btnAdd.setOnClickListener(this);
        if (type == 0) {
            tab.setTitle("选择员工");
            btnAdd.setVisibility(View.GONE);
        } else {
            tab.setTitle("员工档案");
            btnAdd.setVisibility(View.VISIBLE);
        }
        edtSearch = (EditText) findViewById(R.id.edt_Search);
        edtSearch.setHint("请输入员工姓名或手机号");
        ivNFC = (ImageView) findViewById(R.id.btn_nfc);
        ivDelete = (ImageView) findViewById(R.id.btn_Delete);
        lv = (XListView) findViewById(R.id.listView);
        lv.setPullRefreshEnable(true);
        // Load-more stays off because requests carry no page number and each reply replaces the
        // list.
        lv.setPullLoadEnable(false);
        adapter = new EmployeeFileAdapter(getApplicationContext(), type);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                if (type == 0) {
                    Intent data = new Intent();
                    // The click position counts the list's header views, so they are subtracted to
                    // index the adapter's rows, e.g. position 1 with one header is row 0.
                    data.putExtra("employee", (Serializable) adapter.getBeans().get(position - lv.getHeaderViewsCount()));
                    setResult(RESULT_OK, data);
                    finish();
                } else {
                    Intent intent = new Intent(getApplicationContext(), New_AddYGFileActivity.class);
                    // ActionType 2 is sent to the edit screen along with the chosen employee; the
                    // add button starts the same screen without either extra.
                    intent.putExtra("ActionType", 2);
                    intent.putExtra("employee", (Serializable) adapter.getBeans().get(position - lv.getHeaderViewsCount()));
                    startActivityForResult(intent, 33190);
                }
            }
        });
        lv.setRefreshListViewListener(new XListView.XListViewListener() {
            @Override
            public void onRefresh() {
                adapter.clean();
                requestData1();
            }

            @Override
            public void onLoadMore() {

            }
        });
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence c, int arg1, int arg2, int arg3) {
                searchStr = c.toString();
                // Only the text and flag are set here; the request is sent by the polling loop, so
                // several keystrokes within one 1.5 s tick lead to a single reload.
                isEdit = true;
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {

            }
        });
        requestData1();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_add:
                Intent intent = new Intent(getApplicationContext(), New_AddYGFileActivity.class);
                startActivityForResult(intent, 33190);
                break;
            case R.id.btn_left:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the add or edit screen reloads; the empty view is shown
        // until the new reply arrives.
        if (requestCode == 33190 && resultCode == RESULT_OK) {
            lv.setVisibility(View.GONE);
            findViewById(R.id.tvEmpty).setVisibility(View.VISIBLE);
            beans.clear();
            adapter.clean();
            requestData1();
        }
    }

    @Override
    void requestData1() {
        // Posting showProgress keeps that call on the UI thread whichever thread runs
        // requestData1.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showProgress();
            }
        });
        execute(new Runnable() {
            @Override
            public void run() {
                HashMap<String, Object> map = new HashMap<>();
                map.put("InterfaceCode", "21002060701");
                // searchStr is read on the worker thread when the task runs, so the request uses
                // the text as it is at that moment.
                map.put("Condition", searchStr);
                HttpBean bean = HttpServer.getInstance().getDt(map);
                postMessage(bean);
            }
        });
    }

    @Override
    void responseData1(HttpBean bean) {
        hideProgress();
        Log.e("fbr", bean.toString());
        if (bean.success) {
            String content = bean.content;
            JSONObject json = JSONObject.parseObject(content);
            String str = json.getString("List");
            // The parsed list replaces beans and the adapter contents; after a failed reply beans
            // keeps its previous value, which decides whether changeUI shows the list or the empty
            // view.
            beans = JSONObject.parseArray(str, EmployeeBean.class);
            adapter.clean();
            adapter.addData(beans);
        }
        changeUI();
    }

    private void changeUI() {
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
    void handlerMessage(Message msg) {
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing isTime lets the polling loop leave at its next check, after its current sleep.
        isTime = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        isTime = true;
        // Each resume starts a new loop; the new id also makes any loop left from an earlier
        // resume stop.
        TimeTask();
    }

    // Polls every 1.5s and reloads the list once the search text has changed
    private void TimeTask() {
        // Example: the first resume runs loop 1; a pause and resume make timeTaskId 2, so loop 1
        // fails id == timeTaskId and ends even though isTime is true again when it wakes.
        final int id = ++timeTaskId;
        MPools.pools.execute(new Runnable() {
            @Override
            public void run() {
                while (isTime && id == timeTaskId) {
                    try {
                        Thread.sleep(1500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // The id is checked again after the sleep so a loop replaced during that sleep
                    // does not post a reload.
                    if (isEdit && id == timeTaskId) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The list is emptied before the reload so old rows are not
                                // shown meanwhile.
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
}
