/*
 * Edits the company profile passed in the AccountInfoBean extra: six text views are filled from
 * that bean, a trade can be picked from a server-loaded list in HyDialog, and saving posts the
 * screen's values. The trade list is fetched once on a worker and cached in hyBean, and the dialog
 * is built once and reused. A pick arrives through backData and is kept in currentHy, which wins
 * over the bean's own trade ID when saving. After a successful save it asks the
 * AccountInfoActivity found through app to reload, then finishes.
 */
package fenviria.vipmanager2;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.List;

import fenviria.vipmanager.R;
import fenviria.vipmanager.bean.HttpBean;
import fenviria.vipmanager.data.HttpServer;
import fenviria.vipmanager2.bean.wode.AccountInfoBean;
import fenviria.vipmanager2.bean.wode.HyBean;
import fenviria.vipmanager2.dialog.HyDialog;
import fenviria.vipmanager2.utils.NotifyData;
import fenviria.vipmanager2.utils.Utils;

public class AccountDetailsActivity extends BaseActivity implements HyDialog.HyDialogBack {

	private TextView tv_shop_name;
	private TextView tv_hy;
	private TextView tv_name;
	private TextView tv_phone;
	private TextView tv_addr;
	private TextView tv_sms;
	private AccountInfoBean bean;
	private HyBean currentHy;
	private List<HyBean> hyBean;
	private HyDialog hyDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account_details);
		// The extra has to be present, since changeUI calls bean's getters with no null check.
		bean = (AccountInfoBean) getIntent().getSerializableExtra(
				"AccountInfoBean");
		initView();
		changeUI();
	}

	/**
	 * 初始化界面
	 */
	private void initView() {
		tv_shop_name = (TextView) findViewById(R.id.tv_shop_name);
		tv_hy = (TextView) findViewById(R.id.tv_hy);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_phone = (TextView) findViewById(R.id.tv_phone);
		tv_addr = (TextView) findViewById(R.id.tv_addr);
		tv_sms = (TextView) findViewById(R.id.tv_sms);

	}

	/**
	 * 变换界面样式
	 */
	private void changeUI() {
		tv_shop_name.setText(Utils.getContent(bean.getName()));
		tv_hy.setText(Utils.getContent(bean.getTradename()));
		tv_name.setText(Utils.getContent(bean.getLinker()));
		tv_phone.setText(Utils.getContent(bean.getPhoneno()));
		tv_addr.setText(Utils.getContent(bean.getAddress()));
		tv_sms.setText(Utils.getContent(bean.getSmsSign()));
		// The save and trade-row listeners are attached here, after the texts are filled, not in
		// initView.
		findViewById(R.id.btn_save).setOnClickListener(this);
		findViewById(R.id.ll_hy).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_hy:
			requestHy();
			break;
		case R.id.btn_save:
			requestData1();
			break;
		case R.id.btn_left:
			finish();
			break;

		default:
			break;
		}

	}

	/**
	 * 获取行业列表并显示选择框
	 */
	private void requestHy() {
		// A null hyBean means the list is not loaded yet; once parsed, later taps skip the network
		// and reuse it.
		if (hyBean == null) {
			showProgress();
			execute(new Runnable() {
				@Override
				public void run() {
					HttpBean dt = HttpServer.getInstance().getTradeList();
					String c = dt.content;
					JSONObject obj = JSONObject.parseObject(c);
					// When no JSON object comes back, only the spinner is hidden and no dialog
					// opens; hyBean stays null, so the next tap fetches again.
					if (obj == null) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								hideProgress();
							}
						});
						return;
					}
					String list = obj.getString("list");
					// This assignment happens on the worker thread; showHyDialog then moves to the
					// UI thread to hide the spinner and show the list.
					hyBean = JSON.parseArray(list, HyBean.class);
					showHyDialog();
				}
			});
		} else {
			showHyDialog();
		}
	}
	private void showHyDialog() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				hideProgress();
				// The dialog is created on first use with this activity as its HyDialogBack, and
				// is shown and handed the current list on every call.
				if (hyDialog == null) {
					hyDialog = new HyDialog(AccountDetailsActivity.this,
							R.style.dialog_custom, AccountDetailsActivity.this);
				}
				hyDialog.show();
				hyDialog.setData(hyBean);
			}
		});

	}
	/**
	 * 请求数据
	 */
	@Override
	void requestData1() {
		AccountDetailsActivity.this.execute(new Runnable() {
			@Override
			public void run() {
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("InterfaceCode", "2100112");
				// Values are read from the text views, so the request sends whatever the screen
				// shows at the moment of saving.
				map.put("CompanyName", Utils.getContent(tv_shop_name));
				// A trade chosen in the dialog takes precedence; with no choice the bean's
				// original trade ID is resent unchanged.
				map.put("TradeID", currentHy == null ? bean.getTradeid()
						: currentHy.getID());
				map.put("LicenseNo", "");
				map.put("Linker", Utils.getContent(tv_name));
				map.put("PhoneNo", Utils.getContent(tv_phone));
				map.put("Address", Utils.getContent(tv_addr));
				map.put("SmsSign", Utils.getContent(tv_sms));
				map.put("QQ", "");
				map.put("ProvinceID", "");
				map.put("CityID", "");
				map.put("DistrictID", "");
				map.put("IsUseSign", "");
				map.put("Remark", "");
				map.put("Companyid",
						Utils.getContent(app.shopInfo.getCompanyID()));

				HttpBean bean = HttpServer.getInstance().getDt(map);
				postMessage(bean);
			}

		});

	}

	/**
	 * 根据服务器返回的数据来处理UI
	 */
	@Override
	void responseData1(HttpBean bean) {
		Log.e("lihua", bean.toString());
		if (bean.success) {
			Toast.makeText(this, "保存成功", Toast.LENGTH_SHORT).show();
			// The summary screen is looked up by class name and cast to NotifyData, which
			// AccountInfoActivity implements, so its notifyData refetches the account info.
			Activity a = app.getActivityByName(AccountInfoActivity.class
					.getName());
			Utils.nodifyData((NotifyData) a);
			finish();
		}

	}

	/**
	 * #处理消息
	 */
	@Override
	void handlerMessage(Message msg) {

	}

	@Override
	public void backData(HyBean hyBean) {
		currentHy = hyBean;
		// A null pick leaves currentHy null, so saving falls back to bean.getTradeid() and the
		// trade label keeps its text.
		if (currentHy != null) {
			tv_hy.setText(Utils.getContent(currentHy.getNAME()));
		}

	}
}
