/*
 * Shows XSDetailsBean rows from adp_item_cz_details: the goods name, the amount with the Utils
 * currency prefix, the bill number and the quantity. getView reuses the row and the holder that a
 * recycled convertView brings. addData appends to, and clean empties, the single list that
 * getCount reads.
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
import fenviria.vipmanager2.bean.baobiao.XSDetailsBean;
import fenviria.vipmanager2.utils.Utils;

/**
 * 员工充值/开卡明细: the recharge bills of one employee (item, quantity, amount).
 */
public class CzDetailsAdapter extends MyBaseAdapter {
    private List<XSDetailsBean> beans = new ArrayList<XSDetailsBean>();

    public CzDetailsAdapter(Context context) {
        super(context);
    }

    @Override
    public int getCount() {
        return beans.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a fresh row is inflated and given a holder; on reuse the holder is read back from
        // the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adp_item_cz_details, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        XSDetailsBean bean = beans.get(position);
        holder.tv_name.setText(Utils.getContent(bean.getGOODSNAME()));
        // PAYMONEY goes through getContentZ while the text fields go through getContent, so the
        // amount and the labels use different Utils helpers.
        holder.tv_money.setText(Utils.getRMBUinit() + Utils.getContentZ(bean.getPAYMONEY()));
        holder.tv_billno.setText("单号：" + Utils.getContent(bean.getBILLNO()));
        // QTY is shown as the bean's text, not as a number, so no formatting or rounding happens
        // here.
        holder.tv_qty.setText("数量：" + Utils.getContent(bean.getQTY()));
        return convertView;
    }

    @Override
    public <T> void addData(List<T> data) {
        // Appends, and a null list changes nothing. Duplicate beans are kept as separate rows.
        if (data != null) {
            // Unchecked cast: the caller passes XSDetailsBean rows only.
            beans.addAll((Collection<? extends XSDetailsBean>) data);
        }
    }

    @Override
    public void clean() {
        // Clears the rows; the view changes only once the list is redrawn.
        beans.clear();
    }

    class ViewHolder {
        public TextView tv_name;
        public TextView tv_money;
        public TextView tv_billno;
        public TextView tv_qty;

        public ViewHolder(View view) {
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_money = (TextView) view.findViewById(R.id.tv_money);
            tv_billno = (TextView) view.findViewById(R.id.tv_billno);
            tv_qty = (TextView) view.findViewById(R.id.tv_qty);
        }
    }
}
