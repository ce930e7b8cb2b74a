/*
 * Lists a member's recharge bills. addData appends a page of HYczmxBean, clean empties the list
 * before a reload, and getView turns each stored bill into one row of labelled text. The adapter
 * keeps no selection or edit state; every value shown comes from the bean as sent.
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
import fenviria.vipmanager2.bean.dianpu.HYczmxBean;
import fenviria.vipmanager2.utils.Utils;

/**
 * 会员充值明细: the member's recharge bills, one per row.
 * The list given to the constructor is not kept; rows arrive through addData.
 */
public class HYCZMXAdapter extends MyBaseAdapter {
    /**
     * The only row store: getCount is its size, and position n of the list view is element n.
     */
    private List<HYczmxBean> beans = new ArrayList<HYczmxBean>();

    /**
     * datas is ignored, so a caller that passes rows here still has to hand them to addData before
     * any row shows.
     */
    public HYCZMXAdapter(Context context, List<HYczmxBean> datas) {
        super(context);
    }

    @Override
    public int getCount() {
        return beans.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated with a null parent, which drops the layout's root layout
        // parameters; later binds reuse this view and its tagged holder.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adp_item_hy_czmx, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        HYczmxBean bean = beans.get(position);
        holder.tv_type.setText(Utils.getContent(bean.getBILLTYPENAME()));
        // Money gets the currency prefix from Utils.getRMBUinit, while the gift amount on the next
        // line is labelled 赠送 instead.
        holder.tv_money.setText(Utils.getRMBUinit() + Utils.getContentZ(bean.getADDMONEY()));
        holder.tv_goods.setText(Utils.getContent(bean.getGOODSNAME()));
        holder.tv_gift.setText("赠送：" + Utils.getContentZ(bean.getGIFTMONEY()));
        holder.tv_billno.setText("单号：" + Utils.getContent(bean.getBILLNO()));
        holder.tv_paytype.setText(Utils.getContent(bean.getPAYTYPENAME()));
        holder.tv_shop.setText(Utils.getContent(bean.getSHOPNAME()));
        holder.tv_date.setText(Utils.getContent(bean.getDATESTR()));
        holder.tv_remark.setText(Utils.getContent(bean.getREMARK()));
        return convertView;
    }

    @Override
    public <T> void addData(List<T> data) {
        // A null page adds nothing. A list of another element type is not caught here, because the
        // cast is erased; it fails with ClassCastException only when getView reads that row.
        if (data != null) {
            // Unchecked cast: the caller passes HYczmxBean rows only.
            beans.addAll((Collection<? extends HYczmxBean>) data);
        }
    }

    @Override
    public void clean() {
        beans.clear();
    }

    class ViewHolder {
        public TextView tv_type;
        public TextView tv_money;
        public TextView tv_goods;
        public TextView tv_gift;
        public TextView tv_billno;
        public TextView tv_paytype;
        public TextView tv_shop;
        public TextView tv_date;
        public TextView tv_remark;

        public ViewHolder(View view) {
            tv_type = (TextView) view.findViewById(R.id.tv_type);
            tv_money = (TextView) view.findViewById(R.id.tv_money);
            tv_goods = (TextView) view.findViewById(R.id.tv_goods);
            tv_gift = (TextView) view.findViewById(R.id.tv_gift);
            tv_billno = (TextView) view.findViewById(R.id.tv_billno);
            tv_paytype = (TextView) view.findViewById(R.id.tv_paytype);
            tv_shop = (TextView) view.findViewById(R.id.tv_shop);
            tv_date = (TextView) view.findViewById(R.id.tv_date);
            tv_remark = (TextView) view.findViewById(R.id.tv_remark);
        }
    }
}
