package fenviria.vipmanager2;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.View.OnClickListener;

import fenviria.vipmanager.MyApplication;
import fenviria.vipmanager.bean.HttpBean;
import fenviria.vipmanager.data.HttpServer;
import fenviria.vipmanager.utils.MPools;

/**
 * FragmentActivity 父类(打印机设置等)：requestData1 在线程池中请求，postMessage 把结果交给
 * responseData1(FLAG_REQUEST) 或 handlerMessage(其它消息)；提供等待框
 */
public abstract class BaseFragmentActivity extends FragmentActivity implements OnClickListener {

	abstract void requestData1();

	abstract void responseData1(HttpBean bean);

	abstract void handlerMessage(Message msg);

	public static final int FLAG_REQUEST = 0x3039;

	public MyApplication app;
	public HttpServer mHttpServer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		app = (MyApplication) getApplication();
		mHttpServer = app.mHttpServer;
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			app.removeActivity(this);
		} else {
			app.addActivity(this);
		}
	}

	@SuppressLint("HandlerLeak")
	public Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == FLAG_REQUEST) {
				responseData1((HttpBean) msg.obj);
			} else {
				handlerMessage(msg);
			}
		}
	};

	public void execute(Runnable mRunnable) {
		MPools.getPools().execute(mRunnable);
	}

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

	private ProgressDialog mPb;

	public void showProgress(final String msg) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (mPb == null) {
					mPb = new ProgressDialog(BaseFragmentActivity.this);
				}
				mPb.setMessage(msg);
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

	@Override
	protected void onDestroy() {
		super.onDestroy();
		app.removeActivity(this);
	}
}
