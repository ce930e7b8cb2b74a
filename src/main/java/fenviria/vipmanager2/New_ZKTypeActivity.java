/*
 * Shows the discount types fetched from the server in a pull-to-refresh list, and either returns a
 * tapped type to the caller or opens it for editing. onCreate finds the views, sets up the
 * adapter, wires the listeners and then calls requestData1. requestData1 runs the query off the UI
 * thread and posts the HttpBean. responseData1 stops both list indicators, parses the content and
 * appends the types to the adapter. After a successful add or edit, onActivityResult rebuilds the
 * list.
 */
package fenviria.vipmanager2;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.List;

import fenviria.vipmanager.R;
import fenviria.vipmanager.bean.HttpBean;
import fenviria.vipmanager.data.HttpServer;
import fenviria.vipmanager2.adapter.newadapter.DiscountTypeAdapter;
import fenviria.vipmanager2.bean.baobiao.PageInfo;
import fenviria.vipmanager2.bean.dianpu.DiscountTypeBean;
import fenviria.vipmanager2.views.XListView;

/**
 * @Desc:折扣类型
 */
public class New_ZKTypeActivity extends BaseActivity implements
		XListView.XListViewListener {
	private Button btnAdd;
	private List<DiscountTypeBean> beans;
	private XListView lv;
	private DiscountTypeAdapter disAdapter;
	private DiscountTypeBean discountTypeBean;
	private PageInfo pageInfo;
	/**
	 * Only whether this is null is checked. Null makes a tap return the item with RESULT_OK; any
	 * value opens the editor.
	 */
	private String isFromCheckOut;// 是否从入账开单进入

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_activity_zktype);
		// initView must run first, because initData and setListener use btnAdd and lv.
		initView();
		initData();
		setListener();
		requestData1();

	}

	private void initData() {
		disAdapter = new DiscountTypeAdapter(this);
		// Only pull-to-refresh is enabled, because one request returns the whole list.
		lv.setPullLoadEnable(false);
		lv.setPullRefreshEnable(true);
		lv.setAdapter(disAdapter);
		isFromCheckOut = getIntent().getStringExtra("isFromCheckOut");
	}

	private void setListener() {
		btnAdd.setOnClickListener(this);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				// The position counts the XListView header rows, so they are subtracted. With one
				// header, a tap at position 1 reads bean index 0.
				discountTypeBean = disAdapter.getBeans().get(
						position - lv.getHeaderViewsCount());
				if (isFromCheckOut == null) {
					// 进入入账开单
					Intent data = new Intent();
					data.putExtra("zknum", discountTypeBean);
					setResult(RESULT_OK, data);
					finish();
				} else {
					// 进入编辑
					Intent intent = new Intent(getApplicationContext(),
							New_EditZKTypeActivity.class);
					intent.putExtra("zktype", discountTypeBean);
					startActivityForResult(intent, EDIT_ZKTYPE);
				}
			}
		});
		lv.setRefreshListViewListener(this);
	}

	private void initView() {
		btnAdd = (Button) findViewById(R.id.btn_add);
		lv = (XListView) findViewById(R.id.listview);
	}

	/**
	 * Both the add screen and the edit screen use this request code, so a successful return from
	 * either one reloads the list.
	 */
	private static final int EDIT_ZKTYPE = 11121;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == EDIT_ZKTYPE && resultCode == RESULT_OK) {
			// A new adapter is installed because addData appends, and the reload has to start from
			// an empty list.
			disAdapter = new DiscountTypeAdapter(this);
			lv.setAdapter(disAdapter);

			requestData1();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			finish();
			break;
		case R.id.btn_add:
			Intent it = new Intent(getApplicationContext(),
					New_AddZKTypeActivity.class);
			startActivityForResult(it, EDIT_ZKTYPE);
			break;
		}

	}

	@Override
	void requestData1() {

		execute(new Runnable() {

			@Override
			public void run() {
				HashMap<String, Object> map = new HashMap<>();
				map.put("InterfaceCode", "21002060201");
				// An empty Name is sent as the filter, so the list is not narrowed by name.
				map.put("Name", "");
				HttpBean bean = HttpServer.getInstance().getDt(map);

				postMessage(bean);
			}
		});
	}

	@Override
	void handlerMessage(Message msg) {
		
	}

	@Override
	public void onRefresh() {
		// The adapter is cleared first because responseData1 appends to what is already there.
		disAdapter.clean();
		requestData1();
	}

	@Override
	public void onLoadMore() {
		requestData1();
	}

	@Override
	void responseData1(HttpBean bean) {
		Log.e("wangqin", bean.toString());
		// Both indicators are stopped before the success check, so a failed request does not leave
		// the spinner running.
		lv.stopRefresh();
		lv.stopLoadMore();
		String content;
		if (bean.success) {
			content = bean.content;
			// The content must be a JSON object whose "List" field holds an array of discount
			// types. When success is false, nothing is shown.
			JSONObject jobj = JSONObject.parseObject(content);
			String list = jobj.getString("List");
			beans = JSON.parseArray(list, DiscountTypeBean.class);
			disAdapter.addData(beans);
			disAdapter.notifyDataSetChanged();

		}
	}
}
