/*
 * Adds a discount type from a name and a rate entered by the user. The add button runs checkData,
 * which requires both fields to be non-empty before calling requestData1. That method sends the
 * values on a background task with an empty ID and remark, and responseData1 closes the screen
 * with RESULT_OK on success.
 */
package fenviria.vipmanager2;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import java.util.HashMap;

import fenviria.vipmanager.R;
import fenviria.vipmanager.bean.HttpBean;
import fenviria.vipmanager.data.HttpServer;
import fenviria.vipmanager.widget.Tab;

public class New_AddZKTypeActivity extends BaseActivity {
    private Tab tab;
    private EditText et_zkname, et_zknum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_activity_add_zktype);
        initView();
    }

    private void initView() {
        tab = (Tab)findViewById(R.id.tab);
        tab.setTitle("新增折扣类型");
        et_zkname = (EditText) findViewById(R.id.et_zkname);
        et_zknum = (EditText) findViewById(R.id.et_zknum);
        findViewById(R.id.btn_add).setOnClickListener(this);
    }

    private void checkData() {
        // The text is not trimmed here, so a field holding only spaces passes this check and is
        // sent exactly as typed.
        if (TextUtils.isEmpty(et_zkname.getText().toString())) {
            Toast.makeText(this, "请填写折扣类型", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(et_zknum.getText().toString())) {
            Toast.makeText(this, "请填写折扣系数", Toast.LENGTH_SHORT).show();
        } else {
            requestData1();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_add:
                checkData();
                break;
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
                HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put("InterfaceCode", "21002060203");
                hashMap.put("ID", "");
                hashMap.put("Name", et_zkname.getText().toString());
                // Rate is sent as the raw text of the field, with no numeric parsing or range
                // check in this class.
                hashMap.put("Rate", et_zknum.getText().toString());
                hashMap.put("Remark", "");
                HttpBean httpBean = HttpServer.getInstance().getDt(hashMap);
                postMessage(httpBean);
            }
        });
    }

    @Override
    void responseData1(HttpBean bean) {
        hideProgress();
        Log.e("devlog", bean.toString());
        // On failure only the progress indicator is hidden; no toast is shown and the screen stays
        // open.
        if (bean.success) {
            Toast.makeText(this, "操作成功", Toast.LENGTH_SHORT).show();
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    void handlerMessage(Message msg) {

    }


}
