/*
 * Creates or edits a shop record: when the launching intent carries an MDInfoBean under
 * "MDInfoBean", the form is prefilled and the delete button is made visible, otherwise the form
 * starts empty. Province, city and district are picked through cascading list dialogs: a row click
 * sets currentAddressFlag and calls requestAddress, whose reply handlerMessage parses into names
 * and addressID before opening showAddressDialog. Saving reads and checks the fields in
 * requestData1 and then sends them from a worker in getParamsForRequest. Delete goes through a
 * confirmation dialog to requestDelete, whose reply handlerMessage picks out by FLAG_DELETE.
 * provinceID, cityID and countyID are shared by the prefill, the dialog and the save request.
 */
package fenviria.vipmanager2;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import fenviria.vipmanager.R;
import fenviria.vipmanager.bean.HttpBean;
import fenviria.vipmanager.data.HttpServer;
import fenviria.vipmanager.widget.Tab;
import fenviria.vipmanager2.bean.dianpu.MDInfoBean;

public class New_MDInfoSettingActivity extends BaseActivity {
	private Tab mTab;
	private EditText mEt_ShopName;
	private EditText mEt_ManagerName;
	private EditText mEt_Phone;
	private LinearLayout mLl_Province;
	private TextView mTv_Province;
	private LinearLayout mLl_City;
	private TextView mTv_City;
	private LinearLayout mLl_County;
	private TextView mTv_County;
	private EditText mEt_Address;
	private Button mBt_save;
	private Button mBt_delect;
	/**
	 * Null in create mode; when non-null it switches bindView into edit mode and supplies ShopID
	 * and ShopCode for saving and the ID for deleting.
	 */
	private MDInfoBean mMDInfoBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.new_activity_mdinfo_setting);
		// getSerializableExtra returns null when the extra is absent, which is what selects create
		// mode.
		mMDInfoBean=(MDInfoBean) getIntent().getSerializableExtra("MDInfoBean");
		bindView();
	}

	/** 绑定控件 */
	private void bindView() {
		mTab = (Tab) this.findViewById(R.id.tab);
		mEt_ShopName = (EditText) this.findViewById(R.id.et_ShopName);
		mEt_ManagerName = (EditText) this.findViewById(R.id.et_ManagerName);
		mEt_Phone = (EditText) this.findViewById(R.id.et_Phone);
		mLl_Province = (LinearLayout) this.findViewById(R.id.ll_Province);
		mTv_Province = (TextView) this.findViewById(R.id.tv_Province);
		mLl_City = (LinearLayout) this.findViewById(R.id.ll_City);
		mTv_City = (TextView) this.findViewById(R.id.tv_City);
		mLl_County = (LinearLayout) this.findViewById(R.id.ll_County);
		mTv_County = (TextView) this.findViewById(R.id.tv_County);
		mEt_Address = (EditText) this.findViewById(R.id.et_Address);
		mBt_save = (Button) this.findViewById(R.id.bt_save);
		mBt_delect = (Button)this.findViewById(R.id.bt_delect);
		// Every listener is this activity, and onClick dispatches on the view id.
		mLl_Province.setOnClickListener(this);
		mLl_City.setOnClickListener(this);
		mLl_County.setOnClickListener(this);
		mBt_save.setOnClickListener(this);
		mBt_delect.setOnClickListener(this);
		if (mMDInfoBean!=null) {
			mTab.setTitle("编辑店铺信息");
			mBt_delect.setVisibility(View.VISIBLE);
			mEt_ShopName.setText(mMDInfoBean.getSHOPNAME());
			mEt_ManagerName.setText(mMDInfoBean.getMANAGER());
			mEt_Phone.setText(mMDInfoBean.getPHONENO());
			mTv_Province.setText(mMDInfoBean.getPROVINCENAME());
			mTv_City.setText(mMDInfoBean.getCITYNAME());
			mTv_County.setText(mMDInfoBean.getDISTRICTNAME());
			// Copying the stored IDs lets a save that never opens a picker resend the existing
			// location, and lets the city picker open without choosing a province first.
			provinceID = mMDInfoBean.getPROVINCEID();
			cityID = mMDInfoBean.getCITYID();
			countyID = mMDInfoBean.getDISTRICTID();
			mEt_Address.setText(mMDInfoBean.getADDRESS());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_save:
			requestData1();
			break;
		case R.id.bt_delect:
			showDelectDialog();
			break;
		case R.id.ll_Province:
			// Provinces are fetched with parent id "1". currentAddressFlag must be set before
			// requestAddress, because requestAddress captures it for routing the reply.
			pid = "1";
			currentAddressFlag = FLAG_PRIVINCE;
			requestAddress(pid);
			break;
		case R.id.ll_City:
			// With no province chosen or prefilled, there is no parent ID to query cities with.
			if (provinceID == null) {
				showToast("请先选择省份!");
				break;
			}
			pid = provinceID;
			currentAddressFlag = FLAG_CITY;
			requestAddress(pid);
			break;
		case R.id.ll_County:
			// Districts are queried under the current cityID, which choosing a province resets to
			// an empty string.
			pid = cityID;
			currentAddressFlag = FLAG_DISTRICT;
			requestAddress(pid);
			break;
		case R.id.btn_left:
			this.finish();
			break;
		}
	}

	private void showDelectDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this,AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
		.setTitle("删除店铺").setMessage("是否确认删除店铺？")
		.setPositiveButton("确认", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				requestDelete();
			}
		})
		.setNegativeButton("取消", null);
		builder.create().show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	private String shopName;
	private String managerName;
	private String phone;
	private String province;
	private String city;
	private String county;
	private String address;
	@Override
	void requestData1() {
		// Values are trimmed and kept in fields so the worker Runnable in getParamsForRequest can
		// read them after this method returns.
		shopName = mEt_ShopName.getText().toString().trim();
		managerName = mEt_ManagerName.getText().toString().trim();
		phone = mEt_Phone.getText().toString().trim();
		province = mTv_Province.getText().toString().trim();
		city = mTv_City.getText().toString().trim();
		county = mTv_County.getText().toString().trim();
		address = mEt_Address.getText().toString().trim();
		// Only the shop name is required; a name of spaces alone is empty after trim and is
		// rejected.
		if (shopName.equals("")) {
			showToast("店名不能为空!");
		} else {
			showProgress();
			getParamsForRequest();
		}
	}

	/**
	 * The request is built and sent on the worker passed to execute; in create mode ShopID and
	 * ShopCode go out as empty strings.
	 */
	private void getParamsForRequest() {
		execute(new Runnable() {
			@Override
			public void run() {
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("InterfaceCode", "21002060903");
				map.put("ShopID", mMDInfoBean!=null?mMDInfoBean.getSHOPID():"");
				map.put("ShopCode", mMDInfoBean!=null?mMDInfoBean.getSHOPCODE():"");
				map.put("ShopName", shopName);
				map.put("Manager", managerName);
				map.put("Address", address);
				// These IDs come from mMDInfoBean when editing, and from showAddressDialog.
				map.put("ProvinceID", provinceID);
				map.put("CityID", cityID);
				map.put("DistrictID", countyID);
				map.put("PhoneNo", phone);
				// Coordinates are always sent as "0".
				map.put("Longitude", "0");
				map.put("Latitude", "0");
				HttpBean bean = HttpServer.getInstance().getDt(map);
				postMessage(bean);
			}
		});
	}

	@Override
	void responseData1(HttpBean bean) {
		hideProgress();
		Log.e("jdoe", bean.toString());
		if (bean.success) {
			showToast("操作成功!");
			setResult(RESULT_OK);
			this.finish();
		}
	}

	@Override
	void handlerMessage(Message msg) {
		// Progress is hidden for every message, including address replies whose requests never
		// showed it.
		hideProgress();
		// FLAG_DELETE is the what-code requestDelete posts with. The FLAG_ codes come from
		// requestAddress.
		if (msg.what==FLAG_DELETE) {
			HttpBean bean=(HttpBean)msg.obj;
			if (bean.success) {
				showToast("删除成功!");
				setResult(RESULT_OK);
				this.finish();
			}else {
				showToast(bean.getMessage());
			}
		}else if (msg.what==FLAG_PRIVINCE ||msg.what==FLAG_CITY ||msg.what==FLAG_DISTRICT) {
			HttpBean bean=(HttpBean)msg.obj;
			if (!bean.success) {
				showToast(bean.getMessage());
			}else {
				try {
					// The reply is an object with a "list" array of NAME/ID entries, copied into
					// parallel arrays so the dialog's index maps a name to its ID; e.g.
					// [{NAME:A,ID:11},{NAME:B,ID:12}] gives titles [A,B] and addressID [11,12].
					JSONObject jo=new JSONObject(bean.content);
					JSONArray ja=jo.getJSONArray("list");
					String []title=new String[ja.length()];
					addressID=new String[ja.length()];
					for (int i = 0; i < ja.length(); i++) {
						JSONObject jo2=ja.getJSONObject(i);
						title[i]=jo2.getString("NAME");
						addressID[i]=jo2.getString("ID");
					}
					// Taking the flag from msg.what makes the dialog follow the level of this
					// reply, even if another picker was clicked after the request went out.
					currentAddressFlag=msg.what;
					showAddressDialog(title);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	void requestDelete(){
		showProgress();
		execute(new Runnable() {
			@Override
			public void run() {
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("InterfaceCode", "21002060904");
				// The reply is posted with FLAG_DELETE so handlerMessage can tell it apart from
				// address replies.
				map.put("ID", mMDInfoBean.getSHOPID());
				HttpBean bean = HttpServer.getInstance().getDt(map);
				postMessage(bean,FLAG_DELETE);
			}
		});
	}
	
	int currentAddressFlag;
	/**
	 * Overwritten by each address reply; showAddressDialog keeps its own reference so a later
	 * reply cannot change the IDs behind an open dialog.
	 */
	String[] addressID=null;
	/**
	 * pid and currentAddressFlag are captured when the method is called, so each reply is routed
	 * by the flag of its own request.
	 */
	void requestAddress(final String pid){
		final int flag=currentAddressFlag;
		execute(new Runnable(){
			@Override
			public void run() {
				HttpBean bean=mHttpServer.getMDInfoAddress(pid);
				postMessage(bean, flag);
			}
		});
	}
	/**
	 * Message codes for address replies. They must differ from each other and from FLAG_DELETE so
	 * handlerMessage can route each reply.
	 */
	final int FLAG_PRIVINCE=132423434;
	final int FLAG_CITY=132423435;
	final int FLAG_DISTRICT=132423436;
	/**
	 * Last parent ID queried, passed on to requestAddress as its argument.
	 */
	String pid="1";
	private String provinceID;
	private String cityID;
	private String countyID;
	void showAddressDialog(final String[] address){
		// The flag and the IDs are captured now because the item click comes later, when
		// currentAddressFlag or addressID may already have changed.
		final int flag=currentAddressFlag;
		final String[] ids=addressID;
		AlertDialog.Builder b=new AlertDialog.Builder(this);
		b.setTitle("选择");
		b.setItems(address, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// A new province clears city and district, which would belong to the old one, and
				// disables the district row until a city is picked.
				if (flag==FLAG_PRIVINCE) {
					mTv_Province.setText(address[which]);
					provinceID=ids[which];
					mTv_City.setEnabled(true);
					mTv_City.setText("");
					cityID="";
					mTv_County.setText("");
					countyID="";
					mTv_County.setEnabled(false);
					mLl_County.setEnabled(false);
				}else if (flag==FLAG_CITY){
					mTv_City.setText(address[which]);
					cityID=ids[which];
					mTv_County.setText("");
					mTv_County.setEnabled(true);
					mLl_County.setEnabled(true);
					countyID="";
				}else if (flag==FLAG_DISTRICT){
					mTv_County.setText(address[which]);
					// The bounds check stops an ID array shorter than the names from throwing; the
					// district name is set either way.
					if(ids.length>which)
						countyID=ids[which];
				}
			}
		});
		// This button has no listener, so it only dismisses the dialog.
		b.setPositiveButton("取消", null);
		b.create().show();
	}
	
}
