/*
 * Creates a new employee record or edits an existing one, using one save request for both and a
 * separate delete request. The launching intent sets the mode: an ActionType other than 1 switches
 * the title to editing and shows the delete button, and an employee extra triggers a detail fetch
 * (tag 12346) whose reply replaces mEmployee and fills the form. Saving checks name and staff
 * number, then sends the fields with the employee's ID, or an empty ID when there is none. The
 * shop row opens a shop picker that supplies shopid, and the birthday row edits a calendar kept
 * for the screen's life.
 */
package fenviria.vipmanager2;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import fenviria.vipmanager.R;
import fenviria.vipmanager.bean.HttpBean;
import fenviria.vipmanager.data.HttpServer;
import fenviria.vipmanager.widget.Tab;
import fenviria.vipmanager2.bean.dianpu.EmployeeBean;
import fenviria.vipmanager2.bean.dianpu.MDInfoBean;
import fenviria.vipmanager2.utils.DateUtil;

/**
 * 新增或编辑员工档案
 */
public class New_AddYGFileActivity extends BaseActivity {

    private EditText mEt_staffname;
    private EditText mEt_phone;
    private EditText mEt_staffno;
    private RadioGroup mRg_sex;
    private RadioButton mRb_male;
    private RadioButton mRb_famale;
    private LinearLayout mLl_shop;
    private EditText mEt_goodsunit;
    private TextView mTv_shop;
    private LinearLayout mLl_birthdate;
    private TextView mTv_birthdate;
    private EditText mEt_idCard;
    private EditText mEt_describe;
    private Button mBt_save;
    private Button mBt_delect;
    private Tab mTab;
    /**
     * Employee being edited; taken from the intent, then replaced by the fetched detail. Null
     * means a new record, which makes the save send an empty ID.
     */
    private EmployeeBean mEmployee;
    /**
     * Form snapshots taken in requestData1 and read by the background save.
     */
    private String name, code, position, remark, sex, shopid, shopname,
            idcardno, phone;
    /**
     * Birthday chosen in the dialog; it starts at the current time and keeps the last pick, so
     * reopening the dialog shows the previous choice.
     */
    Calendar birthdayCalenday;
    /**
     * Shared format for the birthday label, e.g. 2000-03-05; the same text is parsed back by
     * DateUtil.getLongFromString when saving.
     */
    SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * 操作类型为新增
     */
    int ActionType = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_activity_add_ygfile1);
        bindView();
    }

    /**
     * 绑定控件
     */
    private void bindView() {
        mTab = (Tab) findViewById(R.id.tab);
        mEt_staffname = (EditText) findViewById(R.id.et_staffname);
        mEt_phone = (EditText) findViewById(R.id.et_phone);

        mEt_staffno = (EditText) findViewById(R.id.et_staffno);
        mRg_sex = (RadioGroup) findViewById(R.id.rg_sex);
        mRb_male = (RadioButton) findViewById(R.id.rb_male);
        mRb_famale = (RadioButton) findViewById(R.id.rb_famale);
        mEt_goodsunit = (EditText) findViewById(R.id.et_goodsunit);
        mLl_shop = (LinearLayout) findViewById(R.id.ll_shop);
        mTv_shop = (TextView) findViewById(R.id.tv_shop);
        mLl_birthdate = (LinearLayout) findViewById(R.id.ll_birthdate);
        mTv_birthdate = (TextView) findViewById(R.id.tv_birthdate);
        mEt_idCard = (EditText) findViewById(R.id.et_idCard);
        mEt_describe = (EditText) findViewById(R.id.et_describe);
        mBt_save = (Button) findViewById(R.id.bt_save);
        mBt_delect = (Button) findViewById(R.id.bt_delect);

        Intent intent = getIntent();
        // A missing extra keeps 1, the add mode; any other value turns on the edit title and the
        // delete button.
        ActionType = intent.getIntExtra("ActionType", 1);
        if (ActionType != 1) {
            mTab.setTitle("编辑员工档案");
            mBt_delect.setVisibility(View.VISIBLE);
        }
        mLl_shop.setOnClickListener(this);
        mLl_birthdate.setOnClickListener(this);
        mBt_save.setOnClickListener(this);
        mBt_delect.setOnClickListener(this);
        birthdayCalenday = Calendar.getInstance();
        // The full record is fetched only when an employee is passed, and the form stays empty
        // until that reply arrives.
        mEmployee = (EmployeeBean) getIntent().getSerializableExtra("employee");
        if(mEmployee!=null){
            requestYGData();
        }
    }

    private void initYGView(){
        mEt_staffname.setText(mEmployee.getNAME());
        mEt_staffno.setText(mEmployee.getCODE());
        mEt_phone.setText(mEmployee.getMOBILENO());
        // Sex 1 checks male and any other value female, matching the 1/2 coding that requestData1
        // sends.
        mRg_sex.check(mEmployee.getSEX().equals("1") ? R.id.rb_male : R.id.rb_famale);
        // A birth date of 0 or less is treated as unset and leaves the label empty; otherwise it
        // is read as milliseconds and formatted with fmt. Only the label is filled, so
        // birthdayCalenday still holds its own value.
        if(mEmployee.getBIRTHDATE()>0){
            mTv_birthdate.setText(fmt.format(new Date(mEmployee.getBIRTHDATE())));
        }
        mEt_goodsunit.setText(mEmployee.getPOSITION());
        mEt_describe.setText(mEmployee.getREMARK());
        mEt_idCard.setText(mEmployee.getIDCARDNO());
        mTv_shop.setText(mEmployee.getSHOPNAME());
        // shopid is kept apart from the label because the save sends the shop's ID, not its name.
        shopid = mEmployee.getSHOPID();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_save:
                requestData1();
                break;
            case R.id.ll_shop:
                Intent intent = new Intent(getApplicationContext(),
                        New_MDInfoActivity.class);
                // isChose asks the shop list to return a selection; 12348 is the request code
                // matched in onActivityResult.
                intent.putExtra("isChose", true);
                startActivityForResult(intent, 12348);
                break;
            case R.id.ll_birthdate:
                showDateDialog();
                break;
            case R.id.bt_delect:
                requestDelete();
                break;
            case R.id.btn_left:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 12348 && resultCode == RESULT_OK) {
            MDInfoBean mdInfoBean = (MDInfoBean) data.getSerializableExtra("MDInfoBean");
            shopid = mdInfoBean.getSHOPID();
            mTv_shop.setText(mdInfoBean.getSHOPNAME());
        }
    }

    void showDateDialog() {
        DatePickerDialog dialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // Only year, month and day are overwritten, so the calendar keeps the time of day
                // it was created with.
                birthdayCalenday.set(Calendar.YEAR, year);
                birthdayCalenday.set(Calendar.MONTH, monthOfYear);
                birthdayCalenday.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                mTv_birthdate.setText(fmt
                        .format(birthdayCalenday.getTime()));
            }
        }, birthdayCalenday.get(Calendar.YEAR), birthdayCalenday
                .get(Calendar.MONTH), birthdayCalenday
                .get(Calendar.DAY_OF_MONTH));
        dialog.show();
    }

    private void requestYGData(){
        execute(new Runnable() {

            @Override
            public void run() {
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("InterfaceCode", "21002060702");
                // The fetch uses the ID of the employee passed in the intent.
                map.put("ID", mEmployee.getID());
                HttpBean hyBean = HttpServer.getInstance().getDt(map);
                postMessage(hyBean, 12346);
            }
        });
    }

    @Override
    void requestData1() {
        name = mEt_staffname.getText().toString().trim();
        code = mEt_staffno.getText().toString().trim();
        phone = mEt_phone.getText().toString().trim();
        position = mEt_goodsunit.getText().toString().trim();
        remark = mEt_describe.getText().toString().trim();
        idcardno = mEt_idCard.getText().toString().trim();
        shopname = mTv_shop.getText().toString().trim();
        // The male button sends 1; anything else, including no selection, sends 2.
        sex = mRg_sex.getCheckedRadioButtonId() == R.id.rb_male ? "1" : "2";
        // Name is checked before staff number and only the first empty one is reported; phone, ID
        // card and shop are not checked.
        if (name.equals("")) {
            showToast("姓名不能为空!");
        } else if (code.equals("")) {
            showToast("请输入员工工号");
        } else {
            // Progress is shown before the request and hidden in responseData1.
            showProgress();
            if(mEmployee == null){
                // Empty ID for a new employee, the existing ID when editing; both go to the same
                // save call.
                getParamsForRequest("");
            }else{
                getParamsForRequest(mEmployee.getID());
            }
        }
    }

    private void getParamsForRequest(final String id) {
        execute(new Runnable() {

            @Override
            public void run() {
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("InterfaceCode", "21002060703");
                map.put("ID", id);
                map.put("Code", code);
                map.put("Name", name);
                map.put("Sex", sex);
                map.put("Position", position);
                // shopid stays null until a shop is chosen or the employee is loaded.
                map.put("ShopID", shopid);
                // The label is the source of the birth date: empty sends 0, otherwise a value such
                // as 2000-03-05 is converted to a long and sent as its decimal text.
                if (mTv_birthdate.getText().toString().trim().length() <= 0) {
                    map.put("BirthDate", "0");
                } else {
                    map.put("BirthDate", DateUtil.getLongFromString(mTv_birthdate.getText().toString().trim()) + "");
                }
                map.put("IDCardNo", idcardno);
                map.put("Remark", remark);
                map.put("MobileNo", phone);
                HttpBean bean = HttpServer.getInstance().getDt(map);
                postMessage(bean);
            }
        });

    }

    @Override
    void responseData1(HttpBean bean) {
        // Progress is hidden on every reply. On failure the server's message is shown and the form
        // stays open.
        hideProgress();
        Log.e("ygfile", bean.toString());
        if (bean.success) {
            showToast("操作成功!");
            setResult(RESULT_OK);
            finish();
        } else {
            showToast(bean.getMessage());
        }

    }

    @Override
    void handlerMessage(Message msg) {
        // FLAG_DELETE is the delete reply and 12346 the employee-detail reply.
        if (msg.what == FLAG_DELETE) {
            hideProgress();
            HttpBean bean = (HttpBean) msg.obj;
            // A successful delete closes the screen with RESULT_OK, the same as a successful save.
            if (bean.success) {
                showToast("删除成功!");
                setResult(RESULT_OK);
                finish();
            } else {
                showToast(bean.getMessage());
            }
        }else if(msg.what == 12346){
            HttpBean bean = (HttpBean) msg.obj;
            // A failed detail fetch leaves the form empty; a success replaces the intent's
            // employee with the copy found in the obj field of the content.
            if (bean.success) {
                mEmployee = JSON.parseObject(JSONObject.parseObject(
                        bean.content).getString("obj"), EmployeeBean.class);
                if(mEmployee != null){
                    initYGView();
                }
            }
        }
    }

    void requestDelete() {
        // Progress is hidden in handlerMessage when the FLAG_DELETE reply arrives.
        showProgress();
        execute(new Runnable() {

            @Override
            public void run() {
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("InterfaceCode", "21002060704");
                // Deletes by the current employee's ID, which after the detail fetch is the
                // fetched copy's ID.
                map.put("ID", mEmployee.getID());
                HttpBean bean = HttpServer.getInstance().getDt(map);
                postMessage(bean, FLAG_DELETE);
            }

        });

    }
}
