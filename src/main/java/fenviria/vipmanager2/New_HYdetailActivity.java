/*
 * Shows one member's record and lets staff edit and save it. onCreate takes the record id from a
 * serialized JZFSBean extra, or else from a HYListbean extra, and requestData1 loads that record
 * on a worker thread through HttpServer. responseData1 fills the list with time and count items
 * and replaces jzBean with the server's copy; changUI then copies its fields into the header and
 * the edit fields. Eight grid tiles open sub-screens that receive the current jzBean, and a
 * successful result from the first five tiles, or a broadcast on action, clears the list and
 * reloads. requestSubmit sends the edited fields back, and getDelSubmit reports the outcome on the
 * UI thread.
 */
package fenviria.vipmanager2;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import fenviria.vipmanager.R;
import fenviria.vipmanager.bean.HttpBean;
import fenviria.vipmanager.data.HttpServer;
import fenviria.vipmanager.widget.Tab;
import fenviria.vipmanager2.adapter.newadapter.CenterAdapter;
import fenviria.vipmanager2.bean.dianpu.DiscountTypeBean;
import fenviria.vipmanager2.bean.dianpu.HYListbean;
import fenviria.vipmanager2.bean.dianpu.JZFSBean;
import fenviria.vipmanager2.bean.dianpu.ObjCount;
import fenviria.vipmanager2.bean.dianpu.ObjTime;
import fenviria.vipmanager2.utils.Utils;
import fenviria.vipmanager2.widget.MoneyEditText;

public class New_HYdetailActivity extends BaseActivity {

	/**
	 * Holds the ObjTime entries followed by the ObjCount entries from the last load; each reload
	 * path clears it first so the same items are not appended twice.
	 */
	private List<Object> objbeans = new ArrayList<Object>();
	/**
	 * Request codes for the grid screens: onActivityResult reloads the record after a RESULT_OK
	 * for UPDATEDATA and ignores OTHER.
	 */
	private static final int UPDATEDATA = 55117;
	private static final int OTHER = 55118;
	private TextView mTv1,mTv_hytype, mTv3, mTv4, mTv5,mtvBrithday,tvZhekou;
	private Tab mTab;
	private ListView mLv;
	private CenterAdapter cAdapter;
	private ImageView icon;
	private GridView gv;
	private JZFSBean jzBean;
	private LinearLayout mll_lv,mllbrithday,mllzhekou,mll_remark;
	private TextView tv_money, tv_youhui, tv_jf;
	private EditText etRmark,etPhone,etName,etQQ,etWeixin;
	private RadioGroup rg;
	private Button btnSumbit;
	/**
	 * getDate fills these with today's date, which seeds the birthday picker.
	 */
	private Calendar cal;
	private int year;
	private int month;
	private int day;
	private DiscountTypeBean discountTypeBean;
	/**
	 * Level sent on save; it starts as the loaded record's LEVELID and is replaced when a discount
	 * is picked.
	 */
	private String levelID;
	private MoneyEditText tvPrice1;//储值输入框
	//广播接收
	private BroadcastReceiver broadcastReceiver;
	/**
	 * Any broadcast with this action makes the open screen reload the member.
	 */
	public static final String action = "andr.members2.New_HYdetailActivity.class";
	/**
	 * Record id sent with the load request; it stays empty if neither extra is present.
	 */
	private String id= "";
	private List<ObjCount> objCounts;
	private List<ObjTime> objTime;
	private HYListbean hyListbean;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_activity_hydetail);
		initView();
		initBroadcastReceiver();
		jzBean = (JZFSBean) getIntent().getSerializableExtra("jzBean");
		hyListbean = (HYListbean) getIntent().getSerializableExtra("beans");
		// The jzBean extra wins over the hyListbean extra when both are present.
		if(jzBean != null){
			id = jzBean.getID();
		}else if(hyListbean != null){
			id = hyListbean.getID();
		}
		requestData1();
	}
	//初始化广播接收器
	private void initBroadcastReceiver() {
		broadcastReceiver = new BroadcastReceiver() {
			
			@Override
			public void onReceive(Context context, Intent intent) {
				// The list is hidden and emptied only when it has items, so the next responseData1
				// adds to an empty list.
				if(objbeans != null&& objbeans.size()>0){
					mll_lv.setVisibility(View.GONE);
					cAdapter.clean();
					objbeans.clear();
				}
				requestData1();
				
			}
		};
		IntentFilter filter = new IntentFilter(action);
		// Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
		// the activity.
		registerReceiver(broadcastReceiver, filter);
	}
	private void changUI() {
		// Nothing is shown while jzBean is null, for example when the load failed and no bean came
		// in the intent.
		if (jzBean != null) {
			String sex ;
			// SEX 0 gets one label and any other value gets the other; the same rule picks the
			// radio button below.
			if(jzBean.getSEX() == 0){
				sex = "(男)";
			}else{
				sex ="(女)";
			}
			
			mTv1.setText(Utils.getContent(jzBean.getNAME())+" "+sex);
			mTv_hytype.setText("NO:"+Utils.getContent(jzBean.getCODE()));
			mTv3.setText(Utils.getContent(jzBean.getMOBILENO()));
			mTv4.setText(Utils.getContent(jzBean.getPAYCOUNT())+"次");
			// A missing or empty VIPFLAG hides mTv5 instead of showing a blank line.
			if(jzBean.getVIPFLAG() != null && jzBean.getVIPFLAG().length()>0){
				mTv5.setText(Utils.getContent(jzBean.getVIPFLAG()));
			}else{
				mTv5.setVisibility(View.GONE);
			}
			tv_money.setText(Utils.getContent(jzBean.getMONEY()));
			tv_youhui.setText(Utils.getContent(jzBean.getCOUPONNUM()));
			tv_jf.setText(Utils.getContent(jzBean.getINTEGRAL()));
			ImageLoader.getInstance().displayImage(
					jzBean.getIMAGEURL(), icon, Utils.getOptions());
			etName.setText(Utils.getContent(jzBean.getNAME()));
			etPhone.setText(Utils.getContent(jzBean.getMOBILENO()));
			if(jzBean.getSEX() == 0){
				rg.check(R.id.rbMale);
			}else{
				rg.check(R.id.rbFamale);
			}
			// A BIRTHDATE of null or "0" means no birthday and leaves the field empty;
			// requestSubmit sends "0" back for an empty field, so the two stay consistent.
			mtvBrithday.setText(Utils.getContent((jzBean.getBIRTHDATE() != null && !jzBean.getBIRTHDATE().equals("0"))?Utils.timedate(jzBean.getBIRTHDATE()):""));
			tvZhekou.setText(Utils.getContent(jzBean.getDISCOUNTNAME() != null ?jzBean.getDISCOUNTNAME():"无折扣" ));
			levelID = jzBean.getLEVELID();
			// The remark field edits VIPFLAG, the same value shown in mTv5, and is sent back as
			// VipFlag on save.
			etRmark.setText(Utils.getContent(jzBean.getVIPFLAG()));
			tvPrice1.setText(Utils.getContent(jzBean.getDEPOSITMONEY()));
			
			etQQ.setText(Utils.getContent(jzBean.getQQ()));
			etWeixin.setText(Utils.getContent(jzBean.getWECHAT()));
		}

	}

	private void initView() {
		mTab = (Tab) findViewById(R.id.tab);
		mTv1 = (TextView) findViewById(R.id.tv1);
		mTv_hytype = (TextView) findViewById(R.id.tv_hytype);
		mTv3 = (TextView) findViewById(R.id.tv3);
		mTv4 = (TextView) findViewById(R.id.tv4);
		mTv5 = (TextView) findViewById(R.id.tv5);
		mtvBrithday = (TextView) findViewById(R.id.tvBrithday);
		icon = (ImageView) findViewById(R.id.icon);
		tv_money = (TextView) findViewById(R.id.tvCard);
		tv_youhui = (TextView) findViewById(R.id.tv_youhui);
		tv_jf = (TextView) findViewById(R.id.tvIntegral);
		tvZhekou = (TextView) findViewById(R.id.tvZhekou);
		mLv = (ListView) findViewById(R.id.lv);
		mll_lv = (LinearLayout) findViewById(R.id.ll_lv);
		mllbrithday = (LinearLayout) findViewById(R.id.ll_brithday);
		mllzhekou = (LinearLayout) findViewById(R.id.ll_zhekou);
		mll_remark = (LinearLayout) findViewById(R.id.ll_remark);
		etRmark = (EditText) findViewById(R.id.etRemark);
		etName = (EditText) findViewById(R.id.etName);
		etPhone = (EditText) findViewById(R.id.etPhone);
		tvPrice1 = (MoneyEditText) findViewById(R.id.tvPrice1);
		etQQ = (EditText) findViewById(R.id.etQQ);
		etWeixin = (EditText) findViewById(R.id.etWeixin);
		rg = (RadioGroup) findViewById(R.id.rgSex);
		btnSumbit = (Button) findViewById(R.id.bt_save);
		// The tab button, the save button and the three rows all route to onClick.
		mTab.setBtnRightAddListener(this);
		btnSumbit.setOnClickListener(this);
		mllbrithday.setOnClickListener(this);
		mllzhekou.setOnClickListener(this);
		mll_remark.setOnClickListener(this);
		cAdapter = new CenterAdapter( New_HYdetailActivity.this);
		mLv.setAdapter(cAdapter);
		findViewById(R.id.img_pay_phone).setOnClickListener(this);

		
		gv = (GridView) findViewById(R.id.gv);
		// Grid positions 0 to 7 follow the order of titles and imgs in GridViewAdapter, so
		// reordering those arrays means changing this switch too.
		gv.setAdapter(new GridViewAdapter(getApplicationContext()));
		gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(
					AdapterView<?> parent, View view, int position, long itemId) {
				switch (position) {
				// Positions 0 to 4 change the record and use UPDATEDATA, so a successful result
				// reloads it; 5 to 7 use OTHER and cause no reload.
				case 0:
					startActivityWithIntent(New_HYYETZActivity.class,UPDATEDATA);
					
					break;
				case 1:
					startActivityWithIntent(New_HYJFTZActivity.class,UPDATEDATA);
					break;
				case 2:
					startActivityWithIntent(New_HYXGMMActivity.class,UPDATEDATA);
					break;
				case 3:
					startActivityWithIntent(New_HYGSActivity.class,UPDATEDATA);
					break;
				case 4:
					startActivityWithIntent(New_HYBKActivity.class,UPDATEDATA);
					break;
				case 5:
					startActivityWithIntent(New_HYXFMXActivity.class,OTHER);
					break;
				case 6:
					startActivityWithIntent(New_HYCZMXActivity.class,OTHER);
					break;
				case 7:
					startActivityWithIntent(New_HYJFMXActivity.class,OTHER);
					break;

				default:
					break;
				}

			}
		});
	}

	private void startActivityWithIntent(Class<? extends Activity>cl,int requestCode) {
		Intent intent = new Intent(getApplicationContext(),cl);
		// The target screen gets the jzBean currently held, which is the server copy once a load
		// has succeeded.
		intent.putExtra("JZFSBean", jzBean);
		startActivityForResult(intent,requestCode);
	}

	@Override
	public void onClick(View v) {
	
		
		switch (v.getId()) {
		case R.id.btn_left:
			finish();
			break;
		case R.id.bt_save:
			requestSubmit();
			break;
		case R.id.img_pay_phone:
			
			// For calling, hyListbean's number is preferred over jzBean's, which is the reverse of
			// the id choice in onCreate.
			if(hyListbean != null){
				Utils.call(this, Utils.getContent(hyListbean.getMOBILENO()));
			}else if(jzBean != null){
				Utils.call(this, Utils.getContent(jzBean.getMOBILENO()));
			}
			
			break;
	
		case R.id.ll_brithday:// 设置会员生日
			showDateDialog();
			break;
		case R.id.ll_zhekou:// 设置折扣率
			Intent intent = new Intent(this, New_ZKTypeActivity.class);
			// Request code 123 is the one onActivityResult matches to read the chosen discount.
			startActivityForResult(intent, 123);
			break;
			
		case R.id.img_add:
			app.goHome();
			 break;
		

		default:
			break;
		}
	}
	
	// 生日选择器
	private void showDateDialog() {
		// The picker always opens at today's date, not at the stored birthday.
		getDate();
		final DatePickerDialog datePickerDialog = new DatePickerDialog(this,
				DatePickerDialog.THEME_HOLO_LIGHT,new DatePickerDialog.OnDateSetListener() {

					@Override
					public void onDateSet(DatePicker view, int year,
							int month, int day) {
						// DatePicker months are zero-based, hence the +1. Picking 5 March 2020
						// gives month 2 and the text "2020-3-5", without zero padding, which
						// requestSubmit later passes to Utils.datefortime.
						mtvBrithday.setText(year + "-" + (month + 1) + "-"
								+ day);
					}
				}, year, month, day);
		datePickerDialog.show();
	}

	private void getDate() {
		cal = Calendar.getInstance();
		year = cal.get(Calendar.YEAR);
		Log.i("wxy", "year" + year);
		month = cal.get(Calendar.MONTH);
		day = cal.get(Calendar.DAY_OF_MONTH);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 选中折扣判断
		
		if (requestCode == 123 && resultCode == RESULT_OK) {
			discountTypeBean = (DiscountTypeBean) data
					.getSerializableExtra("zknum");
			tvZhekou.setText(discountTypeBean.getNAME());
			levelID = discountTypeBean.getID();

		}else if(requestCode == UPDATEDATA && resultCode == RESULT_OK){
			// The list and adapter are emptied before the reload, because responseData1 appends to
			// them.
			mll_lv.setVisibility(View.GONE);
			objbeans.clear();
			cAdapter.clean();
			requestData1();
		}

	}

	@Override
	void requestData1() {
		// The request runs on a worker thread through execute, and its HttpBean is handed to
		// postMessage rather than handled here.
		execute(new Runnable() {
			@Override
			public void run() {
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("InterfaceCode", "210020104_2");
				map.put("ID", id);
				HttpBean bean = HttpServer.getInstance().getDt(map);
				postMessage(bean);
			}
		});
	}

	@Override
	void responseData1(HttpBean bean) {
		Log.i("fbrjzbean",bean.toString());
		// On success, content is parsed as a JSON object with the keys objCount, objTime and obj;
		// time items are added before count items, and the adapter lists them in that order.
		if (bean.success) {
			String content = bean.content;
			JSONObject json = JSONObject.parseObject(content);
			objCounts = JSON.parseArray(json.getString("objCount"), ObjCount.class);
			objTime = JSON.parseArray(json.getString("objTime"), ObjTime.class);
			objbeans.addAll(objTime);
			objbeans.addAll(objCounts);
			if(objbeans != null && objbeans.size()>0){
				mll_lv.setVisibility(View.VISIBLE);
				cAdapter.addData(objbeans);
				cAdapter.notifyDataSetChanged();
			}
			
			// The server's obj replaces jzBean as a whole, so the grid screens and requestSubmit
			// use the fresh copy.
			jzBean = JSON.parseObject(json.getString("obj"), JZFSBean.class);
		}
		// changUI runs even after a failed response and then shows whatever jzBean already holds.
		changUI();
		
	}
	
	
	/**
	 * titles and imgs are parallel arrays of eight entries; getCount uses titles.length and
	 * getView indexes both arrays, so they must keep the same length.
	 */
	public class GridViewAdapter extends BaseAdapter {
		public  String[] titles = { "余额调整", "积分调整", "修改密码", "会员挂失",
				"会员补卡", "消费明细", "充值明细", "积分明细" };
		public  int[] imgs = { R.drawable.ic_hyxq_yetz,
				R.drawable.ic_hyxq_jftz, R.drawable.ic_hyxq_xgmm,
				R.drawable.ic_hyxq_hygs, R.drawable.ic_hyxq_gsbk,
				R.drawable.ic_hyxq_xfmx, R.drawable.ic_hyxq_czmx,
				R.drawable.ic_hyxq_jfmx };

		private Context mContext;

		public GridViewAdapter(Context mContext) {
			super();
			this.mContext = mContext;
		}

		@Override
		public int getCount() {
			return titles.length;
		}

		@Override
		public Object getItem(int position) {
			// Item and id are both just the position; onItemClick switches on the position alone.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView,
				ViewGroup parent) {
			ViewHolder viewHolder = null;

			// A recycled row reuses the views cached in its tag, so inflation and findViewById
			// happen only for new rows.
			if (convertView == null) {

				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.new_grid_item_main, parent,
						false);
				viewHolder.image = (ImageView) convertView.findViewById(R.id.iv_img);
				viewHolder.title = (TextView) convertView
						.findViewById(R.id.tv_title);
				convertView.setTag(viewHolder);

			} else {

				viewHolder = (ViewHolder) convertView.getTag();
			}
			viewHolder.image.setImageResource(imgs[position]);
			viewHolder.title.setText(titles[position]);
			return convertView;
		}

		public class ViewHolder {
			public  ImageView image;
			public  TextView title;
		}
	}
	
	private void requestSubmit() {
		// Saving without a loaded record shows the failure toast and sends nothing.
		if (jzBean == null) {
			Toast.makeText(getApplication(), "操作失败，请重试", Toast.LENGTH_SHORT).show();
			return;
		}
		showProgress();
		execute(new Runnable() {

			@Override
			public void run() {
				// Every field the server takes is sent: values not edited on this screen come from
				// jzBean or are sent empty.
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("InterfaceCode", "210020110");
				map.put("VipID", Utils.getContent(jzBean.getID()));
				map.put("VipCode", Utils.getContent(jzBean.getCODE()));
				map.put("VipName", Utils.getContent(etName.getText().toString().trim()));
				map.put("MobileNo", Utils.getContent(etPhone.getText().toString().trim()));
				// Sex is read from the checked button's label: "男" sends "0" and any other label
				// sends "1", matching how changUI reads SEX.
				RadioButton rb=(RadioButton)findViewById(rg.getCheckedRadioButtonId());
				map.put("Sex", rb.getText().toString().equals("男")?"0":"1");//radiogoup
				map.put("ShopID", Utils.getContent(app.mMDInfoBean.ID));
				map.put("IDCardNo", "");//身份证号
				String brithday = mtvBrithday.getText().toString();
				// An empty birthday field sends "0", the value changUI treats as no birthday; any
				// other text goes through Utils.datefortime.
				if(brithday != null && brithday.length() >0){
					map.put("BirthDate", Utils.getContent(Long.valueOf(Utils.datefortime(brithday))));
				}else{
					map.put("BirthDate", Utils.getContent("0"));
				}
				map.put("InvalidDate", Utils.getContent(jzBean.getINVALIDDATE()));
				map.put("LevelID", Utils.getContent(levelID));
				map.put("Password", Utils.getContent(jzBean.getPASSWORD()));
				map.put("Status", Utils.getContent(jzBean.getSTATUS()));
				map.put("ShareVipID", "");
				map.put("SaleEmpID", "");
				map.put("address", "");
				map.put("EMail", "");
				map.put("Remark", "");
				map.put("PayType", "");
				// IsForever falls back to "false" when the record has no value.
				if(!TextUtils.isEmpty(jzBean.getISFOREVER())){
					map.put("IsForever", Utils.getContent(jzBean.getISFOREVER()));
				}else{
					map.put("IsForever", "false");
				}
				map.put("VipFlag", Utils.getContent(etRmark.getText().toString()));
				map.put("ExField1", "");
				map.put("ExField2", "");
				map.put("ExField3", "");
				map.put("QQ", Utils.getContent(etQQ.getText().toString().trim()));
				map.put("WeChat", Utils.getContent(etWeixin.getText().toString().trim()));
				// DepositMoney is sent as typed, without passing through Utils.getContent.
				map.put("DepositMoney", tvPrice1.getText().toString().trim());
				HttpBean bean = HttpServer.getInstance().getDt(map);
				// The network call has finished at this point; getDelSubmit switches back to the
				// UI thread before touching views.
				getDelSubmit(bean);

			}
		});

	}
	private void getDelSubmit(final HttpBean bean) {
		Log.e("fbr", bean.toString());
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// A save counts as successful only when bean.success is set and the content holds
				// a VipID key with no value equal to "null"; a successful response without VipID
				// shows no toast.
				if (bean.success) {
					String content = bean.content;
					JSONObject obj = JSON.parseObject(content);
					if(obj.containsKey("VipID")){
						// containsValue checks every value in the object for the string "null",
						// not just VipID.
						if(obj.containsValue("null")){
							Toast.makeText(getApplication(), "操作失败，请重试", Toast.LENGTH_SHORT).show();
						}else{
							Toast.makeText(getApplication(), "保存成功", Toast.LENGTH_SHORT).show();
							//修改了会员折扣后， 更改会员项目折扣方式
							// The discount rate is updated only when a discount was picked on this
							// screen.
							if(discountTypeBean!= null){
								app.companyConfig.setDISCOUNTTYPENAME(discountTypeBean.getNAME());
								app.companyConfig.setDISCOUNTTYPERATE(Float.parseFloat(discountTypeBean.getRATE()));
							}
							
							// The screen closes only after a successful save; on failure it stays
							// open so the edits are kept.
							finish();
						}
					}

				}else{
					Toast.makeText(getApplication(), "操作失败，请重试", Toast.LENGTH_SHORT).show();
				}
				// hideProgress runs on every path, which ends the progress shown by requestSubmit.
				hideProgress();
			}
		});
	}
	
	@Override
	void handlerMessage(Message msg) {
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registerReceiver call in initBroadcastReceiver.
		unregisterReceiver(broadcastReceiver);
	}

}
