/*
 * Abstract base for the app's screens that registers each instance with the application object,
 * colours and lays out the system bars, and funnels work from background threads back to the UI
 * thread through mHandler. Subclasses run work on the shared pool via execute(), hand results back
 * with postMessage(), and receive them in responseData1 for FLAG_REQUEST or in handlerMessage for
 * any code the handler does not handle itself. NFC reading only works after openNFC(): onResume
 * then enables foreground dispatch, and each scanned tag ID reaches the registered callback as a
 * hex string. Cancelable requests registered through onCanceAdd are cancelled when the activity is
 * destroyed.
 */
package fenviria.vipmanager2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.Uri;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.bluetoothprinter.BlueToothService;

import org.xutils.common.Callback;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.LinkedList;
import java.util.List;

import fenviria.vipmanager.BaseInterface;
import fenviria.vipmanager.LoginActivity;
import fenviria.vipmanager.MyApplication;
import fenviria.vipmanager.R;
import fenviria.vipmanager.bean.HttpBean;
import fenviria.vipmanager.data.HttpServer;
import fenviria.vipmanager.utils.Codeutil;
import fenviria.vipmanager.utils.MPools;
import fenviria.vipmanager2.utils.Cances;
import fenviria.vipmanager2.utils.StatusAndNavigationBarUtil;

public abstract class BaseActivity extends FragmentActivity implements
		OnClickListener, Cances {

	/**
	 * Subclasses implement this together with responseData1 and handlerMessage.
	 */
	abstract void requestData1();

	/**
	 * Called on the UI thread with the bean sent by the one-argument postMessage(), because it is
	 * tagged FLAG_REQUEST.
	 */
	abstract void responseData1(HttpBean bean1);

	public NfcAdapter nfcAdapter;

	/**
	 * The handler answers this code by printing printTicket, so set printTicket before sending it.
	 */
	public static final int FLAG_PRINT = 147;
	/**
	 * Static, so every activity in the process shares one instance.
	 */
	public static BlueToothService mBTService;
	public boolean isOpenNFC = false;
	/**
	 * mHandler handles FLAG_REQUEST, FLAG_SHOWTOAST, FLAG_SHOWPROGRESS, FLAG_HIDEPROGRESS and
	 * FLAG_PRINT itself, and any other code is passed to handlerMessage.
	 */
	public static final int FLAG_REQUEST = 0x3039;
	public static final int FLAG_UPDATE = 0x303a;
	public static final int FLAG_DELETE = 0x303b;
	public static final int FLAG_CHOSE = 0x303c;
	public static final int FLAG_SEARCH = 0x303d;
	public static final int FLAG_SHOWTOAST = 0x303e;
	public static final int FLAG_SHOWPROGRESS = 0x303f;
	public static final int FLAG_HIDEPROGRESS = 0x3040;
	public static final int FLAG_NFC = 0x304a;
	public static final int FLAG_CHECKLIMIT1 = 0x304b;
	public static final int FLAG_CHECKLIMIT2 = 0x304c;
	public static final int FLAG_CHECKLIMIT3 = 0x304d;
	public static final int FLAG_SCANNIN_QCODE = 0x3048;
	public static final int FLAG_SCANNIN_QCODE2 = 0x3049;

	public static final int SCANNIN_GREQUEST_CODE = 1;

	public String printTicket = "";
	/**
	 * Filled by onCanceAdd and emptied by onCanceSub, and every entry still here is cancelled in
	 * onDestroy.
	 */
	public List<Callback.Cancelable> cances = new LinkedList<>();

	/**
	 * Built in openNFC to relaunch this same activity class with SINGLE_TOP, so a tag arrives
	 * through onNewIntent on the existing instance instead of starting a new one.
	 */
	private PendingIntent mPendingIntent;
	public BaseInterface.NfcCallBack nfcCallBack;

	public void setNfcCallBack(BaseInterface.NfcCallBack nfcCallBack) {
		this.nfcCallBack = nfcCallBack;
	}

	public Activity getSelf() {
		return this;
	}

	public MyApplication app;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// app and mHttpServer are fetched before anything else, and app must be set because
		// setTheme reads app.mConfig and onDestroy later calls app.removeActivity.
		app = (MyApplication) getApplication();
		mHttpServer = getHttpServer();
		super.onCreate(savedInstanceState);
		setTheme(app.mConfig.themeID);

		// Both a fresh start and a restored instance register this activity with app.
		if (savedInstanceState != null) { // activity恢复的时候
			app.addActivity(this);
		} else {
			app.addActivity(this);
		}
		StatusAndNavigationBarUtil.setNavigationBarColor(this, getResources()
				.getColor(R.color.black));

		setUpTransparentSystemBarsForLmp();
		checkSystemConfig();
	}

	/**
	 * Created while the activity is constructed on the main thread, so it binds to the main looper
	 * and handleMessage always runs on the UI thread.
	 */
	@SuppressLint("HandlerLeak")
	public Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case FLAG_REQUEST:
				responseData1((HttpBean) msg.obj);
				break;

			case FLAG_SHOWTOAST:
				String message = (String) msg.obj;
				showToast(message);
				break;

			case FLAG_SHOWPROGRESS:
				// showProgressAsyn() 发送的消息不带文字
				String m = msg.obj == null ? null : msg.obj.toString();
				if (m == null) {
					showProgress();
				} else {
					showProgress(m);
				}

				break;
			case FLAG_HIDEPROGRESS:
				hideProgress();
				break;
			case FLAG_PRINT:
				// Reads printTicket when the message is handled, not when it was sent.
				fenviria.vipmanager2.utils.TicketPrinter.print(BaseActivity.this, printTicket);
				break;

			default:
				handlerMessage(msg);
				break;
			}
		}
	};

	private void checkSystemConfig() {
	}

	public MyApplication getApp() {
		return app;
	}

	/**
	 * NFC
	 */
	public void openNFC(BaseInterface.NfcCallBack nfcCallBack) {
		// If the device has no NFC adapter, isOpenNFC stays false and the callback is not stored,
		// so no tag is ever delivered. Call this before onResume, since foreground dispatch is
		// only enabled there.
		System.out.println("openNFC");
		nfcAdapter = NfcAdapter.getDefaultAdapter(this);
		if (nfcAdapter != null) {
			isOpenNFC = true;
			setNfcCallBack(nfcCallBack);
			if (!nfcAdapter.isEnabled()) {

			}
			mPendingIntent = PendingIntent.getActivity(
					this,
					0,
					new Intent(this, getClass())
							.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), 0);
		}
	}

	public void setUpTransparentSystemBarsForLmp() {
		try {
			// 取消半透明的Status bar和Navigation bar，由窗口绘制系统栏背景
			getWindow().getAttributes().systemUiVisibility |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
					| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
			getWindow()
					.clearFlags(
							WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
									| WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
			// The flag and the navigation-bar setter are looked up by reflection. On a platform
			// that lacks either, the exception is caught and printed, and the steps already
			// applied stay in effect.
			Field drawsSysBackgroundsField = WindowManager.LayoutParams.class
					.getField("FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS");
			getWindow().addFlags(drawsSysBackgroundsField.getInt(null));
			Method setNavigationBarColorMethod = Window.class.getDeclaredMethod(
					"setNavigationBarColor", int.class);
			// Sets the navigation bar to opaque black.
			setNavigationBarColorMethod.invoke(getWindow(), 0xFF000000);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onNewIntent(Intent paramIntent) {
		// Replacing the stored intent makes later getIntent() calls return the tag intent rather
		// than the launch intent.
		setIntent(paramIntent);
		if (isOpenNFC) {
			resolveIntent(paramIntent);
		}
	}

	protected void resolveIntent(Intent intent) {

		if (NfcAdapter.ACTION_TECH_DISCOVERED.equals(intent.getAction())
				|| NfcAdapter.ACTION_TAG_DISCOVERED.equals(intent.getAction())
				|| NfcAdapter.ACTION_NDEF_DISCOVERED.equals(intent.getAction())) {
			Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);

			// The tag's raw ID bytes are turned into a hex string by Codeutil before being handed
			// to the callback.
			byte[] bytesId = tag.getId();
			String Uid = Codeutil.bytesToHexString(bytesId);

			if (isOpenNFC && nfcCallBack != null) {
				nfcCallBack.callBack(Uid);
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		System.out.println("onResume");
		if (isOpenNFC && nfcAdapter != null) {
			if (!nfcAdapter.isEnabled()) {

			}
			// Null filters and tech lists send every discovered tag to this activity while it is
			// in the foreground.
			nfcAdapter.enableForegroundDispatch(this, mPendingIntent, null,
					null);
		}
	}

	@Override
	public void onPause() {
		super.onPause();

		if (isOpenNFC && nfcAdapter != null) {
			// Foreground dispatch is paired with onResume and must be disabled before the activity
			// leaves the foreground.
			nfcAdapter.disableForegroundDispatch(this);
		}
	}

	public void checkNFC() {
		// Works independently of openNFC and only reports NFC status. The "yes" choice is wired to
		// the negative button and opens general system settings.
		NfcAdapter nfcAdapter = NfcAdapter.getDefaultAdapter(this);

		if (nfcAdapter == null) {
			Toast.makeText(this, "设备不支持NFC功能！", Toast.LENGTH_SHORT).show();
			return;
		}
		if (nfcAdapter.isEnabled()) {
			Toast.makeText(this, "已启用NFC功能,请将卡片靠近手机背面的NFC感应区！",
					Toast.LENGTH_SHORT).show();
		} else {
			new AlertDialog.Builder(this)
					.setTitle("提示")
					.setMessage("设备支持NFC功能，是否开启?")
					.setNegativeButton("是",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									Intent callSettingIntent = new Intent(
											Settings.ACTION_SETTINGS);
									startActivity(callSettingIntent);
								}
							})
					.setPositiveButton("否",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
								}
							}).create().show();
		}
	}

	public void showToast(String msg) {
		// Uses the application context, so the toast does not depend on this activity's window.
		Toast toast = Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT);
		toast.show();
	}

	/**
	 * Can be called from any thread, because the toast is shown when mHandler processes the
	 * message.
	 */
	public void showToastAsyn(String m) {
		Message msg = mHandler.obtainMessage();
		msg.what = FLAG_SHOWTOAST;
		msg.obj = m;
		mHandler.sendMessage(msg);
	}

	private ProgressDialog mPb;

	public void showProgress() {
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// A single dialog is reused for the life of the activity, and each call resets its
				// message and style before showing it.
				if (mPb == null) {
					mPb = new ProgressDialog(getSelf());
				}
				mPb.setMessage("请稍等...");
				mPb.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				mPb.setCanceledOnTouchOutside(false);
				mPb.show();
			}
		});
	}

	/**
	 * When it arrives through the handler it is already on the UI thread, so runOnUiThread inside
	 * showProgress runs at once.
	 */
	public void showProgressAsyn() {
		mHandler.sendEmptyMessage(FLAG_SHOWPROGRESS);
	}

	public void showProgressAsyn(String m) {
		Message msg = mHandler.obtainMessage();
		msg.what = FLAG_SHOWPROGRESS;
		msg.obj = m;
		mHandler.sendMessage(msg);
	}

	public void showProgress(final String msg) {

		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {

				if (mPb == null) {
					mPb = new ProgressDialog(getSelf());
				}
				mPb.setMessage(msg);
				mPb.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				mPb.setCanceledOnTouchOutside(false);
				mPb.show();
			}
		});

	}

	public void hideProgress() {
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Only a dialog that is currently showing is dismissed, so calling this with no
				// dialog, or twice in a row, does nothing.
				if (mPb != null && mPb.isShowing()) {
					mPb.hide();
					mPb.dismiss();
				}
			}
		});
	}

	public void hideProgressAsyn() {
		mHandler.sendEmptyMessage(FLAG_HIDEPROGRESS);
	}

	public HttpServer mHttpServer;

	public HttpServer getHttpServer() {
		return ((MyApplication) getApplication()).mHttpServer;
	}

	public void execute(Runnable mRunnable) {
		// Runs the work on the MPools pool rather than the UI thread. Results should come back
		// through postMessage so they are handled on the UI thread.
		MPools.getPools().execute(mRunnable);
	}

	abstract void handlerMessage(Message msg);

	/*
	 * 发送给界面的handler
	 */
	public synchronized void postMessage(HttpBean bean) {
		// The message is taken from the handler's pool and tagged FLAG_REQUEST, which routes it to
		// responseData1.
		Message msg = mHandler.obtainMessage();
		msg.what = FLAG_REQUEST;
		msg.obj = bean;
		mHandler.sendMessage(msg);
	}

	/**
	 * Lets the caller pick the code: one the handler does not recognise ends up in handlerMessage
	 * with the bean in obj.
	 */
	public synchronized void postMessage(HttpBean bean, int what) {
		Message msg = mHandler.obtainMessage();
		msg.what = what;
		msg.obj = bean;
		mHandler.sendMessage(msg);
	}

	public synchronized void postMessage(HttpBean bean, int what, int arg1) {
		Message msg = mHandler.obtainMessage();
		msg.what = what;
		msg.obj = bean;
		// arg1 carries an extra integer alongside the bean, for example a list position.
		msg.arg1 = arg1;
		mHandler.sendMessage(msg);
	}

	public void toLogin() {
		Intent intent = new Intent(this.getApplicationContext(),
				LoginActivity.class);
		startActivity(intent);
	}

	public void gotoActivity(Class<? extends Activity> c) {
		Intent intent = new Intent(this.getApplicationContext(), c);
		startActivity(intent);
	}

	public void gotoWebView(String url) {
		Uri uri = Uri.parse(url);
		Intent it = new Intent(Intent.ACTION_VIEW, uri);
		startActivity(it);
	}

	public void setTextView(int id, String text) {
		((TextView) findViewById(id)).setText(text);
	}

	public String getStringFromView(Object view) {
		String v = "";
		// EditText is a subclass of TextView, so the first branch catches it as well. Any other
		// object, including null, yields an empty string.
		if (view instanceof TextView) {
			v = (((TextView) view).getText().toString().trim());
		} else if (view instanceof EditText) {
			v = (((EditText) view).getText().toString().trim());
		}
		return v;
	}

	public double getDoubleFromView(Object view) {
		double result = 0.d;
		try {
			String value = "";
			if (view instanceof TextView) {
				value = (((TextView) view).getText().toString().trim());
			} else if (view instanceof EditText) {
				value = (((EditText) view).getText().toString().trim());
			}

			// An empty field or a lone "." reads as 0. Any other text that fails to parse is
			// caught and also gives 0, so "12.5" gives 12.5 and "abc" gives 0.
			if (value.equals("") || value.equals(".")) {
				result = 0.d;
			} else {
				result = Double.parseDouble(value);
			}
		} catch (Exception e) {

		}
		return result;
	}

	public void hideSoftInput(EditText et) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(et.getWindowToken(), 0);
	}

	public static double twoDoubleChengFa(double d1, double d2) {
		int m = 0;
		String s1 = d1 + "";
		String s2 = d2 + "";
		// Counts the digits after the decimal point in each string form. The two numbers are then
		// multiplied as whole numbers and scaled back by 10^m. For 1.1 × 2.25: m = 1 + 2 = 3, 11 ×
		// 225 = 2475, and 2475 / 1000 = 2.475. A whole number such as 3.0 still adds one digit,
		// because its string is "3.0".
		m += s1.split("\\.")[1].length();
		m += s2.split("\\.")[1].length();
		double result = (Double.parseDouble(s1.replace(".", "")) * Double
				.parseDouble(s2.replace(".", "")))
				/ Math.pow(10, m);
		return result;
	}

	public static double twoDoubleJiaFa(double d1, double d2) {
		// Builds each BigDecimal from the double's shortest decimal string, so 0.1 + 0.2 gives 0.3
		// instead of 0.30000000000000004.
		BigDecimal b1 = new BigDecimal(Double.toString(d1));
		BigDecimal b2 = new BigDecimal(Double.toString(d2));
		return b1.add(b2).doubleValue();
	}

	public static double addUp(double[] d) {
		double result = 0;
		// Adds the values one by one with twoDoubleJiaFa, and an empty array returns 0.
		for (double e : d) {
			result = twoDoubleJiaFa(result, e);
		}
		return result;
	}

	public double twoPiontDouble(double d) {
		// Rounds to two decimals: 3.14159 × 100 = 314.159, which rounds to 314 and gives 3.14.
		// Math.round sends halves toward positive infinity.
		return Math.round(d * 100) / 100.0;
	}

	public int getVersionCode() {
		// Stays -1 if the package lookup fails.
		int verCode = -1;
		try {
			verCode = this.getPackageManager().getPackageInfo(getPackageName(),
					0).versionCode;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return verCode;
	}

	public String getVersionName() {
		// Stays empty if the package lookup fails.
		String versionName = "";
		try {
			versionName = this.getPackageManager().getPackageInfo(
					getPackageName(), 0).versionName;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionName;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters from the application and then cancels every request still registered, so no
		// pending request outlives the activity.
		app.removeActivity(this);
		for (int i = 0; i < cances.size(); i++) {
			Callback.Cancelable c = cances.get(i);
			c.cancel();
		}
	}

	public void setXUX(ListView lv) {
		// Software rendering for the list, with the dotted drawable as a 5-pixel divider.
		lv.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		lv.setDivider(getResources().getDrawable(R.drawable.listview_point_line));
		lv.setDividerHeight(5);

		TextView footerView = new TextView(this);
	}

	@Override
	public void onCanceAdd(Callback.Cancelable post) {
		// Called for each cancelable request so it can be cancelled in onDestroy.
		cances.add(post);
	}

	@Override
	public void onCanceSub(Callback.Cancelable post) {
		// LinkedList.remove drops only the first match, so a request added twice leaves one copy
		// that is still cancelled in onDestroy.
		if (cances.contains(post))
			cances.remove(post);
	}
}
