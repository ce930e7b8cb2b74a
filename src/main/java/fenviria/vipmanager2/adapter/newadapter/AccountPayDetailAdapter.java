/*
 * Keeps its own list of AccountPayDetailBean and binds each entry to adp_item_account_pay_detail:
 * type, date, bill number, pay type, income, outgo, operator and remark. Row views are reused
 * through a ViewHolder tag. addData appends rows and clean empties the list; neither notifies the
 * list view, so the caller calls notifyDataSetChanged after them.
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
import fenviria.vipmanager2.bean.dianpu.AccountPayDetailBean;
import fenviria.vipmanager2.utils.Utils;

/**
 * 账户流水: one ledger entry per row, income (CMONEY) and outgo (DMONEY) side by side.
 */
public class AccountPayDetailAdapter extends MyBaseAdapter {
    private List<AccountPayDetailBean> beans = new ArrayList<AccountPayDetailBean>();

    public AccountPayDetailAdapter(Context context) {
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adp_item_account_pay_detail, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every field is set on each bind, so a recycled row keeps no text from the entry it
        // showed before.
        AccountPayDetailBean bean = beans.get(position);
        holder.tv_type.setText(Utils.getContent(bean.getBILLTYPENAME()));
        holder.tv_date.setText(Utils.getContent(bean.getDATESTR()));
        holder.tv_billno.setText("单号：" + Utils.getContent(bean.getBILLNO()));
        holder.tv_paytype.setText(Utils.getContent(bean.getPAYTYPENAME()));
        // The income and outgo lines are both set on every row whatever the bill type, and both
        // amounts go through getContentZ.
        holder.tv_cmoney.setText("收入：" + Utils.getContentZ(bean.getCMONEY()));
        holder.tv_dmoney.setText("支出：" + Utils.getContentZ(bean.getDMONEY()));
        holder.tv_user.setText("操作员：" + Utils.getContent(bean.getUSERNAME()));
        holder.tv_remark.setText(Utils.getContent(bean.getREMARK()));
        return convertView;
    }

    @Override
    public <T> void addData(List<T> data) {
        // A null list is ignored and leaves the rows as they were.
        if (data != null) {
            // Unchecked cast: the caller passes AccountPayDetailBean rows only.
            beans.addAll((Collection<? extends AccountPayDetailBean>) data);
        }
    }

    @Override
    public void clean() {
        // The list is emptied in place, so getCount returns 0 until new rows are added.
        beans.clear();
    }

    class ViewHolder {
        public TextView tv_type;
        public TextView tv_date;
        public TextView tv_billno;
        public TextView tv_paytype;
        public TextView tv_cmoney;
        public TextView tv_dmoney;
        public TextView tv_user;
        public TextView tv_remark;

        public ViewHolder(View view) {
            tv_type = (TextView) view.findViewById(R.id.tv_type);
            tv_date = (TextView) view.findViewById(R.id.tv_date);
            tv_billno = (TextView) view.findViewById(R.id.tv_billno);
            tv_paytype = (TextView) view.findViewById(R.id.tv_paytype);
            tv_cmoney = (TextView) view.findViewById(R.id.tv_cmoney);
            tv_dmoney = (TextView) view.findViewById(R.id.tv_dmoney);
            tv_user = (TextView) view.findViewById(R.id.tv_user);
            tv_remark = (TextView) view.findViewById(R.id.tv_remark);
        }
    }
}
