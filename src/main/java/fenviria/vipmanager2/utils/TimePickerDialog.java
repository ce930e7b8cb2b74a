/*
 * Date and time picker dialog. The constructor casts the context to TimePickerDialogInterface, so
 * the context must implement it. showDateAndTimePickerDialog puts a DatePicker and a 24-hour
 * TimePicker into an AlertDialog. Confirm copies the picked values into fields and then calls
 * positiveListener, so the getters hold the new values inside and after that callback. Cancel
 * leaves the fields unchanged and calls negativeListener; before any confirm, every getter returns
 * 0.
 */
package fenviria.vipmanager2.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TimePicker;

import fenviria.vipmanager.R;

/**
 * 日期+时间选择对话框。调用者实现 TimePickerDialogInterface，确定后用 getYear() 等取选中的值
 */
public class TimePickerDialog {
	private Context mContext;
	private TimePickerDialogInterface mInterface;
	private DatePicker mDatePicker;
	private TimePicker mTimePicker;

	/**
	 * Values from the last confirm, with the month already in the range 1 to 12.
	 */
	private int mYear, mMonth, mDay, mHour, mMinute;

	public TimePickerDialog(Context context) {
		mContext = context;
		// Throws ClassCastException when the context does not implement the interface.
		mInterface = (TimePickerDialogInterface) context;
	}

	/**
	 * 显示日期和时间选择
	 */
	public void showDateAndTimePickerDialog() {
		View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_date_time_picker, null);
		mDatePicker = (DatePicker) view.findViewById(R.id.datePicker);
		mTimePicker = (TimePicker) view.findViewById(R.id.timePicker);
		mTimePicker.setIs24HourView(true);

		new AlertDialog.Builder(mContext)
				.setTitle("选择时间")
				.setView(view)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						mYear = mDatePicker.getYear();
						// DatePicker months start at 0, so adding 1 makes January 1.
						mMonth = mDatePicker.getMonth() + 1;
						mDay = mDatePicker.getDayOfMonth();
						mHour = mTimePicker.getCurrentHour();
						mMinute = mTimePicker.getCurrentMinute();
						dialog.dismiss();
						// The fields are set before this callback, so the listener can read them
						// through the getters.
						mInterface.positiveListener();
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						mInterface.negativeListener();
					}
				})
				.create().show();
	}

	public int getYear() {
		return mYear;
	}

	/** 月份，从 1 开始 */
	public int getMonth() {
		return mMonth;
	}

	public int getDay() {
		return mDay;
	}

	public int getHour() {
		return mHour;
	}

	public int getMinute() {
		return mMinute;
	}

	/**
	 * 确定/取消回调
	 */
	public interface TimePickerDialogInterface {
		void positiveListener();

		void negativeListener();
	}
}
