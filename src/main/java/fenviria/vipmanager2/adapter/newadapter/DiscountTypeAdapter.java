/*
 * Presents DiscountTypeBean levels from adp_item_discount_type, each with a name and a rate,
 * reusing recycled rows and their tagged holders. getView marks the default level by adding a
 * suffix to the name rather than by showing a separate view. getBeans hands tap handlers the same
 * list that drives the rows.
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
import fenviria.vipmanager2.bean.dianpu.DiscountTypeBean;
import fenviria.vipmanager2.utils.Utils;

/**
 * 折扣类型: one member level per row with its rate; the default one is marked.
 */
public class DiscountTypeAdapter extends MyBaseAdapter {
    private List<DiscountTypeBean> beans = new ArrayList<DiscountTypeBean>();

    public DiscountTypeAdapter(Context context) {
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adp_item_discount_type, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        DiscountTypeBean bean = beans.get(position);
        // Only the exact string "1" marks the default; null or any other ISDEF shows the plain
        // name. Example: NAME "Gold" with ISDEF "1" shows Gold（默认）, while ISDEF "0" shows Gold.
        holder.tv_name.setText("1".equals(bean.getISDEF()) ? Utils.getContent(bean.getNAME()) + "（默认）" : Utils.getContent(bean.getNAME()));
        // RATE is shown as the bean's text after the 折扣率 label; it is not scaled or formatted
        // here.
        holder.tv_rate.setText("折扣率：" + Utils.getContent(bean.getRATE()));
        return convertView;
    }

    @Override
    public <T> void addData(List<T> data) {
        // Appends to the rows already held, and a null list is ignored.
        if (data != null) {
            // Unchecked cast: the caller passes DiscountTypeBean rows only.
            beans.addAll((Collection<? extends DiscountTypeBean>) data);
        }
    }

    @Override
    public void clean() {
        beans.clear();
    }

    /**
     * The live list, in row order; callers index it with the tapped position.
     */
    public List<DiscountTypeBean> getBeans() {
        return beans;
    }

    class ViewHolder {
        public TextView tv_name;
        public TextView tv_rate;

        public ViewHolder(View view) {
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_rate = (TextView) view.findViewById(R.id.tv_rate);
        }
    }
}
