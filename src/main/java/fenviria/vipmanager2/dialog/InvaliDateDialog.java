/*
 * Shows a title and a phone number. The call button is wired to the host's listener, and the
 * cancel button closes the dialog. The title may be set before or after show(). getResult reads
 * the number straight from the layout, because nothing in this class sets tv_phone.
 */
package fenviria.vipmanager2.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import fenviria.vipmanager.R;

/**
 * 联系管理员/客服对话框：显示续费或咨询的电话号码。"拨打"按钮 tv_sure_bh 交给宿主的 onClick 处理，
 * 宿主用 getResult() 取号码拨打，再关闭对话框；"取消"只关闭对话框。
 */
public class InvaliDateDialog extends Dialog {
	private View.OnClickListener listener;
	private TextView tv_title;
	private TextView tv_phone;
	private String title;

	public InvaliDateDialog(Context context, int theme, View.OnClickListener listener) {
		super(context, theme);
		this.listener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_invalidate);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_phone = (TextView) findViewById(R.id.tv_phone);
		// Applies a title that setTopTitle stored before the views existed.
		if (title != null) {
			tv_title.setText(title);
		}
		findViewById(R.id.tv_sure_bh).setOnClickListener(listener);
		findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	/**
	 * 可在 show() 之后调用。
	 */
	public void setTopTitle(String title) {
		this.title = title;
		if (tv_title != null) {
			tv_title.setText(title);
		}
	}

	/**
	 * 要拨打的号码
	 */
	public String getResult() {
		// tv_phone is found in onCreate, so call this only after the dialog has been shown;
		// surrounding spaces are dropped.
		return tv_phone.getText().toString().trim();
	}
}
