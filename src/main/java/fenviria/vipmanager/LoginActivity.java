/*
 * Drives the login screen: the fields are filled from stored UserInfo, and a login first asks the
 * server for an address (requestInitIP), then logs in with an MD5 password (requestData1), then
 * loads account info. Network calls run in Runnables passed to execute, and results come back
 * either through postMessage or, flag-tagged, through handlerMessage. responseData1 stores the
 * user, saves the credentials and reads the shop count: one shop opens New_MainActivity directly,
 * while any other count loads a shop list and shows a chooser. A separate path (request3,
 * requestData2) fetches ready-made credentials from the server and logs in with them.
 */
package fenviria.vipmanager;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import fenviria.vipmanager.bean.HttpBean;
import fenviria.vipmanager.bean.MDInfoBean;
import fenviria.vipmanager.bean.UserInfoBean;
import fenviria.vipmanager.bean.ZhangHuBean;
import fenviria.vipmanager.data.HttpServer;
import fenviria.vipmanager.data.MData;
import fenviria.vipmanager.data.UserInfo;
import fenviria.vipmanager.utils.MD5;
import fenviria.vipmanager.utils.ToolUtil;
import fenviria.vipmanager2.New_MainActivity;
import fenviria.vipmanager2.RegisterActivity1;
import fenviria.vipmanager2.bean.dianpu.CompanyConfig;
import fenviria.vipmanager2.bean.dianpu.ShopInfoBean;
import fenviria.vipmanager2.bean.dianpu.TYShopInfoBean;
import fenviria.vipmanager2.dialog.InvaliDateDialog;
import fenviria.vipmanager2.dialog.RegisterSuccessDialog;
import fenviria.vipmanager2.dialog.ShopChooseDialog;
import fenviria.vipmanager2.utils.StatusAndNavigationBarUtil;
import fenviria.vipmanager2.utils.Utils;

public class LoginActivity extends BaseActivity implements View.OnClickListener, DialogInterface.OnClickListener {

	CheckBox cb_eye;
	CheckBox check;
	TextView tv_Enjoy;
	private boolean function;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_login2);

		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

		findViewById(R.id.btn_kf).setOnClickListener(this);
		findViewById(R.id.btn_Login).setOnClickListener(this);
		findViewById(R.id.btn_Register).setOnClickListener(this);
		findViewById(R.id.btn_SetPassWord).setOnClickListener(this);

		edt1 = (EditText) findViewById(R.id.edt_AuthCode);
		edt2 = (EditText) findViewById(R.id.edt_UserCode);
		edt3 = (EditText) findViewById(R.id.edt_Password);
		check = (CheckBox) findViewById(R.id.check1);
		// The setting is written at once on each toggle, not only when login succeeds.
		check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				app.mConfig.setKeepPassWord(isChecked);
			}
		});

		cb_eye = (CheckBox) findViewById(R.id.cb_eye);
		cb_eye.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (cb_eye.isChecked()) {
					((EditText) findViewById(R.id.edt_Password)).setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				} else {
					((EditText) findViewById(R.id.edt_Password)).setTransformationMethod(PasswordTransformationMethod.getInstance());
				}
			}
		});

		user = new UserInfo(getApplicationContext());

		edt1.setText(user.AuthCode);
		edt2.setText(user.UserCode);

		// The password field is filled only when keep-password is on; the checkbox then mirrors
		// that flag.
		if (app.mConfig.isKeepPassWord)
			edt3.setText(user.Password);

		check.setChecked(app.mConfig.isKeepPassWord);
		findViewById(R.id.btn_Enjoy).setOnClickListener(this);

		// Snapshot of the address MData.HttpIP holds at start; requestInitIP sends it to the
		// server, and requestData2 restores MData.HttpIP to it.
		checkIP = MData.HttpIP;
		StatusAndNavigationBarUtil.setNavigationBarColor(LoginActivity.this, getResources().getColor(R.color.black));
		setUpTransparentSystemBarsForLmp();
		if (getIntent().getBooleanExtra("isChoseMD", false))// 闪屏页已用记住的密码登陆，直接进入
			requestInitIP();
	}

	@Override
	void requestData1() {
		// Reached after requestInitIP has set the address, so the fields are read again here and
		// checked again.
		final String authCode = edt1.getText().toString();
		final String userCode = edt2.getText().toString();
		final String password = edt3.getText().toString();

		if (authCode.equals("")) {
			showToast("授权码不能空!");
		} else if (userCode.equals("")) {
			showToast("用户名不能空!");
		} else {
			execute(new Runnable() {

				@Override
				public void run() {
					String versionText = ToolUtil.getVersionText(getApplicationContext());
					String imei = ToolUtil.getIMEI(getApplicationContext());
					// Only the MD5 digest of the typed password is sent; account info is loaded
					// before postMessage so it is ready when responseData1 runs.
					HttpBean bean = mHttpServer.login(authCode, userCode, MD5.getMD5(password), versionText, imei);

					if (bean.success) {
						HttpBean zhangHuResult = mHttpServer.getZhangHuInfo();
						setZhangHuInfo(zhangHuResult);
					}

					postMessage(bean);
				}
			});
		}

	}

	/**
	 * Builds a request with InterfaceCode 2100113 and blank credentials; the server replies with
	 * an account to log in with.
	 */
	void request3() {
		showProgress();
		execute(new Runnable() {

			@Override
			public void run() {

				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("InterfaceCode", "2100113");
				map.put("authCode", "");
				map.put("isPay", "");// 是否需要支付
				map.put("isShowReg", "");// 是否需要注册。
				String name = LoginActivity.this.getApplication().getResources().getString(R.string.app_name);
				// isvipsoft is "false" only when the app_name resource equals this one name, and
				// "true" for every other build.
				if ("云图店务通".equals(name)) {
					map.put("isvipsoft", "false");// 默认是除了云图都可以注册，true代表是vipsoft。
				} else {
					map.put("isvipsoft", "true");// 默认是除了云图都可以注册，true代表是vipsoft。
				}
				map.put("password", "");
				map.put("userCode", "");
				map.put("versionText", "");

				// The reply is handed to requestData2 from inside this same Runnable, so
				// requestData2 can run off the UI thread and wraps its UI calls in runOnUiThread.
				HttpBean bean = HttpServer.getInstance().getDt(map);
				requestData2(bean);
			}
		});

	}

	void requestData2(HttpBean bean) {
		// Resets the address to the startup value, so this login ignores any OutIP that an earlier
		// requestInitIP switched to.
		MData.HttpIP = checkIP;
		if (bean.success) {
			TYShopInfoBean infoBean = JSON.parseObject(bean.content, TYShopInfoBean.class);
			if (infoBean == null) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						hideProgress();
						Toast.makeText(LoginActivity.this, "获取数据失败,请重试", Toast.LENGTH_SHORT).show();
					}
				});
				return;
			}
			execute(new Runnable() {

				@Override
				public void run() {

					String imei = ToolUtil.getIMEI(getApplicationContext());
					// The password from the server reply is passed as is, without the MD5 step
					// used for typed passwords.
					HttpBean bean = mHttpServer.login(infoBean.getAuthCode(), infoBean.getUserCode(), infoBean.getPassword(), ToolUtil.getVersionText(getApplicationContext()),
													  imei);
					if (bean.success) {
						HttpBean zhangHuResult = mHttpServer.getZhangHuInfo();
						setZhangHuInfo(zhangHuResult);
					}
					postMessage(bean);
				}
			});
		} else {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					hideProgress();
					Toast.makeText(getApplication(), bean.message, Toast.LENGTH_SHORT).show();
				}
			});
		}

	}

	@Override
	void responseData1(HttpBean bean) {
		// The same content string is read three times: into UserInfoBean, into ShopInfoBean, and
		// by initShopInfo for the shop count.
		hideProgress();
		if (bean.success) {
			UserInfoBean user = new UserInfoBean();
			user.init(bean.content);
			app.user = user;
			app.isLogin = true;

			// Must follow app.user being set, because saveInfo copies app.user.Broadcast.
			saveInfo();
			app.shopInfo = JSON.parseObject(bean.content, ShopInfoBean.class);
			initShopInfo(bean.content);
		} else {
			showToast(bean.getMessage());
		}
	}

	/**
	 * With ShopCount 1 the shop comes from this reply and the main screen opens; with 0 or 2 or
	 * more, or when any field fails to parse, the shop list is requested instead.
	 */
	void initShopInfo(String content) {
		try {
			JSONObject jo = new JSONObject(content);
			int ShopCount = jo.getInt("ShopCount");
			CompanyConfig conf = JSON.parseObject(jo.optString("CompanyConfig"), CompanyConfig.class);
			app.companyConfig = conf;
			if (ShopCount == 1) {
				String CODE = jo.getString("CompanyCode");
				String ID = jo.getString("ShopID");
				String NAME = jo.getString("ShopName");
				MDInfoBean md = new MDInfoBean();
				md.ID = ID;
				md.CODE = CODE;
				md.NAME = NAME;
				app.mMDInfoBean = md;
				gotoActivity(New_MainActivity.class);
				finish();
			} else {
				requestShop();
			}
		} catch (Exception e) {
			e.printStackTrace();
			requestShop();
		}

	}

	void requestShop() {
		execute(new Runnable() {

			@Override
			public void run() {
				// PN starts at 1 and is replaced by the page number in each reply.
				HttpBean bean = mHttpServer.getMDInfoListLogin(app.user.CompanyID, app.user.UserID, FilterStr, PN);
				postMessage(bean, FLAG_REQUESTSHOP);
			}
		});
	}

	EditText edt1, edt2, edt3;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_Login:
				// Login always goes through requestInitIP first, which then calls requestData1
				// once the address is known.
				requestInitIP();
				break;
			case R.id.btn_Register:
				Intent it = new Intent(getApplicationContext(), RegisterActivity1.class);
				// The result comes back in onActivityResult under REQUEST_CODE.
				startActivityForResult(it, REQUEST_CODE);
				break;
			case R.id.btn_SetPassWord:
				gotoActivity(SetPassWordActivity.class);
				break;
			case R.id.btn_Enjoy:
				request3();
				break;
			case R.id.btn_kf: //客服
				showCallDialog();
				break;
			case R.id.tv_sure_bh:// 联系管理员
				// invalDialog is created in showCallDialog, so this click is expected only after
				// that dialog is shown.
				Utils.call(this, invalDialog.getResult());
				invalDialog.dismiss();
				break;
			default:
				break;
		}
	}
	private InvaliDateDialog invalDialog;// 联系管理员提示对话框
	private void showCallDialog() {
		invalDialog = new InvaliDateDialog(this, R.style.dialog_custom, this);
		invalDialog.show();
		invalDialog.setTopTitle("联系客服");
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A successful registration puts the returned mobile number in the auth-code field, the
		// fixed user code "boss" and the password into the form; the user still has to press
		// login.
		if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
			if (null != data) {
				companyName = data.getStringExtra("CompanyName");
				mobileNo = data.getStringExtra("MobileNo");
				pwd = data.getStringExtra("pwd");
				Log.i("fbr", "companyName" + companyName + ",mobileNo" + mobileNo);
				edt1.setText(mobileNo);
				edt2.setText("boss");
				edt3.setText(pwd);
			}
		}

	}

	UserInfo user;

	final int REQUEST_CODE = 12346;
	private String companyName;
	private String mobileNo;
	private String pwd;

	String FilterStr = "";
	int PN = 1;
	String Broadcase = "";
	final int FLAG_REQUESTSHOP = 101;
	final int FLAG_REQUESTIP = 102;
	private RegisterSuccessDialog registerSuccessDialog;// 注册成功提示框

	@Override
	void handlerMessage(Message msg) {
		// Progress is hidden for every message, including FLAG_REQUESTIP, before the login that
		// follows it finishes.
		hideProgress();
		if (msg.what == FLAG_REQUESTSHOP) {
			HttpBean bean = (HttpBean) msg.obj;
			if (bean.success) {
				JSONObject jo;
				try {
					jo = new JSONObject(bean.content).optJSONObject("PageData");
					PN = jo.optInt("PN", 1);
					// Each DataArr entry is read as a string and parsed by MDInfoBean.init; the
					// list is rebuilt on each reply.
					JSONArray ja = jo.getJSONArray("DataArr");
					shopList = new ArrayList<MDInfoBean>();

					for (int i = 0; i < ja.length(); i++) {
						MDInfoBean item = new MDInfoBean();
						item.init(ja.getString(i));
						shopList.add(item);
					}
					showDialogChoseShop();// 显示门店选择弹框
				} catch (JSONException e) {
					e.printStackTrace();
					showToast("获取数据失败,请重试");
				}

			} else {
				showToast(bean.getMessage());
			}
		}

		// On success nothing is done here, because requestInitIP has already queued requestData1
		// on the UI thread.
		if (msg.what == FLAG_REQUESTIP) {
			HttpBean bean = (HttpBean) msg.obj;
			if (!bean.success) {
				showToast(bean.getMessage());
			}
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	public String checkIP = null;

	/**
	 * Empty auth code or user code stops the flow with a toast before anything is sent to the
	 * network.
	 */
	void requestInitIP() {
		final String authCode = edt1.getText().toString();
		final String userCode = edt2.getText().toString();
		if (authCode.equals("")) {
			showToast("授权码不能空!");
		} else if (userCode.equals("")) {
			showToast("用户名不能空!");
		} else {
			showProgress();
			execute(new Runnable() {

				@Override
				public void run() {
					HttpBean bean = mHttpServer.checkIP(checkIP, authCode);
					if (bean.success) {
						try {
							System.out.println(bean.content);
							JSONObject jo = new JSONObject(bean.content);
							String ip = jo.optString("OutIP");
							OutIsRefresh = jo.optInt("OutIsRefresh", 0);
							// A non-blank OutIP becomes the new address through MData.InitIP;
							// otherwise the startup address is kept.
							if (ip != null && !ip.trim().equals("")) {
								MData.InitIP(ip);
							} else {
								MData.HttpIP = checkIP;
							}
							runOnUiThread(new Runnable() {

								@Override
								public void run() {
									requestData1();
								}
							});
						} catch (Exception e) {
							e.printStackTrace();
							// The bean still reports success, so the FLAG_REQUESTIP message sent
							// next shows no second toast.
							showToastAsyn("获取数据失败,请重试");
						}
					}
					postMessage(bean, FLAG_REQUESTIP);
				}
			});
		}
	}

	int OutIsRefresh = 0;

	/**
	 * The password is saved as typed, only when keep-password is on; InitActivity hashes it with
	 * MD5 before its auto login, so it must stay unhashed here.
	 */
	void saveInfo() {
		String authcode = edt1.getText().toString();
		String username = edt2.getText().toString();

		user.setAuthCode(authcode);
		user.setUserCode(username);
		user.setBroadcast(app.user.Broadcast);
		if (app.mConfig.isKeepPassWord) {
			String pwd = edt3.getText().toString();
			user.setPassword(pwd);
		}
	}

	void setZhangHuInfo(HttpBean bean) {
		if (bean.success) {
			ZhangHuBean zhangHu = new ZhangHuBean();
			zhangHu.init(bean.content);
			app.mZhangHu = zhangHu;
		} else {
			showToastAsyn(bean.getMessage());
		}
	}

	List<MDInfoBean> shopList = null;
	int whichShop = 0;

	void showDialogChoseShop() {
		if (shopList != null && shopList.size() != 0) {
			// The first shop is pre-checked, so the dialog opens with a selection.
			shopList.get(0).setChecked(true);
			ShopChooseDialog dialog = new ShopChooseDialog(this, R.style.dialog_custom, new ShopChooseDialog.ShopDialogBack() {

				@Override
				public void backData(MDInfoBean hyBean) {
					// When isInvalid() returns false the shop is reported as expired and the user
					// stays on this screen; otherwise it becomes the current shop.
					if (!hyBean.isInvalid()) {
						showToast(hyBean.NAME + "已过期，请及时续费！");
					} else {
						app.mMDInfoBean = hyBean;
						gotoActivity(New_MainActivity.class);
						finish();
					}
				}
			});
			dialog.show();
			dialog.setData(shopList);
		} else {
			showToast("没有门店可选择");
		}
	}

	private long exitTime = 0;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			// Two presses within 2000 ms exit: a press 1500 ms after the first one finishes the
			// activity, while one at 2500 ms only shows the hint again and restarts the timer.
			if ((System.currentTimeMillis() - exitTime) > 2000) {
				Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
				exitTime = System.currentTimeMillis();
			} else {
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Any button press reported to this dialog listener dials the same fixed number through
		// Utils.call.
		Utils.call(this, "13000000000");
	}
}
