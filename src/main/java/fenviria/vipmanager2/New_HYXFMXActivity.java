/*
 * Shows one member's consumption lines in a paged pull-to-refresh list. requestData1 asks for page
 * pn across all dates and shops. responseData1 appends the rows, turns load-more on only while
 * pages remain, and switches between the list and the no-data text. onRefresh clears the list and
 * restarts at page 1, and onLoadMore moves on one page.
 */
package fenviria.vipmanager2;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

import fenviria.vipmanager.R;
import fenviria.vipmanager.bean.HttpBean;
import fenviria.vipmanager.data.HttpServer;
import fenviria.vipmanager.widget.Tab;
import fenviria.vipmanager2.adapter.newadapter.HYFXDetailsAdapter;
import fenviria.vipmanager2.bean.baobiao.HYFXDetailsBean;
import fenviria.vipmanager2.bean.baobiao.PageInfo;
import fenviria.vipmanager2.bean.dianpu.JZFSBean;
import fenviria.vipmanager2.utils.Utils;
import fenviria.vipmanager2.views.XListView;

/**
 * 消费明细 of one member ("JZFSBean"): the member's consumption lines in all shops, from the first
 * bill up to now (21002070502).
 */
public class New_HYXFMXActivity extends BaseActivity implements XListView.XListViewListener {
	private Tab mTab;
	private XListView lv;
	private HYFXDetailsAdapter adapter;
	private JZFSBean jzBean;
	private PageInfo pageInfo;
	private List<HYFXDetailsBean> beans;
	/**
	 * The 1-based page sent as PN; it steps back when loading a later page fails.
	 */
	private int pn = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_activity_listview);
		jzBean = (JZFSBean) getIntent().getSerializableExtra("JZFSBean");
		mTab = (Tab) findViewById(R.id.tab);
		mTab.setTitle("消费明细");
		mTab.setBtnRightVisible(View.INVISIBLE);
		lv = (XListView) findViewById(R.id.listview);
		adapter = new HYFXDetailsAdapter(this);
		lv.setPullLoadEnable(false);
		lv.setPullRefreshEnable(true);
		lv.setAdapter(adapter);
		lv.setRefreshListViewListener(this);
		setXUX(lv);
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

	@Override
	void requestData1() {
		// The spinner shows only until the first successful load, because pageInfo is never
		// cleared afterwards. Refreshes and later pages rely on the list's own indicator.
		if (pageInfo == null) {
			showProgress();
		}
		execute(new Runnable() {
			@Override
			public void run() {
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("InterfaceCode", "21002070502");
				// A BeginDate of "0" and an EndDate of the current time in milliseconds span the
				// member's whole history; an empty Shops covers every shop.
				map.put("BeginDate", "0");
				map.put("EndDate", "" + new Date().getTime());
				map.put("Shops", "");
				map.put("PN", "" + pn);
				map.put("PageData", "");
				map.put("AppType", "1");
				map.put("vipid", Utils.getContent(jzBean.getID()));
				HttpBean bean = HttpServer.getInstance().getDt(map);
				postMessage(bean);
			}
		});
	}

	@Override
	void responseData1(HttpBean bean) {
		hideProgress();
		beans = null;
		if (bean.success) {
			JSONObject pageData = JSONObject.parseObject(bean.content).getJSONObject("PageData");
			pageInfo = JSON.parseObject(pageData.toString(), PageInfo.class);
			beans = JSON.parseArray(pageData.getString("DataArr"), HYFXDetailsBean.class);
			adapter.addData(beans);
		} else if (pn > 1) {
			pn--;
		}
		lv.stopLoadMore();
		lv.stopRefresh();
		// For example, page 2 of 5 allows loading more and page 5 of 5 does not. Before any
		// successful load, loading more stays off.
		if (pageInfo != null && pageInfo.getPN() < pageInfo.getPageNumber()) {
			lv.setPullLoadEnable(true);
		} else {
			lv.setPullLoadEnable(false);
		}
		if (adapter.getCount() == 0) {
			findViewById(R.id.tv_no_data).setVisibility(View.VISIBLE);
			lv.setVisibility(View.GONE);
		} else {
			findViewById(R.id.tv_no_data).setVisibility(View.GONE);
			lv.setVisibility(View.VISIBLE);
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	void handlerMessage(Message msg) {
	}

	@Override
	public void onRefresh() {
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
