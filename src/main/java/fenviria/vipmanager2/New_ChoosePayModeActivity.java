/*
 * Lists payment modes as ChoosePayModeBean rows, either from a "netData" list passed in the Intent
 * or, if none was passed, from a server request. With the "isEdit" extra, a tap opens
 * New_AddZHActivity for that mode; otherwise the mode is returned to the caller under "mode". When
 * the "payMode" extra is 1, responseData1 inserts an extra local entry at the top with ID "-199".
 * Adding or editing a mode successfully clears the list and fetches it again through requestData1.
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
import fenviria.vipmanager2.adapter.newadapter.ChoosePayModeAdapter;
import fenviria.vipmanager2.bean.dianpu.ChoosePayModeBean;
import fenviria.vipmanager2.views.XListView;

public class New_ChoosePayModeActivity extends BaseActivity implements
		XListView.XListViewListener {
	private XListView lv;
	private ChoosePayModeAdapter adapter;
	private List<ChoosePayModeBean> netData;
	private TextView tvNoData;
	private Tab tab;
	private String isEdit;  
	private Button mBtnSave;
	/**
	 * Request code used for both the add launch and the edit launch; onActivityResult reloads on
	 * RESULT_OK for it.
	 */
	private static final int SUCCESSEDIT = 55566;
	/**
	 * The initial 1 is always replaced in onCreate; getIntExtra defaults to 0, so a missing
	 * "payMode" extra leaves out the extra local entry.
	 */
	private Integer payMode = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_activity_listview);
		mBtnSave = (Button) findViewById(R.id.btn);
		lv = (XListView) findViewById(R.id.listview);
		tvNoData = (TextView) findViewById(R.id.tv_no_data);
		tab = (Tab) findViewById(R.id.tab);
		mBtnSave.setOnClickListener(this);
		initView();
		isEdit = getIntent().getStringExtra("isEdit");
		payMode = getIntent().getIntExtra("payMode", 0);
		setXUX(lv);
		tab.setTitle("支付方式");
		tab.setRightImage(R.drawable.ic_add);
		tab.setBtnRightAddListener(this);
		// When the caller supplies the list, no request is made and changeUI shows it straight
		// away.
		netData = (List<ChoosePayModeBean>) this.getIntent().getSerializableExtra("netData");
		if(netData == null) {
			requestData1();
		}
		// Without a supplied list this first call finds netData null and shows the empty view
		// until the reply arrives.
		changeUI();
	}

	private void initView() {
		lv.setPullLoadEnable(false);
		lv.setPullRefreshEnable(true);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (isEdit != null) {
					Intent intent = new Intent(getApplicationContext(),
							New_AddZHActivity.class);
					// The header count is subtracted so the tapped row indexes netData, and the
					// selected bean is passed under "mode".
					intent.putExtra("mode", netData.get(position - lv.getHeaderViewsCount()));
					startActivityForResult(intent, SUCCESSEDIT);
				} else {
					Intent data = new Intent();
					data.putExtra("mode", netData.get(position - lv.getHeaderViewsCount()));
					setResult(RESULT_OK, data);
					finish();
				}
			}
		});
		adapter = new ChoosePayModeAdapter(this);
		adapter.setPayMode(1);
		lv.setAdapter(adapter);
		lv.setRefreshListViewListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			finish();
			break;
		case R.id.img_add:
			// A launch with no "mode" extra, unlike the item-tap launch, which passes the existing
			// mode.
			Intent it = new Intent(this, New_AddZHActivity.class);
			startActivityForResult(it, SUCCESSEDIT);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == SUCCESSEDIT && resultCode == RESULT_OK) {
			lv.setVisibility(View.GONE);
			tvNoData.setVisibility(View.VISIBLE);
			if (netData != null) {
				netData.clear();
			}
			adapter.clean();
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
				map.put("InterfaceCode", "21002060301");
				map.put("List", "");
				map.put("Name", "");
				HttpBean bean = HttpServer.getInstance().getDt(map);
				postMessage(bean);
			}
		});
	}

	@Override
	void responseData1(HttpBean bean) {
		Log.e("wangqin", bean.toString());
		if (bean.success) {
			String content = bean.content;
			JSONObject json = JSONObject.parseObject(content);
			String obj = json.getString("List");
			netData = JSON.parseArray(obj, ChoosePayModeBean.class);
			// The local entry is inserted only when the reply parsed to a non-null list. At index
			// 0 it becomes the first data row, so with one header it is the row at position 1.
			if(payMode == 1) {
				ChoosePayModeBean p = new ChoosePayModeBean();
				p.setID("-199");
				p.setNAME("余额支付");
				if(netData!=null) {
					netData.add(0,p);
				}
			}
		}
		changeUI();
		
	}

	private void changeUI() {
		lv.stopLoadMore();
		lv.stopRefresh();
		if (netData != null && netData.size() != 0) {
			lv.setVisibility(View.VISIBLE);
			tvNoData.setVisibility(View.GONE);
			// addData appends here, so every reload path (onRefresh, onActivityResult) cleans the
			// adapter before requesting.
			adapter.addData(netData);
			adapter.notifyDataSetChanged();
		} else {
			lv.setVisibility(View.GONE);
			tvNoData.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onRefresh() {
		adapter.clean();
		requestData1();
	}

	@Override
	public void onLoadMore() {

	}
}
