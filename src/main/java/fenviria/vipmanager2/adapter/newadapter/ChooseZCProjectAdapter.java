/*
 * Shows ZCProjectBean expense items as rows from adp_item_zc_project, each with a name and a
 * remark. addData appends to the single list that getCount, getView and getBeans all read. A
 * tapped position therefore matches an index into getBeans, as long as nothing changes the list
 * between drawing and tapping.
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
import fenviria.vipmanager2.bean.dianpu.ZCProjectBean;
import fenviria.vipmanager2.utils.Utils;

/**
 * 支出项目选择: one expense item per row, name and remark.
 */
public class ChooseZCProjectAdapter extends MyBaseAdapter {
    private List<ZCProjectBean> beans = new ArrayList<ZCProjectBean>();

    public ChooseZCProjectAdapter(Context context) {
        super(context);
    }

    @Override
    public int getCount() {
        return beans.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates only when no recycled row is given; the holder stored in the tag is then reused
        // for later positions.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adp_item_zc_project, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ZCProjectBean bean = beans.get(position);
        holder.tv_name.setText(Utils.getContent(bean.getNAME()));
        holder.tv_remark.setText(Utils.getContent(bean.getREMARK()));
        return convertView;
    }

    @Override
    public <T> void addData(List<T> data) {
        // Appends, and a null list adds nothing. A list of another element type gets past this
        // cast and fails only when getView reads the element as a ZCProjectBean.
        if (data != null) {
            // Unchecked cast: the caller passes ZCProjectBean rows only.
            beans.addAll((Collection<? extends ZCProjectBean>) data);
        }
    }

    @Override
    public void clean() {
        // Only empties the list; nothing here tells the list view to redraw.
        beans.clear();
    }

    /**
     * The live list, in row order; callers index it with the tapped position.
     */
    public List<ZCProjectBean> getBeans() {
        return beans;
    }

    class ViewHolder {
        public TextView tv_name;
        public TextView tv_remark;

        public ViewHolder(View view) {
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_remark = (TextView) view.findViewById(R.id.tv_remark);
        }
    }
}
