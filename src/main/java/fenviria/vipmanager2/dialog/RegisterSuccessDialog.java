/*
 * Shows the register-success layout; its sure button only closes the dialog, and no result or
 * callback reaches the caller.
 */
package fenviria.vipmanager2.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import fenviria.vipmanager.R;

/**
 * 注册成功提示框
 */
public class RegisterSuccessDialog extends Dialog {

	public RegisterSuccessDialog(Context context, int theme) {
		super(context, theme);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_register_success);
		findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
}
