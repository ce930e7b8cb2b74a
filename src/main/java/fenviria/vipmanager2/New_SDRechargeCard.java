/*
 * Time-period card recharge screen for one member, who is passed in as jzBean along with optional
 * objTimes rows shown in a list. onCreate reads those extras, binds the views, fills the member
 * card and starts loading payment modes in the background. Four picker screens return, by request
 * code, the recharge item, the payment mode, the staff list and the points rate. Typing an amount
 * recomputes the expected points through changeJF. checkData validates the inputs in a fixed order
 * before requestData1 sends the recharge; on success the screen notifies an open
 * New_ConsumDetailActivity and closes.
 */
package fenviria.vipmanager2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import fenviria.vipmanager.R;
import fenviria.vipmanager.bean.HttpBean;
import fenviria.vipmanager.data.HttpServer;
import fenviria.vipmanager.widget.Tab;
import fenviria.vipmanager2.adapter.newadapter.HYCZDetailsAdapter;
import fenviria.vipmanager2.bean.dianpu.ChoosePayModeBean;
import fenviria.vipmanager2.bean.dianpu.GoodsCZBean;
import fenviria.vipmanager2.bean.dianpu.JFChooseBean;
import fenviria.vipmanager2.bean.dianpu.JZFSBean;
import fenviria.vipmanager2.bean.dianpu.ObjTime;
import fenviria.vipmanager2.bean.dianpu.StaffBean;
import fenviria.vipmanager2.utils.DateUtil;
import fenviria.vipmanager2.utils.NotifyData;
import fenviria.vipmanager2.utils.Utils;

/**
 * 描述：时段卡充值（新）
 * 
 */
public class New_SDRechargeCard extends BaseActivity {
	private Tab mTab;
	private TextView mTvName;
	private TextView mTvMark;
	private TextView mTvSex;
	private TextView mTvPhone;
	private TextView mTvCount;
	private TextView mTvNo;
	private TextView mTvIntegral;
	private TextView mTvPrice;
	private TextView mTvCzxm;
	private LinearLayout mLl_czxm;
	private TextView mTvzffs;
	private LinearLayout mLl_zffs;
	private TextView mTvjfbl;
	private LinearLayout mLl_jfbl;
	private LinearLayout mLl_lv;
	private TextView mTvSeller;
	private LinearLayout mLl_seller;
	private ListView lv;
	private List<ChoosePayModeBean> netData;
	private ChoosePayModeBean mode;
	private ArrayList<ObjTime> objTimes;
	private JZFSBean jzBean;
	private TextView mTv1;
	private TextView mTv_hytype;
	private TextView mTv3;
	private TextView mTv4;
	private TextView mTv5;
	private EditText ed_money;
	private EditText dt_remark;
	private TextView tv_jf;
	private TextView tv_yu_er;
	private TextView tv_youhui;
	private TextView tv_get_jf;
	private TextView tv_begin;
	private TextView tv_end;
	private CheckBox check_msg;

	/**
	 * Request codes that link each picker launched in onClick to its branch in onActivityResult.
	 */
	private static final int JCRECHARGE_CZXM = 331;
	private static final int JCRECHARGE_ZFFS = 332;
	private static final int JCRECHARGE_SELLER = 333;
	private static final int JCRECHARGE_JFBL = 334;

	private GoodsCZBean czBean;
	private JFChooseBean jfChoose;

	private List<StaffBean> beans;
	private ImageView icon;
		
	private HYCZDetailsAdapter adapter;
	
	private String project;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_activity_jcrechargecard1);
		// Either extra may be missing; initCard leaves the member card unfilled when jzBean is
		// null, and initView hides the list section when objTimes is null or empty.
		objTimes = (ArrayList<ObjTime>) getIntent().getSerializableExtra(
				"objTimes");
		jzBean = (JZFSBean) getIntent().getSerializableExtra("jzBean");
		// bindView must run first, because initView calls mTab.setTitle and uses mLl_lv and lv,
		// which only bindView assigns.
		bindView();
		initView();
		setListener();
		initCard();
		// This starts the background load of payment modes; netData stays null until delPayType
		// has parsed a successful response, so the payment picker opened before then receives
		// null.
		requestDataPayType();
		// A fresh JFChooseBean takes the company's default rate; when that default is empty, RATE
		// stays unset and the label shows the placeholder text that checkData rejects.
		jfChoose = new JFChooseBean();
		String integraltyperate = app.companyConfig.getINTEGRALTYPERATE();
		if (!TextUtils.isEmpty(integraltyperate)) {
			jfChoose.setRATE(integraltyperate);
			mTvjfbl.setText(Utils.getContent(app.companyConfig
					.getINTEGRALTYPENAME()));
		} else {
			mTvjfbl.setText("请选择");
		}	
	}

	private void setListener() {
		mLl_czxm.setOnClickListener(this);
	}

	private void initView() {
		mTab.setTitle("时段卡充值");
		mTab = (Tab) findViewById(R.id.tab);
		mTab.setRightImage(R.drawable.ic_zjm);
		mTab.setBtnRightAddListener(this);
		mTv1 = (TextView) findViewById(R.id.tv1);
		mTv_hytype = (TextView) findViewById(R.id.tv_hytype);
		mTv3 = (TextView) findViewById(R.id.tv3);
		mTv4 = (TextView) findViewById(R.id.tv4);
		mTv5 = (TextView) findViewById(R.id.tv5);
		tv_jf = (TextView) findViewById(R.id.tv_jf);
		tv_yu_er = (TextView) findViewById(R.id.tv_yu_er);
		tv_youhui = (TextView) findViewById(R.id.tv_youhui);
		icon = (ImageView) findViewById(R.id.icon);
		check_msg = (CheckBox) findViewById(R.id.check_msg);
		dt_remark = (EditText) findViewById(R.id.dt_remark);

		if (objTimes != null && objTimes.size() > 0) {
			mLl_lv.setVisibility(View.VISIBLE);
		} else {
			mLl_lv.setVisibility(View.GONE);
		}

		adapter = new HYCZDetailsAdapter(this);
		adapter.addData(objTimes);
		lv.setAdapter(adapter);
	}

	private void initCard() {
		// Besides filling the text fields, this wires the phone and detail buttons, and both of
		// them read jzBean, so they are only set up when a member was passed in.
		if (jzBean != null) {
			mTv1.setText(Utils.getContent(jzBean.getNAME()) + " ("
					+ Utils.getSex(jzBean.getSEX()) + ")");
			mTv_hytype.setText("NO:" + Utils.getContent(jzBean.getCODE()));
			mTv3.setText(Utils.getContent(jzBean.getMOBILENO()));
			mTv4.setText(Utils.getContent(jzBean.getPAYCOUNT()) + "次");
			mTv5.setText(Utils.getContent(jzBean.getVIPFLAG()));
			ImageLoader.getInstance().displayImage(jzBean.getIMAGEURL(), icon,
					Utils.getOptions());
			findViewById(R.id.img_pay_phone).setOnClickListener(
					new View.OnClickListener() {

						@Override
						public void onClick(View view) {
							Utils.call(getSelf(), jzBean.getMOBILENO());
						}
					});
			findViewById(R.id.img_detail).setOnClickListener(
					new View.OnClickListener() {

						@Override
						public void onClick(View view) {
							Intent it = new Intent(getSelf(),
									New_HYdetailActivity.class);
							it.putExtra("jzBean", jzBean);
							it.putExtra("objTime", objTimes);
							startActivity(it);
						}
					});
			tv_jf.setText(Utils.getContent(jzBean.getINTEGRAL()));
			tv_yu_er.setText(Utils.getContent(jzBean.getMONEY()));
			tv_youhui.setText(Utils.getContent(jzBean.getCOUPONNUM()));
		}
	}

	private void bindView() {
		mTab = (Tab) findViewById(R.id.tab);
		mTab.setRightImage(R.drawable.ic_zjm);
		mTab.setBtnRightAddListener(this);
		mTvCzxm = (TextView) findViewById(R.id.tv_czxm);
		mTvName = (TextView) findViewById(R.id.tv1);
		mTvMark = (TextView) findViewById(R.id.tv2);
		mTvSex = (TextView) findViewById(R.id.tv_hytype);
		mTvPhone = (TextView) findViewById(R.id.tv3);
		mTvCount = (TextView) findViewById(R.id.tv4);
		mTvNo = (TextView) findViewById(R.id.tv5);
		mTvIntegral = (TextView) findViewById(R.id.tvIntegral);
		mTvPrice = (TextView) findViewById(R.id.tvPrice);
		mLl_czxm = (LinearLayout) findViewById(R.id.ll_czxm);
		mLl_zffs = (LinearLayout) findViewById(R.id.ll_zffs);
		mLl_seller = (LinearLayout) findViewById(R.id.ll_seller);
		mTvzffs = (TextView) findViewById(R.id.tvzffs);
		mLl_jfbl = (LinearLayout) findViewById(R.id.ll_jfbl);
		mTvjfbl = (TextView) findViewById(R.id.tvjfbl);
		mLl_lv = (LinearLayout) findViewById(R.id.ll_lv);
		lv = (ListView) findViewById(R.id.lv);
		mTvSeller = (TextView) findViewById(R.id.tvSeller);
		ed_money = (EditText) findViewById(R.id.ed_money);
		tv_get_jf = (TextView) findViewById(R.id.tv_get_jf);
		tv_begin = (TextView) findViewById(R.id.tv_begin);
		// The start date defaults to today and the end date to the value from
		// Utils.getOneMonthAgo, so the empty-date checks in checkData pass unless the user clears
		// them.
		tv_begin.setText(Utils.getNowDate(new Date()));
		tv_end = (TextView) findViewById(R.id.tv_end);
		tv_end.setText(Utils.getOneMonthAgo());
		findViewById(R.id.ll_begin).setOnClickListener(this);
		findViewById(R.id.ll_end).setOnClickListener(this);
		mLl_zffs.setOnClickListener(this);
		mLl_seller.setOnClickListener(this);
		mLl_jfbl.setOnClickListener(this);
		// Only afterTextChanged does any work, recomputing the points after every edit to the
		// amount.
		ed_money.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {
			}

			@Override
			public void afterTextChanged(Editable arg0) {
				changeJF();// 更改可获积分
			}
		});
		findViewById(R.id.btn).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// One Intent is built for each click and is given a target only in the branches that
		// launch a picker.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.btn_left:
			finish();
			break;
		case R.id.img_add:
			app.goHome();
			break;
		case R.id.btn:
			checkData();
			break;
		case R.id.ll_czxm:
			intent.setClass(getApplicationContext(), New_CZProjectsActivity.class);
			intent.putExtra("intRage", 1);
			this.startActivityForResult(intent, JCRECHARGE_CZXM);
			break;
		case R.id.ll_zffs:
			intent.setClass(getApplicationContext(),
					New_ChoosePayModeActivity.class);
			intent.putExtra("payMode", 2);
			// Passes the payment modes already loaded so the picker can list them; this is null if
			// the load failed or is still running.
			intent.putExtra("netData", (ArrayList<ChoosePayModeBean>) netData);
			startActivityForResult(intent, JCRECHARGE_ZFFS);
			break;
		case R.id.ll_seller:
			intent.setClass(getApplicationContext(), New_StaffFileActivity.class);
			// Sends the current staff selection in so the picker can start from it; this is null
			// before the first pick.
			intent.putExtra("beans", (ArrayList<StaffBean>) beans);
			startActivityForResult(intent, JCRECHARGE_SELLER);
			break;
		case R.id.ll_jfbl:
			intent.setClass(getApplicationContext(), New_ChooseJFActivity.class);
			startActivityForResult(intent, JCRECHARGE_JFBL);
			break;
		case R.id.ll_begin:
			Utils.showDateDialog(this, tv_begin);
			break;
		case R.id.ll_end:
			Utils.showDateDialog(this, tv_end);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every branch requires RESULT_OK, so a cancelled picker leaves the earlier choice and its
		// label as they were.
		if (requestCode == JCRECHARGE_CZXM && resultCode == RESULT_OK) {
			czBean = (GoodsCZBean) data.getSerializableExtra("project");
			mTvCzxm.setText(czBean.getNAME());
		} else if (requestCode == JCRECHARGE_ZFFS && resultCode == RESULT_OK) {
			mode = (ChoosePayModeBean) data.getSerializableExtra("mode");
			mTvzffs.setText(mode.getNAME());
		} else if (requestCode == JCRECHARGE_JFBL && resultCode == RESULT_OK) {
			// Replacing jfChoose changes the rate that changeJF uses, so the points are recomputed
			// at once instead of waiting for the next edit to the amount.
			jfChoose = (JFChooseBean) data.getSerializableExtra("jfbl");
			mTvjfbl.setText(Utils.getContent(jfChoose.getMONEY()));
			mTvjfbl.append("元 = ");
			mTvjfbl.append(Utils.getContent(jfChoose.getINTEGRAL()));
			mTvjfbl.append("积分");
			changeJF();
		} else if (requestCode == JCRECHARGE_SELLER && resultCode == RESULT_OK) {
			// The returned list replaces beans entirely and is also the source of SaleEmpList in
			// requestData1.
			beans = (List<StaffBean>) data.getSerializableExtra("ListStaff");
			changUI(beans);
		}
	}

	/**
	 * Expected points are the amount times the rate, cut down to an int: an amount of 9.9 with a
	 * rate of 1.5 gives 14.85, which is shown as 14. An empty amount, a missing rate or text that
	 * does not parse returns without touching the label, so an earlier value can remain on screen.
	 */
	private void changeJF() {
		String yfje = ed_money.getText().toString();
		if (!TextUtils.isEmpty(yfje) && jfChoose != null && jfChoose.getRATE() != null) {
			float yf;
			float bl;
			try {
				yf = Float.parseFloat(yfje);
				bl = Float.parseFloat(jfChoose.getRATE());
			} catch (NumberFormatException e) {
				return;
			}
			tv_get_jf.setText(((int) (yf * bl)) + "");
		}
	}

	private void changUI(List<StaffBean> beans) {
		if (beans != null && beans.size() > 0) {
			mTvSeller.setText("");
			String s = Utils.getSaleEmpListName(beans);
			mTvSeller.setText(s);
		} else {
			mTvSeller.setText("可多选");
		}
	}

	/**
	 * The checks run in order and stop at the first failure: amount, start date, end date, points
	 * rate, date order, then payment mode; the request is sent only when all of them pass.
	 */
	@SuppressLint("ShowToast")
	private void checkData() {
		if (TextUtils.isEmpty(ed_money.getText().toString().trim())) {
			Toast.makeText(this, "请输入支付金额", Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(tv_begin.getText().toString().trim())) {
			Toast.makeText(this, "请选择开始日期", Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(tv_end.getText().toString().trim())) {
			Toast.makeText(this, "请选择截止日期", Toast.LENGTH_SHORT).show();
		} else {
			String jfbl = mTvjfbl.getText().toString().trim();
			// The placeholder set in onCreate, when there is no company default rate, is what
			// marks that no rate has been chosen.
			if ("请选择".equals(jfbl)) {
				Toast.makeText(this, "请选择积分倍率", Toast.LENGTH_SHORT).show();
			} else {
				long begin = DateUtil.getLongFromString(tv_begin.getText()
						.toString().trim());
				long end = DateUtil.getLongFromString(tv_end.getText()
						.toString().trim());
				// Only a start after the end is rejected; the same day for both passes.
				if (begin > end) {
					Toast.makeText(this, "起始日期不能大于截至日期", Toast.LENGTH_SHORT)
							.show();
				} else {
					String zffs = mTvzffs.getText().toString().trim();
					// Comparing against the placeholder text means that a mode preselected by
					// delPayType or picked by the user lets this check pass.
					if ("请选择".equals(zffs)) {
						Toast.makeText(this, "请选择支付方式", Toast.LENGTH_SHORT).show();
					} else {
						requestData1();
					}
				}
			}
		}
	}

	@Override
	void requestData1() {
		execute(new Runnable() {
			@Override
			public void run() {
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("InterfaceCode", "210020113");
				map.put("VipId", Utils.getContent(jzBean.getID()));
				map.put("shopid", Utils.getContent(app.mMDInfoBean.ID));
				map.put("AddMoney", Utils.getContent(ed_money.getText()
						.toString().trim()));
				map.put("Remark", Utils.getContent(dt_remark.getText()
						.toString().trim()));
				// A missing payment mode or recharge item is sent as a fixed fallback ID instead
				// of being left out of the map.
				if (mode == null) {
					map.put("PayTypeID", Utils.getContent("-199"));
				} else {
					map.put("PayTypeID", Utils.getContent(mode.getID()));
				}
				if (czBean == null) {
					map.put("GoodsID", "-1");
				} else {
					map.put("GoodsID", czBean.getID());
				}
				// GetIntegral is whatever number changeJF last displayed; it is not recomputed
				// here.
				map.put("GetIntegral",
						Utils.getContent(tv_get_jf.getText().toString().trim()));
				map.put("SaleEmpList", Utils.getSaleEmpListId(beans));
				map.put("BeginDate", DateUtil.getLongFromString(tv_begin
						.getText().toString().trim())+"");
				map.put("Invaliddate", DateUtil.getLongFromString(tv_end
						.getText().toString().trim())+"");
				// The checkbox state is sent as "1" or "0".
				map.put("IsSmd", check_msg.isChecked() ? "1" : "0");
				map.put("BillId", "");
				HttpBean bean = HttpServer.getInstance().getDt(map);
				postMessage(bean);
			}
		});
	}

	@Override
	void responseData1(HttpBean bean) {
		Log.e("zhangsan", bean.toString());
		// The server's message is shown whether the call succeeded or failed; on failure the
		// screen stays open.
		Toast.makeText(this, bean.getMessage(), Toast.LENGTH_SHORT).show();
		if (bean.success) {
			// If the consumption detail screen is still open it is told to refresh; the cast
			// requires that activity to implement NotifyData.
			Activity activity  = app.getActivityByName(New_ConsumDetailActivity.class.getName());
			if(activity != null){
				((NotifyData)activity).notifyData();
			}

			finish();
		}
	}

	@Override
	void handlerMessage(Message msg) {
	}

	void requestDataPayType() {
		showProgress();
		execute(new Runnable() {

			@Override
			public void run() {
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("InterfaceCode", "21002060301");
				map.put("List", "");
				map.put("Name", "");
				HttpBean bean = HttpServer.getInstance().getDt(map);
				// delPayType is called from the worker thread, so it parses the response there and
				// switches to the UI thread only for the view work.
				delPayType(bean);
			}
		});
	}

	/**
	 * Parses the List field of the response JSON into netData; on a failed call netData keeps its
	 * earlier value, which is null on the first load.
	 */
	void delPayType(HttpBean bean) {
		Log.e("zhangsan", bean.toString());
		if (bean.success) {
			String content = bean.content;
			JSONObject jsonobject = JSONObject.parseObject(content);
			netData = JSON.parseArray(jsonobject.getString("List"),
					ChoosePayModeBean.class);
		}
		// hideProgress runs whether or not the call succeeded, matching the showProgress in
		// requestDataPayType.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				hideProgress();
				// Preselect the cash payment mode once the list is loaded
				if (netData == null) {
					return;
				}
				// Only the first mode whose name contains the cash text is selected; if none
				// matches, mode stays unset and the label keeps its current text.
				for (int i = 0; i < netData.size(); i++) {
					ChoosePayModeBean cMode = netData.get(i);
					if (cMode.getNAME().contains("现金")) {
						mode = cMode;
						mTvzffs.setText(mode.getNAME());
						break;
					}
				}
			}
		});
	}
}
