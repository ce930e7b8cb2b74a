/*
 * Lists GiftGetCountBean exchange lines with adp_item_gift_get_count, each row holding a
 * ViewHolder of six text views in its tag. getView builds the member as name(code), the points
 * with a 积分 suffix, goods × quantity, the shop, the labelled bill number and the date, all from
 * the bean at the position. addData appends beans, clean removes them, and getCount follows that
 * list.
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
import fenviria.vipmanager2.bean.baobiao.GiftGetCountBean;
import fenviria.vipmanager2.utils.Utils;

/**
 * 积分兑换统计: one exchanged line per row (member, gift × quantity, points used).
 * The list given to the constructor is not kept; rows arrive through addData.
 */
public class GiftGetCountAdapter extends MyBaseAdapter {
    private List<GiftGetCountBean> beans = new ArrayList<GiftGetCountBean>();

    public GiftGetCountAdapter(Context context, List<GiftGetCountBean> datas) {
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
            // The row is inflated and its holder created only when nothing is recycled; otherwise
            // the holder is taken back from the tag.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adp_item_gift_get_count, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        GiftGetCountBean bean = beans.get(position);
        holder.tv_name.setText(Utils.getContent(bean.getVIPNAME()) + "(" + Utils.getContent(bean.getVIPCODE()) + ")");
        // The number comes first and the unit follows it, so a PAYINTEGRAL of 200 shows as 200积分.
        holder.tv_integral.setText(Utils.getContentZ(bean.getPAYINTEGRAL()) + "积分");
        // Quantity is joined as text after ×, not multiplied into the points. Example: goods "Cup"
        // with QTY "3" shows Cup × 3.
        holder.tv_goods.setText(Utils.getContent(bean.getGOODSNAME()) + " × " + Utils.getContent(bean.getQTY()));
        holder.tv_shop.setText(Utils.getContent(bean.getSHOPNAME()));
        holder.tv_billno.setText("单号：" + Utils.getContent(bean.getBILLNO()));
        holder.tv_date.setText(Utils.getContent(bean.getDATESTR()));
        return convertView;
    }

    @Override
    public <T> void addData(List<T> data) {
        // Appends, and a null list adds nothing. Rows of another type fail when getView reads
        // them, not here.
        if (data != null) {
            // Unchecked cast: the caller passes GiftGetCountBean rows only.
            beans.addAll((Collection<? extends GiftGetCountBean>) data);
        }
    }

    @Override
    public void clean() {
        // Empties the list; the view shows the change on its next redraw.
        beans.clear();
    }

    class ViewHolder {
        public TextView tv_name;
        public TextView tv_integral;
        public TextView tv_goods;
        public TextView tv_shop;
        public TextView tv_billno;
        public TextView tv_date;

        public ViewHolder(View view) {
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_integral = (TextView) view.findViewById(R.id.tv_integral);
            tv_goods = (TextView) view.findViewById(R.id.tv_goods);
            tv_shop = (TextView) view.findViewById(R.id.tv_shop);
            tv_billno = (TextView) view.findViewById(R.id.tv_billno);
            tv_date = (TextView) view.findViewById(R.id.tv_date);
        }
    }
}
