/*
 * Loads one goods record by the ID passed in the launching intent, fills the edit form with it,
 * and posts the edited fields back to the server. onCreate reads the intent bean, binds the views
 * and starts requestData1 on a worker. responseData1 parses the reply into goodsManageBean, and
 * changUI copies that record into the widgets. The unit picker and the barcode scanner return
 * through onActivityResult and update unitID and the barcode field. Saving builds the request off
 * the UI thread in requestSubmit, and getDelSubmit handles the reply on the UI thread, finishing
 * with RESULT_OK on success.
 */
package fenviria.vipmanager2;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;

import fenviria.qr_codescan.qr_codescan.MipcaActivityCapture;
import fenviria.vipmanager.R;
import fenviria.vipmanager.bean.HttpBean;
import fenviria.vipmanager.bean.SPLPFileItemBean;
import fenviria.vipmanager.data.HttpServer;
import fenviria.vipmanager.widget.Tab;
import fenviria.vipmanager2.bean.dianpu.GoodsManageBean;
import fenviria.vipmanager2.bean.dianpu.SPUnitBean2;
import fenviria.vipmanager2.utils.Utils;

public class New_SPEditActivity extends BaseActivity{
  private Tab mTab;
  private EditText mEt_goodsname;
  private EditText mTv_code;
  private ImageView mIv_code;
  private RadioGroup mRg_type;
  private RadioButton mRb_goods;
  private RadioButton mRb_service;
  private LinearLayout mLl_SPUnit;
  private TextView mTv_goodsunit;
  private EditText mEt_sellprice;
  private EditText mEt_costprice;
  private EditText mEt_goodskc;
  private EditText mEt_describe;
  private CheckBox mCb_jifen;
  private LinearLayout mLl_jifennum;
  private EditText mEt_jifen;
  private CheckBox mCb_statu;
  private Button mBt_save;
  /**
   * Unit sent on save. It is first taken from the intent bean, then replaced by the loaded record
   * in changUI and by any unit chosen in the picker, so the last of these to run wins.
   */
  private String unitID;
  
  /**
   * Only the unit returned by the picker is stored here; it is copied into unitID, which is the
   * value requestSubmit actually sends.
   */
  SPLPFileItemBean mSPFileItemBean = new SPLPFileItemBean();
  
  /**
   * bean comes from the intent and supplies the record ID and first unit; goodsManageBean is the
   * server copy and stays null until a load succeeds.
   */
  private GoodsManageBean bean;
  private GoodsManageBean goodsManageBean;
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.new_activity_add_goods);
    // The caller must put a GoodsManageBean under this key, because the next line reads from it
    // directly.
    bean = (GoodsManageBean) getIntent().getSerializableExtra("GoodsManageBean");
    unitID = bean.getUNITID();
    bindViews();
    // Runs after bindViews so that changUI, reached from the response, finds every widget already
    // bound.
    requestData1();
  }
  
  private void bindViews() {
    mTab = (Tab) findViewById(R.id.tab);
    mEt_goodsname = (EditText) findViewById(R.id.et_goodsname);
    mTv_code = (EditText) findViewById(R.id.tv_code);
    mIv_code = (ImageView) findViewById(R.id.iv_code);
    mRg_type = (RadioGroup) findViewById(R.id.rg_type);
    mRb_goods = (RadioButton) findViewById(R.id.rb_goods);
    mRb_service = (RadioButton) findViewById(R.id.rb_service);
    mLl_SPUnit = (LinearLayout) findViewById(R.id.ll_SPUnit);
    mTv_goodsunit = (TextView) findViewById(R.id.tv_goodsunit);
    mEt_sellprice = (EditText) findViewById(R.id.et_sellprice);
    mEt_costprice = (EditText) findViewById(R.id.et_costprice);
    mEt_goodskc = (EditText) findViewById(R.id.et_goodskc);
    mEt_describe = (EditText) findViewById(R.id.et_describe);
    mCb_jifen = (CheckBox) findViewById(R.id.cb_jifen);
    mLl_jifennum = (LinearLayout) findViewById(R.id.ll_jifennum);
    mEt_jifen = (EditText) findViewById(R.id.et_jifen);
    mCb_statu = (CheckBox) findViewById(R.id.cb_statu);
    mBt_save = (Button) findViewById(R.id.bt_save);

    mTab.setTitle("编辑商品");
    mIv_code.setOnClickListener(this);
    mLl_SPUnit.setOnClickListener(this);
    mBt_save.setOnClickListener(this);
    
    mCb_jifen.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
          mLl_jifennum.setVisibility(View.VISIBLE);
        }else {
          mLl_jifennum.setVisibility(View.GONE);
        }
      }
    });
  }
  
  /**
   * Does nothing while goodsManageBean is null, so a failed load leaves the form empty. A
   * GOODSMODE other than 0 or 1 leaves the radio group as it was.
   */
  private void changUI(){
    if (goodsManageBean!=null) {
        mEt_goodsname.setText(Utils.getContent(goodsManageBean.getNAME()));
        mTv_code.setText(Utils.getContent(goodsManageBean.getCODE()));
        ((EditText) findViewById(R.id.edt_BarCode)).setText(Utils.getContent(goodsManageBean.getBARCODE()));
        if (goodsManageBean.getGOODSMODE()==0) {
          mRg_type.check(R.id.rb_goods);
        }else if (goodsManageBean.getGOODSMODE()==1) {
          mRg_type.check(R.id.rb_service);
        }
        unitID = Utils.getContent(goodsManageBean.getUNITID());
        mTv_goodsunit.setText(Utils.getContent(goodsManageBean.getUNITNAME()));
        mEt_sellprice.setText(Utils.getContent(goodsManageBean.getPRICE()));
        mEt_costprice.setText(Utils.getContent(goodsManageBean.getPURPRICE()));
        mEt_goodskc.setText(Utils.getContent(goodsManageBean.getSTOCKQTY()));
        mEt_describe.setText(Utils.getContent(goodsManageBean.getREMARK()));
        if (goodsManageBean.getISGIFT()==true) {
          mCb_jifen.setChecked(true);
          mLl_jifennum.setVisibility(View.VISIBLE);
          mEt_jifen.setText(Utils.getContent(goodsManageBean.getGIFTINTEGRAL()));
        }else {
          mCb_jifen.setChecked(false);
          mLl_jifennum.setVisibility(View.GONE);
        }
        // Only STATUS 1 checks the box; on save a checked box is sent as "True".
        if (goodsManageBean.getSTATUS()==1) {
          mCb_statu.setChecked(true);
        }else {
          mCb_statu.setChecked(false);
        }
      }
  }
  
  @Override
  public void onClick(View v) {
    Intent intent = new Intent();
    switch (v.getId()) {
    case R.id.iv_code:
      intent.setClass(getApplicationContext(), MipcaActivityCapture.class);
      // Request code FLAG_SCANNIN_QCODE is matched in onActivityResult.
      startActivityForResult(intent, FLAG_SCANNIN_QCODE);
      break;
    case R.id.ll_SPUnit:
      intent.setClass(getApplicationContext(), New_SPUnitActivity.class);
      intent.putExtra("isChoseUnit", true);
      // Request code 222 marks the unit picker and is matched in onActivityResult.
      startActivityForResult(intent, 222);
      break;
      
    case R.id.bt_save:
        requestSubmit();
      break;
    case R.id.btn_left:
      finish();
      break;
    default:
      break;
    }
  }
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (requestCode==222 && resultCode==RESULT_OK) {
      SPUnitBean2 unit = (SPUnitBean2) data.getSerializableExtra("SPUnitBean");
      mSPFileItemBean.UNITID = unit.getID();
      mSPFileItemBean.UNITNAME = unit.getNAME();
      // Keeps unitID in step with the picked unit so the next save sends it instead of the loaded
      // one.
      unitID = mSPFileItemBean.UNITID;
      mTv_goodsunit.setText(Utils.getContent(mSPFileItemBean.UNITNAME));
    }else if (requestCode==FLAG_SCANNIN_QCODE && resultCode==RESULT_OK) {
      //处理扫描结果（在界面上显示）
      Bundle extras = data.getExtras();
      String scanResult = extras.getString("result");
      EditText mEdt_BarCode = (EditText) findViewById(R.id.edt_BarCode);
      mEdt_BarCode.setText(scanResult);
    }
    super.onActivityResult(requestCode, resultCode, data);
  }
  
  @Override
  void requestData1() {
    // The progress shown here is hidden in responseData1.
    showProgress();
    execute(new Runnable() {
      @Override
      public void run() {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("InterfaceCode", "21002030102");
        // This reads the intent bean field, because the local HttpBean named bean is only declared
        // on the next line.
        map.put("ID", bean.getID());
        // getDt is run inside this Runnable, off the UI thread, and its result is handed to
        // postMessage.
        HttpBean bean = HttpServer.getInstance().getDt(map);
        postMessage(bean);
      }
    });
  }

  @Override
  void responseData1(HttpBean bean) {
    hideProgress();
    Log.i("fbr", bean.toString());
    if (bean.success) {
        // The reply content is JSON whose "obj" member holds the record; it is read as a string
        // and parsed a second time into GoodsManageBean.
        goodsManageBean = JSON.parseObject(
                JSON.parseObject(bean.content).getString("obj"),
                GoodsManageBean.class);
      }else{
        showToast(bean.message);
      }
    // Runs on both branches; after a failure goodsManageBean keeps its previous value, which is
    // null on first load.
    changUI();
  }
  
  @Override
  void handlerMessage(Message msg) {
    
  }
  
  private void requestSubmit() {
    // Saving is refused until the record has loaded, since the request needs its ID.
    if (goodsManageBean == null) {
      showToast("操作失败，请重试");
      return;
    }
    showProgress();

      execute(new Runnable() {
        @Override
        public void run() {
          HashMap<String, Object> map = new HashMap<String, Object>();
          map.put("InterfaceCode", "21002030103");
          map.put("Id", Utils.getContent(goodsManageBean.getID()));
          map.put("Code", Utils.getContent(mTv_code.getText().toString().trim()));
          map.put("Name", Utils.getContent(mEt_goodsname.getText().toString().trim()));
          map.put("Unitid", Utils.getContent(unitID));
          map.put("Typeid", "");
          map.put("Barcode", Utils.getContent(((EditText) findViewById(R.id.edt_BarCode)).getText().toString().trim()));
          map.put("Status", Utils.getContent(mCb_statu.isChecked()?"True":"False"));
          map.put("Price", Utils.getContent(mEt_sellprice.getText().toString().trim()));
          // Vipprice is given the same value as the selling price.
          map.put("Vipprice", Utils.getContent(mEt_sellprice.getText().toString().trim()));
          map.put("Purprice", Utils.getContent(mEt_costprice.getText().toString().trim()));
          map.put("Integral", "0");
          map.put("Iscalcortime", "True");
          map.put("Remark", Utils.getContent(mEt_describe.getText().toString()));
          // Concatenating the boolean gives lowercase "true" or "false", unlike Status, which uses
          // "True" or "False".
          map.put("Isgift", mCb_jifen.isChecked()+"");
          // An empty points field is sent as 0; for example " 50 " is trimmed and sent as "50".
          map.put("Giftintegral", Utils.getContent(mEt_jifen.getText().toString().trim().length()==0?0:mEt_jifen.getText().toString().trim()));
          map.put("Pricetype", "0");
          map.put("Minstocknumber", "0");
          map.put("Maxstocknumber", "0");
          map.put("Isstocktips", "False");
          map.put("Invalidday", "0");
          map.put("Field1", "");
          map.put("Field2", "");
          map.put("Field3", "");
          map.put("Field4", "");
          map.put("Field5", "");
          // If neither radio button is checked, the GoodsMode key is left out of the request.
          if (mRb_goods.isChecked()==true) {
            map.put("GoodsMode", Utils.getContent("0"));
          }else if (mRb_service.isChecked()==true) {
            map.put("GoodsMode", Utils.getContent("1"));
          }
          HttpBean bean = HttpServer.getInstance().getDt(map);
          // Called on the worker thread; getDelSubmit moves the result handling to the UI thread.
          getDelSubmit(bean);
        }
      });
    }
  private void getDelSubmit(HttpBean bean) {
    Log.e("fbr", bean.toString());
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        if (bean.success) {
          String content = bean.content;
          JSONObject obj = JSON.parseObject(content);
          // Success needs an "Outid" key and no value equal to the string "null"; a reply without
          // "Outid" shows no toast and leaves the screen open.
          if (obj.containsKey("Outid")) {
            if (obj.containsValue("null")) {
              Toast.makeText(getApplication(), "操作失败，请重试", Toast.LENGTH_SHORT).show();
            }else {
              Toast.makeText(getApplication(), "操作成功", Toast.LENGTH_SHORT).show();
              setResult(RESULT_OK);
              finish();
            }
          }
        }else {
          Toast.makeText(getApplication(), "操作失败，请重试", Toast.LENGTH_SHORT).show();
        }
        // Runs after every outcome, so the progress from requestSubmit is always hidden.
        hideProgress();
      }
    });
  }
}
