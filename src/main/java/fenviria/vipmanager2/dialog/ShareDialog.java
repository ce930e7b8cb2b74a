/*
 * Offers three share targets that all report to one listener from the host, so the host tells them
 * apart by view id; only cancel is handled here.
 */
package fenviria.vipmanager2.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import fenviria.vipmanager.R;

/**
 * 分享对话框：短信、新浪微博、腾讯微博交给宿主的 onClick 处理(宿主负责关闭对话框)；"取消"只关闭对话框。
 */
public class ShareDialog extends Dialog {
	private View.OnClickListener listener;

	public ShareDialog(Context context, int theme, View.OnClickListener listener) {
		super(context, theme);
		this.listener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_share_choose);
		// The same listener serves all three buttons, and none of them closes the dialog by
		// itself.
		findViewById(R.id.tv_share_sms).setOnClickListener(listener);
		findViewById(R.id.tv_share_sina).setOnClickListener(listener);
		findViewById(R.id.tv_share_qq).setOnClickListener(listener);
		findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
}
