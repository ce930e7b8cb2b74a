/*
 * Lists a member's point-moving bills. addData appends pages of HYjfmxBean, clean empties them,
 * and getView binds each bill's type, date, points, bill number, shop and remark. Points got and
 * points used appear on separate labelled lines as sent; no net change is worked out.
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
import fenviria.vipmanager2.bean.dianpu.HYjfmxBean;
import fenviria.vipmanager2.utils.Utils;

/**
 * 会员积分明细: the member's bills that moved points, points got and used side by side.
 * The list given to the constructor is not kept; rows arrive through addData.
 */
public class HYJFMXAdapter extends MyBaseAdapter {
    /**
     * Row store read by getCount and getView; position n is element n.
     */
    private List<HYjfmxBean> beans = new ArrayList<HYjfmxBean>();

    public HYJFMXAdapter(Context context, List<HYjfmxBean> datas) {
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adp_item_hy_jfmx, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // Reusing the tagged holder of a recycled row avoids the view lookups. Every text
            // field is set again below, so nothing from the row's earlier bill remains.
            holder = (ViewHolder) convertView.getTag();
        }
        HYjfmxBean bean = beans.get(position);
        holder.tv_type.setText(Utils.getContent(bean.getBILLTYPENAME()));
        holder.tv_date.setText(Utils.getContent(bean.getDATESTR()));
        // Both point lines are set on every row, so a bill that only used points still shows its
        // 获得积分 line with whatever GETINTEGRAL holds.
        holder.tv_get_integral.setText("获得积分：" + Utils.getContentZ(bean.getGETINTEGRAL()));
        holder.tv_pay_integral.setText("使用积分：" + Utils.getContentZ(bean.getPAYINTEGRAL()));
        holder.tv_billno.setText("单号：" + Utils.getContent(bean.getBILLNO()));
        holder.tv_shop.setText(Utils.getContent(bean.getSHOPNAME()));
        holder.tv_remark.setText(Utils.getContent(bean.getREMARK()));
        return convertView;
    }

    @Override
    public <T> void addData(List<T> data) {
        // A null page is skipped. Nothing here calls notifyDataSetChanged, so the caller must do
        // so after adding.
        if (data != null) {
            // Unchecked cast: the caller passes HYjfmxBean rows only.
            beans.addAll((Collection<? extends HYjfmxBean>) data);
        }
    }

    @Override
    public void clean() {
        // Empties the rows before a reload, so the next addData starts a fresh list rather than
        // appending to the old one.
        beans.clear();
    }

    class ViewHolder {
        public TextView tv_type;
        public TextView tv_date;
        public TextView tv_get_integral;
        public TextView tv_pay_integral;
        public TextView tv_billno;
        public TextView tv_shop;
        public TextView tv_remark;

        public ViewHolder(View view) {
            tv_type = (TextView) view.findViewById(R.id.tv_type);
            tv_date = (TextView) view.findViewById(R.id.tv_date);
            tv_get_integral = (TextView) view.findViewById(R.id.tv_get_integral);
            tv_pay_integral = (TextView) view.findViewById(R.id.tv_pay_integral);
            tv_billno = (TextView) view.findViewById(R.id.tv_billno);
            tv_shop = (TextView) view.findViewById(R.id.tv_shop);
            tv_remark = (TextView) view.findViewById(R.id.tv_remark);
        }
    }
}
