/*
 * Binds members to rows, and mode decides whether a 散客 row comes first. getCount and getView both
 * read mode, so setMode followed by notifyDataSetChanged switches the whole list; addData and
 * clean touch only the member list. Photos load asynchronously through the Universal Image Loader
 * singleton, so a recycled row's image view may still have a load pending when it is bound again.
 */
package fenviria.vipmanager2.adapter.newadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import fenviria.vipmanager.R;
import fenviria.vipmanager2.bean.dianpu.HYListbean;
import fenviria.vipmanager2.utils.Utils;

/**
 * Member rows (photo, name, card no, sex, phone, tag, balance, points, shop). In mode 2 the list
 * starts with one extra row, 散客, for going on without a member: getCount is then one more than
 * the members, and row n (n &gt; 0) shows getBeans().get(n - 1).
 */
public class HYListBeanAdapter extends MyBaseAdapter {
    private List<HYListbean> beans = new ArrayList<HYListbean>();
    /**
     * 0 by default, which shows members only. It is read on every getCount and getView call.
     */
    private int mode;

    public HYListBeanAdapter(Context context) {
        super(context);
    }

    @Override
    public int getCount() {
        // Example: mode 2 with 3 members gives 4 rows, and mode 0 with 3 members gives 3. Mode 2
        // with no members still gives the single 散客 row.
        return mode == 2 ? beans.size() + 1 : beans.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adp_item_hy_list, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (mode == 2) {
            if (position == 0) {
                // The recycled view may have shown a member. Cancelling its pending photo load and
                // clearing the drawable keeps that photo off the 散客 row, and each text is reset
                // for the same reason.
                ImageLoader.getInstance().cancelDisplayTask(holder.iv_icon);
                holder.iv_icon.setImageDrawable(null);
                holder.tv_name.setText(R.string.adp_walk_in);
                holder.tv_code.setText("");
                holder.tv_sex.setText("");
                holder.tv_phone.setText(R.string.adp_walk_in_hint);
                holder.tv_flag.setText("");
                holder.tv_money.setText("");
                holder.tv_integral.setText("");
                holder.tv_shop.setText("");
                return convertView;
            }
            // Shifts past the 散客 row; e.g. position 3 in mode 2 reads beans.get(2). getItemId
            // still returns the unshifted position, so callers subtract 1 too.
            position = position - 1;
        }
        HYListbean bean = beans.get(position);
        holder.tv_name.setText(Utils.getContent(bean.getNAME()));
        holder.tv_code.setText("(" + Utils.getContent(bean.getCODE()) + ")");
        holder.tv_sex.setText(Utils.getSex(bean.getSEX()));
        holder.tv_phone.setText(Utils.getContent(bean.getMOBILENO()));
        holder.tv_flag.setText(Utils.getContent(bean.getVIPFLAG()));
        holder.tv_money.setText("余额：" + Utils.getRMBUinit() + Utils.getContentZ(bean.getMONEY()));
        holder.tv_integral.setText("积分：" + Utils.getContentZ(bean.getINTEGRAL()));
        holder.tv_shop.setText(Utils.getContent(bean.getSHOPNAME()));
        // The photo is set only for member rows, after the texts; the 散客 branch returned earlier
        // with the image cleared.
        ImageLoader.getInstance().displayImage(Utils.getContent(bean.getIMAGEURL()), holder.iv_icon, Utils.getOptions());
        return convertView;
    }

    @Override
    public <T> void addData(List<T> data) {
        // A null page is skipped. In mode 2, each added member sits one row below its list index.
        if (data != null) {
            // Unchecked cast: the caller passes HYListbean rows only.
            beans.addAll((Collection<? extends HYListbean>) data);
        }
    }

    @Override
    public void clean() {
        // Leaves mode as it is, so a cleared list in mode 2 still shows the 散客 row.
        beans.clear();
    }

    /**
     * The members only, without the 散客 row of mode 2.
     */
    public List<HYListbean> getBeans() {
        return beans;
    }

    /**
     * 2 adds the leading 散客 row; any other value shows the members only.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    class ViewHolder {
        public ImageView iv_icon;
        public TextView tv_name;
        public TextView tv_code;
        public TextView tv_sex;
        public TextView tv_phone;
        public TextView tv_flag;
        public TextView tv_money;
        public TextView tv_integral;
        public TextView tv_shop;

        public ViewHolder(View view) {
            iv_icon = (ImageView) view.findViewById(R.id.iv_icon);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_code = (TextView) view.findViewById(R.id.tv_code);
            tv_sex = (TextView) view.findViewById(R.id.tv_sex);
            tv_phone = (TextView) view.findViewById(R.id.tv_phone);
            tv_flag = (TextView) view.findViewById(R.id.tv_flag);
            tv_money = (TextView) view.findViewById(R.id.tv_money);
            tv_integral = (TextView) view.findViewById(R.id.tv_integral);
            tv_shop = (TextView) view.findViewById(R.id.tv_shop);
        }
    }
}
