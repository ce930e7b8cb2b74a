/*
 * Base for screens that load data off the UI thread: a subclass's requestData1 hands work to
 * execute, which runs it on the MPools pool; the worker calls postMessage, and mHandler delivers
 * the bean to responseData1 on the thread that built the activity, normally the main thread. Each
 * instance registers with MyApplication in onCreate and unregisters in onDestroy, so the
 * application's list follows the open screens. showToastAsyn, showProgress and hideProgress can be
 * called from workers because each passes its work to the UI thread.
 */
package fenviria.vipmanager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import fenviria.vipmanager.bean.HttpBean;
import fenviria.vipmanager.data.HttpServer;
import fenviria.vipmanager.utils.MPools;

/**
 * 启动、登录、找回密码界面的父类：requestData1 在线程池中请求，postMessage 把结果交给
 * responseData1(FLAG_REQUEST) 或 handlerMessage(其它消息) 在界面线程处理
 */
public abstract class BaseActivity extends FragmentActivity implements OnClickListener {

	abstract void requestData1();

	abstract void responseData1(HttpBean bean);

	abstract void handlerMessage(Message msg);

	/**
	 * These two codes are routed by mHandler. A subclass's own codes passed to postMessage(bean,
	 * what) must differ from them, or they reach responseData1 or showToast instead of
	 * handlerMessage.
	 */
	public static final int FLAG_REQUEST = 0x3039;
	public static final int FLAG_SHOWTOAST = 0x303e;

	public MyApplication app;
	public HttpServer mHttpServer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// app and mHttpServer are set before super.onCreate, so code that runs during
		// super.onCreate already sees them.
		app = (MyApplication) getApplication();
		mHttpServer = app.mHttpServer;
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			app.addActivity(this);
		} else {
			app.addActivity(this);
		}
	}

	@SuppressLint("HandlerLeak")
	public Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case FLAG_REQUEST:
				responseData1((HttpBean) msg.obj);
				break;
			case FLAG_SHOWTOAST:
				showToast((String) msg.obj);
				break;
			default:
				handlerMessage(msg);
				break;
			}
		}
	};

	public void setUpTransparentSystemBarsForLmp() {
		try {
			// These flags lay the content out under the status and navigation bars. If a
			// reflective lookup below throws, these flags stay set and only the later steps are
			// skipped.
			getWindow().getAttributes().systemUiVisibility |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
					| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
					| WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
			// The field and the method are looked up by name so the code still loads where they
			// don't exist; the exception is caught below.
			Field drawsSysBackgroundsField = WindowManager.LayoutParams.class
					.getField("FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS");
			getWindow().addFlags(drawsSysBackgroundsField.getInt(null));
			Method setNavigationBarColorMethod = Window.class.getDeclaredMethod(
					"setNavigationBarColor", int.class);
			setNavigationBarColorMethod.invoke(getWindow(), 0xFF000000);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void showToast(String msg) {
		Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
	}

	public void showToastAsyn(String m) {
		// A worker can show a toast this way: the text travels in msg.obj and showToast runs on
		// the handler's thread.
		Message msg = mHandler.obtainMessage();
		msg.what = FLAG_SHOWTOAST;
		msg.obj = m;
		mHandler.sendMessage(msg);
	}

	private ProgressDialog mPb;

	public void showProgress() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// One dialog per activity is reused across calls.
				if (mPb == null) {
					mPb = new ProgressDialog(BaseActivity.this);
				}
				mPb.setMessage("请稍等...");
				mPb.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				mPb.setCanceledOnTouchOutside(false);
				mPb.show();
			}
		});
	}

	public void hideProgress() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (mPb != null && mPb.isShowing()) {
					mPb.dismiss();
				}
			}
		});
	}

	public void execute(Runnable mRunnable) {
		MPools.getPools().execute(mRunnable);
	}

	/*
	 * 发送给界面的handler
	 */
	public synchronized void postMessage(HttpBean bean) {
		Message msg = mHandler.obtainMessage();
		msg.what = FLAG_REQUEST;
		msg.obj = bean;
		mHandler.sendMessage(msg);
	}

	public synchronized void postMessage(HttpBean bean, int what) {
		Message msg = mHandler.obtainMessage();
		msg.what = what;
		msg.obj = bean;
		mHandler.sendMessage(msg);
	}

	public void gotoActivity(Class<? extends Activity> c) {
		Intent intent = new Intent(this, c);
		startActivity(intent);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		app.removeActivity(this);
	}
}
