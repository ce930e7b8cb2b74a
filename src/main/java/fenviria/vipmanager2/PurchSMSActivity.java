/*
 * Shows SMS package purchase options. Tapping either package row marks it as chosen by giving it
 * the blue background and the other row the black one. The save button opens an InvaliDateDialog.
 */
package fenviria.vipmanager2;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import fenviria.vipmanager.R;
import fenviria.vipmanager.bean.HttpBean;
import fenviria.vipmanager2.dialog.InvaliDateDialog;

/**
 * 短信购买
 */
public class PurchSMSActivity extends BaseActivity {
	/**
	 * ll_80 and ll_350 work as a two-way choice; the choice exists only in the two rows'
	 * backgrounds.
	 */
	private LinearLayout ll_80;
	private LinearLayout ll_350;
	private InvaliDateDialog invalDialog;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_purch_sms_info);
		initView();
	}
	
	private void initView(){
		ll_80 =(LinearLayout) findViewById(R.id.ll_80);
		ll_350 =(LinearLayout) findViewById(R.id.ll_350);
		ll_80.setOnClickListener(this);
		ll_350.setOnClickListener(this);
		findViewById(R.id.btn_save).setOnClickListener(this);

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
		case R.id.btn_save:
			// A new dialog is built on every save click, with this activity passed in alongside
			// the custom dialog style.
			invalDialog = new InvaliDateDialog(this, R.style.dialog_custom,this);
			invalDialog.show();
			break;
		case R.id.ll_80:
			ll_350.setBackgroundResource(R.drawable.bg_black_solid);
			ll_80.setBackgroundResource(R.drawable.bg_blue_solid);
			break;
		case R.id.ll_350:
			ll_350.setBackgroundResource(R.drawable.bg_blue_solid);
			ll_80.setBackgroundResource(R.drawable.bg_black_solid);

			break;
		case R.id.btn_left:
			finish();
			break;
		}
	}
}
