/*
 * Builds a form for adding one goods or service record and submits it as a key/value map to
 * HttpServer. Two child screens feed the form through onActivityResult: a barcode scanner fills
 * the code field, and the unit screen supplies the unit id and name. checkMessage requires a name
 * and a code before calling requestData1. requestData1 reads every field inside a Runnable passed
 * to execute and hands the HttpBean returned by getDt to postMessage. responseData1 reads a bean's
 * success flag and the Outid key of its JSON content to decide whether to report success, set
 * RESULT_OK and close.
 */
package fenviria.vipmanager2;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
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
import fenviria.vipmanager2.bean.dianpu.SPUnitBean2;
import fenviria.vipmanager2.utils.Utils;

public class New_AddGoodsFileActivity extends BaseActivity implements View.OnClickListener {
    private Tab mTab;

    private EditText mEt_goodsname;
    private EditText mTv_code;
    private ImageView mIv_code;


    private RadioGroup mRg_type;
    private RadioButton mRb_goods;
    private RadioButton mRb_service;

    private LinearLayout mLl_SPUnit;
    private LinearLayout mLl_kc;
    private LinearLayout mLl_statu;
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
     * Holds only the unit id and name copied in onActivityResult. unitID mirrors UNITID and is the
     * value the request sends, so it stays null until a unit has been picked.
     */
    SPLPFileItemBean mSPFileItemBean= new SPLPFileItemBean();
    private String unitID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_activity_add_goods);
        bindViews();
    }

    private void bindViews() {
        mTab=(Tab) findViewById(R.id.tab);
        mEt_goodsname=(EditText) findViewById(R.id.et_goodsname);
        mTv_code=(EditText) findViewById(R.id.tv_code);
        mIv_code=(ImageView) findViewById(R.id.iv_code);
        mRg_type=(RadioGroup) findViewById(R.id.rg_type);
        mRb_goods=(RadioButton) findViewById(R.id.rb_goods);
        mRb_service=(RadioButton) findViewById(R.id.rb_service);
        mLl_SPUnit=(LinearLayout) findViewById(R.id.ll_SPUnit);
        mLl_kc=(LinearLayout) findViewById(R.id.ll_kc);
        mLl_statu=(LinearLayout) findViewById(R.id.ll_statu);
        mTv_goodsunit=(TextView) findViewById(R.id.tv_goodsunit);
        mEt_sellprice=(EditText) findViewById(R.id.et_sellprice);
        mEt_costprice=(EditText) findViewById(R.id.et_costprice);
        mEt_goodskc=(EditText) findViewById(R.id.et_goodskc);
        mEt_describe=(EditText) findViewById(R.id.et_describe);
        mCb_jifen=(CheckBox) findViewById(R.id.cb_jifen);
        mLl_jifennum=(LinearLayout) findViewById(R.id.ll_jifennum);
        mEt_jifen=(EditText) findViewById(R.id.et_jifen);
        mCb_statu=(CheckBox) findViewById(R.id.cb_statu);
        mBt_save=(Button) findViewById(R.id.bt_save);



        // The stock and status rows are hidden on every open. The request sends fixed stock and
        // status values instead of reading these rows.
        mLl_kc.setVisibility(View.GONE);
        mLl_statu.setVisibility(View.GONE);


        // The points-amount row is visible only while the box is checked. Hiding the row does not
        // clear its text, and requestData1 reads mEt_jifen whether or not the box is checked.
        mCb_jifen.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mLl_jifennum.setVisibility(View.VISIBLE);
                } else {
                    mLl_jifennum.setVisibility(View.GONE);
                }
            }
        });

        // Clicks on these three views all go to onClick below. The points checkbox uses its own
        // listener instead.
        mLl_SPUnit.setOnClickListener(this);
        mIv_code.setOnClickListener(this);
        mBt_save.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Request codes FLAG_SCANNIN_QCODE and 222 must match the branches in onActivityResult. Change both
        // together.
        switch (v.getId()){
            case R.id.btn_left:
                finish();
                break;
            case R.id.bt_save:
                checkMessage();
                break;
            case R.id.iv_code:

                // The scanned text comes back under FLAG_SCANNIN_QCODE as the "result" string
                // extra.
                Intent intent = new Intent(this,MipcaActivityCapture.class);
                startActivityForResult(intent, FLAG_SCANNIN_QCODE);
                break;
            case R.id.ll_SPUnit:
                // The unit screen is started with isChoseUnit=true. Its reply arrives under
                // request code 222 as a serializable "SPUnitBean" extra.
                Intent data2 = new Intent(getApplicationContext(),New_SPUnitActivity.class);
                data2.putExtra("isChoseUnit",true);
                startActivityForResult(data2,222);
                break;
        }
    }

    /**
     * Only the name and then the code are checked, and the first empty one shows its toast and
     * stops. Empty prices pass, because requestData1 sends "0" for them. The sPrice and cPrice
     * values read here take no part in the check.
     */
    private void checkMessage() {
        String goodsName = mEt_goodsname.getText().toString().trim();
        String code = mTv_code.getText().toString().trim();
        String sPrice = mEt_sellprice.getText().toString().trim();
        String cPrice = mEt_costprice.getText().toString().trim();

        if(goodsName.length()<=0){
            showToast("商品名称不能为空");
        }else if(code.length()<=0){
            showToast("商品编码不能为空");
        }else {
            requestData1();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is used only when the request code matches and the result is RESULT_OK. The
        // scanned text replaces whatever is in the code field.
        if (requestCode == FLAG_SCANNIN_QCODE && resultCode == RESULT_OK){
            Bundle bundle=data.getExtras();
            String scanResult=bundle.getString("result");
            mTv_code.setText(scanResult);
        }else if(requestCode == 222 && resultCode == RESULT_OK){
            SPUnitBean2 unit = (SPUnitBean2)data.getSerializableExtra("SPUnitBean");
            mSPFileItemBean.UNITID= unit.getID();
            mSPFileItemBean.UNITNAME=unit.getNAME();
            unitID = mSPFileItemBean.UNITID; //获取计量单位
            mTv_goodsunit.setText(mSPFileItemBean.UNITNAME);
        }
    }


    @Override
    void requestData1() {
        showProgress();
        execute(new Runnable() {
            @Override
            public void run() {
                HashMap<String, Object> map = new HashMap<>();
                map.put("InterfaceCode", "21002030103");
                map.put("Id", "");
                // Code and name are trimmed and passed through Utils.getContent before being put
                // in the map.
                map.put("Code", Utils.getContent(mTv_code.getText().toString().trim()));
                map.put("Name", Utils.getContent(mEt_goodsname.getText().toString().trim()));
                // Sends whatever unitID holds, which is null when no unit was chosen.
                map.put("Unitid",Utils.getContent(unitID)); //计量单位
                map.put("Typeid", ""); //ID

                // The barcode is read from a view looked up by id at run time, not from a bound
                // field.
                map.put("Barcode", Utils.getContent(((EditText) findViewById(R.id.edt_BarCode)).getText().toString().trim())); //编码
                map.put("Status", "True"); //状态
                // An empty price becomes "0". For example, "" sends "0" and "12.5" sends "12.5".
                // Vipprice is filled from the same selling-price field.
                map.put("Price", Utils.getContent(mEt_sellprice.getText().toString().trim().length() <= 0 ? "0" : mEt_sellprice.getText().toString().trim())); //零售价
                map.put("Vipprice", Utils.getContent(mEt_sellprice.getText().toString().trim().length() <= 0 ? "0" : mEt_sellprice.getText().toString().trim())); //会员价
                map.put("Purprice", Utils.getContent(mEt_costprice.getText().toString().trim().length() <= 0 ? "0" : mEt_costprice.getText().toString().trim())); //成本价
                map.put("Integral", "0"); //积分
                map.put("Iscalcortime", "True"); //是否时间寄算
                map.put("Remark", Utils.getContent(mEt_describe.getText().toString()));//备注

                // Isgift is sent as lowercase "true"/"false", while the other flags in this map
                // use "True"/"False".
                map.put("Isgift",  mCb_jifen.isChecked() ? "true" : "false");//是否积分
                // The casts to Object let both branches share one type. An empty field sends
                // Integer 0, and any other input sends its trimmed text.
                map.put("Giftintegral", Utils.getContent((mEt_jifen.getText().toString().trim().length() == 0) ? (Object) Integer.valueOf(0) : (Object) mEt_jifen.getText().toString().trim())); //积分赠送

                // Fields that are not on the form are filled with fixed defaults.
                map.put("Pricetype", "0"); //价格类型
                map.put("Minstocknumber", "0");
                map.put("Maxstocknumber", "0");
                map.put("Isstocktips", "False");
                map.put("Invalidday", "0");
                map.put("Field1", "");
                map.put("Field2", "");
                map.put("Field3", "");
                map.put("Field4", "");
                map.put("Field5", "");
                // GoodsMode is "0" for goods and "1" for service. If neither radio button is
                // checked, the key is left out of the map.
                if (mRb_goods.isChecked()) {
                    map.put("GoodsMode", Utils.getContent("0")); //商品
                } else if(mRb_service.isChecked()) {
                    map.put("GoodsMode", Utils.getContent("1"));//服务
                }

                // The bean from getDt, whether it succeeded or failed, is handed to postMessage.
                HttpBean bean = HttpServer.getInstance().getDt(map);
               postMessage(bean);
            }
        });
    }

    @Override
    void responseData1(HttpBean bean) {
        if (bean.success) {
            String content = bean.content;
            JSONObject obj = JSON.parseObject(content);
            if (obj.containsKey("Outid")) {
                // containsValue matches any top-level value equal to the string "null". For
                // example, {"Outid":"null"} shows the failure toast and keeps the form open.
                if (obj.containsValue("null")) {
                    Toast.makeText(getApplication(), "操作失败，请重试", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getApplication(), "操作成功", Toast.LENGTH_SHORT).show();
                    // RESULT_OK is set only on this branch, so the launching screen sees success
                    // only after an Outid that has no "null" value.
                    setResult(RESULT_OK);
                    finish();
                }
            }
        } else {
            Toast.makeText(getApplication(), bean.message, Toast.LENGTH_SHORT).show();
        }
        // Progress is hidden on every path, including the case where Outid is missing.
        hideProgress();
    }

    @Override
    void handlerMessage(Message msg) {

    }
}
