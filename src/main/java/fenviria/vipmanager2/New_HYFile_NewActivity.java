/*
 * Lists the current shop's member records in a paged, pull-to-refresh list and filters them by
 * search text that is typed or scanned. Each request sends the interface code, search text, shop
 * ID and page number through execute and postMessage. responseData1 appends the parsed page to the
 * adapter, and changUI then adjusts paging and the count label. Typing only sets isEdit; a
 * background loop started in onResume checks that flag every 1.5 seconds and reloads from page 1
 * on the UI thread. Generation counters drop responses sent before the latest reset and retire
 * older polling loops.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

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
import fenviria.vipmanager2.widget.ChooseDialog;

public class New_HYFile_NewActivity extends BaseActivity implements
		XListView.XListViewListener, AdapterView.OnItemClickListener {
	private Tab mTab;
	private EditText edtSearch;
	private HYListBeanAdapter hyAdapter;
	private String searchStr = "";

	private PageInfo pageInfo;
	private DataInfo dataInfo;
	private ImageView ivDelete;
	private List<HYListbean> beans;
	private int pn = 1;
	private boolean isEdit;
	private boolean isTime = true;
	/**
	 * Generation of the current query: incremented on every list reset (onRefresh and the polling
	 * reload), captured by requestData1 and compared again in responseData1.
	 */
	private volatile int reqGen;
	/**
	 * Incremented by each TimeTask call; a polling loop keeps running only while its captured
	 * value still equals this, so a later onResume retires the earlier loop. The loop reads it on
	 * a pool thread, hence volatile.
	 */
	private volatile int timeGen;
	/**
	 * Maps each response object to the generation its request was sent under. Identity keys tie
	 * the entry to that exact HttpBean instance whatever its equals does; synchronized because
	 * entries are added inside the executed runnable and removed in responseData1.
	 */
	private final Map<HttpBean, Integer> beanGen = Collections
			.synchronizedMap(new IdentityHashMap<HttpBean, Integer>());
	XListView lv;
	private TextView tv2, tv_price, tv_price2;
	private LinearLayout llbottom;
	private Button btnRight;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_activity_search_listview);
		initView();
	}

	private void initView() {
		llbottom = (LinearLayout) findViewById(R.id.ll_bottom1);
		llbottom.setVisibility(View.VISIBLE);

		tv2 = (TextView) findViewById(R.id.tv2);
		findViewById(R.id.re2).setVisibility(View.GONE);
		findViewById(R.id.re3).setVisibility(View.GONE);
		mTab = (Tab) findViewById(R.id.tab);
		mTab.setRigthImageFiling(R.drawable.ic_sx);
		mTab.setBtnRightAddListener(this);
		ivDelete = (ImageView) findViewById(R.id.btn_Delete);
		findViewById(R.id.btn_nfc).setOnClickListener(this);
		mTab = (Tab) findViewById(R.id.tab);
		mTab.setTitle("会员充值");
		lv = (XListView) findViewById(R.id.listView);
		lv.setPullRefreshEnable(true);
		lv.setPullLoadEnable(false);
		lv.setRefreshListViewListener(this);

		hyAdapter = new HYListBeanAdapter(this);
		lv.setAdapter(hyAdapter);
		lv.setOnItemClickListener(this);
		edtSearch = (EditText) findViewById(R.id.edt_Search);
		edtSearch.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence c, int arg1, int arg2,
					int arg3) {
				// Only records the query and goes back to page 1; the reload waits until the
				// polling loop sees isEdit.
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
				// The clear button shows only while there is text; clearing the text fires this
				// watcher again, which hides the button.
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
		requestData1();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_nfc:
			Intent intent = new Intent(this, MipcaActivityCapture.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// SCANNIN_GREQUEST_CODE is what onActivityResult matches to take the scanned text.
			startActivityForResult(intent, SCANNIN_GREQUEST_CODE);
			break;
		case R.id.btn_left:
			finish();
			break;
		case R.id.btn_right:
			showdialog();
			break;
		}
	}

	private void showdialog() {
		ChooseDialog dialog = new ChooseDialog(this);
		dialog.setViewType(9);
		dialog.setOnSearchClickListener(new ChooseDialog.OnSearchListener() {
			@Override
			public void onSearch(String fromData) {
				Toast.makeText(New_HYFile_NewActivity.this, fromData, Toast.LENGTH_SHORT).show();
			}
		});
		dialog.show();
	}

	@Override
	void requestData1() {
		// Captured before the work is queued, so the response is judged by the generation current
		// when the request was made, not when it returns.
		final int gen = reqGen;
		execute(new Runnable() {
			@Override
			public void run() {
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("InterfaceCode", "210020104_1");
				map.put("Name", "");
				map.put("Name", searchStr);
				map.put("ShopId", app.mMDInfoBean.ID);
				map.put("PN", pn + "");
				HttpBean bean = HttpServer.getInstance().getDt(map);
				// Recorded before postMessage on the same thread, so the entry exists when
				// responseData1 looks it up.
				beanGen.put(bean, gen);
				postMessage(bean);
			}
		});
	}

	@Override
	void responseData1(HttpBean bean) {
		Log.e("wangqin", bean.toString());
		Integer gen = beanGen.remove(bean);
		// A stale generation is dropped without touching the list, while a bean with no recorded
		// generation is still processed. Example: page 2 is sent at generation 3, a refresh then
		// raises reqGen to 4, and that page is discarded on arrival.
		if (gen != null && gen.intValue() != reqGen) {
			return;
		}
		if (bean.success) {
			String content = bean.content;

			// PageData holds both the paging totals (read as PageInfo) and the DataArr row array;
			// the top-level content is parsed again as DataInfo.
			JSONObject jsonObj = JSONObject.parseObject(content).getJSONObject(
					"PageData");

			pageInfo = JSON.parseObject(jsonObj.toString(), PageInfo.class);

			dataInfo = JSON.parseObject(content, DataInfo.class);

			beans = JSON.parseArray(jsonObj.getString("DataArr"),
					HYListbean.class);
			// Appends rather than replaces. Resets clear the adapter before they request page 1,
			// so load-more pages accumulate.
			hyAdapter.addData(beans);

		}
		changUI();
	}

	private void changUI() {
		lv.stopLoadMore();
		lv.stopRefresh();

		// beans is only the most recently parsed page, not the adapter's whole contents. Pull-up
		// loading stays on while fewer rows are shown than the total: 20 of 25 enables it, and 25
		// of 25 disables it.
		if (null != beans && beans.size() != 0) {
			lv.setVisibility(View.VISIBLE);
			if (hyAdapter.getCount() < pageInfo.getTotalNumber()) {
				lv.setPullLoadEnable(true);
			} else {
				lv.setPullLoadEnable(false);
			}
		} else {
			lv.setVisibility(View.GONE);
		}
		if (dataInfo != null) {
			tv2.setText(Utils.getContent(dataInfo.getVipCount()));
		}
		hyAdapter.notifyDataSetChanged();
		// This second write decides what tv2 finally shows: the page total when a DataInfo has
		// been parsed, otherwise 0. dataInfo keeps its last value across failed responses.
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
		// Raising the generation before the request means any page still pending from the old list
		// is discarded when it arrives.
		reqGen++;
		pn = 1;
		requestData1();
	}

	@Override
	public void onLoadMore() {
		// Leaves reqGen unchanged, so the next page is accepted and appended to the rows already
		// shown.
		pn++;
		requestData1();
	}

	private void TimeTask() {
		final int loop = ++timeGen;
		MPools.pools.execute(new Runnable() {
			@Override
			public void run() {
				// Ends once onPause clears isTime or a newer loop takes over; either condition is
				// checked once per 1.5-second sleep.
				while (isTime && loop == timeGen) {
					try {
						Thread.sleep(1500);
					} catch (InterruptedException e1) {
						e1.printStackTrace();
					}
					if (isEdit) {
						// Runs on the UI thread because it clears the adapter; isEdit is cleared
						// only inside this runnable, after the reload has been queued.
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								hyAdapter.clean();
								hyAdapter.notifyDataSetChanged();
								reqGen++;
								requestData1();
								isEdit = false;
							}
						});
					}
				}
			}
		});
	}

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
		// XListView counts its header rows in position, so they are subtracted before indexing the
		// adapter's list; with one header, position 1 maps to row 0.
		int trP = position - lv.getHeaderViewsCount();

		HYListbean hyListbean = hyAdapter.getBeans().get(trP);
		Intent it = new Intent(getApplicationContext(), Checkout.class);
		it.putExtra("beans", hyListbean);
		startActivity(it);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Putting the scanned text into the search box fires the text watcher, so the polling loop
		// reloads with that text as the query.
		if (requestCode == SCANNIN_GREQUEST_CODE) {
			if (resultCode == RESULT_OK) {
				String result = data.getExtras().getString("result");
				edtSearch.setText(result);
			}
		}
	}
}
