/*
 * Shows a preview card for the promotion passed in under the argument key "bean" and submits it to
 * the server when the commit button is pressed. onCreate reads the bean and the host activity,
 * onCreateView inflates the layout, and onActivityCreated looks up the views and fills them from
 * the bean. Submitting builds a request map on an MPools worker thread and calls HttpServer.getDt,
 * then hands the result back to the UI thread, where a reply carrying BillId clears the back
 * stack.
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

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;

import fenviria.vipmanager.R;
import fenviria.vipmanager.bean.HttpBean;
import fenviria.vipmanager.data.HttpServer;
import fenviria.vipmanager.utils.MPools;
import fenviria.vipmanager2.New_PreferentialActivity;
import fenviria.vipmanager2.bean.dianpu.PrePromotionIssueBean;
import fenviria.vipmanager2.utils.DateUtil;
import fenviria.vipmanager2.utils.Utils;

/**
 * 预优惠发布
 */
public class FragmentIssuePromotionSubmit extends Fragment implements View.OnClickListener {

    //标题
    private Button btnLeft;
    private Button btnCommit;
    /**
     * Cast from getActivity() in onCreate, so a host of any other type fails with
     * ClassCastException; the back action, the toast and the UI-thread posting all go through it.
     */
    private New_PreferentialActivity activity;
    private View view;

    /**
     * Stays null when newInstance was given a null bundle, because then no arguments are set.
     */
    private PrePromotionIssueBean bean;
    //卡片
    private TextView tvCaption;
    private TextView tvRemark1;
    private TextView tvRemark2;
    private TextView tvRemark3;
    private LinearLayout ll_card;

    private TextView tvShop;
    private TextView tvPhone;
    private TextView tvAddress;
    private TextView tvTime;

    @SuppressLint("ValidFragment")
    public  FragmentIssuePromotionSubmit() {

    }
    /**
     * Arguments are attached only for a non-null bundle; onCreate expects a serializable
     * PrePromotionIssueBean under "bean".
     */
    public static FragmentIssuePromotionSubmit newInstance(Bundle bundle) {

        FragmentIssuePromotionSubmit fragmentCheckCard = new FragmentIssuePromotionSubmit();
        if (bundle != null) {
            fragmentCheckCard.setArguments(bundle);
        }
        return fragmentCheckCard;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments()!=null){
            bean = (PrePromotionIssueBean) getArguments().getSerializable("bean");
        }
        activity = (New_PreferentialActivity) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.new_fragment_check_promotion,container,false);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView has stored view, so the findViewById calls in initView search
        // the inflated layout.
        initView();
    }

    private void initView() {
        btnLeft = (Button) view.findViewById(R.id.btn_left);
        btnLeft.setOnClickListener(this);
        btnCommit = (Button) view.findViewById(R.id.btnCommit);
        btnCommit.setText("发布");
        btnCommit.setOnClickListener(this);
        //设置卡片信息
        tvCaption = (TextView)view. findViewById(R.id.tvCaption);
        tvRemark1 = (TextView)view. findViewById(R.id.tvRemark1);
        tvRemark2 = (TextView) view.findViewById(R.id.tvRemark2);
        tvRemark3 = (TextView) view.findViewById(R.id.tvRemark3);

        tvShop = (TextView) view.findViewById(R.id.tvShop);
        tvPhone = (TextView) view.findViewById(R.id.tvPhone);
        tvAddress = (TextView) view.findViewById(R.id.tvAddress);
        tvTime = (TextView) view.findViewById(R.id.tvTime);
        ll_card = (LinearLayout) view.findViewById(R.id.ll_card);
        showData();
    }
    /**
     * A null remark is made INVISIBLE rather than GONE, so each of the three remark rows keeps its
     * space and the card does not shift when a remark is missing.
     */
    private void showData() {
        tvCaption.setText(bean.getCaption());
        if (bean.getRemark1()==null){
            tvRemark1.setVisibility(View.INVISIBLE);
        }else {
            tvRemark1.setVisibility(View.VISIBLE);
            tvRemark1.setText(bean.getRemark1());
        }
        if (bean.getRemark2()==null){
            tvRemark2.setVisibility(View.INVISIBLE);
        }else {
            tvRemark2.setVisibility(View.VISIBLE);
            tvRemark2.setText(bean.getRemark2());
        }
        if (bean.getRemark3()==null){
            tvRemark3.setVisibility(View.INVISIBLE);
        }else {
            tvRemark3.setVisibility(View.VISIBLE);
            tvRemark3.setText(bean.getRemark3());
        }

        tvPhone.setText("活动热线："+bean.getTel());
        tvAddress.setText(bean.getAddress());
        tvTime.setText("活动时间："+bean.getBeginDate()+"至"+bean.getEndDate());
        // Utils.getContent turns the numeric image name into a string code, and the chain below
        // picks the card background from it: "0" through "4" each select their own drawable, and
        // any other value falls back to the same drawable as "0".
        String imageUrl = Utils.getContent(Integer.valueOf(bean.getImgName()));

            if (imageUrl.equals("0")) {
                ll_card.setBackgroundResource(R.drawable.ic_hs);
            }else if (imageUrl.equals("1")){
                ll_card.setBackgroundResource(R.drawable.ic_huangs);
            }else if (imageUrl.equals("2")){
                ll_card.setBackgroundResource(R.drawable.ic_ls);
            }else if (imageUrl.equals("3")){
                ll_card.setBackgroundResource(R.drawable.ic_lans);
            }else if (imageUrl.equals("4")){
                ll_card.setBackgroundResource(R.drawable.ic_fs);
            }else {
                ll_card.setBackgroundResource(R.drawable.ic_hs);
            }

    }

    @Override
    public void onClick(View v) {
        // Only the two buttons wired in initView reach here: commit submits the promotion, and
        // back pops one entry off the activity's back stack.
        switch (v.getId()){
            case R.id.btnCommit:
                requestData1();
                break;
            case R.id.btn_left:
                activity.getSupportFragmentManager().popBackStack();
                break;
        }

    }
    /**
     * Runs on an MPools thread so the network call in getDt stays off the UI thread; both dates
     * are converted by DateUtil.getLongFromString and sent as strings.
     */
    private void requestData1() {
        MPools.getPools().execute(new Runnable() {
            @Override
            public void run() {
                HashMap<String, Object> map = new HashMap<>();
                map.put("InterfaceCode", "210021001");
                map.put("ImgName", bean.getImgName()+"");
                map.put("Caption", bean.getCaption());
                map.put("Remark1", bean.getRemark1());
                map.put("Remark2", bean.getRemark2());
                map.put("Remark3", bean.getRemark3());
                map.put("BeginDate", DateUtil.getLongFromString(bean.getBeginDate()) + "");
                map.put("EndDate", DateUtil.getLongFromString(bean.getEndDate()) + "");
                map.put("Tel", bean.getTel());
                map.put("Address", bean.getAddress());
                map.put("ShopList", "");
                // This local HttpBean shadows the field only from this line on, so every put above
                // reads the promotion bean.
                HttpBean bean = HttpServer.getInstance().getDt(map);
                postMessage(bean);
            }
        });

    }

    /**
     * Only a successful reply whose content parses to an object with a BillId key shows the toast
     * and navigates; any other reply is only logged and the screen stays open.
     */
    private void postMessage(final HttpBean bean) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.e("fbr", bean.toString());
                if (bean.success) {
                    String content = bean.content;
                    JSONObject jsonObj = JSONObject.parseObject(content);
                    if (jsonObj.containsKey("BillId")){
                        activity.showToast("发布成功");
                        // A null name with POP_BACK_STACK_INCLUSIVE pops every back stack entry at
                        // once, not only this screen.
                        activity.getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    }
                }

            }
        });

    }

}
