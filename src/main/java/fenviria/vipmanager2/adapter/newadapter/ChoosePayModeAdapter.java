/*
 * Turns ChoosePayModeBean rows into list rows inflated from adp_item_pay_mode, reusing a recycled
 * convertView and the ViewHolder stored in its tag. addData appends to the one list that getCount
 * and getView read, and clean empties it. setPayMode sets the flag getView checks on every draw to
 * decide the 默认 mark, so the mode should be set before the rows are shown.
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
import fenviria.vipmanager2.bean.dianpu.ChoosePayModeBean;
import fenviria.vipmanager2.utils.Utils;

/**
 * 支付方式 rows: account name and remark. With pay mode 1 the default account (ISDEF "1") is
 * marked 默认; with any other mode no mark is shown.
 */
public class ChoosePayModeAdapter extends MyBaseAdapter {
    private List<ChoosePayModeBean> beans = new ArrayList<ChoosePayModeBean>();
    /**
     * Starts at 0, so no row is marked until setPayMode(1) is called, even a row whose ISDEF is
     * "1".
     */
    private int payMode;

    public ChoosePayModeAdapter(Context context) {
        super(context);
    }

    @Override
    public int getCount() {
        return beans.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is no row to recycle, so one is inflated and tagged with
        // a holder; later reuses skip the findViewById lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adp_item_pay_mode, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ChoosePayModeBean bean = beans.get(position);
        holder.tv_name.setText(Utils.getContent(bean.getNAME()));
        holder.tv_remark.setText(Utils.getContent(bean.getREMARK()));
        // Both branches set the visibility because a recycled row may still carry the mark from
        // the bean it drew before. Example: with mode 1, ISDEF "1" shows 默认; with mode 1 and ISDEF
        // null, or with mode 2 and ISDEF "1", the mark is hidden.
        if (payMode == 1 && "1".equals(bean.getISDEF())) {
            holder.tv_def.setVisibility(View.VISIBLE);
        } else {
            holder.tv_def.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public <T> void addData(List<T> data) {
        if (data != null) {
            // Unchecked cast: the caller passes ChoosePayModeBean rows only.
            beans.addAll((Collection<? extends ChoosePayModeBean>) data);
        }
    }

    @Override
    public void clean() {
        beans.clear();
    }

    /**
     * Rows already on screen keep their old mark until the list redraws them.
     */
    public void setPayMode(int payMode) {
        this.payMode = payMode;
    }

    class ViewHolder {
        public TextView tv_name;
        public TextView tv_def;
        public TextView tv_remark;

        public ViewHolder(View view) {
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_def = (TextView) view.findViewById(R.id.tv_def);
            tv_remark = (TextView) view.findViewById(R.id.tv_remark);
        }
    }
}
