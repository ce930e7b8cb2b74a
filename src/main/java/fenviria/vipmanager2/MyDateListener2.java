package fenviria.vipmanager2;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

/**
 * Writes the picked date into its TextView as yyyy-MM-dd.
 */
public class MyDateListener2 implements DatePickerDialog.OnDateSetListener {
	private TextView tv;

	public MyDateListener2(TextView tv) {
		this.tv = tv;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
		// The picker's month is zero-based.
		tv.setText(String.format("%d-%02d-%02d", year, month + 1, dayOfMonth));
	}
}
