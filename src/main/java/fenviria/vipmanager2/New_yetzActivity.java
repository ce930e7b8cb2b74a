/*
 * Shows the new_activity_hydetail_update layout and does nothing else. The request, response,
 * message and click hooks required by BaseActivity are all empty, so no data is loaded and no
 * clicks are handled.
 */
package fenviria.vipmanager2;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import fenviria.vipmanager.R;
import fenviria.vipmanager.bean.HttpBean;

/**
 * @Desc:余额调整
 */
public class New_yetzActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_activity_hydetail_update);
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

	@Override
	public void onClick(View arg0) {

	}

}
