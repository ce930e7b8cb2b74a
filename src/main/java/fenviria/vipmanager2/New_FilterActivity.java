/*
 * Shows only the filter rows a report uses, prefills them from the incoming FilterBean, and
 * returns the edited bean. Dates are typed in through a date dialog; shop, pay mode, member flag
 * and project are picked on chooser screens. Chooser picks are written into fBean as soon as they
 * arrive, except the flag, which only goes into its text field. Dates, member text, flag text,
 * goods text and bill types are copied into fBean only in sure(). Leaving through btn_left sets no
 * result, so the report keeps the filter it already had.
 */
package fenviria.vipmanager2;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import fenviria.vipmanager.R;
import fenviria.vipmanager.bean.HttpBean;
import fenviria.vipmanager.widget.Tab;
import fenviria.vipmanager2.bean.baobiao.ConsumTypeBean;
import fenviria.vipmanager2.bean.baobiao.FilterBean;
import fenviria.vipmanager2.bean.baobiao.VipFlagBean;
import fenviria.vipmanager2.bean.dianpu.ChoosePayModeBean;
import fenviria.vipmanager2.bean.dianpu.GoodsCZBean;
import fenviria.vipmanager2.bean.dianpu.MDInfoBean;
import fenviria.vipmanager2.utils.DateUtil;
import fenviria.vipmanager2.utils.Utils;

/**
 * 筛选: fills a FilterBean for a report. "position" is the report's place in the report menu
 * (1 会员充值统计 … 11 有效时段统计; the staff report passes 5) and decides which rows are shown.
 * "fBean" comes in when the report already has a filter, and goes back with RESULT_OK.
 */
public class New_FilterActivity extends BaseActivity {
	/**
	 * Each chooser has its own request code, so onActivityResult can tell which one answered. The
	 * four codes must stay distinct.
	 */
	private static final int CHOOSE_SHOP = 3311;
	private static final int CHOOSE_PAY = 3312;
	private static final int CHOOSE_FLAG = 3313;
	private static final int CHOOSE_PROJECT = 3314;
	/** 消费类型: the bill type number of each check box (快速消费, 商品消费, 计次消费, 计时消费, 积分兑换). */
	private static final String[] CTYPE_NUMS = { "1", "2", "3", "4", "5" };

	private Tab mTab;
	private TextView tvBeginDate, tvEndDate, tvShop, tvFlag, tvPayType, tvProject;
	private EditText etVip, etGoods;
	/**
	 * Box i stands for bill type CTYPE_NUMS[i].
	 */
	private CheckBox[] cbTypes;
	private Button btnSure;
	/**
	 * Defaults to 0 when the extra is missing. Every visibility flag below is false for 0, so all
	 * optional rows are hidden.
	 */
	private int position;
	/**
	 * Never null after onCreate. The incoming bean is edited in place and sent back.
	 */
	private FilterBean fBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_activity_filter);
		position = getIntent().getIntExtra("position", 0);
		fBean = (FilterBean) getIntent().getSerializableExtra("fBean");
		if (fBean == null) {
			fBean = new FilterBean();
		}
		initView();
	}

	private void initView() {
		mTab = (Tab) findViewById(R.id.tab);
		mTab.setTitle("筛选");
		mTab.setBtnRightVisible(View.INVISIBLE);
		tvBeginDate = (TextView) findViewById(R.id.tv_begin_date);
		tvEndDate = (TextView) findViewById(R.id.tv_end_date);
		tvShop = (TextView) findViewById(R.id.tv_shop);
		tvFlag = (TextView) findViewById(R.id.tv_flag);
		tvPayType = (TextView) findViewById(R.id.tv_paytype);
		tvProject = (TextView) findViewById(R.id.tv_project);
		etVip = (EditText) findViewById(R.id.et_vip);
		etGoods = (EditText) findViewById(R.id.et_goods);
		// This order must match CTYPE_NUMS.
		cbTypes = new CheckBox[] { (CheckBox) findViewById(R.id.cb_type1),
				(CheckBox) findViewById(R.id.cb_type2),
				(CheckBox) findViewById(R.id.cb_type3),
				(CheckBox) findViewById(R.id.cb_type4),
				(CheckBox) findViewById(R.id.cb_type5) };
		btnSure = (Button) findViewById(R.id.btn_sure);

		tvBeginDate.setOnClickListener(this);
		tvEndDate.setOnClickListener(this);
		findViewById(R.id.ll_shop).setOnClickListener(this);
		findViewById(R.id.ll_flag).setOnClickListener(this);
		findViewById(R.id.ll_paytype).setOnClickListener(this);
		findViewById(R.id.ll_project).setOnClickListener(this);
		btnSure.setOnClickListener(this);

		// Rows by report: dates for the period reports, member search where the report sends a
		// VipCode, flag and project for the member-count reports, pay account and bill types for
		// 消费结账统计, goods codes for 商品销售分析.
		boolean dates = position >= 1 && position <= 8;
		// For example, position 5 shows only the date row, and position 9 shows member search and
		// flag but no dates.
		boolean vip = position == 1 || position == 2 || position == 3 || position == 4
				|| position >= 9;
		boolean flag = position >= 9;
		boolean project = position == 10 || position == 11;
		setVisible(R.id.ll_date, dates);
		setVisible(R.id.ll_vip, vip);
		setVisible(R.id.ll_flag, flag);
		setVisible(R.id.ll_paytype, position == 2);
		setVisible(R.id.ll_ctype, position == 2);
		setVisible(R.id.ll_goods, position == 6);
		setVisible(R.id.ll_project, project);

		String today = DateUtil.getStringFromDate(new Date(), "yyyy-MM-dd");
		// A missing date shows today in yyyy-MM-dd. MyDateListener2 writes the same format, and
		// showDateDialog parses it back.
		tvBeginDate.setText(fBean.getBeginDate() == null ? today : fBean.getBeginDate());
		tvEndDate.setText(fBean.getEndDate() == null ? today : fBean.getEndDate());
		if (fBean.getShopId() != null) {
			tvShop.setText(Utils.getContent(fBean.getShopId().getSHOPNAME()));
		}
		etVip.setText(Utils.getContent(fBean.getVipCode()));
		tvFlag.setText(Utils.getContent(fBean.getVipFlag()));
		if (fBean.getPayType() != null) {
			tvPayType.setText(Utils.getContent(fBean.getPayType().getNAME()));
		}
		if (fBean.getcType() != null) {
			// Each stored bill type checks its matching box; a number that is not in CTYPE_NUMS
			// checks nothing.
			for (ConsumTypeBean c : fBean.getcType()) {
				for (int i = 0; i < CTYPE_NUMS.length; i++) {
					if (CTYPE_NUMS[i].equals(c.getNum())) {
						cbTypes[i].setChecked(true);
					}
				}
			}
		}
		etGoods.setText(Utils.getContent(fBean.getGoodsAndFW()));
		if (fBean.getCzBean() != null) {
			tvProject.setText(Utils.getContent(fBean.getCzBean().getNAME()));
		}
	}

	private void setVisible(int id, boolean visible) {
		findViewById(id).setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.btn_left:
			finish();
			break;
		case R.id.tv_begin_date:
			showDateDialog(tvBeginDate);
			break;
		case R.id.tv_end_date:
			showDateDialog(tvEndDate);
			break;
		case R.id.ll_shop:
			intent = new Intent(this, New_MDInfoActivity.class);
			// The shop list gets isChose set to true, and the picked shop comes back under
			// "MDInfoBean".
			intent.putExtra("isChose", true);
			startActivityForResult(intent, CHOOSE_SHOP);
			break;
		case R.id.ll_flag:
			startActivityForResult(new Intent(this, New_ChooseVipFlagActivity.class), CHOOSE_FLAG);
			break;
		case R.id.ll_paytype:
			startActivityForResult(new Intent(this, New_ChoosePayModeActivity.class), CHOOSE_PAY);
			break;
		case R.id.ll_project:
			intent = new Intent(this, New_CZProjectsActivity.class);
			// The project chooser gets intRage 1 and answers under "project".
			intent.putExtra("intRage", 1);
			startActivityForResult(intent, CHOOSE_PROJECT);
			break;
		case R.id.btn_sure:
			sure();
			break;
		default:
			break;
		}
	}

	private void showDateDialog(final TextView tv) {
		Calendar c = Calendar.getInstance();
		// The dialog opens on the field's current date; if parsing gives null, it opens on today.
		Date d = DateUtil.getDateFromString1(tv.getText().toString());
		if (d != null) {
			c.setTime(d);
		}
		new DatePickerDialog(this, new MyDateListener2(tv), c.get(Calendar.YEAR),
				c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
	}

	private void sure() {
		// When the date row is hidden, the dates already in fBean are left unchanged.
		if (findViewById(R.id.ll_date).getVisibility() == View.VISIBLE) {
			fBean.setBeginDate(tvBeginDate.getText().toString());
			fBean.setEndDate(tvEndDate.getText().toString());
		}
		// Reports read the member search as VipCode (消费结账统计) or as VipFilter (the others).
		String vip = etVip.getText().toString().trim();
		fBean.setVipCode(vip);
		fBean.setVipFilter(vip);
		fBean.setVipFlag(tvFlag.getText().toString().trim());
		// The list is rebuilt from the boxes on every confirm, so with nothing checked it is
		// empty, not null. When the row is hidden, prefilled checks still count.
		List<ConsumTypeBean> types = new ArrayList<ConsumTypeBean>();
		for (int i = 0; i < cbTypes.length; i++) {
			if (cbTypes[i].isChecked()) {
				ConsumTypeBean c = new ConsumTypeBean();
				c.setNum(CTYPE_NUMS[i]);
				types.add(c);
			}
		}
		fBean.setcType(types);
		fBean.setGoodsAndFW(etGoods.getText().toString().trim());
		Intent data = new Intent();
		data.putExtra("fBean", fBean);
		setResult(RESULT_OK, data);
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled chooser, or one that returns no data, leaves both the field and the bean
		// unchanged.
		if (resultCode != RESULT_OK || data == null) {
			return;
		}
		switch (requestCode) {
		case CHOOSE_SHOP:
			MDInfoBean shop = (MDInfoBean) data.getSerializableExtra("MDInfoBean");
			fBean.setShopId(shop);
			tvShop.setText(Utils.getContent(shop.getSHOPNAME()));
			break;
		case CHOOSE_PAY:
			ChoosePayModeBean mode = (ChoosePayModeBean) data.getSerializableExtra("mode");
			fBean.setPayType(mode);
			tvPayType.setText(Utils.getContent(mode.getNAME()));
			break;
		case CHOOSE_FLAG:
			VipFlagBean flag = (VipFlagBean) data.getSerializableExtra("VipFlagBean");
			// Only the text changes here; sure() copies it into fBean when the filter is
			// confirmed.
			tvFlag.setText(Utils.getContent(flag.getVIPFLAG()));
			break;
		case CHOOSE_PROJECT:
			GoodsCZBean project = (GoodsCZBean) data.getSerializableExtra("project");
			fBean.setCzBean(project);
			tvProject.setText(Utils.getContent(project.getNAME()));
			break;
		default:
			break;
		}
	}

	@Override
	void requestData1() {
	}

	@Override
	void responseData1(HttpBean bean) {
	}

	@Override
	void handlerMessage(Message msg) {
	}
}
