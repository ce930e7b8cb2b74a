/*
 * Shows a member's recharge history as a paged list together with running totals. The
 * card-replacement layout is reused, with every panel hidden except the ll_mx detail section.
 * requestData1 asks for page pn for the member in jzBean. responseData1 reads SumMoney,
 * SumBillCount and the PageData object, appends its DataArr rows to the adapter, and then calls
 * changeUI. changeUI redraws the totals, stops the list spinners and decides whether pull-to-load
 * stays on. Rows build up across pages until a pull-to-refresh clears the adapter and resets pn to
 * 1.
 */
package fenviria.vipmanager2;

import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.List;

import fenviria.vipmanager.R;
import fenviria.vipmanager.bean.HttpBean;
import fenviria.vipmanager.data.HttpServer;
import fenviria.vipmanager.widget.Tab;
import fenviria.vipmanager2.adapter.newadapter.HYCZMXAdapter;
import fenviria.vipmanager2.bean.baobiao.PageInfo;
import fenviria.vipmanager2.bean.dianpu.HYczmxBean;
import fenviria.vipmanager2.bean.dianpu.JZFSBean;
import fenviria.vipmanager2.utils.Utils;
import fenviria.vipmanager2.views.XListView;

public class New_HYCZMXActivity extends BaseActivity {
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
    private JZFSBean jzBean;
    private EditText etpsw1;
    private EditText etpsw2;
    private EditText etPrice;
    private EditText etInstruction;
    /**
     * Totals from the latest successful reply. They stay null until a reply arrives, and changeUI
     * then leaves the plain labels.
     */
    private String SumMoney;
    private String SumBillCount;
    /**
     * Paging data from the latest reply. changeUI compares its total number against the adapter's
     * row count.
     */
    private PageInfo pageInfo;
    private List<HYczmxBean> beans;
    /**
     * Page number sent as PN. It starts at 1, goes back to 1 on refresh, and goes up by one on
     * each load-more.
     */
    private int pn = 1;
    private HYCZMXAdapter adapter;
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
        mll_changePsw = (LinearLayout) findViewById(R.id.ll_changePsw);
        mll_gsbk = (LinearLayout) findViewById(R.id.ll_gsbk);
        mll_cardnum = (LinearLayout) findViewById(R.id.ll_cardnum);
        mll_mx = (LinearLayout) findViewById(R.id.ll_mx);//充值明细
        mtvMX1 = (TextView) findViewById(R.id.tvMX1);
        mtvMX2 = (TextView) findViewById(R.id.tvMX2);
        mxlv = (XListView) findViewById(R.id.mxlv);


        mll_changePsw.setVisibility(View.GONE);
        mll_gsbk.setVisibility(View.GONE);
        mll_mx.setVisibility(View.GONE);
        mllPostCard.setVisibility(View.GONE);
        tab.setTitle("充值明细");
        mll_mx.setVisibility(View.VISIBLE);
        mtvMX1.setText("累计充值金额：");
        mtvMX2.setText("累计充值次数：");
        mxlv.setPullLoadEnable(true);
        mxlv.setPullRefreshEnable(true);
        mxlv.setRefreshListViewListener(new XListView.XListViewListener() {
            @Override
            public void onRefresh() {
                // The old rows are cleared before pn goes back to 1, so page 1 replaces the list
                // instead of being appended after stale rows.
                adapter.clean();
                pn = 1;
                requestData1();
            }

            @Override
            public void onLoadMore() {
                // pn rises before the request, so the next call asks for the page after the last
                // one loaded.
                pn++;
                requestData1();
            }
        });
        // beans is not set yet at this point. Rows reach the adapter later through addData.
        adapter = new HYCZMXAdapter(getApplicationContext(), beans);
        mxlv.setAdapter(adapter);
        requestData1();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_left:
                finish();
                break;
        }
    }

    @Override
    void requestData1() {
        hideProgress();
        execute(new Runnable() {
            @Override
            public void run() {
                HashMap<String, Object> map = new HashMap<>();
                map.put("InterfaceCode", "210020131");
                map.put("ShopId", Utils.getContent(app.mMDInfoBean.ID));
                map.put("VipId", jzBean.getID());
                map.put("PN", pn + "");
                HttpBean bean = HttpServer.getInstance().getDt(map);
                postMessage(bean);
            }
        });
    }

    @Override
    void responseData1(HttpBean bean) {
        Log.i("fbr", bean.toString());
        if (bean.success) {
            String content = bean.content;
            // PageData carries the paging fields, read into PageInfo, and the DataArr array of
            // rows in the same object.
            JSONObject json = JSONObject.parseObject(content);
            SumMoney = json.getString("SumMoney");
            SumBillCount = json.getString("SumBillCount");
            JSONObject object = json.getJSONObject("PageData");
            pageInfo = JSON.parseObject(object.toString(), PageInfo.class);
            beans = JSON.parseArray(object.getString("DataArr"), HYczmxBean.class);
            adapter.addData(beans);
        }
        // changeUI runs after failed replies too, so the refresh and load-more spinners always
        // stop.
        changeUI();
    }

    private void changeUI() {
        if (SumMoney != null) {
            // The label is reset with setText before appending, so repeated replies replace the
            // amount instead of stacking it. The font tag colours only the value, so SumMoney
            // "120.5" shows the label followed by an orange "120.5元".
            String moneyString = "<font color=\"#ff8a00\">" + SumMoney + "元</font>";
            mtvMX1.setText("累计充值金额：");
            mtvMX1.append(Html.fromHtml(moneyString));
        }
        if (SumBillCount != null) {
            String jcString = "<font color=\"#ff8a00\">" + SumBillCount + "次</font>";
            mtvMX2.setText("累计充值次数：");
            mtvMX2.append(Html.fromHtml(jcString));
        }

        mxlv.stopLoadMore();
        mxlv.stopRefresh();
        // The empty check looks at every row held by the adapter.
        if (adapter.getCount() != 0) {
            mxlv.setVisibility(View.VISIBLE);
            // Load-more stays on while rows are still missing. With 20 rows loaded of a total of
            // 45 it stays on; at 45 of 45 it turns off.
            if (adapter.getCount() < pageInfo.getTotalNumber()) {
                mxlv.setPullLoadEnable(true);
            } else {
                mxlv.setPullLoadEnable(false);
            }

        } else {
            mxlv.setVisibility(View.GONE);
            // The empty text is shown only when the adapter holds no rows at all.
            findViewById(R.id.tvEmpty).setVisibility(View.VISIBLE);

        }

        adapter.notifyDataSetChanged();
    }

    @Override
    void handlerMessage(Message msg) {

    }
}
