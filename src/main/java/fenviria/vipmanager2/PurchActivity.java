/*
 * Shows purchase information with two actions: the SMS row opens the SMS purchase screen, and the
 * confirm button opens an InvaliDateDialog that is given this activity.
 */
package fenviria.vipmanager2;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import fenviria.vipmanager.R;
import fenviria.vipmanager.bean.HttpBean;
import fenviria.vipmanager2.dialog.InvaliDateDialog;
import fenviria.vipmanager2.utils.Utils;

/**
 * 购买信息
 */
public class PurchActivity extends BaseActivity {

	private InvaliDateDialog invalDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_purch_info);
		findViewById(R.id.tv_sure_jf).setOnClickListener(this);
		findViewById(R.id.ll_sms).setOnClickListener(this);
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
		case R.id.ll_sms:
			Intent it = new Intent(PurchActivity.this, PurchSMSActivity.class);
			startActivity(it);
			break;
		case R.id.tv_sure_jf:
			// Passing this lets clicks from the dialog come back to onClick; the tv_sure_bh case
			// relies on invalDialog having been created here first.
			invalDialog = new InvaliDateDialog(this, R.style.dialog_custom,this);
			invalDialog.show();
			break;
		case R.id.tv_sure_bh:
			// The dialog's result goes to Utils.call before the dialog is dismissed.
			Utils.call(this, invalDialog.getResult());
			invalDialog.dismiss();
			break;
		case R.id.btn_left:
			finish();
			break;
		}
	}
}
