package fenviria.vipmanager2.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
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
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import fenviria.vipmanager.R;
import fenviria.vipmanager.bean.HttpBean;
import fenviria.vipmanager.data.HttpServer;
import fenviria.vipmanager.utils.MPools;
import fenviria.vipmanager.widget.Tab;
import fenviria.vipmanager2.New_KCdetailActivity;
import fenviria.vipmanager2.New_SPFileActivity;
import fenviria.vipmanager2.adapter.newadapter.KCManageAdapter;
import fenviria.vipmanager2.bean.baobiao.PageInfo;
import fenviria.vipmanager2.bean.dianpu.KCmanageBean;
import fenviria.vipmanager2.views.XListView;

/**
 * 库存管理（New_SPFileActivity 的第二页）：本店商品（不含服务）的库存分页列表，可按名称或编码搜索，
 * 点一行看进出明细（New_KCdetailActivity）。数据取自商品列表 210020114 的 STOCKQTY。
 */
@SuppressLint("ValidFragment")
public class FragmentKCManage extends Fragment implements View.OnClickListener {
    private View view;
    private New_SPFileActivity activity;
    private XListView lv;
    private Tab tab;
    private EditText etSearch;
    private ImageView ivDelete;
    private TextView tvEmpty;
    private TextView tvNum;
    private KCManageAdapter adapter;
    private List<KCmanageBean> dataBean;
    private PageInfo pageInfo;
    private int pn = 1;
    private String searchStr = "";

    public FragmentKCManage() {
    }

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
        requestData1();
    }

    private void initView() {
        tab = (Tab) view.findViewById(R.id.tab);
        tab.setTitle("库存管理");
        tab.setBtnLeft("返回");
        tab.setBtnLeftListener(this);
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

        lv.setPullLoadEnable(false);
        lv.setPullRefreshEnable(true);
        adapter = new KCManageAdapter(activity);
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
                if (index >= 0 && index < adapter.getCount()) {
                    Intent it = new Intent(activity, New_KCdetailActivity.class);
                    it.putExtra("KCmanageBean", adapter.getBeans().get(index));
                    startActivity(it);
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
                ivDelete.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * 从第一页重新加载
     */
    private void reload() {
        pn = 1;
        adapter.clean();
        requestData1();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Stock changes with every sale, so the list is reloaded each time this tab comes back.
        if (!hidden) {
            reload();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_left:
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
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("InterfaceCode", "210020114");
                map.put("Filter", searchStr);
                map.put("PN", pn + "");
                map.put("PageData", "");
                // 0: goods only; services keep no stock.
                map.put("GoodsMode", "0");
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
                dataBean = null;
                if (bean.success) {
                    JSONObject jsonObj = JSONObject.parseObject(bean.content).getJSONObject("PagaData");
                    pageInfo = JSON.parseObject(jsonObj.toString(), PageInfo.class);
                    dataBean = toStock(jsonObj.getJSONArray("DataArr"));
                    adapter.addData(dataBean);
                } else {
                    activity.showToast(bean.getMessage());
                }
                changeUI();
            }
        });
    }

    /**
     * 商品行转成库存行：ID→GOODSID，NAME→GOODSNAME，STOCKQTY→QTY；门店为当前门店。
     */
    private List<KCmanageBean> toStock(JSONArray arr) {
        List<KCmanageBean> list = new ArrayList<KCmanageBean>();
        if (arr == null) {
            return list;
        }
        for (int i = 0; i < arr.size(); i++) {
            JSONObject o = arr.getJSONObject(i);
            KCmanageBean kc = new KCmanageBean();
            kc.setSHOPID(activity.getApp().mMDInfoBean.ID);
            kc.setGOODSID(o.getString("ID"));
            kc.setGOODSNAME(o.getString("NAME"));
            kc.setPRICE(o.getString("PRICE"));
            kc.setQTY(o.getString("STOCKQTY"));
            kc.setUNITNAME(o.getString("UNITNAME"));
            list.add(kc);
        }
        return list;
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
            lv.setPullLoadEnable(adapter.getCount() < pageInfo.getTotalNumber());
            tvNum.setText("共" + pageInfo.getTotalNumber() + "个商品");
        }
        adapter.notifyDataSetChanged();
    }
}
