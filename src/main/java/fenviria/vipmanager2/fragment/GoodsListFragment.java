/*
 * Runs a paged, searchable list against one server call and leaves the title, rows, mode and row
 * action to subclasses. onActivityCreated loads page 1. Pulling down calls reload, pulling up
 * raises pn and asks for the next page, and the search and clear buttons set searchStr and reload.
 * Each request runs on the MPools pool and posts its reply back to the UI thread. There the rows
 * are appended to the adapter, and changeUI updates the empty text, the count and whether more can
 * be loaded.
 */
package fenviria.vipmanager2.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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
import fenviria.vipmanager2.New_SPFileActivity;
import fenviria.vipmanager2.adapter.newadapter.MyBaseAdapter;
import fenviria.vipmanager2.bean.baobiao.PageInfo;
import fenviria.vipmanager2.views.XListView;

/**
 * A page of New_SPFileActivity: the shop's goods list (210020114), paged, searchable by name or
 * code. The pages differ in their title, rows, GoodsMode and what a row opens.
 */
public abstract class GoodsListFragment<A extends MyBaseAdapter> extends Fragment implements View.OnClickListener {
    private View view;
    /**
     * Set in onCreate by casting the host, so this fragment only works inside New_SPFileActivity.
     */
    protected New_SPFileActivity activity;
    private XListView lv;
    private EditText etSearch;
    private ImageView ivDelete;
    private TextView tvEmpty;
    private TextView tvNum;
    protected A adapter;
    /**
     * Paging info from the last good reply. It stays null until one arrives, and load-more stays
     * off until then.
     */
    private PageInfo pageInfo;
    /**
     * The 1-based page to ask for. It is raised before a load-more request and stepped back if
     * that request fails.
     */
    private int pn = 1;
    /**
     * The filter sent with every request. Only the search and clear buttons set it, not typing.
     */
    private String searchStr = "";

    /** The title and the buttons of the page's tab. */
    abstract void initTab(Tab tab);

    /**
     * Called once in initView; the result becomes the adapter field that every other method uses.
     */
    abstract A newAdapter();

    /** Opens the row at index (header aside). */
    abstract void openRow(int index);

    /** 210020114's GoodsMode. */
    abstract String goodsMode();

    /** The rows of a reply's page. */
    abstract List<?> rows(JSONObject page);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (New_SPFileActivity) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.new_fragment_sp_manage, container, false);
        initView();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first load happens here, once the views from onCreateView exist.
        requestData1();
    }

    private void initView() {
        Tab tab = (Tab) view.findViewById(R.id.tab);
        tab.setBtnLeft("返回");
        tab.setBtnLeftListener(this);
        initTab(tab);
        ((RelativeLayout) view.findViewById(R.id.rlBookBottom)).setVisibility(View.GONE);
        view.findViewById(R.id.tvVipNum).setVisibility(View.GONE);
        lv = (XListView) view.findViewById(R.id.listView);
        tvEmpty = (TextView) view.findViewById(R.id.tvEmpty);
        tvNum = (TextView) view.findViewById(R.id.tvNum);
        etSearch = (EditText) view.findViewById(R.id.edt_Search);
        ivDelete = (ImageView) view.findViewById(R.id.btn_Delete);
        view.findViewById(R.id.btn_Search).setOnClickListener(this);
        ivDelete.setOnClickListener(this);
        ivDelete.setVisibility(View.GONE);

        // Load-more stays off until changeUI knows the total.
        lv.setPullLoadEnable(false);
        lv.setPullRefreshEnable(true);
        adapter = newAdapter();
        lv.setAdapter(adapter);
        lv.setRefreshListViewListener(new XListView.XListViewListener() {
            @Override
            public void onRefresh() {
                reload();
            }

            @Override
            public void onLoadMore() {
                pn++;
                requestData1();
            }
        });
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // XListView puts its refresh header at position 0.
                int index = position - lv.getHeaderViewsCount();
                // Taps past the last row are ignored as well.
                if (index >= 0 && index < adapter.getCount()) {
                    openRow(index);
                }
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only toggles the clear icon; the list is filtered only when search is pressed.
                ivDelete.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * 从第一页重新加载
     */
    void reload() {
        // Resets to page 1 and empties the adapter before asking, so the reply becomes the whole
        // list instead of being appended.
        pn = 1;
        adapter.clean();
        requestData1();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_left:
                // Closes the whole host activity, not just this page.
                activity.finish();
                break;
            case R.id.btn_Search:
                searchStr = etSearch.getText().toString().trim();
                reload();
                break;
            case R.id.btn_Delete:
                etSearch.setText("");
                searchStr = "";
                reload();
                break;
        }
    }

    private void requestData1() {
        activity.showProgress();
        MPools.getPools().execute(new Runnable() {
            @Override
            public void run() {
                // pn and searchStr are read here on the worker thread when the task runs, not when
                // it was queued.
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("InterfaceCode", "210020114");
                map.put("Filter", searchStr);
                map.put("PN", pn + "");
                map.put("PageData", "");
                map.put("GoodsMode", goodsMode());
                map.put("IsGift", "-1");
                map.put("PagaData", "");
                map.put("ShopId", activity.getApp().mMDInfoBean.ID);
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
                    // The reply's PagaData object holds both the paging fields and the rows that
                    // rows() reads.
                    JSONObject jsonObj = JSONObject.parseObject(bean.content).getJSONObject("PagaData");
                    pageInfo = JSON.parseObject(jsonObj.toString(), PageInfo.class);
                    adapter.addData(rows(jsonObj));
                } else {
                    // Steps back a failed load-more, so the next pull asks for the same page
                    // again; page 1 stays at 1.
                    if (pn > 1) {
                        pn--;
                    }
                    activity.showToast(bean.getMessage());
                }
                changeUI();
            }
        });
    }

    private void changeUI() {
        lv.stopLoadMore();
        lv.stopRefresh();
        if (adapter.getCount() == 0) {
            tvEmpty.setText("暂无数据");
            tvEmpty.setVisibility(View.VISIBLE);
        } else {
            tvEmpty.setVisibility(View.GONE);
        }
        if (pageInfo != null) {
            // More can be loaded while fewer rows are shown than TotalNumber. With 45 in total and
            // 40 loaded, pulling up stays on; once all 45 are in, it turns off.
            lv.setPullLoadEnable(adapter.getCount() < pageInfo.getTotalNumber());
            tvNum.setText("共" + pageInfo.getTotalNumber() + "个商品");
        }
        // Notified last, after postMessage or reload has changed the rows.
        adapter.notifyDataSetChanged();
    }
}
