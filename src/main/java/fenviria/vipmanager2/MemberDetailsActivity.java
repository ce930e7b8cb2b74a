/*
 * Displays one member's details handed in through the intent: a JZFSBean under extra "jzBean" and
 * a list of ObjCount under "objCounts". onCreate binds the views first, then reads both extras,
 * then calls changUI to fill the text fields, load the avatar with ImageLoader and attach a
 * CenterAdapter to the statistics list. The phone icon dials the member's mobile number through
 * Utils.call.
 */
package fenviria.vipmanager2;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import fenviria.vipmanager.R;
import fenviria.vipmanager.bean.HttpBean;
import fenviria.vipmanager2.adapter.newadapter.CenterAdapter;
import fenviria.vipmanager2.bean.dianpu.JZFSBean;
import fenviria.vipmanager2.bean.dianpu.ObjCount;
import fenviria.vipmanager2.utils.Utils;

/**
 * 会员详情
 *
 */
public class MemberDetailsActivity extends BaseActivity implements View.OnClickListener {
    private TextView mTv1;// 会员姓名
    private TextView mTv_hytype;
    private TextView mTv5;// 会员卡状态
    private TextView mTv3;// 联系电话
    private TextView mTv4;// 累计消费
    private ListView mLv;// 统计列表
    private JZFSBean jzBean;
    private ImageView icon;
    private ArrayList<ObjCount> objCounts;
    private TextView tv_money, tv_jf;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_activity_member_details);
        findViewById(R.id.btn_left).setOnClickListener(this);
        bindViews();
        initView();
        // Either extra may be absent and then stays null; changUI and the phone click both check
        // for that.
        jzBean = (JZFSBean) getIntent().getSerializableExtra("jzBean");
        objCounts = (ArrayList<ObjCount>) getIntent().getSerializableExtra("objCounts");
        changUI();
    }

    /**
     * Must run before changUI, which writes into these fields.
     */
    private void bindViews() {
        mTv1 = (TextView) findViewById(R.id.tv1);
        mTv_hytype = (TextView) findViewById(R.id.tv_hytype);
        mTv3 = (TextView) findViewById(R.id.tv3);
        mTv4 = (TextView) findViewById(R.id.tv4);
        mTv5 = (TextView) findViewById(R.id.tv5);
        icon = (ImageView) findViewById(R.id.icon);
        tv_money = (TextView) findViewById(R.id.tv_money);
        tv_jf = (TextView) findViewById(R.id.tv_jf);
        mLv = (ListView) findViewById(R.id.lv);
        findViewById(R.id.img_pay_phone).setOnClickListener(this);
    }

    private void initView() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_pay_phone:
                // Dialing only happens when a member was passed and its mobile number is
                // non-empty; otherwise the tap does nothing.
                if (jzBean != null && !TextUtils.isEmpty(jzBean.getMOBILENO())) {
                    Utils.call(this, jzBean.getMOBILENO());
                }
                break;
            case R.id.btn_left:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    void requestData1() {

    }

    @Override
    void responseData1(HttpBean httpBean) {

    }

    @Override
    void handlerMessage(Message msg) {

    }

    /**
     * 把会员数据绑定到控件
     */
    private void changUI() {
        if (jzBean != null) {
            mTv1.setText(Utils.getContent(jzBean.getNAME()));
            // The member code is prefixed with "NO:", e.g. a code of 1001 is shown as NO:1001.
            mTv_hytype.setText("NO:"+Utils.getContent(jzBean.getCODE()));
            mTv3.setText(Utils.getContent(jzBean.getMOBILENO()));
            mTv4.setText(Utils.getContent(jzBean.getPAYCOUNT()));
            mTv5.setText(Utils.getContent(jzBean.getVIPFLAG()));
            tv_money.setText(Utils.getContent(jzBean.getMONEY()));
            tv_jf.setText(Utils.getContent(jzBean.getINTEGRAL()));

            ImageLoader.getInstance().displayImage(jzBean.getIMAGEURL(), icon, Utils.getOptions());
        }
        // The adapter is only created when there is at least one ObjCount; with none, the list
        // gets no adapter and shows nothing.
        if (objCounts != null && objCounts.size() > 0) {
            CenterAdapter cAdapter = new CenterAdapter(this);
            cAdapter.addData(objCounts);
            mLv.setAdapter(cAdapter);
        }
    }
}
