/*
 * Lists card-opening detail rows for a date range as a paged list, with the range and the page
 * number held in the CzCount extra. The page number lives in cCount itself: onRefresh sets it to 1
 * after clearing the adapter, and onLoadMore raises it by one. Both then call requestData1, which
 * runs the query through execute and passes the HttpBean to postMessage. responseData1 parses the
 * PageData object into pageInfo and beans, and changeUI sets the empty view and load-more before
 * appending the rows.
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
import fenviria.vipmanager2.adapter.newadapter.KaiKDetailsAdapter;
import fenviria.vipmanager2.bean.baobiao.KaiKDetailsBean;
import fenviria.vipmanager2.bean.baobiao.PageInfo;
import fenviria.vipmanager2.parambean.CzCount;
import fenviria.vipmanager2.views.XListView;

public class New_KaiKDetailsActivity extends BaseActivity implements XListView.XListViewListener {

	private XListView lv;
	private KaiKDetailsAdapter adapter;
	private CzCount cCount;
	private Tab mTab;
	private TextView tvNoData;
	private List<KaiKDetailsBean> beans;
	private PageInfo pageInfo;
	private int pn = 1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_activity_listview);
		lv = (XListView) this.findViewById(R.id.listview);
		adapter = new KaiKDetailsAdapter(this);
		lv.setAdapter(adapter);
		lv.setRefreshListViewListener(this);
		// Load-more stays off until a reply shows that further pages exist.
		lv.setPullLoadEnable(false);
		cCount = (CzCount) getIntent().getSerializableExtra("cCount");
		initView();
	}
	private void initView() {
		mTab=(Tab) findViewById(R.id.tab);
		mTab.setTitle("开卡详情");
		tvNoData = (TextView) findViewById(R.id.tv_no_data);
		// cCount must already be read in onCreate, because the request runnable reads its dates
		// and page number.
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
				map.put("InterfaceCode", "21002070905");
				// Sent under the key "ShipID" with the ID of app.mMDInfoBean.
				map.put("ShipID",app.mMDInfoBean.ID);
				map.put("BeginDate", ""+cCount.getBeginDate());
				map.put("EndDate", ""+cCount.getEndDate());
				map.put("PageData", "");
				// The page comes from cCount, not from a field of this activity.
				map.put("PN", ""+cCount.getPN());
				HttpBean hb = HttpServer.getInstance().getDt(map);
				postMessage(hb);
			}
		});
	}

	@Override
	void responseData1(HttpBean bean) {
		hideProgress();
		Log.e("vipdebug", bean.toString());
		
		if (bean.success) {
			String content = bean.content;
			JSONObject jsonObj = JSONObject.parseObject(content);
			JSONObject pagedata = jsonObj.getJSONObject("PageData");
			pageInfo = JSON.parseObject(pagedata.toString(),PageInfo.class);
			beans =  JSON.parseArray(pagedata.getString("DataArr"),KaiKDetailsBean.class);
		} else if (cCount.getPN() > 1) {
			// A failed load-more keeps the rows already shown and appends nothing.
			lv.stopLoadMore();
			lv.stopRefresh();
			return;
		}
		
		changeUI();
	}

	private void changeUI() {
		lv.stopLoadMore();
		lv.stopRefresh();
		// Emptiness is judged on the latest page alone, not on rows the adapter already holds.
		if(beans==null||beans.size()==0){
			lv.setVisibility(View.GONE);
			tvNoData.setVisibility(View.VISIBLE);
		}else{
			lv.setVisibility(View.VISIBLE);
			tvNoData.setVisibility(View.GONE);
			// For example, a reply for page 2 of 3 keeps load-more on, and page 3 of 3 turns it
			// off.
			if (pageInfo.getPN() < pageInfo.getPageNumber()) {
				lv.setPullLoadEnable(true);
			} else {
				lv.setPullLoadEnable(false);
			}
		}
		// The rows are appended only after the visibility and load-more state are set from the
		// same page.
		adapter.addData(beans);
		adapter.notifyDataSetChanged();
	}
	
	@Override
	public void onRefresh() {
		// The adapter is cleared before the page is reset, so the page-1 reply replaces the old
		// rows.
		adapter.clean();
		cCount.setPN(1);
		requestData1();
	}
	@Override
	public void onLoadMore() {
		cCount.setPN(cCount.getPN()+1);
		requestData1();
	}
	@Override
	void handlerMessage(Message msg) {
		
	}
}
