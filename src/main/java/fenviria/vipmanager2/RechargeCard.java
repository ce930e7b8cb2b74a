/*
 * Recharge screen for one member: it shows the member record passed in the intent, takes a
 * recharge amount and an optional gift amount, and submits them with a payment method, chosen
 * staff, SMS flag and remark. On open it fetches the payment method list and preselects the first
 * entry whose name contains "现金". The pay-mode and staff rows open picker activities, and their
 * results replace mode and beans. The fields mode, beans and netData link the pickers, the list
 * fetch and the submit request. After a successful recharge it asks an open
 * New_ConsumDetailActivity to refresh, then closes.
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
import fenviria.vipmanager2.bean.dianpu.ChoosePayModeBean;
import fenviria.vipmanager2.bean.dianpu.HYCZDetails;
import fenviria.vipmanager2.bean.dianpu.JZFSBean;
import fenviria.vipmanager2.bean.dianpu.StaffBean;
import fenviria.vipmanager2.utils.NotifyData;
import fenviria.vipmanager2.utils.Utils;
import fenviria.vipmanager2.widget.MoneyEditText;

/*
 * @类说明：充值
 */
public class RechargeCard extends BaseActivity implements View.OnClickListener {

 /**
  * Request code for the payment-method picker; onActivityResult uses it to tell that result apart
  * from the staff picker's.
  */
 private static final int RECHARGECARD_ZFFS = 123;
 
 /**
  * Request code for the staff picker, whose returned list replaces beans.
  */
 private static final int RECHARGECARD_SELLER = 124;

 private MoneyEditText etPrice1, etPrice2;

 private LinearLayout mLl_zffs, mLl_seller;

 private Tab mTab;

 private TextView mTvPrice, mTvPayMode, mTvSeller, mTv1, mTv_hytype, mTv3, mTv4, mTv5,tv_jf,tv_yu_er,tv_youhui;

 private ImageView icon;
 private CheckBox check_msg;
 private EditText dt_remark;
 /**
  * Member being recharged, read from the "jzBean" intent extra; initCard fills nothing when it is
  * null, and requestData1 sends its ID.
  */
 private JZFSBean jzBean;

 @Override
 protected void onCreate(Bundle savedInstanceState) {
  super.onCreate(savedInstanceState);
  setContentView(R.layout.new_activity_rechargecard);
  // Read before initCard so the detail button can pass these counts on; the extra key here is
  // "objCounts", but it is forwarded under "objCount".
  objCounts = (ArrayList<HYCZDetails.ObjCount>) getIntent().getSerializableExtra("objCounts");
  initView();
  jzBean = (JZFSBean) getIntent().getSerializableExtra("jzBean");
  initCard();
  // Started last; it shows a progress indicator that delPayType hides once the list arrives or the
  // request fails.
  requestDataPayType();
 }

 private void initView() {
  mTab = (Tab) findViewById(R.id.tab);
  mTab.setRightImage(R.drawable.ic_zjm);
  mTab.setBtnRightAddListener(this);
  mLl_zffs = (LinearLayout) findViewById(R.id.ll_zffs);
  mLl_seller = (LinearLayout) findViewById(R.id.ll_seller);
  mTvPayMode = (TextView) findViewById(R.id.tvPayMode);
  mTvSeller = (TextView) findViewById(R.id.tvSeller);
  etPrice1 = (MoneyEditText) findViewById(R.id.etPrice1);
  etPrice2 = (MoneyEditText) findViewById(R.id.etPrice2);
  mTvPrice = (TextView) findViewById(R.id.tvPrice);
  mTv1 = (TextView) findViewById(R.id.tv1);
  mTv_hytype = (TextView) findViewById(R.id.tv_hytype);
  mTv3 = (TextView) findViewById(R.id.tv3);
  mTv4 = (TextView) findViewById(R.id.tv4);
  mTv5 = (TextView) findViewById(R.id.tv5);
  tv_jf = (TextView) findViewById(R.id.tv_jf);
  tv_yu_er = (TextView) findViewById(R.id.tv_yu_er);
  tv_youhui = (TextView) findViewById(R.id.tv_youhui);
  icon = (ImageView) findViewById(R.id.icon);
  check_msg = (CheckBox) findViewById(R.id.check_msg);
  dt_remark = (EditText) findViewById(R.id.dt_remark);
  mLl_zffs.setOnClickListener(this);
  mLl_seller.setOnClickListener(this);
  findViewById(R.id.btn).setOnClickListener(this);
  // Both amount fields recompute the shown total after each edit, so the total follows typing
  // without a separate button.
  etPrice1.addTextChangedListener(new TextWatcher() {

   @Override
   public void onTextChanged(CharSequence s, int start, int before, int count) {

   }

   @Override
   public void beforeTextChanged(CharSequence s, int start, int count, int after) {

   }

   @Override
   public void afterTextChanged(Editable s) {
    getTotalPrice();
   }
  });
  etPrice2.addTextChangedListener(new TextWatcher() {

   @Override
   public void onTextChanged(CharSequence s, int start, int before, int count) {

   }

   @Override
   public void beforeTextChanged(CharSequence s, int start, int count, int after) {

   }

   @Override
   public void afterTextChanged(Editable s) {
    getTotalPrice();
   }
  });
 }

 private void initCard() {
  if (jzBean != null) {
   mTv1.setText(Utils.getContent(jzBean.getNAME()) + " (" + Utils.getSex(jzBean.getSEX()) + ")");
   mTv_hytype.setText("NO:" + Utils.getContent(jzBean.getCODE()));
   mTv3.setText(Utils.getContent(jzBean.getMOBILENO()));
   mTv4.setText(Utils.getContent(jzBean.getPAYCOUNT()) + "次");
   mTv5.setText(Utils.getContent(jzBean.getVIPFLAG()));
   ImageLoader.getInstance().displayImage(jzBean.getIMAGEURL(), icon, Utils.getOptions());
   // The phone and detail icons get their listeners only when a member record exists.
   findViewById(R.id.img_pay_phone).setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {
     Utils.call(getSelf(), jzBean.getMOBILENO());
    }
   });
   findViewById(R.id.img_detail).setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {
     // Opens the member detail screen with the same record and the counts read in onCreate.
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

 private void getTotalPrice() {
  String price1 = etPrice1.getText().toString().trim();
  String price2 = etPrice2.getText().toString().trim();
  // Empty fields count as zero, so "12.5" and an empty gift field give 12.5 + 0, shown as "12.50"
  // by the two-decimal format.
  if (price1.length() == 0) {
   price1 = "0";
  }
  if (price2.length() == 0) {
   price2 = "0";
  }
  mTvPrice.setText(String.format("%.2f", Float.parseFloat(price1) + Float.parseFloat(price2)));
 }

 @Override
 public void onClick(View v) {
  Intent intent = new Intent();
  switch (v.getId()) {
  case R.id.img_add:
   app.goHome();
   break;
  case R.id.btn:
   checkData();
   break;
  case R.id.ll_zffs:
   intent.setClass(this, New_ChoosePayModeActivity.class);
   intent.putExtra("payMode", 2);
   // Passes the list fetched by requestDataPayType; it is still null if that fetch has not
   // succeeded.
   intent.putExtra("netData", (ArrayList<ChoosePayModeBean>)netData);
   startActivityForResult(intent, RECHARGECARD_ZFFS);
   break;
  case R.id.ll_seller:
   intent.setClass(this, New_StaffFileActivity.class);
   // Sends the current staff selection, which is null before any pick.
   intent.putExtra("beans", beans);
   startActivityForResult(intent, RECHARGECARD_SELLER);
   break;
  case R.id.btn_left:
   finish();
   break;
  }
 }

 /**
  * The recharge amount and a payment method are required. An empty gift amount is sent as "0" in
  * requestData1.
  */
 private void checkData() {
  if (TextUtils.isEmpty(etPrice1.getText().toString())) {
      Toast.makeText(this, "请输入金额", Toast.LENGTH_SHORT).show();
      return;
  }
  if (mode == null) {
      Toast.makeText(this, "请选择支付方式", Toast.LENGTH_SHORT).show();
      return;
  }
  requestData1();
 }

 @Override
 protected void onActivityResult(int requestCode, int resultCode, Intent data) {
  super.onActivityResult(requestCode, resultCode, data);
  // Results are taken only with RESULT_OK; cancelling either picker keeps the previous mode or
  // staff list.
  if (requestCode == RECHARGECARD_ZFFS && resultCode == RESULT_OK) {
   mode = (ChoosePayModeBean) data.getSerializableExtra("mode");
   mTvPayMode.setText(mode.getNAME());
  } else if (requestCode == RECHARGECARD_SELLER && resultCode == RESULT_OK) {
   beans = (ArrayList<StaffBean>) data.getSerializableExtra("ListStaff");
   changUI(beans);
  }
 }
 
 private void changUI(ArrayList<StaffBean> staffs) {
  // Tests the beans field, which the only caller has just set to the same list as staffs; a null
  // or empty list restores the "可多选" prompt.
  if (null != beans && beans.size() > 0) {
   mTvSeller.setText("");
   String s = Utils.getSaleEmpListName(staffs);
   mTvSeller.setText(s);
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
    // Runs inside the Runnable given to execute; the reply is passed to postMessage instead of
    // being handled here.
    HashMap<String, Object> map = new HashMap<String, Object>();
    map.put("InterfaceCode", "210020111");
    map.put("ID", Utils.getContent(jzBean.getID())); // 会员ID
    map.put("AddMoney", Utils.getContent(etPrice1.getText().toString())); // 充值金额
    // Amounts are sent as the raw field text, not as the formatted total shown in mTvPrice.
    String gifMoney = etPrice2.getText().toString();
    if (TextUtils.isEmpty(gifMoney)) {
        gifMoney = "0";
    }
    map.put("GiftMoney", gifMoney); // 赠送金额
    map.put("shopid", ((MyApplication) getApplication()).mMDInfoBean.ID); // 店铺Id
    map.put("IsSmd", check_msg.isChecked() ? "1" : "0");  //选择“是”，表示进行短信提醒,"1"为是，"0"为否
    map.put("Remark", Utils.getContent(dt_remark.getText().toString().trim()));
    // mode is non-null here because checkData returns early without it.
    map.put("PayTypeID", mode.getID());
    map.put("SaleEmpList", Utils.getSaleEmpListId(beans));
    map.put("BillId", "");
    HttpBean bean = HttpServer.getInstance().getDt(map);
    postMessage(bean);
   }
  });
 }

 @Override
 void responseData1(final HttpBean bean) {
  Log.e("wangqin", bean.toString());
  hideProgress();
  // The server message is shown on both success and failure; only success closes the screen.
  Toast.makeText(this, bean.getMessage(), Toast.LENGTH_SHORT).show();
  if (bean.success) {
   // 充值成功，通知消费详情页面刷新列表
   Activity a = app.getActivityByName(New_ConsumDetailActivity.class.getName());
   // Null when that screen is not open, in which case nothing is refreshed.
   if (a != null) {
    ((NotifyData)a).notifyData();
   }
   finish();
  }
 }

 private ArrayList<StaffBean> beans;
 private ChoosePayModeBean mode;
 private List<ChoosePayModeBean> netData;
 private ArrayList<HYCZDetails.ObjCount> objCounts;

 @Override
 void handlerMessage(Message msg) {}

 // 消费支付方式列表

 void requestDataPayType() {
  showProgress();
  execute(new Runnable() {
   @Override
   public void run() {
    HashMap<String, Object> map = new HashMap<String, Object>();
    map.put("InterfaceCode", "21002060301");
    map.put("List", "");
    map.put("Name", "");
    // The result goes to delPayType on the thread running this Runnable, not through postMessage.
    HttpBean bean = HttpServer.getInstance().getDt(map);
    delPayType(bean);
   }
  });
 }

 void delPayType(HttpBean bean) {
  Log.e("wangqin", bean.toString());
  // On failure netData keeps its earlier value, so with no earlier list the UI block below only
  // hides the progress.
  if (bean.success) {
   String content = bean.content;
   JSONObject object = JSONObject.parseObject(content);
   netData = JSON.parseArray(object.getString("List"), ChoosePayModeBean.class);
  }
  // View updates are posted to the UI thread because this method runs inside the fetching
  // Runnable.
  runOnUiThread(new Runnable() {
   @Override
   public void run() {
    hideProgress();
    if (netData == null) {
     return;
    }
    // Only the first name containing "现金" becomes the default mode; if none matches, mode stays
    // null and checkData asks for a choice.
    for (int i = 0; i < netData.size(); i++) {
     ChoosePayModeBean cMode = netData.get(i);
     if (cMode.getNAME().contains("现金")) {
      mode = cMode;
      mTvPayMode.setText(mode.getNAME());
      break;
     }
    }
   }
  });
 }
}
