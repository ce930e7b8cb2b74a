/*
 * Shows goods and services in the GoodsListFragment list through its own GoodsAdapter. The tab's
 * add button and each row open an editor with the same request code. A RESULT_OK reply from either
 * reloads the list from page one, and any other result leaves it as it is. Reply rows are parsed
 * straight into GoodsManageBean.
 */
package fenviria.vipmanager2.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import fenviria.vipmanager.R;
import fenviria.vipmanager.widget.Tab;
import fenviria.vipmanager2.New_AddGoodsFileActivity;
import fenviria.vipmanager2.New_SPEditActivity;
import fenviria.vipmanager2.adapter.newadapter.MyBaseAdapter;
import fenviria.vipmanager2.bean.dianpu.GoodsManageBean;
import fenviria.vipmanager2.utils.Utils;

/**
 * 商品管理（New_SPFileActivity 的第一页）：商品和服务的分页列表，可按名称或编码搜索。
 * 右上角加号新增商品（New_AddGoodsFileActivity），点一行编辑（New_SPEditActivity）；保存后列表重新加载。
 */
@SuppressLint("ValidFragment")
public class FragmentSPManage extends GoodsListFragment<FragmentSPManage.GoodsAdapter> {
    /**
     * Shared by the add and edit screens, because both end the same way: a reload on success.
     */
    private static final int EDIT_GOODS = 12371;

    public FragmentSPManage() {
    }

    @Override
    void initTab(Tab tab) {
        tab.setTitle("商品管理");
        tab.setRightImage(R.drawable.ic_add);
        // Clicks from this button reach onClick below, which recognises it by R.id.img_add.
        tab.setBtnRightAddListener(this);
    }

    @Override
    GoodsAdapter newAdapter() {
        return new GoodsAdapter();
    }

    @Override
    void openRow(int index) {
        Intent it = new Intent(activity, New_SPEditActivity.class);
        it.putExtra("GoodsManageBean", adapter.getItem(index));
        startActivityForResult(it, EDIT_GOODS);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_add) {
            startActivityForResult(new Intent(activity, New_AddGoodsFileActivity.class), EDIT_GOODS);
        } else {
            // Back, search and clear-search are handled by GoodsListFragment.
            super.onClick(v);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed edit keeps the loaded pages and the current page number.
        if (requestCode == EDIT_GOODS && resultCode == Activity.RESULT_OK) {
            reload();
        }
    }

    /** -1: goods and services alike; all of them, not only the gift-able ones. */
    @Override
    String goodsMode() {
        return "-1";
    }

    @Override
    List<GoodsManageBean> rows(JSONObject page) {
        // DataArr is read as a JSON string and mapped field by field onto GoodsManageBean.
        return JSON.parseArray(page.getString("DataArr"), GoodsManageBean.class);
    }

    /**
     * 一行：名称、售价/单位、编码
     */
    class GoodsAdapter extends MyBaseAdapter {
        /**
         * Rows accumulate across pages; only clean empties them, and reload is what calls it.
         */
        private List<GoodsManageBean> beans = new ArrayList<GoodsManageBean>();

        GoodsAdapter() {
            super(activity);
        }

        @Override
        public <T> void addData(List<T> data) {
            if (data != null) {
                // Unchecked cast: the list passed in must hold GoodsManageBean, which is what rows
                // returns.
                beans.addAll((List<GoodsManageBean>) data);
            }
        }

        @Override
        public void clean() {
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
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(activity).inflate(R.layout.new_item_kcfile, parent, false);
            }
            GoodsManageBean bean = beans.get(position);
            ((TextView) convertView.findViewById(R.id.tvName)).setText(Utils.getContent(bean.getNAME()));
            String price = getString(R.string.rmb) + bean.getPRICE();
            // The unit is appended only when present. Price 12.5 with unit 瓶 shows the rmb string
            // followed by 12.5/瓶; with no unit it shows the rmb string followed by 12.5.
            if (bean.getUNITNAME() != null && bean.getUNITNAME().length() > 0) {
                price = price + "/" + bean.getUNITNAME();
            }
            ((TextView) convertView.findViewById(R.id.tvNum)).setText(price);
            ((TextView) convertView.findViewById(R.id.tvStatu)).setText("编码" + Utils.getContent(bean.getCODE()));
            return convertView;
        }
    }
}
