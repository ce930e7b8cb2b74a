/*
 * Shows one member's points history as a paged, pull-to-refresh list, with running totals of
 * points gained and redeemed above it. The member comes from the "JZFSBean" extra, and
 * requestData1 sends the shop ID, member ID and page number through execute and postMessage.
 * responseData1 reads the two totals and the PageData page, appends the rows to the adapter and
 * calls changeUI. changeUI restyles the totals and decides whether more pages can be loaded.
 */
package fenviria.vipmanager2;

import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.List;

import fenviria.vipmanager.R;
import fenviria.vipmanager.bean.HttpBean;
import fenviria.vipmanager.data.HttpServer;
import fenviria.vipmanager.widget.Tab;
import fenviria.vipmanager2.adapter.newadapter.HYJFMXAdapter;
import fenviria.vipmanager2.bean.baobiao.PageInfo;
import fenviria.vipmanager2.bean.dianpu.HYjfmxBean;
import fenviria.vipmanager2.bean.dianpu.JZFSBean;
import fenviria.vipmanager2.utils.Utils;
import fenviria.vipmanager2.views.XListView;

public class New_HYJFMXActivity extends BaseActivity {

	private Tab tab;
	private LinearLayout mllPostCard, mll_changePsw, mll_gsbk, mll_cardnum,
			mll_mx;
	private JZFSBean jzBean;
	private Button btSave;
	private EditText etpsw1, etpsw2, etPrice, etInstruction, etCardNum,
			et_describe;

	private TextView mtvFrom, mtvTo, mtvUpdate, mtvMX1, mtvMX2;
	private XListView mxlv;
	private int pn = 1;
	private HYJFMXAdapter adapter;
	private List<HYjfmxBean> beans;
	private PageInfo pageInfo;
	private String SumPayintegral, SumGetintegral;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_activity_hydetail_update1);
		initData();
		initView();
	}

	private void initData() {
		jzBean = (JZFSBean) getIntent().getSerializableExtra("JZFSBean");
	}

	private void initView() {
		tab = (Tab) findViewById(R.id.tab);
		tab.setBtnRightVisible(View.INVISIBLE);
		mllPostCard = (LinearLayout) findViewById(R.id.postcard);
		mll_changePsw = (LinearLayout) findViewById(R.id.ll_changePsw);
		mll_gsbk = (LinearLayout) findViewById(R.id.ll_gsbk);
		mll_cardnum = (LinearLayout) findViewById(R.id.ll_cardnum);
		mll_mx = (LinearLayout) findViewById(R.id.ll_mx);
		mtvMX1 = (TextView) findViewById(R.id.tvMX1);
		mtvMX2 = (TextView) findViewById(R.id.tvMX2);
		mxlv = (XListView) findViewById(R.id.mxlv);
		// The layout is shared with the loss-report screen, so every section except the
		// points-detail one is hidden here.
		mll_changePsw.setVisibility(View.GONE);
		mll_gsbk.setVisibility(View.GONE);
		mll_mx.setVisibility(View.GONE);
		mllPostCard.setVisibility(View.GONE);
		tab.setTitle("积分明细");
		mll_mx.setVisibility(View.VISIBLE);
		mtvMX1.setText("累计获得积分：0");
		mtvMX2.setText("累计兑换积分：0次");
		mxlv.setPullLoadEnable(true);
		mxlv.setPullRefreshEnable(true);
		mxlv.setRefreshListViewListener(new XListView.XListViewListener() {
			@Override
			public void onRefresh() {
				// Refresh clears the rows before reloading page 1 because responses are appended;
				// load-more only asks for the next page.
				adapter.clean();
				pn = 1;
				requestData1();
			}

			@Override
			public void onLoadMore() {
				pn++;
				requestData1();
			}
		});
		adapter = new HYJFMXAdapter(getApplicationContext(), beans);
		mxlv.setAdapter(adapter);
		requestData1();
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
		hideProgress();

		execute(new Runnable() {
			@Override
			public void run() {
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("InterfaceCode", "210020132");
				map.put("ShopId", Utils.getContent(app.mMDInfoBean.ID));
				map.put("VipId", jzBean.getID());
				map.put("PN", pn + "");
				HttpBean bean = HttpServer.getInstance().getDt(map);
				postMessage(bean);
			}
		});
	}

	@Override
	void responseData1(HttpBean bean) {
		Log.i("fbr", bean.toString());
		if (bean.success) {
			String content = bean.content;
			JSONObject json = JSONObject.parseObject(content);

			SumGetintegral = json.getString("SumGetintegral");
			SumPayintegral = json.getString("SumPayintegral");
			JSONObject object = json.getJSONObject("PageData");
			pageInfo = JSON.parseObject(object.toString(), PageInfo.class);
			beans = JSON.parseArray(object.getString("DataArr"), HYjfmxBean.class);
			adapter.addData(beans);
		} else if (pn > 1) {
			pn--;
		}
		changeUI();
	}

	private void changeUI() {
		// Each total is wrapped in an orange font tag and appended as parsed HTML after its plain
		// label.
		String getIntegral = "<font color=\"#ff8a00\">" + SumGetintegral
				+ "</font>";
		mtvMX1.setText("累计获得积分：");
		mtvMX1.append(Html.fromHtml(getIntegral));
		String payIntegral = "<font color=\"#ff8a00\">" + SumPayintegral
				+ "次</font>";
		mtvMX2.setText("累计兑换积分：");
		mtvMX2.append(Html.fromHtml(payIntegral));
		mxlv.stopLoadMore();
		mxlv.stopRefresh();
		// beans is only the latest page. More pages can be loaded while the adapter holds fewer
		// rows than the server's total; for example, 10 of 30 rows keeps loading enabled.
		if (null != beans && beans.size() != 0) {
			mxlv.setVisibility(View.VISIBLE);
			if (adapter.getCount() < pageInfo.getTotalNumber()) {
				mxlv.setPullLoadEnable(true);
			} else {
				mxlv.setPullLoadEnable(false);
			}
		} else {
			mxlv.setVisibility(View.GONE);
			// The empty view is shown when the latest page brought no rows.
			findViewById(R.id.tvEmpty).setVisibility(View.VISIBLE);
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	void handlerMessage(Message msg) {
	}
}
