/*
 * Shows a paged, searchable list of members for the current shop and opens a member's details when
 * one is tapped. Each load runs on a worker through execute and sends the search text, the page
 * number PN and the shop ID to HttpServer.getDt. responseData1 parses the PageData block into
 * PageInfo and HYListbean items, appends them to the adapter, and then changeUI switches between
 * the list and the empty view and turns pull-to-load on or off. Typing only sets isEdit. A
 * background loop started in onResume checks that flag every 1.5 seconds and reloads from page
 * one, so searches are not sent on every keystroke.
 */
package fenviria.vipmanager2;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.List;

import fenviria.qr_codescan.qr_codescan.MipcaActivityCapture;
import fenviria.vipmanager.R;
import fenviria.vipmanager.bean.HttpBean;
import fenviria.vipmanager.data.HttpServer;
import fenviria.vipmanager.utils.MPools;
import fenviria.vipmanager.widget.Tab;
import fenviria.vipmanager2.adapter.newadapter.HYListBeanAdapter2;
import fenviria.vipmanager2.bean.baobiao.DataInfo;
import fenviria.vipmanager2.bean.baobiao.PageInfo;
import fenviria.vipmanager2.bean.dianpu.HYListbean;
import fenviria.vipmanager2.utils.Utils;
import fenviria.vipmanager2.views.XListView;

/**
 * 会员管理页面
 */
public class VIPManagement1 extends BaseReportActivity implements
        XListView.XListViewListener, AdapterView.OnItemClickListener {

    private ImageView ivNFC;

    private EditText edtSearch;
    /**
     * Sent as the "Name" filter; it starts empty, so the first load is unfiltered.
     */
    private String searchStr = "";
    private Tab tab;
    private TextView tv2;
    private PageInfo pageInfo;
    private XListView lv;
    private List<HYListbean> beans;
    private HYListBeanAdapter2 adapter;
    private DataInfo dataInfo;
    /**
     * One-based page number. It is reset to 1 whenever the list is rebuilt and raised by
     * onLoadMore.
     */
    private int PN = 1;
    /**
     * When set, the next response clears the adapter before appending, so a reload after adding a
     * member replaces the list instead of adding to it.
     */
    private boolean isRefres = false;
    private LinearLayout llbottom;

    private ImageView ivDelete;
    /**
     * Set by the TextWatcher and consumed by the polling loop in TimeTask, which turns it back off
     * after starting a reload.
     */
    private boolean isEdit;
    private boolean isTime = true;
    /**
     * Generation counter. Each TimeTask call bumps it, so any loop started by an earlier onResume
     * sees a mismatch at its next check and exits.
     */
    private volatile int timeGen;
    /**
     * Request code that onActivityResult matches to reload the list after the add-member screen
     * returns RESULT_OK.
     */
    private static final int ADDVIPSUCCESS = 6734;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_activity_search_listview);
        initView();
    }

    private void initView() {
        tab = (Tab) findViewById(R.id.tab);
        tab.setTitle("会员管理");
        llbottom=(LinearLayout) findViewById(R.id.ll_bottom1);
        llbottom.setVisibility(View.VISIBLE);
        tv2 = (TextView) findViewById(R.id.tv2);
        findViewById(R.id.re2).setVisibility(View.GONE);
        findViewById(R.id.re3).setVisibility(View.GONE);
        edtSearch = (EditText) findViewById(R.id.edt_Search);
        ivNFC = (ImageView) findViewById(R.id.btn_nfc);
        ivDelete = (ImageView) findViewById(R.id.btn_Delete);
        lv = (XListView) findViewById(R.id.listView);
        lv.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        lv.setDivider(getResources().getDrawable(R.drawable.listview_point_line));
        lv.setDividerHeight(5);
       lv.setHeaderDividersEnabled(false);
        lv.setPullRefreshEnable(true);
        lv.setPullLoadEnable(true);
        lv.setRefreshListViewListener(this);
        // beans is still null at this point; rows arrive later through adapter.addData.
        adapter = new HYListBeanAdapter2(getApplicationContext(), beans);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(this);
        // Routes the scan icon to onClick, which launches the QR scanner.
        findViewById(R.id.btn_nfc).setOnClickListener(this);
        //实时侦听文本   
        edtSearch.addTextChangedListener(new TextWatcher() {
            // Only records the new text and resets to page 1; no request is sent here, because the
            // TimeTask loop notices isEdit within about 1.5 seconds.
            public void onTextChanged(CharSequence c, int arg1, int arg2, int arg3) {
                searchStr = c.toString();
                PN = 1;
                isEdit = true;
            }

            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            public void afterTextChanged(Editable arg0) {
                if (edtSearch.getText().toString().length() > 0) {
                    ivDelete.setVisibility(View.VISIBLE);
                    // Setting empty text fires onTextChanged again, so clearing the box also
                    // schedules a reload of the unfiltered list.
                    ivDelete.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View arg0) {
                            edtSearch.setText("");
                        }
                    });
                } else {
                    ivDelete.setVisibility(View.GONE);
                }
            }
        });
        // Initial load: page 1 with an empty search string.
        requestData1();
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_nfc:
                Intent it2 = new Intent();
                it2.setClass(this, MipcaActivityCapture.class);
                it2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // The scanned text comes back through onActivityResult and is used as the search
                // text.
                startActivityForResult(it2, SCANNIN_GREQUEST_CODE); // qr_codescan
                break;
            case R.id.btn_left:
                finish();
                break;
            case R.id.btn_right:
                Intent intent = new Intent(this, New_AddVipHYActivity.class);
                startActivityForResult(intent,ADDVIPSUCCESS);
                break;

            default:
                break;
        }
    }

    @Override         //接受注册成功回调
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads from page 1 with isRefres set, so the new member shows up in a freshly cleared
        // list.
        if (requestCode == ADDVIPSUCCESS && resultCode == RESULT_OK) {
            isRefres = true;
            PN = 1;
            requestData1();
        }
        if (requestCode == SCANNIN_GREQUEST_CODE && resultCode == RESULT_OK) {
            // Setting the text fires the TextWatcher, so the scanned code becomes a search on the
            // next poll.
            edtSearch.setText(data.getExtras().getString("result"));
        }
    }

    void requestData1() {
        // Showing the progress indicator on the UI thread lets requestData1 be called from the
        // polling thread as well as from callbacks.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showProgress();
            }
        });
        execute(new Runnable() {
            @Override
            public void run() {
                String methodID = "210020104_1";        //会员管理为210020104_1
                String InterfaceCode = "InterfaceCode";
                HashMap<String, Object> params = new HashMap<String, Object>();
                params.put(InterfaceCode, methodID);
                params.put("Name", searchStr);
                params.put("PN", PN + "");
                params.put("ShopId", app.mMDInfoBean.ID);
                HttpBean bean = HttpServer.getInstance().getDt(params);
                // Hands the HttpBean from the worker thread to postMessage.
                postMessage(bean);
            }
        });

    }

    void responseData1(HttpBean bean) {
        hideProgress();
        if (isRefres) {//新增会员后刷新时，清除掉原来的数据
            adapter.clean();
            isRefres = false;
        }
        if (bean.success) {
            String content = bean.content;
            //对获取到的内容进行解析
            JSONObject jsonObj = JSONObject.parseObject(content).getJSONObject("PageData");
            pageInfo = JSON.parseObject(jsonObj.toString(), PageInfo.class);
            beans = JSON.parseArray(jsonObj.getString("DataArr"), HYListbean.class);
            // Appends rather than replaces, so load-more pages accumulate in the adapter while
            // beans keeps only the latest page.
            adapter.addData(beans);
        }
        changeUI();

    }

    private void changeUI() {
        lv.stopLoadMore();
        lv.stopRefresh();
        // beans holds only the most recent response's page, so emptiness is judged by that page
        // alone.
        if (beans == null || beans.size() == 0) {
            lv.setVisibility(View.GONE);  // 使它不可见
            findViewById(R.id.tvEmpty).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.tvEmpty).setVisibility(View.GONE);
            lv.setVisibility(View.VISIBLE);
            // For example, with 20 rows loaded out of a total of 45, load-more stays on; at 45 of
            // 45 it is turned off.
            if (adapter.getCount() < pageInfo.getTotalNumber()) {
                lv.setPullLoadEnable(true);
            } else {
                lv.setPullLoadEnable(false);
            }
        }
        if (pageInfo != null) {
            tv2.setText(Utils.getContent(Integer.valueOf(pageInfo.getTotalNumber())));
        }
        adapter.notifyDataSetInvalidated();
    }

    void handlerMessage(Message msg) {
    }

    /**
     * Pull-to-refresh clears the current rows first, so page 1 replaces them instead of appending
     * to them.
     */
    public void onRefresh() {
        adapter.clean();
        this.PN = 1;
        requestData1();
    }

    public void onLoadMore() {
        // The next page is appended by responseData1 and keeps the current search text.
        this.PN++;
        requestData1();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the polling loop at its next check; onResume starts a new one.
        isTime = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        isTime = true;
        TimeTask();
    }

    private void TimeTask() {
        // Captures this loop's generation so that a later TimeTask call can retire it.
        final int gen = ++timeGen;
        MPools.pools.execute(new Runnable() {
            @Override
            public void run() {
                // Keeps running until the screen is paused or a newer loop takes over, sleeping
                // 1.5 seconds per pass.
                while (isTime && gen == timeGen) {
                    try {
                        Thread.sleep(1500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // The generation is checked again after the sleep, so a loop that was replaced
                    // while sleeping does not trigger a reload.
                    if (isEdit && gen == timeGen) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Clears the rows and reloads page 1; PN was already reset by
                                // onTextChanged.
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
    public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                            long arg3) {
        // Header rows shift positions: with one header, tapped position 3 maps to adapter index 2.
        int trP = position - lv.getHeaderViewsCount();
        HYListbean hyListbean = adapter.getBeans().get(trP);
        Intent it = new Intent(getApplicationContext(),
                New_HYdetailActivity.class);
        // Passing the bean as an extra requires HYListbean to be Serializable or Parcelable.
        it.putExtra("beans", hyListbean);
        startActivity(it);
    }
}
