/*
 * Static helpers shared across screens. They cover text from views and objects, money formatting,
 * date strings and day-start timestamps, dialing, a date dialog that writes into a TextView, image
 * options, Uri-to-path lookup and toasts. Every date helper uses the yyyy-MM-dd pattern with a
 * SimpleDateFormat made per call, in the device's default time zone.
 */
package fenviria.vipmanager2.utils;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import fenviria.vipmanager.MyApplication;
import fenviria.vipmanager2.bean.dianpu.StaffBean;

/**
 * 通用工具：取文字、金额格式、日期换算、拨号、提示等
 */
public class Utils {
	private static final String DATE_FORMAT = "yyyy-MM-dd";

	/**
	 * 拨打电话(打开拨号界面)
	 */
	public static void call(Context context, String phone) {
		// A null phone becomes "", which gives "tel:" with no number. A context that is not an
		// Activity needs FLAG_ACTIVITY_NEW_TASK to start an activity.
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + getContent(phone)));
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	/**
	 * 取文字：null 为 ""；TextView/EditText 取其去掉首尾空格的文字；其它取 toString()
	 */
	public static String getContent(Object o) {
		if (o == null) {
			return "";
		}
		// EditText extends TextView, so one check covers both. Only view text is trimmed; other
		// objects return their toString unchanged.
		if (o instanceof TextView) {
			return ((TextView) o).getText().toString().trim();
		}
		return o.toString();
	}

	/**
	 * 取数字文字：null 或空为 "0"
	 */
	public static String getContentZ(Object o) {
		String s = getContent(o);
		// Blankness is tested after trimming, but the original string is returned: "  " becomes
		// "0", while " 5 " stays " 5 ".
		return s.trim().equals("") ? "0" : s;
	}

	/**
	 * 金额保留两位小数，如 87.5 → "87.50"
	 */
	public static String m2(double money) {
		// Always two decimals and no grouping: 3 gives "3.00" and 1234.5 gives "1234.50".
		return new DecimalFormat("0.00").format(money);
	}

	/**
	 * 四舍五入保留两位小数，如 0.5 → 0.50
	 */
	public static BigDecimal get2Point(double d) {
		// Going through Double.toString keeps the decimal as written, so 2.675 becomes "2.675" and
		// rounds half-up to 2.68. new BigDecimal(2.675) would start just below 2.675 and round
		// down.
		return new BigDecimal(Double.toString(d)).setScale(2, BigDecimal.ROUND_HALF_UP);
	}

	/**
	 * 货币符号
	 */
	public static String getRMBUinit() {
		return "¥";
	}

	/**
	 * 会员性别：0 男，其它 女
	 */
	public static String getSex(long sex) {
		return sex == 0 ? "男" : "女";
	}

	/**
	 * 销售人员 ID，多个用逗号分隔；未选择为 ""
	 */
	public static String getSaleEmpListId(List<StaffBean> beans) {
		StringBuilder sb = new StringBuilder();
		if (beans != null) {
			for (StaffBean bean : beans) {
				// The separator goes before every item except the first, so one staff gives "id"
				// and three give "a,b,c" with no trailing comma.
				if (sb.length() > 0) {
					sb.append(",");
				}
				sb.append(getContent(bean.getID()));
			}
		}
		return sb.toString();
	}

	/**
	 * 销售人员姓名，多个用"，"分隔；未选择为 ""
	 */
	public static String getSaleEmpListName(List<StaffBean> beans) {
		StringBuilder sb = new StringBuilder();
		if (beans != null) {
			for (StaffBean bean : beans) {
				if (sb.length() > 0) {
					sb.append("，");
				}
				// Names are joined with a full-width comma, unlike the ASCII comma in the ID list.
				sb.append(getContent(bean.getNAME()));
			}
		}
		return sb.toString();
	}

	/**
	 * 日期(yyyy-M-d)转毫秒文字，解析失败为 "0"
	 */
	public static String datefortime(String date) {
		try {
			// Parsing is lenient by default, so "2024-3-5" also parses, giving local midnight of
			// that day in milliseconds. Any failure, including a null date, returns "0".
			return String.valueOf(new SimpleDateFormat(DATE_FORMAT).parse(date.trim()).getTime());
		} catch (Exception e) {
			e.printStackTrace();
			return "0";
		}
	}

	/**
	 * 毫秒文字转日期 yyyy-MM-dd，不是数字时为 ""
	 */
	public static String timedate(String time) {
		try {
			// The input is epoch milliseconds; a null or non-numeric string is caught and returns
			// "".
			return new SimpleDateFormat(DATE_FORMAT).format(new Date(Long.parseLong(time.trim())));
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * 日期 yyyy-MM-dd
	 */
	public static String getNowDate(Date date) {
		return new SimpleDateFormat(DATE_FORMAT).format(date);
	}

	/**
	 * 一个月后的日期 yyyy-MM-dd(时段卡默认截止日期，起始为今天)
	 */
	public static String getOneMonthAgo() {
		Calendar cal = Calendar.getInstance();
		// Calendar clamps to the end of the month, so a 31st plus one month in a 30-day month
		// gives the 30th.
		cal.add(Calendar.MONTH, 1);
		return new SimpleDateFormat(DATE_FORMAT).format(cal.getTime());
	}

	/**
	 * 今天零点(毫秒)
	 */
	public static long getTodayTimeLong() throws ParseException {
		return dayStart(Calendar.getInstance());
	}

	/**
	 * 昨天零点(毫秒)
	 */
	public static long getYestodayTimeLong() throws ParseException {
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.DAY_OF_YEAR, -1);
		return dayStart(cal);
	}

	/**
	 * 七天前零点(毫秒)
	 */
	public static long getSevenDayTimeLong() throws ParseException {
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.DAY_OF_YEAR, -7);
		return dayStart(cal);
	}

	/**
	 * 一个月前零点(毫秒)
	 */
	public static long getOneMonthTimeLong() throws ParseException {
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.MONTH, -1);
		return dayStart(cal);
	}

	/**
	 * 一年前零点(毫秒)
	 */
	public static long getOneYearTimeLong() throws ParseException {
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.YEAR, -1);
		return dayStart(cal);
	}

	/**
	 * Formatting to yyyy-MM-dd and parsing back drops the time of day, leaving local midnight. The
	 * text comes from the same format, so parsing succeeds, but callers still have to declare
	 * ParseException.
	 */
	private static long dayStart(Calendar cal) throws ParseException {
		SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT);
		return format.parse(format.format(cal.getTime())).getTime();
	}

	/**
	 * 选择日期，结果 yyyy-MM-dd 写入 tv；tv 已有日期时从该日期开始
	 */
	public static void showDateDialog(Context context, final TextView tv) {
		final SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT);
		Calendar cal = Calendar.getInstance();
		try {
			// A blank or non-date label fails to parse, and the dialog opens on today.
			cal.setTime(format.parse(tv.getText().toString().trim()));
		} catch (Exception e) {
			cal = Calendar.getInstance();
		}
		DatePickerDialog dialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
				Calendar c = Calendar.getInstance();
				// Months from DatePicker are 0-based, the same as in Calendar. Calendar.set keeps
				// the current time of day, but the format then drops it.
				c.set(year, month, dayOfMonth);
				tv.setText(format.format(c.getTime()));
			}
		}, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
		dialog.show();
	}

	/**
	 * 图片加载参数(内存和磁盘缓存)
	 */
	public static DisplayImageOptions getOptions() {
		// Unlike the picker engine's options, these also cache on disk; each call builds a new
		// options object.
		return new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.build();
	}

	/**
	 * 图片 Uri 转文件路径
	 */
	public static String getRealPathFromUri(Context context, Uri uri) {
		if (uri == null) {
			return null;
		}
		// file Uris map straight to their path. Other Uris are looked up through the DATA column,
		// which gives null when there is no row or the column value is null.
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		String path = null;
		Cursor cursor = context.getContentResolver().query(uri,
				new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				// getColumnIndexOrThrow throws if the provider does not expose the DATA column.
				path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
			}
			cursor.close();
		}
		return path;
	}

	/**
	 * 通知界面刷新(界面未打开时为 null，不处理)
	 */
	public static void nodifyData(NotifyData notifyData) {
		if (notifyData != null) {
			notifyData.notifyData();
		}
	}

	public static void toast(String msg) {
		// Uses the application context, so no Activity is needed, but the calling thread must have
		// a Looper.
		Toast.makeText(MyApplication.getmDemoApp(), msg, Toast.LENGTH_SHORT).show();
	}
}
