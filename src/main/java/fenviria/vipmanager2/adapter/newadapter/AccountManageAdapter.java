/*
 * Keeps its own list of AccountManageBean and binds each entry to adp_item_account_manage, reusing
 * row views through a ViewHolder tag. addData appends rows and clean empties the list. Neither
 * calls notifyDataSetChanged, so the caller does that after them.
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
import fenviria.vipmanager2.bean.dianpu.AccountManageBean;
import fenviria.vipmanager2.utils.Utils;

/**
 * 账目管理: one pay account per row with its balance; the default account is marked.
 */
public class AccountManageAdapter extends MyBaseAdapter {
    private List<AccountManageBean> beans = new ArrayList<AccountManageBean>();

    public AccountManageAdapter(Context context) {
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adp_item_account_manage, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        AccountManageBean bean = beans.get(position);
        // Only an ISDEF of exactly "1" marks the default account; any other value, null included,
        // shows the plain name.
        holder.tv_name.setText("1".equals(bean.getISDEF()) ? Utils.getContent(bean.getNAME()) + "（默认）" : Utils.getContent(bean.getNAME()));
        // The balance is shown after the currency unit from getRMBUinit and goes through
        // getContentZ rather than getContent.
        holder.tv_money.setText("余额：" + Utils.getRMBUinit() + Utils.getContentZ(bean.getMONEY()));
        holder.tv_remark.setText(Utils.getContent(bean.getREMARK()));
        return convertView;
    }

    @Override
    public <T> void addData(List<T> data) {
        // A null list is ignored and leaves the rows as they were.
        if (data != null) {
            // Unchecked cast: the caller passes AccountManageBean rows only.
            beans.addAll((Collection<? extends AccountManageBean>) data);
        }
    }

    @Override
    public void clean() {
        beans.clear();
    }

    class ViewHolder {
        public TextView tv_name;
        public TextView tv_money;
        public TextView tv_remark;

        public ViewHolder(View view) {
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_money = (TextView) view.findViewById(R.id.tv_money);
            tv_remark = (TextView) view.findViewById(R.id.tv_remark);
        }
    }
}
