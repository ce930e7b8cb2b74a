/*
 * Shows the card details of the person in the JZFSBean passed through the intent, lets the user
 * type a points change, previews the resulting balance and submits the change. On creation it
 * fills the header views and adds a TextWatcher, so changePrice recomputes current plus change on
 * each edit. It then calls requestList, whose reply handlerMessage unpacks into the list of time
 * and count items. Tapping a list item opens the matching adjustment screen with the OBJTIME or
 * OBJCOUNT request code. Saving in requestData1 sends the shop id, person id, whole-number change,
 * remark and SMS flag; when the reply parses into a bill, responseData1 broadcasts and finishes.
 */
package fenviria.vipmanager2;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import fenviria.vipmanager.R;
import fenviria.vipmanager.bean.HttpBean;
import fenviria.vipmanager.data.HttpServer;
import fenviria.vipmanager.widget.Tab;
import fenviria.vipmanager2.adapter.newadapter.CenterAdapter;
import fenviria.vipmanager2.bean.dianpu.BillBean;
import fenviria.vipmanager2.bean.dianpu.JZFSBean;
import fenviria.vipmanager2.bean.dianpu.ObjCount;
import fenviria.vipmanager2.bean.dianpu.ObjTime;
import fenviria.vipmanager2.utils.Utils;
import fenviria.vipmanager2.views.XListView;
import fenviria.vipmanager2.widget.MyListView1;

public class New_HYJFTZActivity extends BaseActivity{
	private Tab tab;
	private LinearLayout mllPostCard;
	private CenterAdapter cAdapter;
	/**
	 * Holds the time items followed by the count items in one mixed list, which is handed to
	 * cAdapter; the click handler tells the two kinds apart by type.
	 */
	private List<Object> objbeans = new ArrayList<Object>();
	
	private ImageView icon;
	private TextView mTv1,mTv3,mTv4,mTv5,mTv_hytype;
	private TextView tv_money;
	private TextView tv_jf;
	private TextView tv_youhui;
	private MyListView1 mLv;
	
	private LinearLayout mll_yejftz;
	private TextView  mtvFrom, mtvTo, mtvUpdate, mtvPrice1,mtvPrice2;
	
	private CheckBox cbsmg;
	private JZFSBean jzBean;
	private BillBean bill;
	private String shopid,id,price,instruction;
	/**
	 * Message code that tags the list reply so that handlerMessage can tell it apart.
	 */
	private static final int LISTBEAN = 123500;
	private Button btSave;
	private EditText etPrice;
	private EditText etInstruction;
	private XListView mxlv;
	private List<ObjCount> objCounts;
	private List<ObjTime> objTime;
	
	/**
	 * Request codes for the two adjustment screens opened from the list; OBJCOUNT goes with
	 * New_HYYCTZActivity and OBJTIME with New_HYSDTZActivity.
	 */
	private static final int OBJCOUNT= 12361;
	private static final int OBJTIME= 12371;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 setContentView(R.layout.new_activity_hydetail_update);
		 // initData must run first, because initView reads jzBean and requestList sends id.
		 initData();
		 initView();
	}
	private void initData() {
		jzBean = (JZFSBean)getIntent().getSerializableExtra("JZFSBean");
		shopid = app.mMDInfoBean.ID;
		id = jzBean.getID();
		
	}
	
	private void initView() {
		tab = (Tab)findViewById(R.id.tab);
		tab.setTitle("积分调整");
		tab.setBtnRightVisible(View.INVISIBLE);
		//会员卡
		mllPostCard  = (LinearLayout)findViewById(R.id.postcard);
		mTv1 = (TextView)findViewById(R.id.tv1);
		mTv_hytype = (TextView)findViewById(R.id.tv_hytype);
		mTv3 = (TextView)findViewById(R.id.tv3);
		mTv4 = (TextView)findViewById(R.id.tv4);
		mTv5 = (TextView)findViewById(R.id.tv5);
		
		icon   = (ImageView)findViewById(R.id.icon);
		tv_money    = (TextView)findViewById(R.id.tvCard);
		tv_jf  = (TextView)findViewById(R.id.tvIntegral);
		tv_youhui = (TextView)findViewById(R.id.tv_youhui);
		cbsmg = (CheckBox)findViewById(R.id.check_msg);
		mLv = (MyListView1)findViewById(R.id.lv);
		cAdapter = new CenterAdapter(this);
		cAdapter.withArrow(true);
		mLv.setAdapter(cAdapter);
		mLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();
				intent.putExtra("JZFSBean", jzBean);
				// The position indexes the adapter's own bean list; an ObjCount or ObjTime item
				// opens its screen with both beans attached, and an item of any other type does
				// nothing.
				Object bean = cAdapter.getBeans().get(position);
		         if(bean instanceof ObjCount){
		        	intent.setClass(New_HYJFTZActivity.this, New_HYYCTZActivity.class);
		        	intent.putExtra("ObjCount", (ObjCount)bean);
		        	startActivityForResult(intent, OBJCOUNT);
		         }else if (bean instanceof ObjTime) {
		        	 intent.setClass(New_HYJFTZActivity.this, New_HYSDTZActivity.class);
		        	 intent.putExtra("ObjTime", (ObjTime)bean);
		        	 startActivityForResult(intent, OBJTIME);
				}
			}
		});
		
		
		mll_yejftz = (LinearLayout)findViewById(R.id.ll_yejftz);
		mtvFrom = (TextView)findViewById(R.id.tvFrom);
		mtvTo = (TextView)findViewById(R.id.tvTo);
		mtvUpdate = (TextView)findViewById(R.id.tvUpdate);
		mtvPrice1 = (TextView)findViewById(R.id.tvPrice1);
		mtvPrice2 = (TextView)findViewById(R.id.tvPrice2);
		etPrice = (EditText)findViewById(R.id.etPrice);
		etPrice.setHint("正数为增加积分，负数为减少积分");
		etInstruction = (EditText)findViewById(R.id.etInstruction);
		btSave = (Button)findViewById(R.id.bt_save);
		btSave.setOnClickListener(this);
	

		if(jzBean!=null){
			String sex ="";
			// A SEX of 0 shows 男 (male), and any other value shows 女 (female).
			if(jzBean.getSEX()==0){
				sex="(男)";
			}else {
				sex="(女)";
			}
			mTv1.setText(Utils.getContent(jzBean.getNAME())+" "+sex);
			mTv_hytype.setText("NO:"+Utils.getContent(jzBean.getCODE()));
			mTv3.setText(Utils.getContent(jzBean.getMOBILENO()));
			mTv4.setText(Utils.getContent(jzBean.getPAYCOUNT())+"次");
			if(jzBean.getVIPFLAG()!=null&&jzBean.getVIPFLAG().length()>0){
				mTv5.setText(Utils.getContent(jzBean.getVIPFLAG()));
			}else {
				mTv5.setVisibility(View.GONE);
			}
			tv_money.setText(Utils.getContent(jzBean.getMONEY()));
			tv_jf.setText(Utils.getContent(jzBean.getINTEGRAL()));
			tv_youhui.setText(Utils.getContent(jzBean.getCOUPONNUM()));
			ImageLoader.getInstance().displayImage(jzBean.getIMAGEURL(), icon, Utils.getOptions());
			// The current points go into mtvPrice1 before changePrice runs, because changePrice
			// reads its starting value back from that view's text.
			mtvPrice1.setText(Utils.getContent(jzBean.getINTEGRAL()));
			changePrice();
		}
		
		mll_yejftz.setVisibility(View.GONE);
		mll_yejftz.setVisibility(View.VISIBLE);
		mtvFrom.setText("当前积分");
		mtvTo.setText("调整积分");
		mtvUpdate.setText("调整后积分");
		
		etPrice.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Recomputes the preview after every edit, including deletions.
				changePrice();
			}
		});
		
		// The list request is sent last, once every view it fills is bound.
		requestList();
	}
	
	/**
	 * 改变价格
	 */
	private void changePrice() {
		// An empty current value counts as 0. For example, current "120" with an entry of "-30"
		// gives 120 + (-30) = 90, which String.valueOf shows as "90.0".
		String p1 = mtvPrice1.getText().toString().trim();
		float f1=0f;
		if(!TextUtils.isEmpty(p1)){
			f1 = Float.parseFloat(p1);
		}
		
		String p2 = etPrice.getText().toString().trim();
		float f2=0f;
		// A lone "-", or any partial entry that is not yet a number, counts as 0, so starting to
		// type a number does not make parseFloat throw.
		if(!p2.equals("-") && !TextUtils.isEmpty(p2)){
			try {
				f2 = Float.parseFloat(p2);
			} catch (NumberFormatException e) {
				f2 = 0f;
			}
		}
		
		mtvPrice2.setText(String.valueOf(f2+f1));
		
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_save:
			// The save reads the entry again on its own and does not use the preview text.
			requestData1();
			break;
		case R.id.btn_left:
			finish();
			break;
		default:
			break;
		}
	}
	
	@Override
	void requestData1() {
		price = etPrice.getText().toString().trim();
		// Like the preview, an empty, "-" or partial entry counts as 0. The float is cast to int,
		// which truncates toward zero: "12.7" sends 12 and "-3.5" sends -3.
		float pf = 0f;
		try {
			pf = Float.parseFloat(TextUtils.isEmpty(price) || price.equals("-")?"0":price);
		} catch (NumberFormatException e) {
			pf = 0f;
		}
		final int   p = (int) pf;
		
		instruction =  etInstruction.getText().toString().trim();
		execute(new Runnable() {
			@Override
			public void run() {
				HashMap<String, Object> map = new HashMap<String, Object>();
				// The interface code selects the server operation, and the change is sent as text,
				// for example "12".
				map.put("InterfaceCode","210020121");
				map.put("ShopId", shopid);
				map.put("VipId", id);
				map.put("Integral", "" + p);
				map.put("Remark", instruction);
				// Sends "1" when the SMS box is ticked and "0" otherwise.
				map.put("IsSms", cbsmg.isChecked() ? "1" : "0");
				HttpBean bean = HttpServer.getInstance().getDt(map);
				// The reply is posted without a message code, unlike requestList, which tags its
				// reply with LISTBEAN.
				postMessage(bean);
			}
		});
	}
	/**
	 * 保存信息
	 */
	@Override
	void responseData1(HttpBean bean) {
		Log.e("fbr",bean.toString());
		// An unsuccessful reply shows nothing; a successful reply whose content does not parse
		// into a BillBean shows the failure toast.
		if(bean.success){
			String content = bean.content;
			bill = JSON.parseObject(content, BillBean.class);
			if(bill!=null){
				showToast("保存成功");
				// Sends a broadcast with this action string and then closes the screen; unlike the
				// time screen, no result code is set.
				Intent intent = new Intent("andr.members2.New_HYdetailActivity.class");
				sendBroadcast(intent);
				finish();
			}else {
				showToast("保存失败");
			}
		}
	}
	/**
	 * 请求数据
	 */
	private void requestList() {
		execute(new Runnable() {
			
			@Override
			public void run() {
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("InterfaceCode", "210020104_2");
				map.put("ID", id);
				HttpBean bean = HttpServer.getInstance().getDt(map);
				postMessage(bean, LISTBEAN);
			}
		});
	}
	
	@Override
	void handlerMessage(Message msg) {
		switch(msg.what){
		case LISTBEAN:
			HttpBean back = (HttpBean) msg.obj;
			if (back.success) {
				Log.i("yci", back.toString());
				String content = back.content;
				// The content is expected to be a JSON object holding two arrays, objCount and
				// objTime.
				JSONObject json = JSONObject.parseObject(content);
				objCounts = JSON.parseArray(json.getString("objCount"),
						ObjCount.class);
				objTime = JSON.parseArray(json.getString("objTime"), ObjTime.class);
				// Time items are added before count items, so they appear first in the list.
				objbeans.addAll(objTime);
				objbeans.addAll(objCounts);
				
				// The list is made visible only when at least one item came back.
				if (objbeans != null && objbeans.size() > 0) {
					mLv.setVisibility(View.VISIBLE);
					cAdapter.addData(objbeans);
					cAdapter.notifyDataSetChanged();
				}
			}
			break;
		
		}
	}
}
