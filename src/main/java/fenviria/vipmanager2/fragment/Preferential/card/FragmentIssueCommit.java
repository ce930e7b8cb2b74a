/*
 * Shows a read-only preview of a preferential card and, on confirmation, submits it to the server.
 * The card arrives as a PreCardIssueBean stored under "bean" in the arguments; onCreate reads it,
 * and initView fills the card views from it once onActivityCreated runs. Pressing commit runs
 * requestData1 on the MPools executor, which builds the request map and calls HttpServer.getDt
 * synchronously. The result then goes to postMessage, which switches to the UI thread. If the
 * response JSON holds a BillId, it shows a toast and pops the whole back stack.
 */
package fenviria.vipmanager2.fragment.Preferential.card;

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
import fenviria.vipmanager.widget.Tab;
import fenviria.vipmanager2.New_PreferentialActivity;
import fenviria.vipmanager2.bean.dianpu.PreCardIssueBean;
import fenviria.vipmanager2.utils.DateUtil;
import fenviria.vipmanager2.utils.Utils;

public class FragmentIssueCommit extends Fragment implements View.OnClickListener {
    private New_PreferentialActivity activity;
    private Tab tab;
    private View view;
    private Button btnLeft, btnCommit;
    private PreCardIssueBean bean;
    private TextView tvNo, tvPrice, tvName, tvPhone, tvUseTime, tvNum, tvStatus, tvGetNum, tvUseNum;
    private LinearLayout ll_card;

    /**
     * The framework recreates fragments through this no-argument constructor, so all input must
     * travel in the arguments Bundle rather than in constructor parameters.
     */
    @SuppressLint("ValidFragment")
    public FragmentIssueCommit() {
    }

    public static FragmentIssueCommit newInstance(Bundle bundle) {
        FragmentIssueCommit fragmentCheckCard = new FragmentIssueCommit();
        // A null bundle leaves the arguments unset, so onCreate finds no "bean".
        if (bundle != null)
            fragmentCheckCard.setArguments(bundle);
        return fragmentCheckCard;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            bean = (PreCardIssueBean) getArguments().getSerializable("bean");
        }
        // The host must be a New_PreferentialActivity; any other host throws ClassCastException
        // here.
        activity = (New_PreferentialActivity) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.new_fragment_check_precard, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView runs here because it needs both the view stored by onCreateView and the bean
        // read in onCreate.
        initView();
    }


    private void initView() {
        tab = (Tab) view.findViewById(R.id.tab);

        tab.setTitle("预览发行");
        btnLeft = (Button) view.findViewById(R.id.btn_left);
        btnLeft.setOnClickListener(this);
        btnCommit = (Button) view.findViewById(R.id.btnCommit);
        btnCommit.setText("发行");
        btnCommit.setOnClickListener(this);

        tvNo = (TextView) view.findViewById(R.id.tvNo);
        tvPrice = (TextView) view.findViewById(R.id.tvPrice);
        tvName = (TextView) view.findViewById(R.id.tvName);
        tvPhone = (TextView) view.findViewById(R.id.tvPhone);
        tvUseTime = (TextView) view.findViewById(R.id.tvUseTime);
        tvNum = (TextView) view.findViewById(R.id.tvNum);
        ll_card = (LinearLayout) view.findViewById(R.id.ll_card);

        // The status, received-count and used-count rows of this layout stay hidden in the
        // preview, and their TextView fields are never looked up.
        view.findViewById(R.id.ll_status).setVisibility(View.GONE);
        view.findViewById(R.id.ll_GetNum).setVisibility(View.GONE);
        view.findViewById(R.id.ll_UseNum).setVisibility(View.GONE);
        // Colour indices 0 to 4 match the ones FragmentBgStyle reports to the issue form; any
        // other value, for example 7, falls back to ic_kq.
        if (bean.getIMAGENAME() == 0)
            ll_card.setBackgroundResource(R.drawable.ic_red);
        else if (bean.getIMAGENAME() == 1)
            ll_card.setBackgroundResource(R.drawable.ic_yellow);
        else if (bean.getIMAGENAME() == 2)
            ll_card.setBackgroundResource(R.drawable.ic_green);
        else if (bean.getIMAGENAME() == 3)
            ll_card.setBackgroundResource(R.drawable.ic_blue);
        else if (bean.getIMAGENAME() == 4)
            ll_card.setBackgroundResource(R.drawable.ic_pink);
        else
            ll_card.setBackgroundResource(R.drawable.ic_kq);
        tvPrice.setText("￥" + bean.getMoney());
        // INVISIBLE rather than GONE keeps the empty line's space, so the card layout does not
        // shift when there is no remark.
        if (bean.getRemark().length() <= 0)
            tvName.setVisibility(View.INVISIBLE);
        else {
            tvName.setVisibility(View.VISIBLE);
            tvName.setText(bean.getRemark());
        }
        if (bean.getTel().length() <= 0)
            tvPhone.setVisibility(View.INVISIBLE);
        else {
            tvPhone.setVisibility(View.VISIBLE);
            tvPhone.setText(bean.getTel());
        }
        // The dates are shown exactly as the issue form wrote them, in year-month-day form without
        // zero padding.
        tvUseTime.setText("有效期：" + bean.getBeginDate() + "至" + bean.getEndDate());
        tvNum.setText(bean.getQty());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnCommit:
                requestData1();
                break;
            case R.id.btn_left:
                // Pops only the transaction that showed this preview, so the hidden entry form
                // reappears with its input intact.
                activity.getSupportFragmentManager().popBackStack();
                break;
            default:
                break;
        }
    }


    private void requestData1() {
        // getDt blocks, so it runs on the pool thread; views must not be touched here, which is
        // why the result is handed to postMessage.
        MPools.getPools().execute(new Runnable() {

            @Override
            public void run() {
                HashMap<String, Object> map = new HashMap<String, Object>();
                // The interface code selects the server operation; it is sent as a fixed string.
                map.put("InterfaceCode", "210021021");
                // The image index is sent as its decimal string, for example 2 becomes "2".
                map.put("ImgName", "" + bean.getIMAGENAME());
                map.put("ShopList", "");
                map.put("Money", bean.getMoney());
                map.put("Qty", bean.getQty());
                map.put("Remark", Utils.getContent(bean.getRemark()));
                // Dates go out as DateUtil's long value of the displayed text, turned into a
                // decimal string.
                map.put("BeginDate", "" + DateUtil.getLongFromString(bean.getBeginDate()));
                map.put("EndDate", "" + DateUtil.getLongFromString(bean.getEndDate()));
                map.put("Tel", bean.getTel() != null ? bean.getTel() : "");
                map.put("Address", "");
                // This local shadows the bean field, so from here on bean means the HTTP result.
                HttpBean bean = HttpServer.getInstance().getDt(map);
                postMessage(bean);
            }
        });
    }

    private void postMessage(final HttpBean bean) {
        // The toast and the fragment manager must be used on the main thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.e("fbr", bean.toString());
                // A failed call, or content without BillId, changes nothing: no toast is shown and
                // the preview stays open.
                if (bean.success) {
                    String content = bean.content;
                    JSONObject jsonObject = JSONObject.parseObject(content);
                    if (jsonObject.containsKey("BillId")) {
                        activity.showToast("发行成功");
                        // A null name with POP_BACK_STACK_INCLUSIVE pops every back-stack entry.
                        // This closes this preview and the issue form that was stacked before it.
                        activity.getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    }
                }

            }
        });

    }

}
