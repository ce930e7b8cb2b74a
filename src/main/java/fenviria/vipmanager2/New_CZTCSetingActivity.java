/*
 * Settings menu with three card rows, each of which opens New_TCEditActivity; the back button
 * closes the screen. The network hooks required by BaseActivity are empty, so nothing is loaded.
 */
package fenviria.vipmanager2;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import fenviria.vipmanager.R;
import fenviria.vipmanager.bean.HttpBean;
import fenviria.vipmanager.widget.Tab;

public class New_CZTCSetingActivity extends BaseActivity implements View.OnClickListener {
	private Tab mTab;
	private LinearLayout mRl_cc_card;
	private TextView mTv_cc;
	private LinearLayout mRl_jc_card;
	private TextView mTv_jc;
	private LinearLayout mRl_sd_card;
	private TextView mTv_sd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_activity_cztc);
		bindViews();
	}

	private void bindViews() {
		mTab = (Tab) findViewById(R.id.tab);
		mRl_cc_card = (LinearLayout) findViewById(R.id.rl_cc_card);
		mTv_cc = (TextView) findViewById(R.id.tv_cc);
		mRl_jc_card = (LinearLayout) findViewById(R.id.rl_jc_card);
		mTv_jc = (TextView) findViewById(R.id.tv_jc);
		mRl_sd_card = (LinearLayout) findViewById(R.id.rl_sd_card);
		mTv_sd = (TextView) findViewById(R.id.tv_sd);

		// Only the three rows are registered here; btn_left is not attached in this method.
		mRl_cc_card.setOnClickListener(this);
		mRl_jc_card.setOnClickListener(this);
		mRl_sd_card.setOnClickListener(this);

	}

	/**
	 * Left empty: this screen sends no request and gets no responses.
	 */
	@Override
	void requestData1() {
		

	}

	@Override
	void responseData1(HttpBean bean) {
		

	}

	@Override
	void handlerMessage(Message msg) {


	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// All three row cases start New_TCEditActivity with the same plain intent and no extras.
		case R.id.rl_cc_card:
			Intent intent1 = new Intent(this, New_TCEditActivity.class);
			startActivity(intent1);
			break;
		case R.id.rl_jc_card:
			Intent intent2 = new Intent(this, New_TCEditActivity.class);
			startActivity(intent2);
			break;
		case R.id.rl_sd_card:
			Intent intent3 = new Intent(this, New_TCEditActivity.class);
			startActivity(intent3);
			break;
		case R.id.btn_left:
			finish();
			break;
		default:
			break;
		}
	}
	
}
