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
 * Member rows (photo, name, card no, sex, phone, tag, balance, points, shop), one per member. The
 * list given to the constructor is not kept; rows arrive through addData.
 */
public class HYListBeanAdapter2 extends MyBaseAdapter {
    private List<HYListbean> beans = new ArrayList<HYListbean>();

    public HYListBeanAdapter2(Context context, List<HYListbean> datas) {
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adp_item_hy_list, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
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
        ImageLoader.getInstance().displayImage(Utils.getContent(bean.getIMAGEURL()), holder.iv_icon, Utils.getOptions());
        return convertView;
    }

    @Override
    public <T> void addData(List<T> data) {
        if (data != null) {
            // Unchecked cast: the caller passes HYListbean rows only.
            beans.addAll((Collection<? extends HYListbean>) data);
        }
    }

    @Override
    public void clean() {
        beans.clear();
    }

    /**
     * The live list, in row order; callers index it with the tapped position.
     */
    public List<HYListbean> getBeans() {
        return beans;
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
