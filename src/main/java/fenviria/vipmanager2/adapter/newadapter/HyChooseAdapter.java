/*
 * Shows members as a single-choice list in which each row has a name and a check image. Tapping a
 * row marks its member as chosen and clears every other member. The choice lives in each bean's
 * checked flag rather than in the views, so it survives row recycling. getReturnBeans later reads
 * those flags to hand back the chosen member.
 */
package fenviria.vipmanager2.adapter.newadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import fenviria.vipmanager.R;
import fenviria.vipmanager2.bean.wode.HyBean;
import fenviria.vipmanager2.utils.Utils;

public class HyChooseAdapter extends MyBaseAdapter {
    private List<HyBean> beans = new ArrayList<HyBean>();

    public HyChooseAdapter(Context context) {
        super(context);
    }

    public int getCount() {
        return beans.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.activity_hy_choose, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        HyBean hyBean = beans.get(position);
        holder.tv_name.setText(Utils.getContent(hyBean.getNAME()));
        // The bean rides on the check image's tag, so the click handler finds the bean bound to
        // this row at click time, even after the row view has been recycled.
        holder.check.setTag(hyBean);
        // Each bind installs a new listener that replaces the previous one. The comparison inside
        // is by reference, so a distinct bean with equal fields is still cleared.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageView view = (ImageView) v.findViewById(R.id.check);
                HyBean bean = (HyBean) view.getTag();
                bean.setChecked(true);
                for (int i = 0; i < beans.size(); i++) {
                    if (beans.get(i) != bean) {
                        beans.get(i).setChecked(false);
                    }
                }
                // Redraws the visible rows so every check image matches the updated flags.
                notifyDataSetChanged();
            }
        });

        // The image must be set in both branches, or a recycled row would keep the previous
        // member's check mark.
        if (hyBean.isChecked()) {
            holder.check.setImageResource(R.drawable.right);
        } else {
            holder.check.setImageResource(R.drawable.blank);
        }
        return convertView;
    }

    @Override
    public <T> void addData(List<T> data) {
        if (beans != null && data != null) {
            beans.addAll((Collection<? extends HyBean>) data);
        }
    }

    @Override
    public void clean() {
        if (beans != null) {
            beans.clear();
        }
    }

    /**
     * Scans in list order and returns the first checked bean. Returns null when the list is empty
     * or no row has been tapped.
     */
    public HyBean getReturnBeans(){
        HyBean  bean = null ;
        for (int i = 0 ;i<beans.size();i++){
            if (beans.get(i).isChecked()){
                bean = beans.get(i);
                return bean;
            }
        }
        return bean;
    }


    class ViewHolder {
        public TextView tv_name;
        public ImageView check;

        public ViewHolder(View view) {
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            check = (ImageView) view.findViewById(R.id.check);
        }
    }
}
