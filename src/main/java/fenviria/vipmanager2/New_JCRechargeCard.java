/*
 * Recharges a member's count card: the member, passed in by the caller, is shown at the top, and a
 * form collects the amount, count, recharge item, payment type, points rate and sellers. onCreate
 * binds the views, fills the member card and starts a background fetch of payment types, which
 * preselects the first type whose name contains 现金. Each picker row starts a child activity whose
 * result sets one shared field (czBean, mode, jfChoose, beans) and its label. Editing the amount
 * recalculates points, and the submit button validates the form before requestData1 sends every
 * field on a worker thread.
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
import java.util.HashMap;
import java.util.List;

import fenviria.vipmanager.MyApplication;
import fenviria.vipmanager.R;
import fenviria.vipmanager.bean.HttpBean;
import fenviria.vipmanager.data.HttpServer;
import fenviria.vipmanager.widget.Tab;
import fenviria.vipmanager2.adapter.newadapter.HYCZDetailsAdapter;
import fenviria.vipmanager2.bean.dianpu.ChoosePayModeBean;
import fenviria.vipmanager2.bean.dianpu.GoodsCZBean;
import fenviria.vipmanager2.bean.dianpu.JFChooseBean;
import fenviria.vipmanager2.bean.dianpu.JZFSBean;
import fenviria.vipmanager2.bean.dianpu.ObjCount;
import fenviria.vipmanager2.bean.dianpu.StaffBean;
import fenviria.vipmanager2.utils.NotifyData;
import fenviria.vipmanager2.utils.Utils;

/**
 * 计次卡充值
 *
 */
public class New_JCRechargeCard extends BaseActivity {


    private TextView mTvName;
    /**
     * 备注：
     */
    private TextView mTvMark;
    private TextView mTvSex;
    private TextView mTvPhone;
    private TextView mTvCount;
    private TextView mTvNo;
    private TextView mTvIntegral;
    private TextView mTvPrice;
    private LinearLayout mLl_zffs, mLl_czxm;
    private TextView mTvCzxm/* 充值项目 */, mTvzffs/* 支付方式 */, mTvjfbl,/* 积分比例 */mTvCouponNum,
            mTvSeller/* 销售员 */, ed_czcs, tv_get_jf;
    private LinearLayout mLl_jfbl, mLl_seller;
    private LinearLayout mLl_lv;
    private ListView lv;
    private HYCZDetailsAdapter adapter;
    /**
     * Sellers picked in the staff screen; sent as SaleEmpList and passed back to that screen when
     * it is reopened.
     */
    private List<StaffBean> beans;
    /**
     * Chosen recharge item; while null the request sends GoodsID -1.
     */
    private GoodsCZBean czBean;
    /**
     * Points rate; its RATE is the multiplier used by changeJF.
     */
    private JFChooseBean jfChoose;
    /**
     * Payment types from the server; stays null if the fetch fails, and is handed as-is to the
     * payment picker.
     */
    private List<ChoosePayModeBean> netData;
	/**
	 * Chosen payment type, set by the cash preselection or the picker; while null the request
	 * sends the fixed ID -199.
	 */
	private ChoosePayModeBean mode;
	private EditText ed_money;
	/**
	 * Four consecutive request codes (331 to 334) that tell onActivityResult which picker
	 * returned.
	 */
	private static final int JCRECHARGE_CZXM = 331;
	private static final int JCRECHARGE_ZFFS = JCRECHARGE_CZXM + 1;
	private static final int JCRECHARGE_SELLER = JCRECHARGE_CZXM + 2;
	private static final int JCRECHARGE_JFBL = JCRECHARGE_CZXM + 3;

    private ArrayList<ObjCount> objCounts;
	private TextView tv_jf;
	private TextView tv_yu_er;
	private TextView tv_youhui;
	private ImageView icon;
	private JZFSBean jzBean;
	private TextView mTv1;
	private TextView mTv_hytype;
	private TextView mTv3;
	private TextView mTv4;
	private TextView mTv5;
	private Tab mTab;
	private EditText dt_remark;
	private CheckBox check_msg;
	private String project;
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_activity_jcrechargecard);
        // Either extra may be absent; a null list hides the list section and a null member skips
        // initCard.
        objCounts=(ArrayList<ObjCount>) getIntent().getSerializableExtra("objCounts");
        jzBean=(JZFSBean) getIntent().getSerializableExtra("jzBean");
		// Order matters: bindView assigns mTab, mLl_lv and lv that initView uses, and initView
		// assigns the card views that initCard fills.
		bindView();
        initView();
        setListener();
        initCard();
		requestDataPayType();
		// Starts from the company-wide rate; if none is configured the label keeps the 请选择
		// placeholder, and checkData refuses to submit until a rate is picked.
		jfChoose=new JFChooseBean();
		String integraltyperate = app.companyConfig.getINTEGRALTYPERATE();
		if(!TextUtils.isEmpty(integraltyperate)){
			jfChoose.setRATE(integraltyperate);
			mTvjfbl.setText(Utils.getContent(app.companyConfig.getINTEGRALTYPENAME()));
		}else{
			mTvjfbl.setText("请选择");
		}

    }

    /**
     * Only the recharge-item row is wired here; the other rows and the submit button get their
     * listeners in bindView.
     */
    private void setListener() {
    	mLl_czxm.setOnClickListener(this);
    }

    /**
     * 初始化界面
     */
    private void initView() {
		mTab.setTitle("计次卡充值");
		mTab.setRightImage(R.drawable.ic_zjm);
		mTab.setBtnRightAddListener(this);
		mTv1 = (TextView) findViewById(R.id.tv1);
		mTv_hytype = (TextView) findViewById(R.id.tv_hytype);
		mTv3 = (TextView) findViewById(R.id.tv3);
		mTv4 = (TextView) findViewById(R.id.tv4);
		mTv5 = (TextView) findViewById(R.id.tv5);
		tv_jf =  (TextView) findViewById(R.id.tv_jf);
		tv_yu_er =  (TextView) findViewById(R.id.tv_yu_er);
		tv_youhui =  (TextView) findViewById(R.id.tv_youhui);
		icon = (ImageView) findViewById(R.id.icon);
		check_msg = (CheckBox) findViewById(R.id.check_msg);
		dt_remark = (EditText) findViewById(R.id.dt_remark);
    	// The detail list is shown only when the caller passed at least one entry.
    	if(objCounts!=null&&objCounts.size()>0){
    		mLl_lv.setVisibility(View.VISIBLE);
    	}else
    		mLl_lv.setVisibility(View.GONE);
    	adapter=new HYCZDetailsAdapter(this);
    	adapter.addData(objCounts);
    	lv.setAdapter(adapter);
    }
    
    private void initCard(){
    	// Without a member every card field keeps its layout text and the call and detail buttons
    	// get no listener.
    	if(jzBean!=null){
    		mTv1.setText(Utils.getContent(jzBean.getNAME())+" ("+Utils.getSex(jzBean.getSEX())+")");
			mTv_hytype.setText("NO:" + Utils.getContent(jzBean.getCODE()));
			mTv3.setText(Utils.getContent(jzBean.getMOBILENO()));
			mTv4.setText(Utils.getContent(jzBean.getPAYCOUNT())+"次");
			mTv5.setText(Utils.getContent(jzBean.getVIPFLAG()));

    		ImageLoader.getInstance().displayImage(jzBean.getIMAGEURL(),icon,Utils.getOptions());
    		
    		findViewById(R.id.img_pay_phone).setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Utils.call(getSelf(), jzBean.getMOBILENO());
					
				}
			});
    		
    		// Opens the member detail screen with the same member and count list this screen
    		// received.
    		findViewById(R.id.img_detail).setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent it = new Intent(getSelf(), New_HYdetailActivity.class);
					it.putExtra("jzBean", jzBean);
					it.putExtra("objCount", objCounts);
					startActivity(it);
				}
			});
    		
    		tv_jf.setText(Utils.getContent(jzBean.getINTEGRAL()));
    		tv_yu_er.setText(Utils.getContent(jzBean.getMONEY()));
    		tv_youhui.setText(Utils.getContent(jzBean.getCOUPONNUM()));
    	}
    }
    
	@Override
	void requestData1() {
		showProgress();
		execute(new Runnable() {

			@Override
			public void run() {
				// Runs off the UI thread; every value is read from the views when the request is
				// built, and the reply is handed to postMessage.
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("InterfaceCode", "210020112");
				map.put("VipId", Utils.getContent(jzBean.getID()));
				map.put("shopid", Utils.getContent(((MyApplication)getApplication()).mMDInfoBean.ID));
				map.put("AddMoney", Utils.getContent(ed_money.getText().toString().trim()));
				map.put("Remark", Utils.getContent(dt_remark.getText().toString().trim()));
				if(mode==null){
					map.put("PayTypeID", Utils.getContent("-199"));
				}else{
					map.put("PayTypeID", Utils.getContent(mode.getID()));
				}
				if(czBean==null){
					map.put("GoodsID", "-1");
				}else{
					map.put("GoodsID", czBean.getID());
				}
				map.put("AddCount",Utils.getContent(ed_czcs.getText().toString().trim()));
				map.put("GetIntegral", Utils.getContent(tv_get_jf.getText().toString().trim()));
				map.put("SaleEmpList", Utils.getSaleEmpListId(beans));
				// The message checkbox is sent as 1 when checked and 0 otherwise.
				map.put("IsSmd", check_msg.isChecked()?"1":"0");
				map.put("BillId","");
				HttpBean bean = HttpServer.getInstance().getDt(map);
				postMessage(bean);
			}
		});
	}

	@Override
	void responseData1(HttpBean bean) {
		Log.e("RechargeLog", bean.toString());
		hideProgress();
		Toast.makeText(this, bean.getMessage(), Toast.LENGTH_SHORT).show();
		// On failure only the toast is shown and the form stays open for another try.
		if(bean.success){
			// If the consumption detail screen is still open it is told to refresh through
			// NotifyData before this screen closes.
			Activity activity = app.getActivityByName(New_ConsumDetailActivity.class.getName());
			if(activity!=null){
				((NotifyData)activity).notifyData();
			}
			finish();
		}
	}

    @Override
    public void onClick(final View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
        case R.id.btn_left:
            finish();
            break;
            case R.id.btn:
            	checkData();
            	break;
            case R.id.img_add:
					app.goHome();
                break;
            case R.id.ll_czxm:// 充值项目
            	intent.setClass(getApplicationContext(),
                    New_CZProjectsActivity.class);
            	intent.putExtra("intRage", 1);
            	// intRage 1 is passed to the item picker, whose result comes back under
            	// JCRECHARGE_CZXM.
            	startActivityForResult(intent, JCRECHARGE_CZXM);
            	break;
            case R.id.ll_zffs:// 支付方式
            	intent.setClass(getApplicationContext(),
            			New_ChoosePayModeActivity.class);
            	intent.putExtra("payMode", 2);
            	// Hands over the already fetched list; it is null if the fetch failed or has not
            	// yet finished.
            	intent.putExtra("netData", (ArrayList<ChoosePayModeBean>)netData);
            	startActivityForResult(intent, JCRECHARGE_ZFFS);
            	break;
            case R.id.ll_seller:// 销售
            	intent.setClass(getApplicationContext(),
            			New_StaffFileActivity.class);
            	intent.putExtra("beans", (ArrayList<StaffBean>) beans);
            	startActivityForResult(intent, JCRECHARGE_SELLER);
            	break;
            case R.id.ll_jfbl:// 积分倍率
            	intent.setClass(getApplicationContext(),
            			New_ChooseJFActivity.class);
            	startActivityForResult(intent, JCRECHARGE_JFBL);
            	break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
            final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every branch requires RESULT_OK, so a cancelled picker leaves the previous choice and
        // label unchanged.
        if (requestCode == JCRECHARGE_CZXM && resultCode == Activity.RESULT_OK) {
			czBean = (GoodsCZBean) data.getSerializableExtra("project");
			mTvCzxm.setText(czBean.getNAME());
        } else if (requestCode == JCRECHARGE_ZFFS
                && resultCode == Activity.RESULT_OK) {
        	mode = (ChoosePayModeBean)data.getSerializableExtra("mode");
        	mTvzffs.setText(mode.getNAME());
        } else if (requestCode == JCRECHARGE_JFBL
                && resultCode == Activity.RESULT_OK) {
        	// The label shows the chosen ratio, e.g. MONEY 10 and INTEGRAL 5 give 10元 = 5积分, while
        	// the points are then recomputed from RATE.
        	jfChoose = (JFChooseBean) data.getSerializableExtra("jfbl");
        	mTvjfbl.setText(Utils.getContent(jfChoose.getMONEY()));
        	mTvjfbl.append("元 = ");
        	mTvjfbl.append(Utils.getContent(jfChoose.getINTEGRAL()));
        	mTvjfbl.append("积分");
        	changeJF();
        } else if (requestCode == JCRECHARGE_SELLER
                && resultCode == Activity.RESULT_OK) {
            beans = (List<StaffBean>) data.getSerializableExtra("ListStaff");
            changUI(beans);

        }
    }

    /**
     * Points are amount times rate, truncated toward zero: amount 25.5 with rate 2 gives 51, and
     * 10.9 with rate 1 gives 10. An empty amount, a missing rate or a value that does not parse
     * leaves the previous points text in place.
     */
    private void changeJF(){
    	String yfje=ed_money.getText().toString();
    	if(!TextUtils.isEmpty(yfje)&&jfChoose!=null&&jfChoose.getRATE()!=null){
    		float yf;
    		float bl;
    		try {
    			yf=Float.parseFloat(yfje);
    			bl=Float.parseFloat(jfChoose.getRATE());
    		} catch (NumberFormatException e) {
    			return;
    		}
    		tv_get_jf.setText(""+(int)(yf*bl));
    	}
    }
    /**
     * An empty or null selection puts back the 可多选 placeholder.
     */
    private void changUI(final List<StaffBean> beans) {
        if (beans != null && beans.size() > 0) {
        	mTvSeller.setText("");
            mTvSeller.setText(Utils.getSaleEmpListName(beans));
        } else {
            mTvSeller.setText("可多选");
        }
    }

    /**
     * Checks run in order and the first failure shows a toast and stops; the payment and rate
     * checks compare the label text with the 请选择 placeholder rather than the fields.
     */
    private void checkData(){
		if (TextUtils.isEmpty(ed_money.getText().toString().trim())) {
			Toast.makeText(this, "请输入支付金额", Toast.LENGTH_SHORT).show();
			return;
		}
		if (TextUtils.isEmpty(ed_czcs.getText().toString().trim())) {
			Toast.makeText(this, "请输入充值次数", Toast.LENGTH_SHORT).show();
			return;
		}

		String zffs=mTvzffs.getText().toString().trim();
		if("请选择".equals(zffs)){
			Toast.makeText(this, "请选择支付方式", Toast.LENGTH_SHORT).show();
			return;
		}

		String jfbl=mTvjfbl.getText().toString().trim();
		if("请选择".equals(jfbl)){
			Toast.makeText(this, "请选择积分倍率", Toast.LENGTH_SHORT).show();
			return;
		}
		requestData1();
    }
    
	@Override
	void handlerMessage(Message msg) {
	}

	/**
	 * Joins the seller IDs with no separator, so IDs 12 and 34 give 1234; a null list gives an
	 * empty string.
	 */
	private String getSaleEmpList(){
		StringBuffer sb = new StringBuffer();
		if(beans!=null){
			for(int i=0;i<beans.size();i++){
				sb.append(beans.get(i).getID());
			}		
		}else{
			sb.append("");
		}
		return sb.toString();
	}

	private void bindView(){
		mTab = (Tab)findViewById(R.id.tab);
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
		mLl_lv=(LinearLayout) findViewById(R.id.ll_lv);
		lv=(ListView) findViewById(R.id.lv);
		mTvSeller = (TextView) findViewById(R.id.tvSeller);
		ed_money = (EditText) findViewById(R.id.ed_money);
		tv_get_jf = (TextView) findViewById(R.id.tv_get_jf);
		ed_czcs = (TextView) findViewById(R.id.ed_czcs);
		mLl_zffs.setOnClickListener(this);
		mLl_seller.setOnClickListener(this);
		mLl_jfbl.setOnClickListener(this);
		// Only afterTextChanged acts, recomputing points after each edit of the amount.
		ed_money.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {

			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {

			}

			@Override
			public void afterTextChanged(Editable arg0) {
				changeJF();
			}
		});
		findViewById(R.id.btn).setOnClickListener(this);

	}

    /**
     * Called once from onCreate; the progress indicator it shows is hidden in delPayType on the UI
     * thread.
     */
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
                delPayType(bean);
            }

        });
    }

    /**
     * Runs on the worker thread: parsing happens here, and all view changes are posted to the UI
     * thread.
     */
    void delPayType(HttpBean bean) {
        Log.e("RechargeLog", bean.toString());
        if (bean.success) {
            String content = bean.content;
            // The payment types are read from the List entry of the reply's JSON content.
            JSONObject json = JSONObject.parseObject(content);
            netData = JSON.parseArray(json.getString("List"),
            		ChoosePayModeBean.class);
        }
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                hideProgress();
                // 请求失败时没有支付方式列表
                if (netData == null) {
                    return;
                }

                // Only the first type whose name contains 现金 is chosen; if none matches, mode
                // stays null and the label is left as it was.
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
