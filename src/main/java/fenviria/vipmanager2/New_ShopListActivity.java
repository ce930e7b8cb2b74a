/*
 * Loads the shop list for the user passed in as UserManagerBean and shows it in a
 * ShopChooseAdapter. The request starts in onCreate after the adapter is attached, and the
 * ShopList array from the reply is added to that adapter. Save returns adapter.getReturnBeans() to
 * the caller under the ShopBean key with RESULT_OK.
 */
package fenviria.vipmanager2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

import fenviria.vipmanager.R;
import fenviria.vipmanager.bean.HttpBean;
import fenviria.vipmanager.data.HttpServer;
import fenviria.vipmanager2.adapter.newadapter.ShopChooseAdapter;
import fenviria.vipmanager2.bean.dianpu.ShopBean;
import fenviria.vipmanager2.bean.dianpu.UserManagerBean;

public class New_ShopListActivity extends BaseActivity {

    private UserManagerBean userBean;
    private List<ShopBean> beans;
    private ListView lv;
    private ShopChooseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_activity_shop);
        // The extra may be absent; the request then sends an empty UserID.
        userBean = (UserManagerBean) getIntent().getSerializableExtra("UserManagerBean");
        initView();
        requestData1();
    }

    private void initView() {
        adapter = new ShopChooseAdapter(this);
        lv = (ListView) findViewById(R.id.lv);
        lv.setAdapter(adapter);
        findViewById(R.id.btn_save).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_left:
                finish();
                break;
            case R.id.btn_save:
                Intent data = new Intent();
                // The result is cast to Serializable so it can go into the intent as a single
                // extra.
                data.putExtra("ShopBean", (Serializable) adapter.getReturnBeans());
                setResult(Activity.RESULT_OK, data);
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
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("InterfaceCode", "2100104");
                map.put("UserID", userBean == null ? "" : userBean.getUSERID());
                map.put("List", "");
                map.put("ShopList", "");
                HttpBean bean = HttpServer.getInstance().getDt(map);
                postMessage(bean);
            }
        });
    }

    @Override
    void responseData1(HttpBean bean) {
        hideProgress();
        Log.e("DebugTag", bean.toString() + "");
        // A failed reply only hides progress and leaves the list as it was.
        if (bean.success) {
            String content = bean.content;
            JSONObject obj = JSONObject.parseObject(content);
            String str = obj.getString("ShopList");
            beans = JSON.parseArray(str, ShopBean.class);
            adapter.addData(beans);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    void handlerMessage(Message msg) {

    }
}
