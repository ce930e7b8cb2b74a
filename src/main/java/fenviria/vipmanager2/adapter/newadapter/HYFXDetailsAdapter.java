/*
 * Lists the goods lines from a member's sales bills. addData appends pages of HYFXDetailsBean,
 * clean empties the list, and getView binds each line's goods, unit price by quantity, amount
 * paid, bill number and date. Nothing is computed here; every value shown comes straight from the
 * bean.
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
import fenviria.vipmanager2.bean.baobiao.HYFXDetailsBean;
import fenviria.vipmanager2.utils.Utils;

/**
 * 会员消费明细: the goods lines of one member's sales bills.
 */
public class HYFXDetailsAdapter extends MyBaseAdapter {
    /**
     * Row store in display order. The list view is not told of changes, so the caller calls
     * notifyDataSetChanged after addData or clean.
     */
    private List<HYFXDetailsBean> beans = new ArrayList<HYFXDetailsBean>();

    public HYFXDetailsAdapter(Context context) {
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adp_item_hyfx_details, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        HYFXDetailsBean bean = beans.get(position);
        holder.tv_name.setText(Utils.getContent(bean.getGOODSNAME()));
        // The amount comes from PAYMONEY as sent, not from price times quantity, so the two lines
        // of a row can differ.
        holder.tv_money.setText(Utils.getRMBUinit() + Utils.getContentZ(bean.getPAYMONEY()));
        holder.tv_code.setText(Utils.getContent(bean.getGOODSCODE()));
        // This only joins the two values as text around ×; no product is worked out here.
        holder.tv_price.setText(Utils.getContent(bean.getDETAILPRICE()) + " × " + Utils.getContent(bean.getDETAILQTY()));
        holder.tv_billno.setText("单号：" + Utils.getContent(bean.getBILLNO()));
        holder.tv_date.setText(Utils.getContent(bean.getDATESTR()));
        return convertView;
    }

    @Override
    public <T> void addData(List<T> data) {
        if (data != null) {
            // Unchecked cast: the caller passes HYFXDetailsBean rows only.
            beans.addAll((Collection<? extends HYFXDetailsBean>) data);
        }
    }

    @Override
    public void clean() {
        // Called before a reload, so that a new first page does not append to the old rows.
        beans.clear();
    }

    class ViewHolder {
        public TextView tv_name;
        public TextView tv_money;
        public TextView tv_code;
        public TextView tv_price;
        public TextView tv_billno;
        public TextView tv_date;

        public ViewHolder(View view) {
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_money = (TextView) view.findViewById(R.id.tv_money);
            tv_code = (TextView) view.findViewById(R.id.tv_code);
            tv_price = (TextView) view.findViewById(R.id.tv_price);
            tv_billno = (TextView) view.findViewById(R.id.tv_billno);
            tv_date = (TextView) view.findViewById(R.id.tv_date);
        }
    }
}
