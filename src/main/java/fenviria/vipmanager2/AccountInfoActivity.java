/*
 * Shows the company account summary. On create it requests the account info for the current
 * company ID, parses the reply into an AccountInfoBean and fills the text views, mixing bean
 * fields with names held on app. The person row opens AccountDetailsActivity with the bean. The
 * SMS row opens a dialog whose confirm resends the profile with a new signature. The expiry row
 * opens a dialog whose confirm passes its result to Utils.call. It implements NotifyData so the
 * details screen can make it reload after a save.
 */
package fenviria.vipmanager2;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;

import fenviria.vipmanager.R;
import fenviria.vipmanager.bean.HttpBean;
import fenviria.vipmanager.data.HttpServer;
import fenviria.vipmanager2.bean.wode.AccountInfoBean;
import fenviria.vipmanager2.dialog.InvaliDateDialog;
import fenviria.vipmanager2.dialog.SMSSinJFDialog;
import fenviria.vipmanager2.utils.NotifyData;
import fenviria.vipmanager2.utils.Utils;

public class AccountInfoActivity extends BaseActivity implements NotifyData {

	TextView tv_name;
	TextView tv_fuwu;
	TextView shop_name;
	TextView tv_phone;
	TextView tv_addr;
	TextView tv_sms;
	TextView tv_sms_num;
	TextView tv_shop_sx;
	TextView tv_invilidate;
	TextView tv_shop_name;
	/**
	 * bean stays null until the first successful reply; changeUI and requestSin both check for
	 * that before using it.
	 */
	private AccountInfoBean bean;
	private InvaliDateDialog invalDialog;
	/**
	 * Each row tap replaces the matching dialog with a new one, and the confirm cases in onClick
	 * read from the latest instance.
	 */
	private SMSSinJFDialog smsDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account_info);
		initView();
		requestData1();
	}

	/**
	 * 初始化界面
	 */
	private void initView() {
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_fuwu = (TextView) findViewById(R.id.tv_fuwu);
		shop_name = (TextView) findViewById(R.id.shop_name);
		tv_phone = (TextView) findViewById(R.id.tv_phone);
		tv_addr = (TextView) findViewById(R.id.tv_addr);
		tv_sms = (TextView) findViewById(R.id.tv_sms);
		tv_sms_num = (TextView) findViewById(R.id.tv_sms_num);
		tv_shop_sx = (TextView) findViewById(R.id.tv_shop_sx);
		tv_invilidate = (TextView) findViewById(R.id.tv_invilidate);
		tv_shop_name = (TextView) findViewById(R.id.tv_shop_name);
		// All three rows send their clicks to the shared onClick below.
		findViewById(R.id.ll_person).setOnClickListener(this);
		findViewById(R.id.ll_sms).setOnClickListener(this);
		findViewById(R.id.ll_invalidate).setOnClickListener(this);
	}

	/**
	 * 变换界面样式
	 */
	private void changeUI() {
		if (bean != null) {
			tv_name.setText(Utils.getContent(bean.getName()));
			tv_fuwu.setText(Utils.getContent(bean.getTradename()));
			shop_name.setText(Utils.getContent(app.shopInfo.getUserName()));
			tv_phone.setText(Utils.getContent(bean.getPhoneno()));
			// tv_addr is filled from app.mMDInfoBean.NAME, the same value shown in tv_shop_sx, not
			// from bean's address.
			tv_addr.setText(app.mMDInfoBean.NAME);
			tv_sms.setText(Utils.getContent(bean.getSmsSign()));
			tv_sms_num.setText(Utils.getContent(bean.getSMSNumber()));
			tv_shop_sx.setText(Utils.getContent(app.mMDInfoBean.NAME));
			tv_invilidate.setText(Utils.getContent(bean.getInvalidDate()));
			tv_shop_name.setText(Utils.getContent(app.shopInfo.getUserName()));
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_person:
			Intent it = new Intent(this, AccountDetailsActivity.class);
			it.putExtra("AccountInfoBean", bean);
			startActivity(it);
			break;
		case R.id.ll_sms:
			smsDialog = new SMSSinJFDialog(this, R.style.dialog_custom, this);
			smsDialog.show();
			break;
		case R.id.ll_invalidate:
			invalDialog = new InvaliDateDialog(this, R.style.dialog_custom, this);
			invalDialog.show();
			break;
		// tv_sure_jf reads smsDialog and tv_sure_bh reads invalDialog, so each case expects its
		// dialog to have been opened first through its row.
		case R.id.tv_sure_jf:
			requestSin();
			// The dialog is dismissed while the worker may still be running; the worker and
			// changeSin read smsDialog.getResult() later through the same reference.
			smsDialog.dismiss();
			break;
		case R.id.tv_sure_bh:
			Utils.call(this,invalDialog.getResult());
			invalDialog.dismiss();
			break;
		case R.id.btn_left:
			finish();
			break;

		default:
			break;
		}

	}

	/**
	 * 设置短信签名
	 */
	void requestSin() {
		// Resends the company fields from bean unchanged, replacing only SmsSign. Nothing is sent
		// while bean has not loaded.
		if (bean == null) {
			return;
		}
		execute(new Runnable() {
			
			@Override
			public void run() {
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("InterfaceCode", "2100112");
				map.put("CompanyName", Utils.getContent(bean.getName()));
				// TradeID goes out as the bean holds it, without passing through Utils.getContent
				// like the other fields.
				map.put("TradeID", bean.getTradeid());
				map.put("LicenseNo", "" );
				map.put("Linker", Utils.getContent(bean.getLinker() ));
				map.put("PhoneNo", Utils.getContent(bean.getPhoneno() ));
				map.put("Address", Utils.getContent(bean.getAddress() ));
				map.put("SmsSign", Utils.getContent(smsDialog.getResult()));
				map.put("QQ", "" );
				map.put("ProvinceID", "");
				map.put("CityID", "");
				map.put("DistrictID", "");
				map.put("IsUseSign", "");
				map.put("Remark", "");
				map.put("Companyid", Utils.getContent(app.shopInfo.getCompanyID()));

				// This local HttpBean shadows the field, so the bean used on the lines above is
				// the account bean and the bean used below is the reply.
				HttpBean bean = HttpServer.getInstance().getDt(map);
				// Unlike requestData1, the reply does not go through postMessage, so responseData1
				// never treats it as account info; changeSin handles it on the UI thread.
				changeSin(bean);
			}

		});
		
	}
	private void changeSin(final HttpBean bean) {
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				// Only a successful reply updates the label and the cached bean; a failed save
				// changes nothing and shows no message.
				if (bean.success) {
					tv_sms.setText(Utils.getContent(smsDialog.getResult()));
					// The bean is updated too, so a later opening of the details screen and a
					// later requestSin both carry the new signature.
					AccountInfoActivity.this.bean.setSmsSign(Utils.getContent(smsDialog.getResult()));// 资料页从 bean 取签名
					Toast.makeText(AccountInfoActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
				}
			}
		});
		
	}
	/**
	 * 请求数据
	 */
	@Override
	void requestData1() {
		AccountInfoActivity.this.execute(new Runnable() {
			@Override
			public void run() {
				HashMap<String, Object> map = new HashMap<String, Object>();
				// Interface code 2100110 is the read call, while the save calls in requestSin and
				// AccountDetailsActivity use 2100112; every other field is sent empty.
				map.put("InterfaceCode", "2100110");
				map.put("Companyid", Utils.getContent(app.shopInfo.getCompanyID()));
				map.put("SMSAddCount", "");
				map.put("SMSAddNumber", "");
				map.put("SMSSendNumber", "");
				map.put("SMSNumber", "");
				map.put("InvalidDate", "");
				map.put("ProductCode", "");
				map.put("ProductName", "");
				map.put("ProductRemark", "");
				map.put("ShopNumber", "");
				map.put("SmsSign", "");
				map.put("IsUseSign", "");
				map.put("CardMode", "");
				map.put("name", "");
				map.put("authcode", "");
				map.put("tradeid", "");
				map.put("shopnumber", "");
				map.put("tradename", "");
				map.put("phoneno", "");
				map.put("linker", "");
				map.put("address", "");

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
		// The spinner is hidden first, whatever the outcome of the reply.
		hideProgress();
		Log.e("lihua", bean.toString());
		if (bean.success) {
			String content = bean.content;
			// On failure this.bean keeps its previous value, so changeUI redraws the last loaded
			// data, or leaves the views untouched if nothing has loaded yet.
			this.bean = JSON.parseObject(content, AccountInfoBean.class);
		}
		changeUI();

	}

	/**
	 * #处理消息
	 */
	@Override
	void handlerMessage(Message msg) {

	}

	@Override
	public void notifyData() {
		// Called after AccountDetailsActivity saves; it refetches from the server rather than
		// patching bean, so the summary shows what the server now holds.
		requestData1();
	}
}
