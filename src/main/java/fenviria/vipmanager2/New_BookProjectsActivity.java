/*
 * Lists the shop's bookable projects page by page from interface 210020405, with pull to refresh
 * and load more. requestData1 fetches page pn on a worker thread and hands the reply to
 * postMessage. responseData1 parses PageData into pageInfo and the page rows, and changeUI appends
 * them and sets the list, the empty text and the load-more state. When the screen is opened with a
 * type other than 1, tapping a row returns that project to the caller as the "project" extra with
 * RESULT_OK and closes the screen; with type 1, taps do nothing.
 */
package fenviria.vipmanager2;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

import fenviria.vipmanager.R;
import fenviria.vipmanager.bean.HttpBean;
import fenviria.vipmanager.data.HttpServer;
import fenviria.vipmanager.widget.Tab;
import fenviria.vipmanager2.adapter.newadapter.BookProjectAdapter;
import fenviria.vipmanager2.bean.baobiao.PageInfo;
import fenviria.vipmanager2.bean.dianpu.BookProjectBean;
import fenviria.vipmanager2.views.XListView;

/**
 * 预约项目管理——选择预约项目
 *
 */
public class New_BookProjectsActivity extends BaseActivity {


	private BookProjectAdapter adapter;
	private int pn = 1;
	private XListView lv;
	private PageInfo pageInfo;
	private List<BookProjectBean> dataBean;
	private Tab tab;
	private TextView tvEmpty;
	/**
	 * Read from the launching Intent and 0 when absent; 1 makes the list view-only.
	 */
	private int type;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_activity_listview);
		type = getIntent().getIntExtra("type", 0);
		initView();
		requestData1();
	}

	private void initView() {
		tab = (Tab)findViewById(R.id.tab);
		tab.setTitle("预约项目列表");
		lv = (XListView)findViewById(R.id.listview);
		tvEmpty = (TextView)findViewById(R.id.tv_no_data);
		lv.setPullLoadEnable(true);
		lv.setPullRefreshEnable(true);
		adapter = new BookProjectAdapter(getApplicationContext());
		lv.setAdapter(adapter);
		lv.setRefreshListViewListener(new XListView.XListViewListener() {
			
			@Override
			public void onRefresh() {
				// Resets to the first page and empties the adapter so the reply replaces the list
				// instead of being appended.
				pn=1;
				adapter.clean();
				requestData1();
			}
			
			@Override
			public void onLoadMore() {
				pn++;
				requestData1();
			}
		});
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if(type!=1){//预约项目管理，点击事件当预约项目选择
					// XListView counts its header rows in position, so with one header a tap at
					// position 3 selects adapter row 2.
					int p = position - lv.getHeaderViewsCount();//减去列表头部的偏移
					Intent data = new Intent();
					data.putExtra("project",(Serializable)adapter.getBeans().get(p));
					setResult(RESULT_OK,data);
					finish();
				}
			}
		});
	}
	@Override
	public void onClick(View view) {
		finish();
	}
	
	@Override
	void requestData1() {

		Runnable runnable = new Runnable() {
			
			@SuppressWarnings("unchecked")
			@Override
			public void run() {
				HashMap<String,Object> map = new HashMap<String, Object>();
				map.put("InterfaceCode", "210020405");
				map.put("ShopId", app.mMDInfoBean.ID);
				map.put("PN",pn+"");
				HttpBean bean = HttpServer.getInstance().getDt(map);
				postMessage(bean);
			}
		};
		execute(runnable);
	}

	@Override
	void responseData1(HttpBean bean) {
		Log.i("fbr",bean.toString());

		if(bean.success){
			String content = bean.content;
			JSONObject s = JSONObject.parseObject(content).getJSONObject("PageData");
			pageInfo = JSON.parseObject(s.toString(),PageInfo.class);
			dataBean = JSON.parseArray(s.getString("DataArr"),BookProjectBean.class);
		}else{
			// A failed request yields no rows, so changeUI appends nothing and pageInfo keeps the
			// previous page's values.
			dataBean = null;
		}
		changeUI();
	}

	private void changeUI(){
		// Rows are appended before the empty check. An empty page, or a null page with no rows
		// loaded, hides the list and shows the empty-state text.
		adapter.addData(dataBean);
		lv.stopLoadMore();
		lv.stopRefresh();
		if (adapter.getCount() == 0 || (dataBean != null && dataBean.size() == 0)) {
			lv.setVisibility(View.GONE);
			tvEmpty.setVisibility(View.VISIBLE);
		}else{
			lv.setVisibility(View.VISIBLE);
			tvEmpty.setVisibility(View.GONE);
			// More pages remain while fewer rows are loaded than TotalNumber; for example, 20 of
			// 45 keeps load more on.
			if (adapter.getCount()< pageInfo.getTotalNumber()) {
				lv.setPullLoadEnable(true);
			}else{
				lv.setPullLoadEnable(false);
			}
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	void handlerMessage(Message msg) {

	}
}
