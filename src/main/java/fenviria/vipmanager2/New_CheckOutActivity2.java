/*
 * Runs checkout for a member's count card or time-slot card. The mode comes from the "isWhich"
 * extra, and the member bean and card lists come from the launching Intent. onCreate binds views,
 * sets the title and header, and fills the list. The user then picks a consumption item and
 * sellers in child screens, and onActivityResult stores the choices in objCount, objTime and
 * beans. The submit button runs checkData, then requestData1, which reads that stored state on a
 * worker thread. responseData1 reacts to the reply bean by printing, refreshing and closing, or by
 * showing the error.
 */
package fenviria.vipmanager2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import fenviria.vipmanager.R;
import fenviria.vipmanager.bean.HttpBean;
import fenviria.vipmanager.data.HttpServer;
import fenviria.vipmanager.widget.Tab;
import fenviria.vipmanager2.adapter.newadapter.HYCZDetailsAdapter;
import fenviria.vipmanager2.bean.dianpu.JZFSBean;
import fenviria.vipmanager2.bean.dianpu.ObjCount;
import fenviria.vipmanager2.bean.dianpu.ObjTime;
import fenviria.vipmanager2.bean.dianpu.StaffBean;
import fenviria.vipmanager2.utils.NotifyData;
import fenviria.vipmanager2.utils.Utils;
import fenviria.vipmanager2.widget.MyListView1;

/**
 * 功能:会员卡计次/时段结账
 */
public class New_CheckOutActivity2 extends BaseActivity{
    private Tab mTab;
    private TextView mTv1, mTv2, mTv3, mTv4, mTv5,mTv_hytype;
    //判断是结账是计次还是时段（默认为计次）
    private int isWhich = 0;
    private MyListView1 mLv;
    private LinearLayout mLl_ljxf, mLl_xfxm, mLl_bcxf, mLl_seller, mLl_remark;
    private TextView mTv_ljxf, mTv_xfxm, mTv_bcxf, mTv_Seller, mTv_remark;
    private EditText mDt_remark;
    private CheckBox check_msg;
    private ImageView icon;
    private TextView tv_jf, tv_yu_er, tv_youhui;
    private JZFSBean jzBean;
    private HYCZDetailsAdapter cAdapter;
    private EditText dt_remark;
    private ArrayList<ObjCount> objCounts;
    private ArrayList<ObjTime> objTimes;
    private ArrayList<String> list;
    private CheckBox mCheck_print, mCheck_msg;
    private ScrollView sView;
    //消费项目实体
    private ObjCount objCount;
    /**
     * Set when the chosen item is not an ObjCount; requestData1 reads it in time-slot mode.
     */
    private ObjTime objTime;
    /**
     * Both request codes let onActivityResult tell the chooser results apart from the seller
     * picker result.
     */
    private static final int FLAG_CHOSESCARD = 4408;  //选择计次，时段卡
    private static final int FLAG_CHOSESTAFF = 4409;  //选择销售人员
    //销售员实体列表
    private List<StaffBean> beans;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_activity_checkout_base4);
        // Read before bindView and initView, because both branch on the mode.
        isWhich = getIntent().getIntExtra("isWhich", 0);
        bindView();//控件映射
        initView();
        // jzBean must be set before initCard fills the header from it and before any click passes
        // it to another screen.
        jzBean = (JZFSBean) getIntent().getSerializableExtra("jzBean");
        initCard();
        setCenter();
    }

    /**
     * @function 适配器赋值
     */
    private void setCenter() {
        // Both lists are appended to one adapter, count items first and time items after, so the
        // list shows both kinds together.
        objCounts = (ArrayList<ObjCount>) getIntent().getSerializableExtra("listBean");
        objTimes = (ArrayList<ObjTime>) getIntent().getSerializableExtra("objTimes");
        cAdapter = new HYCZDetailsAdapter(this);
        cAdapter.addData(objCounts);
        cAdapter.addData(objTimes);
        mLv.setAdapter(cAdapter);
        cAdapter.notifyDataSetChanged();
    }

    private void initCard() {
        // With no member bean the header stays blank and the phone and detail icons get no click
        // listeners.
        if (jzBean != null) {
            // Shows the name followed by the sex text in parentheses.
            mTv1.setText(Utils.getContent(jzBean.getNAME()) + " (" + Utils.getSex(jzBean.getSEX()) + ")");
            mTv_hytype.setText("NO:"+Utils.getContent(jzBean.getCODE()));
            mTv3.setText(Utils.getContent(jzBean.getMOBILENO()));
            // PAYCOUNT is shown with the 次 (times) suffix.
            mTv4.setText(Utils.getContent(jzBean.getPAYCOUNT()) + "次");
            mTv5.setText(Utils.getContent(jzBean.getVIPFLAG()));
            ImageLoader.getInstance().displayImage(jzBean.getIMAGEURL(), icon, Utils.getOptions());
            findViewById(R.id.img_pay_phone).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    Utils.call(getSelf(), jzBean.getMOBILENO());
                }
            });
            findViewById(R.id.img_detail).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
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

    /**
     * 初始化界面
     */
    private void initView() {
        if (isWhich == 0) {
            mTab.setTitle("计次卡结账");
        } else {
            mTab.setTitle("时段卡结账");
        }
        mTab.setRightImage(R.drawable.ic_zjm);
        // The activity itself receives the right-button click through onClick.
        mTab.setBtnRightAddListener(this);
    }

    /**
     * 控件一一绑定
     */
    private void bindView() {
        mTab = (Tab) findViewById(R.id.tab);
        mLv = (MyListView1) findViewById(R.id.lv);
        mLl_ljxf = (LinearLayout) findViewById(R.id.ll_ljxf); //累计消费
        mTv_ljxf = (TextView) findViewById(R.id.tv_ljxf);
        mLl_xfxm = (LinearLayout) findViewById(R.id.ll_xfxm);
        mTv_xfxm = (TextView) findViewById(R.id.tv_xfxm);
        mLl_bcxf = (LinearLayout) findViewById(R.id.ll_bcxf);
        mTv_bcxf = (TextView) findViewById(R.id.tv_bcxf);
        //销售人员
        mLl_seller = (LinearLayout) findViewById(R.id.ll_seller);
        mTv_Seller = (TextView) findViewById(R.id.tv_Seller);
        mLl_remark = (LinearLayout) findViewById(R.id.ll_remark);
        mTv_remark = (TextView) findViewById(R.id.tv_remark);
        mDt_remark = (EditText) findViewById(R.id.dt_remark);
        //打印小票、发送短信
        mCheck_print = (CheckBox) findViewById(R.id.check_print);
        mCheck_msg = (CheckBox) findViewById(R.id.check_msg);
        sView = (ScrollView) findViewById(R.id.sv);

        icon = (ImageView) findViewById(R.id.icon);
        // dt_remark and check_msg point to the same views as mDt_remark and mCheck_msg;
        // requestData1 reads these two fields.
        dt_remark = (EditText) findViewById(R.id.dt_remark);
        check_msg = (CheckBox) findViewById(R.id.check_msg);
        // The accumulated-consumption row is shown only in time-slot mode.
        if (isWhich == 1) { //时段卡
            mLl_ljxf.setVisibility(View.VISIBLE);
        }
        mLl_xfxm.setOnClickListener(this);
        mLl_seller.setOnClickListener(this);
        findViewById(R.id.btn).setOnClickListener(this);
        mTv1 = (TextView) findViewById(R.id.tv1);
        mTv2 = (TextView) findViewById(R.id.tv2);
        mTv_hytype=(TextView)findViewById(R.id.tv_hytype);
        mTv3 = (TextView) findViewById(R.id.tv3);
        mTv4 = (TextView) findViewById(R.id.tv4);
        mTv5 = (TextView) findViewById(R.id.tv5);
        tv_jf = (TextView) findViewById(R.id.tv_jf);
        tv_yu_er = (TextView) findViewById(R.id.tv_yu_er);
        tv_youhui = (TextView) findViewById(R.id.tv_youhui);
    }

    /**
     * 监听事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn: //提交保存按钮
                checkData();
                break;
            //选择计次卡、时段卡
            case R.id.ll_xfxm:
                Intent intent4;
                if (isWhich == 0) {
                    intent4 = new Intent(this, New_ChooseJCCardActivity.class);
                    // CardType 1 asks for count cards and 2 for time-slot cards; the member bean
                    // goes along in both cases.
                    intent4.putExtra("CardType", 1);
                } else {
                    intent4 = new Intent(this, New_ChooseSDCardActivity.class);
                    intent4.putExtra("CardType", 2);
                }
                intent4.putExtra("jzBean", jzBean);
                startActivityForResult(intent4, FLAG_CHOSESCARD);
                break;
            case R.id.ll_seller:
                Intent intent3 = new Intent(getApplicationContext(),
                        New_StaffFileActivity.class);
                // ActionType 2 is passed to the staff screen, whose result comes back as the
                // "ListStaff" extra.
                intent3.putExtra("ActionType", 2);
                startActivityForResult(intent3, FLAG_CHOSESTAFF);
                break;
            case R.id.btn_left:
                finish();
                break;
            case R.id.img_add:
                app.goHome();
                finish();
                break;
        }
    }

    /**
     * 判断支付方式，消费次数是否填写
     */
    private void checkData() {
        //判断消费次数选择是否为空
        if (TextUtils.isEmpty(mTv_bcxf.getText().toString().trim())) {
            Toast.makeText(this, "请输入消费次数", Toast.LENGTH_SHORT).show();
        } else {
            //判断支付项目是否填写
            String zffs = mTv_xfxm.getText().toString().trim();
            if ("请选择".equals(zffs)) {
                Toast.makeText(this, "请选择支付方式", Toast.LENGTH_SHORT).show();
                return;
            }
            // Reached only when the quantity text is non-empty and the item text is no longer the
            // "请选择" placeholder.
            requestData1();
        }
    }

    /**
     * 选择界面返回
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The 0x0007B and 0x0007D results write the "mode" and "jfbl" extras into the item and
        // quantity texts.
        if (requestCode == 0x0007B && resultCode == Activity.RESULT_OK) {
            String mode = data.getStringExtra("mode");
            mTv_xfxm.setText(mode);
        } else if (requestCode == 0x0007D && resultCode == Activity.RESULT_OK) {
            String mode = data.getStringExtra("jfbl");
            mTv_bcxf.setText(mode);
        } else if (requestCode == FLAG_CHOSESCARD && resultCode == Activity.RESULT_OK) { //选择计次卡
            Serializable se = data.getSerializableExtra("xfxm");
            // Any result that is not an ObjCount is cast to ObjTime, which also fills the
            // accumulated-consumption row with PAYCALCCOUNT.
            if (se instanceof ObjCount) {
                objCount = (ObjCount) se;
                mTv_xfxm.setText(objCount.getGOODSNAME());
            } else {
                objTime = (ObjTime) se;
                mTv_xfxm.setText(objTime.getGOODSNAME());
                mTv_ljxf.setText(objTime.getPAYCALCCOUNT());
            }
            // Quantity resets to 1 on every new pick, so the empty-quantity check in checkData
            // passes after a selection.
            mTv_bcxf.setText("1");
        } else if (requestCode == FLAG_CHOSESTAFF && resultCode == Activity.RESULT_OK) {//选择人员
            beans = (List<StaffBean>) data.getSerializableExtra("ListStaff");
            changUI(beans);
        }
    }

    private void changUI(List<StaffBean> beans) {
        // A null or empty list shows the "可多选" hint; otherwise Utils joins the staff names into
        // one string.
        if (beans != null && beans.size() > 0) {
            mTv_Seller.setText("");
            mTv_Seller.setText(Utils.getSaleEmpListName(beans));
        } else {
            mTv_Seller.setText("可多选");
        }
    }

    @Override
    void requestData1() {
        // The progress indicator stays up until responseData1 hides it after the reply.
        showProgress();
        execute(new Runnable() {
            @Override
            public void run() {
                HashMap<String, Object> map = new HashMap<String, Object>();
                // The interface code depends on the mode: count checkout uses one code and
                // time-slot checkout the other.
                if (isWhich == 0) {
                    map.put("InterfaceCode", "210020507");
                } else {
                    map.put("InterfaceCode", "210020511");
                }
                map.put("ShopId", Utils.getContent(app.mMDInfoBean.ID));
                map.put("VipId", Utils.getContent(jzBean.getID()));
                if (isWhich == 0) {
                    // objCount is set only after a chooser result, and the submit path does not
                    // check for it before this read.
                    map.put("GoodsId", objCount.getGOODSID());
                } else if (isWhich == 1) {
                    map.put("GoodsId", objTime.getGOODSID());
                }
                // Qty is the text of the quantity view, which is "1" right after a pick.
                map.put("Qty", Utils.getContent(mTv_bcxf));
                // beans stays null until the seller picker returns a result.
                map.put("SaleEmpList", Utils.getSaleEmpListId(beans));
                map.put("Remark", Utils.getContent(dt_remark.getText().toString().trim()));
                // The SMS flag is sent as the string "1" when checked and "0" otherwise.
                map.put("IsSms", check_msg.isChecked() ? "1" : "0");
                map.put("BillId", "");
                // The blocking HTTP call runs inside the execute Runnable, off the UI thread, and
                // its bean is handed to postMessage.
                HttpBean bean = HttpServer.getInstance().getDt(map);
                postMessage(bean);
            }
        });
    }

    @Override
    void responseData1(HttpBean bean) {
        // On success the reply content is parsed as JSON, and the print branch reads BillId from
        // it.
        if (bean.success) {
            String content = bean.content;
            JSON.parseObject(content);
            Toast.makeText(getApplication(), "操作成功", Toast.LENGTH_SHORT).show();
            if (mCheck_print.isChecked()) {
                // Builds a receipt of four lines: shop name, bill number, item name and quantity.
                // For example, an item with quantity 1 ends in "消费次数：1". The FLAG_PRINT message
                // then queues printing.
                printTicket = app.mMDInfoBean.NAME + "\n单号：" + JSON.parseObject(content).getString("BillId")
                        + "\n消费项目：" + Utils.getContent(mTv_xfxm) + "\n消费次数：" + Utils.getContent(mTv_bcxf) + "\n";
                postMessage(null, FLAG_PRINT);
            }
            // If the consumption-detail screen is still open it is told to reload, then this
            // screen closes.
            Activity a = app.getActivityByName(New_ConsumDetailActivity.class.getName());
            if (a != null) {
                ((NotifyData) a).notifyData();
            }
            finish();
        } else {
            // On failure the server message is shown and the screen stays open, so the user can
            // retry.
            Toast.makeText(getApplication(), bean.getMessage(), Toast.LENGTH_SHORT).show();
        }
        // Runs in both branches, so the progress indicator is always cleared.
        hideProgress();
    }

    @Override
    void handlerMessage(Message msg) {

    }
}
