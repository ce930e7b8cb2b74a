/*
 * Keeps its own list of BookProjectBean and binds each entry to adp_item_book_project: name,
 * price, period, service quantity, booking limit and remark. Row views are reused through a
 * ViewHolder tag. addData appends rows and clean empties the list; neither notifies the list view.
 * getBeans lets a tap handler look up the entry behind a row.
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
import fenviria.vipmanager2.bean.dianpu.BookProjectBean;
import fenviria.vipmanager2.utils.Utils;

/**
 * 预约项目: one published booking project per row (goods, price, period, quantities).
 */
public class BookProjectAdapter extends MyBaseAdapter {
    private List<BookProjectBean> beans = new ArrayList<BookProjectBean>();

    public BookProjectAdapter(Context context) {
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adp_item_book_project, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        BookProjectBean bean = beans.get(position);
        holder.tv_name.setText(Utils.getContent(bean.getGOODSNAME()));
        // The price is shown after the currency unit from getRMBUinit and goes through
        // getContentZ; the other fields use getContent.
        holder.tv_price.setText(Utils.getRMBUinit() + Utils.getContentZ(bean.getPRICE()));
        holder.tv_date.setText(Utils.getContent(bean.getDATESTR()));
        holder.tv_qty.setText("服务数量：" + Utils.getContent(bean.getSERVICEQTY()));
        // The limit is shown as given; this adapter does not compare it with the service quantity.
        holder.tv_limit.setText("限约：" + Utils.getContent(bean.getLIMITQTY()));
        holder.tv_remark.setText(Utils.getContent(bean.getREMARK()));
        return convertView;
    }

    @Override
    public <T> void addData(List<T> data) {
        // A null list is ignored and leaves the rows as they were.
        if (data != null) {
            // Unchecked cast: the caller passes BookProjectBean rows only.
            beans.addAll((Collection<? extends BookProjectBean>) data);
        }
    }

    @Override
    public void clean() {
        // This empties the same list that getBeans returns, so a caller holding it sees it empty
        // too.
        beans.clear();
    }

    /**
     * The live list, in row order; callers index it with the tapped position.
     */
    public List<BookProjectBean> getBeans() {
        return beans;
    }

    class ViewHolder {
        public TextView tv_name;
        public TextView tv_price;
        public TextView tv_date;
        public TextView tv_qty;
        public TextView tv_limit;
        public TextView tv_remark;

        public ViewHolder(View view) {
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_price = (TextView) view.findViewById(R.id.tv_price);
            tv_date = (TextView) view.findViewById(R.id.tv_date);
            tv_qty = (TextView) view.findViewById(R.id.tv_qty);
            tv_limit = (TextView) view.findViewById(R.id.tv_limit);
            tv_remark = (TextView) view.findViewById(R.id.tv_remark);
        }
    }
}
