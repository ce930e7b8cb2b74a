/*
 * Shows the title bar and two setting rows. onClick opens New_TCEditActivity for either row and
 * closes the screen on btn_left.
 */
package fenviria.vipmanager2;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import fenviria.vipmanager.R;
import fenviria.vipmanager.bean.HttpBean;
import fenviria.vipmanager.widget.Tab;

/**
 * 销售提成设置: two rows, 商品销售提成 and 服务项目提成, each opening New_TCEditActivity (as the rows
 * of New_CZTCSetingActivity do).
 */
public class New_XSTCSetingActivity extends BaseActivity {
	private Tab mTab;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_activity_xstc);
		mTab = (Tab) findViewById(R.id.tab);
		mTab.setTitle("销售提成");
		mTab.setBtnRightVisible(View.INVISIBLE);
		findViewById(R.id.rl_goods).setOnClickListener(this);
		findViewById(R.id.rl_service).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_goods:
		// Both rows start the same Intent with no extras, so the opened screen gets nothing that
		// tells which row was tapped.
		case R.id.rl_service:
			startActivity(new Intent(this, New_TCEditActivity.class));
			break;
		case R.id.btn_left:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * This screen loads nothing from the server, so the three data hooks are empty.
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
}
