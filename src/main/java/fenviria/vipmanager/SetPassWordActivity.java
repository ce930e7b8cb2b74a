/*
 * Screen for setting a new password using an SMS verification code. Typing a phone number enables
 * the code button. An 11-character number sends a code request on a worker thread and starts a
 * 60-second countdown, which mHandler shows on the button until it is enabled again. The confirm
 * button checks the code and that both password entries match, then sends the number, the code and
 * an MD5 hash of the new password. responseData1 closes the screen on success or shows the server
 * message.
 */
package fenviria.vipmanager;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.util.HashMap;

import fenviria.vipmanager.bean.HttpBean;
import fenviria.vipmanager.data.HttpServer;
import fenviria.vipmanager.utils.MD5;
import fenviria.vipmanager.widget.Tab;
import fenviria.vipmanager2.utils.Utils;

public class SetPassWordActivity extends BaseActivity{
	Tab tab;
	Button btn1;
	EditText edt1, edt2, edt3, edt4;
	Button btnRight;

	String MobileNo = "";
	String VerifyCode = "";
	String NewPassword = "";

	/**
	 * Runs for 60 s with a 1 s tick. Each tick and the finish are posted to mHandler as what 0 and
	 * what 1.
	 */
	CountDownTimer timer = new CountDownTimer(60 * 1000, 1000) {
		@Override
		public void onTick(long millisUntilFinished) {

			Message msg = new Message();
			msg.what = 0;
			// The cast applies before the division, so 59000 ms left becomes 59 and the button
			// reads 59s后重发.
			msg.obj = (int) millisUntilFinished / 1000;
			mHandler.sendMessage(msg);
		}

		@Override
		public void onFinish() {
			Message msg = new Message();
			msg.what = 1;
			msg.obj = "重新获取验证码";
			mHandler.sendMessage(msg);
		}
	};

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				btn1.setText(msg.obj.toString() + "s后重发");
				break;
			case 1:
				// Finishing enables the button again so another code can be requested.
				btn1.setEnabled(true);
				btn1.setText(msg.obj.toString());
				break;

			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setpassword);

		tab = (Tab) findViewById(R.id.tab);
		tab.setBtnRightVisible(View.INVISIBLE);
		findViewById(R.id.btn_left).setOnClickListener(this);

		findViewById(R.id.btnConfirm).setOnClickListener(this);
		btn1 = (Button) findViewById(R.id.btn1);
		btn1.setOnClickListener(this);
		// Disabled until the phone field has text; the edt1 watcher switches it.
		btn1.setEnabled(false);
		edt1 = (EditText) findViewById(R.id.edt1);
		edt2 = (EditText) findViewById(R.id.edt2);
		edt3 = (EditText) findViewById(R.id.edt3);
		edt4 = (EditText) findViewById(R.id.edt4);

		edt1.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {

				btn1.setEnabled(s.length() > 0 ? true : false);
				// These watchers keep MobileNo and VerifyCode in step with their fields; both are
				// read later on a worker thread.
				MobileNo = s.toString();

			}
		});

		edt2.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				VerifyCode = s.toString();
			}
		});
	}

	@Override
	void requestData1() {

		NewPassword = edt3.getText().toString();
		String pwd1 = edt4.getText().toString();
		// Rejects an empty code first, then a password that differs from the repeat entry. Either
		// case returns before any request is made.
		if (VerifyCode == null || VerifyCode.equals("")) {
			showToast("验证码不能为空!");
			return;
		}
		if (!pwd1.equals(NewPassword)) {
			showToast("输入密码不一致!");
			return;
		}

		showProgress();
		execute(new Runnable() {
			public void run() {
				HttpBean bean = mHttpServer.setPassWord(MobileNo, VerifyCode,
						MD5.getMD5(NewPassword));
				postMessage(bean);
			}
		});
	}

	/**
	 * Follows the same path as the code button: the number check decides whether a request is
	 * made.
	 */
	void requestGetCheckCode() {
		checkPhoneNum();
	}

	private void checkPhoneNum() {
		String mobile = Utils.getContent(MobileNo);
		// Requires exactly 11 characters. Shorter or longer input only shows a toast.
		if (!TextUtils.isEmpty(mobile) && mobile.length() == 11) {
			requestDataMSM();
		} else {
			Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
		}
	}

	void requestDataMSM() {
		// The button is disabled and the countdown started before the request goes out; onFinish
		// enables it again after 60 s.
		btn1.setEnabled(false);
		timer.start();
		execute(new Runnable() {
			public void run() {

				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("InterfaceCode", "2100103");
				map.put("MobileNo", MobileNo);
				map.put("verifycode", "");
				HttpBean bean = HttpServer.getInstance().getDt(map);
				postSMS(bean);
			}
		});
	}

	private void postSMS(final HttpBean bean) {
		runOnUiThread(new Runnable() {
			public void run() {
				// A successful send shows nothing. Only a failure shows the server message, and it
				// does so on the UI thread.
				if (!bean.success) {
					showToast(bean.getMessage());
				}
			}
		});
	}

	@Override
	protected void onDestroy() {
		// Stops the countdown and drops queued messages so that no update reaches btn1 after the
		// screen is gone.
		timer.cancel();
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	void handlerMessage(Message msg) {

	}

	@Override
	void responseData1(HttpBean bean) {

		hideProgress();
		// On success the screen closes; on failure it stays open and shows the server message.
		if (bean.success) {
			showToast("操作成功!");
			finish();
		} else {
			showToast(bean.getMessage());
		}
	}

	@Override
	public void onClick(View v) {
		// Handles the code, confirm and back buttons, which onCreate registers with this activity
		// as their listener.
		switch (v.getId()) {
		case R.id.btn1:
			checkPhoneNum();
			break;

		case R.id.btnConfirm:
			requestData1();
			break;
		case R.id.btn_left:
			finish();
			break;

		default:
			break;
		}
	}
}
