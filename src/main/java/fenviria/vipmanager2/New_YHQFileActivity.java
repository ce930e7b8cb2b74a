/*
 * Looks up a coupon and lets the user pick it, returning it to the caller. The first request uses
 * the "cardNo" extra as the code. Once the user types, the search text replaces it, and a polling
 * loop started in onResume sends the new query after each 1.5 s tick in which the text changed.
 * Each successful reply is parsed as one YHQBean, wrapped in a one-item list and appended to the
 * adapter, and tapping a row ends the activity with that coupon as the result.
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import fenviria.vipmanager.R;
import fenviria.vipmanager.bean.HttpBean;
import fenviria.vipmanager.data.HttpServer;
import fenviria.vipmanager.utils.MPools;
import fenviria.vipmanager.widget.Tab;
import fenviria.vipmanager2.adapter.newadapter.YHQAdapter;
import fenviria.vipmanager2.bean.baobiao.DataInfo;
import fenviria.vipmanager2.bean.baobiao.PageInfo;
import fenviria.vipmanager2.bean.dianpu.YHQBean;
import fenviria.vipmanager2.views.XListView;
import fenviria.vipmanager2.widget.ChooseDialog;

public class New_YHQFileActivity extends BaseActivity implements XListView.XListViewListener, AdapterView.OnItemClickListener {
    private Tab mTab;
    XListView lv;
    private YHQAdapter adapter;
    private LinearLayout llbottom;
    private TextView tv2,tv_price,tv_price2;
    private DataInfo dataInfo;
    private List<YHQBean> beans;
    private YHQBean yhBean;
    private PageInfo pageInfo;
    private String searchStr = "";
    private int pn = 1;
    private String cardNo;
    private EditText edtSearch;
    private boolean isEdit;
    private volatile boolean isTime=true;
    /**
     * Generation counter for the polling loop; a loop whose gen no longer matches stops, so only
     * the loop from the latest resume acts.
     */
    private volatile int timeGen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_activity_search_listview);
        cardNo = getIntent().getStringExtra("cardNo");
        adapter =new YHQAdapter(this);
        initView();
    }

    private void initView() {
        llbottom = (LinearLayout) findViewById(R.id.ll_bottom1);
        llbottom.setVisibility(View.GONE);
        tv2 = (TextView) findViewById(R.id.tv2);
        tv_price = (TextView) findViewById(R.id.tv_price);
        tv_price2 = (TextView) findViewById(R.id.tv_price2);
        mTab = (Tab) findViewById(R.id.tab);
        mTab.setTitle("选择优惠券");
        lv= (XListView) findViewById(R.id.listView);
        // Pull-to-refresh and load-more are both disabled here, so onRefresh and onLoadMore run
        // only if something else calls them.
        lv.setPullRefreshEnable(false);
        lv.setPullLoadEnable(false);
        lv.setRefreshListViewListener(this);
        lv.setOnItemClickListener(this);
        lv.setAdapter(adapter);
        edtSearch = (EditText)findViewById(R.id.edt_Search);
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence c, int arg1, int arg2, int arg3) {
                searchStr = c.toString();
                // A new search restarts the page count and only flags the change; the polling loop
                // sends the request.
                pn = 1;
                isEdit = true;
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {

            }
        });
        // The first request is sent here, before onResume starts the polling loop.
        requestData1();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_left:
                finish();
                break;
                case R.id.btn_right:
                showdialog();
                break;
        }
    }

    private void showdialog() {
        ChooseDialog dialog =new ChooseDialog(this);
        // The dialog's search callback only shows the text it returns in a toast; it does not
        // change the query.
        dialog.setViewType(9);
        dialog.setOnSearchClickListener(new ChooseDialog.OnSearchListener() {
            @Override
            public void onSearch(String fromData) {
                Toast.makeText(New_YHQFileActivity.this,  fromData, Toast.LENGTH_SHORT).show();
            }
        });
        dialog.show();
    }

    @Override
    void requestData1() {
        execute(new Runnable() {
            @Override
            public void run() {
                HashMap<String, Object> map = new HashMap<>();
                map.put("InterfaceCode", "210020521");
                // An empty search box falls back to the card number from the intent, e.g. clearing
                // the text after a search queries cardNo again.
                map.put("Code", searchStr.isEmpty() ? cardNo : searchStr);
                // Every other filter below is sent as an empty string.
                map.put("Money", "");
                map.put("OutTime", "");
                map.put("BeginDate", "");
                map.put("EndDate", "");

                map.put("VipId", "");
                map.put("VipCode", "");
                map.put("VipName", "");
                map.put("MobileNo", "");
                map.put("ReceiveTime", "");

                map.put("UseVipId", "");
                map.put("UseVipCode", "");
                map.put("UseVipName", "");
                map.put("UseTime", "");
                map.put("username", "");
                map.put("IsUse", "");

                map.put("StatusName", "");
                HttpBean bean = HttpServer.getInstance().getDt(map);
                postMessage(bean);
            }
        });
    }

    @Override
    void responseData1(HttpBean bean) {
        Log.e("wangqin", bean.toString());
        if (bean.success) {
            String content = bean.content;
           // The whole content is parsed as a single coupon, not as a list.
           yhBean = JSON.parseObject(content, YHQBean.class);
            beans=new ArrayList<>();
            beans.add(yhBean);
            // Rows are appended; the polling loop and onRefresh clear the adapter before their
            // requests, while the first reply simply adds to the empty adapter.
            adapter.addData(beans);
        }
        changUI();
        adapter.notifyDataSetChanged();
    }

    private void changUI() {
        // beans stays null until a reply succeeds, so a failed first request hides the list.
        if (beans==null||beans.size()==0){
            lv.setVisibility(View.GONE);
        }else {
            lv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    void handlerMessage(Message msg) {

    }

    @Override
    public void onRefresh() {
        adapter.clean();
        pn = 1;
        requestData1();
    }

    @Override
    public void onLoadMore() {
        pn++;
        requestData1();
    }

    // Polls every 1.5s and reloads the list once the search text has changed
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
                    // isTime is checked again after the sleep so no reload is posted if onPause
                    // ran during the wait.
                    if (isEdit && isTime && gen == timeGen) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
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

    @Override
    public void onPause() {
        super.onPause();
        // isTime is volatile, so the polling thread sees this change at its next check.
        isTime = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        isTime = true;
        // Each resume bumps timeGen, which ends any loop still running from before the last pause.
        TimeTask();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Intent data = new Intent();
        // The result carries yhBean, the coupon from the latest successful reply, rather than the
        // tapped row read from the adapter.
        data.putExtra("yhBean", yhBean);
        setResult(RESULT_OK, data);
        finish();
    }
}
