/*
 * Dialog with a title, a keyword field and search/cancel buttons that passes the trimmed text to
 * an OnSearchListener when search is pressed. setViewType must be called before the dialog is
 * first shown, because onCreate reads it once to pick the title and hint.
 */
package fenviria.vipmanager2.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import fenviria.vipmanager.R;

/**
 * 筛选对话框：输入关键字后点"搜索"，通过 OnSearchListener 返回输入的文字
 */
public class ChooseDialog extends Dialog implements View.OnClickListener {
	/** 按预约信息(手机号、姓名)筛选 */
	public static final int TYPE_BOOK = 1;

	/**
	 * Defaults to 0, which selects the generic title and hint.
	 */
	private int viewType;
	private OnSearchListener listener;
	private EditText etSearch;

	public ChooseDialog(Context context) {
		super(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Has to run before setContentView, since window features can't be requested once content
		// is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_choose);
		TextView tvTitle = (TextView) findViewById(R.id.tv_choose_title);
		etSearch = (EditText) findViewById(R.id.et_choose_search);
		if (viewType == TYPE_BOOK) {
			tvTitle.setText("筛选预约");
			etSearch.setHint("请输入手机号或姓名");
		} else {
			tvTitle.setText("筛选");
			etSearch.setHint("请输入关键字");
		}
		findViewById(R.id.btn_choose_search).setOnClickListener(this);
		findViewById(R.id.btn_choose_cancel).setOnClickListener(this);
	}

	public void setViewType(int viewType) {
		this.viewType = viewType;
	}

	public void setOnSearchClickListener(OnSearchListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		// Search with a listener passes the trimmed text, which may be empty; every click, cancel
		// included, then dismisses the dialog.
		if (v.getId() == R.id.btn_choose_search && listener != null) {
			listener.onSearch(etSearch.getText().toString().trim());
		}
		dismiss();
	}

	public interface OnSearchListener {
		void onSearch(String fromData);
	}
}
