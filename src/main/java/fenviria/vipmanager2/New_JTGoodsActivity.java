/*
 * Form for choosing goods and a stock option: the goods and stock rows open picker activities, and
 * their results are written back into the form. Request code 123 returns a Total parcelable whose
 * name fills the goods label, and code 124 returns a type string that fills the VipNum field.
 * Network hooks inherited from BaseActivity are overridden with empty bodies.
 */
package fenviria.vipmanager2;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import fenviria.vipmanager.R;
import fenviria.vipmanager.bean.HttpBean;
import fenviria.vipmanager.widget.Tab;
import fenviria.vipmanager2.bean.baobiao.Total;

public class New_JTGoodsActivity extends BaseActivity {

	private Tab mTab;
	private LinearLayout mLl_Goods;
	private TextView mTv_selectGoods;
	private LinearLayout mLl_Num;
	private EditText mEt_goodsNum;
	private LinearLayout mLl_kc;
	private EditText mEt_VipNum;
	private LinearLayout mLl_employees;
	private TextView mTv_employees;
	private EditText mEt_remark;
	private Button mBt_save;
	/**
	 * Goods returned by the picker, kept after its name is shown.
	 */
	private Total total;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_activity_jtgoods);
		bindViews();
		setListener();
	}

	private void setListener() {
		
	}

	private void bindViews() {
		mTab = (Tab)findViewById(R.id.tab);
		mLl_Goods = (LinearLayout)findViewById(R.id.ll_Goods);
		mTv_selectGoods = (TextView)findViewById(R.id.tv_selectGoods);
		mLl_Num = (LinearLayout)findViewById(R.id.ll_Num);
		mEt_goodsNum = (EditText)findViewById(R.id.et_goodsNum);
		mLl_kc = (LinearLayout)findViewById(R.id.ll_kc);
		mEt_VipNum = (EditText)findViewById(R.id.et_VipNum);
		mLl_employees = (LinearLayout)findViewById(R.id.ll_employees);
		mTv_employees = (TextView)findViewById(R.id.tv_employees);
		mEt_remark = (EditText)findViewById(R.id.et_remark);
		mBt_save = (Button)findViewById(R.id.bt_save);
		// The three rows send their clicks to onClick; the employees row has no case there and
		// falls to default.
		mLl_Goods.setOnClickListener(this);
		mLl_kc.setOnClickListener(this);
		mLl_employees.setOnClickListener(this);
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
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			finish();
			break;
		// Code 123 is matched in onActivityResult to read the chosen goods.
		case R.id.ll_Goods:
			Intent intent1 = new Intent(this,New_ChooseSPActivity.class);
			startActivityForResult(intent1, 123);
			break;
		// Code 124 is matched in onActivityResult to read the chosen stock type.
		case R.id.ll_kc:
			Intent intent2 = new Intent(this,New_ChooseKCActivity.class);
			startActivityForResult(intent2, 124);
			break;
		default:
			break;
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results count only with RESULT_OK, so a cancelled picker leaves the form unchanged.
		if(requestCode==123&&resultCode==RESULT_OK){
			//选择商品后回显
			total = data.getParcelableExtra("total");
			mTv_selectGoods.setText(total.getName());
		}else if(requestCode==124&&resultCode == RESULT_OK){
			// The returned type string is written straight into the VipNum field.
			mEt_VipNum.setText(data.getStringExtra("type"));
		}
	}
}
