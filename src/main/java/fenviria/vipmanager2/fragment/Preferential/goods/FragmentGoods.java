/*
 * Shows a paged list of preferential goods bills. requestData1 fetches page pn on the MPools pool
 * and hands the reply to the UI thread. There the reply is dropped if requestId has changed since
 * the request was made. Otherwise postMessage parses it, and changeUI appends the rows and updates
 * the empty view and load-more state. Pull-to-refresh and being shown again both clear the
 * adapter, reset pn to 1 and advance requestId, while load-more only advances pn. Tapping a row
 * opens FragmentCheckGoods, and the submit button opens FragmentIssuePreGoods; both go through
 * showFragment, which hides this fragment on the back stack.
 */
package fenviria.vipmanager2.fragment.Preferential.goods;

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
import fenviria.vipmanager2.adapter.newadapter.PreGoodsAdapter;
import fenviria.vipmanager2.bean.baobiao.PageInfo;
import fenviria.vipmanager2.bean.dianpu.PreGoodsBean;
import fenviria.vipmanager2.views.XListView;

public class FragmentGoods extends Fragment implements  View.OnClickListener {
    private View view;
    private New_PreferentialActivity activity;
    private XListView lv;
    private Button btnLeft;
    private TextView tvEmpty;
    private LinearLayout ll_bottom;
    /**
     * Holds only the latest page's rows; the adapter accumulates all the pages.
     */
    private List<PreGoodsBean> dataBean = new ArrayList<>();
    private PreGoodsAdapter adapter;
    private Button btnSubmit;
    /**
     * A 1-based page number, sent as PN.
     */
    private int pn = 1;
    /**
     * Advanced each time the list is cleared, so replies to requests made before that are dropped.
     */
    private int requestId;
    private Button btnRight;
    /**
     * Its TotalNumber decides in changeUI whether load-more stays enabled.
     */
    private PageInfo pageInfo;
    private FragmentIssuePreGoods fragmentIssuePreGoods;

    @SuppressLint("ValidFragment")
    public FragmentGoods(){
        super();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (New_PreferentialActivity) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.new_fragment_pre_goods, container,false);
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
        tvEmpty = (TextView) view.findViewById(R.id.tvEmpty);
        ll_bottom = ((LinearLayout) view.findViewById(R.id.ll_bottom));
        btnSubmit = (Button) view.findViewById(R.id.btnSubmit);
        btnSubmit.setOnClickListener(this);
        btnLeft = (Button) view.findViewById(R.id.btn_left);
        btnLeft.setOnClickListener(this);
        btnRight = (Button) view.findViewById(R.id.btn_right);
        btnRight.setClickable(false);
        lv = (XListView) view.findViewById(R.id.lv);
        lv.setPullLoadEnable(true);
        lv.setPullRefreshEnable(true);
        adapter = new PreGoodsAdapter(activity);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                // The list position counts header rows, so with one header, tapped position 3 maps
                // to adapter row 2.
                int p = position - lv.getHeaderViewsCount();
                Bundle bundle = new Bundle();
                bundle.putString("BILLID", adapter.getBean().get(p).getBILLID());
                FragmentCheckGoods fragmentCheckGoods = FragmentCheckGoods.newInstance(bundle);
                showFragment(fragmentCheckGoods,"FragmentCheckGoods");
            }
        });
        lv.setRefreshListViewListener(new XListView.XListViewListener() {
            @Override
            public void onRefresh() {
                // Clearing first and advancing requestId means any reply still in flight for the
                // old list is discarded rather than appended.
                adapter.clean();
                pn = 1;
                requestId++;
                requestData1();
            }

            @Override
            public void onLoadMore() {
                // requestId is not advanced here, so replies for earlier pages are still accepted;
                // postMessage steps pn back if this request fails.
                pn += 1;
                requestData1();
            }
        });
    }
    /**
     * Showing this fragment again after the pushed fragment is popped reloads from page 1, so
     * changes made there appear in the list.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            adapter.clean();
            pn = 1;
            requestId++;
            requestData1();
        }
    }


    /**
     * Hiding this fragment rather than replacing it keeps its views and adapter. addToBackStack
     * lets popBackStack undo the hide, which triggers onHiddenChanged(false).
     */
    private void showFragment(Fragment fragment, String tag) {
        if (fragment != null) {
            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
            beginTransaction.hide(FragmentGoods.this);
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
        switch (v.getId()) {
            case R.id.btnSubmit:
                fragmentIssuePreGoods =new FragmentIssuePreGoods();
                showFragment(fragmentIssuePreGoods,"FragmentIssuePreGoods");
                break;
            case R.id.btn_left:
                // Finishes the whole activity, not just this fragment.
                activity.finish();
                break;
        }
    }

    private void requestData1() {
        // The id and page are captured now, so later changes cannot alter this request. For
        // example, if a refresh moves requestId from 0 to 1 while page 2 is loading, the page 2
        // reply sees 0 != 1 and is dropped.
        final int id = requestId;
        final String page = pn + "";
        MPools.getPools().execute(new Runnable() {
            @Override
            public void run() {
                HashMap<String, Object> map = new HashMap<>();
                map.put("InterfaceCode", "210021012");
                map.put("IsValid", "-1");
                map.put("PN", page);
                final HttpBean bean = HttpServer.getInstance().getDt(map);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The comparison runs on the UI thread, where onRefresh and
                        // onHiddenChanged also change requestId, so the check cannot interleave
                        // with a reset.
                        if (id == requestId) {
                            postMessage(bean);
                        }
                    }
                });
            }
        });
    }

    /**
     * Runs on the UI thread here. The "PageData" object is read both as PageInfo and, through its
     * "DataArr" array, as the rows.
     */
    private void postMessage(HttpBean bean) {
        Log.e("fbr", bean.toString());
        if (bean.success) {
            String content = bean.content;
            JSONObject jsonObj = JSONObject.parseObject(content).getJSONObject("PageData");
            pageInfo = JSON.parseObject(jsonObj.toString(), PageInfo.class);
            dataBean = JSON.parseArray(jsonObj.getString("DataArr"), PreGoodsBean.class);
        } else {
            dataBean = new ArrayList<>();
            // Undoes load-more's advance: if loading moves pn from 2 to 3 and fails, pn returns to
            // 2, so the next pull asks for page 3 again.
            if (pn > 1) {
                pn--;
            }
        }
        changeUI();
    }

    private void changeUI() {
        // Activity.runOnUiThread runs the action immediately when called on the UI thread, as
        // postMessage is here.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter.addData(dataBean);
                lv.stopLoadMore();
                lv.stopRefresh();
                // With no rows in the adapter the list is hidden and the empty-state text shown.
                if (adapter.getCount() == 0) {
                    lv.setVisibility(View.GONE);
                    tvEmpty.setVisibility(View.VISIBLE);
                } else {
                    lv.setVisibility(View.VISIBLE);
                    tvEmpty.setVisibility(View.GONE);
                    // Load-more stays on while fewer rows are shown than the server total; with a
                    // total of 25 it is on at 20 rows and off at 25.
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
