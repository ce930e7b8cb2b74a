/*
 * Creates or edits a payment account, and can make it the default or delete it. A
 * ChoosePayModeBean passed as the "mode" extra switches the screen into edit mode: the fields are
 * filled and the delete button and default checkbox are shown. Without that extra the screen adds
 * a new account. Saving goes through checkData, which may send the save request, the set-default
 * request, or both, each on its own background task. The save result arrives in responseData1,
 * while set-default and delete results are posted with a tag and sorted by msg.what in
 * handlerMessage; each of the three sets RESULT_OK and closes the screen on success.
 */
package fenviria.vipmanager2;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import java.util.HashMap;

import fenviria.vipmanager.R;
import fenviria.vipmanager.bean.HttpBean;
import fenviria.vipmanager.data.HttpServer;
import fenviria.vipmanager.widget.Tab;
import fenviria.vipmanager2.bean.dianpu.ChoosePayModeBean;
import fenviria.vipmanager2.utils.Utils;

public class New_AddZHActivity extends BaseActivity {
    /**
     * Message tag for the set-default result; handlerMessage compares msg.what against it
     * alongside FLAG_DELETE, so the two values must differ.
     */
    private static final int FLAG_DEF  = 21234;
    private Tab tab;
    private EditText ed_name, ed_bz;
    private CheckBox cbStatus;
    private Button btn;
    private Button btn_delete;
    /**
     * The account being edited, or null when adding; it decides the screen's mode and supplies the
     * ID sent with each request.
     */
    private ChoosePayModeBean netData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_zh);
        netData = (ChoosePayModeBean) getIntent().getSerializableExtra("mode");
        initView();
    }

    private void initView() {
        tab = (Tab) findViewById(R.id.tab);
        ed_name = (EditText) findViewById(R.id.ed_name);
        ed_bz = (EditText) findViewById(R.id.ed_bz);
        cbStatus= (CheckBox) findViewById(R.id.cbStatus);
        btn = (Button) findViewById(R.id.btn);
        btn_delete = (Button) findViewById(R.id.btn_delete);
        btn.setOnClickListener(this);
        btn_delete.setOnClickListener(this);

        //新增的时候隐藏
        if (netData != null) {
            tab.setTitle("编辑账户");
            btn.setText("保存");
            btn_delete.setVisibility(View.VISIBLE);
            cbStatus.setVisibility(View.VISIBLE);

            // An account whose remark contains the built-in marker gets read-only name and remark
            // fields and a delete button that stops responding to clicks, and its remark is shown
            // with a not-editable suffix.
            if (netData.getREMARK()!=null&&netData.getREMARK().contains("系统内置")){
                ed_name.setEnabled(false);
                ed_bz.setEnabled(false);
                btn_delete.setClickable(false);
                ed_bz.setText(netData.getREMARK()+"不可修改");
            }else {
                ed_bz.setText(netData.getREMARK());
            }

            ed_name.setText(netData.getNAME());
            // ISDEF is compared as the string "1"; any other value leaves the checkbox unchecked.
            if (netData.getISDEF().equals("1")) {
                cbStatus.setChecked(true);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn://保存
                checkData();
                break;
            case R.id.btn_delete:
                deleteData();
                break;
            case R.id.btn_left:
                finish();
                break;
        }
    }

    private void checkData() {
        String name= ed_name.getText().toString().trim();
        String bz= ed_bz.getText().toString().trim();
        if(TextUtils.isEmpty(name)){
            Utils.toast("请输入名称");
        }else {
            // Built-in accounts skip the save request but can still be made the default below.
            if (netData!=null&&netData.getREMARK()!=null&&netData.getREMARK().contains("系统内置")){
                //系统内置不做保存操作
            }else {
                requestData1();
            }
            // The default request is sent separately from the save, so both can be running at
            // once, and whichever result succeeds first finishes the screen.
            if(cbStatus.isChecked()){
                requestData2();
            }
        }
    }
    @Override
    void requestData1() {//新增或编辑中的保存
        showProgress();
        execute(new Runnable() {
            @Override
            public void run() {
                HashMap<String,Object> map=new HashMap<String,Object>();
                map.put("InterfaceCode","21002060303");
                // The ID is empty when adding and the existing ID when editing, so this one
                // interface code serves both cases.
                map.put("ID",netData!=null ? netData.getID() : "");
                map.put("Name",ed_name.getText().toString().trim());
                map.put("Remark", Utils.getContent(ed_bz.getText().toString().trim()));
                HttpBean bean = HttpServer.getInstance().getDt(map);
                postMessage(bean);
            }
        });
    }

    @Override
    void responseData1(HttpBean bean) {//新增或者编辑中的保存
        Log.e("devlog", bean.toString());
        hideProgress();
        Utils.toast(bean.message);
        if (bean.success){
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * 设置默认账户
     * */
    private void requestData2() {
        // No progress indicator is started here, yet handlerMessage calls hideProgress when this
        // tagged result arrives.
        execute(new Runnable() {
            @Override
            public void run() {
                HashMap<String,Object> map=new HashMap<String,Object>();
                map.put("InterfaceCode","21002060305");
                map.put("ID", Utils.getContent(netData.getID()));
                HttpBean bean = HttpServer.getInstance().getDt(map);
                postMessage(bean,FLAG_DEF);
            }
        });
    }

    /**** 删除数据**/
    private void deleteData() {
        showProgress();
        execute(new Runnable() {
            @Override
            public void run() {
                HashMap<String,Object> map=new HashMap<String,Object>();
                map.put("InterfaceCode","21002060304");
                // The ID is sent as-is, unlike the Utils.getContent wrapping used by the
                // set-default request.
                map.put("ID", netData.getID());
                HttpBean bean = HttpServer.getInstance().getDt(map);
                // FLAG_DELETE is the tag handlerMessage matches for the delete result.
                postMessage(bean, FLAG_DELETE);
            }
        });
    }

    /**
     * 设置默认成功,或者删除
     * **/
    @Override
    void handlerMessage(Message msg) {
        // hideProgress runs for every tagged message before the switch picks the branch.
        hideProgress();
        switch (msg.what) {
            // Both branches set RESULT_OK and finish on success; otherwise they show the server's
            // message and keep the screen open.
            case FLAG_DELETE://删除
                HttpBean bean = (HttpBean) msg.obj;
                if (bean.success){
                    showToast("删除成功!");
                    setResult(RESULT_OK);
                    finish();
                }else {
                    showToast(bean.getMessage());
                }
                break;
            case FLAG_DEF://设置默认
                HttpBean bean1= (HttpBean) msg.obj;
                if (bean1.success){
                    showToast("设置默认成功!");
                    setResult(RESULT_OK);
                    finish();
                }else {
                    showToast(bean1.getMessage());
                }
                break;
        }
    }
}
