/*
 * Merchant sign-up screen: the user enters a mobile number, requests a verification code, types
 * the shop name, picks an industry from HyDialog, then submits. Requesting a code disables the
 * code button and starts a 60-second CountDownTimer whose ticks go through mHandler to update the
 * button text, and onDestroy stops both. The industry list is loaded through getTradeList and kept
 * in hyBeans; the dialog's backData callback sets hyBean, whose ID goes into the register request.
 * A successful registration returns the mobile number and company name to the caller with
 * RESULT_OK.
 */
package fenviria.vipmanager2;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.List;

import fenviria.vipmanager.R;
import fenviria.vipmanager.bean.HttpBean;
import fenviria.vipmanager.data.HttpServer;
import fenviria.vipmanager2.bean.wode.HyBean;
import fenviria.vipmanager2.dialog.HyDialog;
import fenviria.vipmanager2.utils.Utils;

public class RegisterActivity extends BaseActivity implements View.OnClickListener, HyDialog.HyDialogBack {

 private TextView ed_mobie, ed_check, tv_btn_check, ed_shop_name, tv_hy, ed_connecter, tv_register;

 @Override
 protected void onCreate(Bundle savedInstanceState) {
  super.onCreate(savedInstanceState);
  setContentView(R.layout.new_activity_register);
  initView();
 }

 @Override
 protected void onDestroy() {
  // Cancels the countdown and drops queued messages so no button update runs after the screen is
  // gone.
  timer.cancel();
  mHandler.removeCallbacksAndMessages(null);
  super.onDestroy();
 }

 private void initView() {
  ed_mobie = (TextView) findViewById(R.id.ed_mobie);
  ed_check = (TextView) findViewById(R.id.ed_check);
  tv_btn_check = (TextView) findViewById(R.id.tv_btn_check);
  ed_shop_name = (TextView) findViewById(R.id.ed_shop_name);
  tv_hy = (TextView) findViewById(R.id.tv_hy);
  ed_connecter = (TextView) findViewById(R.id.ed_connecter);
  tv_register = (TextView) findViewById(R.id.tv_register);
  tv_btn_check.setOnClickListener(this);
  tv_register.setOnClickListener(this);
  tv_hy.setOnClickListener(this);
 }

 @Override
 public void onClick(View v) {
  switch (v.getId()) {
  case R.id.btn_left:
   finish();
   break;
  case R.id.tv_btn_check:
   checkPhoneNum();
   break;
  case R.id.tv_register:
   checkRegisterData();
   break;
  case R.id.tv_hy:
   requestHy();
   break;
  }
 }
 
 private List<HyBean> hyBeans;
 private HyBean hyBean;
 private HyDialog hyDialog;

 private void requestHy() {
  // Fetches only while no industry has been chosen; after backData sets hyBean, later taps reuse
  // hyBeans as already loaded.
  if (hyBean == null) {
   showProgress();
   execute(new Runnable() {
    @Override
    public void run() {
     HttpBean httpBean = HttpServer.getInstance().getTradeList();
     String content = httpBean.content;
     JSONObject object = null;
     // Unparseable content is treated like a missing object: the progress is hidden and no dialog
     // opens.
     try {
      object = JSONObject.parseObject(content);
     } catch (JSONException e) {
      object = null;
     }
     if (object == null) {
      runOnUiThread(new Runnable() {
       @Override
       public void run() {
        hideProgress();
       }
      });
      return;
     }
     String data = object.getString("list");
     hyBeans = JSON.parseArray(data, HyBean.class);
     showHyDialog();
    }
   });
  } else {
   showHyDialog();
  }
 }

 /**
  * Posted to the UI thread because requestHy calls it from the fetching Runnable; the dialog is
  * created once and refilled with hyBeans on each show.
  */
 private void showHyDialog() {
  runOnUiThread(new Runnable() {
   @Override
   public void run() {
    hideProgress();
    if (hyDialog == null) {
     hyDialog = new HyDialog(RegisterActivity.this, R.style.dialog_custom, RegisterActivity.this);
    }
    hyDialog.show();
    hyDialog.setData(hyBeans);
   }
  });
 }

 private void checkRegisterData() {
  // Only the length is checked, so any 11-character entry passes; the contact and verification
  // code fields are not required here.
  if (TextUtils.isEmpty(Utils.getContent(ed_mobie)) || Utils.getContent(ed_mobie).length() != 11) {
      Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
  } else if (TextUtils.isEmpty(Utils.getContent(ed_shop_name))) {
      Toast.makeText(this, "请输入商家名称", Toast.LENGTH_SHORT).show();
  } else if (TextUtils.isEmpty(Utils.getContent(tv_hy))) {
      Toast.makeText(this, "请选择所在行业", Toast.LENGTH_SHORT).show();
  } else {
   requestRegister();
  }
 }

 private void requestRegister() {
  execute(new Runnable() {
   @Override
   public void run() {
    HashMap<String, Object> map = new HashMap<String, Object>();
    map.put("InterfaceCode", "2100101");
    map.put("mobileno", Utils.getContent(ed_mobie)); // 注册手机号码
    map.put("companyname", Utils.getContent(ed_shop_name)); // 公司名称
    if (hyBean != null) {
        map.put("tradeid", Utils.getContent(hyBean.getID()));
    } else {
        map.put("tradeid", "");// 所属行业
    }
    map.put("licenseno", "");// 营业执照号码
    map.put("linker", "");// 联系人
    map.put("phoneno", Utils.getContent(ed_connecter));// 联系电话
    map.put("address", "");// 联系地址
    map.put("qq", ""); // QQ号码
    map.put("provinceid", "");// 所在省B_Province
    map.put("cityid", "");// 所在城市B_City
    map.put("districtid", "");// 所在区域B_District
    map.put("remark", "");// 备注
    map.put("districtid", "");
    map.put("errorcode", "");// （没传值）
    map.put("verifycode", Utils.getContent(ed_check)); // 验证码
    map.put("password", "");
    map.put("shareauthcode", "");
    // Fixed values for the remaining request fields; blank entries are sent as empty strings
    // rather than left out.
    map.put("regversion", "3");
    map.put("smssinger", "发型屋");
    map.put("platform", "4");
    HttpBean bean = HttpServer.getInstance().getDt(map);
    isRegister(bean);
   }
  });
 }

 private void isRegister(final HttpBean bean) {
  Log.e("wangqin", bean.toString());
  runOnUiThread(new Runnable() {
      
    @Override
    public void run() {
     Toast.makeText(getSelf(), bean.getMessage(), Toast.LENGTH_SHORT).show();
     // On success the caller receives the trimmed mobile number and shop name under MobileNo and
     // CompanyName.
     if (bean.success) {
         Intent data =new Intent();
         data.putExtra("MobileNo", ed_mobie.getText().toString().trim());
         data.putExtra("CompanyName", ed_shop_name.getText().toString().trim());
         setResult(RESULT_OK, data);
         finish();
     }
    }
   });
 }

 private void checkPhoneNum() {
  if(!TextUtils.isEmpty(Utils.getContent(ed_mobie)) && Utils.getContent(ed_mobie).length() == 11){
      // The button stays disabled until the timer's onFinish re-enables it, whether or not the
      // code request succeeds.
      tv_btn_check.setEnabled(false);
      requestData1();
  } else {
      Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
  }
 }

 @Override
 void requestData1() {
  // The countdown starts before the request is sent, so it runs even if the request fails.
  timer.start();
  showProgress();
  execute(new Runnable() {
   @Override
   public void run() {
    HashMap<String, Object> map = new HashMap<String, Object>();
    map.put("InterfaceCode", "2100103");
    map.put("MobileNo", Utils.getContent(ed_mobie));
    map.put("verifycode", "");
    HttpBean bean = HttpServer.getInstance().getDt(map);
    postMessage(bean);
   }
  });
 }

 @Override
 void responseData1(HttpBean bean) {
  hideProgress();
  Log.e("wangqin", bean.toString());
  if (bean.success) {
   Toast.makeText(this, bean.getMessage(), Toast.LENGTH_SHORT).show();
  } else {
   Toast.makeText(this, bean.getMessage(), Toast.LENGTH_SHORT).show();
  }
 }

 @Override
 void handlerMessage(Message msg) {
 }

 @Override
 public void backData(HyBean hyBean) {
  this.hyBean = hyBean;
  tv_hy.setText(Utils.getContent(hyBean.getNAME()));
 }
 
 /**
  * Ticks every 1000 ms for 60000 ms; at 59400 ms left, (int) 59400 / 1000 gives 59 and the button
  * reads "59s后重发".
  */
 CountDownTimer timer = new CountDownTimer(60000, 1000) {
  @Override
  public void onTick(long millisUntilFinished) {
   Message msg = new Message();
   msg.what = 0;
   msg.obj = (int) millisUntilFinished / 1000;
   mHandler.sendMessage(msg);
  }

  @Override
  public void onFinish() {
   Message msg = new Message();
   msg.what = 1;
   msg.obj = "重新获取验证码";
   mHandler.sendMessage(msg);
  }
 };

 @SuppressLint("HandlerLeak")
 private Handler mHandler = new Handler() {
  @Override
  public void handleMessage(android.os.Message msg) {
   switch (msg.what) {
   case 0:
    tv_btn_check.setText(msg.obj.toString() + "s后重发");
    break;
   case 1:
    tv_btn_check.setEnabled(true);
    tv_btn_check.setText(msg.obj.toString());
    break;
   }
  }
 };
}
