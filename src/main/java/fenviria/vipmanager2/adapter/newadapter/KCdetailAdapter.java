/*
 * Lists stock movement records: goods name with price, bill type with quantity, operator and date.
 * Rows are appended by addData and cleared by clean. getBeans returns the live list that getCount
 * and getView read.
 */
package fenviria.vipmanager2.adapter.newadapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import fenviria.vipmanager.R;
import fenviria.vipmanager2.bean.dianpu.KCdetailBean;
import fenviria.vipmanager2.utils.Utils;

public class KCdetailAdapter extends MyBaseAdapter{
    private List<KCdetailBean> beans = new ArrayList<KCdetailBean>();

    public KCdetailAdapter(Context context) {
        super(context);
    }

    @Override
    public int getCount() {
        return getBeans().size();
    }

	/**
	 * The lint warning is suppressed because rows are inflated with a null parent.
	 */
	@SuppressLint("InflateParams")
	@Override
    public View getView(int position, View contentView, ViewGroup parent) {
        ViewHolder holder ;
        if (contentView == null) {
            contentView = LayoutInflater.from(mContext).inflate(R.layout.new_item_kcdetail, null);
            holder = new ViewHolder(contentView);
            contentView.setTag(holder);
        } else {
            holder = (ViewHolder) contentView.getTag();
        }
        KCdetailBean bean = getBeans().get(position);
        // The fields are concatenated before Utils.getContent, so it always receives a non-null
        // string. For example, goods "Tea" priced 12 gives "Tea(12元)".
        holder.tvName.setText(Utils.getContent(bean.getGOODSNAME() + "(" + bean.getPRICE() + "元)"));
        // Example: bill type name "In" with quantity 5 shows "In:5".
        holder.tvType.setText(Utils.getContent(bean.getBILLTYPENAME() + ":" + bean.getQTY()));
        holder.tvEmplay.setText(Utils.getContent("操作员：" + bean.getWRITER()));
        holder.tvDate.setText(Utils.getContent("日期：" + bean.getDATESTR()));
        return contentView;
    }

    @Override
    public <T> void addData(List<T> data) {
        if(getBeans() != null&&data != null){
            // The cast is unchecked; elements must be KCdetailBean.
            getBeans().addAll((Collection<? extends KCdetailBean>) data);
        }
    }

    @Override
    public void clean() {
        if(getBeans() != null){
        	getBeans().clear();
        }
    }

	public List<KCdetailBean> getBeans() {
		return beans;
	}
	
	

    class ViewHolder {
        public TextView tvName;
        public TextView tvType;
        public TextView tvEmplay;
        public TextView tvDate;
        public ViewHolder (View view){
            tvName = (TextView) view.findViewById(R.id.tvName);
            tvType = (TextView) view.findViewById(R.id.tvType);
            tvEmplay = (TextView) view.findViewById(R.id.tvEmplay);
            tvDate = (TextView) view.findViewById(R.id.tvDate);
        }
    }

}
