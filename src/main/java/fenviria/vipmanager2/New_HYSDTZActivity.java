/*
 * Edits the end date of one time item (ObjTime) belonging to the person in the JZFSBean; both
 * beans come from the intent. initView fills the card header, the item's name and period, and the
 * current end date, and shows only the ll_sd section. Tapping the end-date row opens a
 * DatePickerDialog that getDate seeds from INVALIDDATE, and the chosen date is written back into
 * tvEndDate. requestData1 turns that text into a long with DateUtil and sends it with the goods
 * id, remark and SMS flag. When the reply parses into a bill, responseData1 broadcasts, sets
 * RESULT_OK and finishes.
 */
package fenviria.vipmanager2;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;

import fenviria.vipmanager.R;
import fenviria.vipmanager.bean.HttpBean;
import fenviria.vipmanager.data.HttpServer;
import fenviria.vipmanager.widget.Tab;
import fenviria.vipmanager2.bean.dianpu.BillBean;
import fenviria.vipmanager2.bean.dianpu.JZFSBean;
import fenviria.vipmanager2.bean.dianpu.ObjTime;
import fenviria.vipmanager2.utils.DateUtil;
import fenviria.vipmanager2.utils.Utils;

public class New_HYSDTZActivity extends BaseActivity {
	/**
	 * handlerMessage matches this code but does nothing for it.
	 */
	private static final int LISTBEAN = 1235;
	/**
	 * getDate fills these just before each dialog opens; month is zero-based, as Calendar.MONTH
	 * returns it and as DatePickerDialog takes it.
	 */
	private int year, month, day;
	private Tab tab;

	private LinearLayout mllPostCard;
	private ImageView icon;
	private TextView mTv1, mTv3, mTv4, mTv5,mTv_hytype;
	private TextView tv_money;
	private TextView tv_jf;
	private TextView tv_youhui;

	private CheckBox cbsmg;
	private JZFSBean jzBean;
	private BillBean bill;
	private String shopid, id, endTime, goodsid, instruction;
	private EditText etInstruction;
	private Button btSave;
	private ObjTime objTime;
	private TextView tvDate, tvEndDate;
	private LinearLayout ll_endDate;
	
	private TextView tvBeginYC, tvEndYC;
	private LinearLayout ll_yc,ll_sd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_activity_hydetail_update2);
		initData();
		initView();
	}

	private void initData() {
		Intent intent = getIntent();
		if (intent != null) {
			jzBean = (JZFSBean) intent.getSerializableExtra("JZFSBean");
			// The shop id goes through Utils.getContent here, while the points screen uses it as
			// it is.
			shopid = Utils.getContent(app.mMDInfoBean.ID);
			id = jzBean.getID();
			objTime = (ObjTime) intent.getSerializableExtra("ObjTime");
			// The item's goods id is kept to be sent as GoodsId when saving.
			goodsid = objTime.getGOODSID();
		}

	}

	private void initView() {
		tab = (Tab) findViewById(R.id.tab);
		tab.setBtnRightVisible(View.INVISIBLE);
		tab.setTitle("有效时段调整");

		// 会员卡
		mllPostCard = (LinearLayout) findViewById(R.id.postcard);
		ll_yc = (LinearLayout) findViewById(R.id.ll_yc);
		ll_sd = (LinearLayout) findViewById(R.id.ll_sd);
		ll_endDate = (LinearLayout) findViewById(R.id.ll_endDate);
		ll_endDate.setOnClickListener(this);
		mTv1 = (TextView) findViewById(R.id.tv1);
		mTv_hytype = (TextView) findViewById(R.id.tv_hytype);
		mTv3 = (TextView) findViewById(R.id.tv3);
		mTv4 = (TextView) findViewById(R.id.tv4);
		mTv5 = (TextView) findViewById(R.id.tv5);
		icon = (ImageView) findViewById(R.id.icon);
		tv_money = (TextView) findViewById(R.id.tvCard);
		tv_youhui = (TextView) findViewById(R.id.tv_youhui);
		tv_jf = (TextView) findViewById(R.id.tvIntegral);
		cbsmg = (CheckBox) findViewById(R.id.check_msg);

		tvDate = (TextView) findViewById(R.id.tvDate);
		tvEndDate = (TextView) findViewById(R.id.tvEndDate);
		etInstruction = (EditText) findViewById(R.id.etInstruction);
		btSave = (Button) findViewById(R.id.bt_save);
		btSave.setOnClickListener(this);

		if (jzBean != null) {
			String sex = "";
			if (jzBean.getSEX() == 0) {
				sex = "(男)";
			} else {
				sex = "(女)";
			}
			mTv1.setText(Utils.getContent(jzBean.getNAME()) + " " + sex);
			mTv_hytype.setText("NO:"+Utils.getContent(jzBean.getCODE()));
			mTv3.setText(Utils.getContent(jzBean.getMOBILENO()));
			mTv4.setText(Utils.getContent(jzBean.getPAYCOUNT()) + "次");
			if (jzBean.getVIPFLAG() != null && jzBean.getVIPFLAG().length() > 0) {
				mTv5.setText(Utils.getContent(jzBean.getVIPFLAG()));
			} else {
				mTv5.setVisibility(View.GONE);
			}
			tv_money.setText(Utils.getContent(jzBean.getMONEY()));
			tv_jf.setText(Utils.getContent(jzBean.getINTEGRAL()));
			ImageLoader.getInstance().displayImage(jzBean.getIMAGEURL(), icon,
					Utils.getOptions());
			tv_youhui.setText(Utils.getContent(jzBean.getCOUPONNUM()));
		}
		if (objTime != null) {
			tvDate.setText("有效时段");
			// The label ends up as name, ":", begin date, "至", end date, built by appending onto
			// the name.
			tvDate.setText(Utils.getContent(objTime.getGOODSNAME()));
			tvDate.append(":");
			tvDate.append(Utils.getContent(objTime.getBEGINDATE()));
			tvDate.append("至");
			tvDate.append(Utils.getContent(objTime.getINVALIDDATE()));
			// tvEndDate starts at the current end date, and requestData1 reads this text, so
			// saving without picking a date sends the existing end date.
			tvEndDate.setText(Utils.getContent(objTime.getINVALIDDATE()));
		}

		// The layout holds both sections; only the time-period section ll_sd stays visible here.
		ll_yc.setVisibility(View.GONE);
		ll_sd.setVisibility(View.GONE);
		ll_sd.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_save:
			requestData1();
			break;
		case R.id.ll_endDate:
			showDateDialog();
			break;
		case R.id.btn_left:
			finish();
			break;
		default:
			break;
		}
	}

	private void showDateDialog() {
		// getDate must run first so that the dialog opens on the item's current end date.
		getDate();
		DatePickerDialog datePickerDialog = new DatePickerDialog(this,
				DatePickerDialog.THEME_HOLO_LIGHT,
				new DatePickerDialog.OnDateSetListener() {

					@Override
					public void onDateSet(DatePicker view, int year,
							int month, int day) {
						// month is zero-based, so 1 is added, and parts are not padded: month
						// index 2 with day 7 gives "...-3-7".
						tvEndDate.setText(year + "-" + (month + 1) + "-" + day);
					}
				}, year, month, day);
		datePickerDialog.show();

	}

	private void getDate() {
		// INVALIDDATE is expected in yyyy-MM-dd form.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Date date = null;
		try {
			date = sdf.parse(objTime.getINVALIDDATE());
		} catch (ParseException e) {
			e.printStackTrace();
		}
		GregorianCalendar gc = new GregorianCalendar();
		gc.setTime(date);
		year = gc.get(GregorianCalendar.YEAR);
		month = gc.get(GregorianCalendar.MONTH);
		day = gc.get(GregorianCalendar.DAY_OF_MONTH);
	}

	@Override
	void requestData1() {
		// An empty end-date field sends 0 as EndDate.
		long t = 0l;
		endTime = tvEndDate.getText().toString().trim();
		if (!TextUtils.isEmpty(endTime)) {
			t = DateUtil.getLongFromString(endTime);
		}

		instruction = etInstruction.getText().toString().trim();
		// Copied into a final local so that the runnable can use it.
		final long endDate = t;
		
		execute(new Runnable() {
			@Override
			public void run() {
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("InterfaceCode", "210020123");
				map.put("ShopId", shopid);
				map.put("VipId", id);
				map.put("GoodsId", Utils.getContent(goodsid));
				// The long is sent as its decimal text.
				map.put("EndDate", ""+endDate);
				map.put("Remark", instruction);
				map.put("IsSms", cbsmg.isChecked() ? "1" : "0");
				HttpBean bean = HttpServer.getInstance().getDt(map);
				// The reply is posted without a message code, the same way the points screen posts
				// its save reply.
				postMessage(bean);
			}
		});
	}

	/**
	 * 保存信息
	 */
	@Override
	void responseData1(HttpBean bean) {
		Log.e("fbr", bean.toString());
		// An unsuccessful reply shows nothing; a reply that fails to parse into a BillBean shows
		// the failure toast.
		if (bean.success) {
			String content = bean.content;
			bill = JSON.parseObject(content, BillBean.class);
			if (bill != null) {
				showToast("保存成功");
				Intent intent = new Intent(
						"andr.members2.New_HYdetailActivity.class");
				sendBroadcast(intent);
				// The points screen started this one with the OBJTIME request code, so it receives
				// RESULT_OK on a successful save.
				setResult(RESULT_OK);
				finish();
			} else {
				showToast("保存失败");
			}
		}
	}

	@Override
	void handlerMessage(Message msg) {
		// Only LISTBEAN is matched, and no work is done for it.
		switch (msg.what) {
		case LISTBEAN:
			break;
		}
	}
}
