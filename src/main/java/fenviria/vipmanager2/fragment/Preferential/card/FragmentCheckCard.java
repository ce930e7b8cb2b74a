/*
 * Shows the details of one card, identified by the BILLID argument, and lets the user submit that
 * card with a second request. newInstance stores the bundle as arguments, and onCreate reads
 * billid from them. onActivityCreated then starts requestData1 (interface 210021024) before
 * looking up the views. postMessage parses the reply's obj field into dataBean on the pool thread,
 * and changeUI fills the text views and picks the card background on the UI thread. btnCommit
 * sends requestData2 (interface 210021025) with the same bill id and shows a toast when it
 * succeeds.
 */
package fenviria.vipmanager2.fragment.Preferential.card;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;

import fenviria.vipmanager.R;
import fenviria.vipmanager.bean.HttpBean;
import fenviria.vipmanager.data.HttpServer;
import fenviria.vipmanager.utils.MPools;
import fenviria.vipmanager2.New_PreferentialActivity;
import fenviria.vipmanager2.bean.dianpu.PreCardCheckBean;
import fenviria.vipmanager2.utils.Utils;

/**
 * 期权卡
 */

@SuppressLint("ValidFragment")
public class FragmentCheckCard extends Fragment implements View.OnClickListener {
    private View view;
    private Button btnLeft;
    private Button btnCommit;

    private New_PreferentialActivity activity;
    private String billid;
    private PreCardCheckBean dataBean;
    private TextView tvNo;
    private TextView tvPrice;
    private TextView tvName;
    private TextView tvPhone;
    private TextView tvUseTime;
    private TextView tvStatus;
    private TextView tvNum;
    private TextView tvGetNum;
    private TextView tvUseNum;
    private LinearLayout ll_card;

    /**
     * FragmentCard calls this with a bundle holding BILLID. A null bundle leaves the fragment
     * without arguments, and billid then stays null.
     */
    public static FragmentCheckCard newInstance(Bundle bundle) {
        FragmentCheckCard fragment = new FragmentCheckCard();
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // billid is read once here, and both requests reuse it. Without arguments, the requests
        // put a null BillId into their maps.
        if (getArguments() != null)
            billid = getArguments().getString("BILLID");
        activity = (New_PreferentialActivity) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.new_fragment_check_precard, container, false);//主layout
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // As in FragmentCard, the UI update is posted with runOnUiThread from the pool thread. It
        // therefore runs after initView has assigned the views.
        initData();
        initView();
    }


    private void initData() {
        requestData1();
    }

    private void initView() {
        btnLeft = (Button) view.findViewById(R.id.btn_left);
        btnLeft.setOnClickListener(this);
        btnCommit = (Button) view.findViewById(R.id.btnCommit);
        btnCommit.setOnClickListener(this);
        tvNo = (TextView) view.findViewById(R.id.tvNo);
        tvPrice = (TextView) view.findViewById(R.id.tvPrice);
        tvName = (TextView) view.findViewById(R.id.tvName);
        tvPhone = (TextView) view.findViewById(R.id.tvPhone);
        tvUseTime = (TextView) view.findViewById(R.id.tvUseTime);
        tvStatus = (TextView) view.findViewById(R.id.tvStatus);
        tvNum = (TextView) view.findViewById(R.id.tvNum);
        tvGetNum = (TextView) view.findViewById(R.id.tvGetNum);
        tvUseNum = (TextView) view.findViewById(R.id.tvUseNum);
        ll_card = (LinearLayout) view.findViewById(R.id.ll_card);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnCommit:
                requestData2();
                break;
            case R.id.btn_left:
                // Popping reverses FragmentCard's transaction, which shows the list again and
                // makes it reload page 1.
                activity.getSupportFragmentManager().popBackStack();
                break;

        }
    }

    private void requestData1() {
        MPools.getPools().execute(new Runnable() {
            @Override
            public void run() {
                HashMap<String, Object> map = new HashMap<>();
                map.put("InterfaceCode", "210021024");
                map.put("BillId", billid);
                HttpBean bean = HttpServer.getInstance().getDt(map);
                postMessage(bean);
            }
        });
    }

    private void postMessage(HttpBean bean) {
        Log.e("fbr", bean.toString());
        if (bean.success) {
            String content = bean.content;
            // The card fields are read from the obj object inside the reply body.
            dataBean = JSON.parseObject(JSONObject.parseObject(content).getString("obj"), PreCardCheckBean.class);
        }
        // A failed reply leaves dataBean as it was. Views are refreshed from an earlier result if
        // one exists; on a first failed load it is null and changeUI is skipped.
        if (dataBean != null) {
            changeUI();
        }
    }

    private void changeUI() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tvNo.setText("编号:" + dataBean.getBILLID());
                tvPrice.setText("￥" + dataBean.getMONEY());
                // INVISIBLE rather than GONE hides the missing remark but keeps its space, so the
                // other fields do not shift.
                if (dataBean.getREMARK() == null) {
                    tvName.setVisibility(View.INVISIBLE);
                } else {
                    tvName.setVisibility(View.VISIBLE);
                    tvName.setText(dataBean.getREMARK());
                }
                if (dataBean.getTEL() == null) {
                    tvPhone.setVisibility(View.INVISIBLE);
                } else {
                    tvPhone.setVisibility(View.VISIBLE);
                    tvPhone.setText(dataBean.getTEL());
                }
                tvUseTime.setText(dataBean.getDATENAME());
                // ISSTOP chooses between the stopped label and the in-issue label.
                tvStatus.setText(dataBean.getISSTOP() ? "已停用" : "发行中");
                // Prefixing with "" makes each count a String. This calls setText(CharSequence),
                // not setText(int), which would treat the number as a resource id.
                tvNum.setText("" + dataBean.getQTY());
                tvGetNum.setText("" + dataBean.getRECEQTY());
                tvUseNum.setText("" + dataBean.getUSEQTY());
                // The value is compared with the same digits FragmentBgStyle reports. For example,
                // "2" selects ic_green, and any other value falls through to ic_kq.
                String imageUrl = Utils.getContent(dataBean.getIMGNAME());
                if (imageUrl.equals("0")) {
                    ll_card.setBackgroundResource(R.drawable.ic_red);
                } else if (imageUrl.equals("1")) {
                    ll_card.setBackgroundResource(R.drawable.ic_yellow);
                } else if (imageUrl.equals("2")) {
                    ll_card.setBackgroundResource(R.drawable.ic_green);
                } else if (imageUrl.equals("3")) {
                    ll_card.setBackgroundResource(R.drawable.ic_blue);
                } else if (imageUrl.equals("4")) {
                    ll_card.setBackgroundResource(R.drawable.ic_pink);
                } else {
                    ll_card.setBackgroundResource(R.drawable.ic_kq);
                }
            }
        });
    }


    /**
     * The submit request reuses billid and runs on the pool like the detail load.
     */
    private void requestData2() {
        MPools.getPools().execute(new Runnable() {
            @Override
            public void run() {
                HashMap<String, Object> map = new HashMap<>();
                map.put("InterfaceCode", "210021025");
                map.put("BillId", billid);
                HttpBean bean = HttpServer.getInstance().getDt(map);
                postMessage2(bean);
            }
        });
    }

    private void postMessage2(HttpBean bean) {
        Log.e("fbr", bean.toString());
        // Only success gives the user feedback; a failed reply is just logged. The toast is posted
        // to the UI thread because this method runs on the pool thread.
        if (bean.success) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.showToast("成功提交");
                }
            });
        }
    }
}
