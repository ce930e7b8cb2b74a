/*
 * Shows a promotion bill for review and lets the user confirm it. The bill id comes from the
 * fragment arguments. Once the activity exists, a pool task fetches the bill and parses it into
 * dataBean. It then posts changeUI to the UI thread, which fills in the caption, remarks, contact
 * details, time and card background. The commit button sends a second request for the same bill id
 * and, on success, clears the whole back stack; the left button pops a single entry.
 */
package fenviria.vipmanager2.fragment.Preferential.Promotion;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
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
import java.util.Map;

import fenviria.vipmanager.R;
import fenviria.vipmanager.bean.HttpBean;
import fenviria.vipmanager.data.HttpServer;
import fenviria.vipmanager.utils.MPools;
import fenviria.vipmanager2.New_PreferentialActivity;
import fenviria.vipmanager2.bean.dianpu.PrePromotionCheckBean;
import fenviria.vipmanager2.utils.Utils;

public class FragmentCheckPromotion extends Fragment implements View.OnClickListener {

    private Button btnCommit;
    private Button btnLeft;
    private View view;
    private New_PreferentialActivity activity;
    /**
     * Bill id read from the "BILLID" argument and sent as BillId in both requests; it stays null
     * when the fragment was created without arguments.
     */
    private String billid;
    /**
     * Parsed bill, written by the worker thread in postMessage and read inside the posted UI
     * runnable; it is null until a load request succeeds.
     */
    private PrePromotionCheckBean dataBean;
    private TextView tvCaption;
    private TextView tvRemark1;
    private TextView tvRemark2;
    private TextView tvRemark3;
    private TextView tvShop;
    private TextView tvPhone;
    private TextView tvAddress;
    private TextView tvTime;
    private LinearLayout ll_card;

    @SuppressLint("ValidFragment")
    public FragmentCheckPromotion() {
    }

    /**
     * Attaches the bundle only when it is non-null, so a null bundle leaves the arguments unset
     * and onCreate keeps billid null.
     */
    public static FragmentCheckPromotion newInstance(Bundle bundle) {
        FragmentCheckPromotion fragmentCheckCard = new FragmentCheckPromotion();
        if (bundle != null) {
            fragmentCheckCard.setArguments(bundle);
        }
        return fragmentCheckCard;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            billid = getArguments().getString("BILLID");
        }
        // The cast requires the host to be New_PreferentialActivity, whose toast helper and
        // fragment manager are used later.
        activity = (New_PreferentialActivity) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.new_fragment_check_promotion, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


        // Starting the request before binding views is fine because the result comes back through
        // runOnUiThread, and that runnable cannot run until this UI-thread callback, including
        // initView, has returned.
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

        tvCaption = (TextView) view.findViewById(R.id.tvCaption);
        tvRemark1 = (TextView) view.findViewById(R.id.tvRemark1);
        tvRemark2 = (TextView) view.findViewById(R.id.tvRemark2);
        tvRemark3 = (TextView) view.findViewById(R.id.tvRemark3);
        tvShop = (TextView) view.findViewById(R.id.tvShop);
        tvPhone = (TextView) view.findViewById(R.id.tvPhone);
        tvAddress = (TextView) view.findViewById(R.id.tvAddress);
        tvTime = (TextView) view.findViewById(R.id.tvTime);
        ll_card = (LinearLayout) view.findViewById(R.id.ll_card);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnCommit:
                requestData2();
                break;
            case R.id.btn_left:
                // Pops one back-stack entry, returning to whichever fragment pushed this one.
                activity.getSupportFragmentManager().popBackStack();
                break;
            default:
                break;
        }
    }

    private void requestData1() {
        // The blocking network call is handed to MPools' executor instead of running on the UI
        // thread, and its result goes to postMessage from that worker.
        MPools.getPools().execute(new Runnable() {
            @Override
            public void run() {
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("InterfaceCode", "210021003");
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
            // The response body is JSON whose "obj" field holds the bill as a string, so it is
            // parsed twice: once to reach the field, then into the bean. On failure dataBean keeps
            // its previous value.
            dataBean = JSON.parseObject(JSONObject.parseObject(content).getString("obj"), PrePromotionCheckBean.class);
        }
        // Called on failure too; changeUI returns early while no bean has been parsed.
        changeUI();
    }

    private void changeUI() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Nothing to show when the request failed
                if (dataBean == null) {
                    return;
                }
                tvCaption.setText(dataBean.getCAPTION());
                if (dataBean.getREMARK1() == null) {
                    // INVISIBLE rather than GONE keeps the empty remark's slot, so the lines below
                    // do not shift up.
                    tvRemark1.setVisibility(View.INVISIBLE);
                } else {
                    tvRemark1.setVisibility(View.VISIBLE);
                    tvRemark1.setText(dataBean.getREMARK1());
                }
                if (dataBean.getREMARK2() == null) {
                    tvRemark2.setVisibility(View.INVISIBLE);
                } else {
                    tvRemark2.setVisibility(View.VISIBLE);
                    tvRemark2.setText(dataBean.getREMARK2());
                }
                if (dataBean.getREMARK3() == null) {
                    tvRemark3.setVisibility(View.INVISIBLE);
                } else {
                    tvRemark3.setVisibility(View.VISIBLE);
                    tvRemark3.setText(dataBean.getREMARK3());
                }

                tvPhone.setText("活动热线：" + dataBean.getTEL());
                tvAddress.setText(dataBean.getADDRESS());
                tvTime.setText(dataBean.getDATENAME());
                // IMGNAME is treated as a card style index from "0" to "4", in the same order the
                // issue screen uses. Any other value, such as "7", falls back to the same
                // background as "0".
                String imageUrl = Utils.getContent(dataBean.getIMGNAME());
                if (imageUrl.equals("0")) {
                    ll_card.setBackgroundResource(R.drawable.ic_hs);
                } else if (imageUrl.equals("1")) {
                    ll_card.setBackgroundResource(R.drawable.ic_huangs);
                } else if (imageUrl.equals("2")) {
                    ll_card.setBackgroundResource(R.drawable.ic_ls);
                } else if (imageUrl.equals("3")) {
                    ll_card.setBackgroundResource(R.drawable.ic_lans);
                } else if (imageUrl.equals("4")) {
                    ll_card.setBackgroundResource(R.drawable.ic_fs);
                } else {
                    ll_card.setBackgroundResource(R.drawable.ic_hs);
                }
            }
        });
    }

    private void requestData2() {
        MPools.getPools().execute(new Runnable() {
            @Override
            public void run() {
                HashMap<String, Object> map = new HashMap<String, Object>();
                // Same BillId as the load request; the commit is keyed only by the bill id and
                // sends no displayed fields back.
                map.put("InterfaceCode", "210021004");
                map.put("BillId", billid);
                HttpBean bean = HttpServer.getInstance().getDt(map);
                postMessage2(bean);
            }
        });
    }

    private void postMessage2(HttpBean bean) {
        Log.e("fbr", bean.toString());
        // Only success is handled; on failure the response is just logged and the screen stays as
        // it is.
        if (bean.success) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.showToast("成功提交");
                    // A null name with POP_BACK_STACK_INCLUSIVE removes every back-stack entry at
                    // once, not just this fragment.
                    activity.getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                }
            });

        }
    }
}
