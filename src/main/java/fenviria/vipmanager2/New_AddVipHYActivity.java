/*
 * Collects a new member's card number, name, phone, sex, birthday, discount type, flag text,
 * deposit, QQ and WeChat, and submits them to the server in one request. On creation it starts a
 * discount-type lookup whose reply (tag 25123) preselects the first type. The discount row and the
 * flag row open picker screens whose results come back through onActivityResult and fill levelID
 * and the flag text. Saving reads every field into the String fields, checks the three required
 * ones, then builds the request in a runnable passed to execute. A successful reply in
 * responseData1 closes the screen with RESULT_OK.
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

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import fenviria.vipmanager.R;
import fenviria.vipmanager.bean.HttpBean;
import fenviria.vipmanager.data.HttpServer;
import fenviria.vipmanager.widget.Tab;
import fenviria.vipmanager2.bean.dianpu.DiscountTypeBean;
import fenviria.vipmanager2.bean.dianpu.VipLogoBean;
import fenviria.vipmanager2.utils.Utils;

/**
 * 新增会员页面
 */
public class New_AddVipHYActivity extends BaseActivity {
    private LinearLayout mLl_brithday;
    private LinearLayout mLl_zk;
    private LinearLayout mLl_Remark;

    private TextView mTv_brithday;
    private TextView mTv_zk;

    private EditText mEt_yj;
    private EditText mEt_qq;
    private EditText mEt_weixin;
    private Tab mTab;
    private EditText mEt_Remark;
    private EditText mEt_cardNo;
    private EditText mEt_name;
    private EditText mEt_phone;
    private RadioGroup mRg_sex;
    private RadioButton mRb_male;
    private RadioButton mRb_famale;

    private Button mBt_save;

    /**
     * Discount types from the last lookup reply; its first entry becomes the default choice.
     */
    private List<DiscountTypeBean> beans;// 折扣类型

    private VipLogoBean vipLogo;

    /**
     * Currently chosen discount type, set either by the lookup default or by the picker result;
     * levelID is copied from it and sent as LevelID.
     */
    private DiscountTypeBean discountTypeBean;

    /**
     * Today's date, refreshed by getDate right before each birthday dialog, so the picker opens on
     * today rather than on the last chosen date.
     */
    private int year, month, day;

    private String levelID; // 折扣类型

    /**
     * Snapshots of the form taken in requestAddVip; the background request reads these instead of
     * the text views.
     */
    private String remark;
    private String cardno;
    private String name;
    private String phone;
    private String brithday;
    private String zk;
    private String qq;
    private String weixin;
    private String yjprice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_activity_add_viphy);
        // bindViews must run before initView, since initView attaches listeners to the views that
        // bindViews looks up.
        bindViews();
        initView();
    }

    private void initView() {
        mLl_brithday.setOnClickListener(this);
        mLl_zk.setOnClickListener(this);
        mLl_Remark.setOnClickListener(this);
        mBt_save.setOnClickListener(this);
        findViewById(R.id.btn_hy).setOnClickListener(this);

    }

    private void bindViews() {
        // The lookup starts before any view is found, and its reply writes mTv_zk, so that reply
        // has to be handled after bindViews returns.
        requestData2();
        mTab = (Tab) findViewById(R.id.tab);
        mEt_cardNo = (EditText) findViewById(R.id.et_cardNo);
        mEt_name = (EditText) findViewById(R.id.et_name);
        mEt_phone = (EditText) findViewById(R.id.et_phone);
        mRg_sex = (RadioGroup) findViewById(R.id.rg_sex);
        mRb_male = (RadioButton) findViewById(R.id.rb_male);
        mRb_famale = (RadioButton) findViewById(R.id.rb_famale);
        mLl_brithday = (LinearLayout) findViewById(R.id.ll_brithday);
        mTv_brithday = (TextView) findViewById(R.id.tv_brithday);
        mLl_zk = (LinearLayout) findViewById(R.id.ll_zk);
        mTv_zk = (TextView) findViewById(R.id.tv_zk);
        mLl_Remark = (LinearLayout) findViewById(R.id.ll_Remark);
        mEt_Remark = (EditText) findViewById(R.id.et_Remark);
        mEt_yj = (EditText) findViewById(R.id.et_yj);
        mEt_qq = (EditText) findViewById(R.id.et_qq);
        mEt_weixin = (EditText) findViewById(R.id.et_weixin);
        mBt_save = (Button) findViewById(R.id.bt_save);
    }

    @Override
    public void onClick(View v) {
        // 28912 and 28913 are the request codes that onActivityResult uses to tell the discount
        // picker from the flag picker.
        switch (v.getId()) {
            case R.id.bt_save: // 新增会员
                requestAddVip();
                break;
            case R.id.ll_brithday:
                showDateDialog();
                break;
            case R.id.ll_zk:
                Intent intent = new Intent(this, New_ZKTypeActivity.class);
                startActivityForResult(intent, 28912);
                break;
            case R.id.ll_Remark:
                Intent intent1 = new Intent(this, New_VipLogoActivity.class);
                startActivityForResult(intent1, 28913);

                break;
            // Opens another member screen without waiting for a result.
            case R.id.btn_hy:
                Intent it = new Intent(this, New_AddMember1.class);
                startActivity(it);
                break;
            case R.id.btn_left:
                finish();
                break;

            default:
                break;
        }
    }

    private void requestAddVip() {
        // Card number, name, phone and WeChat are trimmed; the other values are taken as typed, so
        // the flag, deposit and QQ keep any surrounding spaces.
        cardno = mEt_cardNo.getText().toString().trim();
        name = mEt_name.getText().toString().trim();
        phone = mEt_phone.getText().toString().trim();
        brithday = mTv_brithday.getText().toString();
        zk = mTv_zk.getText().toString();
        remark = mEt_Remark.getText().toString();
        yjprice = mEt_yj.getText().toString();
        qq = mEt_qq.getText().toString();
        weixin = mEt_weixin.getText().toString().trim();

        // Checks run in the order card number, name, phone, and only the first empty one is
        // reported; for example a blank name and phone shows only the name prompt. The request is
        // sent only when all three are filled.
        if (cardno == null || !(cardno.length() > 0)) {
            showToast("请输入卡号");
        } else if (name == null || !(name.length() > 0)) {
            showToast("请输入会员姓名");
        } else if (phone == null || !(phone.length() > 0)) {
            showToast("请输入手机号码");
        } else {
            requestData1();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker, whose result is not RESULT_OK, leaves the previous discount and flag
        // untouched.
        if (requestCode == 28912 && resultCode == RESULT_OK) {
            discountTypeBean = (DiscountTypeBean) data
                    .getSerializableExtra("zknum");
            mTv_zk.setText(discountTypeBean.getNAME());
            // Picking a type overrides the default set by the lookup reply, because both write
            // levelID.
            levelID = discountTypeBean.getID();
            Log.i("fbrlevelID", levelID);
        } else if (requestCode == 28913 && resultCode == RESULT_OK) {
            vipLogo = (VipLogoBean) data.getSerializableExtra("VIPLOGO");
            // The chosen flag is written into the editable text, so the user can still change it
            // before saving.
            mEt_Remark.setText(vipLogo.getVIPFLAG());
        }
    }

    /**
     * 弹出出生日期日历dialog
     */
    private void showDateDialog() {
        getDate();
        DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                DatePickerDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year,
                                  int month, int day) {
                // The dialog's month is zero-based, hence the +1, and nothing is zero padded:
                // picking 5 March 2000 shows 2000-3-5, the text later converted by
                // Utils.datefortime.
                mTv_brithday.setText(year + "-" + (month + 1) + "-"
                        + day);
            }
        }, year, month, day);
        datePickerDialog.show();
    }

    /**
     * 初始化获取当前日期
     */
    private void getDate() {
        Calendar cal = Calendar.getInstance();
        year = cal.get(Calendar.YEAR);
        Log.i("wxy", "year" + year);
        month = cal.get(Calendar.MONTH);
        day = cal.get(Calendar.DAY_OF_MONTH);
    }

    @Override
    void requestData1() {
        execute(new Runnable() {

            @Override
            public void run() {
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("InterfaceCode", "210020102");
                map.put("Code", Utils.getContent(cardno));
                map.put("Name", Utils.getContent(name));
                // Sex is decided by the checked button's label: a label of 男 sends 0, any other
                // label sends 1.
                RadioButton rb = (RadioButton) findViewById(mRg_sex
                        .getCheckedRadioButtonId());
                String sex = rb.getText().toString().equals("男") ? "0" : "1";
                map.put("Sex", Utils.getContent(sex));
                map.put("PhoneNo", Utils.getContent(phone));
                map.put("LevelID", Utils.getContent(levelID));
                // An empty birthday label sends BirthDate 0; otherwise the label text is converted
                // with Utils.datefortime.
                if (brithday != null && brithday.length() > 0) {
                    map.put("BirthDate", Utils.getContent(Utils.datefortime(brithday)));
                } else {
                    map.put("BirthDate", Utils.getContent("0"));
                }
                map.put("QQ", Utils.getContent(qq));
                map.put("WeChat", Utils.getContent(weixin));
                map.put("EXFIELD1", "");
                map.put("EXFIELD2", "");
                map.put("EXFIELD3", "");
                map.put("EXFIELD4", "");
                map.put("VipFlag", Utils.getContent(remark));
                map.put("ShopID", app.mMDInfoBean.ID);
                map.put("Passwd", "d4703f297aedf447c7dd85db46a3d075");
                map.put("Address", "");
                map.put("EMail", "");
                map.put("Remark", "");
                // An empty deposit field sends 0; for example a blank field gives DepositMoney 0
                // and 50 gives 50.
                map.put("DepositMoney",  Utils.getContent(yjprice.length()<=0?"0":yjprice));

                // The server call runs inside this runnable, and its reply is handed back with
                // postMessage without a tag, unlike the discount lookup which uses 25123.
                HttpBean bean = HttpServer.getInstance().getDt(map);
                postMessage(bean);
            }
        });

    }

    @Override
    void responseData1(HttpBean bean) {
        Log.i("fbr", bean.toString());
        // Only a successful reply sets RESULT_OK and closes; a failure shows the server message
        // and keeps the form filled so saving can be tried again.
        if (bean.success) {
            showToast("添加成功");
            setResult(RESULT_OK);
            finish();
        } else {
            showToast("添加失败：" + bean.message);
        }
    }

    /**
     * 获取折扣类型
     */
    void requestData2() {
        execute(new Runnable() {

            @Override
            public void run() {
                HashMap<String, Object> map = new HashMap<String, Object>();
                // An empty Name is sent with the lookup.
                map.put("InterfaceCode", "21002060201");
                map.put("Name", "");
                HttpBean bean = HttpServer.getInstance().getDt(map);
                postMessage(bean, 25123);
            }
        });
    }

    @Override
    void handlerMessage(Message msg) {
        switch (msg.what) {
            case 25123:
                HttpBean bean = (HttpBean) msg.obj;
                // A failed lookup is ignored, leaving the discount label blank until the user
                // picks a type.
                if (bean.success) {
                    String content = bean.content;
                    // The reply content is a JSON object whose List field holds the discount types
                    // as an array.
                    beans = JSON.parseArray(JSONObject.parseObject(content)
                            .getString("List"), DiscountTypeBean.class);
                    // With an empty list nothing is preselected and levelID keeps its previous
                    // value.
                    if (!beans.isEmpty()) {
                        discountTypeBean = beans.get(0);
                        levelID = discountTypeBean.getID();
                        mTv_zk.setText(discountTypeBean.getNAME());
                    }
                }

                break;

            default:
                break;
        }
    }

}
