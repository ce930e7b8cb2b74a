/*
 * Displays CZDetailsBean recharge bills through adp_item_cz_details1, with a ViewHolder of nine
 * text views kept in each row's tag. getView maps each bean field to one view. It adds fixed
 * labels to the gift amount and the bill number, and the Utils currency prefix to the recharged
 * amount. The single list is filled by addData, emptied by clean and sized by getCount.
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
import fenviria.vipmanager2.bean.baobiao.CZDetailsBean;
import fenviria.vipmanager2.utils.Utils;

/**
 * 充值明细: the recharge bills of the shop, one per row.
 */
public class CzDetailsAdapter1 extends MyBaseAdapter {
    private List<CZDetailsBean> beans = new ArrayList<CZDetailsBean>();

    public CzDetailsAdapter1(Context context) {
        super(context);
    }

    @Override
    public int getCount() {
        return beans.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated only when there is none to recycle, and the new holder rides in its
        // tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adp_item_cz_details1, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CZDetailsBean bean = beans.get(position);
        // Unlike the consumption list, there is no walk-in branch here. Name and code are always
        // joined as name(code), so a bill with no member still shows the parentheses.
        holder.tv_name.setText(Utils.getContent(bean.getVIPNAME()) + "(" + Utils.getContent(bean.getVIPCODE()) + ")");
        // ADDMONEY, the recharged amount, gets the currency prefix. GIFTMONEY below gets only the
        // 赠送 label and no prefix.
        holder.tv_money.setText(Utils.getRMBUinit() + Utils.getContentZ(bean.getADDMONEY()));
        holder.tv_type.setText(Utils.getContent(bean.getBILLTYPENAME()));
        holder.tv_gift.setText("赠送：" + Utils.getContentZ(bean.getGIFTMONEY()));
        holder.tv_billno.setText("单号：" + Utils.getContent(bean.getBILLNO()));
        holder.tv_paytype.setText(Utils.getContent(bean.getPAYTYPENAME()));
        holder.tv_shop.setText(Utils.getContent(bean.getSHOPNAME()));
        holder.tv_date.setText(Utils.getContent(bean.getBILLDATE()));
        // Every field is set on each call, so a recycled row cannot keep any text from the bill it
        // showed before.
        holder.tv_remark.setText(Utils.getContent(bean.getREMARK()));
        return convertView;
    }

    @Override
    public <T> void addData(List<T> data) {
        // Appends after the existing rows; a null list adds nothing.
        if (data != null) {
            // Unchecked cast: the caller passes CZDetailsBean rows only.
            beans.addAll((Collection<? extends CZDetailsBean>) data);
        }
    }

    @Override
    public void clean() {
        beans.clear();
    }

    class ViewHolder {
        public TextView tv_name;
        public TextView tv_money;
        public TextView tv_type;
        public TextView tv_gift;
        public TextView tv_billno;
        public TextView tv_paytype;
        public TextView tv_shop;
        public TextView tv_date;
        public TextView tv_remark;

        public ViewHolder(View view) {
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_money = (TextView) view.findViewById(R.id.tv_money);
            tv_type = (TextView) view.findViewById(R.id.tv_type);
            tv_gift = (TextView) view.findViewById(R.id.tv_gift);
            tv_billno = (TextView) view.findViewById(R.id.tv_billno);
            tv_paytype = (TextView) view.findViewById(R.id.tv_paytype);
            tv_shop = (TextView) view.findViewById(R.id.tv_shop);
            tv_date = (TextView) view.findViewById(R.id.tv_date);
            tv_remark = (TextView) view.findViewById(R.id.tv_remark);
        }
    }
}
