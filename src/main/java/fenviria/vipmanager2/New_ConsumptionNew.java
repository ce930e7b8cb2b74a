/*
 * Shows the shop's member list for consumption checkout, searchable by typed text or a scanned
 * code, with pull-to-refresh and page-by-page loading. Typing only records the query and sets
 * isEdit. A background loop started in onResume checks that flag every 1500 ms and, on the UI
 * thread, clears the list and requests page one. requestData1 builds the request on a pool thread
 * and posts the result back, where responseData1 appends the parsed rows and changUI updates the
 * footer and total. requestGen ties each response to the list contents it was requested for, and
 * tapping a row opens either a consumption screen or the member's detail.
 */
package fenviria.vipmanager2;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.HashMap;
import java.util.List;

import fenviria.qr_codescan.qr_codescan.MipcaActivityCapture;
import fenviria.vipmanager.R;
import fenviria.vipmanager.bean.HttpBean;
import fenviria.vipmanager.data.HttpServer;
import fenviria.vipmanager.utils.MPools;
import fenviria.vipmanager.widget.Tab;
import fenviria.vipmanager2.adapter.newadapter.HYListBeanAdapter;
import fenviria.vipmanager2.bean.baobiao.DataInfo;
import fenviria.vipmanager2.bean.baobiao.PageInfo;
import fenviria.vipmanager2.bean.dianpu.HYListbean;
import fenviria.vipmanager2.utils.Utils;
import fenviria.vipmanager2.views.XListView;

public class New_ConsumptionNew extends BaseActivity implements
		XListView.XListViewListener, AdapterView.OnItemClickListener,
		View.OnClickListener {

	private XListView lv;
	private HYListBeanAdapter hyAdapter;
	private List<HYListbean> beans;
	private PageInfo pageInfo;
	private DataInfo dataInfo;
	private EditText edtSearch;
	private Tab mTab;
	private boolean isEdit;
	private ImageView ivDelete;
	private TextView tv2;
	private LinearLayout llbottom;
	private String searchStr = "";

	/**
	 * Page number sent as PN; any edit or refresh resets it to 1, and onLoadMore increments it.
	 */
	private int pn = 1;

	/**
	 * Incremented whenever the list is cleared; responses tagged with an older value are dropped.
	 */
	private int requestGen;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_activity_search_listview);
		initView();
	}

	private void initView() {

		llbottom = (LinearLayout) findViewById(R.id.ll_bottom1);
		llbottom.setVisibility(View.VISIBLE);
		ivDelete = (ImageView) findViewById(R.id.btn_Delete);
		tv2 = (TextView) findViewById(R.id.tv2);
		findViewById(R.id.re2).setVisibility(View.GONE);
		findViewById(R.id.re3).setVisibility(View.GONE);
		findViewById(R.id.btn_nfc).setOnClickListener(this);
		mTab = (Tab) findViewById(R.id.tab);
		mTab.setTitle("消费结账");
		lv = (XListView) findViewById(R.id.listView);
		lv.setPullRefreshEnable(true);
		lv.setPullLoadEnable(false);
		lv.setRefreshListViewListener(this);
		hyAdapter = new HYListBeanAdapter(this);
		hyAdapter.setMode(2);
		lv.setAdapter(hyAdapter);
		lv.setOnItemClickListener(this);
		lv.setOnScrollListener(new PauseOnScrollListener(ImageLoader
				.getInstance(), false, true));
		edtSearch = (EditText) findViewById(R.id.edt_Search);
		edtSearch.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence c, int arg1, int arg2,
					int arg3) {

				// Only records state; the search request is issued later by the TimeTask loop, so
				// a burst of keystrokes within one 1500 ms tick produces a single request.
				searchStr = c.toString();
				pn = 1;
				isEdit = true;
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {

			}

			@Override
			public void afterTextChanged(Editable arg0) {
				// The delete icon is shown only while the box has text; tapping it empties the
				// box, which fires onTextChanged again and so schedules a fresh search of the
				// whole list.
				if (edtSearch.getText().toString().length() > 0) {
					ivDelete.setVisibility(View.VISIBLE);
					ivDelete.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							edtSearch.setText("");
						}
					});
				} else {
					ivDelete.setVisibility(View.GONE);
				}

			}
		});
		// The first load uses the empty search string and page 1.
		requestData1();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_nfc:
			Intent it2 = new Intent();
			it2.setClass(this, MipcaActivityCapture.class);
			it2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// SCANNIN_GREQUEST_CODE is matched in onActivityResult.
			startActivityForResult(it2, SCANNIN_GREQUEST_CODE);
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
		// Captured on the UI thread before the pool task starts; if onRefresh or the timer bumps
		// requestGen while this request is in flight, the result is discarded instead of being
		// appended to the new list.
		final int gen = requestGen;
		execute(new Runnable() {

			@Override
			public void run() {
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("InterfaceCode", "210020104_1");
				map.put("Name", "");
				map.put("Name", searchStr);
				// app.mMDInfoBean must already be set when the background task runs, since its ID
				// is read there.
				map.put("ShopId", app.mMDInfoBean.ID);
				map.put("PN", pn + "");
				// The network call runs on the pool thread; only the result handling is posted
				// back to the UI thread.
				final HttpBean bean = HttpServer.getInstance().getDt(map);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (gen == requestGen) {
							responseData1(bean);
						}
					}
				});
			}
		});

	}

	@Override
	void responseData1(HttpBean bean) {

		Log.e("devlog", bean.toString());
		// Page metadata comes from the PageData object and the rows from its DataArr array; rows
		// are appended, so the adapter holds every page loaded since the last clean.
		if (bean.success) {
			String content = bean.content;
			JSONObject jsonObj = JSONObject.parseObject(content)
					.getJSONObject("PageData");
			pageInfo = JSON.parseObject(jsonObj.toString(), PageInfo.class);
			dataInfo = JSON.parseObject(content, DataInfo.class);
			beans = JSON.parseArray(jsonObj.getString("DataArr"),
					HYListbean.class);
			hyAdapter.addData(beans);
		} else if (pn > 1) {
			pn = pn - 1;
		}
		changUI();
	}

	private void changUI() {
		lv.stopLoadMore();
		lv.stopRefresh();
		lv.setVisibility(View.VISIBLE);
		// The minus one matches onItemClick, which treats row 0 as a separate entry and maps row n
		// to bean n-1. Example: 20 members loaded gives a count of 21, and with a total of 25, 20
		// < 25 enables loading more. Before any successful response pageInfo is null, and loading
		// more stays off.
		if (pageInfo != null && hyAdapter.getCount() - 1 < pageInfo.getTotalNumber()) {
			lv.setPullLoadEnable(true);
		} else {
			lv.setPullLoadEnable(false);
		}
		hyAdapter.notifyDataSetChanged();

		// dataInfo and pageInfo are assigned together in responseData1, so when dataInfo is
		// non-null pageInfo is too.
		if (dataInfo != null) {
			tv2.setText(Utils.getContent(pageInfo.getTotalNumber()) + "");
		} else {
			tv2.setText("0");
		}

	}

	@Override
	void handlerMessage(Message msg) {

	}

	@Override
	public void onRefresh() {
		hyAdapter.clean();
		pn = 1;
		// Invalidates any response still in flight so an older page cannot land in the freshly
		// cleared list.
		requestGen++;
		requestData1();

	}

	@Override
	public void onLoadMore() {
		// There is no generation bump here, so the response is appended after the current rows; a
		// failed response rolls pn back in responseData1.
		pn = pn + 1;
		requestData1();

	}

	private void TimeTask() {
		// Each call takes a new generation, so a loop left from an earlier onResume exits on its
		// next check instead of running alongside the new one.
		final int gen = ++timeGen;
		MPools.pools.execute(new Runnable() {

			@Override
			public void run() {
				while (isTime && gen == timeGen) {
					try {
						Thread.sleep(1500);
					} catch (InterruptedException e) {

						e.printStackTrace();
					}

					// The reset and request are posted to the UI thread because they touch the
					// adapter and start a request that reads searchStr and pn.
					if (isEdit) {
						runOnUiThread(new Runnable() {
							public void run() {
								hyAdapter.clean();
								hyAdapter.notifyDataSetInvalidated();
								requestGen++;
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
	 * Cleared in onPause so the polling loop ends within one 1500 ms sleep; set again in onResume
	 * before a new loop starts.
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
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		// Row 0 after the list headers opens the consumption screen with no member attached; later
		// rows are shifted down by one to index the adapter's beans.
		position = position - lv.getHeaderViewsCount();
		if (position == 0) {
			Intent intent = new Intent(this, New_HYConSumeActivity1.class);
			startActivity(intent);
		} else {
			position = position - 1;
			HYListbean hyListbean = hyAdapter.getBeans().get(position);
			Intent it = new Intent(getApplicationContext(),
					New_ConsumDetailActivity.class);
			it.putExtra("beans", hyListbean);
			startActivity(it);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case SCANNIN_GREQUEST_CODE:
			// The scanned text goes into the search box, so the watcher schedules a search with it
			// on the next timer tick.
			if (resultCode == RESULT_OK) {
				String result = data.getExtras().getString("result");
				edtSearch.setText(result);
			}
			break;
		default:
			break;
		}

	}

}
