/*
 * Lists user records in pages fetched from the server, with pull-to-refresh, a search box and an
 * add button. requestData1 builds the request on a worker thread and responseData1 parses the
 * reply, appends it to the adapter and lets changeUI pick between the list and the empty view.
 * Search text is not sent on each keystroke: the text watcher only sets isEdit, and a polling loop
 * started in onResume checks it every 1.5 seconds and reloads. Returning from the edit screen with
 * RESULT_OK clears and reloads the list as well.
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

import com.alibaba.fastjson.JSON;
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
import fenviria.vipmanager2.adapter.newadapter.UserManagerAdapter;
import fenviria.vipmanager2.bean.baobiao.PageInfo;
import fenviria.vipmanager2.bean.dianpu.UserManagerBean;
import fenviria.vipmanager2.views.XListView;

public class New_UserManagerActivity extends BaseActivity {

    private Tab tab;
    private EditText edtSearch;
    private ImageView ivNFC, ivDelete;
    private XListView lv;
    private UserManagerAdapter adapter;
    private String searchStr = "", status;
    private Button btnAdd;
    private PageInfo pageInfo;
    /**
     * Page number sent as PN. It is set back to 1 on refresh and is never increased here, since
     * load-more is turned off.
     */
    private int PN = 1;
    /**
     * Holds only the most recently parsed page, while the adapter holds the rows shown; changeUI
     * uses this list to decide whether to show the empty view.
     */
    private List<UserManagerBean> beans = new ArrayList<UserManagerBean>();
    /**
     * Set by the text watcher and cleared by the polling loop once it has started a reload.
     */
    private boolean isEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_activity_usermanager);
        initView();
    }

    private void initView() {
        tab=(Tab)findViewById(R.id.tab);
        btnAdd = (Button) findViewById(R.id.btn_add);
        btnAdd.setOnClickListener(this);
        edtSearch = (EditText) findViewById(R.id.edt_Search);
        ivNFC = (ImageView) findViewById(R.id.btn_nfc);
        ivNFC.setVisibility(View.INVISIBLE);
        ivDelete = (ImageView) findViewById(R.id.btn_Delete);
        lv = (XListView) findViewById(R.id.listView);
        lv.setPullRefreshEnable(true);
        lv.setPullLoadEnable(false);
        adapter = new UserManagerAdapter(getApplicationContext());
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                Intent intent = new Intent(getApplicationContext(), New_EditUserManageActivity.class);
                // XListView header rows count as list positions, so the header count is subtracted
                // first: with one header, tapping position 1 opens the adapter's bean 0.
                intent.putExtra("UserManagerBean", (Serializable) adapter.getBeans().get(position - lv.getHeaderViewsCount()));
                // Request code 33189 is the one onActivityResult checks, so adding and editing
                // both trigger a reload on RESULT_OK.
                startActivityForResult(intent, 33189);
            }
        });
        lv.setRefreshListViewListener(new XListView.XListViewListener() {
            @Override
            public void onRefresh() {
                // responseData1 appends with addData, so the adapter is emptied first or page 1
                // would show twice.
                adapter.clean();
                PN = 1;
                requestData1();

            }

            @Override
            public void onLoadMore() {

            }
        });
        edtSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence c, int arg1, int arg2, int arg3) {
                // No request is made here; the polling loop sees isEdit within about 1.5 seconds,
                // so several quick keystrokes lead to a single reload with the latest text.
                searchStr = c.toString();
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
                Intent intent = new Intent(getApplicationContext(), New_EditUserManageActivity.class);
                startActivityForResult(intent, 33189);
                break;

            case R.id.btn_left:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 解决返回刷新
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The list is hidden and the empty view shown until the new reply arrives and changeUI
        // swaps them back.
        if (requestCode == 33189 && resultCode == RESULT_OK) {
            lv.setVisibility(View.GONE);
            findViewById(R.id.tvEmpty).setVisibility(View.VISIBLE);
            if (beans != null) {
                beans.clear();
            }
            adapter.clean();
            requestData1();
        }
    }

    @Override
    void requestData1() {
        // Every caller here is already on the UI thread, where runOnUiThread runs the Runnable at
        // once, so the progress view shows before the request starts.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                showProgress();
            }
        });
        // The network call runs off the UI thread through execute, and postMessage carries the
        // resulting HttpBean back out of the worker.
        execute(new Runnable() {

            @Override
            public void run() {
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("InterfaceCode", "2100106");
                map.put("Companyid", app.shopInfo.getCompanyID());
                map.put("isstop", "false");
                map.put("PN", "" + PN);
                map.put("isall", "-1");
                // searchStr is read when the worker runs, so text typed after the reload was
                // scheduled can already be included.
                map.put("filter", searchStr);

                HttpBean bean = HttpServer.getInstance().getDt(map);
                postMessage(bean);

            }
        });
    }

    @Override
    void responseData1(HttpBean bean) {
        hideProgress();
        Log.e("fbr", bean.toString());
        // On failure the adapter is left unchanged and beans keeps its earlier value, so changeUI
        // still runs to stop the refresh animation.
        if (bean.success) {
            String content = bean.content;
            // The reply is expected to hold a PageData object whose DataArr string is the array of
            // rows for this page.
            JSONObject jsonObj = JSONObject.parseObject(content).getJSONObject("PageData");
            pageInfo = JSON.parseObject(jsonObj.toString(), PageInfo.class);
            beans = JSON.parseArray(jsonObj.getString("DataArr"), UserManagerBean.class);
            adapter.addData(beans);
        }
        changeUI();

    }

    private void changeUI() {
        lv.stopRefresh();
        // Emptiness is judged from the latest page only, not from the adapter's total.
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

    /**
     * Cleared in onPause so the polling loop leaves its while condition.
     */
    private boolean isTime = true;
    /**
     * Generation counter: each TimeTask call takes a new number, and a loop whose number is no
     * longer current stops. For example, pause then resume starts loop 2 while loop 1 is still
     * asleep; after waking, loop 1 sees 1 != 2 and exits.
     */
    private volatile int timeGen;

    @Override
    public void onPause() {
        super.onPause();
        isTime = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        isTime = true;
        // Starts a fresh polling loop on every resume; the generation check ends any older loop.
        TimeTask();
    }

    /**
     * Polls for search text changes while the activity is resumed and reloads the list.
     */
    private void TimeTask() {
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
                    // The generation is checked again after the sleep so that a loop replaced
                    // during the sleep does not start a reload.
                    if (isEdit && gen == timeGen) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // PN is not reset here; in this activity it only ever holds 1.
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
