/*
 * Screen for publishing a booking offer. The user picks start and end dates through date dialogs,
 * chooses a goods item from New_CZProjectsActivity, fills in the price and quantity fields, and
 * presses save. checkData validates the dates and the goods choice, then requestData1 builds a
 * request map on a worker thread and sends it through HttpServer. responseData1 closes the screen
 * only when the server reports success. goodsBean is the state shared between the picker result
 * and the request.
 */
package fenviria.vipmanager2;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import fenviria.vipmanager.R;
import fenviria.vipmanager.bean.HttpBean;
import fenviria.vipmanager.data.HttpServer;
import fenviria.vipmanager.widget.Tab;
import fenviria.vipmanager2.bean.dianpu.GoodsCZBean;
import fenviria.vipmanager2.utils.DateUtil;
import fenviria.vipmanager2.utils.Utils;

public class New_ReleaseBookActivity extends BaseActivity {

	private Tab mTab;
	private TextView mTvStart;
	private TextView mTvEnd;
	private EditText mEtPrice;
	private EditText mEtBookNum;
	private EditText mEtMaxNum;
	private EditText mEtRemark;
	private Button mBt_save;
	private LinearLayout mLl_Goods;
	private TextView mTvGoods;
	private GoodsCZBean goodsBean;
	/**
	 * Request code that links the startActivityForResult call in onClick to its branch in
	 * onActivityResult; results with any other code are ignored there.
	 */
	private static final int CHOOSEGOODS = 1234;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_activity_release_book);
		// bindViews must run before initView, because initView registers listeners on the fields
		// that bindViews assigns; in the other order those fields would still be null.
		bindViews();
		initView();
	}

	private void bindViews() {
		mTab = (Tab) findViewById(R.id.tab);
		mTvStart = (TextView) findViewById(R.id.tvStart);
		mTvEnd = (TextView) findViewById(R.id.tvEnd);
		mLl_Goods = (LinearLayout) findViewById(R.id.ll_Goods);
		mTvGoods = (TextView) findViewById(R.id.tvGoods);
		mEtPrice = (EditText) findViewById(R.id.etPrice);
		mEtBookNum = (EditText) findViewById(R.id.etBookNum);
		mEtMaxNum = (EditText) findViewById(R.id.etMaxNum);
		mEtRemark = (EditText) findViewById(R.id.etRemark);
		mBt_save = (Button) findViewById(R.id.bt_save);
	}

	private void initView() {
		mTvStart.setOnClickListener(this);
		mTvEnd.setOnClickListener(this);
		mLl_Goods.setOnClickListener(this);
		mBt_save.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_save:
			checkData();
			break;
		case R.id.ll_Goods:
			Intent intent = new Intent(this, New_CZProjectsActivity.class);
			startActivityForResult(intent, CHOOSEGOODS);
			break;
		case R.id.tvStart:
			Utils.showDateDialog(this, mTvStart);
			break;
		case R.id.tvEnd:
			Utils.showDateDialog(this, mTvEnd);
			break;
		case R.id.btn_left:
			finish();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled picker does not return RESULT_OK, so the previous goods choice and its label
		// stay unchanged.
		if (requestCode == CHOOSEGOODS && resultCode == RESULT_OK) {
			goodsBean = (GoodsCZBean) data.getSerializableExtra("project");
			mTvGoods.setText(goodsBean.getNAME());
		}
	}

	private void checkData() {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		try {
			Date b = format.parse(mTvStart.getText().toString());
			Date e = format.parse(mTvEnd.getText().toString());
			// The comparison is strict, so the same day as both start and end passes.
			if (e.getTime() < b.getTime()) {
				showToast("结束时间不能小于开始时间");
				return;
			}
		} catch (ParseException e1) {
			e1.printStackTrace();
			showToast("请选择开始时间和结束时间");
			return;
		}

		// This checks the label text rather than goodsBean; onActivityResult sets the two
		// together.
		if (TextUtils.isEmpty(mTvGoods.getText().toString().trim())) {
			showToast("请选择预约商品");
		} else {
			requestData1();
		}
	}

	@Override
	void requestData1() {
		// This showProgress is paired with the hideProgress in responseData1.
		showProgress();
		execute(new Runnable() {

			@Override
			public void run() {
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("InterfaceCode", "210020400");
				// Dates are sent as the long value from DateUtil, turned into a string, not as the
				// displayed text.
				map.put("BeginTime", DateUtil.getLongFromString(mTvStart.getText().toString()) + "");
				map.put("EndTime", DateUtil.getLongFromString(mTvEnd.getText().toString()) + "");
				map.put("Price", mEtPrice.getText().toString().trim());
				map.put("ServiceQty", mEtBookNum.getText().toString().trim());
				map.put("LimitQty", mEtMaxNum.getText().toString().trim());
				map.put("Remark", mEtRemark.getText().toString().trim());
				map.put("GoodsID", goodsBean.getID());
				map.put("ShopId", app.mMDInfoBean.ID);

				HttpBean bean = HttpServer.getInstance().getDt(map);
				postMessage(bean);
			}
		});
	}

	@Override
	void responseData1(HttpBean bean) {
		hideProgress();
		Log.i("fbr", bean.toString());
		// On failure the progress indicator is hidden but the screen stays open with its inputs,
		// so the user can send again.
		if (bean.success) {
			showToast("发布成功");
			finish();
		}
	}

	@Override
	void handlerMessage(Message msg) {

	}
}
