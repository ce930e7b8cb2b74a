/*
 * Shows the list of shops (MDInfoBean) fetched in one unpaged request and works in two modes set
 * by the isChose extra. In picker mode, tapping a shop returns it to the caller. Otherwise it
 * opens New_MDInfoSettingActivity to edit that shop, and bt_save opens the same screen without a
 * shop. When that screen returns RESULT_OK under request code 12346, the list is cleared and
 * fetched again. Pull-to-refresh also clears and reloads, while load-more is off and its callback
 * does nothing.
 */
package fenviria.vipmanager2;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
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
import fenviria.vipmanager.widget.Tab;
import fenviria.vipmanager2.adapter.newadapter.MDInfoAdapter;
import fenviria.vipmanager2.bean.dianpu.MDInfoBean;
import fenviria.vipmanager2.views.XListView;

@SuppressLint("InflateParams")
public class New_MDInfoActivity extends BaseActivity implements
		android.view.View.OnClickListener {
	XListView lv;
	MDInfoAdapter adapter;
	/**
	 * True when the caller wants a shop picked and returned, false when tapping a shop opens it
	 * for editing.
	 */
	boolean isChose = false;
	private Tab tab;
	private List<MDInfoBean> beans;
	private Button bt_save;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mdinfo1);
		isChose = getIntent().getBooleanExtra("isChose", false);
		tab = (Tab) findViewById(R.id.tab);
		findViewById(R.id.btn_left).setOnClickListener(this);
		bt_save = (Button) findViewById(R.id.bt_save);
		
		bt_save.setOnClickListener(this);
		lv = (XListView) findViewById(R.id.listView);
		lv.setPullLoadEnable(false);
		lv.setPullRefreshEnable(true);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int position,
					long arg3) {
				// The click position counts the list's header views, so they are subtracted to
				// index the adapter's beans. For example, with one header a tap at position 1 maps
				// to bean 0.
				MDInfoBean mMDInfoBean = adapter.getBeans().get(
						position - lv.getHeaderViewsCount());
				// In choose mode the picked shop is returned to the caller, otherwise it is opened for editing
				if (isChose) {
					Intent data = new Intent();
					data.putExtra("MDInfoBean", mMDInfoBean);
					setResult(RESULT_OK, data);
					finish();
				} else {
					Intent intent = new Intent(getApplicationContext(),
							New_MDInfoSettingActivity.class);
					intent.putExtra("MDInfoBean", mMDInfoBean);
					// 12346 is the request code that onActivityResult checks, and it is shared
					// with the bt_save path.
					startActivityForResult(intent, 12346);
				}
			}
		});
		lv.setRefreshListViewListener(new XListView.XListViewListener() {
			@Override
			public void onRefresh() {
				adapter.clean();
				requestData1();
			}
			@Override
			public void onLoadMore() {
				
			}
		});
		adapter = new MDInfoAdapter(this);
		lv.setAdapter(adapter);
		requestData1();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			finish();
			break;
		case R.id.bt_save:
			Intent intent = new Intent(getApplicationContext(),
					New_MDInfoSettingActivity.class);
			// This opens the same screen and request code as an item edit, but with no MDInfoBean
			// extra.
			startActivityForResult(intent, 12346);
			break;

		default:
			break;
		}
	}
	
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a RESULT_OK return under this code reloads, and any other result leaves the list as
		// it is.
		if(requestCode==12346 && resultCode==RESULT_OK){
			adapter.clean();
			// beans stays null until the first successful reply, so it is only cleared when it
			// exists.
			if (beans != null) {
				beans.clear();
			}
			// The empty view is shown while the reload runs, and changeUI switches back once the
			// reply arrives.
			lv.setVisibility(View.GONE);
			findViewById(R.id.tvEmpty).setVisibility(View.VISIBLE);
			requestData1();
		}
	}
	

	@Override
	void requestData1() {
		// The progress shown here is hidden at the start of responseData1.
		showProgress();
		execute(new Runnable() {

			@Override
			public void run() {
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("InterfaceCode", "21002060901");
				map.put("List", "");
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

			beans = JSON.parseArray(jsonObj.getString("List"),
					MDInfoBean.class);
			// The rows are appended, so each reload path clears the adapter first to avoid
			// duplicates.
			adapter.addData(beans);
		}
		changeUI();

	}

	private void changeUI() {
		lv.stopRefresh();
		// The check looks at beans, the last list parsed, not at the adapter's count.
		if (beans == null || beans.size() == 0) {
			lv.setVisibility(View.GONE);
			findViewById(R.id.tvEmpty).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.tvEmpty).setVisibility(View.GONE);
			lv.setVisibility(View.VISIBLE);

		}
		adapter.notifyDataSetChanged();
	}

	@Override
	void handlerMessage(Message msg) {

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes without setting a result, so a picker caller receives no shop. Returning
		// true consumes only back; other keys pass on to the default handling.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
