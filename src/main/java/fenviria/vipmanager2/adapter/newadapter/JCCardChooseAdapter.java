/*
 * Lists a member's count-card items for picking. addData appends pages of ObjCount, clean empties
 * them, and getView shows each item's goods name and the count left with its unit. The adapter
 * keeps no selection state and offers no getter for its rows.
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
import fenviria.vipmanager2.bean.dianpu.ObjCount;
import fenviria.vipmanager2.utils.Utils;

/**
 * 计次卡选择: the member's count-card items with the count left.
 */
public class JCCardChooseAdapter extends MyBaseAdapter {
    /**
     * Private row store with no getter; position n shows element n.
     */
    private List<ObjCount> beans = new ArrayList<ObjCount>();

    public JCCardChooseAdapter(Context context) {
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adp_item_jc_card, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ObjCount bean = beans.get(position);
        holder.tv_name.setText(Utils.getContent(bean.getGOODSNAME()));
        // The count is concatenated as is, without the Utils formatting used for the unit, so it
        // shows in its own string form; e.g. a count of 5 reads 剩余：5 followed by the unit text.
        holder.tv_count.setText("剩余：" + bean.getCALCCOUNT() + Utils.getContent(bean.getUNITNAME()));
        return convertView;
    }

    @Override
    public <T> void addData(List<T> data) {
        if (data != null) {
            // Unchecked cast: the caller passes ObjCount rows only.
            beans.addAll((Collection<? extends ObjCount>) data);
        }
    }

    @Override
    public void clean() {
        beans.clear();
    }

    class ViewHolder {
        public TextView tv_name;
        public TextView tv_count;

        public ViewHolder(View view) {
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_count = (TextView) view.findViewById(R.id.tv_count);
        }
    }
}
