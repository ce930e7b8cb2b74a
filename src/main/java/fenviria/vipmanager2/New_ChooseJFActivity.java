/*
 * Shows a pull-to-refresh list of JFChooseBean entries loaded from the server, and works either as
 * a picker or as an entry point for editing, depending on whether the "edit" extra is present.
 * requestData1 builds the request inside a Runnable given to execute and passes the HttpBean reply
 * to postMessage; responseData1 parses such a reply into beans and feeds the adapter, and changeUI
 * then decides between the list and the empty-state view. The beans field is both the adapter's
 * source and the lookup table for item taps. When the add or edit screen returns RESULT_OK, the
 * list is cleared and fetched again.
 */
package fenviria.vipmanager2;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.List;

import fenviria.vipmanager.R;
import fenviria.vipmanager.bean.HttpBean;
import fenviria.vipmanager.data.HttpServer;
import fenviria.vipmanager.widget.Tab;
import fenviria.vipmanager2.adapter.newadapter.JFChooseAdapter;
import fenviria.vipmanager2.bean.dianpu.JFChooseBean;
import fenviria.vipmanager2.views.XListView;

public class New_ChooseJFActivity extends BaseActivity implements
		XListView.XListViewListener {
	private JFChooseAdapter jfAdapter;
	private List<JFChooseBean> beans;
	private String type;
	private XListView lv;
	private TextView tvNoData;
	private Tab mTab;
	private Button mBtnAdd;
	/**
	 * One request code is shared by the edit launch and the add launch, so a successful result
	 * from either one triggers a reload in onActivityResult.
	 */
	private static final int EDITJF = 15123;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_activity_listview);
		// Any non-null "edit" extra puts item taps into edit mode; without it the screen only
		// picks an entry and returns it.
		type = getIntent().getStringExtra("edit");
		mBtnAdd = (Button) findViewById(R.id.btn);
		mTab = (Tab) findViewById(R.id.tab);
		lv = (XListView) findViewById(R.id.listview);
		tvNoData = (TextView) findViewById(R.id.tv_no_data);
		mBtnAdd.setText("新增");
		mBtnAdd.setVisibility(View.VISIBLE);
		mBtnAdd.setOnClickListener(this);
		mTab.setTitle("积分设置");
		mTab.setBtnRight("");
		// Only pull-to-refresh is enabled; paging is off, which is why onLoadMore is empty.
		lv.setPullLoadEnable(false);
		lv.setPullRefreshEnable(true);
		jfAdapter = new JFChooseAdapter(this);
		lv.setAdapter(jfAdapter);
		lv.setRefreshListViewListener(this);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (type != null) {
					Intent it = new Intent(getApplicationContext(),
							New_EditJFBLActivity.class);
					// The list's position includes header rows, so the header count is subtracted
					// to index beans; with one header, the first data row has position 1 and maps
					// to index 0.
					JFChooseBean jfChooseBean = beans.get(position
							- lv.getHeaderViewsCount());
					it.putExtra("jfbl", jfChooseBean);
					startActivityForResult(it, EDITJF);
				} else {
					Intent data = new Intent();
					JFChooseBean jfChooseBean = beans.get(position
							- lv.getHeaderViewsCount());
					data.putExtra("jfbl", jfChooseBean);
					// In picker mode the chosen bean goes back to the caller under "jfbl", and the
					// screen closes.
					setResult(RESULT_OK, data);
					finish();
				}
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
		case R.id.btn:
			Intent it = new Intent(this, New_AddJFActivity.class);
			startActivityForResult(it, EDITJF);
			break;
		default:
			break;
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode == EDITJF && resultCode == RESULT_OK){
			// Until the new reply arrives, the list is hidden and the empty view is shown. Both
			// beans and the adapter are emptied so old rows are not shown alongside the refetched
			// ones.
			lv.setVisibility(View.GONE);
			tvNoData.setVisibility(View.VISIBLE);
			if (beans != null) {
				beans.clear();
			}
			jfAdapter.clean();
			requestData1();
		}
	}
	@Override
	void handlerMessage(Message msg) {
	}

	@Override
	void requestData1() {
		execute(new Runnable() {

			@Override
			public void run() {
				HashMap<String, Object> map = new HashMap<String, Object>();
				// The request carries an interface code and an empty "List" key; the reply's
				// "List" field holds the array that responseData1 parses.
				map.put("InterfaceCode", "21002060401");
				map.put("List", "");
				HttpBean bean = HttpServer.getInstance().getDt(map);
				postMessage(bean);
			}
		});

	}
	@Override
	void responseData1(HttpBean bean) {
		showProgress();
		Log.e("wangqin", bean.toString());
		if (bean.success) {
			String content = bean.content;
			// The content is a JSON object whose "List" string is parsed into a fresh beans list.
			// addData appends, so callers clear the adapter first. If bean.success is false, beans
			// keeps its previous value.
			JSONObject json = JSONObject.parseObject(content);
			String obj = json.getString("List");
			beans = JSON.parseArray(obj, JFChooseBean.class);
			jfAdapter.addData(beans);
		}
		changeUI();
	}
	/**
	 *刷新UI
	 */
	private void changeUI() {
		hideProgress();
		lv.stopRefresh();
		// A null or empty list shows tvNoData in place of the list.
		if (beans != null && beans.size() > 0) {
			lv.setVisibility(View.VISIBLE);
			tvNoData.setVisibility(View.GONE);
		} else {
			lv.setVisibility(View.GONE);
			tvNoData.setVisibility(View.VISIBLE);
		}
		jfAdapter.notifyDataSetChanged();
	}
	@Override
	public void onRefresh() {
		// The adapter is cleared before refetching so that addData in responseData1 does not
		// append duplicate rows.
		jfAdapter.clean();
		requestData1();
	}
	@Override
	public void onLoadMore() {
	}
}
