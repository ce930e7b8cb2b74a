/*
 * Shows one member's card and record list, and opens the checkout and detail screens for that
 * member. onCreate binds the views, reads the chosen member from the "beans" extra and calls
 * requestData1. requestData1 hands a Runnable to execute; the Runnable queries HttpServer with the
 * member's ID and passes the HttpBean to postMessage. responseData1 takes an HttpBean and parses
 * it into jzBean, objTimes, objCounts and the combined list, then changUI fills the card and list
 * view. onClick reads these same fields when it starts other screens, and notifyData runs the
 * whole load again.
 */
package fenviria.vipmanager2;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import fenviria.vipmanager2.bean.dianpu.HYListbean;
import fenviria.vipmanager2.bean.dianpu.JZFSBean;
import fenviria.vipmanager2.bean.dianpu.ObjCount;
import fenviria.vipmanager2.bean.dianpu.ObjTime;
import fenviria.vipmanager2.utils.NotifyData;
import fenviria.vipmanager2.utils.Utils;

public class New_ConsumDetailActivity extends BaseActivity implements View.OnClickListener,NotifyData {

	private Tab mTab;
	private TextView mTv1;
	private TextView mTv21;
	private TextView mTv22;
	private TextView mTv23;
	private TextView mTv2;
	private TextView mTv3;
	private TextView mTv4;
	private TextView mTv5;
	private ListView mLv;
	private LinearLayout mLl_ksjz;
	private TextView mTvQuickPay;
	private LinearLayout mLl_ptjz;
	private TextView mTvPay;
	private LinearLayout mLl_jccard;
	private TextView mTvJCcard;
	private LinearLayout mLl_sdcard;
	private TextView mTvSDcard;
	private LinearLayout mLl_gift;
	private TextView mTvGift;
	/**
	 * Member record parsed from the "obj" field of the latest successful reply. It stays null
	 * until then and is passed as the "jzBean" extra to every screen opened from here.
	 */
	private JZFSBean jzBean;
	/**
	 * Adapter source: objTime entries followed by objCount entries. It is created once and
	 * refilled in place by responseData1.
	 */
	private ArrayList<Object> list = new ArrayList<Object>();
	/**
	 * Raw arrays from the reply. They are kept apart from list because the card checkouts and the
	 * detail screen each take one of them as its own extra.
	 */
	private ArrayList<ObjTime> objTimes;
	private ArrayList<ObjCount> objCounts;
	private TextView mTv_hytype;
	private ScrollView sv;
	/**
	 * Member picked on the previous screen; only its ID is used, to build the request.
	 */
	private HYListbean hyListbean;
	private TextView tv_jf;
	private TextView tv_yu_er;
	private TextView tv_youhui;
	private ImageView icon;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_activity_consum_detail);
		findViewById(R.id.btn_left).setOnClickListener(this);
		bindViews();
		initView();
		// Read after the views are bound and before requestData1, whose Runnable needs it. A
		// missing extra sends the request with an empty ID.
		hyListbean = (HYListbean) getIntent().getSerializableExtra("beans");
		
		requestData1();
	}

	private void bindViews() {
        mTab = (Tab) findViewById(R.id.tab);
        mTab.setRightImage(R.drawable.ic_zjm);
        mTab.setBtnRightAddListener(this);
        mTv1 = (TextView) findViewById(R.id.tv1);
        mTv21 = (TextView) findViewById(R.id.tv21);
        mTv2 = (TextView) findViewById(R.id.tv2);
        mTv_hytype = (TextView) findViewById(R.id.tv_hytype);
        mTv3 = (TextView) findViewById(R.id.tv3);
        mTv22 = (TextView) findViewById(R.id.tv22);
        mTv4 = (TextView) findViewById(R.id.tv4);
        mTv23 = (TextView) findViewById(R.id.tv23);
        mTv5 = (TextView) findViewById(R.id.tv5);
        mLv = (ListView) findViewById(R.id.lv);
        mLl_ksjz = (LinearLayout) findViewById(R.id.ll_ksjz);
        mTvQuickPay = (TextView) findViewById(R.id.tvQuickPay);
        mLl_ptjz = (LinearLayout) findViewById(R.id.ll_ptjz);
        mTvPay = (TextView) findViewById(R.id.tvPay);
        mLl_jccard = (LinearLayout) findViewById(R.id.ll_jccard);
        mTvJCcard = (TextView) findViewById(R.id.tvJCcard);
        mLl_sdcard = (LinearLayout) findViewById(R.id.ll_sdcard);
        mTvSDcard = (TextView) findViewById(R.id.tvSDcard);
        mLl_gift = (LinearLayout) findViewById(R.id.ll_gift);
        mTvGift = (TextView) findViewById(R.id.tvGift);
        sv = (ScrollView) findViewById(R.id.sv);
        
        tv_jf = (TextView)findViewById(R.id.tv_jf);
        tv_yu_er = (TextView)findViewById(R.id.tv_yu_er);
        tv_youhui = (TextView)findViewById(R.id.tv_youhui);
        icon = (ImageView)findViewById(R.id.icon);
        
        mLl_ksjz.setOnClickListener(this);
        mLl_ptjz.setOnClickListener(this);
        mLl_jccard.setOnClickListener(this);
        mLl_sdcard.setOnClickListener(this);
        mLl_gift.setOnClickListener(this);
        findViewById(R.id.img_pay_phone).setOnClickListener(this);
        findViewById(R.id.img_detail).setOnClickListener(this);
    }

    private void initView() {
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        // Extras come from fields set by responseData1, so a click before the first successful
        // reply sends null for jzBean, objCounts or objTimes.
        switch (v.getId()) {
        case R.id.img_pay_phone:
        	if(jzBean != null && !TextUtils.isEmpty(jzBean.getMOBILENO()))
			Utils.call(this, jzBean.getMOBILENO());
        	break;
        // This case and the phone case handle the two icons only until initCard gives both views
        // their own listeners; after that they are not reached.
        case R.id.img_detail:
        	Intent it = new Intent(this,New_HYdetailActivity.class);
			it.putExtra("jzBean", jzBean);
			it.putExtra("objCounts", objCounts);
			startActivity(it);
			break;
        case R.id.ll_ptjz:
        	Intent intent2 = new Intent(this, New_CheckOutActivity1.class);
        	intent2.putExtra("jzBean", jzBean);
        	intent2.putExtra("flag", "ptjz");
			startActivity(intent2);
        	 break;
        case R.id.ll_ksjz:
            Intent intent1 = new Intent(this, New_CheckOutActivity.class);
            intent1.putExtra("jzBean", jzBean);
			startActivity(intent1);
            break;
        // Both card checkouts open New_CheckOutActivity2. isWhich 0 sends the count entries under
        // "listBean", and isWhich 1 sends the time entries under "objTimes".
        case R.id.ll_jccard:
            Intent intent4 = new Intent(this, New_CheckOutActivity2.class);
            intent4.putExtra("isWhich", 0);
            intent4.putExtra("listBean", objCounts);
            intent4.putExtra("jzBean", jzBean);
			startActivity(intent4);
            break;
        case R.id.ll_sdcard:
            Intent intent5 = new Intent(this, New_CheckOutActivity2.class);
            intent5.putExtra("isWhich", 1);
            intent5.putExtra("jzBean", jzBean);
            intent5.putExtra("objTimes", objTimes);
			startActivity(intent5);
            break;
        case R.id.ll_gift:
        	Intent it1 = new Intent(this,New_CheckOutActivity3.class);
			it1.putExtra("jzBean", jzBean);
			startActivity(it1);
        	break;
        case R.id.btn_left:
            finish();
            break;
        case R.id.img_add:
            app.goHome();
            break;
        default:
            break;
        }
    }
    
    @Override
    void requestData1() {
		// Progress is hidden only in changUI, which responseData1 calls whether or not the request
		// succeeded.
		showProgress();
		execute(new Runnable() {

			@Override
			public void run() {
				// The request carries the interface code and member ID, and sends the three result
				// keys as empty strings.
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("InterfaceCode", "210020104_2");
				map.put("ID", hyListbean==null?"":hyListbean.getID());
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
		Log.e("consum_detail", bean.toString());
		// On failure nothing is cleared, so jzBean, objTimes, objCounts and list keep the previous
		// load's values and changUI redraws them.
		if (bean.success) {
			String content = bean.content;
			JSONObject json = JSONObject.parseObject(content);
			String obj = json.getString("obj");
			jzBean = JSON.parseObject(obj, JZFSBean.class);
			// Either array can come back null when its field is absent, hence the null checks
			// before adding.
			objTimes = (ArrayList<ObjTime>) JSON.parseArray(json.getString("objTime"), ObjTime.class);
			objCounts = (ArrayList<ObjCount>) JSON.parseArray(json.getString("objCount"), ObjCount.class);
			// Cleared before refilling so a reload does not append duplicates. For example, 2 time
			// entries and 3 count entries give a 5-item list, times first.
			list.clear();
			if(objTimes!=null && objTimes.size()>0){
				list.addAll(objTimes);
			}
			if(objCounts!=null && objCounts.size()>0){
				list.addAll(objCounts);
			}
		} 
		changUI();
	}

	private void changUI() {
		// Without a member record the card keeps whatever it showed before.
		if(jzBean!=null){
			initCard();
		}
		// A new adapter is set even when both lists are empty, so old entries are cleared.
		if(list!=null){
			// A new adapter is built on each call rather than updating the old one.
			HYCZDetailsAdapter adapter = new HYCZDetailsAdapter(this);
			adapter.addData(list);
			mLv.setAdapter(adapter);
		}
		hideProgress();
	}
	
	private void initCard() {
		if(jzBean!=null){
			// Header reads the name followed by the sex in parentheses. The pay count below gets 次
			// appended, so a PAYCOUNT of 5 shows "5次".
			mTv1.setText(Utils.getContent(jzBean.getNAME())+" ("+Utils.getSex(jzBean.getSEX())+")");
			mTv_hytype.setText("NO:"+Utils.getContent(jzBean.getCODE()));
			mTv3.setText(Utils.getContent(jzBean.getMOBILENO()));
			mTv4.setText(Utils.getContent(jzBean.getPAYCOUNT())+"次");
			mTv5.setText(Utils.getContent(jzBean.getVIPFLAG()));
			
			ImageLoader.getInstance().displayImage(jzBean.getIMAGEURL(), icon, Utils.getOptions());
			
			// Replaces the listener set in bindViews, so from now on a tap dials jzBean's number
			// directly instead of going through onClick.
			findViewById(R.id.img_pay_phone).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Utils.call(getSelf(), jzBean.getMOBILENO());
					
				}
			});
			// Likewise replaces onClick for the detail icon. This listener passes only jzBean, not
			// objCounts.
			findViewById(R.id.img_detail).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Intent it = new Intent(getSelf(),New_HYdetailActivity.class);
					it.putExtra("jzBean", jzBean);
					startActivity(it);
				}
			});
			
			tv_jf.setText(Utils.getContent(jzBean.getINTEGRAL()));
			tv_yu_er.setText(Utils.getContent(jzBean.getMONEY()));
			tv_youhui.setText(Utils.getContent(jzBean.getCOUPONNUM()));
		}
		
	}
    
	@Override
	void handlerMessage(Message msg) {

	}
	@Override
	public void notifyData() {
		requestData1();	
	}
}
