/*
 * Lists a shop's sales bills. addData appends pages of SaleDetailsBean, clean empties them, and
 * getView binds each bill's buyer, amounts, types, bill number, date, shop and operator. The only
 * branch is the buyer line, which depends on whether the bill names a member.
 */
package fenviria.vipmanager2.adapter.newadapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import fenviria.vipmanager.R;
import fenviria.vipmanager2.bean.baobiao.SaleDetailsBean;
import fenviria.vipmanager2.utils.Utils;

/**
 * 销售明细: the sales bills of the shop, one per row. A bill without a member shows 散客.
 */
public class SaleDetailsAdapter extends MyBaseAdapter {
    /**
     * Row store read by getCount and getView; position n is element n, and nothing here notifies
     * the list view of changes.
     */
    private List<SaleDetailsBean> beans = new ArrayList<SaleDetailsBean>();

    public SaleDetailsAdapter(Context context) {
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adp_item_sale_details, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SaleDetailsBean bean = beans.get(position);
        // TextUtils.isEmpty counts both null and "" as empty, so either one shows 散客. Otherwise
        // the raw name is followed by the code in brackets, e.g. VIPNAME A and code text 001 give
        // A(001). The concatenation binds inside the else branch only.
        holder.tv_name.setText(TextUtils.isEmpty(bean.getVIPNAME()) ? "散客" : bean.getVIPNAME() + "(" + Utils.getContent(bean.getVIPCODE()) + ")");
        holder.tv_money.setText(Utils.getRMBUinit() + Utils.getContentZ(bean.getPAYMONEY()));
        holder.tv_type.setText(Utils.getContent(bean.getBILLTYPENAME()));
        holder.tv_paytype.setText(Utils.getContent(bean.getPAYTYPENAME()));
        holder.tv_billno.setText("单号：" + Utils.getContent(bean.getBILLNO()));
        holder.tv_date.setText(Utils.getContent(bean.getDATESTR()));
        holder.tv_shop.setText(Utils.getContent(bean.getSHOPNAME()));
        // The operator is labelled, while type, pay type, date and shop are shown bare.
        holder.tv_user.setText("操作员：" + Utils.getContent(bean.getUSERNAME()));
        return convertView;
    }

    @Override
    public <T> void addData(List<T> data) {
        // A null page adds nothing. A wrong element type slips past the erased cast and fails with
        // ClassCastException only when getView reads that row.
        if (data != null) {
            // Unchecked cast: the caller passes SaleDetailsBean rows only.
            beans.addAll((Collection<? extends SaleDetailsBean>) data);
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
        public TextView tv_paytype;
        public TextView tv_billno;
        public TextView tv_date;
        public TextView tv_shop;
        public TextView tv_user;

        public ViewHolder(View view) {
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_money = (TextView) view.findViewById(R.id.tv_money);
            tv_type = (TextView) view.findViewById(R.id.tv_type);
            tv_paytype = (TextView) view.findViewById(R.id.tv_paytype);
            tv_billno = (TextView) view.findViewById(R.id.tv_billno);
            tv_date = (TextView) view.findViewById(R.id.tv_date);
            tv_shop = (TextView) view.findViewById(R.id.tv_shop);
            tv_user = (TextView) view.findViewById(R.id.tv_user);
        }
    }
}
