/*
 * Lets the user pick one ObjTime entry belonging to the member passed in as "jzBean". It sets the
 * tab title by the "CardType" extra (1, the default, or any other value) and requests the entries
 * with jzBean's ID. The reply's "List" field is parsed into objs, which feeds the adapter and
 * serves as the lookup for taps. The tapped entry is returned under "xfxm" with RESULT_OK.
 * Pull-to-refresh and paging are both disabled, so the list loads once per screen.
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import fenviria.vipmanager.R;
import fenviria.vipmanager.bean.HttpBean;
import fenviria.vipmanager.data.HttpServer;
import fenviria.vipmanager.widget.Tab;
import fenviria.vipmanager2.adapter.newadapter.SDCardChooseAdapter;
import fenviria.vipmanager2.bean.dianpu.JZFSBean;
import fenviria.vipmanager2.bean.dianpu.ObjTime;
import fenviria.vipmanager2.views.XListView;

/**
 * 选择时段卡
 * 
 */
public class New_ChooseSDCardActivity extends BaseActivity implements
		XListView.XListViewListener {
	private XListView lv;
	private List<ObjTime> objs;
	private TextView tvNoData;
	private Tab tab;
	private SDCardChooseAdapter adapter;
	private JZFSBean jzBean;
	private Button mBtnSave;
	private ArrayList<String> list;
	/**
	 * 1 when the caller sends no "CardType"; any value other than 1 takes the showSDCard branch.
	 */
	private int cardType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_activity_listview);
		cardType = getIntent().getIntExtra("CardType", 1);
		tab = (Tab) findViewById(R.id.tab);
		mBtnSave = (Button) findViewById(R.id.btn);
		tvNoData = (TextView) findViewById(R.id.tv_no_data);
		lv = (XListView) findViewById(R.id.listview);
		// The button stays hidden, so the text set by showJCCard or showSDCard changes a label
		// that is never shown.
		mBtnSave.setVisibility(View.GONE);
		initView();
		if(cardType==1){
			showJCCard();
		}else{
			showSDCard();
		}
		// This read must come before requestData1, whose Runnable calls jzBean.getID(); the caller
		// must pass "jzBean".
		jzBean = (JZFSBean) getIntent().getSerializableExtra("jzBean");
		requestData1();
	}
	private void showSDCard() {
		tab.setTitle("时段卡选择");
		mBtnSave.setText("充值时段卡");
	}
	private void showJCCard() {
		tab.setTitle("计次卡选择");
		mBtnSave.setText("充值计次卡");
	}
	private void initView() {
		lv.setPullLoadEnable(false);
		lv.setPullRefreshEnable(false);
		adapter = new SDCardChooseAdapter(this);
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Subtracting the header count turns the list position into an index into objs.
				int i = position - lv.getHeaderViewsCount();
				ObjTime objCount = objs.get(i);
				Intent data = new Intent();
				data.putExtra("xfxm", objCount);
				setResult(RESULT_OK, data);
				finish();
			}
		});
	}
	private void onLoad() {
		lv.stopRefresh();
		lv.stopLoadMore();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			finish();
			break;
		}
	}
	@Override
	void requestData1() {
		// The progress indicator shown here is hidden in responseData1 after changUI has run.
		showProgress();
		execute(new Runnable() {
			@Override
			public void run() {
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("InterfaceCode", "210020510");
				map.put("VipId", jzBean.getID());
				map.put("List", "");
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
			JSONObject parseObject = JSONObject.parseObject(content);
			// objs is replaced only on success; otherwise it keeps its previous value, which is
			// null on the first load.
			objs = JSON.parseArray(parseObject.getString("List"),
					ObjTime.class);
		}
		changUI();
		hideProgress();
	}
	private void changUI() {
		// With no entries, the list's visibility and tvNoData are left as the layout set them.
		if (objs != null && objs.size() > 0) {
			adapter.addData(objs);
			lv.setVisibility(View.VISIBLE);
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	void handlerMessage(Message msg) {
	}

	@Override
	public void onRefresh() {
	}

	@Override
	public void onLoadMore() {
	}
}
