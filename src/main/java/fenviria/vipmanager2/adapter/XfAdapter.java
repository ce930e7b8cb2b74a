/*
 * Binds a caller's list of Total to rows of adp_item_xf. Each row view keeps its ViewHolder as its
 * tag, so a recycled row skips findViewById. The name and date go through Utils.getContent before
 * they are set.
 */
package fenviria.vipmanager2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import fenviria.vipmanager.R;
import fenviria.vipmanager2.bean.baobiao.Total;
import fenviria.vipmanager2.utils.Utils;

/**
 * 销售详情 rows of the shop detail screen: one Total per row, its name and its date.
 */
public class XfAdapter extends BaseAdapter {
    private Context mContext;
    private List<Total> datas;

    /**
     * The list is kept as given, not copied, so the caller changes it and then calls
     * notifyDataSetChanged.
     */
    public XfAdapter(Context context, List<Total> datas) {
        this.mContext = context;
        this.datas = datas;
    }

    @Override
    public int getCount() {
        // A null list shows no rows instead of throwing.
        return datas == null ? 0 : datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adp_item_xf, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // A recycled row already carries its holder, so each row view looks up its children
            // only once.
            holder = (ViewHolder) convertView.getTag();
        }
        Total total = datas.get(position);
        holder.tv_name.setText(Utils.getContent(total.getName()));
        holder.tv_date.setText(Utils.getContent(total.getData()));
        return convertView;
    }

    class ViewHolder {
        public TextView tv_name;
        public TextView tv_date;

        public ViewHolder(View view) {
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_date = (TextView) view.findViewById(R.id.tv_date);
        }
    }
}
