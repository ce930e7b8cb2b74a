/*
 * Lets the user pick one card item for a member and returns it to the caller. The CardType extra
 * chooses between two card kinds; it sets the title and the InterfaceCode of the request that
 * requestData1 sends, with the member's ID, on a worker thread. responseData1 parses the "List"
 * array into ObjCount items and changUI hands them to the adapter. Tapping a row puts that item in
 * the result under "xfxm" with RESULT_OK and finishes.
 */
package fenviria.vipmanager2;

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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import fenviria.vipmanager.R;
import fenviria.vipmanager.bean.HttpBean;
import fenviria.vipmanager.data.HttpServer;
import fenviria.vipmanager.widget.Tab;
import fenviria.vipmanager2.adapter.newadapter.JCCardChooseAdapter;
import fenviria.vipmanager2.bean.dianpu.JZFSBean;
import fenviria.vipmanager2.bean.dianpu.ObjCount;
import fenviria.vipmanager2.views.XListView;

public class New_ChooseJCCardActivity extends BaseActivity implements XListView.XListViewListener {
    private Tab tab;
    private Button mBtnSave;
    private XListView lv;
    private TextView tvNoData;

    private JCCardChooseAdapter adapter;
    private List<ObjCount> objs;
    private ArrayList<String> list;

    private JZFSBean jzBean;

    private int cardType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_activity_listview);
        // A missing CardType defaults to 1. The value 1 selects the first title and interface
        // code; any other value selects the second.
        cardType = getIntent().getIntExtra("CardType", 1);
        tab = (Tab) findViewById(R.id.tab);
        mBtnSave = (Button) findViewById(R.id.btn);
        tvNoData = (TextView) findViewById(R.id.tv_no_data);
        lv = (XListView) findViewById(R.id.listview);
        // Selection works only by tapping a row, since the save button stays hidden.
        mBtnSave.setVisibility(View.GONE);
        initView();
        if (cardType == 1) {
            showJCCard();
        } else {
            showSDCard();
        }
        // jzBean must be read before requestData1, because the worker reads its ID for VipId.
        jzBean = (JZFSBean) getIntent().getSerializableExtra("jzBean");
        requestData1();
    }

    private void showSDCard() {
        tab.setTitle("时段卡选择");
        mBtnSave.setText("充值时段卡");
    }

    private void showJCCard() {
        tab.setTitle("计次卡选择");
        mBtnSave.setText("充值计次卡");
    }

    private void initView() {
        //下拉刷新
        lv.setPullLoadEnable(false);
        lv.setPullRefreshEnable(false);
        adapter = new JCCardChooseAdapter(this);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // ListView positions count header rows, so the header count is subtracted to index
                // objs; with one header, position 1 maps to objs[0].
                int i = position - lv.getHeaderViewsCount();
                ObjCount objCount = objs.get(i);
                Intent data = new Intent();
                data.putExtra("xfxm", objCount);
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }

    private void onLoad() {
        lv.stopRefresh();
        lv.stopLoadMore();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_left:
                finish();
                break;
        }

    }

    @Override
    void requestData1() {
        showProgress();
        execute(new Runnable() {
            @Override
            public void run() {
                HashMap<String, Object> map = new HashMap<>();
                if (cardType == 1) {
                    map.put("InterfaceCode", "210020506");
                } else {
                    map.put("InterfaceCode", "210020510");
                }
                map.put("VipId", jzBean.getID());
                map.put("List", "");
                HttpBean bean = HttpServer.getInstance().getDt(map);
                postMessage(bean);
            }
        });
    }

    @Override
    void responseData1(HttpBean bean) {
        Log.e("zhangsan", bean.toString());
        // On failure objs keeps its previous value, which is null on the first load, so changUI
        // adds nothing but still refreshes the adapter.
        if (bean.success) {
            String content = bean.content;
            objs = JSON.parseArray(JSONObject.parseObject(content)
                    .getString("List"), ObjCount.class);
        }
        changUI();
        hideProgress();
    }

    private void changUI() {
        // The list is made visible only when at least one item came back; otherwise its visibility
        // is left as it was.
        if (objs != null && objs.size() > 0) {
            adapter.addData(objs);
            lv.setVisibility(View.VISIBLE);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    void handlerMessage(Message msg) {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }

}
