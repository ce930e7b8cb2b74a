/*
 * EditText for money amounts: it asks for a decimal number keyboard and, after each change, puts a
 * 0 before a leading dot and cuts digits beyond the second decimal place.
 */
package fenviria.vipmanager2.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 金额输入框：只能输入数字和小数点，最多两位小数
 */
public class MoneyEditText extends EditText {

	public MoneyEditText(Context context) {
		super(context);
		init();
	}

	public MoneyEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public MoneyEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				String text = s.toString();
				// ".5" → "0.5"
				if (text.startsWith(".")) {
					// The insert re-enters afterTextChanged with the new text, and that call trims
					// the decimals, hence the return. For example, ".567" becomes "0.567", then
					// "0.56".
					s.insert(0, "0");
					return;
				}
				// 只留两位小数
				int dot = text.indexOf('.');
				// Example "12.345": the dot is at 2 and 3 decimals follow, so the characters from
				// index 5 are removed, leaving "12.34".
				if (dot >= 0 && text.length() - dot - 1 > 2) {
					s.delete(dot + 3, text.length());
				}
			}
		});
	}
}
