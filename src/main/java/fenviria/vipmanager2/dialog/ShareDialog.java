package fenviria.vipmanager2.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import fenviria.vipmanager.R;

/**
 * 分享对话框：可修改分享内容，通过短信或系统分享发出。
 * 按钮都由对话框自己处理：宿主 Fragment_Personal_Enter 的 onClick 会把不认识的 id 当作打印入口，
 * 所以传入的 listener 不接收这里的按钮。
 */
public class ShareDialog extends Dialog implements View.OnClickListener {
	private EditText edt_content;

	public ShareDialog(Context context, int theme, View.OnClickListener listener) {
		super(context, theme);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_share_choose);
		edt_content = (EditText) findViewById(R.id.edt_share_text);
		findViewById(R.id.tv_share_sms).setOnClickListener(this);
		findViewById(R.id.tv_share_more).setOnClickListener(this);
		findViewById(R.id.tv_cancel).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		String content = edt_content.getText().toString();
		Intent it = null;
		switch (v.getId()) {
			case R.id.tv_share_sms:
				it = new Intent(Intent.ACTION_VIEW);
				it.putExtra("sms_body", content);
				it.setType("vnd.android-dir/mms-sms");
				break;
			case R.id.tv_share_more:
				Intent send = new Intent(Intent.ACTION_SEND);
				send.setType("text/plain");
				send.putExtra(Intent.EXTRA_TEXT, content);
				it = Intent.createChooser(send, "分享到");
				break;
		}
		dismiss();
		if (it != null) {
			getContext().startActivity(it);
		}
	}
}
