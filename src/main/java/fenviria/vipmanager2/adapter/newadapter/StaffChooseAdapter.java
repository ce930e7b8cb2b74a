package fenviria.vipmanager2.adapter.newadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import fenviria.vipmanager.R;
import fenviria.vipmanager2.bean.dianpu.StaffBean;
import fenviria.vipmanager2.utils.Utils;

/**
 * 操作员选择 rows with a check box; several staff can be checked. The checked staff are kept by ID
 * apart from the rows, so a new search (clean + addData) does not lose them.
 */
public class StaffChooseAdapter extends MyBaseAdapter {
    private List<StaffBean> beans = new ArrayList<StaffBean>();
    private Map<String, StaffBean> checked = new LinkedHashMap<String, StaffBean>();

    public StaffChooseAdapter(Context context) {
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
        final StaffBean bean = beans.get(position);
        holder.tv_name.setText(Utils.getContent(bean.getNAME()));
        holder.tv_info.setVisibility(View.GONE);
        holder.tv_right.setVisibility(View.GONE);
        holder.check.setChecked(checked.containsKey(bean.getID()));
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checked.containsKey(bean.getID())) {
                    checked.remove(bean.getID());
                } else {
                    checked.put(bean.getID(), bean);
                }
                holder.check.setChecked(checked.containsKey(bean.getID()));
            }
        });
        return convertView;
    }

    @Override
    public <T> void addData(List<T> data) {
        if (data != null) {
            // Unchecked cast: the caller passes StaffBean rows only.
            beans.addAll((Collection<? extends StaffBean>) data);
        }
    }

    @Override
    public void clean() {
        beans.clear();
    }

    /**
     * Checks the given staff (matched by ID), e.g. the ones chosen before the screen opened.
     */
    public void setCheckedItem(List<StaffBean> items) {
        if (items == null) {
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            StaffBean bean = items.get(i);
            checked.put(bean.getID(), bean);
        }
    }

    /**
     * The checked staff in the order they were checked, as an ArrayList for the Intent.
     */
    public ArrayList<StaffBean> getReturnBeans() {
        return new ArrayList<StaffBean>(checked.values());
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
