/*
 * Lists VipFlagBean rows for picking a member tag, each row showing only the tag text. addData
 * appends, clean empties, and row n is beans.get(n), so a tapped position indexes getBeans()
 * directly. The one TextView per row is cached in a ViewHolder kept as the view's tag.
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
import fenviria.vipmanager2.bean.baobiao.VipFlagBean;
import fenviria.vipmanager2.utils.Utils;

/**
 * 会员标识选择: one member tag per row.
 */
public class VipFlagAdapter extends MyBaseAdapter {
    /**
     * Read by getCount, getView and getBeans; changing it through addData or clean does not redraw
     * the list by itself.
     */
    private List<VipFlagBean> beans = new ArrayList<VipFlagBean>();

    public VipFlagAdapter(Context context) {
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adp_item_vip_flag, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        VipFlagBean bean = beans.get(position);
        holder.tv_name.setText(Utils.getContent(bean.getVIPFLAG()));
        return convertView;
    }

    @Override
    public <T> void addData(List<T> data) {
        // A null list is skipped and the present rows stay.
        if (data != null) {
            // Unchecked cast: the caller passes VipFlagBean rows only.
            beans.addAll((Collection<? extends VipFlagBean>) data);
        }
    }

    @Override
    public void clean() {
        // Clears in place, so earlier getBeans results stay live.
        beans.clear();
    }

    /**
     * The live list, in row order; callers index it with the tapped position.
     */
    public List<VipFlagBean> getBeans() {
        return beans;
    }

    class ViewHolder {
        public TextView tv_name;

        public ViewHolder(View view) {
            tv_name = (TextView) view.findViewById(R.id.tv_name);
        }
    }
}
