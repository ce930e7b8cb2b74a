/*
 * Wraps one code input whose four buttons all report to the YHQInfo host, which owns the code
 * value. onStart copies the host's code into the field each time the dialog is shown. Every click
 * copies the trimmed field back to the host before the host handles the click.
 */
package fenviria.vipmanager2.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import fenviria.vipmanager.R;

/**
 * 优惠券对话框：输入（或扫码填入）券号。按钮 btn_back（取消）、btn_checkyhq（查询券）、btn_useyhq（使用）、
 * ivSaoMa2（扫码）都交给宿主的 onClick 处理；点击前先把输入的券号通过 YHQInfo 存入宿主。
 * 打开时输入框显示宿主当前的券号。
 */
public class YHQDialog extends Dialog implements View.OnClickListener {
	private YHQInfo info;
	private EditText ed_yhq;

	public YHQDialog(Context context, int theme, YHQInfo info) {
		super(context, theme);
		this.info = info;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_yhq);
		ed_yhq = (EditText) findViewById(R.id.ed_yhq);
		findViewById(R.id.btn_back).setOnClickListener(this);
		findViewById(R.id.btn_checkyhq).setOnClickListener(this);
		findViewById(R.id.btn_useyhq).setOnClickListener(this);
		findViewById(R.id.ivSaoMa2).setOnClickListener(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		String yhq = info.getYHQInfo();
		// A null code from the host shows as an empty field.
		ed_yhq.setText(yhq == null ? "" : yhq);
	}

	@Override
	public void onClick(View v) {
		// Saved first so that the host's onClick reads the code as typed, for the cancel button as
		// well.
		info.setYHQInfo(getEdText());
		info.onClick(v);
	}

	public String getEdText() {
		return ed_yhq.getText().toString().trim();
	}

	/**
	 * 扫码结果填入输入框
	 */
	public void setEdText(String text) {
		// Needs onCreate to have run. Here the host receives the text untrimmed, unlike in
		// onClick.
		ed_yhq.setText(text);
		info.setYHQInfo(text);
	}

	/**
	 * 宿主保存券号，并处理对话框按钮的点击。
	 */
	public interface YHQInfo extends View.OnClickListener {
		void setYHQInfo(String yhq);

		String getYHQInfo();
	}
}
