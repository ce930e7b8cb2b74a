package fenviria.vipmanager2.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import fenviria.vipmanager2.New_AddGoodsFileActivity;
import fenviria.vipmanager2.New_SPEditActivity;
import fenviria.vipmanager2.New_SPFileActivity;
import fenviria.vipmanager2.bean.baobiao.PageInfo;
import fenviria.vipmanager2.bean.dianpu.GoodsManageBean;
import fenviria.vipmanager2.utils.Utils;
import fenviria.vipmanager2.views.XListView;

/**
 * 商品管理（New_SPFileActivity 的第一页）：商品和服务的分页列表，可按名称或编码搜索。
 * 右上角加号新增商品（New_AddGoodsFileActivity），点一行编辑（New_SPEditActivity）；保存后列表重新加载。
 */
@SuppressLint("ValidFragment")
public class FragmentSPManage extends Fragment implements View.OnClickListener {
    private static final int EDIT_GOODS = 12371;
    private View view;
    private New_SPFileActivity activity;
    private XListView lv;
    private Tab tab;
    private EditText etSearch;
    private ImageView ivDelete;
    private TextView tvEmpty;
    private TextView tvNum;
    private GoodsAdapter adapter;
    private List<GoodsManageBean> dataBean;
    private PageInfo pageInfo;
    private int pn = 1;
    private String searchStr = "";

    public FragmentSPManage() {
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
        tab.setTitle("商品管理");
        tab.setBtnLeft("返回");
        tab.setBtnLeftListener(this);
        tab.setRightImage(R.drawable.ic_add);
        tab.setBtnRightAddListener(this);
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
        adapter = new GoodsAdapter();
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
                    Intent it = new Intent(activity, New_SPEditActivity.class);
                    it.putExtra("GoodsManageBean", adapter.getItem(index));
                    startActivityForResult(it, EDIT_GOODS);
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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_left:
                activity.finish();
                break;
            case R.id.img_add:
                startActivityForResult(new Intent(activity, New_AddGoodsFileActivity.class), EDIT_GOODS);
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == EDIT_GOODS && resultCode == Activity.RESULT_OK) {
            reload();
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
                // -1: goods and services alike; all of them, not only the gift-able ones.
                map.put("GoodsMode", "-1");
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
                    dataBean = JSON.parseArray(jsonObj.getString("DataArr"), GoodsManageBean.class);
                    adapter.addData(dataBean);
                } else {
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
            lv.setPullLoadEnable(adapter.getCount() < pageInfo.getTotalNumber());
            tvNum.setText("共" + pageInfo.getTotalNumber() + "个商品");
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 一行：名称、售价/单位、编码
     */
    private class GoodsAdapter extends BaseAdapter {
        private List<GoodsManageBean> beans = new ArrayList<GoodsManageBean>();

        void addData(List<GoodsManageBean> data) {
            if (data != null) {
                beans.addAll(data);
            }
        }

        void clean() {
            beans.clear();
        }

        @Override
        public int getCount() {
            return beans.size();
        }

        @Override
        public GoodsManageBean getItem(int position) {
            return beans.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(activity).inflate(R.layout.new_item_kcfile, parent, false);
            }
            GoodsManageBean bean = beans.get(position);
            ((TextView) convertView.findViewById(R.id.tvName)).setText(Utils.getContent(bean.getNAME()));
            String price = getString(R.string.rmb) + bean.getPRICE();
            if (bean.getUNITNAME() != null && bean.getUNITNAME().length() > 0) {
                price = price + "/" + bean.getUNITNAME();
            }
            ((TextView) convertView.findViewById(R.id.tvNum)).setText(price);
            ((TextView) convertView.findViewById(R.id.tvStatu)).setText("编码" + Utils.getContent(bean.getCODE()));
            return convertView;
        }
    }
}
