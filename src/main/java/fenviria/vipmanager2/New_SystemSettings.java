/*
 * Settings menu: the data binding inflates the layout, and initView wires six rows to onClick.
 * onClick starts one screen per row: pay modes, points, staff files, discount types, shop info and
 * users. The request, response and message hooks are empty, so the screen makes no network calls.
 */
package fenviria.vipmanager2;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import fenviria.vipmanager.R;
import fenviria.vipmanager.bean.HttpBean;
import fenviria.vipmanager.databinding.NewActivitySetting1Binding;

public class New_SystemSettings extends BaseActivity implements View.OnClickListener {
    /**
     * One Intent is reused for every row; setClass only replaces the target, so extras put by
     * earlier clicks stay on it.
     */
    Intent intent = new Intent();
    NewActivitySetting1Binding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.new_activity_setting1);

        initView();

        initDate();

    }

    private void initView() {
        binding.llJFSetting.setOnClickListener(this);
        binding.llPayMode.setOnClickListener(this);
        binding.llShopManage.setOnClickListener(this);
        binding.llYGfile.setOnClickListener(this);
        binding.llZKType.setOnClickListener(this);
        binding.llYHManage.setOnClickListener(this);
    }

    private void initDate() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_PayMode: // 支付方式
                intent.setClass(getApplicationContext(), New_ChoosePayModeActivity.class);
                // Each target gets its own flag: "isEdit"/"yes" here, "edit"/"edit" for points and
                // "isFromCheckOut"/"yes" for discount types.
                intent.putExtra("isEdit", "yes");
                startActivity(intent);
                break;
            case R.id.ll_JFSetting: // 积分设置
                intent.setClass(getApplicationContext(), New_ChooseJFActivity.class);
                intent.putExtra("edit", "edit");
                startActivity(intent);
                break;
            case R.id.ll_YGfile: // 员工档案
                intent.setClass(getApplicationContext(), New_YGFileActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_ZKType: // 折扣类别
                intent.setClass(getApplicationContext(), New_ZKTypeActivity.class);
                intent.putExtra("isFromCheckOut", "yes");
                startActivity(intent);
                break;
            case R.id.ll_ShopManage: // 商铺管理
                intent.setClass(getApplicationContext(), New_MDInfoActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_YHManage: // 用户管理
                intent.setClass(getApplicationContext(), New_UserManagerActivity.class);
                startActivity(intent);
                break;
            // btn_left is not among the views wired in initView.
            case R.id.btn_left:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    void requestData1() {

    }

    @Override
    void responseData1(HttpBean bean) {

    }

    @Override
    void handlerMessage(Message msg) {

    }
}
