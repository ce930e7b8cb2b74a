/*
 * Paged, searchable member list used to pick who a new booking is for. requestData1 fetches page
 * pn for searchStr on a worker thread and hands the response to the UI thread only if searchGen
 * has not changed since the request started; responseData1 appends the rows and changUI decides
 * whether more pages can load. Typing only records the text and sets isEdit, and a polling loop
 * started in onResume restarts the search every 1500 ms when isEdit is set, until onPause stops
 * it. Tapping the first row opens the booking screen without a member, while other rows pass the
 * chosen member.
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
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.HashMap;
import java.util.List;

import fenviria.vipmanager.R;
import fenviria.vipmanager.bean.HttpBean;
import fenviria.vipmanager.data.HttpServer;
import fenviria.vipmanager.utils.MPools;
import fenviria.vipmanager.widget.Tab;
import fenviria.vipmanager2.adapter.newadapter.HYListBeanAdapter;
import fenviria.vipmanager2.bean.baobiao.DataInfo;
import fenviria.vipmanager2.bean.baobiao.PageInfo;
import fenviria.vipmanager2.bean.dianpu.HYListbean;
import fenviria.vipmanager2.views.XListView;
import fenviria.vipmanager2.widget.ChooseDialog;

/**
 * Function: 添加预约-选择会员列表
 */
public class New_AddBookListActivity extends BaseActivity implements XListView.XListViewListener,
		AdapterView.OnItemClickListener, View.OnClickListener {

	private LinearLayout llbottom;
	private HYListBeanAdapter hyAdapter;
	private XListView lv;
	private List<HYListbean> beans;
	private EditText edtSearch;
	private String searchStr = ""; //搜索框的输入的内容
	private PageInfo pageInfo;
	/**
	 * Page number sent as PN, starting at 1.
	 */
	private int pn = 1;
	private DataInfo dataInfo;
	/**
	 * Set by the search box's text watcher and cleared after the polling loop has restarted the
	 * search.
	 */
	private volatile boolean isEdit;
	/**
	 * The polling loop keeps running only while this is true; onPause clears it.
	 */
	private volatile boolean isTime = true;
	/**
	 * Each TimeTask call increments this, so any older loop sees a mismatch and exits, which
	 * leaves only the newest loop running after a pause and resume.
	 */
	private volatile int timeGen;
	/**
	 * Bumped whenever the list is reset, so responses started under an older value are dropped and
	 * a late page from an earlier query is not appended.
	 */
	private int searchGen;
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
		mTab = (Tab) findViewById(R.id.tab);
		mTab.setTitle("添加预约-选择会员");
		lv = (XListView) findViewById(R.id.listView);
		lv.setPullRefreshEnable(true);
		lv.setPullLoadEnable(false);
		lv.setRefreshListViewListener(this);
		hyAdapter = new HYListBeanAdapter(this);
		hyAdapter.setMode(2);
		lv.setAdapter(hyAdapter);
		lv.setOnItemClickListener(this);
		lv.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), false, true));

		edtSearch = (EditText) findViewById(R.id.edt_Search);
		edtSearch.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence c, int arg1, int arg2, int arg3) {
				// Stores the text and resets to page 1, but leaves sending the request to the
				// polling loop.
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
		requestData1();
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

	private void showdialog() {
		ChooseDialog dialog = new ChooseDialog(this);
		dialog.setViewType(9);
		dialog.setOnSearchClickListener(new ChooseDialog.OnSearchListener() {
			@Override
			public void onSearch(String fromData) {
				Toast.makeText(New_AddBookListActivity.this, fromData, Toast.LENGTH_SHORT).show();
			}
		});
		dialog.show();
	}

	@Override
	void requestData1() {
		// Captured on the UI thread and compared on the UI thread when the response arrives.
		final int gen = searchGen;
		execute(new Runnable() {
			@Override
			public void run() {
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("InterfaceCode", "210020104_1");
				map.put("Name", searchStr);
				map.put("ShopId", app.mMDInfoBean.ID);
				map.put("PN", "" + pn);
				final HttpBean bean = HttpServer.getInstance().getDt(map);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (gen == searchGen) {
							responseData1(bean);
						}
					}
				});
			}
		});
	}

	@Override
	void responseData1(HttpBean bean) {
		Log.e("AddBook", bean.toString());
		if (bean.success) {
			String content = bean.content;
			JSONObject jsonObj = JSONObject.parseObject(content).getJSONObject("PageData");
			pageInfo = JSON.parseObject(jsonObj.toString(),PageInfo.class);
			dataInfo = JSON.parseObject(content, DataInfo.class);
			beans = JSON.parseArray(jsonObj.getString("DataArr"), HYListbean.class);
			hyAdapter.addData(beans);
		}
		changUI();
	}

	private void changUI() {
		lv.stopLoadMore();
		lv.stopRefresh();
		lv.setVisibility(View.VISIBLE);
		// Subtracts the extra first row that onItemClick treats as the add-without-member entry,
		// then allows loading more while fewer members than getTotalNumber are shown. For example,
		// a count of 21 and a total of 50 gives 20 < 50, so loading more is enabled.
		if(pageInfo != null && hyAdapter.getCount()-1<pageInfo.getTotalNumber()){
			lv.setPullLoadEnable(true);
		}else{
			lv.setPullLoadEnable(false);
		}
		hyAdapter.notifyDataSetChanged();
	}

	@Override
	void handlerMessage(Message msg) {

	}

	@Override
	public void onRefresh() {
		searchGen++;
		hyAdapter.clean();
		pn=1;
		requestData1();

	}

	@Override
	public void onLoadMore() {
		pn=pn+1;
		requestData1();
	}

	/**
	 * Starts a background loop that wakes every 1500 ms and, if the search text changed, restarts
	 * the search on the UI thread. The loop exits once isTime is false or a newer loop has been
	 * started.
	 */
	private void TimeTask() {
		final int gen = ++timeGen;
		MPools.pools.execute((new Runnable() {
			@Override
			public void run() {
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
								// Invalidates pending responses, empties the list, and loads page
								// 1 of the new text, with pn already reset by the text watcher.
								searchGen++;
								hyAdapter.clean();
								hyAdapter.notifyDataSetInvalidated();
								requestData1();
								isEdit = false;
							}
						});
					}
				}
			}
		}));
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
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
		int listPosition = position - lv.getHeaderViewsCount();
		Intent intent = new Intent(this, New_AddBookActivity.class);
		if (listPosition == 0) {//点击了自己添加的view
			intent.putExtra("type", 0);
			startActivity(intent);
		} else {
			int dataPosition = listPosition - 1;
			HYListbean hyListbean = hyAdapter.getBeans().get(dataPosition);
			intent.putExtra("type", 1);
			intent.putExtra("beans", hyListbean);
			startActivity(intent);
		}
	}
}
