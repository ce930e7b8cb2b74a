/*
 * Shows sale detail rows for the shop and date range passed in as cCount, one page at a time, in
 * an XListView with pull-to-refresh and load-more. The page number lives in cCount: refresh resets
 * it to 1 and clears the adapter, load-more adds one, and a failed reply steps it back. Each
 * successful reply's PageData gives pageInfo and the rows, and changeUI appends the rows and
 * enables load-more while pages remain.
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
import fenviria.vipmanager2.adapter.newadapter.SaleDetailsAdapter;
import fenviria.vipmanager2.bean.baobiao.PageInfo;
import fenviria.vipmanager2.bean.baobiao.SaleDetailsBean;
import fenviria.vipmanager2.parambean.CzCount;
import fenviria.vipmanager2.views.XListView;

public class New_SaleDetailsActivity extends BaseActivity implements XListView.XListViewListener {

	private XListView lv;
	private SaleDetailsAdapter adapter;
	private CzCount cCount;//面板传来的参数
	private TextView tvNoData;
	private PageInfo pageInfo;
	private List<SaleDetailsBean> beans;
	private int pn = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_activity_listview);

		lv = (XListView) findViewById(R.id.listview);

		adapter = new SaleDetailsAdapter(this);
		lv.setAdapter(adapter);
		lv.setRefreshListViewListener(this);
		// Load-more stays off until a reply shows that more pages remain.
		lv.setPullLoadEnable(false);
		cCount = (CzCount) getIntent().getSerializableExtra("cCount");
		initView();
	}

	private Tab mTab;
	private void initView() {
		mTab = (Tab) findViewById(R.id.tab);
		mTab.setTitle("销售详情");
		tvNoData = (TextView) findViewById(R.id.tv_no_data);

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
		execute(new Runnable() {

			@Override
			public void run() {
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("InterfaceCode", "21002070902");
				//店铺ID
				map.put("ShipID", app.mMDInfoBean.ID);
				//开始日期
				map.put("BeginDate", "" + cCount.getBeginDate());
				//结束日期
				map.put("EndDate", "" + cCount.getEndDate());
				map.put("PageData", "");
				// 页码（初始值是1，获取加载更多值时该属性应递增向后台提交）
				map.put("PN", "" + cCount.getPN());
				HttpBean bean = HttpServer.getInstance().getDt(map);
				postMessage(bean);
			}
		});
		
	}

	@Override
	void responseData1(HttpBean bean) {
		hideProgress();
		Log.e("DebugTag", bean.toString() + "");
		if (bean.success) {
			String content = bean.content;
			JSONObject jsonObj = JSONObject.parseObject(content);
			JSONObject jb = jsonObj.getJSONObject("PageData");
			pageInfo = JSON.parseObject(jb.toString(), PageInfo.class);
			String str = jb.getString("DataArr");
			beans = JSON.parseArray(str, SaleDetailsBean.class);
		} else {
			beans = null;
			// Undoing the load-more increment makes the next load-more ask for the same page
			// again; page 1 is never lowered.
			if (cCount.getPN() > 1) {
				cCount.setPN(cCount.getPN() - 1);
			}
		}
		changeUI();
	}

	private void changeUI() {
		lv.stopLoadMore();
		lv.stopRefresh();
		//判断是否有数据，获得是否把警告字眼显示
		if ((beans != null && beans.size() != 0) || adapter.getCount() != 0) {
			lv.setVisibility(View.VISIBLE);
			tvNoData.setVisibility(View.GONE);
			//判断PN和PageNumber，并给予加载到尾的提示
			if (pageInfo.getPN() < pageInfo.getPageNumber()) {
				lv.setPullLoadEnable(true);
			} else
				lv.setPullLoadEnable(false);
		} else {
			lv.setVisibility(View.GONE);
			tvNoData.setVisibility(View.VISIBLE);
		}
		adapter.addData(beans);
		adapter.notifyDataSetChanged();
	}

	@Override
	void handlerMessage(Message msg) {
		
	}

	@Override
	public void onRefresh() {
		// Clears the shown rows before asking for page 1 again, so refreshed rows are not appended
		// after the old ones.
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
