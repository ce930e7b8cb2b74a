/*
 * Checks that the new password is not empty and was typed the same way twice. It then sends the
 * MD5 hash for the current company and user to updateUserPassWord, inside a runnable given to
 * execute. The bean goes to postMessage, and responseData1 hides the progress indicator, then
 * closes the screen on success or shows the server's message.
 */
package fenviria.vipmanager2;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import fenviria.vipmanager.R;
import fenviria.vipmanager.bean.HttpBean;
import fenviria.vipmanager.utils.MD5;
import fenviria.vipmanager.widget.Tab;

/**
 * 修改密码 (我的): sets a new login password for the signed-in user (20660617, MD5 as at login).
 */
public class AccountPWDActivity extends BaseActivity {
	private Tab mTab;
	private EditText etNewPwd, etConfirmPwd;
	private Button btnSave;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_activity_account_pwd);
		mTab = (Tab) findViewById(R.id.tab);
		mTab.setTitle("修改密码");
		mTab.setBtnRightVisible(View.INVISIBLE);
		etNewPwd = (EditText) findViewById(R.id.et_new_pwd);
		etConfirmPwd = (EditText) findViewById(R.id.et_confirm_pwd);
		btnSave = (Button) findViewById(R.id.btn_save);
		btnSave.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			finish();
			break;
		case R.id.btn_save:
			String pwd = etNewPwd.getText().toString();
			if (TextUtils.isEmpty(pwd)) {
				showToast("请输入新密码");
			} else if (!pwd.equals(etConfirmPwd.getText().toString())) {
				showToast("两次输入的密码不一致");
			} else {
				requestData1();
			}
			break;
		default:
			break;
		}
	}

	@Override
	void requestData1() {
		// The hash is taken before the runnable starts, so the worker never reads the EditText;
		// the local is final so the anonymous class can use it.
		final String pwd = MD5.getMD5(etNewPwd.getText().toString());
		showProgress();
		execute(new Runnable() {
			@Override
			public void run() {
				// app.user must already hold the logged-in user, or this throws on the worker.
				HttpBean bean = mHttpServer.updateUserPassWord(app.user.CompanyID,
						app.user.UserID, pwd);
				postMessage(bean);
			}
		});
	}

	@Override
	void responseData1(HttpBean bean) {
		hideProgress();
		if (bean.success) {
			showToast("修改成功");
			finish();
		} else {
			showToast(bean.getMessage());
		}
	}

	@Override
	void handlerMessage(Message msg) {
	}
}
