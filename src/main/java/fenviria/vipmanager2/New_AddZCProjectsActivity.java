/*
 * Adds a new expense project from a name and a remark typed by the user. The save button calls
 * requestData1 directly, which checks the name itself and then sends the request on a background
 * task. responseData1 finishes with RESULT_OK only when the call succeeded and the response
 * content contains OutId.
 */
package fenviria.vipmanager2;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import java.util.HashMap;

import fenviria.vipmanager.R;
import fenviria.vipmanager.bean.HttpBean;
import fenviria.vipmanager.data.HttpServer;
import fenviria.vipmanager.widget.Tab;

/**
 * 新增支出项目
 */
public class New_AddZCProjectsActivity extends BaseActivity {
    private Tab mTab;
    private EditText mEtProject;
    private EditText mEtRemark;
    private Button mBt_save;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_activity_add_zc_project);

        initView();
    }

    private void initView() {
        mBt_save= (Button) findViewById(R.id.bt_save);
        mBt_save.setOnClickListener(this);
        mEtProject= (EditText) findViewById(R.id.etProject);
        mEtRemark= (EditText) findViewById(R.id.etRemark);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_save:
                requestData1();
                break;
            case R.id.btn_left://返回
                finish();
        }
    }

    @Override
    void requestData1() {
        // Only the project name is required; a blank remark is sent as an empty string. No
        // progress indicator is shown for this request.
        if (TextUtils.isEmpty(mEtProject.getText().toString().trim())){
            showToast("请输入支出项目");
        }else {
            execute(new Runnable() {
                @Override
                public void run() {
                    HashMap<String,Object> map=new HashMap<>();
                    map.put("InterfaceCode","210020803");
                    map.put("Name",mEtProject.getText().toString().trim());
                    map.put("Remark",mEtRemark.getText().toString().trim());
                    HttpBean bean = HttpServer.getInstance().getDt(map);
                    postMessage(bean);
                }
            });
        }
    }

    @Override
    void responseData1(HttpBean bean) {
        Log.i("applog",bean.toString());
        // Success needs both the success flag and the OutId text in the content; otherwise no
        // toast appears and the screen stays open.
        if (bean.success&&bean.content.contains("OutId")){
            showToast("保存成功");
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    void handlerMessage(Message msg) {

    }
}
