/*
 * Runs the splash screen: it shows a status line, starts the update check, and routes the user
 * once the check reports back through checkfinish. The login work runs inside a Runnable passed to
 * execute, and every result returns to the UI through mHandler as a what-coded Message, which
 * handlerMessage dispatches on. startTime and timeSpan are shared by all branches, so no
 * navigation happens until at least timeSpan ms after onCreate. A remembered, complete set of
 * credentials leads to an automatic login; otherwise the user is sent to LoginActivity.
 */
package fenviria.vipmanager;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import fenviria.vipmanager.bean.HttpBean;
import fenviria.vipmanager.bean.UserInfoBean;
import fenviria.vipmanager.bean.ZhangHuBean;
import fenviria.vipmanager.data.MData;
import fenviria.vipmanager.data.UserInfo;
import fenviria.vipmanager.utils.MD5;
import fenviria.vipmanager.utils.ToolUtil;
import fenviria.vipmanager.utils.VersionManager;
import fenviria.vipmanager2.utils.StatusAndNavigationBarUtil;

public class InitActivity extends BaseActivity implements VersionManager.CallBack {

	/**
	 * Minimum time in ms the splash stays up; every navigation below is postponed until startTime
	 * + timeSpan.
	 */
	final int timeSpan = 3 * 1000;// 闪屏时间
	long startTime = 0;// 开始时间

	/**
	 * The what codes that handlerMessage dispatches on; each sender below must use one of these.
	 */
	final int FLAG_GOTOACTIVITY = 1;
	final int FLAG_SHOWTNOTICE = 2;
	final int FLAG_LOGIN = 3;
    final int FLAG_GOTOLOGINACTIVITY = 4;


	UserInfo mUserInfo;
	TextView tvNotice;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_init);

		tvNotice = (TextView) findViewById(R.id.tv_Notice);


		switch (0) {
			case 0:

				break;
			case 1:
				// 云图 1
				((RelativeLayout) findViewById(R.id.layout_bg)).setBackgroundResource(R.drawable.bg_init);
				tvNotice.setTextColor(getResources().getColor(R.color.tab_btn_blue_pressed));
				break;
			case 2:
				// fq 2

				break;
		}

		// Recorded before the version check starts, so the time the check takes counts toward the
		// splash span.
		startTime = System.currentTimeMillis();// 记录当前系统时间

		// This activity is passed as the CallBack, so the manager calls checkfinish here when the
		// check ends.
		mVersionMgr = new VersionManager(this, this, MData.HttpUpdate);
		mUserInfo = new UserInfo(getApplicationContext());

		init();
		Window window = getWindow();
		window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			window.setStatusBarColor(getResources().getColor(R.color.white));
		}
		StatusAndNavigationBarUtil.setNavigationBarColor(InitActivity.this, getResources().getColor(R.color.black));
		setUpTransparentSystemBarsForLmp();
	}

	@Override
	void requestData1() {
	}

	@Override
	void responseData1(HttpBean bean) {
	}

	@Override
	void handlerMessage(Message msg) {

		if (msg.what == FLAG_GOTOACTIVITY) {
			Class<? extends Activity> c = (Class<? extends Activity>) msg.obj;

			gotoActivity2(c);
		} else if (msg.what == FLAG_GOTOLOGINACTIVITY) {
            gotoActivity(LoginActivity.class);
        }

		else if (msg.what == FLAG_SHOWTNOTICE)// 显示加载状态
		{
			String message = (String) msg.obj;
			tvNotice.setText(message);
		}

		else if (msg.what == FLAG_LOGIN)// 自动登陆信息，验证失败，要求重新登陆，成功显示调出 选择门店界面
		{
			// On success this stores the user and opens LoginActivity with isChoseMD set, which
			// makes LoginActivity run requestInitIP straight from its onCreate.
			HttpBean bean = (HttpBean) msg.obj;
			if (bean.success) {
				UserInfoBean user = new UserInfoBean();
				user.init(bean.content);
				app.user = user;
				app.isLogin = true;
				Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
				intent.putExtra("isChoseMD", true);
				startActivity(intent);
			} else {
				gotoActivity(LoginActivity.class);
			}
		}

		// Runs after every message, so the bar colors are set again whichever branch was taken.
		StatusAndNavigationBarUtil.setNavigationBarColor(InitActivity.this, getResources().getColor(R.color.black));
		setUpTransparentSystemBarsForLmp();
	}

	VersionManager mVersionMgr;

	void init() {
		tvNotice.setText("检测更新中...");

		mVersionMgr.autoChecked();
	}

	/**
	 * While fewer than timeSpan ms have passed, this re-posts the same FLAG_GOTOACTIVITY message,
	 * so handlerMessage calls back here until the span is reached and only then starts c.
	 */
	void gotoActivity2(Class<? extends Activity> c) {
		long endTime = System.currentTimeMillis();

		if (endTime - startTime < timeSpan) {
			Message msg = mHandler.obtainMessage();
			msg.what = FLAG_GOTOACTIVITY;
			msg.obj = c;
			mHandler.sendMessage(msg);
		} else {
			Intent intent = new Intent(getApplicationContext(), c);
			startActivity(intent);
		}
	}

	/**
	 * Posting through mHandler lets the worker Runnable in checkfinish change tvNotice without
	 * touching the view itself.
	 */
	public void showtNoticeAsyn(String message) {
		Message msg = mHandler.obtainMessage();
		msg.what = FLAG_SHOWTNOTICE;
		msg.obj = message;
		mHandler.sendMessage(msg);
	}

	@Override
	public void onClick(View v) {
	}

	/**
	 * 版本检查结束后的回调，除非正在下载更新(6)，否则自动登陆或跳转至登陆页面
	 */
	@Override
	public void checkfinish(int flag) {

		if (flag != FLAG_GETVERSIONFINISH) {
			execute(new Runnable() {

				@Override
				public void run() {
					showtNoticeAsyn("登陆系统中...");
					// Remaining splash time; for example, if the check ends 1200 ms after
					// startTime, this gives 3000 - 1200 = 1800 ms of delay.
					long timeDelayed = startTime + timeSpan - System.currentTimeMillis();

					if (!app.mConfig.isKeepPassWord)// 没有记住密码，直接使用登陆跳转
					{
						// 闪屏时间结束后，跳转至登陆页面
						if (timeDelayed > 0)
							mHandler.sendEmptyMessageDelayed(FLAG_GOTOLOGINACTIVITY, timeDelayed);
						else
							mHandler.sendEmptyMessage(FLAG_GOTOLOGINACTIVITY);
					} else// 有记住密码,登陆后，跳转
					{
						if (mUserInfo.UserCode.equals("") || mUserInfo.AuthCode.equals("")) {
							// 闪屏时间结束后，跳转至登陆页面
							if (timeDelayed > 0)
								mHandler.sendEmptyMessageDelayed(FLAG_GOTOLOGINACTIVITY, timeDelayed);
							else
								mHandler.sendEmptyMessage(FLAG_GOTOLOGINACTIVITY);
						} else {
							String versiontext = ToolUtil.getVersionText(getApplicationContext());
							String imei = ToolUtil.getIMEI(getApplicationContext());
							// The stored password is kept as typed and is hashed with MD5 only
							// here, just before the request.
							HttpBean bean = mHttpServer.login(mUserInfo.AuthCode, mUserInfo.UserCode, MD5.getMD5(mUserInfo.Password), versiontext, imei);

							Message msg = mHandler.obtainMessage();
							msg.what = FLAG_LOGIN;
							msg.obj = bean;

							// Account info is fetched before the message is queued, so
							// app.mZhangHu is already set when FLAG_LOGIN is handled.
							if (bean.success) {
								// 登陆成功获取账户信息
								showtNoticeAsyn("获取账户信息...");
								HttpBean zhangHuResult = mHttpServer.getZhangHuInfo();
								setZhangHuInfo(zhangHuResult);
							}

							// Recomputed because the login and account calls above used up part of
							// the span.
							timeDelayed = startTime + timeSpan - System.currentTimeMillis();
							if (timeDelayed > 0)
								mHandler.sendMessageDelayed(msg, timeDelayed);
							else
								mHandler.sendMessage(msg);
						}

					}
				}
			});
		}

	}

	/**
	 * On failure only a toast is shown and app.mZhangHu keeps whatever value it had.
	 */
	void setZhangHuInfo(HttpBean bean) {
		if (bean.success) {
			ZhangHuBean zhangHu = new ZhangHuBean();
			zhangHu.init(bean.content);
			app.mZhangHu = zhangHu;
		} else {
			showToastAsyn(bean.getMessage());
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Finishing on stop keeps the splash out of the back stack once the next screen covers it.
		finish();
	}

}
