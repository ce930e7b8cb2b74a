package fenviria.vipmanager2.adapter.newadapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import fenviria.vipmanager.R;
import fenviria.vipmanager2.bean.dianpu.GoodsBean;
import fenviria.vipmanager2.utils.Utils;

/**
 * 商品选择 rows with a check box. A tap on a row toggles the bean's check flag; getReturnBeans
 * hands the checked goods back to the checkout screens, which send only checked goods.
 */
public class GoodsAdapter extends MyBaseAdapter {
    private List<GoodsBean> beans = new ArrayList<GoodsBean>();

    public GoodsAdapter(Context context) {
        super(context);
    }

    @Override
    public int getCount() {
        return beans.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adp_item_check, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final GoodsBean bean = beans.get(position);
        holder.tv_name.setText(Utils.getContent(bean.getNAME()));
        holder.tv_info.setText(Utils.getContent(bean.getCODE()));
        holder.tv_right.setText(Utils.getRMBUinit() + Utils.getContentZ(bean.getPRICE()));
        holder.check.setChecked(bean.isCheck());
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bean.setCheck(!bean.isCheck());
                holder.check.setChecked(bean.isCheck());
            }
        });
        return convertView;
    }

    @Override
    public <T> void addData(List<T> data) {
        if (data != null) {
            // Unchecked cast: the caller passes GoodsBean rows only.
            beans.addAll((Collection<? extends GoodsBean>) data);
        }
    }

    @Override
    public void clean() {
        beans.clear();
    }

    public List<GoodsBean> getBeans() {
        return beans;
    }

    /**
     * Checks again the goods chosen earlier. A loaded row with the same CODE is replaced by the
     * chosen bean, so the price and quantity edited on the checkout screen stay with it.
     */
    public void setCheckedItem(ArrayList<GoodsBean> checked) {
        if (checked == null) {
            return;
        }
        for (int i = 0; i < beans.size(); i++) {
            for (int j = 0; j < checked.size(); j++) {
                GoodsBean chosen = checked.get(j);
                if (chosen.getCODE() != null && chosen.getCODE().equals(beans.get(i).getCODE())) {
                    chosen.setCheck(true);
                    beans.set(i, chosen);
                    break;
                }
            }
        }
    }

    /**
     * The checked goods, in row order, as an ArrayList so it can go into an Intent. The checkout
     * screens total tempPrice × sellerNum, so a goods without a price of its own yet gets PRICE.
     */
    public ArrayList<GoodsBean> getReturnBeans() {
        ArrayList<GoodsBean> returnBeans = new ArrayList<GoodsBean>();
        for (int i = 0; i < beans.size(); i++) {
            GoodsBean bean = beans.get(i);
            if (bean.isCheck()) {
                if (TextUtils.isEmpty(bean.getTempPrice())) {
                    bean.setTempPrice(Utils.getContentZ(bean.getPRICE()));
                }
                returnBeans.add(bean);
            }
        }
        return returnBeans;
    }

    class ViewHolder {
        public CheckBox check;
        public TextView tv_name;
        public TextView tv_info;
        public TextView tv_right;

        public ViewHolder(View view) {
            check = (CheckBox) view.findViewById(R.id.check);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_info = (TextView) view.findViewById(R.id.tv_info);
            tv_right = (TextView) view.findViewById(R.id.tv_right);
        }
    }
}
