/*
 * Small stateless helpers: parse a date into a Calendar, run a plain HTTP GET that returns text,
 * get a device identifier, get the app's version name, and read a local file as text. The GET and
 * the file reader share readAll and both decode the bytes as UTF-8. Each helper reports failure
 * through a fallback value instead of throwing.
 */
package fenviria.vipmanager.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 工具方法
 */
public class ToolUtil {

	/**
	 * 日期文字转 Calendar；格式为空时用 yyyy-MM-dd，文字为空或解析失败时返回当前时间
	 */
	public static Calendar StringTOCalendar(String date, String format) {
		Calendar c = Calendar.getInstance();
		if (format == null || format.equals("")) {
			format = "yyyy-MM-dd";
		}
		if (date != null && !date.trim().equals("")) {
			try {
				// A new SimpleDateFormat per call keeps concurrent callers from sharing one, which
				// is not thread-safe. A parse error leaves c at the current time.
				c.setTime(new SimpleDateFormat(format).parse(date.trim()));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return c;
	}

	/**
	 * GET 读取网络文本，失败返回 null
	 */
	public static String getDateFromNet(String urlStr) {
		HttpURLConnection conn = null;
		try {
			URL url = new URL(urlStr);
			conn = (HttpURLConnection) url.openConnection();
			// Connect and read each time out after five seconds. Any status other than 200 returns
			// null, and the body is read only on 200.
			conn.setConnectTimeout(5 * 1000);
			conn.setReadTimeout(5 * 1000);
			conn.setRequestMethod("GET");
			if (conn.getResponseCode() != 200) {
				return null;
			}
			return new String(readAll(conn.getInputStream()), "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/**
	 * 设备号；取不到 IMEI 时用 ANDROID_ID
	 */
	public static String getIMEI(Context context) {
		String imei = null;
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			// getDeviceId can throw without the phone-state permission. That case falls through to
			// ANDROID_ID, and the result is "" if both are missing.
			imei = tm.getDeviceId();
		} catch (Exception e) {
			imei = null;
		}
		if (imei == null || imei.equals("")) {
			imei = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		}
		return imei == null ? "" : imei;
	}

	/**
	 * 版本名称
	 */
	public static String getVersionText(Context context) {
		try {
			String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
			return name == null ? "" : name;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * 读取本地文本文件，文件不存在或读取失败返回 ""
	 */
	public static String readStringFromFile(String path) {
		File file = new File(path);
		if (!file.exists()) {
			return "";
		}
		try {
			FileInputStream in = new FileInputStream(file);
			try {
				return new String(readAll(in), "UTF-8");
			} finally {
				// Closes the stream even when reading throws; the exception then reaches the outer
				// catch and yields "".
				in.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	private static byte[] readAll(InputStream in) throws java.io.IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[1024];
		int len;
		while ((len = in.read(buf)) != -1) {
			out.write(buf, 0, len);
		}
		return out.toByteArray();
	}
}
