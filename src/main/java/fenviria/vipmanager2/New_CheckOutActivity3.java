/*
 * Builds a list of gift goods for one member, totals their point cost and submits the redemption
 * to the server. The member arrives in the intent as jzBean and fills the header. Rows come either
 * from New_CountActivity through onActivityResult, or from a scanned code: requestSPFile looks it
 * up on a worker thread and handlerMessage appends the result. Every change to goodsResult is
 * followed by initFllv, which rebuilds the rows, and then countMoney, which rewrites the total
 * label. Pressing btn goes through checkData, then requestSubmit sends the rows that getGoodsJSON
 * selects, and getDelSubmit reports back on the UI thread.
 */
package fenviria.vipmanager2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.PascalNameFilter;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import fenviria.qr_codescan.qr_codescan.MipcaActivityCapture;
import fenviria.vipmanager.R;
import fenviria.vipmanager.bean.HttpBean;
import fenviria.vipmanager.data.HttpServer;
import fenviria.vipmanager.widget.Tab;
import fenviria.vipmanager2.bean.baobiao.GoodsSendInfoBean;
import fenviria.vipmanager2.bean.dianpu.GoodsBean;
import fenviria.vipmanager2.bean.dianpu.JZFSBean;
import fenviria.vipmanager2.utils.NotifyData;
import fenviria.vipmanager2.utils.Utils;

/**
 * 积分兑换礼品
 */
public class New_CheckOutActivity3 extends BaseActivity {
    private Tab mTab;
    private CheckBox cb;
    private ImageView icon;

    private ImageView mIvSaoMa;
    private TextView mTvAdd;
    private TextView mTv1;
    private TextView mTv_hytype;
    private TextView mTv3;
    private TextView mTv4;
    private TextView mTv5;
    private TextView tv_jf;
    private TextView tv_yu_er;
    private TextView tv_youhui;
    private TextView tvhjprice;

    private LinearLayout fllv;
    private CheckBox check_msg;
    private EditText dt_remark;

    /**
     * Member passed in by the caller under the "jzBean" extra; if it is absent this stays null,
     * the header is not filled and the submit sends an empty VipId.
     */
    private JZFSBean jzBean;
    /**
     * Gift rows shared by the row list, the total and the submit. It is null until the first
     * result from New_CountActivity or the first scanned item, and it is replaced wholesale by
     * those results and by deleteItem.
     */
    private List<GoodsBean> goodsResult;

    /**
     * Separate from the local intent declared in the tvAdd branch of onClick, which shadows this
     * field inside that branch.
     */
    Intent intent = new Intent();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_activity_checkout_base5);
        bindView();
        initView();
        setListener();

        // Read after bindView so that initCard, which needs both the views and the member, can run
        // straight after.
        jzBean = (JZFSBean) getIntent().getSerializableExtra("jzBean");
        initCard();
    }

    private void setListener() {

    }

    private void initView() {
        mTab.setTitle("积分兑换礼品");
    }

    private void bindView() {
        mTab = (Tab) findViewById(R.id.tab);
        mTab.setRightImage(R.drawable.ic_zjm);
        mTab.setBtnRightAddListener(this);
        mIvSaoMa = (ImageView) findViewById(R.id.ivSaoMa);

        mTvAdd = (TextView) findViewById(R.id.tvAdd);
        cb = (CheckBox) findViewById(R.id.cb);
        icon = (ImageView) findViewById(R.id.icon);

        mTvAdd.setOnClickListener(this);

        //会员信息
        mTv1 = (TextView) findViewById(R.id.tv1);
        mTv_hytype = (TextView) findViewById(R.id.tv_hytype);
        mTv3 = (TextView) findViewById(R.id.tv3);
        mTv4 = (TextView) findViewById(R.id.tv4);
        mTv5 = (TextView) findViewById(R.id.tv5);
        tv_jf = (TextView) findViewById(R.id.tv_jf);
        tv_yu_er = (TextView) findViewById(R.id.tv_yu_er);
        tv_youhui = (TextView) findViewById(R.id.tv_youhui);
        tvhjprice = (TextView) findViewById(R.id.tvhjprice);
        findViewById(R.id.tvDelect).setOnClickListener(this);
        findViewById(R.id.check_All).setOnClickListener(this);


        fllv = (LinearLayout) findViewById(R.id.fllv);
        tvhjprice = (TextView) findViewById(R.id.tvhjprice);
        dt_remark = (EditText) findViewById(R.id.dt_remark);

        check_msg = (CheckBox) findViewById(R.id.check_msg);

        findViewById(R.id.btn).setOnClickListener(this);
    }

    /**
     * Submission is blocked only when the total label is empty; any text countMoney has written,
     * including "0", lets the request go.
     */
    private void checkData() {
        String string = tvhjprice.getText().toString().trim();
        if (TextUtils.isEmpty(string)) {
            Toast.makeText(this, "请选择商品", Toast.LENGTH_SHORT).show();
        } else {
            requestSubmit();
        }
    }

    /**
     * The phone and detail icons get their listeners only inside this branch, so with no member
     * this method leaves them without handlers.
     */
    private void initCard() {
        if (jzBean != null) {
            mTv1.setText(Utils.getContent(jzBean.getNAME()) + " (" + Utils.getSex(jzBean.getSEX()) + ")");
            mTv_hytype.setText("NO:" + Utils.getContent(jzBean.getCODE()));
            mTv3.setText(Utils.getContent(jzBean.getMOBILENO()));
            mTv4.setText(Utils.getContent(jzBean.getPAYCOUNT()) + "次");
            mTv5.setText(Utils.getContent(jzBean.getVIPFLAG()));

            ImageLoader.getInstance().displayImage(jzBean.getIMAGEURL(), icon, Utils.getOptions());

            findViewById(R.id.img_pay_phone).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utils.call(getSelf(), jzBean.getMOBILENO());
                }
            });
            findViewById(R.id.img_detail).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent it = new Intent(getSelf(), New_HYdetailActivity.class);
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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn:
                checkData();
                break;
            case R.id.check_All:
            case R.id.tvDelect:
                deleteItem();
                break;
            case R.id.tvAdd:
                // New_CountActivity gets isGift set to "1" and the current rows, and its answer
                // comes back under request code 12348.
                Intent intent = new Intent(getApplicationContext(),
                        New_CountActivity.class);
                intent.putExtra("isGift", "1");
                intent.putExtra("goodsResult", (ArrayList<GoodsBean>) goodsResult);
                startActivityForResult(intent, 12348);
                break;
            case R.id.ivSaoMa:
                // This reuses the intent field. Code FLAG_SCANNIN_QCODE2 is matched in onActivityResult.
                this.intent.setClass(getApplicationContext(), MipcaActivityCapture.class);
                startActivityForResult(this.intent, FLAG_SCANNIN_QCODE2);
                break;
            case R.id.btn_left:
                finish();
                break;
            case R.id.img_add:
                startActivity(new Intent(this,New_MainActivity.class));
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == FLAG_SCANNIN_QCODE2) {
            // Only an OK result carries the "result" string that requestSPFile looks up; a
            // cancelled scan is ignored.
            if (resultCode == RESULT_OK) {
                String scanResult = data.getExtras().getString("result");
                requestSPFile(scanResult);
            }
        } else if (requestCode == 12348) {
            if (resultCode == RESULT_OK) {
                goodsResult = (ArrayList<GoodsBean>) data.getSerializableExtra("GoodsBean");
                initFllv();
                countMoney();
            }
        }
    }

    /**
     * Rebuilds every row from scratch on each call, so row views keep no state of their own:
     * quantity and tick state live in the GoodsBean and are read back when the row is inflated.
     */
    private void initFllv() {
        fllv.removeAllViews();
        if (goodsResult != null) {
            for (int i = 0; i < goodsResult.size(); i++) {
                View v = LayoutInflater.from(this).inflate(R.layout.new_item_goods_show, null);
                fllv.addView(v);
                initItem(v, goodsResult.get(i));
            }
        }
    }

    private void initItem(View view, final GoodsBean bean) {
        TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
        final TextView tv_price1 = (TextView) view.findViewById(R.id.tv_price1);
        TextView tv_details = (TextView) view.findViewById(R.id.tv_details);
        final TextView tv_price = (TextView) view.findViewById(R.id.tv_price);
        final TextView tv_num = (TextView) view.findViewById(R.id.tv_num);
        View v_check = view.findViewById(R.id.v_click);
        final TextView tv_price_format = (TextView) view.findViewById(R.id.tv_price_format);
        final ImageView check = (ImageView) view.findViewById(R.id.check);
        tv_name.setText(Utils.getContent(bean.getNAME()));
        tv_price1.setText(Utils.getContent(bean.getPRICE()));
        // The shown unit cost prefers the temporary value held on the bean and falls back to
        // GIFTINTEGRAL. The row subtotal below is computed from this text, while countMoney uses
        // GIFTINTEGRAL.
        tv_price.setText(TextUtils.isEmpty(bean.getTempGifg()) ? Utils.getContent(bean.getGIFTINTEGRAL()) : bean.getTempGifg());
        tv_price_format.setText(Utils.getContent(
                bean.getGIFTINTEGRAL()));
        tv_details.setText("需积分：");
        tv_price.setEnabled(false);
        // The watcher is attached before the quantity is written below, so that write fires it at
        // once and fills the row subtotal and the total for the bean's stored quantity.
        tv_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable e) {
                // An empty field or a lone minus sign is not parsed; it sets the quantity to 0 and
                // the subtotal to "0.00".
                if (!TextUtils.isEmpty(e.toString()) && !e.toString().equals("-")) {
                    String priceStr = Utils.getContent(tv_price);
                    float price = TextUtils.isEmpty(priceStr) ? 0 : Float.parseFloat(priceStr);
                    int num = Integer.parseInt(e.toString());
                    // Row subtotal is quantity times unit cost, e.g. 3 at 20 gives 60, formatted
                    // by Utils.m2. The quantity is stored back on the bean so countMoney and
                    // getGoodsJSON see it.
                    tv_price_format.setText(Utils.m2(num * price));
                    bean.setSellerNum(num);
                } else {
                    tv_price_format.setText("0.00");
                    bean.setSellerNum(0);
                }
                countMoney();
            }
        });
        tv_num.setText(String.valueOf(bean.getSellerNum()));

        boolean b = bean.isPay();
        if (b) {
            check.setImageResource(R.drawable.right);
        } else {
            check.setImageResource(R.drawable.blank);
        }

        // The tick toggles the bean's pay flag, which deleteItem reads to drop ticked rows. It
        // does not touch the check flag that getGoodsJSON uses to pick rows for submission.
        v_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean b = bean.isPay();
                if (b) {
                    bean.setPay(false);
                    check.setImageResource(R.drawable.blank);
                } else {
                    bean.setPay(true);
                    check.setImageResource(R.drawable.right);
                }
            }
        });

    }

    /**
     * Recomputes the total over every row, ticked or not: each GIFTINTEGRAL is parsed as a whole
     * number and multiplied by its quantity, e.g. rows of 50 x 2 and 30 x 1 give 130. A zero total
     * is written as "0"; any other goes through Utils.getContent.
     */
    public void countMoney() {
        float money = 0;
        for (int i = 0; i < goodsResult.size(); i++) {
            GoodsBean goodsBean = goodsResult.get(i);
            int price = Integer.parseInt(goodsBean.getGIFTINTEGRAL());
            int num = goodsBean.getSellerNum();
            money += price * num;
        }
        if (money == 0) {
            tvhjprice.setText("0");
        } else {
            tvhjprice.setText(Utils.getContent(money));
        }
    }

    /**
     * Keeps only rows whose pay flag is clear, so every ticked row is removed. With no list yet it
     * leaves an empty list, then redraws the rows and the total.
     */
    private void deleteItem() {
        List<GoodsBean> temp = new ArrayList<GoodsBean>();
        if (goodsResult != null) {
            for (int i = 0; i < goodsResult.size(); i++) {
                GoodsBean goodsBean = goodsResult.get(i);
                if (!goodsBean.isPay()) {
                    temp.add(goodsBean);
                }
            }
        }
        goodsResult = temp;
        initFllv();
        countMoney();
    }

    /**
     * The lookup runs on a worker thread and posts its HttpBean with FLAG_SPFILE, which
     * handlerMessage checks before using the result; the progress shown here is hidden there.
     */
    private void requestSPFile(final String scanResult) {
        showProgress();
        execute(new Runnable() {
            @Override
            public void run() {
                HttpBean bean = mHttpServer.getSPFile(
                        app.user.CompanyID,
                        app.user.ShopID, scanResult);
                postMessage(bean, FLAG_SPFILE);
            }
        });
    }

    @Override
    void requestData1() {

    }

    /**
     * Message code that ties the scan lookup result to handlerMessage.
     */
    public static final int FLAG_SPFILE = 133;

    @Override
    void responseData1(HttpBean bean) {

    }

    /**
     * Builds the request on a worker thread from the current screen state: shop id, member id,
     * remark, whether to send an SMS ("1" or "0"), the checked rows as JSON, and the total label
     * text as PayIntegral.
     */
    private void requestSubmit() {
        showProgress();
        execute(new Runnable() {
            @Override
            public void run() {
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("InterfaceCode", "210020515");
                map.put("ShopId", Utils.getContent(app.mMDInfoBean.ID));
                map.put("VipId", jzBean == null ? "" : Utils.getContent(jzBean.getID()));
                map.put("Remark", Utils.getContent(dt_remark.getText()
                        .toString().trim()));
                map.put("IsSms", check_msg.isChecked() ? "1" : "0");
                map.put("BillId", "");
                map.put("goodsdetail", getGoodsJSON());
                map.put("PayIntegral", tvhjprice.getText().toString().trim());

                // getDelSubmit is called from this worker thread and moves its own work onto the
                // UI thread.
                HttpBean bean = HttpServer.getInstance().getDt(map);
                getDelSubmit(bean);
            }
        });
    }

    private void getDelSubmit(final HttpBean bean) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The screen closes only when the call succeeds and the returned JSON has a BillId
                // key; a success without it just hides the progress and stays open.
                if (bean.success) {
                    String content = bean.content;
                    if (JSON.parseObject(content).containsKey("BillId")) {
                        Toast.makeText(getApplication(), "操作成功", Toast.LENGTH_SHORT)
                                .show();
                        // If a New_ConsumDetailActivity is still open, it is told to reload its
                        // data through NotifyData before this screen finishes.
                        Activity a = app.getActivityByName(New_ConsumDetailActivity.class
                                .getName());
                        if (a != null) {
                            ((NotifyData) a).notifyData();
                        }
                        finish();
                    }
                } else {
                    Toast.makeText(getApplication(), bean.getMessage(), Toast.LENGTH_SHORT)
                            .show();
                }
                // Reached on every branch, so the progress started in requestSubmit is hidden
                // whatever the outcome.
                hideProgress();
            }
        });
    }

    /** FLAG_SPFILE: the scanned gift (obj) joins the list, checked. */
    @Override
    void handlerMessage(Message msg) {
        if (msg.what != FLAG_SPFILE) {
            return;
        }
        HttpBean bean = (HttpBean) msg.obj;
        hideProgress();
        if (!bean.success) {
            Toast.makeText(this, bean.getMessage(), Toast.LENGTH_SHORT).show();
            return;
        }
        // The goods record is nested as a JSON string under "obj" in the response content, so it
        // is parsed twice.
        GoodsBean g = JSON.parseObject(JSON.parseObject(bean.content).getString("obj"), GoodsBean.class);
        g.setCheck(true);
        // A scan can come before any list exists, so one is created here.
        if (goodsResult == null) {
            goodsResult = new ArrayList<GoodsBean>();
        }
        goodsResult.add(g);
        initFllv();
        countMoney();
    }

    /**
     * Sends only rows whose check flag is set, which handlerMessage sets for scanned items. Each
     * becomes a GoodsSendInfoBean with Price = GIFTINTEGRAL as a float and PayIntegral =
     * GIFTINTEGRAL x quantity, e.g. 50 points x 2 gives Price 50.0 and PayIntegral 100.
     */
    private String getGoodsJSON() {
        List<GoodsBean> returnBeans = goodsResult;
        List<GoodsSendInfoBean> sendBean = new ArrayList<GoodsSendInfoBean>();
        for (int i = 0; i < returnBeans.size(); i++) {
            GoodsBean goodsBean = returnBeans.get(i);
            boolean check = goodsBean.isCheck();
            if (check) {
                GoodsSendInfoBean bean = new GoodsSendInfoBean();
                bean.setGoodsId(goodsBean.getID());
                bean.setQty(goodsBean.getSellerNum());
                bean.setPrice(Float.parseFloat(goodsBean.getGIFTINTEGRAL()));
                bean.setPayIntegral(Integer.parseInt(goodsBean.getGIFTINTEGRAL()) * goodsBean.getSellerNum());
                sendBean.add(bean);
            }
        }
        // PascalNameFilter capitalises the first letter of each property name, so keys go out as,
        // for example, GoodsId and Qty.
        return JSON.toJSONString(sendBean, new PascalNameFilter());
    }

}
