/*
 * Lists newly opened member cards, each with name and code, mobile number, payment count, creation
 * date and avatar. Rows enter through addData and are cleared by clean. getView reads each bean by
 * position from that same list. Recycled row views keep their ViewHolder in the tag.
 */
package fenviria.vipmanager2.adapter.newadapter;

import android.content.Context;
import android.text.TextUtils;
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
import fenviria.vipmanager2.bean.baobiao.KaiKDetailsBean;
import fenviria.vipmanager2.utils.DateUtil;
import fenviria.vipmanager2.utils.Utils;

public class KaiKDetailsAdapter extends MyBaseAdapter{
    private List<KaiKDetailsBean> beans = new ArrayList<KaiKDetailsBean>();
    private int type = 1;

    public KaiKDetailsAdapter(Context context) {
        super(context);
        type = type;
    }

    public int getCount() {
        return beans == null ? 0 : beans.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder ;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.new_item_kaik, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        KaiKDetailsBean bean = beans.get(position);
        holder.tvName.setText(Utils.getContent(bean.getNAME()));
        holder.tv_code.setText("(" + Utils.getContent(bean.getCODE()) + ")");
        // In this layout tv_xf_name carries the mobile number and tv_times the payment count.
        holder.tv_xf_name.setText(Utils.getContent(bean.getMOBILENO()));
        holder.tv_times.setText(Utils.getContent(bean.getPAYCOUNT()));

        // tv_shop shows the creation date. CREATEDATE must be a numeric string or Long.parseLong
        // throws. When it is empty, tv_shop is cleared.
        if (!TextUtils.isEmpty(bean.getCREATEDATE())){
            holder.tv_shop.setText(DateUtil.getLongFromString(Long.parseLong(bean.getCREATEDATE())));
        } else {
            holder.tv_shop.setText("");
        }
        // A new image request per bind replaces any icon left in the recycled ImageView.
        ImageLoader.getInstance().displayImage(Utils.getContent(bean.getIMAGEURL()),holder.icon, Utils.getOptions());
        return convertView;
    }

    @Override
    public <T> void addData(List<T> data) {
        if(beans != null&&data != null){
            // The cast is unchecked; elements must be KaiKDetailsBean or getView fails when it
            // reads them.
            beans.addAll((Collection<? extends KaiKDetailsBean>) data);
        }
    }

    @Override
    public void clean() {
        if(beans != null){
            beans.clear();
        }
    }

    class ViewHolder {
        public TextView tvName;
        public TextView tv_code;
        public TextView tvMark;
        public TextView tv_xf_name;
        public TextView tv_times;
        public TextView tv_shop;
        public TextView tv_phone;
        public ImageView icon;
        /**
         * Every id is looked up once per inflated row; getView fills only some of these views.
         */
        public ViewHolder (View view){
            tvName = (TextView) view.findViewById(R.id.tvName);
            tv_code = (TextView) view.findViewById(R.id.tv_code);
            tvMark = (TextView) view.findViewById(R.id.tvMark);
            tv_xf_name = (TextView) view.findViewById(R.id.tv_xf_name);
            tv_times = (TextView) view.findViewById(R.id.tv_times);
            tv_shop = (TextView) view.findViewById(R.id.tv_shop);
            tv_phone = (TextView) view.findViewById(R.id.tv_phone);
            icon = (ImageView) view.findViewById(R.id.iv_ico);
        }
    }
}
