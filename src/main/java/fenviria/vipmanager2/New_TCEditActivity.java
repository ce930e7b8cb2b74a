/*
 * Shows the package-edit form, binds its views and opens the shop or goods chooser screen when the
 * matching row is tapped. bindViews registers the activity as click listener on three rows, and
 * onClick picks what to do from the tapped view's id. The chooser screens are started with
 * startActivity, so no result comes back into this form through this code. A click from a view
 * with id btn_left closes the screen.
 */
package fenviria.vipmanager2;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import fenviria.vipmanager.R;
import fenviria.vipmanager.bean.HttpBean;
import fenviria.vipmanager.widget.Tab;

/**
 * Passing this to setOnClickListener and overriding a public onClick means BaseActivity supplies
 * the View.OnClickListener role, so every registered view reports to the onClick below.
 */
public class New_TCEditActivity extends BaseActivity {
    private Tab mTab;
    private TextView mTv_chooseshop;
    private TextView mTv_choosetype;
    private RadioButton mRb_scale;
    private EditText mEt_scale;
    private RadioButton mRb_price;
    private EditText mEt_price;
    private TextView mTv_choose1;
    private EditText mEt_remark;
    private Button mBt_save;
    private LinearLayout mLlshop;
    private LinearLayout mLlgoods;
    private LinearLayout mLlemployee;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_activity_tcedit);
        bindViews();

    }

    /**
     * Must run after setContentView, because findViewById only finds views in the inflated layout;
     * otherwise the casts give null and the setOnClickListener calls throw.
     */
    private void bindViews() {
        mTab = ((Tab) findViewById(R.id.tab));
        mTv_chooseshop = ((TextView) findViewById(R.id.tv_chooseshop));
        mTv_choosetype = ((TextView) findViewById(R.id.tv_choosetype));
        mRb_scale = ((RadioButton) findViewById(R.id.rb_scale));
        mEt_scale = ((EditText) findViewById(R.id.et_scale));
        mRb_price = ((RadioButton) findViewById(R.id.rb_price));
        mEt_price = ((EditText) findViewById(R.id.et_price));
        mTv_choose1 = ((TextView) findViewById(R.id.tv_choose1));
        mEt_remark = ((EditText) findViewById(R.id.et_remark));
        mBt_save = ((Button) findViewById(R.id.bt_save));
        mLlshop = ((LinearLayout) findViewById(R.id.ll_shop));
        mLlgoods = ((LinearLayout) findViewById(R.id.ll_good_service));
        mLlemployee = ((LinearLayout) findViewById(R.id.ll_employee));
        // Only these three rows are wired here; the text fields, radio buttons and save button get
        // no listener in this class.
        mLlshop.setOnClickListener(this);
        mLlgoods.setOnClickListener(this);
        mLlemployee.setOnClickListener(this);

    }


    @Override
    void requestData1() {

    }

    @Override
    void responseData1(HttpBean bean) {

    }

    @Override
    public void onClick(View v) {
        // The view id decides the action, so one listener serves every row; an id with no case
        // falls through the switch and nothing happens.
        switch (v.getId()) {
            case R.id.ll_shop:
                Intent intent = new Intent(this, New_ChooseCXshopActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_good_service:
                Intent intent1 = new Intent(this, New_ChooseSPActivity.class);
                startActivity(intent1);
                break;
            // btn_left is not registered in bindViews, so this case only fires if something else
            // forwards that view's click to this listener.
            case R.id.btn_left:
                finish();
                break;

        }
    }

    @Override
    void handlerMessage(Message msg) {

    }
}
