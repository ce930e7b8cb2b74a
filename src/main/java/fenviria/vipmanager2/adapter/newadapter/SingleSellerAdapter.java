/*
 * Backs a list of EmployeeBean rows for picking one seller. addData appends rows, clean empties
 * them, and getView fills row n from beans.get(n), so a tapped position also indexes getBeans().
 * Each row layout is inflated once and then reused, with its four TextViews cached in a ViewHolder
 * stored as the view's tag.
 */
package fenviria.vipmanager2.adapter.newadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import fenviria.vipmanager.R;
import fenviria.vipmanager2.bean.dianpu.EmployeeBean;
import fenviria.vipmanager2.utils.Utils;

/**
 * 营业员选择: one employee per row (name, code, phone, position, shop).
 */
public class SingleSellerAdapter extends MyBaseAdapter {
    /**
     * Read by getCount, getView and getBeans; addData and clean change it without asking the list
     * to redraw, so the screen must be refreshed after them.
     */
    private List<EmployeeBean> beans = new ArrayList<EmployeeBean>();

    public SingleSellerAdapter(Context context) {
        super(context);
    }

    @Override
    public int getCount() {
        return beans.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row slot looks its views up once; a recycled one gets its holder back from the
        // tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adp_item_single_seller, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        EmployeeBean bean = beans.get(position);
        // Name and code share one line, e.g. NAME A and CODE 7 give A(7).
        holder.tv_name.setText(Utils.getContent(bean.getNAME()) + "(" + Utils.getContent(bean.getCODE()) + ")");
        holder.tv_phone.setText(Utils.getContent(bean.getMOBILENO()));
        holder.tv_position.setText(Utils.getContent(bean.getPOSITION()));
        holder.tv_shop.setText(Utils.getContent(bean.getSHOPNAME()));
        return convertView;
    }

    @Override
    public <T> void addData(List<T> data) {
        // A null list is skipped and the present rows stay.
        if (data != null) {
            // Unchecked cast: the caller passes EmployeeBean rows only.
            beans.addAll((Collection<? extends EmployeeBean>) data);
        }
    }

    @Override
    public void clean() {
        // Clears in place, so a list taken from getBeans earlier stays the live one.
        beans.clear();
    }

    /**
     * The live list, in row order; callers index it with the tapped position.
     */
    public List<EmployeeBean> getBeans() {
        return beans;
    }

    class ViewHolder {
        public TextView tv_name;
        public TextView tv_phone;
        public TextView tv_position;
        public TextView tv_shop;

        public ViewHolder(View view) {
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_phone = (TextView) view.findViewById(R.id.tv_phone);
            tv_position = (TextView) view.findViewById(R.id.tv_position);
            tv_shop = (TextView) view.findViewById(R.id.tv_shop);
        }
    }
}
