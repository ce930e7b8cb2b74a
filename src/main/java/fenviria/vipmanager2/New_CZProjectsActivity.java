/*
 * A picker screen that lists goods page by page from the server and returns the tapped one to the
 * caller. Typing in the search box only records the keyword, resets the page to 1 and raises a
 * flag. A pool-thread loop, started in onResume and stopped in onPause, checks that flag every 1.5
 * s and then clears the list and calls requestData1 again. responseData1 parses the result, adds
 * the rows to the adapter and updates the list state in changUI. Tapping a row returns it with
 * RESULT_OK under "project" and closes the screen.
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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.List;

import fenviria.vipmanager.MyApplication;
import fenviria.vipmanager.R;
import fenviria.vipmanager.bean.HttpBean;
import fenviria.vipmanager.data.HttpServer;
import fenviria.vipmanager.utils.MPools;
import fenviria.vipmanager.widget.Tab;
import fenviria.vipmanager2.adapter.newadapter.GoodsCZAdapter;
import fenviria.vipmanager2.bean.baobiao.DataInfo;
import fenviria.vipmanager2.bean.baobiao.PageInfo;
import fenviria.vipmanager2.bean.dianpu.GoodsCZBean;
import fenviria.vipmanager2.utils.Utils;
import fenviria.vipmanager2.views.XListView;
import fenviria.vipmanager2.widget.ChooseDialog;

/**
 * 选择商品
 */
public class New_CZProjectsActivity extends BaseActivity implements
		XListView.XListViewListener, AdapterView.OnItemClickListener {
	private EditText edtSearch;
	private GoodsCZAdapter yejfCountAdapter;
	private String searchStr = "";
	private XListView lv;
	/**
	 * Page number sent as PN: typing and pull-down refresh reset it to 1, and pull-up load adds
	 * one.
	 */
	private int pn = 1;
	/** 分页信息 */
	private PageInfo pageInfo;
	/**
	 * Holds only the most recently parsed page; changUI uses it for the empty check, while the
	 * adapter keeps the rows it has been given.
	 */
	private List<GoodsCZBean> beans;
	private DataInfo dataInfo;
	private LinearLayout llbottom;
	private TextView tv2;
	private TextView tv_price;
	private TextView tv_price2;
	// 商品类型
	private Integer searchRage;
	private Tab mTab;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_activity_search_listview);
		initView();
	}

	private void initView() {
		llbottom = (LinearLayout) findViewById(R.id.ll_bottom1);
		llbottom.setVisibility(View.GONE);

		tv2 = (TextView) findViewById(R.id.tv2);
		tv_price = (TextView) findViewById(R.id.tv_price);
		tv_price2 = (TextView) findViewById(R.id.tv_price2);
		mTab = (Tab) findViewById(R.id.tab);
		mTab.setTitle("选择商品");
		lv = (XListView) findViewById(R.id.listView);
		lv.setPullRefreshEnable(true);
		lv.setPullLoadEnable(false);
		lv.setRefreshListViewListener(this);
		lv.setOnItemClickListener(this);
		yejfCountAdapter = new GoodsCZAdapter(this);
		lv.setAdapter(yejfCountAdapter);

		edtSearch = (EditText) findViewById(R.id.edt_Search);
		edtSearch.setHint("请输入商品编码或名称");
		edtSearch.addTextChangedListener(new TextWatcher() {

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Runs on every keystroke but sends nothing itself, so fast typing leads to one
				// request at the next 1.5 s check.
				searchStr = s.toString();
				pn = 1;
				// 由定时任务检测到后重新请求
				isEdit = true;
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			public void afterTextChanged(Editable s) {

			}
		});

		// Is -1 when the caller passes no "intRage" extra; the value is sent as GoodsMode in every
		// request.
		searchRage = getIntent().getIntExtra("intRage", -1);

		requestData1();
	}

	/**
	 * 顶部click
	 */
	public void onClick(View v) {
		switch (v.getId()) {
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
		dialog.setViewType(9);
		dialog.setOnSearchClickListener(new ChooseDialog.OnSearchListener() {

			@Override
			public void onSearch(String fromData) {
				// The dialog's result is only shown as a toast; it does not change searchStr or
				// start a request.
				Toast.makeText(New_CZProjectsActivity.this, fromData,
						Toast.LENGTH_SHORT).show();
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
				map.put("InterfaceCode", "210020114");// 接口号
				// The keyword goes out twice, as Filter and again as PageData.
				map.put("Filter", searchStr);
				map.put("PN", pn + "");// 页码
				map.put("PageData", searchStr);// 关键字
				map.put("GoodsMode", searchRage.toString());
				map.put("IsGift", "-1");// 是否赠送
				map.put("ShopId", ((MyApplication) getApplication()).mMDInfoBean.ID);
				HttpBean bean = HttpServer.getInstance().getDt(map);
				postMessage(bean);
			}
		});
	}

	@Override
	void responseData1(HttpBean bean) {
		Log.e("zhaolei", bean.toString());

		if (bean.success) {

			String content = bean.content;

			JSONObject json = JSONObject.parseObject(content);
			JSONObject jsonObj = json.getJSONObject("PagaData");
			pageInfo = JSON.parseObject(jsonObj.toString(), PageInfo.class);
			dataInfo = JSON.parseObject(content, DataInfo.class);
			beans = JSON.parseArray(jsonObj.getString("DataArr"),
					GoodsCZBean.class);
			// requestData1 is reached with a cleaned adapter for page 1 (refresh or a new search),
			// so each later call here adds one more page.
			yejfCountAdapter.addData(beans);

		}

		// Runs on failure too, so the refresh and load-more spinners always stop.
		changUI();

	}

	private void changUI() {
		lv.stopLoadMore();
		lv.stopRefresh();
		// After a failed response, beans still holds the previous page, so visibility does not
		// change.
		if (beans == null || beans.size() == 0) {
			lv.setVisibility(View.GONE);

		} else {
			lv.setVisibility(View.VISIBLE);

			// For example, PN 2 with PageSize 20 gives 40; against TotalNumber 45, load-more is
			// turned on; against 40, it is turned off.
			if (pageInfo.getPN() * pageInfo.getPageSize() < pageInfo
					.getTotalNumber()) {
				lv.setPullLoadEnable(true);
			} else {
				lv.setPullLoadEnable(false);
			}
		}
		if (dataInfo != null) {
			tv2.setText(Utils.getContent(dataInfo.getVipCount()));
			tv_price.setText(Utils.getContent(dataInfo.getTotalMoney()));
			tv_price2.setText(Utils.getContent(dataInfo.getTotalIntegral()));
		}
		yejfCountAdapter.notifyDataSetChanged();
	}

	@Override
	void handlerMessage(Message msg) {

	}

	/**
	 * 下拉刷新
	 */
	@Override
	public void onRefresh() {
		yejfCountAdapter.clean();
		pn = 1;
		requestData1();
	}

	/**
	 * 上拉加载
	 */
	@Override
	public void onLoadMore() {
		pn++;
		requestData1();
	}

	/**
	 * Gate for the polling loop: onPause sets it to false and onResume sets it to true.
	 */
	private boolean isTime = true;
	/**
	 * Generation counter: each TimeTask call increments it, and a loop keeps running only while
	 * its own generation is still current.
	 */
	private volatile int timeGen;

	/**
	 * 每1.5秒检查一次，有新输入则重新进行网络请求
	 */

	private void TimeTask() {

		final int gen = ++timeGen;
		MPools.pools.execute(new Runnable() {

			@Override
			public void run() {
				// onPause clears isTime, so this loop ends within one 1.5 s sleep. onResume sets
				// it again and starts a new loop, which also ends any older loop.
				while (isTime && gen == timeGen) {
					try {
						Thread.sleep(1500);
					} catch (InterruptedException e1) {

						e1.printStackTrace();
					}
					// Checks the generation again after the sleep, so a loop replaced during that
					// sleep starts no request.
					if (isEdit && gen == timeGen) {
						// Posted to the UI thread because the adapter, the list view and
						// requestData1 are all used there.
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								yejfCountAdapter.clean();
								yejfCountAdapter.notifyDataSetInvalidated();
								requestData1();
								// The flag is cleared after the request is sent; typing after this
								// point sets it again for the next check.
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

	/**
	 * Written on the UI thread by the text watcher and read by the pool-thread loop.
	 */
	private boolean isEdit;

	@Override
	protected void onResume() {
		super.onResume();
		isTime = true;
		TimeTask();
	}

	/**
	 * ListView的item点击监听
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent data = new Intent();
		// Subtracts the XListView header rows; with one header, position 1 maps to adapter index
		// 0.
		int i = position - lv.getHeaderViewsCount();
		GoodsCZBean bean = yejfCountAdapter.getBeans().get(i);
		data.putExtra("project", bean);
		setResult(RESULT_OK, data);
		finish();
	}
}
