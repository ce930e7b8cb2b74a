/*
 * Offers three fixed choices from the layout. Tapping one returns that view's displayed text to
 * the caller under the "type" extra with RESULT_OK and closes the screen. The network and message
 * hooks of the base class are left empty because nothing is loaded.
 */
package fenviria.vipmanager2;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import fenviria.vipmanager.R;
import fenviria.vipmanager.bean.HttpBean;
import fenviria.vipmanager.widget.Tab;

public class New_ChooseKCActivity extends BaseActivity {
	private Tab mTab;

	private TextView mTv_add;

	private TextView mTv_remove;

	private TextView mTv_miss;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_activity_choose_kc);
		bindViews();
		initView();
	}
	private void initView() {
	}
	private void bindViews() {
		mTab = (Tab) findViewById(R.id.tab);
		mTv_add = (TextView) findViewById(R.id.tv_add);
		mTv_remove = (TextView) findViewById(R.id.tv_remove);
		mTv_miss = (TextView) findViewById(R.id.tv_miss);
		// All three text views route to this activity's onClick, which tells them apart by view
		// ID.
		mTv_add.setOnClickListener(this);
		mTv_remove.setOnClickListener(this);
		mTv_miss.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_left:
				finish();
				break;
			case R.id.tv_add:
				Intent data = new Intent();
				// The returned value is the label exactly as displayed, so the caller receives
				// whatever text the layout gives that view.
				data.putExtra("type", mTv_add.getText().toString());
				setResult(RESULT_OK, data);
				finish();
				break;
			case R.id.tv_remove:
				Intent data2 = new Intent();
				data2.putExtra("type", mTv_remove.getText().toString());
				setResult(RESULT_OK, data2);
				finish();
				break;
			case R.id.tv_miss:
				Intent data3 = new Intent();
				data3.putExtra("type", mTv_miss.getText().toString());
				setResult(RESULT_OK, data3);
				finish();
				break;
			default:
				break;
		}
	}
	@Override
	void requestData1() {
	}
	@Override
	void responseData1(HttpBean bean) {
	}
	@Override
	void handlerMessage(Message msg) {
	}
}
