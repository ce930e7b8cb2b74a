/*
 * Shows a paged list of member balances and points, with a bottom bar for member count, total
 * money and total points. The list comes from a typed member-code search or from criteria picked
 * in New_FilterActivity. Typing only records state; a background loop started in onResume checks
 * every 1500 ms and, when the text has changed, clears the list and calls requestData1 on the UI
 * thread. requestData1 builds the request off the UI thread and passes the reply to responseData1
 * only if searchGen is unchanged, so replies from superseded queries are dropped. responseData1
 * appends the page, and changUI then sets visibility, load-more state and totals.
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
import fenviria.vipmanager2.adapter.newadapter.YEJFCountAdapter;
import fenviria.vipmanager2.bean.baobiao.DataInfo;
import fenviria.vipmanager2.bean.baobiao.FilterBean;
import fenviria.vipmanager2.bean.baobiao.PageInfo;
import fenviria.vipmanager2.bean.baobiao.YEJFCountBean;
import fenviria.vipmanager2.utils.Utils;
import fenviria.vipmanager2.views.XListView;

/**
 * 余额积分统计
 * 
 */
public class New_BalanceIntegralActivity extends BaseActivity implements XListView.XListViewListener {

	/**
	 * Request code for New_FilterActivity; onActivityResult acts only on results that carry it.
	 */
	private static final int BACK = 331;
	private XListView lv;
	private YEJFCountAdapter yejfCountAdapter;
	private TextView tv2;
	private EditText edtSearch;
	private LinearLayout llbottom;
	/**
	 * False for a plain search by typed code in the current shop; true to use fBean's shop, member
	 * filter and flag instead.
	 */
	private boolean searchFlag;
	private FilterBean fBean;
	private PageInfo pageInfo;
	private DataInfo dataInfo;
	private List<YEJFCountBean> beans;

	private String searchStr ="";
	/**
	 * Page number sent as PN; new searches and refresh reset it to 1, and load more raises it by
	 * one.
	 */
	private int pn = 1;
	private Tab mTab;
	private TextView tv_price;
	private TextView tv_price2;
	private volatile boolean isEdit; // 是否是新的查询
	private volatile boolean isTime = true;
	private volatile int timeRun; // 当前轮询循环编号
	private volatile int searchGen; // 当前查询编号
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_activity_search_listview);
		initView();
	}
	private void initView() {
		llbottom = (LinearLayout)findViewById(R.id.ll_bottom1);
		llbottom.setVisibility(View.VISIBLE);
		tv2 = (TextView)findViewById(R.id.tv2);
		tv_price = (TextView)findViewById(R.id.tv_price);
		tv_price2 = (TextView)findViewById(R.id.tv_price2);
		mTab = (Tab)findViewById(R.id.tab);
		mTab.setTitle("余额积分统计");
		mTab.setRigthImageFiling(R.drawable.ic_sx);
		mTab.setBtnRightAddListener(this);
		lv = (XListView)findViewById(R.id.listView);
		lv.setPullRefreshEnable(true);
		lv.setPullLoadEnable(false);
		lv.setRefreshListViewListener(this);
		yejfCountAdapter = new YEJFCountAdapter(this);
		lv.setAdapter(yejfCountAdapter);
		setXUX(lv);
		edtSearch = (EditText)findViewById(R.id.edt_Search);
		edtSearch.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Only records the new text and drops the filter. The polling loop in TimeTask sends
				// the request, so a burst of typing within one 1500 ms tick becomes a single query
				// starting at page 1.
				searchStr = s.toString();
				pn = 1;
				//初始化筛选标志位
				searchFlag = false;
				isEdit = true;
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});

		//执行请求
		requestData1();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			finish();
			break;
		case R.id.img_add:
			openFilter();
			break;
		}
	}
	


	private void openFilter() {
		Intent it = new Intent(this,New_FilterActivity.class);
		if (fBean!=null) {
			it.putExtra("fBean", fBean);
		}
		it.putExtra("position", 9);
		startActivityForResult(it, BACK);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode==BACK && resultCode==RESULT_OK){
			fBean = (FilterBean) data.getSerializableExtra("fBean");
			edtSearch.setText("");
			// Set after setText because clearing the box runs the text watcher, which resets
			// searchFlag to false; that watcher also sets pn to 1 and isEdit, so the next poll
			// reloads page 1 with the filter.
			searchFlag = true;
		}
	}
	
	@Override
	void requestData1() {
			
			// Snapshot of the query number. For example, if 3 is captured and a refresh or new
			// search raises searchGen to 4 before the reply arrives, the check below drops that
			// stale page instead of appending it.
			final int gen = searchGen;
			// Runs on a worker thread; the reply goes to responseData1 on the UI thread unless a newer query has started.
			Runnable runnable = new Runnable() {
				
				@Override
				public void run() {
					HashMap<String, Object> map = new HashMap<String, Object>();
					map.put("InterfaceCode", "21002070601");
					//普通搜索
					if (!searchFlag) {//普通搜索
						map.put("Shops", app.mMDInfoBean.ID);
						map.put("VipCode",searchStr);
						map.put("VipFlag","");
					}else{
						//筛选框搜索
						if (fBean.getShopId()!=null) {
							map.put("Shops",fBean.getShopId().getSHOPID());
						}else{
							// With no shop picked in the filter, Shops is sent as an empty string.
							map.put("Shops",	"");
						}
						
						map.put("VipCode",Utils.getContent(fBean.getVipFilter()));
						map.put("VipFlag",Utils.getContent(fBean.getVipFlag()));
					}
					map.put("PN", pn+"");
					map.put("PageData","");
					map.put("VipCount","");
					map.put("TotalMoney","");
					map.put("TotalIntegral","");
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
			};
			
			execute(runnable);
	}

	@Override
	void responseData1(HttpBean bean) {
		Log.e("devtag", bean.toString());
		if (bean.success) {
			String content = bean.content;
			// PageData holds the paging info and the DataArr rows, while DataInfo is parsed from
			// the whole content rather than from PageData.
			JSONObject jsonObj = JSONObject.parseObject(content).getJSONObject("PageData");
			pageInfo = JSON.parseObject(jsonObj.toString(), PageInfo.class);
			dataInfo = JSON.parseObject(content, DataInfo.class);
			beans = JSON.parseArray(jsonObj.getString("DataArr"), YEJFCountBean.class);
			// Appends rather than replaces; callers that start a new query clear the adapter
			// first.
			yejfCountAdapter.addData(beans);
		}
		changUI();
	}

	private void changUI() {
		lv.stopLoadMore();
		lv.stopRefresh();
		// Visibility follows the rows of the latest parsed page, not the adapter's total count.
		if (beans ==null || beans.size() ==0) {
			lv.setVisibility(View.GONE);
		}else{
			lv.setVisibility(View.VISIBLE);
			// Load more stays on while rows are missing. With 20 rows shown and a TotalNumber of
			// 35 it is enabled; once a later page brings the count to 35 it is turned off.
			if (yejfCountAdapter.getCount()< pageInfo.getTotalNumber()) {
				lv.setPullLoadEnable(true);
			}else{
				lv.setPullLoadEnable(false);
			}
		}
		if (dataInfo!=null) {
			tv2.setText(Utils.getContent(dataInfo.getVipCount()));
			tv_price.setText(Utils.getContent(dataInfo.getTotalMoney()));
			tv_price2.setText(Utils.getContent(dataInfo.getTotalIntegral()));
		}
		yejfCountAdapter.notifyDataSetChanged();
	}
	@Override
	void handlerMessage(Message msg) {
	}
	
	@Override
	public void onRefresh() {
		// Raising searchGen first makes any reply still in flight for the old query get discarded.
		searchGen++;
		yejfCountAdapter.clean();
		this.pn = 1;
		requestData1();
	}
	@Override
	public void onLoadMore() {
		// searchGen is left unchanged, so this page's reply is accepted and appended after the
		// current rows.
		this.pn ++;
		requestData1();
	}
	
	private void TimeTask(){
		// Each call gets a new loop number, and an older loop sees run != timeRun and stops. So a
		// quick pause and resume within one sleep does not leave two loops polling.
		final int run = ++timeRun;
		MPools.pools.execute(new Runnable() {
			@Override
			public void run() {
				// Polls every 1500 ms until onPause clears isTime or a newer loop starts. The loop
				// ends after the current sleep, and onResume starts a new one.
				while(isTime && run == timeRun){
					try {
						Thread.sleep(1500);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					// The UI task clears isEdit after calling requestData1, and the worker reads
					// searchStr only when it runs, so text typed before then is included in that
					// query.
					if(isEdit){
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								yejfCountAdapter.clean();
								yejfCountAdapter.notifyDataSetInvalidated();
								searchGen++;
								requestData1();
								isEdit=false;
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
		// Stops the polling loop after its current sleep, so no queries fire while the screen is
		// hidden.
		this.isTime = false;
	}
	@Override
	protected void onResume() {
		super.onResume();
		this.isTime = true;
		// Started here rather than in onCreate so polling resumes each time the screen returns;
		// the first load is sent directly from initView.
		TimeTask();
	}
}
