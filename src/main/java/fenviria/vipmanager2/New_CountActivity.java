/*
 * Lists the shop's goods, filtered by search text or a scanned code and optionally by a gift flag.
 * The user ticks items and returns them to the caller as a GoodsBean list. Search, paging and the
 * 1500 ms polling loop follow one pattern: typing sets isEdit, and the loop then clears the list
 * and requests page one. Items preselected by the caller arrive in goodsResult. After every
 * response they are pruned to those present in the loaded rows and re-applied as checked. A
 * refresh first saves the current ticks into goodsResult so they survive the reload.
 */
package fenviria.vipmanager2;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import fenviria.qr_codescan.qr_codescan.MipcaActivityCapture;
import fenviria.vipmanager.R;
import fenviria.vipmanager.bean.HttpBean;
import fenviria.vipmanager.data.HttpServer;
import fenviria.vipmanager.utils.MPools;
import fenviria.vipmanager.widget.Tab;
import fenviria.vipmanager2.adapter.newadapter.GoodsAdapter;
import fenviria.vipmanager2.bean.baobiao.DataInfo;
import fenviria.vipmanager2.bean.baobiao.PageInfo;
import fenviria.vipmanager2.bean.dianpu.GoodsBean;
import fenviria.vipmanager2.views.XListView;
import fenviria.vipmanager2.widget.ChooseDialog;

public class New_CountActivity extends BaseActivity implements XListView.XListViewListener {
	private GoodsAdapter hyAdapter;
	/**
	 * Goods preselected by the caller; null when the caller passed none, in which case no checks
	 * are restored.
	 */
	private ArrayList<GoodsBean> goodsResult;
	private List<GoodsBean> beans;
	private PageInfo pageInfo;
	private DataInfo dataInfo;
	private EditText edtSearch;
	private Tab mTab;
	XListView lv;
	private boolean isEdit;
	private String searchStr = "";
	/**
	 * When this is missing or empty, the request sends -1 for IsGift.
	 */
	private String isGift;
	private int pn = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_activity_search_listview2);
		// read before initView() so the first request already uses it
		isGift = getIntent().getStringExtra("isGift");
		initView();
	}

	private void initView() {
		mTab = (Tab) findViewById(R.id.tab);
		lv = (XListView) findViewById(R.id.listView);
		lv.setPullRefreshEnable(true);
		lv.setPullLoadEnable(false);
		lv.setRefreshListViewListener(this);
		findViewById(R.id.btn_nfc).setOnClickListener(this);
		hyAdapter = new GoodsAdapter(this);
		lv.setAdapter(hyAdapter);
		edtSearch = (EditText) findViewById(R.id.edt_Search);
		edtSearch.setHint("请输入商品名称或编码");
		edtSearch.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence c, int arg1, int arg2, int arg3) {

				searchStr = c.toString();
				pn = 1;
				isEdit = true;
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

			}

			@Override
			public void afterTextChanged(Editable arg0) {

			}
		});
		findViewById(R.id.btn_Select).setOnClickListener(this);
		// Read before requestData1 because changUI uses it to restore checks on the first
		// response.
		goodsResult = (ArrayList<GoodsBean>) getIntent().getSerializableExtra("goodsResult");
		requestData1();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_nfc:
			Intent it2 = new Intent();
			it2.setClass(this, MipcaActivityCapture.class);
			it2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivityForResult(it2, SCANNIN_GREQUEST_CODE);
			break;
		case R.id.btn_Select:
			Intent data = new Intent();
			// Returns exactly what the adapter reports as ticked, under the key GoodsBean, and
			// then closes the screen.
			ArrayList<GoodsBean> returnBeans = hyAdapter.getReturnBeans();
			data.putExtra("GoodsBean", returnBeans);
			setResult(RESULT_OK, data);
			finish();
			break;
		case R.id.btn_left:
			finish();
			break;
		case R.id.btn_right:

			showdialog();

			break;
		default:
			break;
		}

	}

	private void showdialog() {
		ChooseDialog dialog = new ChooseDialog(this);
		// Opens view type 9 of ChooseDialog; its search callback only echoes the returned text in
		// a toast.
		dialog.setViewType(9);
		dialog.setOnSearchClickListener(new ChooseDialog.OnSearchListener() {
			@Override
			public void onSearch(String fromData) {
				Toast.makeText(New_CountActivity.this, fromData, Toast.LENGTH_SHORT).show();
			}
		});
		dialog.show();

	}

	@Override
	void requestData1() {
		execute(new Runnable() {
			@Override
			public void run() {
				HashMap<String, Object> map = new HashMap<String, Object>();

				map.put("InterfaceCode", "210020114");
				map.put("Filter", searchStr);
				map.put("PN", pn + "");
				map.put("PageData", "");
				map.put("GoodsMode", "-1");
				// searchStr, pn and isGift are read on the pool thread when the task runs, so an
				// edit made before the task starts is included.
				map.put("IsGift", TextUtils.isEmpty(isGift) ? "-1" : isGift);
				map.put("PagaData", "");
				map.put("ShopId", app.mMDInfoBean.ID);
				HttpBean bean = HttpServer.getInstance().getDt(
						map);
				postMessage(bean);
			}
		});

	}

	@Override
	void responseData1(HttpBean bean) {
		Log.e("devlog", bean.toString());
		if (bean.success) {
			String content = bean.content;
			// The page block is read from the PagaData key of the response, and its DataArr array
			// supplies the rows, which are appended to those already shown.
			JSONObject jsonObj = JSONObject.parseObject(content).getJSONObject("PagaData");
			pageInfo = JSON.parseObject(jsonObj.toString(), PageInfo.class);
			dataInfo = JSON.parseObject(content, DataInfo.class);
			beans = JSON.parseArray(jsonObj.getString("DataArr"), GoodsBean.class);
			hyAdapter.addData(beans);
		}
		changUI();

	}

	private void changUI() {
		lv.stopLoadMore();
		lv.stopRefresh();
		// Visibility follows only the latest page held in beans, not the rows the adapter has
		// accumulated.
		if (beans == null || beans.size() == 0) {
			lv.setVisibility(View.GONE);
		} else {
			lv.setVisibility(View.VISIBLE);
			// Example: page 2 with a page size of 20 and 45 goods gives 40 < 45, so loading more
			// stays enabled; page 3 gives 60, which turns it off.
			if (pageInfo.getPN() * pageInfo.getPageSize() < pageInfo.getTotalNumber()) {
				lv.setPullLoadEnable(true);
			} else {
				lv.setPullLoadEnable(false);
			}
		}
		// Pruning runs before setCheckedItem, so only selections whose goods are in the adapter
		// are re-applied.
		if (goodsResult != null) {
			delData();
			hyAdapter.setCheckedItem(goodsResult);
		}
		hyAdapter.notifyDataSetChanged();
	}

	@Override
	void handlerMessage(Message msg) {

	}

	@Override
	public void onRefresh() {
		// Saves the current ticks before clean() empties the adapter, so changUI can re-check them
		// after the reload.
		goodsResult = hyAdapter.getReturnBeans();
		hyAdapter.clean();
		pn = 1;
		requestData1();

	}

	@Override
	public void onLoadMore() {
		pn = pn + 1;
		requestData1();
	}

	private void TimeTask() {
		// A fresh token per call; a loop left from an earlier onResume sees a different token and
		// stops.
		final Object token = new Object();
		timeToken = token;
		MPools.pools.execute(new Runnable() {

			@Override
			public void run() {
				while (isTime && timeToken == token) {
					try {
						Thread.sleep(1500);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}

					// Checked again after the sleep so a loop that was paused or replaced during
					// it posts no reload.
					if (isEdit && isTime && timeToken == token) {
						runOnUiThread(new Runnable() {
							public void run() {
								hyAdapter.clean();
								hyAdapter.notifyDataSetInvalidated();
								requestData1();
								isEdit = false;
							}
						});
					}
				}
			}
		});
	}

	private volatile boolean isTime = true;
	private volatile Object timeToken;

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

	/**
	 * Keeps each selected bean whose CODE matches a loaded row, in the order of the loaded rows.
	 * Example: loaded rows A, B, D and selections B, C give [B]; C is dropped because it is not
	 * loaded. A code appearing in two loaded rows adds that selection twice. Each selected bean's
	 * CODE must be non-null, since equals is called on it.
	 */
	private void delData() {
		List<GoodsBean> gBeans = new ArrayList<GoodsBean>();
		for (int i = 0; i < hyAdapter.getBeans().size(); i++) {
			GoodsBean goodsBean = hyAdapter.getBeans().get(i);
			for (int j = 0; j < goodsResult.size(); j++) {
				GoodsBean goodsBean2 = goodsResult.get(j);
				if (goodsBean2.getCODE().equals(goodsBean.getCODE())) {
					gBeans.add(goodsBean2);
				}
			}
		}
		goodsResult = (ArrayList<GoodsBean>) gBeans;

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case SCANNIN_GREQUEST_CODE:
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
