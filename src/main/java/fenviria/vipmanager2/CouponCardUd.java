/*
 * Lists coupon use records for one month in a pull-to-refresh list that loads from the server one
 * page at a time. The month exists only as the text of tvDate, in year-month form. requestData1
 * reads that text and starts the request; responseData1 appends the returned page to the adapter
 * and decides whether pulling for more is allowed. onRefresh clears the list and starts again from
 * page 1, and onLoadMore asks for the next page.
 */
package fenviria.vipmanager2;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import fenviria.vipmanager.R;
import fenviria.vipmanager.bean.HttpBean;
import fenviria.vipmanager.data.HttpServer;
import fenviria.vipmanager.widget.Tab;
import fenviria.vipmanager2.adapter.newadapter.PreCardUseDetailAdapter;
import fenviria.vipmanager2.bean.baobiao.PageInfo;
import fenviria.vipmanager2.bean.dianpu.PreCardUseBean;
import fenviria.vipmanager2.views.XListView;

/**
 * 使用明细 of the coupon cards: coupons received or used in the chosen month (210021026).
 */
public class CouponCardUd extends BaseActivity implements XListView.XListViewListener {
	private Tab mTab;
	private TextView tvDate;
	private XListView lv;
	private PreCardUseDetailAdapter adapter;
	private PageInfo pageInfo;
	private List<PreCardUseBean> beans;
	/**
	 * The 1-based page sent as PN. onLoadMore raises it, and a failed later page rolls it back.
	 */
	private int pn = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_fragment_pre_card);
		mTab = (Tab) findViewById(R.id.tab);
		mTab.setTitle("使用明细");
		mTab.setBtnRightVisible(View.INVISIBLE);
		findViewById(R.id.ll_tab).setVisibility(View.VISIBLE);
		tvDate = (TextView) findViewById(R.id.tvDate);
		tvDate.setOnClickListener(this);
		findViewById(R.id.tvAll).setOnClickListener(this);
		Calendar c = Calendar.getInstance();
		// Calendar.MONTH is zero-based, so January (index 0) shows as 1. The month is not
		// zero-padded.
		tvDate.setText(c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1));
		lv = (XListView) findViewById(R.id.lv);
		lv.setPullLoadEnable(false);
		lv.setPullRefreshEnable(true);
		adapter = new PreCardUseDetailAdapter(getApplicationContext());
		lv.setAdapter(adapter);
		lv.setRefreshListViewListener(this);
		requestData1();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tvDate:
		// Both views open the same month picker.
		case R.id.tvAll:
			Calendar c = Calendar.getInstance();
			new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
				@Override
				public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
					// The picked month replaces the text, and the list reloads from page 1.
					tvDate.setText(year + "-" + (month + 1));
					onRefresh();
				}
			}, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
			break;
		case R.id.btn_left:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	void requestData1() {
		// The text is read before the background request starts, and the runnable uses this copy.
		final String dateStr = tvDate.getText().toString().trim();
		showProgress();
		execute(new Runnable() {
			@Override
			public void run() {
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("InterfaceCode", "210021026");
				map.put("ShopId", app.mMDInfoBean.ID);
				map.put("DateStr", dateStr);
				map.put("UserName", "");
				map.put("PN", "" + pn);
				HttpBean bean = HttpServer.getInstance().getDt(map);
				postMessage(bean);
			}
		});
	}

	@Override
	void responseData1(HttpBean bean) {
		hideProgress();
		// Cleared first, so beans never keeps an older page when this call fails.
		beans = null;
		if (bean.success) {
			JSONObject pageData = JSON.parseObject(bean.content).getJSONObject("PageData");
			pageInfo = JSON.parseObject(pageData.toString(), PageInfo.class);
			beans = JSON.parseArray(pageData.getString("DataArr"), PreCardUseBean.class);
			adapter.addData(beans);
		} else if (pn > 1) {
			pn--;
		}
		lv.stopLoadMore();
		lv.stopRefresh();
		if (adapter.getCount() == 0) {
			lv.setVisibility(View.GONE);
			findViewById(R.id.tvEmpty).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.tvEmpty).setVisibility(View.GONE);
			lv.setVisibility(View.VISIBLE);
			// A non-empty adapter means at least one load succeeded, so pageInfo is set here. With
			// 20 of 45 rows loaded, more can be pulled; at 45 rows it stops.
			lv.setPullLoadEnable(adapter.getCount() < pageInfo.getTotalNumber());
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	void handlerMessage(Message msg) {
	}

	@Override
	public void onRefresh() {
		// Clearing before pn is reset keeps the old month's rows from mixing with the new ones.
		adapter.clean();
		pn = 1;
		requestData1();
	}

	@Override
	public void onLoadMore() {
		pn++;
		requestData1();
	}
}
