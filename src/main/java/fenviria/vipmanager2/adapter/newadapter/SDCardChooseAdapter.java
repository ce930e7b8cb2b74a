/*
 * Lists a member's time-card items for picking. addData appends pages of ObjTime, clean empties
 * them, and getView shows each item's goods name, the times used so far and its valid period. Only
 * the used count is shown; no remaining count or expiry check is worked out here.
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
import fenviria.vipmanager2.bean.dianpu.ObjTime;
import fenviria.vipmanager2.utils.Utils;

/**
 * 时段卡选择: the member's time-card items with their period and the times used.
 */
public class SDCardChooseAdapter extends MyBaseAdapter {
    /**
     * Row store in display order. Changes reach the screen only after the caller calls
     * notifyDataSetChanged.
     */
    private List<ObjTime> beans = new ArrayList<ObjTime>();

    public SDCardChooseAdapter(Context context) {
        super(context);
    }

    @Override
    public int getCount() {
        return beans.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adp_item_sd_card, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ObjTime bean = beans.get(position);
        holder.tv_name.setText(Utils.getContent(bean.getGOODSNAME()));
        // The used count goes through Utils.getContentZ, like the other numeric fields in these
        // adapters, and is labelled in 次.
        holder.tv_count.setText("已用：" + Utils.getContentZ(bean.getPAYCALCCOUNT()) + "次");
        // The period reads as begin 至 end, taken from BEGINDATE and INVALIDDATE as sent; no date
        // is parsed or compared.
        holder.tv_date.setText(Utils.getContent(bean.getBEGINDATE()) + " 至 " + Utils.getContent(bean.getINVALIDDATE()));
        return convertView;
    }

    @Override
    public <T> void addData(List<T> data) {
        if (data != null) {
            // Unchecked cast: the caller passes ObjTime rows only.
            beans.addAll((Collection<? extends ObjTime>) data);
        }
    }

    @Override
    public void clean() {
        beans.clear();
    }

    class ViewHolder {
        public TextView tv_name;
        public TextView tv_count;
        public TextView tv_date;

        public ViewHolder(View view) {
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_count = (TextView) view.findViewById(R.id.tv_count);
            tv_date = (TextView) view.findViewById(R.id.tv_date);
        }
    }
}
