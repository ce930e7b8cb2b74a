/*
 * Loads one member's details and its count and time items from the server, shows name, code,
 * mobile, money and integral, and hands the loaded data to one of three recharge screens.
 * requestData1 runs the request through execute and posts the HttpBean back, and responseData1
 * receives it. Because the load starts in onResume, it runs again each time the screen comes back
 * into view. jzBean stays null until the first successful response, and until then the three
 * recharge rows do nothing.
 */
package fenviria.vipmanager2;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

import fenviria.vipmanager.R;
import fenviria.vipmanager.bean.HttpBean;
import fenviria.vipmanager.data.HttpServer;
import fenviria.vipmanager.widget.Tab;
import fenviria.vipmanager2.bean.dianpu.HYListbean;
import fenviria.vipmanager2.bean.dianpu.JZFSBean;
import fenviria.vipmanager2.bean.dianpu.ObjCount;
import fenviria.vipmanager2.bean.dianpu.ObjTime;
import fenviria.vipmanager2.utils.Utils;

/**
 * 会员充值: loads the member picked in the list ("beans") with its count and time items
 * (210020104_2) and opens the recharge screens: 储值卡充值 (RechargeCard), 计次卡充值
 * (New_JCRechargeCard), 时段卡充值 (New_SDRechargeCard). The member is reloaded on return.
 */
public class Checkout extends BaseActivity {
	private Tab mTab;
	private TextView tvName, tvCode, tvMobile, tvMoney, tvIntegral;
	/**
	 * The member from the list; only its ID is used, to build the request.
	 */
	private HYListbean hyListbean;
	/**
	 * Replaced on each successful load and passed on to every recharge screen.
	 */
	private JZFSBean jzBean;
	/**
	 * Typed as ArrayList so the lists can be put into the Intent as Serializable extras.
	 */
	private ArrayList<ObjCount> objCounts;
	private ArrayList<ObjTime> objTimes;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_activity_checkout);
		hyListbean = (HYListbean) getIntent().getSerializableExtra("beans");
		mTab = (Tab) findViewById(R.id.tab);
		mTab.setTitle("会员充值");
		mTab.setBtnRightVisible(View.INVISIBLE);
		tvName = (TextView) findViewById(R.id.tv_name);
		tvCode = (TextView) findViewById(R.id.tv_code);
		tvMobile = (TextView) findViewById(R.id.tv_mobile);
		tvMoney = (TextView) findViewById(R.id.tv_money);
		tvIntegral = (TextView) findViewById(R.id.tv_integral);
		findViewById(R.id.ll_czcard).setOnClickListener(this);
		findViewById(R.id.ll_jccard).setOnClickListener(this);
		findViewById(R.id.ll_sdcard).setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading here, not in onCreate, refreshes money and integral after a recharge screen
		// closes.
		requestData1();
	}

	@Override
	public void onClick(View v) {
		Intent it;
		switch (v.getId()) {
		case R.id.btn_left:
			finish();
			break;
		case R.id.ll_czcard:
			// Taps made before the first successful load are ignored.
			if (jzBean != null) {
				it = new Intent(this, RechargeCard.class);
				it.putExtra("jzBean", jzBean);
				// The stored-value card screen also gets the count items.
				it.putExtra("objCounts", objCounts);
				startActivity(it);
			}
			break;
		case R.id.ll_jccard:
			if (jzBean != null) {
				it = new Intent(this, New_JCRechargeCard.class);
				it.putExtra("jzBean", jzBean);
				it.putExtra("objCounts", objCounts);
				startActivity(it);
			}
			break;
		case R.id.ll_sdcard:
			if (jzBean != null) {
				it = new Intent(this, New_SDRechargeCard.class);
				it.putExtra("jzBean", jzBean);
				it.putExtra("objTimes", objTimes);
				startActivity(it);
			}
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
				map.put("InterfaceCode", "210020104_2");
				map.put("ID", Utils.getContent(hyListbean.getID()));
				HttpBean bean = HttpServer.getInstance().getDt(map);
				postMessage(bean);
			}
		});
	}

	@Override
	void responseData1(HttpBean bean) {
		hideProgress();
		if (bean.success) {
			JSONObject json = JSONObject.parseObject(bean.content);
			// In the reply, "obj" holds the member and "objCount" and "objTime" hold the item
			// lists.
			jzBean = JSON.parseObject(json.getString("obj"), JZFSBean.class);
			objCounts = (ArrayList<ObjCount>) JSON.parseArray(json.getString("objCount"), ObjCount.class);
			objTimes = (ArrayList<ObjTime>) JSON.parseArray(json.getString("objTime"), ObjTime.class);
			tvName.setText(Utils.getContent(jzBean.getNAME()));
			tvCode.setText("NO:" + Utils.getContent(jzBean.getCODE()));
			tvMobile.setText(Utils.getContent(jzBean.getMOBILENO()));
			tvMoney.setText(Utils.getContent(jzBean.getMONEY()));
			tvIntegral.setText(Utils.getContent(jzBean.getINTEGRAL()));
		} else {
			// On failure, the values from the last good load stay on screen.
			showToast(bean.getMessage());
		}
	}

	@Override
	void handlerMessage(Message msg) {
	}
}
