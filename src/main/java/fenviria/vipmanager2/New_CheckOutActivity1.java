/*
 * Runs the member checkout screen. It shows the member card passed in as jzBean and builds a cart
 * of goods, either from a picker activity or by scanning a code. The user picks the pay mode,
 * discount type, points rate and sellers, can apply a coupon, and then submits the sale. Pickers
 * return through onActivityResult, keyed by the request codes below. Network calls run on a worker
 * thread through execute and come back to the UI thread through runOnUiThread or the handler
 * callbacks. Money flows through a chain of text watchers: a row's price or quantity sets the
 * total tvhjprice; that total, with the discount rate and the discount amount, sets the payable
 * tv_yfje; and the payable sets the earned points.
 */
package fenviria.vipmanager2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.PascalNameFilter;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import fenviria.qr_codescan.qr_codescan.MipcaActivityCapture;
import fenviria.vipmanager.R;
import fenviria.vipmanager.bean.HYInfoBean;
import fenviria.vipmanager.bean.HttpBean;
import fenviria.vipmanager.bean.SPLPFileItemBean;
import fenviria.vipmanager.data.HttpServer;
import fenviria.vipmanager.widget.Tab;
import fenviria.vipmanager2.bean.baobiao.GoodsSendInfoBean;
import fenviria.vipmanager2.bean.dianpu.ChoosePayModeBean;
import fenviria.vipmanager2.bean.dianpu.DiscountTypeBean;
import fenviria.vipmanager2.bean.dianpu.GoodsBean;
import fenviria.vipmanager2.bean.dianpu.JFChooseBean;
import fenviria.vipmanager2.bean.dianpu.JZFSBean;
import fenviria.vipmanager2.bean.dianpu.StaffBean;
import fenviria.vipmanager2.bean.dianpu.YHQBean;
import fenviria.vipmanager2.dialog.YHQDialog;
import fenviria.vipmanager2.utils.NotifyData;
import fenviria.vipmanager2.utils.Utils;

public class New_CheckOutActivity1 extends BaseActivity implements YHQDialog.YHQInfo{
    /*正常消费路径选择支付方式*/
    private static final int NORMAL_ZFFS = 11121;
    /*正常消费路径选择积分比例*/
    private static final int NORMAL_JFBL = 11122;
    /*正常消费路径选择店员*/
    private static final int NORMAL_SELLER = 11123;
    /*折扣类型*/
    private static final int CHOOSE_ZKTYPE = 11124;
    /*快速结账路径优惠券*/
    private static final int QUICK_YOUHUI =  11114;
    
    /**
     * Message what sent by requestSPFile and matched in handlerMessage for the reply to a scanned
     * goods code.
     */
    public static final int FLAG_SPFILE = 133;
    
	private Tab mTab;
	private LinearLayout mLl_zffs,mLl_seller,mLl_jfbl,mLl_yc15;
	private TextView mTvzffs,mTvSeller,mTvjfbl,mTvAdd,mTvZKType,mTv_hytype;
	/**
	 * Current pay mode. onCreate sets it to a default through requestDataPayType, and the pay mode
	 * picker replaces it; checkData and requestSubmit both call getID on it.
	 */
	private ChoosePayModeBean mode;
	private CheckBox cb;
	private ImageView icon;
	HYInfoBean mHYInfoBean;
	
	
	/**
	 * Member being charged, read from the launching Intent. The card header, the discount lookup,
	 * the balance check and the submit all read it.
	 */
	private JZFSBean jzBean;
	private TextView mTv1,mTv2,mTv3,mTv4,mTv5,tv_jf,tv_yu_er,tv_youhui,tvhjprice;
	private LinearLayout fllv;
	/**
	 * Cart contents. It is null until goods are first picked or scanned, and it is handed to the
	 * goods picker so the picker starts from the current selection.
	 */
	private List<GoodsBean> goodsResult;
	/**
	 * Points rate. Its RATE multiplies the payable amount in changeJF. It is set only from company
	 * config or the points picker, so it can stay null, and then no points are computed.
	 */
	private JFChooseBean jfChoose;
	private EditText ed_yhje,dt_remark;
	private TextView tv_yfje,tv_get_jf;
	/**
	 * Discount type. Its RATE multiplies the total in yfjeChange and is sent on every line in
	 * getGoodsJSON. It starts as an empty bean, so no rate applies until config, posZk or the
	 * picker fills it.
	 */
	private DiscountTypeBean disBean = new DiscountTypeBean();
	private TextView tv122;
	/**
	 * Chosen sellers. The list is passed back into the staff picker so earlier picks show, and it
	 * is sent as SaleEmpList.
	 */
	private List<StaffBean> beans;
	private ImageView mIvSaoMa;
	/**
	 * A single Intent object is reused for several pickers, so extras put for one launch (payMode,
	 * beans) are still on it for later launches.
	 */
	Intent intent=new Intent();
	private String flag,project;
	private int isWhich;
	private LinearLayout mLl_ptjz;
	private CheckBox check_msg;

	SPLPFileItemBean item1 = new SPLPFileItemBean();
	/*优惠券*/
	private YHQBean yhBean;
	/**
	 * Coupon entry dialog. Checking cb shows it; it closes after a coupon lookup reply or through
	 * btn_back.
	 */
	private Dialog yhqDialog;
	/**
	 * Coupon code, typed, scanned or picked from the list. It is sent as Code in the lookup and as
	 * CouponNo on submit.
	 */
	private String yhqInfo;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Views must be bound before the defaults below are written into them, and jzBean must be
		// read before initCard and the discount lookup use it.
		setContentView(R.layout.new_activity_checkout_base3);
		isWhich = getIntent().getIntExtra("isWhich", 0);
		bindView();
		initView();
		setListener();
		
		// When the company config names a default discount type, its rate and the config's points
		// rate are both preloaded. Otherwise both rows show the placeholder, and checkData refuses
		// to submit until the user picks values.
		String discounttypename = app.companyConfig.getDISCOUNTTYPENAME();
		if (!TextUtils.isEmpty(discounttypename)) {
			disBean.setNAME(Utils.getContent(app.companyConfig.getDISCOUNTTYPENAME()));
			disBean.setRATE(Utils.getContent(app.companyConfig.getDISCOUNTTYPERATE()));
			mTvZKType.setText(disBean.getNAME());
			
			jfChoose = new JFChooseBean();
			jfChoose.setRATE(Utils.getContent(app.companyConfig.getINTEGRALTYPERATE()));
			mTvjfbl.setText(Utils.getContent(app.companyConfig.getINTEGRALTYPENAME()));
		}else {
			mTvZKType.setText("请选择");
			mTvjfbl.setText("请选择");
		}
		
		jzBean = (JZFSBean) getIntent().getSerializableExtra("jzBean");
		initCard();
		requestDataPayType();
		
		// A member with a discount name triggers a fetch of all discount types, and a matching
		// entry replaces the configured default (see posZk).
		if (!TextUtils.isEmpty(jzBean.getDISCOUNTNAME())) {
			requestDataZk();
		}
		
	}
	private void setListener() {
		
	}
	private void initView() {
		mTab.setTitle("商品消费");
	}

	private void bindView() {
		mLl_yc15 = (LinearLayout) findViewById(R.id.ll_yc15);
		mLl_ptjz = (LinearLayout) findViewById(R.id.ll_ptjz);
		mLl_ptjz.setVisibility(View.VISIBLE);
		mTab = (Tab) findViewById(R.id.tab);
		mTab.setRightImage(R.drawable.ic_zjm);
		mTab.setBtnRightAddListener(this);
		mLl_zffs = (LinearLayout) findViewById(R.id.ll_zffs);
		mLl_seller = (LinearLayout) findViewById(R.id.ll_seller);
		mTvSeller = (TextView) findViewById(R.id.tvSeller);
		mTvzffs = (TextView) findViewById(R.id.tvzffs);
		mLl_jfbl = (LinearLayout) findViewById(R.id.ll_jfbl);
		mTvjfbl = (TextView) findViewById(R.id.tvjfbl);
		mIvSaoMa = (ImageView) findViewById(R.id.ivSaoMa);
		mTvAdd = (TextView) findViewById(R.id.tvAdd);
		mTvZKType = (TextView) findViewById(R.id.tvZKType);
		cb = (CheckBox) findViewById(R.id.cb);
		icon = (ImageView) findViewById(R.id.icon);
		mTvAdd.setOnClickListener(this);
		mLl_zffs.setOnClickListener(this);
		mLl_seller.setOnClickListener(this);
		mLl_jfbl.setOnClickListener(this);
		mLl_yc15.setOnClickListener(this);
		fllv = (LinearLayout) findViewById(R.id.fllv);
		mTv1 = (TextView) findViewById(R.id.tv1);
		mTv2 = (TextView) findViewById(R.id.tv2);
		mTv_hytype = (TextView) findViewById(R.id.tv_hytype);
		mTv3 = (TextView) findViewById(R.id.tv3);
		mTv4= (TextView)findViewById(R.id.tv4);
		mTv5= (TextView)findViewById(R.id.tv5);
		tv_jf= (TextView)findViewById(R.id.tv_jf);
		tv_yu_er= (TextView)findViewById(R.id.tv_yu_er);
		tv_youhui= (TextView)findViewById(R.id.tv_youhui);
		tvhjprice= (TextView)findViewById(R.id.tvhjprice);
		
		findViewById(R.id.tvDelect).setOnClickListener(this);
		findViewById(R.id.check_All).setOnClickListener(this);
		ed_yhje= (EditText)findViewById(R.id.ed_yhje);
		tv_yfje= (TextView)findViewById(R.id.tv_yfje);
		tv_get_jf= (TextView)findViewById(R.id.tv_get_jf);
		tvhjprice = (TextView) findViewById(R.id.tvhjprice);
		dt_remark = (EditText) findViewById(R.id.dt_remark);
		check_msg = (CheckBox) findViewById(R.id.check_msg);
		findViewById(R.id.btn).setOnClickListener(this);
		
		// Checking opens the coupon dialog and unchecking takes the coupon amount back off through
		// cancelYHQ. Calls to setChecked elsewhere fire this listener too.
		cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton btn, boolean isCheck) {
				if (isCheck) {
					yhqDialog.show();
				}else {
					cancelYHQ();
				}
			}
		});
		
		yhqDialog = new YHQDialog(this, R.style.DialogCenterHint,this);
		// The dialog is not cancelable, so it closes only through the dismiss calls in this class.
		yhqDialog.setCancelable(false);
		
		// Any edit of the discount amount recomputes the payable amount.
		ed_yhje.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				
			}
			
			@Override
			public void afterTextChanged(Editable e) {
				yfjeChange();
			}
		});
		
		// Each change of the payable amount recomputes the earned points, which ends the chain
		// from total to payable to points.
		tv_yfje.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				changeJF();
			}
			
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			}
			
			@Override
			public void afterTextChanged(Editable arg0) {
			}
		});
		
		// The total is written by countMoney, so every cart change flows on to the payable amount.
		tvhjprice.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			}
			
			@Override
			public void afterTextChanged(Editable arg0) {
				yfjeChange();
			}
		});
	}
	private void changeJF() {
		String yfje = tv_yfje.getText().toString();
		if (!TextUtils.isEmpty(yfje) && jfChoose!=null && !TextUtils.isEmpty(jfChoose.getRATE())) {
			// Points are payable × rate, cut down by the int cast. Payable 80.50 at rate 2 gives
			// 161; at rate 1 it gives 80, not 80.5.
			float yf = Float.parseFloat(yfje);
			float bl = Float.parseFloat(jfChoose.getRATE());
			tv_get_jf.setText(""+(int)(yf*bl));
		}
	}
	
	/**
	 * Takes the applied coupon's value off the discount field without going below zero. A discount
	 * of 30 with a 10 coupon leaves 20.00, and a discount of 5 leaves 0.00. yhBean is cleared
	 * afterwards so the same coupon cannot be taken off twice.
	 */
	private void cancelYHQ() {
		if (getYhBean() != null) {
			String money = getYhBean().getMoney();
			if (!TextUtils.isEmpty(money)) {
				String yh = ed_yhje.getText().toString();
				// An empty field or a lone "." would not parse, so those are left as they are.
				if (!TextUtils.isEmpty(yh) && !yh.equals(".")) {
					float yhje = Float.parseFloat(yh);
					float yhq = Float.parseFloat(money);
					if (yhje - yhq > 0) {
						ed_yhje.setText(Utils.m2(yhje - yhq));
					}else {
						ed_yhje.setText("0.00");
					}
				}
			}
			yhBean = null;
		}
	}
	private void checkData() {
		String hjprice = tvhjprice.getText().toString().trim();//合计
		// The total is empty only before any goods were picked, because countMoney always writes a
		// value.
		if(TextUtils.isEmpty(hjprice)){
			Toast.makeText(New_CheckOutActivity1.this, "请选择商品", Toast.LENGTH_SHORT).show();
			return;
		}
		
		// The three choices are compared with the placeholder text. The first one still unset
		// stops the submit with its own toast.
		String zffs = mTvzffs.getText().toString().trim();
		if ("请选择".equals(zffs)) {
			Toast.makeText(New_CheckOutActivity1.this,"请选择支付方式", Toast.LENGTH_SHORT).show();
			return;
		}
		
		String zk = mTvZKType.getText().toString().trim();
		if ("请选择".equals(zk)) {
			Toast.makeText(New_CheckOutActivity1.this,"请选择折扣类型", Toast.LENGTH_SHORT).show();
			return;
		}
		
		String jfbl = mTvjfbl.getText().toString().trim();
		if ("请选择".equals(jfbl)) {
			Toast.makeText(New_CheckOutActivity1.this,"请选择积分倍率", Toast.LENGTH_SHORT).show();
			return;
		}
		
		// For pay mode -199 the member balance must cover the payable amount. A balance of 50
		// against a payable of 80 gives -30, so the sale is refused.
		if (mode.getID().equals("-199")) {
			//会员卡支付判断
			float money = Float.parseFloat(jzBean.getMONEY());
			float yfje = Float.parseFloat(tv_yfje.getText().toString());
			if (money-yfje<0) {
				Toast.makeText(New_CheckOutActivity1.this, "会员卡余额不足", Toast.LENGTH_SHORT).show();
				return;
			}
		}
		requestSubmit();
	}
	private void initCard() {
		// Fills the member header and wires the call and detail buttons. With no member passed in,
		// the header stays empty.
		if (jzBean != null) {
			mTv1.setText(Utils.getContent(jzBean.getNAME())+" ("+Utils.getSex(jzBean.getSEX())+")");
			mTv_hytype.setText("NO:"+Utils.getContent(jzBean.getCODE()));
			mTv3.setText(Utils.getContent(jzBean.getMOBILENO()));
			mTv4.setText(Utils.getContent(jzBean.getPAYCOUNT())+"次");
			mTv5.setText(Utils.getContent(jzBean.getVIPFLAG()));
			ImageLoader.getInstance().displayImage(jzBean.getIMAGEURL(),icon , Utils.getOptions());
			findViewById(R.id.img_pay_phone).setOnClickListener(new View.OnClickListener() {
				public void onClick(View arg0) {
					Utils.call(getSelf(), jzBean.getMOBILENO());
				}
			});
			findViewById(R.id.img_detail).setOnClickListener(new View.OnClickListener() {
				public void onClick(View arg0) {
					Intent it = new Intent(getSelf(), New_HYdetailActivity.class);
					it.putExtra("jzBean", jzBean);
					startActivity(it);
				}
			});
			tv_jf.setText(Utils.getContent(jzBean.getINTEGRAL()));
			tv_yu_er.setText(Utils.getContent(jzBean.getMONEY()));
			tv_youhui.setText(Utils.getContent(jzBean.getCOUPONNUM()));
		}
	}
	
	void requestDataZk() {
		execute(new Runnable() {
			
			@Override
			public void run() {
				// Name is sent empty so the full list of discount types comes back, and posZk
				// filters it on the UI thread.
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("InterfaceCode", "21002060201");
				map.put("Name", "");
				HttpBean bean = HttpServer.getInstance().getDt(map);
				posZk(bean);
			}
		});
	}
	
	private void posZk(final HttpBean bean) {
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				if (bean.success) {
					String content = bean.content;
					List<DiscountTypeBean> disBeans = JSON.parseArray(JSONObject.parseObject(content).getString("List"), DiscountTypeBean.class);
					// Every entry whose name contains the member's trimmed discount name is
					// applied in turn, so the last match in the list wins. If nothing matches, the
					// configured default stays.
					for (int i = 0; i < disBeans.size(); i++) {
						if (disBeans.get(i).getNAME().contains(jzBean.getDISCOUNTNAME().trim())) {
							disBean.setNAME(disBeans.get(i).getNAME());
							disBean.setRATE(disBeans.get(i).getRATE());
							mTvZKType.setText(disBean.getNAME());
						}
					}
				}
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		// Some cases act on the coupon dialog (closing it, reading or filling its text), besides
		// the views registered in bindView.
		switch (v.getId()) {
		case R.id.btn:
			checkData();
			break;
		case R.id.btn_back:
			yhqDialog.dismiss();
			cb.setChecked(false);
			break;
		case R.id.check_All://对勾
		case R.id.tvDelect:
			deleteItem();
			break;
		case R.id.btn_left://返回
			finish();
			break;
		case R.id.img_add://首页
			app.goHome();
			finish();
			break;
		case R.id.tvAdd://加号添加商品
			Intent intent2 = new Intent(getApplicationContext(), New_CountActivity.class);
			// The goods picker gets the current cart, and its result under request 12348 replaces
			// goodsResult.
			intent2.putExtra("goodsResult", (ArrayList<GoodsBean>) goodsResult);
			startActivityForResult(intent2,12348);
			break;
		case R.id.ivSaoMa://商品扫码
            intent.setClass(getApplicationContext(), MipcaActivityCapture.class);
            startActivityForResult(intent,FLAG_SCANNIN_QCODE2);
            break;
        case R.id.ll_yc1:
        case R.id.btn_checkyhq: {
        	Intent it = new Intent(this, New_YHQFileActivity.class);
			it.putExtra("cardNo", Utils.getContent(yhqInfo));
			startActivityForResult(it, QUICK_YOUHUI);
        }
            break;
		case R.id.ivSaoMa2:
			Intent it3 = new Intent();
			it3.setClass(this, MipcaActivityCapture.class); 
			it3.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivityForResult(it3, SCANNIN_GREQUEST_CODE);
			break;
		case R.id.btn_useyhq:
			// Takes the code typed into the dialog and looks it up; responseData1 then applies the
			// amount.
			setYhqInfo(((YHQDialog)yhqDialog).getEdText());
			requestData1();
			break;
        case R.id.ll_zffs: //正常消费支付方式
        	intent.setClass(getApplicationContext(), New_ChoosePayModeActivity.class);
        	intent.putExtra("payMode", 1);
            startActivityForResult(intent,NORMAL_ZFFS);
            break;
        case R.id.ll_seller: //正常消费点击选择店员
        	intent.setClass(getApplicationContext(), New_StaffFileActivity.class);
        	intent.putExtra("beans", (ArrayList<StaffBean>) beans);
            startActivityForResult(intent,NORMAL_SELLER);
            break;
        case R.id.ll_jfbl: //积分比例
        	intent.setClass(getApplicationContext(), New_ChooseJFActivity.class);
            startActivityForResult(intent,NORMAL_JFBL);
            break;
        case R.id.ll_yc15: //折扣类型
        	intent.setClass(getApplicationContext(), New_ZKTypeActivity.class);
            startActivityForResult(intent,CHOOSE_ZKTYPE);
            break;
		default:
			break;
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Each branch handles one picker and only on RESULT_OK, so a cancelled picker leaves the
		// state as it was.
		if (requestCode == NORMAL_ZFFS && resultCode == RESULT_OK) {
            mode = (ChoosePayModeBean) data.getSerializableExtra("mode");
            mTvzffs.setText(mode.getNAME());
        }else if (requestCode == NORMAL_JFBL && resultCode == RESULT_OK) {
            jfChoose = (JFChooseBean) data.getSerializableExtra("jfbl");
            // The row shows "<money>元 = <points>积分", and the points are recomputed with the new
            // rate.
            mTvjfbl.setText(Utils.getContent(jfChoose.getMONEY()));
            mTvjfbl.append("元 = ");
            mTvjfbl.append(Utils.getContent(jfChoose.getINTEGRAL()));
            mTvjfbl.append("积分");
            changeJF();//计算积分
        }else if (requestCode == FLAG_SCANNIN_QCODE2 && resultCode == RESULT_OK) {
			Bundle bundle = data.getExtras();
			String scanResult = bundle.getString("result");
			requestSPFile(scanResult);
		}else if (requestCode == 12348 && resultCode == RESULT_OK) {
			// The picker's list replaces the cart outright, then the rows and the total are
			// rebuilt.
			goodsResult = (ArrayList<GoodsBean>) data.getSerializableExtra("GoodsBean");
			initFllv();
			countMoney();
		}else if (requestCode == CHOOSE_ZKTYPE && resultCode == RESULT_OK) {
			disBean = (DiscountTypeBean) data.getSerializableExtra("zknum");
			mTvZKType.setText(Utils.getContent(disBean.getNAME()));
			// A new discount rate takes effect at once on the payable amount.
			yfjeChange();
		}else if (requestCode == NORMAL_SELLER && resultCode == RESULT_OK) {
			beans = (List<StaffBean>) data.getSerializableExtra("ListStaff");
			changUI(beans);
		}else if (requestCode == QUICK_YOUHUI && resultCode == RESULT_OK) {
			// Checking cb here also fires its listener and opens the coupon dialog; responseData1
			// closes it once the lookup returns.
			setYhqInfo(((YHQBean) data.getSerializableExtra("yhBean")).getCode());
			cb.setChecked(true);
			requestData1();
		}else if(requestCode == SCANNIN_GREQUEST_CODE && resultCode == Activity.RESULT_OK){
			Bundle bundle = data.getExtras();
			String result = bundle.getString("result");
			((YHQDialog)yhqDialog).setEdText(result);
		}
	}
	private void initFllv() {
		
		// Rows are rebuilt from scratch. Each row edits its own GoodsBean directly, so the rows
		// and the list stay in step.
		fllv.removeAllViews();
		if (goodsResult != null && goodsResult != null) {
			for (int i = 0; i < goodsResult.size(); i ++) {
				View v = LayoutInflater.from(this).inflate(R.layout.new_item_goods_show, null);
				fllv.addView(v);
				initItem(v,goodsResult.get(i));
			}
		}
	}
	private void initItem(View view , final GoodsBean bean) {
		
		final TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
		final TextView tv_price1 = (TextView) view.findViewById(R.id.tv_price1);//副标题原价价格
		final TextView tv_price = (TextView) view.findViewById(R.id.tv_price);//副标题价格
		final TextView tv_num = (TextView) view.findViewById(R.id.tv_num);
		View v_check = view.findViewById(R.id.v_click);
		final TextView tv_price_format = (TextView) view.findViewById(R.id.tv_price_format);//主标题价格
		final ImageView check = (ImageView) view.findViewById(R.id.check);
		
		tv_name.setText(Utils.getContent(bean.getNAME()));
		tv_price1.setText(Utils.getContent(bean.getPRICE()));
		
		// An edited price (tempPrice) is shown ahead of the list price, so a rebuilt row keeps
		// earlier edits.
		tv_price.setText(TextUtils.isEmpty(bean.getTempPrice())?Utils.getContent(bean.getPRICE()):bean.getTempPrice());
		tv_price_format.setText(Utils.m2(Float.parseFloat(Utils.getContent(bean.getPRICE()))));
		
		// Row total = quantity × price, and the edited text is saved as tempPrice. An empty price
		// saves "0" so countMoney can still parse it.
		tv_price.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			}
			
			@Override
			public void afterTextChanged(Editable e) {
				if(!TextUtils.isEmpty(e.toString()) && !Utils.getContent(tv_num).equals("-")){
					float price = Float.parseFloat(e.toString());//单价
					String numStr = Utils.getContent(tv_num);//数量
					int i = TextUtils.isEmpty(numStr)?0:Integer.parseInt(numStr);
					tv_price_format.setText(Utils.m2((i)*price));
					bean.setTempPrice(e.toString());//保存
				}else {
					tv_price_format.setText("0.00");//主标题价格
					bean.setTempPrice("0");//保存
				}
				countMoney();
			}
		});
		
		// Row total = quantity × current price, and the quantity is stored as sellerNum; empty or
		// "-" counts as 0. For example, price 12.50 and quantity 3 give 37.50.
		tv_num.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			}
			
			@Override
			public void afterTextChanged(Editable e) {
				if(!TextUtils.isEmpty(e.toString()) && !e.toString().equals("-")){
					String priceStr = Utils.getContent(tv_price);
					float f = TextUtils.isEmpty(priceStr)?0:Float.parseFloat(priceStr);
					int num = Integer.parseInt(e.toString());//数量
					tv_price_format.setText(Utils.m2(num*f));//（主标题）
					bean.setSellerNum(num);
				}else {
					tv_price_format.setText("0.00");
					bean.setSellerNum(0);
				}
				countMoney();
			}
		});
		// Written after the quantity watcher is attached, so this first write fires it. The row
		// total then shows quantity × price and the cart total is refreshed.
		tv_num.setText(String.valueOf(bean.getSellerNum()));
		final boolean b = bean.isPay();
		if (b) {
			check.setImageResource(R.drawable.right);
		}else {
			check.setImageResource(R.drawable.blank);
		}
		// Tapping the row toggles isPay and its tick icon, and deleteItem removes rows with the
		// flag set.
		v_check.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				final boolean b = bean.isPay();
				if (b) {
					bean.setPay(false);
					check.setImageResource(R.drawable.blank);
				} else {
					bean.setPay(true);
					check.setImageResource(R.drawable.right);
				}
			}
		});
	}
	
	public void countMoney() {
		// Sums tempPrice × sellerNum over the whole cart: 12.50 × 2 + 3.00 × 1 gives 28.00.
		// Writing tvhjprice then fires yfjeChange, so the payable amount and the points follow.
		float money = 0;
		for (int i = 0; i < goodsResult.size(); i++) {
			GoodsBean goodsBean = goodsResult.get(i);
			float price = Float.parseFloat(goodsBean.getTempPrice());
			int num = goodsBean.getSellerNum();
			money += price*num;
		}
		if (money == 0) {
			tvhjprice.setText("0.00");
			
		}else {
			tvhjprice.setText(Utils.m2(money));
		}
	}
	
	private void deleteItem() {
		// nothing to delete before any goods were chosen
		if (goodsResult == null) {
			return;
		}
		// Only rows whose isPay flag is clear are kept, then the rows and the total are rebuilt.
		// Both check_All and tvDelect lead here.
		List<GoodsBean> temp = new ArrayList<GoodsBean>();
		for (int i = 0; i < goodsResult.size(); i++) {
			GoodsBean goodsBean = goodsResult.get(i);
			boolean pay = goodsBean.isPay();
			if (!pay) {
				temp.add(goodsBean);
			}
		}
		goodsResult = temp;
		initFllv();
		countMoney();
	}
	
	private void changUI(List<StaffBean> beans) {
		// Shows the sellers' names as joined by Utils.getSaleEmpListName, or the multi-select
		// placeholder when none are chosen.
		if(beans != null && beans.size()>0){
			mTvSeller.setText("");
			mTvSeller.setText(Utils.getSaleEmpListName(beans));
		}else {
			mTvSeller.setText("可多选");//可多选
		}
	}
	private void requestSPFile(final String scanResult) {
		showProgress();
		execute(new Runnable() {
			@Override
			public void run() {
				// Looks the scanned code up for this company and shop on a worker thread; the
				// reply goes to handlerMessage under FLAG_SPFILE.
				HttpBean bean = mHttpServer.getSPFile(app.user.CompanyID,app.user.ShopID,scanResult);
				postMessage(bean,FLAG_SPFILE);
			}
		});
	}
	@Override
	void requestData1() {
		showProgress();
		execute(new Runnable() {
			
			@Override
			public void run() {
				HashMap<String, Object> map = new HashMap<String, Object>();
				// The coupon is looked up by code alone; every other filter field is sent empty.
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
		Log.e("checkout", bean.toString());
		// Only a coupon whose status is 未使用 is applied: its money becomes the discount amount,
		// which then flows into the payable. For any other status yhBean is nulled before cb is
		// unchecked, so the cancelYHQ fired by the listener takes nothing off.
		if (bean.success) {
			String content = bean.content;
			yhBean = JSON.parseObject(content, YHQBean.class);
			if (Utils.getContent(yhBean.getStatusName()).equals("未使用")) {
				String money = Utils.getContent(yhBean.getMoney());
				ed_yhje.setText(Utils.m2(Float.parseFloat(money)));
			}else {
				yhBean = null;
				cb.setChecked(false);
				Toast.makeText(this, "请输入正确的优惠卡券", Toast.LENGTH_SHORT).show();
			}
		}else {
			cb.setChecked(false);
			Toast.makeText(this, "优惠卡查询失败，请重试", Toast.LENGTH_SHORT).show();
		}
		// Progress is hidden and the dialog dismissed whatever the outcome.
		hideProgress();
		yhqDialog.dismiss();
	}

	private void yfjeChange() {
		// Payable = total × discount rate − discount amount. A total of 100.00 at rate 0.9 with a
		// discount of 10 gives 80.00. A discount that does not parse counts as 0, and a zero total
		// shows 0.00 whatever the discount.
		String priceStr = tvhjprice.getText().toString();
		String yhStr = ed_yhje.getText().toString();
		float price = 0,yh = 0;
		if (!TextUtils.isEmpty(priceStr)) {
			price = Float.parseFloat(priceStr);
		}
		if (TextUtils.isEmpty(yhStr)) {
			yh = 0;
		}else {
			try {
				yh = Float.parseFloat(yhStr);
			} catch (NumberFormatException e) {
				yh = 0;
			}
		}
		if (disBean != null && !TextUtils.isEmpty(disBean.getRATE())) {
			float disCount = Float.parseFloat(disBean.getRATE());
			price = price * disCount;
		}
		if (price != 0) {
			tv_yfje.setText(Utils.m2(price-yh));
		}else {
			tv_yfje.setText("0.00");
		}
	}
	public YHQBean getYhBean() {
		return yhBean;
	}
	public void setYhBean(YHQBean yhBean) {
		this.yhBean = yhBean;
	}
	public String getYhqInfo() {
		return yhqInfo;
	}
	public void setYhqInfo(String yhqInfo) {
		this.yhqInfo = yhqInfo;
	}
	/**
	 * The YHQDialog.YHQInfo callbacks let the dialog read and write the same coupon code field as
	 * this screen.
	 */
	@Override
	public void setYHQInfo(String yhq) {
		setYhqInfo(yhq);
	}
	@Override
	public String getYHQInfo() {
		return getYhqInfo();
	}
	/*获取默认支付方式*/
	void requestDataPayType() {
		// No request is made here. The default comes from company config, or else it is the
		// placeholder name with no ID, which checkData rejects.
		ChoosePayModeBean firstBean = new ChoosePayModeBean();
		String paytypename = app.companyConfig.getPAYTYPENAME();
		if (!TextUtils.isEmpty(paytypename)) {
			firstBean.setID(app.companyConfig.getPAYTYPEID());
			firstBean.setNAME(paytypename);
		}else {
			firstBean.setNAME("请选择");
		}
		mode = firstBean;
		mTvzffs.setText(mode.getNAME());
	}
	private void requestSubmit() {
		showProgress();
		execute(new Runnable() {
			@Override
			public void run() {
				// Runs on a worker thread and reads the current state of the views and fields when
				// it runs.
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("InterfaceCode", "210020504");
				map.put("ShopId", Utils.getContent(app.mMDInfoBean.ID));
				map.put("VipId", Utils.getContent(jzBean.getID()));
				// The coupon code is sent only while cb is checked.
				map.put("CouponNo", cb.isChecked()?getYhqInfo():"");
				map.put("Money", TextUtils.isEmpty(tv_yfje.getText().toString().trim())?"0":tv_yfje.getText().toString().trim());
				String yhje = ed_yhje.getText().toString().trim();
				if (TextUtils.isEmpty(yhje)) {
					yhje = "0";
				}
				map.put("DiscountMoney", yhje);
				// A null mode is sent as ID -199.
				if (mode == null) {
					map.put("PaytypeId", Utils.getContent("-199"));
				}else {
					map.put("PaytypeId", Utils.getContent(mode.getID()));
				}
				map.put("SaleEmpList", Utils.getSaleEmpListId(beans));
				
				if (!TextUtils.isEmpty(tv_get_jf.getText().toString())) {
					map.put("GetIntegral", tv_get_jf.getText().toString());
				}else {
					map.put("GetIntegral", "0");
				}
				
				// IsPayVipMoney is 1 only for pay mode -199, the same mode that the balance check
				// in checkData tests.
				map.put("IsPayVipMoney", mode.getID().equals("-199")?"1":"0");
				map.put("Remark", Utils.getContent(dt_remark.getText().toString().trim()));
				map.put("IsSms", check_msg.isChecked()?"1":"0");
				map.put("BillId", "");
				map.put("goodsdetail", getGoodsJSON());
				HttpBean bean = HttpServer.getInstance().getDt(map);
				getDelSubmit(bean);
			}
		});
	}
	private void getDelSubmit(final HttpBean bean) {
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				// The server message is shown in both cases. On success an open
				// New_ConsumDetailActivity is told to refresh through NotifyData, and this screen
				// closes.
				Toast.makeText(getApplication(), bean.getMessage(), Toast.LENGTH_SHORT).show();
				if (bean.success) {
					Activity a = app.getActivityByName(New_ConsumDetailActivity.class.getName());
					if (a != null) {
						((NotifyData)a).notifyData();
					}
					finish();
				}
				hideProgress();
			}
		});
	}
	
	/** FLAG_SPFILE: the scanned goods (obj) joins the list, checked, at its own price. */
	@Override
	void handlerMessage(Message msg) {
		if (msg.what != FLAG_SPFILE) {
			return;
		}
		HttpBean bean = (HttpBean) msg.obj;
		hideProgress();
		if (!bean.success) {
			Toast.makeText(this, bean.getMessage(), Toast.LENGTH_SHORT).show();
			return;
		}
		GoodsBean g = JSON.parseObject(JSONObject.parseObject(bean.content).getString("obj"), GoodsBean.class);
		g.setCheck(true);
		g.setTempPrice(g.getPRICE());
		// The cart is still null if nothing was picked before the first scan.
		if (goodsResult == null) {
			goodsResult = new ArrayList<GoodsBean>();
		}
		goodsResult.add(g);
		initFllv();
		countMoney();
	}
	
	private String getGoodsJSON() {
		// Only goods with the check flag set are sent. Each line carries tempPrice, sellerNum, the
		// current discount rate, and payPrice = price × qty × rate: 12.50 × 2 × 0.9 = 22.50.
		// PascalNameFilter writes the property names with a leading capital (GoodsId, Qty and so
		// on).
		List<GoodsBean> returnBeans = goodsResult;
		List<GoodsSendInfoBean> sendBean = new ArrayList<GoodsSendInfoBean>();
		for (int i = 0; i < returnBeans.size(); i++) {
			GoodsBean goodsBean = returnBeans.get(i);
			boolean check = goodsBean.isCheck();
			if (check) {
				GoodsSendInfoBean bean = new GoodsSendInfoBean();
				bean.setGoodsId(goodsBean.getID());
				bean.setQty(goodsBean.getSellerNum());
				bean.setPrice(Float.parseFloat(goodsBean.getTempPrice()));
				bean.setDiscount(Float.parseFloat(disBean.getRATE()));
				bean.setPayPrice(Float.parseFloat(goodsBean.getTempPrice()) * goodsBean.getSellerNum().intValue() * bean.getDiscount());
				sendBean.add(bean);
			}
		}
		return JSON.toJSONString(sendBean, new PascalNameFilter(),
				new SerializerFeature[0]);
	}
}
