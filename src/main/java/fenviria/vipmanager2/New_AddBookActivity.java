/*
 * Screen for creating a booking, either for a member passed in from the previous list or with no
 * member. onCreate reads the "beans" and "type" extras, binds the views, then requestData1 fetches
 * the member's details on a worker thread, and responseData1 parses them into jzBean and list for
 * changUI to display. The project and the employee come back through onActivityResult, and the
 * time comes back through the TimePickerDialog callback positiveListener. Save runs checkData and
 * then requestData2, whose result returns through handlerMessage as an ADDBOOK message to
 * responseData2.
 */
package fenviria.vipmanager2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

import fenviria.vipmanager.R;
import fenviria.vipmanager.bean.HttpBean;
import fenviria.vipmanager.data.HttpServer;
import fenviria.vipmanager.widget.Tab;
import fenviria.vipmanager2.adapter.newadapter.HYCZDetailsAdapter;
import fenviria.vipmanager2.bean.dianpu.BookProjectBean;
import fenviria.vipmanager2.bean.dianpu.EmployeeBean;
import fenviria.vipmanager2.bean.dianpu.HYListbean;
import fenviria.vipmanager2.bean.dianpu.JZFSBean;
import fenviria.vipmanager2.bean.dianpu.ObjCount;
import fenviria.vipmanager2.bean.dianpu.ObjTime;
import fenviria.vipmanager2.utils.DateUtil;
import fenviria.vipmanager2.utils.NotifyData;
import fenviria.vipmanager2.utils.TimePickerDialog;
import fenviria.vipmanager2.utils.Utils;
import fenviria.vipmanager2.widget.MyListView1;

/**
 * Function: 添加预约界面
 */

@SuppressWarnings({ "rawtypes", "unchecked" })
public class New_AddBookActivity extends BaseActivity implements View.OnClickListener,
		TimePickerDialog.TimePickerDialogInterface {
	// Message code that handlerMessage uses to route the booking-save result to responseData2.
	private static final int ADDBOOK = 3333;
	// Request codes that onActivityResult matches to tell a project-picker result from an
	// employee-picker result.
	private static final int BOOKPROJECT = 1111;
	private static final int BOOKEMPLOYEE = 2222;
	private HYListbean hyListbean;// 上个list传过来的数据
	private JZFSBean jzBean; // 用来记录会员信息
	private BookProjectBean project;
	private EmployeeBean employee;
	private TimePickerDialog mTimePickerDialog;
	// Set only when an employee is picked, and sent as Serviceempid, so it stays null if no
	// employee was chosen.
	private String empId;
	private ArrayList<ObjCount> objCounts;
	private ArrayList<ObjTime> objTimes;
	// Holds objTimes followed by objCounts for the detail list adapter, and is cleared on each
	// member response.
	private ArrayList<Object> list = new ArrayList<Object>();
	private Tab mTab;
	private ScrollView mSv;
	private LinearLayout mLl_Card;
	private ImageView mIcon;
	private TextView mTv1;
	private TextView mTv_hytype;
	private TextView mTv3;
	private TextView mTv22;
	private TextView mTv4;
	private TextView mTv5;
	private ImageView mImg_pay_phone;
	private ImageView mImg_detail;
	private TextView mTv_jf;
	private TextView mTv_yu_er;
	private TextView mTv_youhui;
	private MyListView1 mLv;
	private LinearLayout mLl_Project;
	private TextView mTvProject;
	private ImageView mIv_img;
	private LinearLayout mLl_Time;
	private TextView mTvTime;
	private ImageView mIv_img1;
	private TextView mTvNum1;
	private EditText mEtNum;
	private TextView mTvTotalPrice;
	private LinearLayout mLl_Employee;
	private TextView mTvEmployee;
	private ImageView mIv_img2;
	private EditText mEtName;
	private EditText mEtPhone;
	private EditText mEtRemark;
	private Button btnSave;// 保存
	private LinearLayout ll_lv; // 购买项目view
	// 0 hides the member card and purchase list, and 1 shows them; any other value leaves the
	// layout's own visibility.
	private int type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_activity_add_book);
		// Null when the previous screen opens this one with type 0, in which case requestData1
		// sends an empty ID.
		hyListbean = (HYListbean) getIntent().getSerializableExtra("beans");
		type = getIntent().getIntExtra("type", 0);
		findViewById(R.id.btn_left).setOnClickListener(this);
		bindViews();
		initView();
		requestData1();
	}

	private void initView() {
		// With type 0 the purchase list starts hidden, but responseData1 may show it again if the
		// server returns entries.
		if (type == 0) {
			mLl_Card.setVisibility(View.GONE);
			ll_lv.setVisibility(View.GONE);
		} else if (type == 1) {
			mLl_Card.setVisibility(View.VISIBLE);
			ll_lv.setVisibility(View.VISIBLE);
		}
	}

	private void bindViews() {
		mTab = (Tab) findViewById(R.id.tab);
		mSv = (ScrollView) findViewById(R.id.sv);
		mLl_Card = (LinearLayout) findViewById(R.id.ll_Card);
		mIcon = (ImageView) findViewById(R.id.icon);
		mTv1 = (TextView) findViewById(R.id.tv1);
		mTv_hytype = (TextView) findViewById(R.id.tv_hytype);
		mTv3 = (TextView) findViewById(R.id.tv3);
		mTv22 = (TextView) findViewById(R.id.tv22);
		mTv4 = (TextView) findViewById(R.id.tv4);
		mTv5 = (TextView) findViewById(R.id.tv5);
		mImg_pay_phone = (ImageView) findViewById(R.id.img_pay_phone);
		mImg_detail = (ImageView) findViewById(R.id.img_detail);
		mTv_jf = (TextView) findViewById(R.id.tvIntegral);
		mTv_yu_er = (TextView) findViewById(R.id.tvCard);
		mTv_youhui = (TextView) findViewById(R.id.tv_youhui);
		mLv = (MyListView1) findViewById(R.id.lv);
		mLl_Project = (LinearLayout) findViewById(R.id.ll_Project);
		mTvProject = (TextView) findViewById(R.id.tvProject);
		mIv_img = (ImageView) findViewById(R.id.iv_img);
		mLl_Time = (LinearLayout) findViewById(R.id.ll_Time);
		ll_lv = (LinearLayout) findViewById(R.id.ll_lv);
		mTvTime = (TextView) findViewById(R.id.tvTime);
		mIv_img1 = (ImageView) findViewById(R.id.iv_img1);
		mTvNum1 = (TextView) findViewById(R.id.tvNum1);
		mEtNum = (EditText) findViewById(R.id.etNum);
		mTvTotalPrice = (TextView) findViewById(R.id.tvTotalPrice);
		mLl_Employee = (LinearLayout) findViewById(R.id.ll_Employee);
		mTvEmployee = (TextView) findViewById(R.id.tvEmployee);
		mIv_img2 = (ImageView) findViewById(R.id.iv_img2);
		mEtName = (EditText) findViewById(R.id.etName);
		mEtPhone = (EditText) findViewById(R.id.etPhone);
		mEtRemark = (EditText) findViewById(R.id.etRemark);
		btnSave = (Button) findViewById(R.id.bt_save);
		mLl_Project.setOnClickListener(this);
		mLl_Employee.setOnClickListener(this);
		mLl_Time.setOnClickListener(this);
		btnSave.setOnClickListener(this);
		findViewById(R.id.img_pay_phone).setOnClickListener(this);
		findViewById(R.id.img_detail).setOnClickListener(this);
		// Recomputes the total on every edit of the quantity field.
		mEtNum.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			}

			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			}

			public void afterTextChanged(Editable arg0) {
				changePrice();
			}
		});
	}

	// Total is price times quantity, where an empty quantity counts as 0 and no chosen project
	// gives a price of "0"; for example, PRICE "25.5" and quantity "3" show 76.5.
	private void changePrice() {
		float num = 0;
		String numStr = mEtNum.getText().toString().trim();
		if (!TextUtils.isEmpty(numStr)) {
			num = Float.parseFloat(numStr);
		}
		float price = 0;
		String priceStr = "0";
		if (this.project != null) {
			priceStr = this.project.getPRICE();
		}
		// An empty PRICE from the project also leaves the price at 0.
		if (!TextUtils.isEmpty(priceStr)) {
			price = Float.parseFloat(priceStr);
		}
		mTvTotalPrice.setText("合计金额：" + String.valueOf(price * num));
	}

	@Override
	public void onClick(View v) {
		// Shared by the cases that launch another screen; the detail case builds its own.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.btn_left:
			finish();
			break;
		case R.id.ll_Project:
			intent.setClass(getApplicationContext(), New_BookProjectsActivity.class);
			startActivityForResult(intent, BOOKPROJECT);
			break;
		case R.id.ll_Time:// 时间
			chooseTime();
			break;
		case R.id.ll_Employee:// 预约员工
			intent.setClass(getApplicationContext(), New_YGFileActivity.class);
			// The employee list is opened with type 0.
			intent.putExtra("type", 0);
			startActivityForResult(intent, BOOKEMPLOYEE);
			break;
		case R.id.bt_save:// 保存预约信息
			checkData();
			break;
		case R.id.img_pay_phone:
			// Dials only once a member has loaded and has a mobile number.
			if (jzBean != null && !TextUtils.isEmpty(jzBean.getMOBILENO())) {
				Utils.call(this, jzBean.getMOBILENO());
			}
			break;
		case R.id.img_detail:
			Intent it = new Intent(this, New_HYdetailActivity.class);
			// jzBean and objCounts stay null until a member response succeeds, so they are sent as
			// null before then.
			it.putExtra("jzBean", jzBean);
			it.putExtra("objCounts", objCounts);
			startActivity(it);
			break;
		default:
			break;
		}
	}

	private void chooseTime() {
		mTimePickerDialog = new TimePickerDialog(this);
		mTimePickerDialog.showDateAndTimePickerDialog();
	}

	// Checks the fields in order and toasts only the first failure; requestData2 runs only when
	// all of them pass. The project and time are checked through their TextViews because the
	// picker callbacks are what fill them in. The quantity must parse as an integer above 0, so
	// "0" fails and "2" passes.
	private void checkData() {
		if (TextUtils.isEmpty(mTvProject.getText().toString().trim())) {
			showToast("请选择预约项目");
		} else if (TextUtils.isEmpty(mTvTime.getText().toString().trim())) {
			showToast("请选择预约时间");
		} else if (TextUtils.isEmpty(mEtNum.getText().toString().trim())
				|| Integer.parseInt(mEtNum.getText().toString().trim()) <= 0) {
			showToast("次数不能小于0");
		} else if (TextUtils.isEmpty(mEtName.getText().toString().trim())) {
			showToast("请输入姓名");
		} else if (TextUtils.isEmpty(mEtPhone.getText().toString().trim())) {
			showToast("请输入手机号码");
		} else {
			requestData2();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// data is null when a picker closes without a result, and then nothing changes.
		if (data != null) {
			final StringBuilder sb = new StringBuilder();
			// Shows the project as name, comma, price and "元", for example "Name,25.5元", then
			// recomputes the total with the new price.
			if (requestCode == BOOKPROJECT && resultCode == Activity.RESULT_OK) {
				project = (BookProjectBean) data.getSerializableExtra("project");
				sb.append(project.getGOODSNAME());
				sb.append(",");
				sb.append(project.getPRICE() + "元");
				mTvProject.setText(sb);
				changePrice();
			} else if (requestCode == BOOKEMPLOYEE && resultCode == Activity.RESULT_OK) {
				employee = (EmployeeBean) data.getSerializableExtra("employee");
				// Kept so that requestData2 can send it as Serviceempid.
				empId = employee.getID();
				mTvEmployee.setText(employee.getNAME());
			}
		}
	}

	// Shows progress, then sends the member ID (or "" when there is none) with empty obj, objCount
	// and objTime fields on a worker thread. The result is posted back with postMessage for
	// responseData1.
	@Override
	void requestData1() {
		showProgress();
		execute(new Runnable() {
			@Override
			public void run() {
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("InterfaceCode", "210020104_2");
				map.put("ID", hyListbean == null ? "" : hyListbean.getID());
				map.put("obj", "");
				map.put("objCount", "");
				map.put("objTime", "");
				HttpBean bean = HttpServer.getInstance().getDt(map);
				postMessage(bean);
			}
		});
	}

	@Override
	void responseData1(HttpBean bean) {
		Log.e("AddBook", bean.toString());
		if (bean.success) {
			String content = bean.content;
			JSONObject json = JSONObject.parseObject(content);
			String obj = json.getString("obj");
			jzBean = JSON.parseObject(obj, JZFSBean.class);
			objTimes = (ArrayList<ObjTime>) JSON.parseArray(json.getString("objTime"), ObjTime.class);
			objCounts = (ArrayList<ObjCount>) JSON.parseArray(json.getString("objCount"), ObjCount.class);
			// Cleared first so that a repeated response does not duplicate entries.
			list.clear();
			if (objTimes != null && objTimes.size() > 0) {
				list.addAll(objTimes);
			}
			if (objCounts != null && objCounts.size() > 0) {
				list.addAll(objCounts);
			}
			if (list.size() > 0) {
				ll_lv.setVisibility(View.VISIBLE);
			} else {
				ll_lv.setVisibility(View.GONE);
			}
		}
		changUI();
	}

	// Builds the booking request on a worker thread and posts the result as an ADDBOOK message.
	// BillId comes from the chosen project, which onActivityResult sets together with the project
	// text that checkData requires. VipId is empty when no member was loaded.
	private void requestData2() {
		showProgress();
		execute(new Runnable() {
			public void run() {
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("InterfaceCode", "210020406");
				map.put("BillId", project.getBILLID());
				map.put("VipId", jzBean != null && jzBean.getID() != null ? jzBean.getID() : "");
				map.put("Name", mEtName.getText().toString().trim());
				map.put("PhoneNo", mEtPhone.getText().toString().trim());
				// Parses the "year-month-day hour:minute" text written by positiveListener into a
				// date, and sends it as a millisecond string.
				map.put("Servicetime", DateUtil.getMothDateFromString(mTvTime.getText().toString()).getTime() + "");
				map.put("Qty", mEtNum.getText().toString().trim());
				map.put("Serviceempid", empId);
				map.put("Remark", mEtRemark.getText().toString().trim());
				map.put("ShopId", app.mMDInfoBean.ID);
				HttpBean bean = HttpServer.getInstance().getDt(map);
				postMessage(bean, ADDBOOK);
			}
		});
	}

	// On success, shows a toast, refreshes the booking management screen through app, and closes.
	// On failure it only hides progress, so the form stays open for another try.
	private void responseData2(HttpBean bean) {
		hideProgress();
		Log.i("fbr", bean.toString());
		if (bean.success) {
			showToast("预约成功");
			// The activity found by name is cast to NotifyData for the refresh call.
			Activity activity = app.getActivityByName(New_BookingManagement.class.getName());
			app.goActivityByNameAndRefresh(New_BookingManagement.class.getName(), (NotifyData) activity);
			finish();
		}
	}

	// Fills the member card from jzBean and prefills the name and phone fields. It sets a new
	// adapter only when list has entries, and hides progress last.
	private void changUI() {
		if (jzBean != null) {
			mTv1.setText(Utils.getContent(jzBean.getNAME()));
			mTv_hytype.setText("NO:" + Utils.getContent(jzBean.getCODE()));
			mTv3.setText(Utils.getContent(jzBean.getMOBILENO()));
			mTv4.setText(Utils.getContent(jzBean.getPAYCOUNT()));
			mTv5.setText(Utils.getContent(jzBean.getVIPFLAG()));
			ImageLoader.getInstance().displayImage(jzBean.getIMAGEURL(), mIcon, Utils.getOptions());
			mTv_jf.setText(Utils.getContent(jzBean.getINTEGRAL()));
			mTv_yu_er.setText(Utils.getContent(jzBean.getMONEY()));
			mTv_youhui.setText(Utils.getContent(jzBean.getCOUPONNUM()));
			// Prefilled so that checkData's name and phone checks pass for a loaded member.
			mEtName.setText(Utils.getContent(jzBean.getNAME()));
			mEtPhone.setText(Utils.getContent(jzBean.getMOBILENO()));
		}
		// When the list is empty, the earlier adapter, if any, stays in place.
		if (list != null && list.size() > 0) {
			HYCZDetailsAdapter adapter = new HYCZDetailsAdapter(this);
			adapter.addData(list);
			mLv.setAdapter(adapter);
		}
		hideProgress();
	}

	@Override
	void handlerMessage(Message msg) {
		switch (msg.what) {
		case ADDBOOK:
			responseData2((HttpBean) msg.obj);
			break;
		}
	}

	@Override
	public void positiveListener() {
		mTvTime.setText(mTimePickerDialog.getYear() + "-" + mTimePickerDialog.getMonth() + "-"
				+ mTimePickerDialog.getDay() + " " + mTimePickerDialog.getHour() + ":"
				+ mTimePickerDialog.getMinute());
	}

	@Override
	public void negativeListener() {

	}
}
