/*
 * Screen for issuing a replacement card to a member, reading the member from the launching Intent
 * and sending the new card number to the server. initData must run before initView, because
 * initView fills the header views from jzBean. The save button goes through gotoBK, which lets the
 * request through only when the member's STATUS is "2" and a new card number was typed.
 * requestData1 builds the parameter map inside a Runnable given to execute and hands the reply
 * HttpBean to postMessage. responseData1 takes a reply, parses it as a BillBean, and on success
 * closes the screen with RESULT_OK.
 */
package fenviria.vipmanager2;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;

import fenviria.vipmanager.R;
import fenviria.vipmanager.bean.HttpBean;
import fenviria.vipmanager.data.HttpServer;
import fenviria.vipmanager.widget.Tab;
import fenviria.vipmanager2.bean.dianpu.BillBean;
import fenviria.vipmanager2.bean.dianpu.JZFSBean;
import fenviria.vipmanager2.utils.Utils;
import fenviria.vipmanager2.views.XListView;

/**
 * Member card replacement page ("会员补卡"), drawn on the same detail layout as the other member
 * screens, with the unrelated panels hidden.
 */
public class New_HYBKActivity extends BaseActivity {
    private LinearLayout mllPostCard;
    private TextView mTv1;
    private TextView mTv_hytype;
    private TextView mTv3;
    private TextView mTv4;
    private TextView mTv5;
    private Tab tab;
    private EditText etCardNum;
    private ImageView icon;
    private Button btSave;

    private TextView tv_money;
    private TextView tv_jf;
    private TextView tv_youhui;
    private LinearLayout mll_changePsw;
    private LinearLayout mll_gsbk;
    private LinearLayout mll_cardnum;
    private LinearLayout mll_mx;
    private TextView mtvUpdate;

    private TextView mtvFrom;
    private TextView mtvTo;
    private TextView mtvMX1;
    private TextView mtvMX2;
    private XListView mxlv;
    /**
     * Member record passed in under the "JZFSBean" extra. When the extra is absent this is null,
     * the header stays blank, and gotoBK always shows the refusal dialog.
     */
    private JZFSBean jzBean;
    private EditText etpsw1;
    private EditText etpsw2;
    private EditText etPrice;
    private EditText etInstruction;
    private EditText et_describe;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_activity_hydetail_update1);
        initData();
        initView();
    }

    private void initData() {
        this.jzBean = (JZFSBean) getIntent().getSerializableExtra("JZFSBean");

    }

    private void initView() {
        tab = (Tab) findViewById(R.id.tab);
        tab.setTitle("会员补卡");
        tab.setBtnRightVisible(View.INVISIBLE);
        mllPostCard = (LinearLayout) findViewById(R.id.postcard);
        mTv1 = (TextView) findViewById(R.id.tv1);
        mTv_hytype = (TextView) findViewById(R.id.tv_hytype);
        mTv3 = (TextView) findViewById(R.id.tv3);
        mTv4 = (TextView) findViewById(R.id.tv4);
        mTv5 = (TextView) findViewById(R.id.tv5);
        icon = (ImageView) findViewById(R.id.icon);
        tv_money = (TextView) findViewById(R.id.tvCard);
        tv_jf = (TextView) findViewById(R.id.tvIntegral);
        tv_youhui = (TextView) findViewById(R.id.tv_youhui);
        mll_changePsw = (LinearLayout) findViewById(R.id.ll_changePsw);
        mll_gsbk = (LinearLayout) findViewById(R.id.ll_gsbk);
        mll_cardnum = (LinearLayout) findViewById(R.id.ll_cardnum);
        mll_mx = (LinearLayout) findViewById(R.id.ll_mx);//充值明细
        etCardNum = (EditText) findViewById(R.id.etCardNum);
        et_describe = (EditText) findViewById(R.id.et_describe);
        btSave = (Button) findViewById(R.id.bt_save);
        btSave.setText("确认补卡");
        // Clicks on this button reach onClick below, which sends bt_save to gotoBK.
        btSave.setOnClickListener(this);
        if (jzBean != null) {
            String sex;
            // SEX 0 gives the "(男)" suffix, and any other value gives "(女)". For example, SEX 1
            // with NAME "Li" shows "Li (女)".
            if (jzBean.getSEX() == 0) {
                sex = "(男)";
            } else {
                sex = "(女)";
            }
            mTv1.setText(Utils.getContent(jzBean.getNAME()) + " " + sex);

            mTv_hytype.setText("NO:" + Utils.getContent(jzBean.getCODE()));
            mTv3.setText(Utils.getContent(jzBean.getMOBILENO()));
            mTv4.setText(Utils.getContent(jzBean.getPAYCOUNT()) + "次");
            mTv5.setText(Utils.getContent(jzBean.getVIPFLAG()));
            tv_money.setText(Utils.getContent(jzBean.getMONEY()));
            tv_jf.setText(Utils.getContent(jzBean.getINTEGRAL()));
            tv_youhui.setText(Utils.getContent(jzBean.getCOUPONNUM()));
            ImageLoader.getInstance().displayImage(jzBean.getIMAGEURL(), icon, Utils.getOptions());
        }

        // The password and recharge-detail panels are hidden, and the ll_gsbk and ll_cardnum
        // sections used for the replacement are shown.
        mll_changePsw.setVisibility(View.GONE);
        mll_gsbk.setVisibility(View.GONE);
        mll_mx.setVisibility(View.GONE);


        mll_gsbk.setVisibility(View.VISIBLE);
        mll_cardnum.setVisibility(View.VISIBLE);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_save:
                gotoBK();
                break;
            // The back button closes the screen without setting a result.
            case R.id.btn_left:
                finish();
                break;
        }
    }

    private void gotoBK() {
        // The dialog says the card has not been reported lost, so only STATUS "2" may be replaced.
        // With STATUS "1" the dialog appears. With STATUS "2" and a card number of "  ", the
        // trimmed text is empty and the "enter new card number" toast appears instead.
        if (jzBean != null && jzBean.getSTATUS().equals("2")) {
            if (etCardNum.getText().toString().trim().length() > 0) {
                requestData1();
            } else {
                showToast("请输入新卡号");
            }
        } else {
            AlertDialog dialog = new AlertDialog.Builder(New_HYBKActivity.this)
                    .setTitle("提示")
                    .setMessage("该卡尚未挂失，无法进行补卡")
                    .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .create();
            dialog.show();
        }

    }

    @Override
    void requestData1() {
        // Field values are read and trimmed at send time, so the request carries what the user
        // typed when the request was made. The VipId is joined with "" to send it as a String.
        execute(new Runnable() {
            @Override
            public void run() {
                HashMap<String, Object> map = new HashMap<>();
                map.put("InterfaceCode", "210020126");
                map.put("ShopId", Utils.getContent(app.mMDInfoBean.ID));
                map.put("VipId", jzBean.getID() + "");
                map.put("NewCode", etCardNum.getText().toString().trim());
                map.put("Remark", et_describe.getText().toString().trim());//备注
                HttpBean bean = HttpServer.getInstance().getDt(map);
                postMessage(bean);
            }
        });
    }

    @Override
    void responseData1(HttpBean bean) {
        Log.i("fbr", bean.toString());
        // A failed reply does nothing here: no toast is shown and the screen stays open.
        if (bean.success) {
            String content = bean.content;
            // If the content cannot be turned into a BillBean (the result is null), a save-failed
            // toast is shown and the user may retry.
            BillBean billBean = JSON.parseObject(content, BillBean.class);
            if (billBean != null) {
                showToast("保存成功");
                // RESULT_OK tells the caller the replacement succeeded.
                this.setResult(RESULT_OK);
                finish();
            } else {
                showToast("保存失败");

            }
        }
    }

    @Override
    void handlerMessage(Message msg) {

    }
}
