/*
 * Shows a paged statistics list with summary totals, queried either by the search box text or by a
 * filter chosen in New_FilterActivity. requestData1 builds the request from searchStr or fBean,
 * depending on searchFlag, and adds the page number pn; responseData1 appends the returned rows
 * and updates paging and totals through changUI. Typing does not send a request itself: the
 * watcher only sets isEdit, and a polling loop started in onResume reloads from page one when it
 * sees it. Pull-to-refresh restarts at page one, while load-more advances pn, which is rolled back
 * if that page fails.
 */
package fenviria.vipmanager2;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.List;

import fenviria.vipmanager.R;
import fenviria.vipmanager.bean.HttpBean;
import fenviria.vipmanager.data.HttpServer;
import fenviria.vipmanager.utils.MPools;
import fenviria.vipmanager.widget.Tab;
import fenviria.vipmanager2.adapter.newadapter.HYYCCountAdapter;
import fenviria.vipmanager2.bean.baobiao.DataInfo;
import fenviria.vipmanager2.bean.baobiao.FilterBean;
import fenviria.vipmanager2.bean.baobiao.HYYCCountBean;
import fenviria.vipmanager2.bean.baobiao.PageInfo;
import fenviria.vipmanager2.utils.Utils;
import fenviria.vipmanager2.views.XListView;

public class New_ValidityTimeActivity extends BaseActivity implements XListView.XListViewListener{

    /**
     * Set by the text watcher and cleared on the UI thread once the poller has started a reload.
     */
    protected boolean isEdit;
    private EditText edtSearch;
    private String searchStr="";
    XListView lv;
    /**
     * 1-based page number sent as PN; a new search or a refresh resets it to 1.
     */
    private int pn=1;
    /**
     * Holds only the rows of the latest response, not the accumulated list; changUI uses it to
     * decide visibility.
     */
    private List<HYYCCountBean> beans;
    private PageInfo pageInfo;
    private DataInfo dataInfo;
    private TextView tv_price,tv2,tv_price2;
    private LinearLayout llbottom;
    private HYYCCountAdapter hyycCountAdapter;
    private Tab mTab;
    private static final int BACK = 331;
    private FilterBean fBean;
    /**
     * While true, requests use fBean, so fBean must be non-null then. Editing the search text
     * resets it, so later requests go back to the search text.
     */
    private boolean searchFlag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_activity_search_listview);
        initView();
        requestData1();
    }

    private void initView() {
        hyycCountAdapter = new HYYCCountAdapter(this,2);
        llbottom = (LinearLayout) findViewById(R.id.ll_bottom1);
        llbottom.setVisibility(View.VISIBLE);
        mTab = (Tab) findViewById(R.id.tab);
        mTab.setTitle("有效时段统计");
        mTab.setRigthImageFiling(R.drawable.ic_sx);
        mTab.setBtnRightAddListener(this);
        lv = (XListView) findViewById(R.id.listView);
        tv2=(TextView)findViewById(R.id.tv2);
        tv_price=(TextView)findViewById(R.id.tv_price);
        tv_price2=(TextView)findViewById(R.id.tv_price2);

        findViewById(R.id.re2).setVisibility(View.GONE);
        findViewById(R.id.re3).setVisibility(View.GONE);
        lv = (XListView) findViewById(R.id.listView);
        lv.setPullRefreshEnable(true);
        // Load-more starts off; changUI turns it on once a response shows that the server has more
        // rows than the adapter holds.
        lv.setPullLoadEnable(false);
        lv.setRefreshListViewListener(this);
        lv.setAdapter(hyycCountAdapter);
        setXUX(lv);

        // The polling task in TimeTask picks up the edit and reloads the list
        edtSearch = (EditText) findViewById(R.id.edt_Search);
        edtSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit switches back to text search from page one; the reload itself waits for
                // the poller.
                searchStr = s.toString();
                pn = 1;
                searchFlag = false;
                isEdit = true;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_left:
            finish();
            break;
        case R.id.img_add:
            showdialog();
            break;
        default:
            break;
        }
    }

    private void showdialog() {
        Intent it = new Intent(this, New_FilterActivity.class);
        // The current filter is passed along so the filter screen can open with it; the result
        // comes back in onActivityResult under request code BACK.
        if (fBean != null) {
            it.putExtra("fBean", fBean);
        }
        it.putExtra("position", 11);
        startActivityForResult(it, BACK);
    }

    @Override
    void requestData1() {
        execute(new Runnable() {

            @Override
            public void run() {
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("InterfaceCode", "21002070603");

                // Text mode sends the search text as VipCode and blanks the other fields; filter
                // mode takes each field from fBean and sends an empty string for any that is
                // unset.
                if (!searchFlag) {
                    map.put("Shops", "");
                    map.put("GoodsId", "");
                    map.put("VipCode", searchStr);
                    map.put("VipFlag", "");
                } else {
                    // 店铺
                    if (fBean.getShopId() != null) {
                        map.put("Shops", fBean.getShopId().getSHOPID());
                    } else {
                        map.put("Shops", "");
                    }
                    // 产值
                    if (fBean.getCzBean() != null) {
                        map.put("GoodsId", fBean.getCzBean().getNAME());
                    } else {
                        map.put("GoodsId", "");
                    }
                    // 会员
                    map.put("VipCode", Utils.getContent(fBean.getVipFilter()));
                    map.put("VipFlag", Utils.getContent(fBean.getVipFlag()));
                }
                map.put("PN", pn + "");
                map.put("PageData", "");
                map.put("VipCount", "");

                HttpBean bean = HttpServer.getInstance().getDt(map);
                // The network call runs on a worker thread, so the bean goes to postMessage
                // instead of updating views here.
                postMessage(bean);
            }
        });
    }

    @Override
    void responseData1(HttpBean bean) {
    	Log.e("wangqin",bean.toString());
        if (bean.success) {
            String content = bean.content;
            // Totals are parsed from the top level of the content, while paging info and rows come
            // from its PageData object; rows are appended, so anything that starts over must clean
            // the adapter first.
            JSONObject jsonObj = JSONObject.parseObject(content);
            jsonObj = jsonObj.getJSONObject("PageData");
            pageInfo = JSON.parseObject(jsonObj.toString(), PageInfo.class);
            dataInfo = JSON.parseObject(content, DataInfo.class);
            beans = JSON.parseArray(jsonObj.getString("DataArr"),
            		HYYCCountBean.class);
            hyycCountAdapter.addData(beans);
        } else if (pn > 1) {
            pn -= 1;
        }
        changUI();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == BACK && resultCode == RESULT_OK) {
            fBean = (FilterBean) data.getSerializableExtra("fBean");
            // Order matters: clearing the text runs the watcher, which sets isEdit and resets
            // searchFlag to false, so searchFlag is set afterwards to keep the new filter active,
            // and the pending isEdit makes the poller reload from page one with fBean.
            edtSearch.setText("");
            searchFlag = true;
        }
    }

    @Override
    public void onRefresh() {
        // Cleared first because responseData1 appends to the adapter.
        hyycCountAdapter.clean();
        pn = 1;
        requestData1();
    }

    @Override
    public void onLoadMore() {
        pn += 1;
        requestData1();
    }

    private void changUI() {
        lv.stopLoadMore();
        lv.stopRefresh();
        // Decided from the latest page alone, so an empty later page hides the list even if
        // earlier rows are still in the adapter.
        if (beans == null || beans.size() == 0) {
            lv.setVisibility(View.GONE);
        } else {
            lv.setVisibility(View.VISIBLE);
            // Load-more stays on while fewer rows are held than the server total: 20 of 45 enables
            // it, 45 of 45 turns it off.
            if (hyycCountAdapter.getCount() < pageInfo.getTotalNumber()) {
                lv.setPullLoadEnable(true);
            } else {
                lv.setPullLoadEnable(false);
            }
        }
        if (dataInfo != null) {
            tv2.setText(Utils.getContent(dataInfo.getVipCount()));
            tv_price.setText(Utils.getContent(dataInfo.getTotalMoney()));
            tv_price2.setText(Utils.getContent(dataInfo.getTotalIntegral()));
        }

		hyycCountAdapter.notifyDataSetChanged();
    }

    @Override
    void handlerMessage(Message msg) {

    }

    /**
     * isTime stops the poller on pause; timeGen numbers each started loop so that only the newest
     * one keeps running.
     */
    private volatile boolean isTime=true;
    private volatile int timeGen;
    private void TimeTask() {
        // If the screen is paused and resumed within one sleep, the old loop would still see
        // isTime true; the bumped timeGen makes it see gen != timeGen and exit, so loop 1 ends
        // once onResume starts loop 2.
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
                    // Checked every 1500 ms, so several edits within one interval give a single
                    // reload, which is run on the UI thread because it touches the adapter and
                    // views.
                    if (isEdit && gen == timeGen) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                hyycCountAdapter.clean();
                                hyycCountAdapter.notifyDataSetInvalidated();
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
        isTime=false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        isTime=true;
        TimeTask();
    }
}
