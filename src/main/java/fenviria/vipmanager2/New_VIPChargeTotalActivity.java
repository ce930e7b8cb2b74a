/*
 * Lists bills page by page in an XListView with a pull-to-refresh and load-more footer. A period
 * button sets beginDate and endDate through setDates, and then onRefresh asks for page 1.
 * requestData1 runs request() through execute and hands the resulting HttpBean to postMessage.
 * responseData1 turns DataArr into rows, using fillRow for two of the columns, and fillBottom
 * writes the totals. New_VIPIntegralTotalActivity reuses the whole flow and replaces title,
 * request, fillRow and fillBottom.
 */
package fenviria.vipmanager2;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import fenviria.vipmanager.R;
import fenviria.vipmanager.bean.HttpBean;
import fenviria.vipmanager.widget.Tab;
import fenviria.vipmanager2.utils.Utils;
import fenviria.vipmanager2.views.XListView;

/**
 * 会员充值统计: the recharge bills of the chosen period (今日, 昨日, 近7天, 近一月, 近一年) in the
 * current shop (20631002), with their count and money at the bottom.
 */
public class New_VIPChargeTotalActivity extends BaseActivity implements XListView.XListViewListener {
	/**
	 * Index i of this array maps to setDates(i + 1): for example, rb_7day is index 2 and gives
	 * period 3.
	 */
	private static final int[] RB_IDS = { R.id.rb_today, R.id.rb_yesterday,
			R.id.rb_7day, R.id.rb_month, R.id.rb_year };
	private Tab mTab;
	private RadioGroup rgDate;
	private XListView lv;
	TextView tvNoData, tvBottom1, tvBottom2;
	private SimpleAdapter adapter;
	private List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
	/**
	 * pn is the page number that request() sends. onRefresh resets it to 1, onLoadMore raises it,
	 * and a failed response lowers it again.
	 */
	int pn = 1;
	long beginDate, endDate;
	/**
	 * This field is read in onCreate, after all constructors have run, so a subclass constructor
	 * such as New_VIPIntegralTotalActivity's can replace it.
	 */
	String title = "会员充值统计";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_activity_vip_total_list);
		mTab = (Tab) findViewById(R.id.tab);
		mTab.setTitle(title);
		mTab.setBtnRightVisible(View.INVISIBLE);
		tvNoData = (TextView) findViewById(R.id.tv_no_data);
		tvBottom1 = (TextView) findViewById(R.id.tv_bottom1);
		tvBottom2 = (TextView) findViewById(R.id.tv_bottom2);
		lv = (XListView) findViewById(R.id.listView);
		adapter = new SimpleAdapter(this, rows, R.layout.new_item_vip_total,
				new String[] { "item1", "item2", "item3" },
				new int[] { R.id.tv_item1, R.id.tv_item2, R.id.tv_item3 });
		lv.setAdapter(adapter);
		lv.setPullRefreshEnable(true);
		// Load-more starts off; responseData1 turns it on only while pages remain after the one
		// just received.
		lv.setPullLoadEnable(false);
		lv.setRefreshListViewListener(this);
		setXUX(lv);
		rgDate = (RadioGroup) findViewById(R.id.rg_date);
		rgDate.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				for (int i = 0; i < RB_IDS.length; i++) {
					if (RB_IDS[i] == checkedId) {
						setDates(i + 1);
					}
				}
				// onRefresh runs even if checkedId matched no entry; the dates then stay as they
				// were.
				onRefresh();
			}
		});
		// Checking the first button fires the listener, which sets today's range and loads page 1;
		// this is the screen's first request.
		rgDate.check(RB_IDS[0]);
	}

	/**
	 * Period 1..5: today, yesterday, seven days, one month, one year, each up to now (yesterday up
	 * to the start of today).
	 */
	private void setDates(int period) {
		try {
			// endDate is set before any Utils call, so it is already now if a later call throws.
			endDate = new Date().getTime();
			if (period == 1) {
				beginDate = Utils.getTodayTimeLong();
			} else if (period == 2) {
				beginDate = Utils.getYestodayTimeLong();
				// Yesterday ends 1 ms before today's start, so a bill stamped exactly at midnight
				// counts only for today.
				endDate = Utils.getTodayTimeLong() - 1;
			} else if (period == 3) {
				beginDate = Utils.getSevenDayTimeLong();
			} else if (period == 4) {
				beginDate = Utils.getOneMonthTimeLong();
			} else {
				beginDate = Utils.getOneYearTimeLong();
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			finish();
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
				postMessage(request());
			}
		});
	}

	@Override
	void responseData1(HttpBean bean) {
		hideProgress();
		lv.stopRefresh();
		lv.stopLoadMore();
		if (bean.success) {
			JSONObject pageData = JSONObject.parseObject(bean.content).getJSONObject("PageData");
			if (pageData.getIntValue("PN") == 1) {
				rows.clear();// 一次选择日期会刷新两次，第1页总是从头显示
			}
			JSONArray arr = pageData.getJSONArray("DataArr");
			// A missing DataArr adds no rows; on page 1 the list is then empty and tvNoData shows.
			for (int i = 0; arr != null && i < arr.size(); i++) {
				JSONObject o = arr.getJSONObject(i);
				Map<String, String> row = new HashMap<String, String>();
				// item2 holds the bill date on every screen; fillRow sets item1 and item3, the two
				// columns a subclass changes.
				row.put("item2", Utils.getContent(o.getString("DATESTR")));
				fillRow(row, o);
				rows.add(row);
			}
			// For example, PN 2 of PageNumber 3 keeps load-more on, and PN 3 of 3 turns it off.
			lv.setPullLoadEnable(pageData.getIntValue("PN") < pageData.getIntValue("PageNumber"));
			fillBottom(JSONObject.parseObject(bean.content), pageData);
		} else {
			// This undoes onLoadMore's increment, so the next pull asks for the same page again; a
			// failed page 1 keeps pn at 1.
			if (pn > 1) {
				pn--;
			}
			showToast(bean.getMessage());
		}
		tvNoData.setVisibility(rows.size() == 0 ? View.VISIBLE : View.GONE);
		adapter.notifyDataSetChanged();
	}

	HttpBean request() {
		return mHttpServer.hyRechargeRank(app.user.CompanyID, app.user.UserID,
				Utils.getContent(app.mMDInfoBean.ID), "", "", pn, beginDate, endDate);
	}

	void fillRow(Map<String, String> row, JSONObject o) {
		row.put("item1", Utils.getContent(o.getString("VIPNAME")) + "("
				+ Utils.getContent(o.getString("VIPCODE")) + ")  " + Utils.getContent(o.getString("BILLTYPENAME")));
		row.put("item3", "¥" + Utils.getContent(o.getString("ADDMONEY")));
	}

	void fillBottom(JSONObject all, JSONObject pageData) {
		// The count and the money come from the top level of the response, not from PageData.
		tvBottom1.setText("单数:" + all.getIntValue("BillCount"));
		tvBottom2.setText("金额:" + all.getString("AddMoney"));
	}

	@Override
	void handlerMessage(Message msg) {
	}

	@Override
	public void onRefresh() {
		pn = 1;
		requestData1();
	}

	@Override
	public void onLoadMore() {
		pn++;
		requestData1();
	}
}
