/*
 * Edits one discount type passed in under the "zktype" extra. The form is filled from that bean.
 * Saving checks both fields and posts the name and rate with the type's ID, and a checked status
 * box then sends a second request that makes the type the default. Deleting posts only the ID. The
 * save reply comes back through responseData1, while the default and delete replies reach
 * handlerMessage keyed by the code given to postMessage. Each success sets RESULT_OK and closes
 * the screen.
 */
package fenviria.vipmanager2;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.util.HashMap;

import fenviria.vipmanager.R;
import fenviria.vipmanager.bean.HttpBean;
import fenviria.vipmanager.data.HttpServer;
import fenviria.vipmanager2.bean.dianpu.DiscountTypeBean;
import fenviria.vipmanager2.utils.Utils;

public class New_EditZKTypeActivity extends BaseActivity {

    /**
     * Message code for the set-default reply, which lets handlerMessage tell it apart from the
     * delete reply posted with 12347.
     */
    private static final int FLAG_DEF = 31234;
    private EditText mEt_zkname, mEt_zknum;
    private TextView btn_save, btn_delete;
    private CheckBox cbStatus;
    /**
     * Type being edited, read once from the intent; all three requests read its ID, so each one
     * depends on the screen having been opened with this extra.
     */
    private DiscountTypeBean disBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_activity_edit_zktype);

        bindView();
        initView();
    }

    private void initView() {
        // Without the extra the fields keep their layout contents and nothing is preselected.
        disBean = (DiscountTypeBean) getIntent().getSerializableExtra("zktype");
        if (disBean != null) {
            mEt_zkname.setText(disBean.getNAME());
            mEt_zknum.setText(disBean.getRATE());
            // The box is only ever set to checked here, never cleared, so an ISDEF other than "1"
            // leaves the checkbox in its layout state.
            if (disBean.getISDEF().equals("1")) {
                cbStatus.setChecked(true);
            }
        }
    }

    private void bindView() {
        mEt_zkname = (EditText) findViewById(R.id.et_zkname);
        mEt_zknum = (EditText) findViewById(R.id.et_zknum);
        cbStatus = (CheckBox) findViewById(R.id.cbStatus);
        btn_save = (TextView) findViewById(R.id.btn_save);
        btn_delete = (TextView) findViewById(R.id.btn_delete);
        // The activity itself is the listener, so both buttons are routed through onClick by view
        // id.
        btn_save.setOnClickListener(this);
        btn_delete.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_save:

                checkData();


                break;
            case R.id.btn_delete:
                deleteData();
                break;

            case R.id.btn_left:
                finish();
                break;

            default:
                break;
        }
    }

    /**
     * The name is checked before the rate, so only the first missing field is reported; for
     * example a name of "VIP" with a blank rate shows the rate prompt and sends nothing.
     */
    private void checkData() {
        String name = mEt_zkname.getText().toString().trim();
        String num = mEt_zknum.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            showToast("请输入折扣类型");
        } else if (TextUtils.isEmpty(num)) {
            showToast("请输入折扣系数");
        } else {
            requestData1();
        }
    }

    @Override
    void requestData1() {
        showProgress();
        execute(new Runnable() {
            @Override
            public void run() {
                HashMap<String, Object> map = new HashMap<>();
                map.put("InterfaceCode", "21002060203");
                map.put("ID", disBean.getID());
                // The fields are read again inside the task rather than passed from checkData,
                // trimmed the same way.
                map.put("Name", mEt_zkname.getText().toString().trim());
                map.put("Rate", mEt_zknum.getText().toString().trim());
                map.put("Remark", "");
                HttpBean bean = HttpServer.getInstance().getDt(map);
                postMessage(bean);
            }
        });
    }

    @Override
    void responseData1(HttpBean bean) {
        Log.e("fbr", bean.toString());
        if (bean.success) {
            if (cbStatus.isChecked()) {
                requestData2();
            } else {
                Toast.makeText(New_EditZKTypeActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
                setResult(RESULT_OK);
                finish();
            }
        } else {
            Toast.makeText(New_EditZKTypeActivity.this, "" + bean.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    private void requestData2() {
        execute(new Runnable() {
            @Override
            public void run() {
                HashMap<String, Object> map = new HashMap<>();
                map.put("InterfaceCode", "21002060205");
                map.put("ID", Utils.getContent(disBean.getID()));
                HttpBean bean = HttpServer.getInstance().getDt(map);
                postMessage(bean, FLAG_DEF);
            }
        });
    }

    /**
     * Sends as soon as the button is pressed, and its reply is posted with 12347, the code
     * handlerMessage matches for the delete outcome.
     */
    private void deleteData() {
        showProgress();
        execute(new Runnable() {
            @Override
            public void run() {
                HashMap<String, Object> map = new HashMap<>();
                map.put("InterfaceCode", "21002060204");
                map.put("ID", disBean.getID());
                HttpBean bean = HttpServer.getInstance().getDt(map);
                postMessage(bean, 12347);
            }
        });
    }

    @Override
    void handlerMessage(Message msg) {
        // The progress indicator is hidden before the switch, so it is hidden for every message
        // code, including ones that match no case.
        hideProgress();
        switch (msg.what) {
            case FLAG_DEF:
                final HttpBean bean1 = (HttpBean) msg.obj;
                if (bean1.success) {
                    showToast("设置默认成功!");
                    setResult(RESULT_OK);
                    finish();
                } else {
                    showToast(bean1.getMessage());
                }
                break;
            case 12347:
                final HttpBean bean = (HttpBean) msg.obj;
                if (bean.success) {
                    showToast("删除成功!");
                    setResult(RESULT_OK);
                    finish();
                } else {
                    showToast(bean.getMessage());
                }
                break;

            default:
                break;
        }
    }


}
