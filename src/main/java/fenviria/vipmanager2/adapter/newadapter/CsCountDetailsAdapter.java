/*
 * Renders the lines of a CSCountDetailsBean bill through adp_item_cs_count_details, with one
 * holder per inflated row that is reused when the row is recycled. Every value shown is taken as
 * text from the bean and nothing is computed here. Price, quantity, discount and the paid amount
 * appear exactly as the bean holds them.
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
import fenviria.vipmanager2.bean.baobiao.CSCountDetailsBean;
import fenviria.vipmanager2.utils.Utils;

/**
 * 消费明细: the lines of one consumption bill (goods, price × quantity, discount, amount paid).
 */
public class CsCountDetailsAdapter extends MyBaseAdapter {
    private List<CSCountDetailsBean> beans = new ArrayList<CSCountDetailsBean>();

    public CsCountDetailsAdapter(Context context) {
        super(context);
    }

    @Override
    public int getCount() {
        return beans.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // When there is no recycled row, one is inflated, given a holder, and the holder is kept
        // in the tag for the next reuse.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adp_item_cs_count_details, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CSCountDetailsBean bean = beans.get(position);
        holder.tv_name.setText(Utils.getContent(bean.getGOODSNAME()));
        // MONEYSTR is set without the currency prefix that the bill lists add, so any unit must
        // already be part of the string.
        holder.tv_money.setText(Utils.getContent(bean.getMONEYSTR()));
        // Price and quantity are only joined as text and their product is not calculated. For
        // example, a price of 12.5 and a quantity of 2 appear as 单价：12.5 × 2, not as a total of
        // 25.
        holder.tv_price.setText("单价：" + Utils.getContent(bean.getPRICE()) + " × " + Utils.getContent(bean.getQTY()));
        holder.tv_discount.setText("折扣：" + Utils.getContent(bean.getDISCOUNT()));
        holder.tv_payprice.setText("实付：" + Utils.getContent(bean.getPAYPRICE()));
        return convertView;
    }

    @Override
    public <T> void addData(List<T> data) {
        // Appends, and null is ignored. Elements of another type fail only when getView reads
        // them.
        if (data != null) {
            // Unchecked cast: the caller passes CSCountDetailsBean rows only.
            beans.addAll((Collection<? extends CSCountDetailsBean>) data);
        }
    }

    @Override
    public void clean() {
        // Empties the list without notifying the view.
        beans.clear();
    }

    class ViewHolder {
        public TextView tv_name;
        public TextView tv_money;
        public TextView tv_price;
        public TextView tv_discount;
        public TextView tv_payprice;

        public ViewHolder(View view) {
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_money = (TextView) view.findViewById(R.id.tv_money);
            tv_price = (TextView) view.findViewById(R.id.tv_price);
            tv_discount = (TextView) view.findViewById(R.id.tv_discount);
            tv_payprice = (TextView) view.findViewById(R.id.tv_payprice);
        }
    }
}
