/*
 * Check state lives in a HashSet beside the row list rather than on the beans. addData seeds the
 * set from the loaded shops, a row tap adds or removes a shop, and getView and getReturnBeans both
 * read it. clean empties the list and the set together, so a reload starts again from ISPURVIEW.
 */
package fenviria.vipmanager2.adapter.newadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import fenviria.vipmanager.R;
import fenviria.vipmanager2.bean.dianpu.ShopBean;
import fenviria.vipmanager2.utils.Utils;

/**
 * 门店权限 rows with a check box: the shops a login user may work in. A shop arrives checked when
 * its ISPURVIEW is "1" or "true"; a tap toggles it. getReturnBeans gives the checked shops.
 */
public class ShopChooseAdapter extends MyBaseAdapter {
    private List<ShopBean> beans = new ArrayList<ShopBean>();
    /**
     * Membership goes by ShopBean's equals and hashCode, so two equal shop objects share one check
     * state.
     */
    private Set<ShopBean> checked = new HashSet<ShopBean>();

    public ShopChooseAdapter(Context context) {
        super(context);
    }

    @Override
    public int getCount() {
        return beans.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adp_item_check, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ShopBean bean = beans.get(position);
        holder.tv_name.setText(Utils.getContent(bean.getSHOPNAME()));
        holder.tv_info.setVisibility(View.GONE);
        holder.tv_right.setVisibility(View.GONE);
        // Set from the HashSet on every bind, so a recycled check box never keeps the previous
        // shop's state.
        holder.check.setChecked(checked.contains(bean));
        // The listener is replaced on each bind, so a recycled row always toggles the shop it
        // currently shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checked.contains(bean)) {
                    checked.remove(bean);
                } else {
                    checked.add(bean);
                }
                holder.check.setChecked(checked.contains(bean));
            }
        });
        return convertView;
    }

    @Override
    public <T> void addData(List<T> data) {
        if (data != null) {
            // Unchecked cast: the caller passes ShopBean rows only.
            Collection<? extends ShopBean> shops = (Collection<? extends ShopBean>) data;
            for (ShopBean shop : shops) {
                // Example: ISPURVIEW "1", "true" or "TRUE" starts checked, while "0", "false" or
                // null starts unchecked, since both equals calls are made on the constants.
                if ("1".equals(shop.getISPURVIEW()) || "true".equalsIgnoreCase(shop.getISPURVIEW())) {
                    checked.add(shop);
                }
            }
            // Seeding runs before the rows are added. Adding the same shop again checks it again
            // if its ISPURVIEW still says so, even after the user unticked it.
            beans.addAll(shops);
        }
    }

    @Override
    public void clean() {
        beans.clear();
        checked.clear();
    }

    /**
     * The checked shops in row order, as an ArrayList so it can go into an Intent.
     */
    public ArrayList<ShopBean> getReturnBeans() {
        ArrayList<ShopBean> returnBeans = new ArrayList<ShopBean>();
        for (int i = 0; i < beans.size(); i++) {
            if (checked.contains(beans.get(i))) {
                returnBeans.add(beans.get(i));
            }
        }
        return returnBeans;
    }

    class ViewHolder {
        public CheckBox check;
        public TextView tv_name;
        public TextView tv_info;
        public TextView tv_right;

        public ViewHolder(View view) {
            check = (CheckBox) view.findViewById(R.id.check);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_info = (TextView) view.findViewById(R.id.tv_info);
            tv_right = (TextView) view.findViewById(R.id.tv_right);
        }
    }
}
