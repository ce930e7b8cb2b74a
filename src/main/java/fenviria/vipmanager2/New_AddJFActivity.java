/*
 * Adds a points-rate rule made of a money amount and a points amount. The ratio of points to money
 * is computed live as either field changes. Both text watchers call nodifyDataChange, which parses
 * the two fields, mirrors them into labels and writes the rate into tv_pl. requestData1 then sends
 * the two raw field texts together with tv_pl's text. The server's success flag decides whether
 * the page closes with RESULT_OK.
 */
package fenviria.vipmanager2;

import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.HashMap;

import fenviria.vipmanager.R;
import fenviria.vipmanager.bean.HttpBean;
import fenviria.vipmanager.data.HttpServer;
import fenviria.vipmanager.widget.Tab;
import fenviria.vipmanager2.utils.Utils;

/**
 * 新增积分倍率页面
 */
public class New_AddJFActivity extends BaseActivity {
	private Tab mTab;
	private EditText ed_money;
	private EditText ed_jf;
	private TextView tv_money, tv_jf, tv_pl;
	private Button btn_save;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_jf);

		mTab = (Tab) findViewById(R.id.tab);
		// Sets the title and blanks the right-hand button text of the Tab header.
		mTab.setTitle("新增积分倍率");
		mTab.setBtnRight("");
		
		initView();
		intListner();
	}

	private void initView() {
		ed_money = (EditText) findViewById(R.id.ed_money);
		ed_jf = (EditText) findViewById(R.id.ed_jf);

		tv_money = (TextView) findViewById(R.id.tv_money);
		tv_jf = (TextView) findViewById(R.id.tv_jf);
		tv_pl = (TextView) findViewById(R.id.tv_bl);

		btn_save = (Button) findViewById(R.id.btn_save);
		// The activity itself handles the save click through onClick.
		btn_save.setOnClickListener(this);
	}

	private void intListner() {
		// Each edit to either field recomputes the preview, so tv_pl always reflects the latest
		// pair of values.
		ed_money.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

				nodifyDataChange();

			}
		});

		ed_jf.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

				nodifyDataChange();

			}
		});

	}

	/**
	 * Blank or unparseable input counts as 0. The labels show the parsed floats, and tv_pl shows
	 * points divided by money, or "0" when money is 0. Because the division only runs when money
	 * is non-zero, division by zero is never reached.
	 */
	private void nodifyDataChange() {
		String money = ed_money.getText().toString().trim();
		String jf = ed_jf.getText().toString().trim();

		float fMoney = 0f;
		if (!TextUtils.isEmpty(money))
			fMoney = parseOrZero(money);

		float fJf = 0f;
		if (!TextUtils.isEmpty(jf))
			fJf = parseOrZero(jf);

		// Concatenating a float shows it in Java float form. For example, input "100" is shown as
		// "100.0".
		tv_money.setText("" + fMoney);
		tv_jf.setText("" + fJf);

		if (fMoney != 0) {
			// Example: money 100 and points 250 give 250/100 = 2.5, which is passed to
			// Utils.get2Point and displayed via toString.
			float bl = fJf / fMoney;
			tv_pl.setText(Utils.get2Point(bl).toString());
		} else {
			tv_pl.setText("0");
		}
		if (fMoney == 0) {
			tv_pl.setText("0");
		}
	}

	/**
	 * Converts any NumberFormatException to 0. For example, "abc" or "." yields 0f instead of
	 * throwing.
	 */
	private float parseOrZero(String text) {
		try {
			return Float.parseFloat(text);
		} catch (NumberFormatException e) {
			return 0f;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			finish();
			break;
		case R.id.btn_save:
			requestData1();
			break;
		default:
			break;
		}
	}

	@Override
	void requestData1() {

		showProgress();
		execute(new Runnable() {

			@Override
			public void run() {

				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("InterfaceCode", "21002060403");
				map.put("ID", "");
				map.put("Money", ed_money.getText().toString().trim());
				map.put("Integral", ed_jf.getText().toString().trim());
				map.put("Rate", tv_pl.getText().toString().trim());
				map.put("Name", "");

				// The bean from getDt is handed to postMessage without inspection.
				HttpBean mHttpBean = HttpServer.getInstance().getDt(map);
				postMessage(mHttpBean);
			}
		});
	}

	@Override
	void responseData1(HttpBean bean) {
		// Progress is hidden before checking the result. A failed save shows the server's message
		// and keeps the page open.
		hideProgress();
		Log.i("VipLog", bean.content);

		if (bean.success) {
			showToast("新增成功");
setResult(RESULT_OK);
			finish();
		} else {
			showToast(bean.getMessage());
		}
	}

	@Override
	void handlerMessage(Message msg) {

	}

}
