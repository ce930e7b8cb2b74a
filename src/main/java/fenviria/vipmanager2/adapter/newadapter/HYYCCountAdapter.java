/*
 * Binds a list of member report rows. Each row shows name, code in parentheses, a flag, a goods
 * line, sex, shop, phone and an avatar that is loaded asynchronously. Rows come in through
 * addData, which appends to the held list, and clean empties that list. getCount and getView then
 * read the same list, so the hosting list view must be refreshed after either call. The type
 * passed to the constructor decides whether the goods line shows a count or a date string.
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
import fenviria.vipmanager2.bean.baobiao.HYYCCountBean;
import fenviria.vipmanager2.utils.Utils;

public class HYYCCountAdapter extends MyBaseAdapter{
    /**
     * Owned list behind every row. It starts empty, so getCount returns zero until addData runs.
     */
    private List<HYYCCountBean> beans = new ArrayList<HYYCCountBean>();
    /**
     * A value of 1 selects the count form of the goods line; any other value selects the date
     * form.
     */
    private int type = 1;

    public HYYCCountAdapter(Context context, int type) {
        super(context);
        this.type = type;
    }

    public int getCount() {
        return beans == null ? 0 : beans.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder ;
        // Views are inflated only when the list hands in no recycled row. A recycled row carries
        // its ViewHolder in its tag, so the findViewById lookups run once per row view, not once
        // per bind.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.new_item_hyfile_a, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        HYYCCountBean bean = beans.get(position);
        holder.tvName.setText(Utils.getContent(bean.getNAME()));
        holder.tv_code.setText("(" + Utils.getContent(bean.getCODE()) + ")");
        holder.tvMark.setText(Utils.getContent(bean.getVIPFLAG()));
        // Example for type 1: goods "Wash" with CALCCOUNT 3 shows "Wash:3次". For other types the
        // same goods shows "Wash:" followed by DATESTR.
        if (type == 1){
            holder.tv_xf_name.setText(bean.getGOODSNAME()+":" + Utils.getContent(bean.getCALCCOUNT()) + "次");
        }else {
            holder.tv_xf_name.setText(bean.getGOODSNAME()+":" + Utils.getContent(bean.getDATESTR()));
        }
        // SEX should hold an integer string; null or non-numeric text leaves the sex blank.
        try {
            holder.tv_sex.setText(Utils.getSex(Integer.parseInt(bean.getSEX())));
        } catch (NumberFormatException e) {
            holder.tv_sex.setText("");
        }

        holder.tv_shop.setText(Utils.getContent(bean.getSHOPNAME()));
        holder.tv_phone.setText(Utils.getContent(bean.getMOBILENO()));
        // The recycled ImageView gets a new request for this bean's URL, so an icon left over from
        // an earlier row is replaced.
        ImageLoader.getInstance().displayImage(Utils.getContent(bean.getIMAGEURL()),holder.icon, Utils.getOptions());
        return convertView;
    }

    @Override
    public <T> void addData(List<T> data) {
        // The cast is unchecked. A list holding some other bean type is accepted here and fails
        // with ClassCastException only when getView reads that element.
        if(beans != null&&data != null){
            beans.addAll((Collection<? extends HYYCCountBean>) data);
        }
    }

    @Override
    public void clean() {
        if(beans != null){
            beans.clear();
        }
    }

    class ViewHolder {
        public TextView tvName;//名字
        public TextView tv_code;//卡号
        public TextView tvMark;
        public TextView tv_xf_name;//消费
        public TextView tv_sex;//性别
        public TextView tv_shop;//店铺
        public TextView tv_phone;//手机号
        public ImageView icon;//头像
        public ViewHolder (View view){
            tvName = (TextView) view.findViewById(R.id.tvName);
            tv_code = (TextView) view.findViewById(R.id.tv_code);
            tvMark = (TextView) view.findViewById(R.id.tvMark);
            tv_xf_name = (TextView) view.findViewById(R.id.tv_xf_name);
            tv_sex = (TextView) view.findViewById(R.id.tv_sex);
            tv_shop = (TextView) view.findViewById(R.id.tv_shop);
            tv_phone = (TextView) view.findViewById(R.id.tv_phone);
            icon = (ImageView) view.findViewById(R.id.iv_ico);
        }
    }
}
