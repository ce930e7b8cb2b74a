/*
 * Shows the shop's sales details over the date range in the CzCount passed by the caller, one page
 * per request, with pull-to-refresh and load-more. The page number lives in that CzCount object:
 * onRefresh sets it to 1 and onLoadMore increments it. requestData1 then runs the request on a
 * pool thread and hands the result to postMessage. responseData1 parses one page, and changeUI
 * appends it to the adapter and chooses between the list and the no-data text.
 */
package fenviria.vipmanager2;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.List;

import fenviria.vipmanager.R;
import fenviria.vipmanager.bean.HttpBean;
import fenviria.vipmanager.data.HttpServer;
import fenviria.vipmanager.widget.Tab;
import fenviria.vipmanager2.adapter.newadapter.CzDetailsAdapter1;
import fenviria.vipmanager2.bean.baobiao.CZDetailsBean;
import fenviria.vipmanager2.bean.baobiao.PageInfo;
import fenviria.vipmanager2.parambean.CzCount;
import fenviria.vipmanager2.views.XListView;

/**
 * 销售详情页面
 */
public class New_CzDetailsActivity extends BaseActivity implements
		XListView.XListViewListener {
	private Tab mTab;
	private XListView lv;
	private CzDetailsAdapter1 adapter;
	private List<CZDetailsBean> beans;
	private PageInfo pageInfo;
	private CzCount cCount;
	private TextView tvNoData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_activity_listview);
		lv = (XListView) findViewById(R.id.listview);
		adapter = new CzDetailsAdapter1(this);
		lv.setAdapter(adapter);
		lv.setRefreshListViewListener(this);
		lv.setPullLoadEnable(false);
		// Must be present in the intent; it supplies the dates and current page for every request,
		// and this screen changes its PN in place.
		cCount = (CzCount) getIntent().getSerializableExtra("cCount");
		initView();
	}

	private void initView() {
		mTab = (Tab) findViewById(R.id.tab);
        mTab.setTitle("销售详情");
		tvNoData = (TextView) findViewById(R.id.tv_no_data);
		requestData1();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回
		case R.id.btn_left:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	void requestData1() {
		execute(new Runnable() {
			@Override
			public void run() {
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("InterfaceCode", "21002070904");

				map.put("ShipID", app.mMDInfoBean.ID);
				map.put("BeginDate", cCount.getBeginDate() + "");
				map.put("EndDate", cCount.getEndDate() + "");
				map.put("PageData", "");
				map.put("PN", cCount.getPN() + "");
				HttpBean bean = HttpServer.getInstance().getDt(map);
				postMessage(bean);
			}
		});

	}

	@Override
	void responseData1(HttpBean bean) {
		hideProgress();
		Log.e("devlog", bean.toString());
		// Cleared first so that a failed response appends nothing instead of repeating the
		// previous page.
		beans = null;
		if (bean.success) {
			String content = bean.content;
			JSONObject jsonObj = JSONObject.parseObject(content).getJSONObject(
					"PageData");

			pageInfo = JSON.parseObject(jsonObj.toString(), PageInfo.class);

			beans = JSON.parseArray(jsonObj.getString("DataArr"),
					CZDetailsBean.class);
		}
		changeUI();

	}

	private void changeUI() {
		lv.stopLoadMore();
		lv.stopRefresh();

		// The no-data text appears only when this page and the adapter are both empty; an empty
		// later page keeps the rows already shown.
		if ((beans == null || beans.size() == 0) && adapter.getCount() == 0) {
			lv.setVisibility(View.GONE);
			tvNoData.setVisibility(View.VISIBLE);
		} else {
			lv.setVisibility(View.VISIBLE);
			tvNoData.setVisibility(View.GONE);
			// PageNumber acts as the page count here: on page 3 of 3, 3 < 3 is false and loading
			// more is turned off.
			if (pageInfo.getPN() < pageInfo.getPageNumber()) {
				lv.setPullLoadEnable(true);
			} else {
				lv.setPullLoadEnable(false);
			}
		}

		// Appends this page's rows to those already shown; only onRefresh empties the adapter.
		adapter.addData(beans);
		adapter.notifyDataSetChanged();

	}

	@Override
	void handlerMessage(Message msg) {

	}

	@Override
	public void onRefresh() {
		adapter.clean();
		cCount.setPN(1);
		requestData1();

	}

	@Override
	public void onLoadMore() {
		cCount.setPN(cCount.getPN() + 1);
		requestData1();
	}
}
