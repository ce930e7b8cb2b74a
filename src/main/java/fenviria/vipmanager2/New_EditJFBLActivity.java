/*
 * Edits one points-rate entry: an amount of money, the points it earns, the rate derived from
 * them, and whether the entry is the default. The entry comes in as a JFChooseBean from the "jfbl"
 * extra. Text watchers on both input fields recompute the rate label as you type. Save posts the
 * values to the server and, when the default box is checked, sends a second request to mark the
 * entry as default. Delete posts the entry's ID. Each request runs through execute() off the UI
 * thread, and its result is handled back on the UI thread.
 */
package fenviria.vipmanager2;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import java.util.HashMap;

import fenviria.vipmanager.R;
import fenviria.vipmanager.bean.HttpBean;
import fenviria.vipmanager.data.HttpServer;
import fenviria.vipmanager.widget.Tab;
import fenviria.vipmanager2.bean.dianpu.JFChooseBean;
import fenviria.vipmanager2.utils.Utils;

//编辑积分倍率
public class New_EditJFBLActivity extends BaseActivity {

    private Tab mTab;
    private JFChooseBean jfbean;
    private EditText ed_money,ed_jf;
    private TextView tv_money,tv_jf,tv_pl;
    private CheckBox cbStatus;
    private Button btn_save,btn_delete;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_activity_edit_integratingrate);
        // The extra may be missing; initView checks for null, but every request later reads this
        // bean's ID.
        jfbean = (JFChooseBean) getIntent().getSerializableExtra("jfbl");
        mTab = (Tab) findViewById(R.id.tab);
        mTab.setTitle("编辑积分倍率");
        initView();
        intListner();
    }

    private void initView() {
        this.ed_money = (EditText) findViewById(R.id.ed_money);
        this.ed_jf = (EditText) findViewById(R.id.ed_jf);
        this.tv_money = (TextView) findViewById(R.id.tv_money);
        this.tv_jf = (TextView) findViewById(R.id.tv_jf);
        this.tv_pl = (TextView) findViewById(R.id.tv_bl);
        this.cbStatus = (CheckBox) findViewById(R.id.cbStatus);
        this.btn_save = (Button) findViewById(R.id.btn_save);
        this.btn_delete = (Button) findViewById(R.id.btn_delete);
        // The rate label starts at the stored RATE and is recalculated only after one of the two
        // fields changes.
        if (jfbean != null){
            ed_money.setText(jfbean.getMONEY());
            ed_jf.setText(jfbean.getINTEGRAL());
            tv_money.setText(jfbean.getMONEY());
            tv_jf.setText(jfbean.getINTEGRAL());
            tv_pl.setText(jfbean.getRATE());
            // Any nonzero ISDEF counts as the default entry.
            if (jfbean.getISDEF() == 0){
                cbStatus.setChecked(false);
            }else {
                cbStatus.setChecked(true);
            }
        }
    }

    private void intListner() {
        btn_save.setOnClickListener(this);
        btn_delete.setOnClickListener(this);
        // Both watchers call nodifyDataChange after every edit, so the two echo labels and the
        // rate always follow the fields.
        ed_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                nodifyDataChange();
            }
        });
        ed_jf.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                nodifyDataChange();
            }
        });
    }
    /**
     * Parses both fields as floats and shows rate = points / money, e.g. money "100" and points
     * "250" give 2.5, formatted by Utils.get2Point.
     */
    private void nodifyDataChange() {
        String money = ed_money.getText().toString().trim();
        String jf = ed_jf.getText().toString().trim();
        // Empty or unparsable text such as "1.2.3" counts as 0 instead of throwing.
        float fMoney = 0;
        if (!TextUtils.isEmpty(money)){
            try {
                fMoney = Float.parseFloat(money);
            } catch (NumberFormatException e) {
                fMoney = 0;
            }
        }
        float fJf = 0;
        if (!TextUtils.isEmpty(jf)){
            try {
                fJf = Float.parseFloat(jf);
            } catch (NumberFormatException e) {
                fJf = 0;
            }
        }
        // Float-to-string concatenation, so an input of "100" is shown as "100.0".
        tv_money.setText(fMoney+"");
        tv_jf.setText(fJf+"");
        // A zero amount would make the division infinite or NaN, so the rate falls back to "0".
        if (fMoney != 0.0){
            float bl = fJf / fMoney;
            tv_pl.setText(Utils.get2Point(bl).toString());
        }else {
            tv_pl.setText("0");
        }

        if (fMoney == 0.0){
            tv_pl.setText("0");
        }
    }




    @Override
    public void onClick(View v) {
        // R.id.btn_left closes the screen without returning a result.
        switch(v.getId()){
            case R.id.btn_save:
                requestData1();
                break;
            case R.id.btn_delete:
                requestData3();
                break;
            case R.id.btn_left:
                finish();
                break;
        }
    }

    /**
     * Deletes the entry by ID on a worker thread. postMessage3 takes the reply.
     */
    private void requestData3() {
        showProgress();
        execute(new Runnable() {
            @Override
            public void run() {
                HashMap<String,Object> map = new HashMap<String, Object>();
                map.put("InterfaceCode","21002060404");
                map.put("ID", Utils.getContent(jfbean.getID()));
                HttpBean bean = HttpServer.getInstance().getDt(map);
                postMessage3(bean);
            }
        });
    }

    /**
     * Hides the progress indicator on the UI thread. On success it returns RESULT_OK so the caller
     * can refresh, and on failure it shows the server message and keeps the screen open.
     */
    private void postMessage3(final HttpBean bean) {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideProgress();
                if (bean.success) {
                    hideProgress();
                    showToast("成功删除");
                    setResult(RESULT_OK);
                    finish();
                }else {
                    showToast(bean.message);
                }
            }
        });
    }

    /**
     * Saves the edited amounts. The reply is handed to postMessage.
     */
    @Override
    void requestData1() {
        showProgress();
        execute(new Runnable() {
            @Override
            public void run() {
                HashMap<String,Object> map = new HashMap<String, Object>();
                map.put("InterfaceCode","21002060403");
                map.put("ID", Utils.getContent(jfbean.getID()));
                map.put("Money",ed_money.getText().toString().trim());
                map.put("Integral",ed_jf.getText().toString().trim());
                // Sends the text of the rate label, meaning the last computed rate or, if nothing
                // was edited, the stored RATE.
                map.put("Rate",tv_pl.getText().toString().trim());
                map.put("Name","");
                HttpBean bean = HttpServer.getInstance().getDt(map);
                postMessage(bean);
            }
        });
    }

    @Override
    void handlerMessage(Message msg) {

    }

    @Override
    void responseData1(HttpBean bean) {
        Log.i("fbr",bean.content);
        hideProgress();
        if (bean.success){
            if (cbStatus.isChecked()){
                requestData2();
            }else {
                showToast("保存成功");
                setResult(RESULT_OK);
                finish();
            }

        }else {
            AlertDialog dialog = new AlertDialog.Builder(this)
                    .setMessage(bean.message)
                    .setPositiveButton("确定", null)
                    .create();
            dialog.show();
            if (cbStatus.isChecked()){
                requestData2();
            }
            setResult(RESULT_OK);
        }
    }
    /**
     * Marks this entry as the default. It starts no progress indicator of its own, since
     * responseData1 has already hidden it.
     */
    private void requestData2(){
        execute(new Runnable() {
            @Override
            public void run() {
                HashMap<String,Object> map = new HashMap<String, Object>();
                map.put("InterfaceCode","21002060405");
                map.put("ID", Utils.getContent(jfbean.getID()));
                HttpBean bean = HttpServer.getInstance().getDt(map);
                postMessage1(bean);
            }
        });
    }

    /**
     * Closes with RESULT_OK only when setting the default succeeds.
     */
    private void postMessage1(final HttpBean bean) {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideProgress();
                if (bean.success){
                    showToast("设置默认成功");
                    setResult(RESULT_OK);
                    finish();
                }else {
                    showToast(bean.message);
                }
            }
        });
    }
}
