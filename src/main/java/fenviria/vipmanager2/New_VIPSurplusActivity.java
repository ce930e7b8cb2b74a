/*
 * Shows a paged report of members' remaining counts with totals in a bottom bar, searched either
 * by member code or by a filter chosen on a separate screen. requestData1 sends either the search
 * text or the filter fields, depending on searchFlag, on a worker thread. responseData1 appends
 * the page to the adapter, keeps the totals and page info, and changUI updates the list, the
 * load-more switch and the totals text. Typed text is picked up by a 1.5-second polling loop that
 * runs between onResume and onPause. Pull-to-refresh reloads from page 1, and load-more fetches
 * the next page.
 */
package fenviria.vipmanager2;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.List;

import fenviria.vipmanager.R;
import fenviria.vipmanager.bean.HttpBean;
import fenviria.vipmanager.data.HttpServer;
import fenviria.vipmanager.utils.MPools;
import fenviria.vipmanager.widget.Tab;
import fenviria.vipmanager2.adapter.newadapter.HYYCCountAdapter;
import fenviria.vipmanager2.bean.baobiao.DataInfo;
import fenviria.vipmanager2.bean.baobiao.FilterBean;
import fenviria.vipmanager2.bean.baobiao.HYYCCountBean;
import fenviria.vipmanager2.bean.baobiao.PageInfo;
import fenviria.vipmanager2.utils.Utils;
import fenviria.vipmanager2.views.XListView;

public class New_VIPSurplusActivity extends BaseActivity implements XListView.XListViewListener {

	/**
	 * Request code for the filter screen; onActivityResult only reads a FilterBean when this code
	 * returns with RESULT_OK.
	 */
	private static final int BACK = 331;
	private Tab mTab;
	protected boolean isEdit;
	private String searchStr = "";
	private EditText edtSearch;
	/**
	 * Page to request. It goes back to 1 on refresh and on typing, rises on load-more, and drops
	 * by one when a later page fails.
	 */
	private int pn = 1;
	private XListView lv;
	private DataInfo dataInfo;
	/**
	 * Only the most recently parsed page; it decides whether the list is hidden.
	 */
	private List<HYYCCountBean> beans;
	private PageInfo pageInfo;
	private HYYCCountAdapter hyycCountAdapter;
	private FilterBean fBean;
	/**
	 * When true the request uses fBean's fields; when false it uses the search text with the other
	 * fields empty.
	 */
	private boolean searchFlag;
	private LinearLayout llbottom;
	private TextView tv2, tv_price, tv_price2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_activity_search_listview);
		initView();
	}

	private void initView() {
		hyycCountAdapter = new HYYCCountAdapter(this, 1);
		llbottom = (LinearLayout) findViewById(R.id.ll_bottom1);
		llbottom.setVisibility(View.VISIBLE);
		mTab = (Tab) findViewById(R.id.tab);
		mTab.setTitle("会员余次统计");
		mTab.setRigthImageFiling(R.drawable.ic_sx);
		mTab.setBtnRightAddListener(this);
		tv2 = (TextView) findViewById(R.id.tv2);
		tv_price = (TextView) findViewById(R.id.tv_price);
		tv_price2 = (TextView) findViewById(R.id.tv_price2);
		lv = (XListView) findViewById(R.id.listView);
		lv.setPullRefreshEnable(true);
		lv.setPullLoadEnable(false);
		lv.setRefreshListViewListener(this);
		setXUX(lv);
		lv.setAdapter(hyycCountAdapter);
		edtSearch = (EditText) findViewById(R.id.edt_Search);
		edtSearch.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence c, int arg1, int arg2, int arg3) {
				searchStr = c.toString();
				// A new search always starts again from page 1 and drops the filter.
				pn = 1;
				searchFlag = false;
				isEdit = true;
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

			}

			@Override
			public void afterTextChanged(Editable arg0) {

			}
		});
		findViewById(R.id.re2).setVisibility(View.GONE);
		findViewById(R.id.re3).setVisibility(View.GONE);
		requestData1();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			finish();
			break;
		case R.id.img_add:
			showdialog();
			break;
		default:
			break;
		}
	}

	private void showdialog() {
		Intent it = new Intent(this, New_FilterActivity.class);
		if (fBean != null)
			it.putExtra("fBean", fBean);
		it.putExtra("position", 10);
		startActivityForResult(it, BACK);
	}

	@Override
	void requestData1() {
		execute(new Runnable() {

			@Override
			public void run() {
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("InterfaceCode", "21002070602");
				// Text-search branch: typing "A1" sends VipCode "A1" and empty Shops, VipFlag and
				// GoodsId.
				if (!searchFlag) {
					map.put("Shops", "");
					map.put("VipCode", searchStr);
					map.put("VipFlag", "");
					map.put("GoodsId", "");
				} else {
					// Each optional part of the filter that is null is sent as an empty string, so
					// the request always carries every key.
					if (fBean.getShopId() != null)
						map.put("Shops", fBean.getShopId().getSHOPID());
					else
						map.put("Shops", "");
					map.put("VipCode", Utils.getContent(fBean.getVipFilter()));
					map.put("VipFlag", Utils.getContent(fBean.getVipFlag()));
					if (fBean.getCzBean() != null)
						map.put("GoodsId", Utils.getContent(fBean.getCzBean().getID()));
					else
						map.put("GoodsId", "");
				}
				// PageData and VipCount are sent empty alongside the page number.
				map.put("PN", "" + pn);
				map.put("PageData", "");
				map.put("VipCount", "");

				HttpBean bean = HttpServer.getInstance().getDt(map);
				postMessage(bean);

			}
		});
	}

	@Override
	void responseData1(HttpBean bean) {
		Log.e("VIPSurplus", bean.toString());
		// Page info and rows come from the PageData object, while the totals come from the top
		// level of the same content.
		if (bean.success) {
			String content = bean.content;
			JSONObject jsonObj = JSONObject.parseObject(content).getJSONObject("PageData");
			pageInfo = JSON.parseObject(jsonObj.toString(), PageInfo.class);
			dataInfo = JSON.parseObject(content, DataInfo.class);
			beans = JSON.parseArray(jsonObj.getString("DataArr"), HYYCCountBean.class);
			hyycCountAdapter.addData(beans);
		} else if (pn > 1) {
			pn--;
		}
		changUI();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == BACK && resultCode == RESULT_OK) {
			// setText("") fires the text watcher, which sets searchFlag to false, pn to 1 and
			// isEdit to true. searchFlag is therefore set to true afterwards, so the reload the
			// polling loop then makes uses this filter.
			fBean = (FilterBean) data.getSerializableExtra("fBean");
			edtSearch.setText("");
			searchFlag = true;
		}
	}

	private void changUI() {
		lv.stopLoadMore();
		lv.stopRefresh();
		if (beans == null || beans.size() == 0)
			lv.setVisibility(View.GONE);
		else {
			lv.setVisibility(View.VISIBLE);
			// Load-more stays on while fewer rows are shown than the server's total; for example,
			// 20 of 45 enables it, and 45 of 45 disables it.
			if (hyycCountAdapter.getCount() < pageInfo.getTotalNumber()) {
				lv.setPullLoadEnable(true);
			} else
				lv.setPullLoadEnable(false);
		}
		// dataInfo is only replaced on success, so after a failure the bar keeps the previous
		// totals.
		if (dataInfo != null) {
			tv2.setText(Utils.getContent(dataInfo.getVipCount()));
			tv_price.setText(Utils.getContent(dataInfo.getTotalMoney()));
			tv_price2.setText(Utils.getContent(dataInfo.getTotalIntegral()));
		}
		hyycCountAdapter.notifyDataSetChanged();
	}

	@Override
	void handlerMessage(Message msg) {
	}

	/**
	 * Polls for search text changes while the activity is resumed and reloads the list.
	 */
	private void TimeTask() {
		final int gen = ++timeGen;
		MPools.pools.execute(new Runnable() {

			@Override
			public void run() {
				// Runs until onPause clears isTime or a newer loop is started. onResume, including
				// the return from the filter screen, starts a new loop.
				while (isTime && gen == timeGen) {
					try {
						Thread.sleep(1500);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					if (isEdit) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// The adapter is emptied before the reload; pn is already 1
								// because the text watcher reset it.
								hyycCountAdapter.clean();
								hyycCountAdapter.notifyDataSetInvalidated();
								requestData1();
								isEdit = false;
							}
						});
					}

				}
			}
		});
	}

	/**
	 * volatile so the pool thread sees the write from onPause and leaves its loop.
	 */
	private volatile boolean isTime = true;
	private volatile int timeGen;

	@Override
	public void onPause() {
		super.onPause();
		isTime = false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		isTime = true;
		TimeTask();
	}

	@Override
	public void onRefresh() {
		// Clearing the adapter first stops addData from appending page 1 after the rows already
		// shown.
		hyycCountAdapter.clean();
		pn = 1;
		requestData1();
	}

	@Override
	public void onLoadMore() {
		// The next page is appended to the adapter, and responseData1 lowers pn again if the
		// request fails.
		pn++;
		requestData1();
	}
}
