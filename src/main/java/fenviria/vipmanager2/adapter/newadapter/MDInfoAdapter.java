/*
 * Lists shops, each with its name, expiry date and phone number. The expiry arrives as
 * milliseconds since the epoch and is printed through one shared yyyy-MM-dd formatter. getBeans
 * returns the live list that addData and clean modify.
 */
package fenviria.vipmanager2.adapter.newadapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import fenviria.vipmanager.R;
import fenviria.vipmanager2.bean.dianpu.MDInfoBean;
import fenviria.vipmanager2.utils.Utils;

public class MDInfoAdapter extends MyBaseAdapter{
	/**
	 * One formatter is reused for every row. It uses the device's default time zone and locale.
	 */
	@SuppressLint("SimpleDateFormat")
	SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
    private List<MDInfoBean> beans = new ArrayList<MDInfoBean>();

    public MDInfoAdapter(Context context) {
        super(context);
    }

    public int getCount() {
        return beans == null ? 0 : beans.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.activity_item_md, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MDInfoBean bean = beans.get(position);
        holder.tv_name.setText(Utils.getContent(bean.getSHOPNAME()));
        long invaliddate = bean.getINVALIDDATE();
        // The long is boxed and passed to DateFormat.format(Object), which treats a Number as
        // milliseconds since the epoch. The day shown therefore depends on the default time zone.
        holder.tv_end_date.setText(format.format(invaliddate));
        holder.tv_phone_no.setText(Utils.getContent(bean.getPHONENO()));

        return convertView;
    }

    @Override
    public <T> void addData(List<T> data) {
        if(beans != null&&data != null){
            // The cast is unchecked; elements must be MDInfoBean.
            beans.addAll((Collection<? extends MDInfoBean>) data);
        }
    }

    @Override
    public void clean() {
        if(beans != null){
            beans.clear();
        }
    }

	public List<MDInfoBean> getBeans() {
		return beans;
	}
	
    class ViewHolder {
        public TextView tv_name;
        public TextView tv_end_date;
        public TextView tv_phone_no;
        public ImageView img_icon;
        public ViewHolder (View view){
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_end_date = (TextView) view.findViewById(R.id.tv_end_date);
            tv_phone_no = (TextView) view.findViewById(R.id.tv_phone_no);
        }
    }
}
