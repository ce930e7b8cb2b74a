/*
 * Shows one member's details and lets the operator enter a balance adjustment, with a live preview
 * of the new balance, and submit it with a remark and an optional SMS flag. The member comes from
 * the intent's JZFSBean extra: initData reads it, then initView fills the header and starts
 * requestList. The list response arrives in handlerMessage under LISTBEAN and fills the adapter
 * with time rows, then count rows. Tapping a row opens an editor for a result, and a RESULT_OK
 * return reloads the list. Save runs requestData1, whose reply is handled in responseData1.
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
import fenviria.vipmanager2.widget.MyListView1;

public class New_HYYETZActivity extends BaseActivity {
	private ImageView icon;
	private TextView mTv_hytype;
	private LinearLayout mllPostCard;
	private CheckBox cbsmg;
	private TextView mTv1;
	private TextView mTv3;
	private TextView mTv4;
	private TextView mTv5; // vip类型
	private TextView tv_money; // 当前余额
	private TextView tv_youhui; // 优惠券
	private TextView tv_jf; // 积分
	private MyListView1 mLv;
	private LinearLayout mll_yejftz;
	private TextView mtvFrom;// 次数有效期
	private TextView mtvTo;// 至
	private TextView mtvUpdate; // 次数调整
	private TextView mtvPrice1;// 入账前金额
	private EditText etPrice;// 调整金额
	private TextView mtvPrice2;
	private EditText etInstruction;
	private Button btSave;
	private Tab tab;
	private JZFSBean jzBean;
	private String shopid;
	private String id;
	private String price;
	private String instruction;
	private BillBean bill;
	private List<ObjCount> objCounts;
	private List<ObjTime> objTime;
	private CenterAdapter cAdapter;
	/**
	 * LISTBEAN tags the list response for handlerMessage, while OBJCOUNT and OBJTIME are request
	 * codes that let onActivityResult tell which editor returned.
	 */
	private final static int LISTBEAN = 1235;
	private final static int OBJCOUNT = 1236;
	private final static int OBJTIME = 1237;
	/**
	 * Rows from both lists accumulate here; each list response appends to it, so it must be
	 * emptied before a new request or rows would repeat.
	 */
	private List<Object> objbeans = new ArrayList<Object>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_activity_hydetail_update);
		// initData must run first, because initView reads jzBean and requestList sends id.
		initData();
		initView();
	}

	private void initData() {
		// The intent must carry this extra, since getID is called on it two lines below with no
		// null check.
		jzBean = (JZFSBean) getIntent().getSerializableExtra("JZFSBean");
		shopid = Utils.getContent(app.mMDInfoBean.ID);
		id = jzBean.getID();

	}

	private void initView() {
		tab = (Tab) findViewById(R.id.tab);
		tab.setBtnRightVisible(View.INVISIBLE);
		tab.setTitle("余额调整");
		mllPostCard = (LinearLayout) findViewById(R.id.postcard);
		mTv1 = (TextView) findViewById(R.id.tv1);
		mTv_hytype = (TextView) findViewById(R.id.tv_hytype);
		mTv3 = (TextView) findViewById(R.id.tv3);
		mTv4 = (TextView) findViewById(R.id.tv4);
		mTv5 = (TextView) findViewById(R.id.tv5);
		icon = (ImageView) findViewById(R.id.icon);
		tv_money = (TextView) findViewById(R.id.tvCard);
		tv_youhui = (TextView) findViewById(R.id.tv_youhui);
		tv_jf = (TextView) findViewById(R.id.tvIntegral);
		mLv = (MyListView1) findViewById(R.id.lv);
		cAdapter = new CenterAdapter(this);
		cAdapter.withArrow(true);
		mLv.setAdapter(cAdapter);
		mLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();
				intent.putExtra("JZFSBean", jzBean);
				// Positions follow the order handlerMessage adds rows: ObjTime entries first, then
				// ObjCount. The row's type picks both the editor and the request code; a row of
				// any other type does nothing.
				Object bean = cAdapter.getBeans().get(position);
				if (bean instanceof ObjCount) {
					intent.setClass(New_HYYETZActivity.this,
							New_HYYCTZActivity.class);
					intent.putExtra("ObjCount", (ObjCount) bean);
					startActivityForResult(intent, OBJCOUNT);
				} else if (bean instanceof ObjTime) {
					intent.setClass(New_HYYETZActivity.this,
							New_HYSDTZActivity.class);
					intent.putExtra("ObjTime", (ObjTime) bean);
					startActivityForResult(intent, OBJTIME);
				}
			}
		});

		mll_yejftz = (LinearLayout) findViewById(R.id.ll_yejftz);
		mtvFrom = (TextView) findViewById(R.id.tvFrom);
		mtvTo = (TextView) findViewById(R.id.tvTo);
		mtvUpdate = (TextView) findViewById(R.id.tvUpdate);
		cbsmg = (CheckBox) findViewById(R.id.check_msg);
		mtvPrice1 = (TextView) findViewById(R.id.tvPrice1);
		mtvPrice2 = (TextView) findViewById(R.id.tvPrice2);
		etPrice = (EditText) findViewById(R.id.etPrice);
		etInstruction = (EditText) findViewById(R.id.etInstruction);
		btSave = (Button) findViewById(R.id.bt_save);

		btSave.setOnClickListener(this);
		// Recomputes the preview after every edit, so mtvPrice2 tracks the balance plus whatever
		// is typed.
		etPrice.addTextChangedListener(new TextWatcher() {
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
				changePrice();
			}
		});

		if (jzBean != null) {
			String sex = "";
			// A SEX of 0 shows the male marker, and any other value shows the female one.
			if (jzBean.getSEX() == 0) {
				sex = "(男)";
			} else {
				sex = "(女)";
			}
			mTv1.setText(Utils.getContent(jzBean.getNAME()) + " " + sex);
			mTv_hytype.setText("NO:" + Utils.getContent(jzBean.getCODE()));
			mTv3.setText(Utils.getContent(jzBean.getMOBILENO()));
			mTv4.setText(Utils.getContent(jzBean.getPAYCOUNT()) + "次");

			// The VIP type label is hidden when the flag is null or empty.
			if (jzBean.getVIPFLAG() != null && jzBean.getVIPFLAG().length() > 0) {
				mTv5.setText(Utils.getContent(jzBean.getVIPFLAG()));
			} else {
				mTv5.setVisibility(View.GONE);
			}

			tv_money.setText(Utils.getContent(jzBean.getMONEY()));
			tv_jf.setText(Utils.getContent(jzBean.getINTEGRAL()));
			ImageLoader.getInstance().displayImage(jzBean.getIMAGEURL(), icon,
					Utils.getOptions());

			// mtvPrice1 holds the balance before adjustment, which changePrice parses; calling
			// changePrice here shows the preview before anything is typed.
			mtvPrice1.setText(Utils.getContent(jzBean.getMONEY()));
			tv_youhui.setText(Utils.getContent(jzBean.getCOUPONNUM()));
			changePrice();
		}

		mll_yejftz.setVisibility(View.GONE);
		mll_yejftz.setVisibility(View.VISIBLE);

		requestList();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both editors trigger the same full reload, emptying objbeans and the adapter first
		// because handlerMessage appends rather than replaces. Any other result leaves the list as
		// it is.
		if (requestCode == OBJCOUNT && resultCode == RESULT_OK) {
			objbeans.clear();
			cAdapter.clean();
			requestList();
		} else if (requestCode == OBJTIME && resultCode == RESULT_OK) {
			objbeans.clear();
			cAdapter.clean();
			requestList();
		}
	}

	/**
	 * Adds the typed amount to the current balance for display. For example, a balance of "100.5"
	 * with "-20" typed shows "80.5", and the same balance with just "-" typed shows "100.5".
	 */
	private void changePrice() {
		String p1 = mtvPrice1.getText().toString().trim();
		float f1 = 0;
		if (!TextUtils.isEmpty(p1))
			f1 = Float.parseFloat(p1);

		String p2 = etPrice.getText().toString().trim();
		float f2 = 0;
		// A lone "-", or any partial entry that is not yet a number, counts as 0, so typing the
		// first character of an amount does not make Float.parseFloat throw.
		if (!p2.equals("-"))
			if (!TextUtils.isEmpty(p2))
				try {
					f2 = Float.parseFloat(p2);
				} catch (NumberFormatException e) {
					f2 = 0;
				}
		mtvPrice2.setText(String.valueOf(f2 + f1));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Closes the screen without saving.
		case R.id.btn_left:
			finish();
			break;

		case R.id.bt_save:
			requestData1();
			break;

		default:
			break;
		}
	}

	@Override
	void requestData1() {
		price = etPrice.getText().toString().trim();
		// An empty field, or one that is not a number, is sent as an adjustment of 0.
		float entered = 0;
		try {
			entered = Float.parseFloat(TextUtils.isEmpty(price) ? "0"
					: price);
		} catch (NumberFormatException e) {
			entered = 0;
		}
		// The parsed value is copied into a final local because entered is reassigned in the catch
		// block, and the anonymous Runnable can only capture a final or effectively final
		// variable.
		final float money = entered;
		instruction = etInstruction.getText().toString().trim();
		// The request map is built and sent inside the Runnable given to execute; the reply goes
		// back through postMessage with no tag, unlike requestList, which tags its reply LISTBEAN.
		execute(new Runnable() {
			@Override
			public void run() {
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("InterfaceCode", "210020120");
				map.put("ShopId", shopid);
				map.put("VipId", id);
				// The float is sent as text, so an entry of "-20" becomes "-20.0", and an empty
				// field becomes "0.0".
				map.put("Money", "" + money);
				map.put("Remark", instruction);
				// The SMS flag is "1" when the checkbox is ticked and "0" otherwise.
				map.put("IsSms", cbsmg.isChecked() ? "1" : "0");
				HttpBean bean = HttpServer.getInstance().getDt(map);
				postMessage(bean);
			}
		});
	}

	@Override
	void responseData1(HttpBean bean) {
		Log.e("fbr", bean.toString());
		// Saving counts as a success only when the reply succeeds and its content parses to a
		// non-null BillBean. A reply whose success is false shows nothing.
		if (bean.success) {
			String content = bean.content;
			bill = JSON.parseObject(content, BillBean.class);
			if (bill != null) {
				showToast("保存成功");
				Intent intent = new Intent(
						"andr.members2.New_HYdetailActivity.class");
				// Notifies any receiver registered for this action string before the screen
				// closes.
				sendBroadcast(intent);
				finish();
			} else {
				showToast("保存失败");
			}
		}
	}

	private void requestList() {
		execute(new Runnable() {
			@Override
			public void run() {
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("InterfaceCode", "210020104_2");
				map.put("ID", id);
				HttpBean bean = HttpServer.getInstance().getDt(map);
				// The LISTBEAN tag routes this reply to the matching case in handlerMessage.
				postMessage(bean, LISTBEAN);
			}
		});
	}

	@Override
	void handlerMessage(Message msg) {
		switch (msg.what) {
		case LISTBEAN:
			HttpBean bean = (HttpBean) msg.obj;
			if (bean.success) {
				Log.i("yci", bean.toString());
				String content = bean.content;
				// The content is a JSON object whose "objCount" and "objTime" members are parsed
				// as arrays of their bean types.
				JSONObject json = JSONObject.parseObject(content);
				objCounts = JSON.parseArray(json.getString("objCount"),
						ObjCount.class);
				objTime = JSON.parseArray(json.getString("objTime"),
						ObjTime.class);
				// Time rows go in before count rows, which fixes both the display order and the
				// positions onItemClick reads.
				objbeans.addAll(objTime);
				objbeans.addAll(objCounts);
				// The list view is made visible and the adapter is given rows only when at least
				// one row exists.
				if (objbeans != null && objbeans.size() > 0) {
					mLv.setVisibility(View.VISIBLE);
					cAdapter.addData(objbeans);
					cAdapter.notifyDataSetChanged();
				}
			}
			break;

		default:
			break;
		}
	}

}
