/*
 * Helpers for filter screens with a begin and an end date. They fill defaults for the current
 * month and convert both fields to epoch milliseconds while checking their order.
 */
package fenviria.vipmanager2;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 带日期筛选的查询界面父类：筛选页的起止日期(yyyy-MM-dd)设置、校验与选择
 * (选择结果由 MyDateListener2 写入)
 */
public abstract class BaseReportActivity extends BaseActivity {
	private static final String DATE_FORMAT = "yyyy-MM-dd";

	/**
	 * 筛选页默认日期：type 0 为本月第一天，type 1 为本月最后一天
	 */
	public void setDateTextView2(TextView tv, int type) {
		Calendar c = Calendar.getInstance();
		if (type == 0) {
			c.set(Calendar.DAY_OF_MONTH, 1);
		} else {
			// getActualMaximum gives this month's length, 28 to 31 days. Any type other than 0
			// lands here.
			c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH));
		}
		tv.setText(new SimpleDateFormat(DATE_FORMAT).format(c.getTime()));
	}

	/**
	 * 起止日期转毫秒 {起始, 截至}；未填为 0；起始晚于截至时返回 null
	 */
	public long[] isCorrectInitDate2(TextView beginTv, TextView endTv) {
		long begin = getDateLong(beginTv);
		long end = getDateLong(endTv);
		// Equal dates pass. An empty or unparsable field counts as 0 and skips the order check.
		if (begin != 0 && end != 0 && begin > end) {
			return null;
		}
		return new long[] { begin, end };
	}

	private long getDateLong(TextView tv) {
		String s = tv.getText().toString().trim();
		if (s.equals("")) {
			return 0;
		}
		try {
			return new SimpleDateFormat(DATE_FORMAT).parse(s).getTime();
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
	}

	/**
	 * 日期选择对话框
	 */
	class MyDatePickerDialog extends DatePickerDialog {

		MyDatePickerDialog(Context context, OnDateSetListener callBack, int year, int monthOfYear,
				int dayOfMonth) {
			// monthOfYear is zero-based, as DatePickerDialog expects.
			super(context, callBack, year, monthOfYear, dayOfMonth);
		}
	}
}
