package fenviria.vipmanager2.fragment.Preferential.card;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import fenviria.vipmanager.R;
import fenviria.vipmanager.bean.HttpBean;
import fenviria.vipmanager.data.HttpServer;
import fenviria.vipmanager.utils.MPools;
import fenviria.vipmanager.widget.Tab;
import fenviria.vipmanager2.New_PreferentialActivity;
import fenviria.vipmanager2.adapter.newadapter.PreCardUseDetailAdapter;
import fenviria.vipmanager2.bean.baobiao.PageInfo;
import fenviria.vipmanager2.bean.dianpu.PreCardUseBean;
import fenviria.vipmanager2.views.XListView;

/**
 * Lists the account flow records of preferential cards for one month, loaded page by page from the
 * server. The page number pn is shared by every path that loads data. The first request comes from
 * onActivityCreated; pull-to-refresh and a new month from the date picker both clear the adapter
 * and restart at page 1, and load-more moves to the next page. requestData1 sends the shop id, the
 * month text in tvDate and pn from the pool thread. postMessage parses PageData on the UI thread
 * and appends the rows, then changeUI shows either the list or the empty text and turns load-more
 * on or off.
 */
public class FragmentPreCardDetail extends Fragment implements View.OnClickListener {
    private New_PreferentialActivity activity;
    private Tab tab;
    private View view;
    private TextView tvDate;
    private XListView lv;
    private PreCardUseDetailAdapter adapter;
    /**
     * The one-based page sent as PN. It returns to 1 on refresh or month change, rises on
     * load-more and drops back after a failed page.
     */
    private int pn = 1;
    /**
     * Holds only the rows of the latest successful response; changeUI checks it to decide whether
     * to show the empty view.
     */
    private List<PreCardUseBean> preCardUseBeans;
    /**
     * Paging data from the latest response, whose total count limits load-more.
     */
    private PageInfo pageInfo;

    @SuppressLint("ValidFragment")
    public FragmentPreCardDetail() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (New_PreferentialActivity) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.new_fragment_pre_card, container, false);
        // Building the list here means lv and adapter exist before initData fires the first
        // request.
        initView();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    private void initData() {
        requestData1();
    }

    private void initView() {
        view.findViewById(R.id.ll_tab).setVisibility(View.VISIBLE);
        tvDate = (TextView) view.findViewById(R.id.tvDate);
        tvDate.setOnClickListener(this);
        view.findViewById(R.id.tvAll).setOnClickListener(this);

        tab = (Tab) view.findViewById(R.id.tab);
        tab.setTitle("账户流水明细");
        tab.setBtnRightVisible(View.INVISIBLE);
        view.findViewById(R.id.btn_left).setOnClickListener(this);
        lv = (XListView) view.findViewById(R.id.lv);
        // Load-more stays off until changeUI sees fewer rows than the server's total.
        lv.setPullLoadEnable(false);
        lv.setPullRefreshEnable(true);
        adapter = new PreCardUseDetailAdapter(activity.getApplicationContext());
        lv.setAdapter(adapter);
        lv.setRefreshListViewListener(new XListView.XListViewListener() {
            @Override
            public void onRefresh() {
                // Clearing first makes the refreshed first page replace the old rows instead of
                // being appended to them.
                adapter.clean();
                pn = 1;
                requestData1();
            }

            @Override
            public void onLoadMore() {
                // The page number rises before the request; postMessage lowers it again if that
                // request fails.
                pn++;
                requestData1();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvDate:
                showdialog();
                break;
            // The "all" label also opens the month picker.
            case R.id.tvAll:
                showdialog();
                break;
            case R.id.btn_left:
                getActivity().getSupportFragmentManager().popBackStack();
                break;
            default:
                break;
        }
    }

    private void showdialog() {
        Calendar c = Calendar.getInstance();
        DatePickerDialog datePickerDialog = new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // Only year and month are kept, and the day is dropped; month index 0 is written
                // as "-1".
                tvDate.setText(year + "-" + (month + 1));
                // A new month starts again from the first page
                adapter.clean();
                pn = 1;
                requestData1();
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }


    private void requestData1() {
        // Every response reaches postMessage, which hides this progress indicator again.
        activity.showProgress();
        MPools.getPools().execute(new Runnable() {

            @Override
            public void run() {
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("InterfaceCode", "210021026");
                map.put("ShopId", activity.getApp().mMDInfoBean.ID);
                // DateStr is whatever tvDate shows at the moment the task runs.
                map.put("DateStr", tvDate.getText().toString().trim());
                map.put("UserName", "");
                map.put("PN", "" + pn);
                HttpBean bean = HttpServer.getInstance().getDt(map);
                postMessage(bean);
            }
        });
    }

    private void postMessage(final HttpBean bean) {

        Log.e("fbr", bean.toString());

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.hideProgress();
                if (bean.success) {
                    String content = bean.content;
                    JSONObject jsonObject = JSON.parseObject(content);
                    // PageData is read twice: once as a whole into PageInfo for the totals, and
                    // once for its DataArr array of rows.
                    pageInfo = JSON.parseObject(jsonObject.getString("PageData"), PageInfo.class);
                    preCardUseBeans = JSON.parseArray(jsonObject.getJSONObject("PageData").getString("DataArr"), PreCardUseBean.class);
                    // Rows are appended; only refresh and month change clear the adapter
                    // beforehand.
                    adapter.addData(preCardUseBeans);
                } else if (pn > 1) {
                    // A failed page is asked for again by the next load-more.
                    pn--;
                }
                // Runs on success and on failure, so the refresh and load-more spinners always
                // stop.
                changeUI();
            }
        });
    }


    private void changeUI() {
        lv.stopLoadMore();
        lv.stopRefresh();
        // After a failed response the list from the previous response is still held here, so the
        // list stays in the state it was in.
        if (preCardUseBeans == null || preCardUseBeans.size() == 0) {
            lv.setVisibility(View.GONE);
            view.findViewById(R.id.tvEmpty).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.tvEmpty).setVisibility(View.GONE);
            lv.setVisibility(View.VISIBLE);
            // For example, with 25 records in total and 20 rows held, load-more stays on; after
            // the next page brings the count to 25 it turns off.
            if (adapter.getCount() < pageInfo.getTotalNumber()) {
                lv.setPullLoadEnable(true);
            } else {
                lv.setPullLoadEnable(false);
            }
        }
        // The adapter is notified once, after any rows from postMessage have been added.
        adapter.notifyDataSetChanged();
    }
}
