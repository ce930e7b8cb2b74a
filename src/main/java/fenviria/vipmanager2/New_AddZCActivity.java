/*
 * Collects one expense entry (project, amount, payment mode, handling employee, date and remark)
 * and submits it to the server. Project, payment mode and employee each come back from a chooser
 * screen started with startActivityForResult under its own request code; onActivityResult stores
 * the returned bean and shows its name. The save button runs checkData, which calls requestData1
 * only when every displayed field has text. requestData1 builds the request map on a background
 * task from the stored beans and the current view text, and responseData1 closes the screen with
 * RESULT_OK on success.
 */
package fenviria.vipmanager2;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;
import java.util.HashMap;

import fenviria.vipmanager.R;
import fenviria.vipmanager.bean.HttpBean;
import fenviria.vipmanager.data.HttpServer;
import fenviria.vipmanager.widget.Tab;
import fenviria.vipmanager2.bean.dianpu.ChoosePayModeBean;
import fenviria.vipmanager2.bean.dianpu.EmployeeBean;
import fenviria.vipmanager2.bean.dianpu.ZCProjectBean;
import fenviria.vipmanager2.utils.DateUtil;
import fenviria.vipmanager2.utils.Utils;

/**
 * 新增支出
 */
public class New_AddZCActivity extends BaseActivity {
    /**
     * Request codes for the three chooser screens; onActivityResult tells the results apart by
     * these values, so each must differ from the others.
     */
    private static final int CHOOSEPROJECT=1234;//选择支出项目
    private static final int NORMAL_ZFFS=11121;//选择支付方式
    private static final int CHOOSESELLER = 11122;

    private Tab mTab;
    private LinearLayout mLl_Project;//项目
    private TextView mTvProject;
    private EditText mEtPrice;
    private LinearLayout mLl_PayMode;//支付方式
    private TextView mTvPayMode;
    private LinearLayout mLl_Employee;//经办人
    private TextView mTvEmployee;
    private LinearLayout mLl_Date;//日期
    private TextView mTvDate;
    private EditText mEtRemark;
    private Button mBt_save;
    /**
     * goodsBean and mode start as empty beans, while seller starts null; requestData1 reads the
     * IDs of all three, but checkData tests the TextViews those choices fill, not the beans
     * themselves.
     */
    private ZCProjectBean goodsBean=new ZCProjectBean();//选择的支出项目
    private ChoosePayModeBean mode = new ChoosePayModeBean();
    private EmployeeBean seller;//选择的经办人

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_activity_add_zc);
        bindViews();
        initView();
    }

    /*** 绑定控件* */
    private void bindViews() {
        mTab= (Tab) findViewById(R.id.tab);
        mLl_Project= (LinearLayout) findViewById(R.id.ll_Project);
        mTvProject= (TextView) findViewById(R.id.tvProject);
        mEtPrice= (EditText) findViewById(R.id.etPrice);
        mLl_PayMode= (LinearLayout) findViewById(R.id.ll_PayMode);
        mTvPayMode= (TextView) findViewById(R.id.tvPayMode);
        mLl_Employee= (LinearLayout) findViewById(R.id.ll_Employee);
        mTvEmployee= (TextView) findViewById(R.id.tvEmployee);
        mLl_Date= (LinearLayout) findViewById(R.id.ll_Date);
        mTvDate= (TextView) findViewById(R.id.tvDate);
        mEtRemark= (EditText) findViewById(R.id.etRemark);
        mBt_save= (Button) findViewById(R.id.bt_save);
    }

    private void initView() {
        // Builds the default date as year-month-day without zero padding; Calendar.MONTH counts
        // from 0, so January (index 0) is shown as 1, and single-digit months and days stay one
        // digit.
        Calendar calendar = Calendar.getInstance();
        String data = calendar.get(Calendar.YEAR) + "-"
                + (calendar.get(Calendar.MONTH) + 1) + "-"
                + calendar.get(Calendar.DAY_OF_MONTH);
        mTvDate.setText(data);

        // The activity itself is the click listener for every row and the save button; onClick
        // dispatches on the view ID.
        mLl_Project.setOnClickListener(this);
        mLl_PayMode.setOnClickListener(this);
        mLl_Employee.setOnClickListener(this);
        mLl_Date.setOnClickListener(this);
        mBt_save.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A fresh Intent is made on each click, but only the three chooser branches give it a
        // target class and use it.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.bt_save:
                checkData();
                break;
            case R.id.ll_Project:
                intent.setClass(this, New_ChooseZCProjectsActivity.class);
                startActivityForResult(intent, CHOOSEPROJECT);
                break;
            case R.id.ll_Employee:
                intent.setClass(this, New_ChooseSingleSellerActivity.class);
                startActivityForResult(intent, CHOOSESELLER);
                break;
            case R.id.ll_PayMode:
                intent.setClass(getApplicationContext(), New_ChoosePayModeActivity.class);
                startActivityForResult(intent, NORMAL_ZFFS);
                break;
            case R.id.ll_Date://选择日期
                Utils.showDateDialog(this, mTvDate);
                break;
            case R.id.btn_left:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each branch requires RESULT_OK, so a cancelled chooser leaves the previous choice and
        // its label unchanged.
        if (requestCode == CHOOSEPROJECT && resultCode == RESULT_OK) {
            goodsBean = (ZCProjectBean) data.getSerializableExtra("project");
            mTvProject.setText(goodsBean.getNAME());//支出项目
        }else if (requestCode == NORMAL_ZFFS && resultCode == RESULT_OK) {
            mode = (ChoosePayModeBean) data.getSerializableExtra("mode");
            mTvPayMode.setText(mode.getNAME());//支付方式
        }else if (requestCode == CHOOSESELLER && resultCode == RESULT_OK) {
            seller = (EmployeeBean) data.getSerializableExtra("seller");
            mTvEmployee.setText(seller.getNAME());//经办人
        }
    }

    private void checkData() {
        // Checks run in screen order and stop at the first blank field, showing one toast for it;
        // the request goes out only when all five hold non-blank text.
        if (TextUtils.isEmpty(mTvProject.getText().toString().trim())){
            showToast("请选择支出项目");
        }else if (TextUtils.isEmpty(mEtPrice.getText().toString().trim())){
            showToast("请输入金额");
        }else if (TextUtils.isEmpty(mTvPayMode.getText().toString().trim())){
            showToast("请选择支付方式");
        }else if (TextUtils.isEmpty(mTvEmployee.getText().toString().trim())){
            showToast("请选择经办人");
        }else if (TextUtils.isEmpty(mTvDate.getText().toString().trim())){
            showToast("请选择日期");
        }else {
            requestData1();
        }
    }

    /**
     * 新增支出
     */
    @Override
    void requestData1() {
        // The progress indicator is shown before the background work starts and is hidden again in
        // responseData1.
        showProgress();
        execute(new Runnable() {
            @Override
            public void run() {
                // Field values are read from the views inside the Runnable, so they reflect the
                // screen at the moment the task runs.
                HashMap<String,Object> map=new HashMap<String,Object>();
                map.put("InterfaceCode","210020810");
                map.put("ShopId",app.mMDInfoBean.ID);
                // BillDate is sent as the string form of the long that DateUtil derives from the
                // displayed date text.
                map.put("BillDate",""+ DateUtil.getLongFromString(mTvDate.getText().toString().trim()));
                // Utils.getContent wraps the three IDs and the amount, while the remark is sent as
                // plain trimmed text.
                map.put("ItemId",Utils.getContent(goodsBean.getID()));
                map.put("Money",Utils.getContent(mEtPrice.getText().toString().trim()));
                map.put("PayTypeId",Utils.getContent(mode.getID()));
                map.put("EmpId",Utils.getContent(seller.getID()));
                map.put("Remark",mEtRemark.getText().toString().trim());
                // The HTTP call blocks this worker thread; the resulting bean is passed back
                // through postMessage.
                HttpBean bean = HttpServer.getInstance().getDt(map);
                postMessage(bean);
            }
        });

    }

    @Override
    void responseData1(HttpBean bean) {
        hideProgress();
        Log.i("applog",bean.toString());
        // On success, RESULT_OK with an empty Intent tells the opener a record was added. On
        // failure the screen stays open and a toast tells the user the save failed.
        if (bean.success){
            Intent intent = new Intent();
            showToast("操作成功");
            setResult(RESULT_OK, intent);
            finish();
        }else {
            showToast("操作失败");
        }
    }

    @Override
    void handlerMessage(Message msg) {

    }
}
