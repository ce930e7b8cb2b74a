/*
 * Shows an employee analysis list together with a summary row, in sales mode (`countNo` 1) or
 * recharge mode (`countNo` 2). `initDataPost` builds a request on a pool thread and calls the
 * server synchronously. `postMessage` then parses the summary and the rows into fields and hands
 * off to `changeUI`, which switches to the UI thread to toggle the empty view and call `initView`.
 * `initView` appends the new rows to the adapter, wires row clicks to a detail screen and fills
 * the summary texts. `onRefresh` clears the adapter and resets the page number to 1 before
 * reloading.
 */
package fenviria.vipmanager2.fragment.workeranalysis;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.List;

import fenviria.vipmanager.MyApplication;
import fenviria.vipmanager.R;
import fenviria.vipmanager.bean.HttpBean;
import fenviria.vipmanager.data.HttpServer;
import fenviria.vipmanager.utils.MPools;
import fenviria.vipmanager2.New_CZdetailActivity;
import fenviria.vipmanager2.New_XSdetailActivity;
import fenviria.vipmanager2.adapter.newadapter.YGFXAdapter;
import fenviria.vipmanager2.bean.baobiao.BKProfitBean;
import fenviria.vipmanager2.bean.baobiao.FilterBean;
import fenviria.vipmanager2.bean.baobiao.Total;
import fenviria.vipmanager2.bean.baobiao.YGFXBean;
import fenviria.vipmanager2.bean.baobiao.YGFXProfitBean;
import fenviria.vipmanager2.bean.dianpu.MDInfoBean;
import fenviria.vipmanager2.utils.Utils;
import fenviria.vipmanager2.views.XListView;

public class Fragment_today_total_w extends BaseWorkerFragment<Total> implements
		XListView.XListViewListener {

	private int countNo;
	private Activity activity;
	private TextView tv_sell_num;
	private TextView tv_sale;
	private TextView tv_profit_percent;
	private TextView tv_profit;
	private YGFXAdapter ygfxAdapter;
	private List<YGFXBean> beans;
	MyApplication app;
	private BKProfitBean bkProfitBean;
	private YGFXProfitBean profitBean;
	private volatile boolean hasNewBeans;
	private TextView tv_sell;
	View view;

	@SuppressLint("ValidFragment")
	public Fragment_today_total_w() {
	}

	/**
	 * The values are kept in the saved state, so a page the system recreates through the no-arg
	 * constructor gets them back in onCreate.
	 */
	@SuppressLint("ValidFragment")
	public Fragment_today_total_w(int PageNo, int countNo) {
		this.pageNo = PageNo;
		this.countNo = countNo;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only `countNo` is restored here. A page created through the no-arg constructor with no
		// saved state keeps `countNo` at 0. Then no `InterfaceCode` is sent and neither summary
		// bean is parsed.
		if (savedInstanceState != null) {
			countNo = savedInstanceState.getInt("countNo");
		}
		activity = getActivity();
		app = (MyApplication) getActivity().getApplication();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("countNo", countNo);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {

		// This `view` field is separate from the base class's private one. The first call lets the
		// base inflate and bind the layout, and later calls return the cached view after detaching
		// it.
		if (view == null) {
			view = super.onCreateView(inflater, container, savedInstanceState);

			tv_sell_num = (TextView) view.findViewById(R.id.tv_sell_num);
			tv_sale = (TextView) view.findViewById(R.id.tv_sale);
			tv_profit = (TextView) view.findViewById(R.id.tv_profit);
			tv_profit_percent = (TextView) view
					.findViewById(R.id.tv_profit_percent);
			// The adapter is built with `countNo` so it knows which mode the page is in, and it
			// persists for as long as the view does.
			ygfxAdapter = new YGFXAdapter(getActivity(), countNo);
			lv.setAdapter(ygfxAdapter);
			lv.setPullLoadEnable(false);
			lv.setRefreshListViewListener(this);
			// 描述不要了
			view.findViewById(R.id.ll_discrib).setVisibility(View.GONE);
			tv_sell = (TextView)view.findViewById(R.id.tv_sell);

			setXUX(lv);
		} else {
			if (view.getParent() != null) {
				((ViewGroup) view.getParent()).removeView(view);
			}
		}
		return view;
	}

	@Override
	public void initDataPost() {
		MPools.getPools().execute(new Runnable() {
			@Override
			public void run() {

				HashMap<String, Object> map = new HashMap<>();
				// `countNo` selects the server interface. Any value other than 1 or 2 leaves the
				// key out of the request.
				if (countNo == 1) {
					map.put("InterfaceCode", "21002070801");
				} else if (countNo == 2) {
					map.put("InterfaceCode", "21002070803");
				}
				// 获取筛选
				if(fBean==null){
					map.put("ShipIDList", "");
					map.put("BeginDate", "" + cCount.getBeginDate());
					map.put("EndDate", "" + cCount.getEndDate());
					map.put("List", "");
					map.put("Info", "");
				}else{
					MDInfoBean shopId = fBean.getShopId();
					if(shopId!=null){
						map.put("ShipIDList", Utils.getContent(shopId.getSHOPID()));
					}else{
						map.put("ShipIDList", app.mMDInfoBean.ID);
					}
					map.put("BeginDate", "" + fBean.getBeginDateTypeLong());
					map.put("EndDate", "" + fBean.getEndDateTypeLong());
					map.put("List", "");
					map.put("Info", "");
				}

				// This is a blocking call, which is why the whole request runs on the pool thread.
				HttpBean bean = HttpServer.getInstance().getDt(map);
				postMessage(bean);
			}
		});

	}

	/**
	 * This still runs on the worker thread. The results are stored in fields that the UI thread
	 * reads later.
	 */
	private void postMessage(HttpBean bean) {
		Log.e("li_hua",bean.toString());
		// On failure the fields keep their previous values. `changeUI` is still called, so the
		// refresh spinner stops either way.
		if (bean.success) {
			String content = bean.content;
			JSONObject json = JSONObject.parseObject(content);
			if (countNo == 1) {
				profitBean = JSON.parseObject(json.getString("Info"),
						YGFXProfitBean.class);
			} else if (countNo == 2) {
				bkProfitBean = JSON.parseObject(json.getString("Info"),
						BKProfitBean.class);
			}
			beans = JSON.parseArray(json.getString("List"), YGFXBean.class);
			// The volatile write comes after `beans` is assigned. A UI-thread read that sees
			// `true` is therefore also guaranteed to see the new list.
			hasNewBeans = true;
		}
		changeUI();
	}

	private void changeUI() {
		// `activity` is captured in `onCreate`. Without it there is no way to reach the UI thread,
		// so the update is dropped.
		if (activity == null) {
			return;
		}
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				lv.stopLoadMore();
				lv.stopRefresh();
				if (beans == null || beans.size() == 0) {
					lv.setVisibility(View.GONE);
					tvNoData.setVisibility(View.VISIBLE);
				} else {
					lv.setVisibility(View.VISIBLE);
					tvNoData.setVisibility(View.GONE);
				}
				initView();
			}
		});
	}

	public void initView() {
		// The flag is cleared before appending, so a batch is added to the adapter only once even
		// if `initView` is called again.
		if(hasNewBeans){
			hasNewBeans = false;
			ygfxAdapter.addData(beans);
		}
		if(beans!=null){
			ygfxAdapter.notifyDataSetInvalidated();
			if(countNo==1){
				lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						// ListView positions count header rows such as the pull-to-refresh header.
						// For example, with one header, tapping position 3 selects adapter item 2.
						position-=lv.getHeaderViewsCount();
						YGFXBean bean = ygfxAdapter.getBeans().get(position);
						Intent it = new Intent(getActivity(),New_XSdetailActivity.class);
						it.putExtra("YGFXBean",bean);
						it.putExtra("cCount",cCount);
						startActivity(it);
					}
				});
			}else if(countNo==2){
				lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						position-=lv.getHeaderViewsCount();
						YGFXBean bean = ygfxAdapter.getBeans().get(position);
						Intent it = new Intent(getActivity(),New_CZdetailActivity.class);
						it.putExtra("YGFXBean",bean);
						it.putExtra("cCount",cCount);
						startActivity(it);
					}
				});
			}
		}

		String RMB = Utils.getRMBUinit();
		// Each summary bean is assigned only in its own mode (`profitBean` for 1, `bkProfitBean`
		// for 2), so for a given `countNo` only one of these blocks takes effect.
		if (profitBean != null) {
			tv_sell_num.setText(Utils.getContentZ(profitBean.getSUMQTY()));
			tv_sale.setText(RMB+Utils.getContentZ(profitBean.getSUMPAYMONEY()));
			tv_profit.setText(RMB+Utils.getContentZ(profitBean.getSUMGPMONEY()));
			tv_profit_percent.setText(Utils.getContentZ(profitBean.getRATE())
					+ "%");
		}
		if (bkProfitBean != null) {
			// In recharge mode the first column shows a recharge count instead of a sales
			// quantity, so its label is changed.
			tv_sell.setText("充值次数");
			tv_sell_num.setText(Utils.getContentZ(bkProfitBean.getPAYCOUNT()));
			tv_sale.setText(RMB+Utils.getContentZ(bkProfitBean
					.getSUMPAYMONEY()));
			tv_profit.setText(RMB+Utils.getContentZ(bkProfitBean
					.getSUMGPMONEY()));
			tv_profit_percent.setText(Utils.getContentZ(bkProfitBean.getRATE())
					+ "%");
		}
	}

	@Override
	public void onRefresh() {
		// Clearing the adapter first means the next fetched batch replaces the list instead of
		// being appended after the old rows.
		ygfxAdapter.clean();
		cCount.setPN(1);
		initData();
	}

	@Override
	public void onLoadMore() {
	}
	/**
	 * 使用筛选
	 * @param fBean
	 */
	public void initFilter(FilterBean fBean) {
		changeAdapter(ygfxAdapter,fBean);
	}
}
