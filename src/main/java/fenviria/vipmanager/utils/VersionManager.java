/*
 * Checks a server for a newer build of the running app and, if the user agrees, downloads the APK
 * and opens it for installation. start or autoChecked fetches update.xml on a worker thread and
 * parses it into a VersionBean. mHandler then compares version codes on its own thread and shows
 * the upgrade dialog. Confirming starts loadFile, whose worker thread writes the APK to external
 * storage and posts progress and completion back to mHandler. Outcomes are reported through
 * CallBack.checkfinish flags.
 */
package fenviria.vipmanager.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StatFs;
import android.text.Html;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Date;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class VersionManager {
	private final String FILE = "mUpdate";
	/**
	 * This is compared with differences of Date.getTime values, so the span is 180 milliseconds.
	 */
	private final long TIMESPAN = 180;

	Activity activity;
	CallBack mCallBack;
	ProgressDialog prodialog;

	VersionBean versionBean;
	private String urlStr;

	SharedPreferences mPreferences = null;
	SharedPreferences.Editor mEditor = null;
	File dir = null;

	/**
	 * What codes for mHandler messages: the version result, download done, a progress byte count,
	 * and download start with the total length.
	 */
	final int KEY_GETVERSION = 0;
	final int KEY_UPDATE = 1;
	final int KEY_UPDATE_PRO = 2;
	final int KEY_INIT_PRO = 3;

	/**
	 * Throttle state for the progress text: lastTime is the time of the last dot update in
	 * milliseconds, and lastCount is the current number of dots, from 1 to 10.
	 */
	long lastTime = 0;
	long lastCount = 0;

	public VersionManager(Activity act, CallBack callback, String ip) {
		activity = act;
		mCallBack = callback;
		prodialog = new ProgressDialog(act);
		prodialog.setTitle("版本更新");
		prodialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		prodialog.setIndeterminate(false);
		prodialog.setMessage("正在下载中,请稍等");
		prodialog.setMax(100);
		prodialog.setCanceledOnTouchOutside(false);

		mPreferences = act.getSharedPreferences(FILE, Context.MODE_PRIVATE);
		mEditor = mPreferences.edit();
		// Base address: the version file comes from urlStr + "/update.xml", and the APK from
		// urlStr + apk_name with no separator added.
		urlStr = ip;
	}


	public void start() {
		getServerVerCode();
	}

	public void autoChecked() {
		long updatetime = mPreferences.getLong("updatetime", 0);
		long currentTime = (new Date()).getTime();
		// The timestamp is saved before the fetch, so even a failed check blocks another automatic
		// one until the span has passed.
		if (currentTime - updatetime > TIMESPAN) {
			mEditor.putLong("updatetime", (new Date()).getTime());
			mEditor.commit();
			getServerVerCode();
		}else
			mCallBack.checkfinish(CallBack.FLAG_NEEDNT);
	}

	/**
	 * Runs on mHandler's thread once a version result arrives. It reports FLAG_GETVERSIONFINISH
	 * first, so one check yields a second callback for the outcome. For example, installed code 3
	 * against server code 4 shows the dialog, while equal codes give FLAG_NEW.
	 */
	public void check() {

		int currentVersionCode = getVersionCode();
		mCallBack.checkfinish(CallBack.FLAG_GETVERSIONFINISH);
		if (versionBean.version_code > currentVersionCode) {
			// Lines are joined with <br> and rendered through Html.fromHtml, so the server
			// description may carry HTML markup.
			StringBuffer msg=new StringBuffer();
			msg.append("当前版本:");
			msg.append(getVersionName());
			msg.append("<br>");
			msg.append("最新版本:");
			msg.append(versionBean.version_name);
			msg.append("<br>");
			msg.append(versionBean.description);
			AlertDialog dialog = new AlertDialog.Builder(activity).setTitle("软件升级")
					.setMessage(Html.fromHtml(msg.toString()))
					.setPositiveButton("确认", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							StringBuffer sbf=new StringBuffer();
							sbf.append(urlStr);
							sbf.append(versionBean.apk_name);
							loadFile(sbf.toString());
						}
					}).setNegativeButton("取消", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							mCallBack.checkfinish(CallBack.FLAG_CANCELUPDATE);
						}
					}).setCancelable(false).create();
			dialog.show();
		} else {
			mCallBack.checkfinish(CallBack.FLAG_NEW);
		}

	}

	/**
	 * Built with the no-argument constructor, so it binds to the looper of the thread that
	 * constructs VersionManager. That thread must have a looper, and all dialog work runs there.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == KEY_GETVERSION) {
				if (msg.obj != null) {
					versionBean = (VersionBean) msg.obj;
					check();
				} else
					mCallBack.checkfinish(CallBack.FLAG_NETFAIL);
			} else if (msg.what == KEY_UPDATE) {
				prodialog.dismiss();
				update();
			} else if (msg.what == KEY_UPDATE_PRO) {
				// Rewrites the message at most once a second, cycling from one to ten dots. After
				// ten dots lastCount resets, and the next message shows one dot.
				if ((System.currentTimeMillis() - lastTime) > 1000) {
					lastTime = System.currentTimeMillis();

					if (lastCount == 10)
						lastCount = 0;
					lastCount++;

					StringBuffer sb = new StringBuffer();
					for (int i = 0; i < lastCount; i++)
						sb.append(".");
					prodialog.setMessage("正在下载中,请稍等"+sb.toString());
				}

				// arg1 is the running byte count, measured against the content length that
				// KEY_INIT_PRO set as max.
				prodialog.setProgress(msg.arg1);
			} else if (msg.what == KEY_INIT_PRO) {
				prodialog.setProgress(0);
				long a = (Long) msg.obj;
				prodialog.setMax((int) a);
				prodialog.show();
			}
		}
	};

	private void updatePro(final int a) {
		Message msg = mHandler.obtainMessage();
		msg.what = KEY_UPDATE_PRO;
		msg.arg1 = a;
		if ((System.currentTimeMillis() - lastTime) > 1000) {
			lastTime = System.currentTimeMillis();

			if (lastCount == 10)
				lastCount = 0;
			lastCount++;

			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < lastCount; i++)
				sb.append(".");
			prodialog.setMessage("正在下载中,请稍等" + sb.toString());
		}
		mHandler.sendMessage(msg);

	}

	/**
	 * URL must be the full APK address. Without mounted external storage, it reports FLAG_SDFAIL
	 * and downloads nothing.
	 */
	public void loadFile(final String URL) {
		if (!isSdCardOK()) {
			mCallBack.checkfinish(CallBack.FLAG_SDFAIL);
		}
		else {
			prodialog.show();
			new Thread() {
				public void run() {
					HttpParams parms = new BasicHttpParams();
					// Five seconds to connect and ten seconds between reads. A timeout surfaces as
					// an IOException and ends in FLAG_NETFAIL.
					HttpConnectionParams.setConnectionTimeout(parms, 5000);
					HttpConnectionParams.setSoTimeout(parms, 10000);
					HttpClient httpClient = new DefaultHttpClient(parms);
					HttpGet getMethod = new HttpGet(URL);
					InputStream is = null;
					FileOutputStream fileOutputStream = null;
					try {
						HttpResponse httpResponse = httpClient.execute(getMethod);
						// Any status other than 200 aborts the request and reports a network
						// failure before storage is touched.
						if (httpResponse.getStatusLine().getStatusCode() != 200) {
							getMethod.abort();
							postNetFail();
						} else {
							HttpEntity entity = httpResponse.getEntity();
							long length = entity.getContentLength();
							Message msg = mHandler.obtainMessage();
							msg.what = KEY_INIT_PRO;
							msg.obj = length;
							mHandler.sendMessage(msg);
							is = entity.getContent();
							if (is != null) {
								// dir is kept in a field because update later rebuilds the same
								// file path from it on the handler's thread.
								dir = Environment.getExternalStorageDirectory();
								File file = new File(dir, versionBean.apk_name);
								// The canonical check rejects an apk_name such as ../x.apk that
								// would resolve outside the storage root.
								if (!isInsideDir(dir, file))
									throw new IOException("Invalid apk name: " + versionBean.apk_name);
								if (file.exists())
									file.delete();
								file.createNewFile();
								fileOutputStream = new FileOutputStream(file);
								byte[] buff = new byte[5 * 1024];
								int ch = -1;
								long count = 0;
								while ((ch = is.read(buff)) != -1) {
									fileOutputStream.write(buff, 0, ch);
									count += ch;
									// Sends one progress message per read of up to 5 KB, each
									// carrying the running total.
									Message progressMsg = mHandler.obtainMessage();
									progressMsg.what = KEY_UPDATE_PRO;
									progressMsg.arg1 = (int) count;
									mHandler.sendMessage(progressMsg);
								}
							}
							fileOutputStream.flush();
							if (fileOutputStream != null)
								fileOutputStream.close();
							// Sent only after the write completes; the handler then dismisses the
							// dialog and launches the installer.
							mHandler.sendEmptyMessage(KEY_UPDATE);
						}
					} catch (ClientProtocolException e) {
						postNetFail();
						e.printStackTrace();
					} catch (IOException e) {
						postNetFail();
						e.printStackTrace();
					} finally {
						// The streams are closed again here, so they are released on every exit
						// path, including exceptions.
						try {
							if (fileOutputStream != null)
								fileOutputStream.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
						try {
							if (is != null)
								is.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}.start();
		}

	}

	/**
	 * Posted to mHandler, so the dialog dismissal and the callback run on its thread instead of
	 * the download thread.
	 */
	private void postNetFail() {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				prodialog.dismiss();
				mCallBack.checkfinish(CallBack.FLAG_NETFAIL);
			}
		});
	}

	/**
	 * Returns -1 if the package lookup fails, which any server code of 0 or more exceeds.
	 */
	private int getVersionCode() {
		int versionCode = -1;
		try {
			versionCode = activity.getPackageManager().getPackageInfo(
					activity.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}

	private String getVersionName() {
		// Fallback shown in the dialog when the package lookup fails.
		String versionName = "v1.0";
		try {
			versionName = activity.getPackageManager().getPackageInfo(
					activity.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionName;
	}

	/**
	 * Hands the downloaded file to the system through ACTION_VIEW with the APK MIME type. It needs
	 * dir and versionBean set by a finished loadFile.
	 */
	void update() {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(
				Uri.fromFile(new File(dir, versionBean.apk_name)),
				"application/vnd.android.package-archive");
		activity.startActivity(intent);
	}

	private boolean isSdCardOK() {
		boolean isCardExist = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
		return isCardExist;
	}

	/**
	 * Canonical paths resolve .. and symbolic links. The trailing separator stops a sibling such
	 * as /sdcard2/a.apk from matching base /sdcard.
	 */
	private static boolean isInsideDir(File base, File file) throws IOException {
		String basePath = base.getCanonicalPath();
		if (!basePath.endsWith(File.separator))
			basePath = basePath + File.separator;
		return file.getCanonicalPath().startsWith(basePath);
	}

	private boolean isSystemOK() {
		File path = Environment.getRootDirectory();
		StatFs stat = new StatFs(path.getPath());
		long blockSize = stat.getBlockSize();
		long totalBlocks = stat.getBlockCount();
		long availableBlocks = stat.getAvailableBlocks();
		long ava = (availableBlocks * blockSize) / 1024;
		if (ava >= 1024 * 4)
			return true;
		else
			return false;
	}

	/**
	 * Fetches and parses on a new thread. A null download calls FLAG_NETFAIL directly from that
	 * thread. A parse failure sends a message with a null obj, which the handler turns into
	 * FLAG_NETFAIL.
	 */
	private void getServerVerCode() {
		Runnable GVersion = new Runnable() {
			@Override
			public void run() {
				StringBuffer stb=new StringBuffer();
				stb.append(urlStr);
				stb.append("/update.xml");
				String content = getDt(stb.toString());
				System.out.println("checkupdate:" + content);
				if (content == null)
					mCallBack.checkfinish(CallBack.FLAG_NETFAIL);
				else {
					VersionBean vbean = new VersionBean();
					boolean succ=vbean.parseXml(content);
					Message msg = new Message();
					msg.what = KEY_GETVERSION;
					if(succ)
						msg.obj = vbean;
					mHandler.sendMessage(msg);
				}
			}
		};
		new Thread(GVersion).start();
	}

	/**
	 * Reads the whole response body line by line and joins the lines without newlines, whatever
	 * the status code. Returns null only when the request or the read throws.
	 */
	public static String getDt(String urlstr) {
		System.out.println("VersionManager##urlstr:" + urlstr);
		HttpGet mHttpGet = new HttpGet(urlstr);
		HttpResponse mHttpResponse = null;
		HttpClient mHttpClient = new DefaultHttpClient();
		try {
			mHttpResponse = mHttpClient.execute(mHttpGet);
			StringBuilder strb = new StringBuilder();
			BufferedReader br = new BufferedReader(new InputStreamReader(
					mHttpResponse.getEntity().getContent()));
			String temp = br.readLine();
			while (temp != null) {
				strb.append(temp);
				temp = br.readLine();
			}
			return strb.toString();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			mHttpClient.getConnectionManager().shutdown();
		}
		return null;
	}

	/**
	 * Outcome codes passed to checkfinish.
	 */
	public interface CallBack {
		 static final int FLAG_NETFAIL = 0;
		 static final int FLAG_NEW = 1;
		 static final int FLAG_SDFAIL = 2;
		 static final int FLAG_CANCELUPDATE = 3;
		 static final int FLAG_NEEDNT = 4;
		 static final int FLAG_MEMORY_FULL = 5;
		 static final int FLAG_GETVERSIONFINISH = 6;

		void checkfinish(int code);
	}
}
