/*
 * Form for adding or editing one product unit, and for deleting an existing one. If the intent
 * carries an SPUnitBean, the screen opens in edit mode with the fields filled in. Without it, a
 * new bean with an empty ID is created, and that empty ID later marks a save as an add. Save
 * replies go to responseData1 and delete replies to handlerMessage; each success sets RESULT_OK
 * and closes the screen, which makes the list screen reload.
 */
package fenviria.vipmanager2;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

import java.util.HashMap;

import fenviria.vipmanager.R;
import fenviria.vipmanager.bean.HttpBean;
import fenviria.vipmanager.data.HttpServer;
import fenviria.vipmanager.widget.Tab;
import fenviria.vipmanager2.bean.dianpu.SPUnitBean2;

public class New_SPUnitSettingActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Never null after onCreate: it is either the passed-in unit or a new one with an empty ID.
     */
    SPUnitBean2 spUnitBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_activity_spunitsetting);
        findViewById(R.id.btn_left).setOnClickListener(this);
        findViewById(R.id.btn_right).setOnClickListener(this);
        //删除数据-btn1
        findViewById(R.id.btn1).setOnClickListener(this);

        spUnitBean = (SPUnitBean2) getIntent().getSerializableExtra("SPUnitBean");
        if (spUnitBean == null) {
            ((Tab) findViewById(R.id.tab)).setTitle("新增商品单位");
        }

        if (spUnitBean != null) {
            ((EditText) findViewById(R.id.edt_Name)).setText(spUnitBean.getNAME());
            ((EditText) findViewById(R.id.edt_Content)).setText(spUnitBean.getREMARK());
        } else {
            spUnitBean = new SPUnitBean2();
            spUnitBean.setID("");
            // A new unit has nothing to delete yet, so the delete button is hidden.
            findViewById(R.id.btn1).setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_left://左上角---返回
                finish();
                break;
            case R.id.btn_right:
                //设置请求
                requestData1();
                break;
            case R.id.btn1:
                //删除商品单位
                requestDelete();
                break;
        }
    }

    @Override
    void requestData1() {
        // Copies the form into the bean first, so the name check and the request both see what the
        // user typed.
        spUnitBean.setNAME(((EditText) findViewById(R.id.edt_Name)).getText().toString());
        spUnitBean.setREMARK(((EditText) findViewById(R.id.edt_Content)).getText().toString());
        // Only an exactly empty name is refused; a name made of spaces passes.
        if (spUnitBean.getNAME().equals("")) {
            showToast("单位名称不能为空!");
            return;
        } else if (spUnitBean.getID().equals("")) {
            // Add and edit send the same interface code and the same fields, differing only in the
            // id value, which is empty on this branch.
            execute(new Runnable() {
                @Override
                public void run() {
                    HashMap<String, Object> map = new HashMap<String, Object>();
                    map.put("InterfaceCode", "2100206102");
                    map.put("id", "" + spUnitBean.getID());
                    map.put("Name", "" + spUnitBean.getNAME());
                    map.put("Remark", "" + spUnitBean.getREMARK());
                    HttpBean bean = HttpServer.getInstance().getDt(map);
                    postMessage(bean);
                }
            });
        } else {
            execute(new Runnable() {
                @Override
                public void run() {
                    HashMap<String, Object> map = new HashMap<String, Object>();
                    map.put("InterfaceCode", "2100206102");
                    map.put("id", "" + spUnitBean.getID());
                    map.put("Name", "" + spUnitBean.getNAME());
                    map.put("Remark", "" + spUnitBean.getREMARK());
                    HttpBean bean = HttpServer.getInstance().getDt(map);
                    postMessage(bean);
                }
            });
        }
    }

    @Override
    void responseData1(HttpBean bean) {
        hideProgress();
        // The ID is unchanged by the request, so an empty ID here selects the add message over the
        // edit message.
        if (bean.success && spUnitBean.getID().equals("")) {
            showToast("添加成功!");
            setResult(Activity.RESULT_OK);
            finish();
        } else if (bean.success && !spUnitBean.getID().equals("")) {
            showToast("修改成功!");
            setResult(Activity.RESULT_OK);
            finish();
        } else if (!bean.success) {
            showToast(bean.getMessage());
        }
    }

    /**
     * Deletes the unit by its ID through interface 2100206103, shared with the list screen's
     * delete.
     */
    void requestDelete() {
        showProgress();
        execute(new Runnable() {
            @Override
            public void run() {
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("InterfaceCode", "2100206103");
                map.put("id", "" + spUnitBean.getID());
                HttpBean bean = HttpServer.getInstance().getDt(map);
                // FLAG_DELETE routes the reply to handlerMessage, not responseData1.
                postMessage(bean, FLAG_DELETE);
            }
        });
    }

    @Override
    void handlerMessage(Message msg) {
        hideProgress();
        // Only delete replies are handled here; any other message just hides progress.
        if (msg.what == FLAG_DELETE) {
            HttpBean bean = (HttpBean) msg.obj;
            if (bean.success) {
                showToast("删除成功!");
                setResult(Activity.RESULT_OK);
                finish();
            } else
                showToast(bean.getMessage());
        }
    }
}
