/*
 * Shows the recharge items as plain rows. addData appends a page of GoodsCZBean to the adapter's
 * own list, clean empties it, and getView binds row n to the nth bean. Rows hold no selection
 * state here; a caller reads the tapped bean back through getBeans with the same position.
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
import fenviria.vipmanager2.bean.dianpu.GoodsCZBean;
import fenviria.vipmanager2.utils.Utils;

/**
 * 充值项目选择: one goods or service per row, name, code and price.
 */
public class GoodsCZAdapter extends MyBaseAdapter {
    /**
     * Row data in display order. getCount and getView read it, and only addData and clean change
     * it. Neither of them notifies the list view, so the caller calls notifyDataSetChanged
     * afterwards.
     */
    private List<GoodsCZBean> beans = new ArrayList<GoodsCZBean>();

    public GoodsCZAdapter(Context context) {
        super(context);
    }

    @Override
    public int getCount() {
        return beans.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row already carries its holder in the tag, so the findViewById lookups run
        // once per inflated row, not on each bind.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adp_item_goods_cz, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        GoodsCZBean bean = beans.get(position);
        holder.tv_name.setText(Utils.getContent(bean.getNAME()));
        holder.tv_price.setText(Utils.getRMBUinit() + Utils.getContentZ(bean.getPRICE()));
        holder.tv_code.setText("编码：" + Utils.getContent(bean.getCODE()));
        return convertView;
    }

    @Override
    public <T> void addData(List<T> data) {
        if (data != null) {
            // Unchecked cast: the caller passes GoodsCZBean rows only.
            beans.addAll((Collection<? extends GoodsCZBean>) data);
        }
    }

    @Override
    public void clean() {
        beans.clear();
    }

    /**
     * The live list, in row order; callers index it with the tapped position.
     */
    public List<GoodsCZBean> getBeans() {
        return beans;
    }

    class ViewHolder {
        public TextView tv_name;
        public TextView tv_price;
        public TextView tv_code;

        public ViewHolder(View view) {
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_price = (TextView) view.findViewById(R.id.tv_price);
            tv_code = (TextView) view.findViewById(R.id.tv_code);
        }
    }
}
