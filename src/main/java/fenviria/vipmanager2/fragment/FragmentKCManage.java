/*
 * Shows the GoodsListFragment list as stock rows. goodsMode asks for goods only, and rows turns
 * each reply item into a KCmanageBean. A tapped row is handed to New_KCdetailActivity as an extra.
 * The list reloads from the first page whenever the tab is shown again.
 */
package fenviria.vipmanager2.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import fenviria.vipmanager.widget.Tab;
import fenviria.vipmanager2.New_KCdetailActivity;
import fenviria.vipmanager2.adapter.newadapter.KCManageAdapter;
import fenviria.vipmanager2.bean.dianpu.KCmanageBean;

/**
 * 库存管理（New_SPFileActivity 的第二页）：本店商品（不含服务）的库存分页列表，可按名称或编码搜索，
 * 点一行看进出明细（New_KCdetailActivity）。数据取自商品列表 210020114 的 STOCKQTY。
 */
@SuppressLint("ValidFragment")
public class FragmentKCManage extends GoodsListFragment<KCManageAdapter> {

    public FragmentKCManage() {
    }

    @Override
    void initTab(Tab tab) {
        tab.setTitle("库存管理");
    }

    @Override
    KCManageAdapter newAdapter() {
        return new KCManageAdapter(activity);
    }

    @Override
    void openRow(int index) {
        Intent it = new Intent(activity, New_KCdetailActivity.class);
        // index already excludes the header, so it matches the adapter's bean list directly.
        it.putExtra("KCmanageBean", adapter.getBeans().get(index));
        startActivity(it);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Stock changes with every sale, so the list is reloaded each time this tab comes back.
        if (!hidden) {
            reload();
        }
    }

    /** 0: goods only; services keep no stock. */
    @Override
    String goodsMode() {
        return "0";
    }

    /**
     * 商品行转成库存行：ID→GOODSID，NAME→GOODSNAME，STOCKQTY→QTY；门店为当前门店。
     */
    @Override
    List<KCmanageBean> rows(JSONObject page) {
        JSONArray arr = page.getJSONArray("DataArr");
        List<KCmanageBean> list = new ArrayList<KCmanageBean>();
        // A reply without DataArr gives no rows instead of failing.
        if (arr == null) {
            return list;
        }
        for (int i = 0; i < arr.size(); i++) {
            JSONObject o = arr.getJSONObject(i);
            KCmanageBean kc = new KCmanageBean();
            // Every row carries the shop that the app currently holds, not a value taken from the
            // reply.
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
}
