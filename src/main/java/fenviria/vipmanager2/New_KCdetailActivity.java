/*
 * Shows the stock-in and stock-out detail rows for one item of a shop, taken from the KCmanageBean
 * extra, as a paged list. onCreate builds the list and asks for page 1. Pull-to-refresh resets pn
 * and clears the adapter, load-more raises pn, and both go through requestData1, which runs the
 * query through execute and passes the HttpBean to postMessage. responseData1 parses a reply into
 * dataBean and pageInfo, and changeUI appends the rows and switches between the list and the empty
 * view.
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
import fenviria.vipmanager2.adapter.newadapter.KCdetailAdapter;
import fenviria.vipmanager2.bean.baobiao.PageInfo;
import fenviria.vipmanager2.bean.dianpu.KCdetailBean;
import fenviria.vipmanager2.bean.dianpu.KCmanageBean;
import fenviria.vipmanager2.views.XListView;

/**
 * 库存  进出明细
 *
 */
public class New_KCdetailActivity extends BaseActivity {

	private XListView lv;
	private KCmanageBean kcbean;
	private PageInfo pageInfo;
	/**
	 * The 1-based page number sent as "PN". Both listener callbacks and the request runnable read
	 * and write it.
	 */
	private int pn=1;
	private List<KCdetailBean> dataBean;
	private KCdetailAdapter adapter;
	private Tab tab;
	private TextView tvEmpty;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_activity_listview);
		kcbean=(KCmanageBean)getIntent().getSerializableExtra("KCmanageBean");
		initView();
		requestData1();
	}

	private void initView() {
		tab=(Tab) findViewById(R.id.tab);
		tab.setTitle("进出明细");
		lv=(XListView) findViewById(R.id.listview);
		tvEmpty=(TextView) findViewById(R.id.tv_no_data);
		lv.setPullLoadEnable(true);
		lv.setPullRefreshEnable(true);
		lv.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		lv.setDivider(getResources().getDrawable(R.drawable.listview_point_line));
		lv.setDividerHeight(4);
		lv.setHeaderDividersEnabled(false);
		adapter=new KCdetailAdapter(getApplicationContext());
		lv.setAdapter(adapter);
		lv.setRefreshListViewListener(new XListView.XListViewListener() {
			@Override
			public void onRefresh() {
				// The page is reset and the adapter cleared before the request, so page 1 replaces
				// the old rows instead of being appended after them.
				pn=1;
				adapter.clean();
				requestData1();
				
				Log.i("fbr", adapter.getCount()+""); 
			}
			
			@Override
			public void onLoadMore() {
				// Raised before the request. For example, after pages 1 and 2 are shown, the next
				// pull asks for page 3.
				pn=pn+1;
				requestData1();
				Log.i("fbr", adapter.getCount()+""); 
			}
		});
	}

	@Override
	public void onClick(View arg0) {
		finish();
	}

	@Override
	void requestData1() {
		execute(new Runnable() {
			
			@Override
			public void run() {
				HashMap<String, Object> map =new HashMap<String, Object>();
				map.put("InterfaceCode", "21002030210");
				map.put("ShopId", kcbean.getSHOPID());
				map.put("GoodsId", kcbean.getGOODSID());
				map.put("PN",""+pn);
				HttpBean bean=HttpServer.getInstance().getDt(map);
				postMessage(bean);
			}
		});
	}

	@Override
	void responseData1(HttpBean bean) {
		Log.i("fbr", bean.toString());
		// Reset so a failed reply leaves dataBean null and does not append the previous page a
		// second time.
		dataBean=null;
		  if(bean.success){
			  String content = bean.content;
				JSONObject jsonObj = JSONObject.parseObject(content);
				// Both the paging totals (PageInfo) and the rows (its DataArr string) are read
				// from this one object.
				JSONObject pagedata=jsonObj.getJSONObject("PagaData");
				pageInfo=JSON.parseObject(pagedata.toString(),PageInfo.class);
				dataBean=JSON.parseArray(pagedata.getString("DataArr"),KCdetailBean.class);
		  }
		changeUI();
	}

	private void changeUI() {
		// The page is appended first. The empty check below looks at the adapter's total row
		// count, so a failed load-more keeps the rows already shown.
		adapter.addData(dataBean);
		lv.stopLoadMore();
		lv.stopRefresh();
		if(adapter.getCount()==0){
			lv.setVisibility(View.GONE);
			tvEmpty.setVisibility(View.VISIBLE);
		}else{
			lv.setVisibility(View.VISIBLE);
			tvEmpty.setVisibility(View.GONE);
			// pageInfo comes from the last successful reply. For example, 20 rows shown of a total
			// of 45 keeps load-more on, and 45 of 45 turns it off.
			if(adapter.getCount()<pageInfo.getTotalNumber()){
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
