/*
 * Lets the user type a member's new password twice, checks that the two entries are non-empty and
 * equal, and sends the hash with the company and member IDs and an SMS choice through
 * hyChangePassWord. requestData1 runs the call through execute and posts the reply back to
 * responseData1. Only a successful reply closes the screen.
 */
package fenviria.vipmanager2;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import fenviria.vipmanager.R;
import fenviria.vipmanager.bean.HttpBean;
import fenviria.vipmanager.utils.MD5;
import fenviria.vipmanager.widget.Tab;
import fenviria.vipmanager2.bean.dianpu.JZFSBean;
import fenviria.vipmanager2.utils.Utils;

/**
 * 修改密码 of one member ("JZFSBean"): sends the new card password (MD5, 20621201) and returns
 * RESULT_OK so the member screen reloads.
 */
public class New_HYXGMMActivity extends BaseActivity {
	private Tab mTab;
	private TextView tvName, tvCode;
	private EditText etPwd, etPwd2;
	private CheckBox cbSms;
	private Button btSave;
	private JZFSBean jzBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_activity_hyxgmm);
		jzBean = (JZFSBean) getIntent().getSerializableExtra("JZFSBean");
		mTab = (Tab) findViewById(R.id.tab);
		mTab.setTitle("修改密码");
		mTab.setBtnRightVisible(View.INVISIBLE);
		tvName = (TextView) findViewById(R.id.tv_name);
		tvCode = (TextView) findViewById(R.id.tv_code);
		etPwd = (EditText) findViewById(R.id.et_pwd);
		etPwd2 = (EditText) findViewById(R.id.et_pwd2);
		cbSms = (CheckBox) findViewById(R.id.check_msg);
		btSave = (Button) findViewById(R.id.bt_save);
		btSave.setOnClickListener(this);
		tvName.setText(Utils.getContent(jzBean.getNAME()));
		tvCode.setText("NO:" + Utils.getContent(jzBean.getCODE()));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			finish();
			break;
		case R.id.bt_save:
			String pwd = etPwd.getText().toString();
			// Only an empty password is rejected; there is no length or character rule.
			if (TextUtils.isEmpty(pwd)) {
				showToast("请输入新密码");
			} else if (!pwd.equals(etPwd2.getText().toString())) {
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
		// Hashed before the request starts, so only the MD5 value goes into the call.
		final String pwd = MD5.getMD5(etPwd.getText().toString());
		// "1" asks for an SMS to be sent, "0" does not.
		final String issms = cbSms.isChecked() ? "1" : "0";
		showProgress();
		execute(new Runnable() {
			@Override
			public void run() {
				HttpBean bean = mHttpServer.hyChangePassWord(app.user.CompanyID,
						Utils.getContent(jzBean.getID()), pwd, issms);
				postMessage(bean);
			}
		});
	}

	@Override
	void responseData1(HttpBean bean) {
		hideProgress();
		if (bean.success) {
			showToast("保存成功");
			// RESULT_OK tells the member screen to reload.
			setResult(RESULT_OK);
			finish();
		} else {
			// On failure the screen stays open with both entries kept, so the user can retry.
			showToast(bean.getMessage());
		}
	}

	@Override
	void handlerMessage(Message msg) {
	}
}
