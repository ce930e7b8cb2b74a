/*
 * Shows a paged, searchable list of bookings with status "1" for the current shop, fetched on a
 * worker thread and drawn on the UI thread. requestData1 sends the shop ID, search text, page
 * number and status through HttpServer. postMessage parses PageData, DataArr and VipCount into
 * fields, and changeUI adds the page to the adapter and updates the empty view, load-more state
 * and both counters. Pull-to-refresh resets to page 1 with a cleared adapter, and load-more asks
 * for the next page. While the fragment is resumed, a polling loop reloads from page 1 about every
 * 1.5 s if the search text has changed.
 */
package fenviria.vipmanager2.fragment.bookmanage;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.List;

import fenviria.vipmanager.R;
import fenviria.vipmanager.bean.HttpBean;
import fenviria.vipmanager.data.HttpServer;
import fenviria.vipmanager.utils.MPools;
import fenviria.vipmanager.widget.Tab;
import fenviria.vipmanager2.New_BookingManagement;
import fenviria.vipmanager2.adapter.newadapter.BookingAdapter;
import fenviria.vipmanager2.bean.baobiao.PageInfo;
import fenviria.vipmanager2.bean.dianpu.BookManageBean;
import fenviria.vipmanager2.views.XListView;

@SuppressLint("ValidFragment")
public class FragmentBooked extends Fragment implements View.OnClickListener {
    private View view;
    private XListView lv;
    private List<BookManageBean> dataBean;
    private BookingAdapter adapter;
    /**
     * Page number sent as "PN". It starts at 1, is reset to 1 by refresh and by any search edit,
     * and is stepped back after a failed load-more.
     */
    private int pn = 1;
    private String searchStr = "";
    private Tab tab;
    private RelativeLayout rlbottom;
    private EditText etSearch;
    private TextView tvEmpty;
    private TextView tvNum;
    private TextView tvVipNum;
    private  Integer vipCount;
    private ImageView ivDelete;
    private ImageView ivSearch;
    private New_BookingManagement activity;
    /**
     * Set by the text watcher on the UI thread and cleared once the polling loop starts a reload;
     * volatile so the polling thread sees each change.
     */
    private volatile boolean isEdit;
    private volatile boolean isTime = true;
    /**
     * Incremented on every onResume so an older polling loop sees a mismatch and exits; only the
     * newest loop can trigger a reload.
     */
    private volatile int timeGen;
    private PageInfo pageInfo;
    /**
     * status is the "Status" filter sent with each list request, the same value FragmentBooking
     * sends when confirming arrival; statusName prefixes the total count label.
     */
    String status = "1", statusName = "已到店";
    /**
     * Passed to BookingAdapter; FragmentBooking passes 1 instead.
     */
    int rowType = 2;

    public FragmentBooked() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity must be New_BookingManagement or this cast throws; it is later read
        // from worker threads to get the shop ID.
        activity = (New_BookingManagement) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.new_fragment_sp_manage, null);
        hideView();

        return view;
    }


    /**
     * The shared layout also serves other screens, so the tab strip is hidden and the booking
     * bottom bar shown.
     */
    private void hideView() {
        tab = (Tab) view.findViewById(R.id.tab);
        tab.setVisibility(View.GONE);
        rlbottom = (RelativeLayout) view.findViewById(R.id.rlBookBottom);
        rlbottom.setVisibility(View.VISIBLE);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The request starts before initView assigns lv and adapter. changeUI posts its work to
        // the UI thread, which is busy running this method, so that work runs only after initView
        // has returned.
        initData();
        initView();
    }


    //初始化数据
    private void initData() {
        requestData1();
    }

    //初始化界面
    private void initView() {

        lv = (XListView) view.findViewById(R.id.listView);
        tvEmpty = (TextView) view.findViewById(R.id.tvEmpty);
        tvNum = (TextView) view.findViewById(R.id.tvNum);
        tvVipNum= (TextView) view.findViewById(R.id.tvVipNum);
        etSearch = (EditText) view.findViewById(R.id.edt_Search);
        ivSearch = (ImageView) view.findViewById(R.id.btn_Search);
        ivSearch = (ImageView) view.findViewById(R.id.btn_Search);
        ivDelete = (ImageView) view.findViewById(R.id.btn_Delete);
        tvNum = (TextView) view.findViewById(R.id.tvNum);
        tvVipNum= (TextView) view.findViewById(R.id.tvVipNum);

        // Starts enabled; changeUI turns it off once the adapter holds as many rows as the server
        // total.
        lv.setPullLoadEnable(true);
        lv.setPullRefreshEnable(true);

        adapter = new BookingAdapter(activity, rowType);
        lv.setAdapter(adapter);
        lv.setRefreshListViewListener(new XListView.XListViewListener() {
            @Override
            public void onRefresh() {
                pn = 1;
                adapter.clean();
                requestData1();
                Log.i("fbr", "" + adapter.getCount());
            }

            @Override
            public void onLoadMore() {
                // pn is advanced before the request; if the page fails, changeUI steps it back.
                pn++;
                requestData1();
                Log.i("fbr", "" + adapter.getCount());
            }
        });

        etSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // No request is made here. The filter and flag are only recorded, so the polling
                // loop sends one request for a burst of typing within one sleep, e.g. "abc" typed
                // quickly.
                searchStr = s.toString();
                pn = 1;
                isEdit = true;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (etSearch.getText().toString().length() > 0) {
                    ivDelete.setVisibility(View.VISIBLE);
                    // Clearing sets the text to "", which fires this watcher again, hides the
                    // button and marks the search as edited so the full list reloads.
                    ivDelete.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            etSearch.setText("");
                        }
                    });
                } else {
                    ivDelete.setVisibility(View.GONE);
                }
            }
        });


    }

    //访问网络请求数据
    private void requestData1() {
        // Runs on the MPools executor, so searchStr and pn are read when the task runs, not when
        // it is submitted.
        MPools.getPools().execute(new Runnable() {

            @Override
            public void run() {
                HashMap<String, Object> map = new HashMap<>();
                map.put("InterfaceCode", "210020401");
                map.put("ShopID", activity.getApp().mMDInfoBean.ID);
                map.put("Filter", searchStr);
                map.put("PN", pn + "");
                map.put("Status", status);
                HttpBean bean = HttpServer.getInstance().getDt(map);

                postMessage(bean);
            }
        });
    }

    /**
     * This runs on the worker thread. A failure clears the page so nothing is added again, and
     * changeUI is always called so the pull indicators stop.
     */
    private void postMessage(HttpBean bean) {
        Log.e("fbr", bean.toString());
        if (bean.success) {
            String content = bean.content;
            // Expects a JSON object whose PageData holds the paging info plus a DataArr array,
            // with VipCount at the top level.
            JSONObject json = JSONObject.parseObject(content);
            JSONObject jsonObj = json.getJSONObject("PageData");
            pageInfo = JSON.parseObject(jsonObj.toString(), PageInfo.class);
            dataBean = JSON.parseArray(jsonObj.getString("DataArr"), BookManageBean.class);
            vipCount=json.getInteger("VipCount");
        } else {
            dataBean = null;
        }
        changeUI();
    }

    /**
     * 数据加载完成 更新界面
     */
    private void changeUI() {
        // Adapter and views may only be touched on the UI thread.
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                adapter.addData(dataBean);
                // A failed page is retried next time: if page 3 fails, pn goes back to 2 and the
                // next pull asks for 3 again.
                if (dataBean == null && pn > 1) {
                    pn--;
                }
                lv.stopLoadMore();
                lv.stopRefresh();
                // On failure the empty view shows only if the adapter holds nothing. On success it
                // shows when this page returned zero rows.
                if (dataBean == null ? adapter.getCount() == 0 : dataBean.size() == 0) {
                    lv.setVisibility(View.GONE);
                    tvEmpty.setVisibility(View.VISIBLE);

                } else {
                    lv.setVisibility(View.VISIBLE);
                    tvEmpty.setVisibility(View.GONE);

                    // Load-more stays on while rows loaded are fewer than the server total: 20 of
                    // 45 keeps it on, 45 of 45 turns it off.
                    if (adapter.getCount() < pageInfo.getTotalNumber()) {
                        lv.setPullLoadEnable(true);
                    } else {
                        lv.setPullLoadEnable(false);
                    }
                }
                adapter.notifyDataSetChanged();
                if (pageInfo != null) {
                    tvNum.setText(statusName + "：" + pageInfo.getTotalNumber() + "个");
                }
                tvVipNum.setText("会员数："+String.valueOf(vipCount));

            }
        });

    }

    @Override
    public void onClick(View v) {

    }

    public void onPause() {
        super.onPause();
        // Stops the polling loop after its current sleep ends.
        isTime = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        isTime = true;
        // Each resume starts a new loop, which retires any older one through timeGen.
        TimeTask();
    }

    //页面可见时轮询，搜索内容变化后重新请求列表
    private void TimeTask() {
        final int gen = ++timeGen;
        MPools.pools.execute(new Runnable() {
            @Override
            public void run() {
                // Ends when the fragment is paused or when a newer loop has started.
                while (isTime && gen == timeGen) {
                    try {
                        Thread.sleep(1500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    // The generation is checked again after the sleep so a retired loop cannot
                    // start a reload. isEdit is cleared on the UI thread, where the text watcher
                    // also runs, so no edit is lost between the two.
                    if (isEdit && gen == timeGen) {
                        FragmentActivity fragmentActivity = getActivity();
                        if (fragmentActivity != null) {
                            fragmentActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Clearing first lets page 1 of the new search replace rows
                                    // from the old filter instead of being appended to them.
                                    adapter.clean();
                                    adapter.notifyDataSetInvalidated();
                                    requestData1();
                                    isEdit = false;
                                }
                            });
                        }
                    }

                }
            }
        });
    }
}
