/*
 * Holds one EditText whose trimmed text the host reads back. The dialog neither checks the text
 * nor closes on confirm; both are left to the listener passed in.
 */
package fenviria.vipmanager2.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import fenviria.vipmanager.R;

/**
 * 短信签名对话框：输入签名，"确定"按钮 tv_sure_jf 交给宿主的 onClick 处理（宿主用 getResult() 取签名保存），
 * "取消"只关闭对话框。
 */
public class SMSSinJFDialog extends Dialog {
	private View.OnClickListener listener;
	private EditText ed_sign;

	public SMSSinJFDialog(Context context, int theme, View.OnClickListener listener) {
		super(context, theme);
		this.listener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_sms_sign);
		ed_sign = (EditText) findViewById(R.id.ed_sign);
		findViewById(R.id.tv_sure_jf).setOnClickListener(listener);
		findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	/**
	 * 输入的短信签名
	 */
	public String getResult() {
		// ed_sign is found in onCreate, so this works only after the dialog has been shown; input
		// of only spaces gives an empty string.
		return ed_sign.getText().toString().trim();
	}
}
