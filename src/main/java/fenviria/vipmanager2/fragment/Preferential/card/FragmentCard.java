/*
 * Shows a paged, pull-to-refresh list of cards loaded with interface code 210021023, and opens the
 * detail, issue and per-card check pages on top of itself. Each load runs requestData1 on the
 * MPools pool using the page number in pn. postMessage then parses the reply on that worker thread
 * into pageInfo and dataBean. changeUI appends the rows on the UI thread and decides whether
 * further pages can be pulled. Refreshing, or the fragment being shown again, clears the adapter
 * and resets pn to 1; load-more increments pn and steps it back if the request fails.
 */
package fenviria.vipmanager2.fragment.Preferential.card;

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
import fenviria.vipmanager2.New_PreferentialActivity;
import fenviria.vipmanager2.adapter.newadapter.PreCardAdapter;
import fenviria.vipmanager2.bean.baobiao.PageInfo;
import fenviria.vipmanager2.bean.dianpu.PreCardBean;
import fenviria.vipmanager2.views.XListView;

/**
 * 期权卡
 */
@SuppressLint("ValidFragment")
public class FragmentCard extends Fragment implements View.OnClickListener {

    private LinearLayout ll_bottom;
    private View view;
    private Button btnLeft;
    private Button btnRight;

    private New_PreferentialActivity activity;
    private FragmentPreCardDetail fragmentPreCardDetail;
    private PageInfo pageInfo;
    private List<PreCardBean> dataBean = new ArrayList<>();
    private XListView lv;
    private TextView tvEmpty;
    /**
     * This is the 1-based page number sent as PN. It is raised before a load-more request and
     * lowered again on failure, so a retry asks for the same page.
     */
    private int pn = 1;
    private PreCardAdapter adapter;
    private Button btnDetail;
    private Button btnIssue;
    private FragmentIssuePreCard fragmentIssuePreCard;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (New_PreferentialActivity) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.new_fragment_pre_card, container, false);//主layout
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Starting the request before the views are looked up is workable. changeUI posts its work
        // through runOnUiThread from the pool thread, so that work runs only after this method has
        // returned and initView has assigned the views.
        initData();
        initView();
    }

    private void initData() {
        requestData1();
    }

    private void initView() {
        tvEmpty = (TextView) view.findViewById(R.id.tvEmpty);
        ll_bottom = (LinearLayout) view.findViewById(R.id.ll_bottom);
        ll_bottom.setVisibility(View.VISIBLE);
        btnDetail = (Button) view.findViewById(R.id.btnDetail);
        btnIssue = (Button) view.findViewById(R.id.btnIssue);
        btnDetail.setOnClickListener(this);
        btnIssue.setOnClickListener(this);
        btnLeft = (Button) view.findViewById(R.id.btn_left);
        btnLeft.setOnClickListener(this);
        btnRight = (Button) view.findViewById(R.id.btn_right);
        // The right title button is given no action on this page.
        btnRight.setClickable(false);
        lv = (XListView) view.findViewById(R.id.lv);
        lv.setPullLoadEnable(true);
        lv.setPullRefreshEnable(true);
        adapter = new PreCardAdapter(activity);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // XListView counts its header rows in position, so they are subtracted to index
                // the adapter data. With one header, position 1 gives p = 0, which is the first
                // card.
                int p = position - lv.getHeaderViewsCount();
                Bundle bundle = new Bundle();
                // The card's BILLID travels as a fragment argument, and FragmentCheckCard loads
                // that card's details from it.
                bundle.putString("BILLID",adapter.getBean().get(p).getBILLID());
                FragmentCheckCard fragmentCheckCard = FragmentCheckCard.newInstance(bundle);
                showFragment(fragmentCheckCard,"FragmentCheckCard");
            }
        });
        lv.setRefreshListViewListener(new XListView.XListViewListener() {
            @Override
            public void onRefresh() {
                // The adapter is emptied first because changeUI only appends. Without this, page 1
                // would be added after the old rows.
                adapter.clean();
                pn = 1;
                requestData1();
            }

            @Override
            public void onLoadMore() {
                // pn is raised before the request, so the worker reads the next page number. After
                // pages 1 and 2 have loaded, load-more sends PN "3".
                pn++;
                requestData1();
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // This fires with hidden false when a child page is popped and this fragment is shown
        // again. The list is then reloaded from page 1.
        if (!hidden) {
            adapter.clean();
            pn = 1;
            requestData1();
        }
    }

    private void showFragment(Fragment fragment, String tag) {
        if (fragment != null) {
            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // Hiding instead of replacing keeps this fragment and its list alive underneath.
            // Popping the back stack reverses the hide, which triggers onHiddenChanged.
            transaction.hide(FragmentCard.this);
            if (fragment.isAdded()) {
                transaction.show(fragment);
            } else {
                // An instance not yet in the manager is added into the R.id.fragment container
                // under the given tag.
                transaction.add(R.id.fragment, fragment, tag);
            }
            // Putting the transaction on the back stack lets a child's popBackStack undo both the
            // add and the hide in one step.
            transaction.addToBackStack(null);
            transaction.commit();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnDetail:
                fragmentPreCardDetail = new FragmentPreCardDetail();
                showFragment(fragmentPreCardDetail,"FragmentPreCardDetail");
                break;
            case R.id.btnIssue:
                fragmentIssuePreCard = new FragmentIssuePreCard();
                showFragment(fragmentIssuePreCard,"FragmentIssuePreCard");
                break;

            case R.id.btn_left:
                // Back on this list page closes the whole hosting activity instead of popping the
                // back stack.
                activity.finish();
                break;

        }
    }

    private void requestData1() {
        MPools.getPools().execute(new Runnable() {
            @Override
            public void run() {
                HashMap<String, Object> map = new HashMap<>();
                map.put("InterfaceCode", "210021023");
                map.put("IsValid","-1");
                // The page number is sent as a decimal string.
                map.put("PN","" + pn);
                HttpBean bean = HttpServer.getInstance().getDt(map);
                // postMessage runs on the pool thread, so it only stores results and leaves all
                // view work to changeUI.
                postMessage(bean);
            }
        });
    }

    private void postMessage(HttpBean bean) {
        Log.e("fbr",bean.toString());
        if (bean.success) {
            String content = bean.content;
            // The reply is expected to hold a PageData object. That object is mapped to PageInfo,
            // and its DataArr array becomes the list of PreCardBean rows.
            JSONObject jsonObj = JSONObject.parseObject(content).getJSONObject("PageData");
            pageInfo = JSON.parseObject(jsonObj.toString(), PageInfo.class);
            dataBean = JSON.parseArray(jsonObj.getString("DataArr"), PreCardBean.class);
        } else {
            // On failure, an empty list is appended, which adds no rows but still lets changeUI
            // stop the refresh and load-more indicators.
            dataBean = new ArrayList<>();
        }
        changeUI(bean.success);
    }

    private void changeUI(final boolean success) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // This rolls back the page that failed to load. If load-more moved pn from 2 to 3
                // and the request failed, pn returns to 2, so the next pull asks for page 3 again.
                // Page 1 is never lowered.
                if (!success && pn > 1) {
                    pn--;
                }
                adapter.addData(dataBean);
                lv.stopLoadMore();
                lv.stopRefresh();
                if (adapter.getCount() != 0) {
                    lv.setVisibility(View.VISIBLE);
                    tvEmpty.setVisibility(View.GONE);
                    // Pull-to-load stays enabled only while fewer rows are shown than the server's
                    // TotalNumber. For example, 20 of 45 keeps it on, while 45 of 45 turns it off.
                    if (adapter.getCount() < pageInfo.getTotalNumber()) {
                        lv.setPullLoadEnable(true);
                    } else {
                        lv.setPullLoadEnable(false);
                    }
                } else {
                    // With no rows at all, the list is hidden and the empty-state text is shown
                    // instead.
                    lv.setVisibility(View.GONE);
                    tvEmpty.setVisibility(View.VISIBLE);
                }
                adapter.notifyDataSetChanged();
            }
        });
    }
}
