/*
 * Runs the checkout screen for one member, passed in as the "jzBean" extra. It shows the member
 * card and lets staff pick a payment mode, a points rate, sellers and a coupon, each chosen in
 * another activity and read back in onActivityResult. Editing the price or discount runs
 * yfjeChange, which writes the payable amount into tv_yfje; that view's watcher then calls
 * changeJF to fill in the points earned. The coupon code lives in yhqInfo, which this activity
 * shares with YHQDialog through the YHQInfo interface. requestData1 looks the code up and
 * responseData1 applies its money. checkData validates the form, then requestSubmit sends it and
 * getDelSubmit handles the reply.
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
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import fenviria.qr_codescan.qr_codescan.MipcaActivityCapture;
import fenviria.vipmanager.R;
import fenviria.vipmanager.bean.HttpBean;
import fenviria.vipmanager.data.HttpServer;
import fenviria.vipmanager.widget.Tab;
import fenviria.vipmanager2.bean.dianpu.ChoosePayModeBean;
import fenviria.vipmanager2.bean.dianpu.JFChooseBean;
import fenviria.vipmanager2.bean.dianpu.JZFSBean;
import fenviria.vipmanager2.bean.dianpu.StaffBean;
import fenviria.vipmanager2.bean.dianpu.YHQBean;
import fenviria.vipmanager2.dialog.YHQDialog;
import fenviria.vipmanager2.utils.NotifyData;
import fenviria.vipmanager2.utils.Utils;

/**
 * Implementing YHQInfo lets the coupon dialog read and write the same yhqInfo field that the
 * lookup and the submit use.
 */
public class New_CheckOutActivity extends BaseActivity implements YHQDialog.YHQInfo{
	private Tab mTab;
	/**------支付方式选择----**/
	private TextView mTvzffs;
	private LinearLayout mLl_zffs;
	/**------积分比例-----**/
	private LinearLayout mLl_jfbl;
	private TextView mTvjfbl;
	/**------导购员选择-----**/
	private LinearLayout mLl_seller;
	private TextView mTvSeller;
	/**------优惠券-----**/
	private  YHQDialog yhqDialog;
	/**
	 * Coupon switch: ticking it opens the coupon dialog, and unticking it takes the coupon's money
	 * back out of the discount through cancelYHQ. Its state at submit decides whether CouponNo
	 * carries the code.
	 */
	private CheckBox cb;
	private TextView mTv1,mTv2,mTv_hytype,mTv3,mTv4,mTv5,tv_jf,tv_yu_er,tv_youhui,
	 tv_yfje,tv_get_jf;
	private LinearLayout mLl_YHQ;
	/**
	 * ed_yhje holds the discount amount and tvPrice holds the consumption amount; both feed
	 * yfjeChange.
	 */
	private EditText ed_yhje,tvPrice,dt_remark;
	/**
	 * Coupon code currently typed, scanned or picked; sent as Code in the lookup and as CouponNo
	 * on submit.
	 */
	private String yhqInfo;
	/**
	 * Last coupon that the lookup found unused; cancelYHQ subtracts its money once and then clears
	 * it.
	 */
	private YHQBean yhBean;
	private ImageView icon;
	/**
	 * Chosen payment mode; an ID of "-199" marks balance payment and sets IsPayVipMoney to "1" on
	 * submit.
	 */
	private  ChoosePayModeBean mode;
	/**
	 * Chosen points rate; changeJF multiplies the payable amount by its RATE.
	 */
	private JFChooseBean  jfChoose;
	private JZFSBean jzBean;
	private CheckBox check_msg;
	/**
	 * Request codes for startActivityForResult; onActivityResult tells the returning pickers apart
	 * by them.
	 */
	private static final int QUICK_ZFFS = 11111;
	private static final int QUICK_JFBL = 11113;
	private static final int QUICK_SELLER = 11112;
	private static final int QUICK_YOUHUI = 11114;
	/**
	 * Selected staff, null until the staff picker first returns; it is passed back to the picker
	 * so it can start from the earlier choice.
	 */
	private List<StaffBean> beans;
	private String project;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_activity_checkout_base2);
		bindView();
		initView();
		setListener();
		// The later Float.parseFloat needs MONEY, the member's balance, to hold a number.
		jzBean = (JZFSBean) getIntent().getSerializableExtra("jzBean");
		float money = Float.parseFloat(jzBean.getMONEY());
		mode = new ChoosePayModeBean(); 
		// With a zero balance the company default pay type is used, or the placeholder "请选择",
		// which checkData refuses. With any other balance, e.g. "12.5", balance payment "-199" is
		// preset.
		if (money == 0.0f) {// 余额为0，计入默认支付方式,没有显示 没有默认
			String paytypename = app.companyConfig.getPAYTYPENAME();
			if(!TextUtils.isEmpty(paytypename)){
				mode.setNAME(paytypename);
				mode.setID(Utils.getContent(app.companyConfig.getPAYTYPEID()));
			}else {
				mode.setNAME("请选择");
			}
		} else {
			mode.setNAME("余额支付");
			mode.setID("-199");
		}
		
		mTvzffs.setText(mode.getNAME());
		// Without a configured rate the label stays "请选择", so checkData blocks submission until a
		// rate is picked.
		jfChoose = new JFChooseBean();
		String integraltyperate = app.companyConfig.getINTEGRALTYPERATE();
		if (!TextUtils.isEmpty(integraltyperate)) {
			jfChoose.setRATE(Utils.getContent(integraltyperate));
			mTvjfbl.setText(Utils.getContent(app.companyConfig.getINTEGRALTYPENAME()));
		} else {
			mTvjfbl.setText("请选择");
		}
		// Runs after jzBean is assigned, because it fills the card from it.
		initCard();
	}
	
	private void initCard() {
		if (jzBean != null) {
			mTv1.setText(Utils.getContent(jzBean.getNAME()) + " ("
					+ Utils.getSex(jzBean.getSEX()) + ")");
			mTv_hytype.setText("NO:"
					+ Utils.getContent(jzBean.getCODE()));
			mTv3.setText(Utils.getContent(jzBean.getMOBILENO()));
			mTv4.setText(Utils.getContent(jzBean.getPAYCOUNT()) + "次");
			mTv5.setText(Utils.getContent(jzBean.getVIPFLAG()));
			ImageLoader.getInstance().displayImage(jzBean.getIMAGEURL(),icon, Utils.getOptions());
			// The phone and detail buttons get listeners only when a member bean was passed in.
			findViewById(R.id.img_pay_phone).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Utils.call(getSelf(), jzBean.getMOBILENO());
				}
			});
			findViewById(R.id.img_detail).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getSelf(),New_HYdetailActivity.class);
					intent.putExtra("jzBean",jzBean);
					startActivity(intent);
				}
			});
			tv_jf.setText(Utils.getContent(jzBean.getINTEGRAL()));
			tv_yu_er.setText(Utils.getContent(jzBean.getMONEY()));
			tv_youhui.setText(Utils.getContent(jzBean.getCOUPONNUM()));
		}
	}
	
	private void setListener() {
		
	}
	
	private void initView() {
	
	}
	
	private void bindView() {
		mTab = (Tab) findViewById(R.id.tab);			
		/**------加号  调首页来源-----**/
		mTab.setRightImage(R.drawable.ic_zjm);
		/**------加号  调首页--------**/
		mTab.setBtnRightAddListener(this);
		/**------支付方式选择----**/
		mLl_zffs = (LinearLayout) findViewById(R.id.ll_zffs);
		mLl_seller = (LinearLayout) findViewById(R.id.ll_seller);
		/**------优惠券-----**/
		mLl_YHQ = (LinearLayout) findViewById(R.id.ll_YHQ);

		mTvzffs = (TextView) findViewById(R.id.tvzffs);
		/**------积分比例-----**/
		mLl_jfbl = (LinearLayout) findViewById(R.id.ll_jfbl);
		mTvjfbl = (TextView) findViewById(R.id.tvjfbl);
		/**------导购员选择-----**/
		mTvSeller = (TextView) findViewById(R.id.tvSeller);
		icon = (ImageView) findViewById(R.id.icon);
		/**------优惠券-----**/
		cb = (CheckBox) findViewById(R.id.cb);
		
		// These three rows open their pickers through onClick.
		mLl_zffs.setOnClickListener(this);
		mLl_seller.setOnClickListener(this);
		mLl_jfbl.setOnClickListener(this);
		
		mTv1 = (TextView) findViewById(R.id.tv1);
		mTv2 = (TextView) findViewById(R.id.tv2);
		mTv_hytype = (TextView) findViewById(R.id.tv_hytype);
		mTv3 = (TextView) findViewById(R.id.tv3);
		mTv4 = (TextView) findViewById(R.id.tv4);
		mTv5 = (TextView) findViewById(R.id.tv5);
		
		tv_jf= (TextView) findViewById(R.id.tv_jf);
		tv_yu_er= (TextView) findViewById(R.id.tv_yu_er);
		tv_youhui= (TextView) findViewById(R.id.tv_youhui);
		
		ed_yhje= (EditText) findViewById(R.id.ed_yhje);
		tvPrice= (EditText) findViewById(R.id.tvPrice);
		tv_yfje= (TextView) findViewById(R.id.tv_yfje);
		tv_get_jf= (TextView) findViewById(R.id.tv_get_jf);
		dt_remark= (EditText) findViewById(R.id.dt_remark);
		check_msg= (CheckBox) findViewById(R.id.check_msg);
		
		// yhqDialog is created a few lines below; the listener only touches it when the box
		// changes, which happens after bindView finishes.
		cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					yhqDialog.show();
				}else {
					cancelYHQ();
				}
			}
		});
		
		// Passing this as the YHQInfo is what lets the dialog share yhqInfo. setCancelable(false)
		// stops back-press and outside taps from closing it, so it closes through dismiss calls
		// such as those in onClick and responseData1.
		yhqDialog = new YHQDialog(this, R.style.DialogCenterHint, this);
		yhqDialog.setCancelable(false);
		
		// Each edit to the consumption amount recomputes the payable amount.
		tvPrice.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				yfjeChange();
			}
		});
		// The discount field is also written by the coupon lookup and by cancelYHQ, so those
		// changes recompute the payable amount too.
		ed_yhje.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				yfjeChange();
			}
		});
		
		// Watching the payable view itself means the points follow every value yfjeChange writes.
		tv_yfje.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				changeJF();
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		
		findViewById(R.id.btn).setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_zffs:
			Intent intent = new Intent(this,
					New_ChoosePayModeActivity.class);
			intent.putExtra("payMode", 1);// 支付方式
			startActivityForResult(intent, QUICK_ZFFS);
			break;
		case R.id.ll_seller:
			Intent intent2 = new Intent(this,
					New_StaffFileActivity.class);
			// 新增导购员参数
			intent2.putExtra("beans", (ArrayList<StaffBean>)beans);
			startActivityForResult(intent2, QUICK_SELLER);
			break;
		case R.id.ll_jfbl:
			Intent intent3 = new Intent(this,
					New_ChooseJFActivity.class);
			startActivityForResult(intent3, QUICK_JFBL);
			break;
		case R.id.btn:
			checkData();
			break;
		case R.id.btn_back:
			// Unticking the box also fires its listener, which runs cancelYHQ.
			yhqDialog.dismiss();
			cb.setChecked(false);
			break;
		// The current coupon code is passed as "cardNo". The coupon picked there is looked up as if typed.
		case R.id.ll_yc1:
		case R.id.btn_checkyhq:
			Intent intent4 = new Intent(this,
					New_YHQFileActivity.class);
			intent4.putExtra("cardNo", Utils.getContent(getYhqInfo()));
			startActivityForResult(intent4, QUICK_YOUHUI);
			break;
		case R.id.btn_useyhq:
			// Takes the code typed into the dialog and looks it up; responseData1 closes the
			// dialog afterwards.
			setYhqInfo(yhqDialog.getEdText());
			requestData1();
			break;
		// SCANNIN_GREQUEST_CODE marks the scanner. Its "result" string is put into the coupon dialog's
		// text field.
		case R.id.ivSaoMa2:
			Intent intent5 = new Intent();
			intent5.setClass(this, MipcaActivityCapture.class);
			intent5.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivityForResult(intent5, SCANNIN_GREQUEST_CODE);
			break;
		case R.id.btn_left:
			finish();
			break;
		case R.id.img_add:
			app.goHome();
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
			// Each result is applied only on RESULT_OK; a cancelled picker leaves the current
			// choice as it was.
			if (requestCode == QUICK_ZFFS && resultCode == RESULT_OK) {
				mode = (ChoosePayModeBean) data.getSerializableExtra("mode");
				mTvzffs.setText(mode.getNAME());
			} else if (requestCode == QUICK_JFBL && resultCode == RESULT_OK) {
				jfChoose = (JFChooseBean) data.getSerializableExtra("jfbl");
				// The label reads MONEY元 = INTEGRAL积分, e.g. "1元 = 2积分", and the points are then
				// recomputed with the new RATE.
				mTvjfbl.setText(Utils.getContent(jfChoose.getMONEY()));
				mTvjfbl.append("元 = ");
				mTvjfbl.append(Utils.getContent(jfChoose.getINTEGRAL()));
				mTvjfbl.append("积分");
				changeJF();
			} else if (requestCode == QUICK_SELLER && resultCode == RESULT_OK) {
				beans = (List<StaffBean>) data.getSerializableExtra("ListStaff");
				changUI(beans);
			} else if (requestCode == QUICK_YOUHUI && resultCode == RESULT_OK) {
				// The picked coupon's code replaces yhqInfo and the box is ticked; if it was
				// unticked, its listener opens the dialog, which responseData1 dismisses after the
				// lookup.
				setYhqInfo(((YHQBean) data.getSerializableExtra("yhBean")).getCode());
				cb.setChecked(true);
				requestData1();
			} else if (requestCode == SCANNIN_GREQUEST_CODE && resultCode == RESULT_OK) {
				Bundle bundle = data.getExtras();
				String result = bundle.getString("result");
				// The scanned text only fills the dialog's field; the lookup waits for btn_useyhq.
				yhqDialog.setEdText(result);
			}
	}

	/**
	 * Names are joined with a trailing comma, e.g. two staff A and B give "A,B,". A null or empty
	 * list shows the hint "可多选".
	 */
	private void changUI(
			final List<StaffBean> beans) {
		if (beans != null && beans.size() > 0) {
			mTvSeller.setText("");
			for (int i = 0; i < beans.size(); i++) {
				mTvSeller.append(Utils.getContent(beans.get(i)
						.getNAME()));
				mTvSeller.append(",");
			}
		} else {
			mTvSeller.setText("可多选");
		}
	}

	@Override
	void requestData1() {
		showProgress();
		execute(new Runnable() {
			
			@Override
			public void run() {
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("InterfaceCode", "210020521");
				map.put("Code", Utils.getContent(getYhqInfo()));
				map.put("Money", "");
				map.put("OutTime", "");
				map.put("BeginDate", "");
				map.put("EndDate", "");
				map.put("VipId", "");
				map.put("VipCode", "");
				map.put("VipName", "");
				map.put("MobileNo", "");
				map.put("ReceiveTime", "");
				map.put("UseVipId", "");
				map.put("UseVipCode", "");
				map.put("UseVipName", "");
				map.put("UseTime", "");
				map.put("username", "");
				map.put("IsUse", "");
				map.put("StatusName", "");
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
			YHQBean found = JSON.parseObject(content, YHQBean.class);
			if(Utils.getContent(found.getStatusName()).equals("未使用")){
				yhBean = found;
				String money = Utils.getContent(yhBean.getMoney());
				ed_yhje.setText(Utils.m2(Float.parseFloat(money)));
			}else{
				cb.setChecked(false);
				Toast.makeText(this, "请输入正确的优惠卡券", Toast.LENGTH_SHORT).show();
			}
		} else {
			cb.setChecked(false);
			Toast.makeText(this, "优惠卡查询失败，请重试", Toast.LENGTH_SHORT).show();
		}
		hideProgress();
		yhqDialog.dismiss();
	}
	
	@Override
	void handlerMessage(Message msg) {
		
	}
	
	/**
	 * 取消优惠券，从优惠金额中扣除优惠券金额
	 */
	private void cancelYHQ(){
		// The discount never goes below zero: 15 minus a 10 coupon gives m2(5), while 8 minus 10
		// gives "0.00". Nothing changes if no coupon was looked up or the discount is empty. The
		// coupon is then dropped, so it is taken back only once.
		if (yhBean != null) {
			String money = yhBean.getMoney();
			if (!TextUtils.isEmpty(money)) {
				String yh = ed_yhje.getText().toString();
				// A lone "." cannot be parsed as a float, so it is skipped along with the empty
				// text.
				if (!TextUtils.isEmpty(yh) && !yh.equals(".")) {
					float yhje = Float.parseFloat(yh);
					float yhq = Float.parseFloat(money);
					if (yhje- yhq > 0) {
						ed_yhje.setText(Utils.m2(yhje - yhq));
					}else {
						ed_yhje.setText("0.00");
					}
				}
			}
			yhBean = null;
		}
	}
	
	/**
	 * Empty or "-" price text counts as 0, and so does any text that fails to parse; an unparsable
	 * discount counts as 0 too. A zero price shows "0.00" whatever the discount is. Otherwise the
	 * payable amount is price minus discount, e.g. 100 and 15 give m2(85).
	 */
	private void yfjeChange() {
		String priceStr = tvPrice.getText().toString();
		String yhStr = ed_yhje.getText().toString();
		float price;
		if(TextUtils.isEmpty(priceStr) || priceStr.equals("-")){
			price = 0;
		}else{
			try{
				price = Float.parseFloat(priceStr);
			}catch(NumberFormatException e){
				price = 0;
			}
		}
		
		float yh;
		if(TextUtils.isEmpty(yhStr)){
			yh = 0;
		}else{
			try{
				yh = Float.parseFloat(yhStr);
			}catch(NumberFormatException e){
				yh = 0;
			}
		}
		if(price != 0){
			tv_yfje.setText(Utils.m2(price-yh));
		}else{
			tv_yfje.setText("0.00");
		}
	}

	/**
	 * 应付金额改变的时候 重新计算能够获得的积分
	 */
	private void changeJF() {
		String yfje = tv_yfje.getText().toString();
		if (!TextUtils.isEmpty(yfje)&& jfChoose !=null && !TextUtils.isEmpty(jfChoose.getRATE())) {
			float yf = Float.parseFloat(yfje);
			float bl = Float.parseFloat(jfChoose.getRATE());
			tv_get_jf.setText((int)(yf*bl)+"");
		}
	}
	/**
	 * The activity's own code and the dialog's interface methods both read and write this single
	 * field.
	 */
	public String getYhqInfo() {
		return yhqInfo;
	}
	public void setYhqInfo(String yhqInfo) {
		this.yhqInfo = yhqInfo;
	}
	
	/**
	 * 检测消费信息是否填写完善
	 */
	private void checkData() {
		// Checks run in order: amount entered, then payment mode chosen, then points rate chosen.
		// The first failure shows a toast and stops without sending.
		String consumMoney = tvPrice.getText().toString().trim();
		if(TextUtils.isEmpty(consumMoney)){
			Toast.makeText(this, "请输入消费金额", Toast.LENGTH_SHORT).show();
			return ;
		}
		String zffs = mTvzffs.getText().toString().trim();
		if("请选择".equals(zffs)){
			Toast.makeText(this, "请选择支付方式", Toast.LENGTH_SHORT).show();
			return ;
		}
		String jfbl = mTvjfbl.getText().toString().trim();
		if("请选择".equals(jfbl)){
			Toast.makeText(this, "请选择积分倍率", Toast.LENGTH_SHORT).show();
			return ;
		}
		requestSubmit();
		
	}
	
	/**
	 * Reads the views inside the Runnable given to execute. CouponNo is sent only while the coupon
	 * box is ticked. An empty discount is sent as "0" and empty points as 0. PaytypeId falls back
	 * to "-199" when mode is null. IsSms follows check_msg.
	 */
	private void requestSubmit() {
		showProgress();
		execute(new Runnable() {
			
			@Override
			public void run() {
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("InterfaceCode", "210020503");
				map.put("ShopId", Utils.getContent(app.mMDInfoBean.ID));//"主键  String",
				map.put("VipId", Utils.getContent(jzBean.getID()));//"会员主键 String",
				map.put("CouponNo", cb.isChecked() ? getYhqInfo() : "");//"优惠券编码 String",
				map.put("Money", tv_yfje.getText().toString().trim());//"应付金额 String",
				String yhje = ed_yhje.getText().toString().trim();
				if(TextUtils.isEmpty(yhje)){
					yhje = "0";
				}
				map.put("DiscountMoney", yhje);//"优惠金额 String",
				
				if(mode == null){
					//没有选择支付方式，默认是余额支付
					map.put("PaytypeId", Utils.getContent("-199"));//"支付方式ID String"
				}else{
					map.put("PaytypeId", Utils.getContent(mode.getID()));//"支付方式ID String"
				}
				//"销售人员多个用逗号分隔 String"
				map.put("SaleEmpList", Utils.getSaleEmpListId(beans));
				if(!TextUtils.isEmpty(tv_get_jf.getText().toString())){
					map.put("GetIntegral", tv_get_jf.getText().toString());//"获得积分 String",
				}else{
					map.put("GetIntegral", "" + 0);//"获得积分 String",
				}
				map.put("IsPayVipMoney", mode.getID().equals("-199") ? "1":"0");//"是否余额支付 String",
				map.put("Remark", Utils.getContent(dt_remark.getText().toString().trim()));//"备注 string",
				map.put("IsSms", check_msg.isChecked() ? "1" : "0");
				map.put("BillId", "");// 开单ID String
				HttpBean bean = HttpServer.getInstance().getDt(map);
				getDelSubmit(bean);
			}

			
		});
	}
	
	/**
	 * Switches to the UI thread before touching views. The server message is always shown. On
	 * success, an open New_ConsumDetailActivity is told to refresh through NotifyData, and this
	 * screen closes. The progress indicator is hidden either way.
	 */
	private void getDelSubmit(final HttpBean bean) {
		Log.e("wangqin", bean.toString());
		runOnUiThread(new Runnable() {
			
			@SuppressWarnings("unused")
			@Override
			public void run() {
				Toast.makeText(getApplication(), bean.message, Toast.LENGTH_SHORT).show();
				if (bean.success) {
					@SuppressWarnings("deprecation")
					Activity activity = app.getActivityByName(New_ConsumDetailActivity.class.getName());
					if(activity != null){
						((NotifyData)activity).notifyData();
					}
					finish();
				} 
				hideProgress();
			}
		});
	}

	/**
	 * [实现YHQInfo方法]
	 * @see fenviria.vipmanager2.dialog.YHQDialog.YHQInfo#setYHQInfo(java.lang.String)
	 */
	@Override
	public void setYHQInfo(String yhq) {
		// Delegates to the same field, so a code set by the dialog is the one requestData1 and
		// requestSubmit send.
		setYhqInfo(yhq);
	}
	/**
	 * [实现YHQInfo方法]
	 * @see fenviria.vipmanager2.dialog.YHQDialog.YHQInfo#getYHQInfo()
	 */
	@Override
	public String getYHQInfo() {
		// Hands the dialog the code last stored, including one set from a picker or a scan.
		return getYhqInfo();
	}
}
