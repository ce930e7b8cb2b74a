/*
 * Records a shop sale and submits it to the server. With index 0 the user builds a goods list,
 * either picked on another screen or scanned, and the line totals add up to the total. With any
 * other index the user types an amount instead. Text watchers recompute the payable amount (total
 * times the discount-type rate, minus the discount) whenever the total, the typed amount or the
 * discount changes, and a coupon lookup can fill in the discount. Network calls run on pool
 * threads and come back on the UI thread through runOnHost. The host activity must be a
 * New_HYConSumeActivity1, because it is cast to one for scanning, printing and messaging.
 */
package fenviria.vipmanager2.fragment.skconsumption;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.PascalNameFilter;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import fenviria.qr_codescan.qr_codescan.MipcaActivityCapture;
import fenviria.vipmanager.MyApplication;
import fenviria.vipmanager.R;
import fenviria.vipmanager.bean.HYInfoBean;
import fenviria.vipmanager.bean.HttpBean;
import fenviria.vipmanager.bean.SPLPFileItemBean;
import fenviria.vipmanager.data.HttpServer;
import fenviria.vipmanager.utils.MPools;
import fenviria.vipmanager2.New_ChoosePayModeActivity;
import fenviria.vipmanager2.New_CountActivity;
import fenviria.vipmanager2.New_HYConSumeActivity1;
import fenviria.vipmanager2.New_StaffFileActivity;
import fenviria.vipmanager2.New_YHQFileActivity;
import fenviria.vipmanager2.New_ZKTypeActivity;
import fenviria.vipmanager2.bean.baobiao.GoodsSendInfoBean;
import fenviria.vipmanager2.bean.dianpu.ChoosePayModeBean;
import fenviria.vipmanager2.bean.dianpu.DiscountTypeBean;
import fenviria.vipmanager2.bean.dianpu.GoodsBean;
import fenviria.vipmanager2.bean.dianpu.StaffBean;
import fenviria.vipmanager2.bean.dianpu.YHQBean;
import fenviria.vipmanager2.dialog.YHQDialog;
import fenviria.vipmanager2.fragment.BaseFragment;
import fenviria.vipmanager2.utils.Utils;

/**
 * The coupon dialog is built with this fragment as its third argument. onClick handles the ids of
 * that dialog's buttons as well as the page's own buttons, and YHQInfo lets the dialog read and
 * write yhqInfo.
 */
public class NormalConsumptionFragment extends BaseFragment implements View.OnClickListener, YHQDialog.YHQInfo {
    /**
     * Request codes given to startActivityForResult and matched in onActivityResult. The goods
     * scan uses the literal 12361 and the goods picker uses FLAG_CHOSE.
     */
    private static final int NORMAL_ZFFS = 11121;
    private static final int NORMAL_JFBL = 11122;
    private static final int NORMAL_SELLER = 11123;
    private static final int CHOOSE_ZKTYPE = 11124;
    private static final int QUICK_YOUHUI = 11114;
    private static final int SCAN_YHQ = 11125;
    private LinearLayout mLl_ptjz;
    private LinearLayout mLl_xfje;
    private LinearLayout mLl_zffs;
    private LinearLayout mLl_seller;
    private LinearLayout mLl_jfbl;
    private LinearLayout mLl_yc15;
    private LinearLayout mLl_YHQ;
    private TextView mTvjfbl;
    private TextView mTvzffs;
    private TextView mTvSeller;
    private ImageView mIvSaoMa;
    private TextView mTvAdd;
    private TextView mTvZKType;
    private CheckBox cb;
    SPLPFileItemBean item1 = new SPLPFileItemBean();
    /**
     * One Intent is reused to open the discount-type, pay-mode and seller screens. setClass
     * changes the target, but extras put for one screen stay on the object for later launches.
     */
    Intent intent = new Intent();
    protected TextView dt_remark;
    private TextView etName,etPhone,tvhjprice;
    private EditText ed_yhje;
    private TextView tv_yfje;
    private CheckBox check_print, check_msg;
    private static final int FLAG_CHOSE = 12348;
    /**
     * Message id that requestSPFile sends to the host's postMessage with the scan lookup result;
     * it is public so the host can match it.
     */
    public static final int FLAG_SPFILE = 133;
    private LinearLayout fllv;
    private ListView lv;
    private TextView tvPrice;
    /**
     * Goods lines for mode 0. It stays null until the picker returns or a scan adds a line, and
     * the picker result and deleteItem replace it as a whole.
     */
    private List<GoodsBean> goodsResult;
    private Dialog yhqDialog;
    /**
     * Coupon code that is typed, scanned or chosen. The lookup sends it as Code, and submit sends
     * it as CouponNo while cb is checked.
     */
    private String yhqInfo;
    HYInfoBean mHYInfoBean;
    private MyApplication app;
    private String project;
    /**
     * 0 selects goods mode, any other value selects amount mode. Only the constructor sets it.
     */
    private int index;
    /**
     * The coupon the last lookup accepted. Its Money is what cancelYHQ takes back off the
     * discount.
     */
    private YHQBean yhBean;
    private View view;

    /**
     * index stays 0 here, so this fragment runs in goods mode.
     */
    @SuppressLint("ValidFragment")
    public NormalConsumptionFragment() {
    }

    /**
     * index picks the mode that onCreateView, yfjeChange, checkData and requestSubmit branch on.
     */
    @SuppressLint("ValidFragment")
    public NormalConsumptionFragment(int index) {
        this.index = index;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // app supplies the shop ID for submit and the shop name for the printed ticket.
        app = (MyApplication) getActivity().getApplication();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Runs after onCreateView returns the layout. It looks up the remaining views and installs
        // the watchers that keep the payable amount in step.
        super.onViewCreated(view, savedInstanceState);

        tvhjprice = (TextView) view.findViewById(R.id.tvhjprice);
        view.findViewById(R.id.tvDelect).setOnClickListener(this);
        view.findViewById(R.id.check_All).setOnClickListener(this);
        view.findViewById(R.id.btn).setOnClickListener(this);
        ed_yhje = (EditText) view.findViewById(R.id.ed_yhje);
        view.findViewById(R.id.ll_yc1).setOnClickListener(this);
        tv_yfje = (TextView) view.findViewById(R.id.tv_yfje);
        check_print = (CheckBox) view.findViewById(R.id.check_print);
        check_msg = (CheckBox) view.findViewById(R.id.check_msg);
        dt_remark = (TextView) view.findViewById(R.id.dt_remark);
        etName = (TextView) view.findViewById(R.id.etName);
        etPhone = (TextView) view.findViewById(R.id.etPhone);
        tvPrice = (TextView) view.findViewById(R.id.tvPrice);
        // Any edit to the discount recomputes the payable amount, and so does setText from code,
        // as in responseData1 and cancelYHQ.
        ed_yhje.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable e) {
                yfjeChange();
            }
        });
        // countMoney writes tvhjprice, so every change to the goods reaches the payable amount
        // through this watcher.
        tvhjprice.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                yfjeChange();
            }
        });
        // The amount typed in amount mode drives the payable amount the same way.
        tvPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                yfjeChange();
            }
        });
        // Loads the pay modes each time the view is created, and delPayType preselects a cash mode
        // from them.
        requestDataPayType();
    }

    /**
     * 应付金额 = 合计金额 - 优惠金额
     */
    private void yfjeChange() {
        // Payable = total (times the chosen discount type's rate) minus discount, read from
        // tvhjprice in mode 0 and from tvPrice otherwise. An empty or lone "-" total counts as 0, and a zero total always shows "0.00"
        // whatever the discount. Example: total 100, discount 15 gives 85 passed to Utils.m2.
        String priceStr;
        if (index == 0) {
            priceStr = tvhjprice.getText().toString();
        } else {
            priceStr = tvPrice.getText().toString();
        }
        String yhStr = ed_yhje.getText().toString();
        float price = 0;
        float yh = 0;
        // A lone "-" or "." is excluded because Float.parseFloat throws on it.
        if (!TextUtils.isEmpty(priceStr) && !priceStr.equals("-") && !priceStr.equals(".")) {
            price = Float.parseFloat(priceStr);
        }
        if (TextUtils.isEmpty(yhStr)) {
            yh = 0;
        } else {
            try {
                yh = Float.parseFloat(yhStr);
            } catch (NumberFormatException ex) {
                yh = 0;
            }
        }
        // Worked example: total 100, RATE "0.9", discount 15 gives 90 - 15 = 75.
        if (disBean != null) {
            price = price * Float.parseFloat(disBean.getRATE());
        }
        // The test runs after the rate is applied, so a rate of 0 also shows "0.00". A discount
        // larger than a nonzero total gives a negative value: total 10, discount 15 gives -5.
        if (price != 0) {
            tv_yfje.setText(Utils.m2((price - yh)));
        } else {
            tv_yfje.setText("0.00");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The inflated root is also kept in the view field.
        view = inflater.inflate(R.layout.new_fragment_skconsumption, container, false);
        mLl_ptjz = (LinearLayout) view.findViewById(R.id.ll_ptjz);
        mLl_xfje = (LinearLayout) view.findViewById(R.id.ll_xfje);
        mLl_yc15 = (LinearLayout) view.findViewById(R.id.ll_yc15);
        mLl_xfje = (LinearLayout) view.findViewById(R.id.ll_xfje);
        mLl_ptjz = (LinearLayout) view.findViewById(R.id.ll_ptjz);
        mLl_YHQ = (LinearLayout) view.findViewById(R.id.ll_YHQ);
        mLl_zffs = (LinearLayout) view.findViewById(R.id.ll_zffs);
        mLl_seller = (LinearLayout) view.findViewById(R.id.ll_seller);
        mTvSeller = (TextView) view.findViewById(R.id.tvSeller);
        mTvzffs = (TextView) view.findViewById(R.id.tvzffs);
        mLl_jfbl = (LinearLayout) view.findViewById(R.id.ll_jfbl);
        mTvjfbl = (TextView) view.findViewById(R.id.tvjfbl);
        mIvSaoMa = (ImageView) view.findViewById(R.id.ivSaoMa);
        mTvAdd = (TextView) view.findViewById(R.id.tvAdd);
        mTvZKType = (TextView) view.findViewById(R.id.tvZKType);
        cb = (CheckBox) view.findViewById(R.id.cb);
        // Goods mode shows the goods section and hides the typed-amount row and the discount-type
        // row, so a discount type can only be picked in amount mode.
        if (index == 0) {
            mLl_ptjz.setVisibility(View.VISIBLE);
            mLl_xfje.setVisibility(View.GONE);
            mLl_yc15.setVisibility(View.GONE);
        } else {
            mLl_ptjz.setVisibility(View.GONE);
            mLl_xfje.setVisibility(View.VISIBLE);
        }
        fllv = (LinearLayout) view.findViewById(R.id.fllv);
        return view;
    }

    /**
     * The host cast to its concrete class. A different host activity throws ClassCastException in
     * onActivityCreated.
     */
    private New_HYConSumeActivity1 activity;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // The dialog and the listeners that need the host are set up here, once getActivity is
        // available.
        super.onActivityCreated(savedInstanceState);
        activity = (New_HYConSumeActivity1) getActivity();
        mTvAdd.setOnClickListener(this);
        mLl_zffs.setOnClickListener(this);
        mLl_seller.setOnClickListener(this);
        mIvSaoMa.setOnClickListener(this);
        mLl_yc15.setOnClickListener(this);
        yhqDialog = new YHQDialog(getActivity(), R.style.DialogCenterHint, this);
        // Back and outside taps do not close the dialog. Only btn_back and responseData1 dismiss
        // it.
        yhqDialog.setCancelable(false);
        // setChecked fires this only on a real state change. So when onActivityResult checks cb
        // while it is unchecked, the dialog opens until responseData1 dismisses it.
        cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isCheck) {
                if (isCheck) {
                    yhqDialog.show();
                } else {
                    cancelYHQ();
                }
            }
        });
    }

    /**
     * 取消使用优惠券
     */
    private void cancelYHQ() {
        // Subtracts the coupon money from the current discount, with a floor of 0.00. Example:
        // discount 30, coupon 20 gives 10; discount 15, coupon 20 gives "0.00". Nothing changes
        // when no coupon was loaded or the discount is empty. yhBean is then cleared.
        if (yhBean != null) {
            String money = yhBean.getMoney();
            if (!TextUtils.isEmpty(money)) {
                String yh = ed_yhje.getText().toString();
                // A lone "." is skipped because Float.parseFloat throws on it.
                if (!TextUtils.isEmpty(yh) && !yh.equals(".")) {
                    float yhje = Float.parseFloat(yh);
                    float yhq = Float.parseFloat(money);
                    if (yhje - yhq > 0) {
                        ed_yhje.setText(Utils.m2(yhje - yhq));
                    } else {
                        ed_yhje.setText("0.00");
                    }
                }
            }
            // Clearing yhBean makes a second uncheck a no-op, so the same coupon is never
            // subtracted twice.
            yhBean = null;
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back://优惠券dialog取消
                yhqDialog.dismiss();
                // Unchecking fires cb's listener, which runs cancelYHQ.
                cb.setChecked(false);
                break;
            case R.id.check_All://删除
            case R.id.tvDelect://删除
                // Both ids run deleteItem, which drops the lines marked as paid.
                deleteItem();
                break;
            case R.id.tvAdd://添加
                Intent intent2 = new Intent(getActivity(), New_CountActivity.class);
                // The current list goes to the picker, and its result replaces goodsResult in
                // onActivityResult. The cast makes it Serializable for the extra; a null list is
                // sent as null.
                intent2.putExtra("goodsResult", (ArrayList) goodsResult);
                startActivityForResult(intent2, FLAG_CHOSE);
                break;
            case R.id.btn://确认定结
                checkData();
                break;
            case R.id.ivSaoMa://商品扫码
                // The result comes back as request 12361 and is looked up by requestSPFile.
                startActivityForResult(new Intent(getActivity(), MipcaActivityCapture.class), 12361);
                break;
            case R.id.ivSaoMa2://优惠券dialog扫码
                startActivityForResult(new Intent(getActivity(), MipcaActivityCapture.class), SCAN_YHQ);
                break;
            case R.id.btn_useyhq://优惠券dialog使用
                // Reads the code typed in the dialog, then looks it up. responseData1 closes the
                // dialog whatever the outcome.
                setYhqInfo(((YHQDialog) yhqDialog).getEdText());
                requestData1();
                break;
            case R.id.ll_yc15://折扣类型
                intent.setClass(getActivity(), New_ZKTypeActivity.class);
                intent.putExtra("isFromCheckOut", true);
                startActivityForResult(intent, CHOOSE_ZKTYPE);
                break;
            case R.id.ll_yc1://优惠券
            case R.id.btn_checkyhq://优惠券dialog查询
                Intent it = new Intent(getActivity(), New_YHQFileActivity.class);
                // The current coupon code goes to the coupon list screen, and the code of the
                // chosen coupon comes back as QUICK_YOUHUI.
                it.putExtra("cardNo", Utils.getContent(yhqInfo));
                startActivityForResult(it, QUICK_YOUHUI);
                break;
            case R.id.ll_zffs://请选择支付方式
                intent.setClass(getActivity(), New_ChoosePayModeActivity.class);
                // netData holds whatever delPayType parsed and is null if that load failed or has
                // not finished.
                intent.putExtra("netData", (ArrayList) netData);
                startActivityForResult(intent, NORMAL_ZFFS);
                break;
            case R.id.ll_seller://选择销售员
                intent.setClass(getActivity(), New_StaffFileActivity.class);
                // The current seller selection goes to the staff screen, and the new list comes
                // back as NORMAL_SELLER.
                intent.putExtra("beans", (ArrayList) beans);
                startActivityForResult(intent, NORMAL_SELLER);
                break;
        }
    }

    /**
     * Sellers from the staff screen. submit sends them through Utils.getSaleEmpListId and the
     * label shows them through Utils.getSaleEmpListName.
     */
    private List<StaffBean> beans;
    private List<ChoosePayModeBean> netData;
    /**
     * Chosen pay mode. delPayType may preselect a cash mode, and submit sends -199 while this is
     * null.
     */
    private ChoosePayModeBean mode;
    /**
     * Discount type from the discount-type screen. While it is set, yfjeChange multiplies the
     * total by its RATE.
     */
    private DiscountTypeBean disBean;


    /**
     * 更改UI
     */
    private void changUI(List<StaffBean> beans) {
        // An empty or null list shows the "可多选" hint instead of names.
        if (beans != null && beans.size() > 0) {
            mTvSeller.setText("");
            mTvSeller.setText(Utils.getSaleEmpListName(beans));
        } else {
            mTvSeller.setText("可多选");
        }
    }

    /**
     * 添加商品
     */
    private void initFllv() {
        // Rebuilds every row from goodsResult. Each row gets new watchers tied to its own
        // GoodsBean, so edits in a row write back into that bean.
        fllv.removeAllViews();
        for (int i = 0; i < goodsResult.size(); i++) {
            View v = LayoutInflater.from(getActivity()).inflate(R.layout.new_item_goods_show, null);
            fllv.addView(v);
            initItem(v, goodsResult.get(i));
        }
    }

    /**
     * 删除商品
     */
    private void deleteItem() {
        // Keeps only the lines not marked paid; the row's check tap toggles isPay. A null list
        // becomes an empty one, and the rows and the total are then rebuilt.
        List<GoodsBean> temp = new ArrayList<>();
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
     * Fills one row. The working price is tempPrice, or PRICE when tempPrice is empty, and the
     * line total first shows the bare list price. The watchers are added before the quantity is
     * set, so that setText runs the quantity watcher: price 12.5 with quantity 2 shows 25.00 and
     * updates the grand total.
     */
    private void initItem(View view, final GoodsBean bean) {
        TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
        TextView tv_price1 = (TextView) view.findViewById(R.id.tv_price1);
        final TextView tv_price = (TextView) view.findViewById(R.id.tv_price);
        final TextView tv_num = (TextView) view.findViewById(R.id.tv_num);
        View v_check = view.findViewById(R.id.v_click);
        final TextView tv_price_format = (TextView) view.findViewById(R.id.tv_price_format);
        final ImageView check = (ImageView) view.findViewById(R.id.check);
        tv_name.setText(Utils.getContent(bean.getNAME()));
        tv_price1.setText(Utils.getContent(bean.getPRICE()));
        // This setText runs before the price watcher exists, so it triggers nothing.
        tv_price.setText(TextUtils.isEmpty(bean.getTempPrice()) ?
                Utils.getContent(bean.getPRICE()) : bean.getTempPrice());
        tv_price_format.setText(Utils.m2(Float.parseFloat(Utils.getContent(bean.getPRICE()))));
        tv_price.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable e) {
                // Worked example: price 3.5, quantity 4 gives 14.00. An empty, "-" or "." price,
                // or a quantity of "-", shows 0.00 and stores tempPrice "0", so countMoney can
                // still parse it.
                if (!TextUtils.isEmpty(e.toString()) && !e.toString().equals("-") && !e.toString().equals(".") && !Utils.getContent(tv_num).equals("-")) {
                    float price = Float.parseFloat(e.toString());
                    String numStr = Utils.getContent(tv_num);
                    // An empty quantity counts as 0.
                    int i = TextUtils.isEmpty(numStr) ? 0 : Integer.parseInt(numStr);
                    tv_price_format.setText(Utils.m2(i * price));
                    bean.setTempPrice(e.toString());
                } else {
                    tv_price_format.setText("0.00");
                    bean.setTempPrice("0");
                }
                countMoney();
            }
        });
        tv_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable e) {
                if (!TextUtils.isEmpty(e.toString()) && !e.toString().equals("-")) {
                    String priceStr = Utils.getContent(tv_price);
                    // An empty or "." price counts as 0 here, so a quantity edit never fails on a
                    // half-typed price.
                    float f = TextUtils.isEmpty(priceStr) || priceStr.equals(".") ? 0 : Float.parseFloat(priceStr);
                    int num = Integer.parseInt(e.toString());
                    tv_price_format.setText(Utils.m2(num * f));
                    bean.setSellerNum(num);
                } else {
                    tv_price_format.setText("0.00");
                    bean.setSellerNum(0);
                }
                countMoney();
            }
        });
        // Must come after the watchers are added; this is what computes the first real line total
        // and the grand total.
        tv_num.setText(String.valueOf(bean.getSellerNum()));
        boolean b = bean.isPay();
        if (b) {
            check.setImageResource(R.drawable.right);
        } else {
            check.setImageResource(R.drawable.blank);
        }
        // Toggling isPay only marks the row for deleteItem and does not change any total.
        v_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
     * 统计金额
     */
    public void countMoney() {
        // Adds sellerNum × tempPrice over every line, paid or not. Example: 2 × 12.5 + 1 × 3 = 28.
        // Every tempPrice must parse as a float; scans and the row watchers always store one.
        float money = 0;
        for (int i = 0; i < goodsResult.size(); i++) {
            GoodsBean goodsBean = goodsResult.get(i);
            float price = Float.parseFloat(goodsBean.getTempPrice());
            int num = goodsBean.getSellerNum();
            money += num * price;
        }
        if (money == 0) {
            tvhjprice.setText("0.00");
        } else {
            tvhjprice.setText(Utils.m2(money));
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every branch acts only on RESULT_OK, so a cancelled screen changes nothing.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == NORMAL_ZFFS && resultCode == getActivity().RESULT_OK) {
            mode = (ChoosePayModeBean) data.getSerializableExtra("mode");
            mTvzffs.setText(mode.getNAME());
        } else if (requestCode == NORMAL_JFBL && resultCode == getActivity().RESULT_OK) {
            String mode = data.getStringExtra("jfbl");
            mTvjfbl.setText(mode);
        } else if (requestCode == 12361 && resultCode == getActivity().RESULT_OK) {//扫码结果
            // The scanned code is looked up by requestSPFile. Its result goes to the host activity
            // as FLAG_SPFILE, which hands it back to addScannedGoods.
            String scanResult = data.getExtras().getString("result");
            requestSPFile(scanResult);
        } else if (requestCode == FLAG_CHOSE && resultCode == getActivity().RESULT_OK) {
            // The picker's list replaces the current one.
            goodsResult = (ArrayList) data.getSerializableExtra("GoodsBean");
            initFllv();
            countMoney();
        } else if (requestCode == QUICK_YOUHUI && resultCode == getActivity().RESULT_OK) {
            // Stores the chosen coupon's code, checks cb, and looks the code up. If cb was
            // unchecked, checking it opens the dialog, and responseData1 closes it again.
            setYhqInfo(((YHQBean) data.getSerializableExtra("yhBean")).getCode());
            cb.setChecked(true);
            requestData1();
        } else if (requestCode == CHOOSE_ZKTYPE && resultCode == getActivity().RESULT_OK) {
            disBean = (DiscountTypeBean) data.getSerializableExtra("zknum");
            mTvZKType.setText(disBean.getNAME());
            // Applies the new rate at once; total 100 with RATE 0.8 and discount 0 gives 80.
            yfjeChange();
        } else if(requestCode == NORMAL_SELLER && resultCode  == getActivity().RESULT_OK){
            beans = (List<StaffBean>) data.getSerializableExtra("ListStaff");
            changUI(beans);
        } else if (requestCode == SCAN_YHQ && resultCode == getActivity().RESULT_OK) {
            ((YHQDialog) yhqDialog).setEdText(data.getExtras().getString("result"));
        }
    }

    /**
     * The reply to requestSPFile, handed on by the host: the goods found joins the list, checked,
     * at its own price.
     */
    public void addScannedGoods(HttpBean bean) {
        // On failure the server message is shown and the list is left as it was.
        if (!bean.success) {
            Toast.makeText(getActivity(), bean.getMessage(), Toast.LENGTH_SHORT).show();
            return;
        }
        // The goods object sits under "obj" in the reply content.
        GoodsBean g = JSON.parseObject(JSONObject.parseObject(bean.content).getString("obj"), GoodsBean.class);
        g.setCheck(true);
        // Sets tempPrice so countMoney and the row watchers have a number to parse; setCheck(true)
        // makes getGoodsJSON include the line.
        g.setTempPrice(g.getPRICE());
        // A scan made before any pick starts a new list. Scanning the same code twice adds two
        // separate lines.
        if (goodsResult == null) {
            goodsResult = new ArrayList<>();
        }
        goodsResult.add(g);
        initFllv();
        countMoney();
    }

    private void requestSPFile(final String scanResult) {
        // Runs on the host's executor. The reply reaches addScannedGoods only through the host's
        // handling of FLAG_SPFILE.
        activity.showProgress();
        activity.execute(new Runnable() {

            @Override
            public void run() {
                HttpBean bean = activity.mHttpServer.getSPFile(activity.app.user.CompanyID, activity.app.user.ShopID, scanResult);
                activity.postMessage(bean, FLAG_SPFILE);
            }
        });
    }

    private void checkData() {
        /**
         * 判断数据
         */
        if (TextUtils.isEmpty(tvhjprice.getText().toString().trim()) && index == 0) {
            Toast.makeText(getActivity(), "请选择商品", Toast.LENGTH_SHORT).show();
        } else {
            String zffs = mTvzffs.getText().toString().trim();
            if ("请选择".equals(zffs)) {
                Toast.makeText(getActivity(), "请选择支付方式", Toast.LENGTH_SHORT).show();
            } else if(index ==1 && TextUtils.isEmpty(Utils.getContent(tvPrice))) {
                Toast.makeText(getActivity(), "请输入消费金额", Toast.LENGTH_SHORT).show();
            }else{
                requestSubmit();
            }
        }
    }

    /**
     * 优惠券查询
     */
    void requestData1() {
        // Only InterfaceCode and Code carry values; every other key goes out blank. The HTTP call
        // runs on an MPools thread, and responseData1 moves the reply to the UI thread.
        showProgress();
        MPools.getPools().execute(new Runnable() {

            @Override
            public void run() {
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("InterfaceCode", "210020521");
                map.put("Code", Utils.getContent(getYhqInfo()));
                map.put("Money", "");
                map.put("OutTime", "");
                map.put("BeginDate", "");
                map.put("EndDate", "");
                map.put("VipId", "");
                map.put("VipCode", "");
                map.put("VipName", "");
                map.put("MobileNo", "");
                map.put("ReceiveTime", "");

                map.put("UseVipId", "");
                map.put("UseVipCode", "");
                map.put("UseVipName", "");
                map.put("UseTime", "");
                map.put("username", "");
                map.put("IsUse", "");
                map.put("StatusName", "");

                HttpBean bean = HttpServer.getInstance().getDt(map);
                responseData1(bean);
            }
        });
    }

    /**
     * Accepts the coupon only when StatusName is "未使用". Its Money replaces the discount text
     * rather than adding to it, so a 20 coupon gives "20.00" and a total of 100 then pays 80.
     * Progress is hidden and the dialog closed on every path.
     */
    void responseData1(HttpBean bean) {
        Runnable runnable = new Runnable() {

            @Override
            public void run() {
                Log.e("zhaolei", bean.toString());
                if (bean.success) {
                    String content = bean.content;
                    YHQBean found = JSON.parseObject(content, YHQBean.class);
                    if (Utils.getContent(found.getStatusName()).equals("未使用")) {
                        // yhBean is set before the text, so a later uncheck knows how much to take
                        // back.
                        yhBean = found;
                        String money = Utils.getContent(yhBean.getMoney());
                        ed_yhje.setText(Utils.m2(Float.parseFloat(money)));
                    } else {
                        // Unchecking cb fires its listener, so cancelYHQ takes back only a coupon
                        // that was applied before, not the one just parsed.
                        cb.setChecked(false);
                        Toast.makeText(getActivity(), "请输入正确的优惠卡券", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    cb.setChecked(false);
                    Toast.makeText(getActivity(), "优惠卡查询失败，请重试", Toast.LENGTH_SHORT).show();
                }
                hideProgress();
                yhqDialog.dismiss();
            }
        };
        runOnHost(runnable);
    }

    /**
     * 结账
     */
    private void requestSubmit() {
        // Goods mode and amount mode use different InterfaceCode values, and -199 is sent while no
        // pay mode is chosen. Money is the shown payable text, and an empty discount is sent as
        // "0".
        showProgress();
        MPools.getPools().execute(new Runnable() {

            @Override
            public void run() {
                HashMap<String, Object> map = new HashMap<String, Object>();
                if (index == 0) {
                    map.put("InterfaceCode", "210020502");
                    // Goods mode uses the key Paytypeid, and amount mode uses PaytypeId.
                    if (mode == null) {
                        map.put("Paytypeid", Utils.getContent("-199"));
                    } else {
                        map.put("Paytypeid", Utils.getContent(mode.getID()));
                    }
                } else {
                    map.put("InterfaceCode", "210020501");
                    if (mode == null) {
                        map.put("PaytypeId", Utils.getContent("-199"));
                    } else {
                        map.put("PaytypeId", Utils.getContent(mode.getID()));
                    }
                }
                map.put("ShopId", app.mMDInfoBean.ID);
                map.put("CouponNo", cb.isChecked() ? getYhqInfo() : "");
                String price = tv_yfje.getText().toString().trim();
                map.put("Money", price);
                String yhje = ed_yhje.getText().toString().trim();
                if (TextUtils.isEmpty(yhje)) {
                    yhje = "0";
                }
                map.put("DiscountMoney", yhje);
                // Set again for both modes, so goods-mode requests carry both Paytypeid and
                // PaytypeId with the same value.
                if (mode == null) {
                    map.put("PaytypeId", Utils.getContent("-199"));
                } else {
                    map.put("PaytypeId", Utils.getContent(mode.getID()));
                }
                map.put("SaleEmpList", Utils.getSaleEmpListId(beans));
                map.put("Remark", Utils.getContent(dt_remark.getText().toString().trim()));
                map.put("IsSms", check_msg.isChecked() ? "1" : "0");
                map.put("BillId", "");
                // Only goods mode sends the line details.
                if (index == 0) {
                    map.put("goodsdetail", getGoodsJSON());
                }
                map.put("CustomerName", Utils.getContent(etName.getText().toString().trim()));
                map.put("CustomerPhone", Utils.getContent(etPhone.getText().toString().trim()));
                HttpBean bean = HttpServer.getInstance().getDt(map);
                getDelSubmit(bean);
            }
        });
    }

    /**
     * On success the host is finished and, if printing is checked, gets a ticket first. On failure
     * the screen stays as it is for another try.
     */
    private void getDelSubmit(HttpBean bean) {
        Runnable runnable = new Runnable() {

            @Override
            public void run() {
                if (bean.success) {
                    Toast.makeText(getActivity(), "操作成功", Toast.LENGTH_SHORT).show();
                    if (check_print.isChecked()) {
                        // The ticket holds the shop name, the BillId read from the reply content,
                        // the payable, the discount and the pay mode. FLAG_PRINT tells the host to
                        // print it.
                        activity.printTicket = app.mMDInfoBean.NAME + "\n单号：" + JSONObject.parseObject(bean.content).getString("BillId")
                                + "\n应付金额：" + Utils.getContent(tv_yfje) + "\n优惠金额：" + Utils.getContent(ed_yhje) + "\n支付方式：" + Utils.getContent(mTvzffs) + "\n";
                        activity.postMessage(null, New_HYConSumeActivity1.FLAG_PRINT);
                    }
                    getActivity().finish();
                } else {
                    Toast.makeText(getActivity(), "操作失败，请重试", Toast.LENGTH_SHORT).show();
                }
                hideProgress();
            }
        };
        runOnHost(runnable);
    }

    /**
     * 获得所有商品的json数据
     */
    private String getGoodsJSON() {
        // Only lines with isCheck true are sent. PayPrice is tempPrice × quantity, so 12.5 × 2
        // gives 25, and Discount is always 1.
        List<GoodsBean> returnBeans = goodsResult;
        List<GoodsSendInfoBean> sendBean = new ArrayList<>();
        for (int i = 0; i < returnBeans.size(); i++) {
            GoodsBean goodsBean = returnBeans.get(i);
            boolean check = goodsBean.isCheck();
            if (check) {
                GoodsSendInfoBean bean = new GoodsSendInfoBean();
                bean.setGoodsId(goodsBean.getID());
                bean.setQty(goodsBean.getSellerNum());
                bean.setPrice(Float.parseFloat(goodsBean.getTempPrice()));
                bean.setPayPrice(Float.parseFloat(goodsBean.getTempPrice()) * goodsBean.getSellerNum());
                bean.setDiscount(1f);
                sendBean.add(bean);
            }
        }
        // PascalNameFilter writes each property name with an upper-case first letter, for example
        // goodsId becomes GoodsId.
        return JSON.toJSONString(sendBean, new PascalNameFilter(), new SerializerFeature[0]);
    }

    public YHQBean getYhBean() {
        return yhBean;
    }

    public void setYhBean(YHQBean yhBean) {
        this.yhBean = yhBean;
    }

    public String getYhqInfo() {
        return yhqInfo;
    }

    public void setYhqInfo(String yhqInfo) {
        this.yhqInfo = yhqInfo;
    }

    /**
     * Both YHQInfo methods use the same yhqInfo field as the fragment's own accessors, so the
     * dialog and the fragment share one coupon code.
     */
    @Override
    public void setYHQInfo(String yhq) {
        setYhqInfo(yhq);
    }

    @Override
    public String getYHQInfo() {
        return getYhqInfo();
    }


    /**
     * 获取支付方式
     */
    void requestDataPayType() {
        // Runs on MPools.pools, and delPayType is called on that same worker thread.
        showProgress();
        MPools.pools.execute(new Runnable() {

            @Override
            public void run() {
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("InterfaceCode", "21002060301");
                map.put("List", "");
                map.put("Name", "");
                HttpBean bean = HttpServer.getInstance().getDt(map);
                delPayType(bean);
            }
        });
    }

    /** Runs the task on the host's UI thread; once the fragment has left its activity, the reply is dropped. */
    private void runOnHost(Runnable task) {
        Activity host = getActivity();
        if (host != null) {
            host.runOnUiThread(task);
        }
    }

    void delPayType(HttpBean bean) {
        // Parsing runs on the worker thread, and only the view work goes through runOnHost. A
        // failed reply leaves netData at its earlier value, which is null at first.
        Log.e("zhaolei", bean.toString());
        if(bean.success){
            String content = bean.content;
            JSONObject jsonObject = JSONObject.parseObject(content);
            String list = jsonObject.getString("List");
            netData = JSON.parseArray(list,ChoosePayModeBean.class);
        }
        runOnHost(new Runnable() {

            @Override
            public void run() {
                hideProgress();
                // The first pay mode whose name contains "现金" becomes the default and is shown,
                // and the return stops the search there. If none matches, mode keeps its earlier
                // value.
                if (netData != null) {
                    for (int i = 0; i < netData.size(); i++) {
                        ChoosePayModeBean bean = netData.get(i);
                        if (bean.getNAME().contains("现金")) {
                            mode = bean;
                            mTvzffs.setText(mode.getNAME());
                            return;
                        }
                    }
                } else {
                    return;
                }

            }
        });
    }
}
