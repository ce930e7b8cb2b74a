/*
 * Shows card-opening detail rows, one page at a time, for a shop and sales employee over a date
 * range. Both come from the extras "cCount" and "YGFXBean". requestData1 builds the query from
 * those two objects plus pn. responseData1 reads PageData, and changeUI adds the page to the
 * adapter and turns load-more on or off. Pull-down refresh restarts at page 1; pull-up load asks
 * for the next page.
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
import fenviria.vipmanager2.adapter.newadapter.CzDetailsAdapter;
import fenviria.vipmanager2.bean.baobiao.PageInfo;
import fenviria.vipmanager2.bean.baobiao.XSDetailsBean;
import fenviria.vipmanager2.bean.baobiao.YGFXBean;
import fenviria.vipmanager2.parambean.CzCount;
import fenviria.vipmanager2.utils.Utils;
import fenviria.vipmanager2.views.XListView;

/**
 * 办卡详情
 */
public class New_CZdetailActivity extends BaseActivity implements
		XListView.XListViewListener {
	private YGFXBean bean;
	private XListView lv;
	private CzCount cCount;
	private List<XSDetailsBean> beans;
	private CzDetailsAdapter adapter;
	private int pn = 1;
	/** 分页信息 */
	private PageInfo pageInfo;
	private TextView tvNoData;
	private Tab mTab;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_activity_listview);
		lv = (XListView) findViewById(R.id.listview);
		adapter = new CzDetailsAdapter(this);
		lv.setAdapter(adapter);
		lv.setRefreshListViewListener(this);
		// Both extras must be present, because requestData1 reads them on the worker thread
		// without a null check.
		cCount = (CzCount) getIntent().getSerializableExtra("cCount");
		bean = (YGFXBean) getIntent().getSerializableExtra("YGFXBean");
		initView();
	}

	private void initView() {
		mTab = (Tab) findViewById(R.id.tab);
		mTab.setTitle("办卡详情");
		tvNoData = (TextView) findViewById(R.id.tv_no_data);
		requestData1();
	}

	/**
	 * 顶部
	 */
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

		// pageInfo stays null until a response succeeds, so the progress indicator appears only
		// until the first page loads.
		if (pageInfo == null) {
			showProgress();
		}

		execute(new Runnable() {

			@Override
			public void run() {
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("InterfaceCode", "21002070804");// 接口号
				// Utils.getContent turns the shop id into the string that is sent under the key
				// ShipID.
				map.put("ShipID",
						Utils.getContent(bean.getSHOPID()));
				map.put("BeginDate", cCount.getBeginDate() + "");
				map.put("EndDate", cCount.getEndDate() + "");
				map.put("PageData", "");
				map.put("SaleEmpID", Utils.getContent(bean.getSALEEMPLIST()));
				map.put("PN", pn + "");

				// This local bean hides the YGFXBean field, which was already read in the lines
				// above.
				HttpBean bean = HttpServer.getInstance().getDt(map);
				postMessage(bean);
			}
		});
	}

	@Override
	void responseData1(HttpBean bean) {
		hideProgress();
		Log.e("zhaolei", bean.toString());

		if (bean.success) {
			String content = bean.content;
			JSONObject json = JSONObject.parseObject(content);
			JSONObject jsonObj = json.getJSONObject("PageData");
			pageInfo = JSON.parseObject(jsonObj.toString(), PageInfo.class);
			beans = JSON.parseArray(jsonObj.getString("DataArr"),
					XSDetailsBean.class);
		} else if (pn > 1) {
			lv.stopLoadMore();
			lv.stopRefresh();
			return;
		} else {
			// A failed first page clears beans, so changeUI hides the list and shows the no-data
			// text.
			beans = null;
		}
		changeUI();
	}

	private void changeUI() {
		lv.stopLoadMore();
		lv.stopRefresh();
		if (beans == null || beans.size() == 0) {
			lv.setVisibility(View.GONE);
			tvNoData.setVisibility(View.VISIBLE);
		} else {
			lv.setVisibility(View.VISIBLE);
			tvNoData.setVisibility(View.GONE);
			// For example, PN 3 of PageNumber 5 turns load-more on; PN 5 of 5 turns it off.
			if (pageInfo.getPN() < pageInfo.getPageNumber()) {
				lv.setPullLoadEnable(true);
			} else {
				lv.setPullLoadEnable(false);
			}
		}
		// onRefresh is the only place the adapter is cleaned, so earlier pages stay next to this
		// one.
		adapter.addData(beans);
		adapter.notifyDataSetChanged();
	}

	@Override
	void handlerMessage(Message msg) {
	}

	/**
	 * 下拉刷新
	 */
	@Override
	public void onRefresh() {
		adapter.clean();
		// cCount's PN is kept in step with pn, but the request reads pn.
		cCount.setPN(1);
		pn = 1;
		requestData1();
	}

	/**
	 * 上拉加载
	 */
	@Override
	public void onLoadMore() {
		cCount.setPN(cCount.getPN() + 1);
		pn++;
		requestData1();
	}
}
