/*
 * Lists bookings with status "0" for the current shop and lets the user cancel a booking or
 * confirm an arrival from each row. Loading works as in FragmentBooked: requestData1 fetches a
 * page on a worker thread, postMessage parses it, and changeUI appends it and refreshes the
 * counters. Cancel first asks for confirmation, while confirm acts at once. Both call
 * requestData2, which posts the booking ID with a new status to a second interface. postMessage2
 * then removes the row and lowers the local count when the call succeeds. A polling loop started
 * in onResume reloads the list after search edits, and refresh clears and reloads on demand.
 */
package fenviria.vipmanager2.fragment.bookmanage;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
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
import android.widget.Toast;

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

public class FragmentBooking extends Fragment implements View.OnClickListener {
    private View view;
    private XListView lv;
    private List<BookManageBean> dataBean;
    private List<BookManageBean> adapterBeans;
    /**
     * The row most recently chosen for cancel or confirm; the worker uses its own final copy.
     */
    private BookManageBean bookManageBean;
    private BookingAdapter adapter;
    private int pn = 1;
    private String searchStr = "";
    private Tab tab;
    private RelativeLayout rlbottom;
    private EditText etSearch;
    private TextView tvEmpty;
    private TextView tvNum;
    private TextView tvVipNum;
    private Integer vipCount;
    private ImageView ivDelete;
    private ImageView ivSearch;
    private New_BookingManagement activity;
    private boolean isEdit;
    private AlertDialog alertDialog;
    private volatile boolean isTime = true;
    /**
     * Incremented on every onResume so an older polling loop sees a mismatch and exits.
     */
    private volatile int timeTaskId;
    private int position;
    private PageInfo pageInfo;
    /**
     * Copied from the server total on each load and lowered locally on each successful cancel or
     * confirm, so the label updates without reloading.
     */
    private int totalNumber;

    @SuppressLint("ValidFragment")
    public FragmentBooking() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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


    private void hideView() {
        tab = (Tab) view.findViewById(R.id.tab);
        tab.setVisibility(View.GONE);
        rlbottom = (RelativeLayout) view.findViewById(R.id.rlBookBottom);
        rlbottom.setVisibility(View.VISIBLE);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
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
        // Handled by onClick, which empties the search box; that in turn fires the text watcher.
        ivDelete.setOnClickListener(this);
        tvNum = (TextView) view.findViewById(R.id.tvNum);
        lv.setPullLoadEnable(true);
        lv.setPullRefreshEnable(true);

        // Same adapter as FragmentBooked but with row type 1.
        adapter = new BookingAdapter(activity, 1);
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
                pn++;
                requestData1();
                Log.i("fbr", "" + adapter.getCount());
            }
        });

        // Cancelling goes through a confirmation dialog first.
        adapter.setOnItemCancelListener(new BookingAdapter.onItemCancelListener() {
            @Override
            public void onCancelClick(final int position) {

                showCancelDialog(position);
            }
        });

        adapter.setOnItemConfirmListener(new BookingAdapter.onItemConfirmListener() {
            @Override
            public void onConfirmClick(int position) {
                // Confirming goes straight to the request. The bean is captured now, because the
                // row's index is looked up again when the reply arrives.
                bookManageBean = adapter.getBeans().get(position);
                requestData2(2, bookManageBean, position);
            }
        });

        etSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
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

                } else {
                    ivDelete.setVisibility(View.GONE);
                }
            }
        });


    }

    private void showCancelDialog(final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder
                (getActivity());
        builder.setMessage("是否确认取消预约？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // The row is read when OK is pressed, using the position captured when the
                        // dialog opened.
                        adapterBeans = adapter.getBeans();
                        bookManageBean = (BookManageBean) adapterBeans.get(position);
                        requestData2(1, bookManageBean, position);
                    }
                }).setNegativeButton("取消", null);
        alertDialog = builder.create();
        alertDialog.show();
    }

    //访问网络请求数据
    private void requestData1() {
        MPools.getPools().execute(new Runnable() {

            @Override
            public void run() {
                HashMap<String, Object> map = new HashMap<>();
                map.put("InterfaceCode", "210020401");
                map.put("ShopID", activity.getApp().mMDInfoBean.ID);
                map.put("Filter", searchStr);
                map.put("PN", pn + "");
                map.put("Status", "0");
                HttpBean bean = HttpServer.getInstance().getDt(map);
                postMessage(bean);
            }
        });
    }

    /**
     * This runs on the worker thread. The other fields change only on success and dataBean is
     * cleared on failure, but changeUI is always called so the pull indicators stop.
     */
    private void postMessage(HttpBean bean) {
        Log.e("fbr", bean.toString());
        if (bean.success) {
            String content = bean.content;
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

    //type 1：取消预约，type 2：确认到店
    private void requestData2(final int type, final BookManageBean bookManageBean, final int position) {
        MPools.getPools().execute(new Runnable() {

            @Override
            public void run() {
                HashMap<String, Object> map = new HashMap<>();
                map.put("InterfaceCode", "210020402");
                map.put("ID", bookManageBean.getID());
                // Type 1 (cancel) sends Status "2" and type 2 (confirm) sends Status "1"; any
                // other type sends no Status.
                if (type == 1) {
                    map.put("Status", "2");
                } else if (type == 2) {
                    map.put("Status", "1");
                }
                final HttpBean bean = HttpServer.getInstance().getDt(map);

                // Null after the fragment is detached; the reply is then dropped and the list is
                // left untouched.
                FragmentActivity fragmentActivity = getActivity();
                if (fragmentActivity != null) {
                    fragmentActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The row's index is looked up again on the UI thread because
                            // refreshes, load-more or other removals may have shifted the list
                            // while the request ran. BookManageBean's equals decides the match,
                            // and -1 means the row is gone.
                            postMessage2(bean, adapter.getBeans().indexOf(bookManageBean), type);
                        }
                    });
                }
            }
        });
    }

    /**
     * The row is removed and the count decremented only when the call succeeded.
     */
    private void postMessage2(final HttpBean bean, final int position, final int type) {
        final FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity == null) {
            return;
        }
        // When called from requestData2 this is already on the UI thread, and runOnUiThread then
        // runs the task right away.
        fragmentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.e("fbr", bean.toString());
                if (bean.success) {
                    Toast.makeText(fragmentActivity, type == 1 ? "成功取消" : "成功确认到店", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(fragmentActivity, "操作失败：" + bean.message, Toast.LENGTH_SHORT).show();
                    return;
                }
                // The call succeeded but the row is no longer listed, e.g. after a refresh; the
                // toast still shows, but no row is removed and the count is not changed.
                if (position < 0) {
                    return;
                }
                adapter.removeData(position);
                adapter.notifyDataSetChanged();
                // With 12 bookings, one success turns the label into "预约中：11个".
                totalNumber--;
                tvNum.setText("预约中：" + totalNumber + "个");
            }
        });
    }

    /**
     * 数据加载完成 更新界面
     */
    private void changeUI() {
        // The worker may finish after the fragment is detached; the page is then dropped and no
        // views are touched.
        FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity == null) {
            return;
        }
        fragmentActivity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                adapter.addData(dataBean);
                // A failed load-more steps pn back so the same page is asked for next time.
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

                    // Load-more stays on while loaded rows are fewer than the server total.
                    if (adapter.getCount() < pageInfo.getTotalNumber()) {
                        lv.setPullLoadEnable(true);
                    } else {
                        lv.setPullLoadEnable(false);
                    }
                }
                adapter.notifyDataSetChanged();
                if (pageInfo != null) {
                    // Each load resets the local count to the server total, replacing any local
                    // decrements.
                    totalNumber = pageInfo.getTotalNumber();
                    tvNum.setText("预约中：" + totalNumber + "个");
                }
                tvVipNum.setText("会员数："+String.valueOf(vipCount));

            }
        });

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
        TimeTask();
    }

    //页面可见时轮询，搜索内容变化后重新请求列表
    private void TimeTask() {
        // Captures this loop's generation; a later onResume bumps timeTaskId and retires it.
        final int generation = ++timeTaskId;
        MPools.pools.execute(new Runnable() {
            @Override
            public void run() {
                while (isTime && generation == timeTaskId) {
                    try {
                        Thread.sleep(1500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    // The generation is checked again after sleeping so a retired loop cannot
                    // start a reload.
                    if (isEdit && generation == timeTaskId) {
                        FragmentActivity fragmentActivity = getActivity();
                        if (fragmentActivity != null) {
                            fragmentActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Clearing first lets page 1 of the new search replace rows
                                    // from the old filter instead of being appended.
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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_Delete:
                etSearch.setText("");
                break;
        }
    }

    /**
     * Clears the rows and requests again with the current pn and searchStr; changeUI then refills
     * the list and resets the count.
     */
    public void refresh() {
        adapter.clean();
        adapter.notifyDataSetInvalidated();
        initData();
    }
}
