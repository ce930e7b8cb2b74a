/*
 * Lists promotions page by page in an XListView, with pull-to-refresh, load-more, a tap on a row
 * to open its detail, and a button to open the issue screen. onActivityCreated starts the first
 * request before initView creates the adapter. This order still works because the response reaches
 * the adapter only through runOnUiThread, which cannot run until onActivityCreated returns on the
 * UI thread. requestData1 fetches page pn on an MPools thread, postMessage parses the reply, and
 * changeUI feeds the rows to the adapter. The fields pn, pageInfo and dataBean carry state between
 * these steps and the list callbacks.
 */
package fenviria.vipmanager2.fragment.Preferential.Promotion;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import fenviria.vipmanager.R;
import fenviria.vipmanager.bean.HttpBean;
import fenviria.vipmanager.data.HttpServer;
import fenviria.vipmanager.utils.MPools;
import fenviria.vipmanager.widget.Tab;
import fenviria.vipmanager2.New_PreferentialActivity;
import fenviria.vipmanager2.adapter.newadapter.PrePromotionAdapter;
import fenviria.vipmanager2.bean.baobiao.PageInfo;
import fenviria.vipmanager2.bean.dianpu.PrePromotionBean;
import fenviria.vipmanager2.views.XListView;

/**
 * 预优惠活动
 */
public class FragmentPromotion extends Fragment implements View.OnClickListener{

    private Tab tab;
    private TextView tvEmpty;
    private XListView lv;
    private LinearLayout ll_bottom;
    private Button btnSubmit;
    private Button btnLeft;
    private Button btnRight;
    private New_PreferentialActivity activity;
    private FragmentIssuePrePromotion fragmentIssuePrePromotion;
    private View view;

    /**
     * Paging totals from the last successful reply. changeUI reads TotalNumber only when the
     * adapter has rows, so a failed first request never reaches it while it is still null.
     */
    private PageInfo pageInfo;
    /**
     * 1-based page number sent as PN. onLoadMore raises it before the request, and postMessage
     * lowers it again if that request fails, so the next attempt asks for the same page.
     */
    private int pn = 1;
    /**
     * Rows of the latest reply, replaced as a whole in postMessage and passed to the adapter in
     * changeUI; after a failed request it is an empty list.
     */
    private List<PrePromotionBean> dataBean = new ArrayList<>();

    @SuppressLint("ValidFragment")
    public  FragmentPromotion() {

    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (New_PreferentialActivity) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.new_fragment_pre_goods,container,false);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
        initView();
    }

    private void initData() {
        requestData1();
    }

    private void initView() {
        tab = (Tab) view.findViewById(R.id.tab);
        tab.setTitle("优惠活动");
        tvEmpty = (TextView) view.findViewById(R.id.tvEmpty);
        ll_bottom = (LinearLayout) view.findViewById(R.id.ll_bottom);
        btnSubmit = (Button) view.findViewById(R.id.btnSubmit);
        btnSubmit.setText("发布优惠活动");
        btnSubmit.setOnClickListener(this);

        btnLeft = (Button) view.findViewById(R.id.btn_left);
        btnLeft.setOnClickListener(this);
        btnRight = (Button) view.findViewById(R.id.btn_right);
        // The right title button is made unclickable, and its case in onClick does nothing.
        btnRight.setClickable(false);

        lv = (XListView) view.findViewById(R.id.lv);
        lv.setPullLoadEnable(true);
        lv.setPullRefreshEnable(true);
        adapter = new PrePromotionAdapter(activity);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // XListView positions count its header views, so the header count is subtracted to
                // index the adapter's rows; with one header, a tap at position 3 opens row 2.
                int p=position - lv.getHeaderViewsCount();
                Bundle bundle = new Bundle();
                bundle.putString("BILLID",adapter.getBean().get(p).getBILLID());
                FragmentCheckPromotion fragmentCheckPromotion = FragmentCheckPromotion.newInstance(bundle);
                showFragment(fragmentCheckPromotion,"FragmentCheckPromotion");
            }
        });
        lv.setRefreshListViewListener(new XListView.XListViewListener() {
            @Override
            public void onRefresh() {
                // Refresh calls clean() on the adapter before fetching page 1 again, while
                // load-more leaves the adapter alone and only advances pn.
                adapter.clean();
                pn = 1;
                requestData1();
            }

            @Override
            public void onLoadMore() {
                pn++;
                requestData1();
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // This runs when a fragment opened with showFragment is popped and this one is shown
        // again. The list is cleared and reloaded from page 1.
        if (!hidden){
            adapter.clean();
            pn = 1;
            requestData1();
        }
    }
    /**
     * Created in initView and used by the list callbacks, onHiddenChanged and changeUI.
     */
    private PrePromotionAdapter adapter;
    /**
     * Hides this fragment instead of replacing it, so its views stay alive. The target is shown
     * again if it is already added; otherwise it is added to the R.id.fragment container under the
     * tag. addToBackStack makes a pop return here, which fires onHiddenChanged(false) and reloads
     * the list.
     */
    private void showFragment(Fragment fragment, String tag) {
        if (fragment != null) {
            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
            beginTransaction.hide(this);
            if (fragment.isAdded()) {
                beginTransaction.show(fragment);
            } else {
                beginTransaction.add(R.id.fragment, fragment, tag);
            }
            beginTransaction.addToBackStack(null);
            beginTransaction.commit();
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btnSubmit:
                // A new issue fragment is created on each press, so the field holds only the
                // latest one.
                fragmentIssuePrePromotion = new FragmentIssuePrePromotion();
                showFragment(fragmentIssuePrePromotion,"FragmentIssuePrePromotion");
                //发布优惠活动
                break;
            case R.id.btn_left:
                // Back here finishes the whole activity rather than popping a fragment.
                activity.finish();
                break;
            case R.id.btn_right:
                break;
        }

    }
    /**
     * pn is read on the worker thread when the map is built, so the page sent is the value current
     * at that moment.
     */
    private void requestData1() {
        MPools.getPools().execute(new Runnable() {
            @Override
            public void run() {
                HashMap<String, Object> map = new HashMap<>();
                map.put("InterfaceCode", "210021002");
                map.put("IsValid", "-1");
                map.put("PN", pn + "");
                HttpBean bean = HttpServer.getInstance().getDt(map);
                postMessage(bean);
            }
        });

    }

    /**
     * Runs on the worker thread, so parsing happens here and only final copies of the results
     * cross to the UI thread. On success, PageData is read both as a PageInfo and, through its
     * DataArr array, as the page's rows. On failure the page stays empty and changeUI adds
     * nothing.
     */
    private void postMessage(HttpBean bean) {
        Log.e("fbr", bean.toString());
        List<PrePromotionBean> page = new ArrayList<>();
        if (bean.success) {
            String content = bean.content;
            JSONObject jsonObj = JSONObject.parseObject(content).getJSONObject("PageData");
            pageInfo = JSON.parseObject(jsonObj.toString(), PageInfo.class);
            page = JSON.parseArray(jsonObj.getString("DataArr"), PrePromotionBean.class);
        }
        final List<PrePromotionBean> result = page;
        final boolean failed = !bean.success;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Example: load-more moved pn from 2 to 3 and the request failed, so pn returns to
                // 2 and the next load-more asks for page 3 again. Page 1 is never lowered.
                if (failed && pn > 1) {
                    pn--;
                }
                dataBean = result;
                changeUI();
            }
        });
    }

    private void changeUI() {
        // postMessage already calls this on the UI thread, where runOnUiThread runs the action at
        // once instead of posting it.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter.addData(dataBean);
                // Both spinners are stopped, whichever gesture started the request.
                lv.stopLoadMore();
                lv.stopRefresh();
                // With no rows in the adapter the list is hidden and tvEmpty shown.
                if (adapter.getCount() == 0){
                    lv.setVisibility(View.GONE);
                    tvEmpty.setVisibility(View.VISIBLE);
                }else {
                    lv.setVisibility(View.VISIBLE);
                    tvEmpty.setVisibility(View.GONE);
                    // Load-more stays enabled while fewer rows are shown than the server's total,
                    // using the totals from the last successful reply. For example, 20 rows of 35
                    // keeps it on, and 35 of 35 turns it off.
                    if (adapter.getCount() < pageInfo.getTotalNumber()) {
                        lv.setPullLoadEnable(true);
                    } else {
                        lv.setPullLoadEnable(false);
                    }
                }

                adapter.notifyDataSetChanged();
            }
        });
    }
}
