/*
 * Renders SRBean records as rows of new_activity_sr: payment name, amount, remark, operator and a
 * formatted date. getView converts two string fields before display. The amount goes through
 * Float.parseFloat and Utils.m2, and the bill date goes through Long.parseLong and DateUtil. Both
 * fields must therefore hold numeric text, or binding that row throws. The list is filled by
 * addData and emptied by clean.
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
import fenviria.vipmanager2.bean.dianpu.SRBean;
import fenviria.vipmanager2.utils.DateUtil;
import fenviria.vipmanager2.utils.Utils;

public class YXDetailsAdapter extends MyBaseAdapter{

	/**
	 * Package-private, so classes in this package can change the list directly without going
	 * through addData.
	 */
	List<SRBean> beans = new ArrayList<SRBean>();
	
	public YXDetailsAdapter(Context _mContext) {
		super(_mContext);
	}

	@Override
	public int getCount() {
		return beans.size();
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View contentView, ViewGroup parent) {
		ViewHolder holder;
        if (contentView == null) {
        	contentView = LayoutInflater.from(mContext).inflate(R.layout.new_activity_sr, null);
        	holder = new ViewHolder(contentView);
        	contentView.setTag(holder);
        } else {
        	holder = (ViewHolder)contentView.getTag();
        }
        
        SRBean bean = beans.get(position);
        
        holder.tvName.setText(Utils.getContent(bean.getPAYNAME()));
        
        String rmb = Utils.getRMBUinit();
        // The value from getContentZ must parse as a float, or Float.parseFloat throws
        // NumberFormatException. The parsed number goes through m2, and the unit from getRMBUinit
        // is put in front of it.
        holder.tv_money.setText(rmb+Utils.m2(Float.parseFloat(Utils.getContentZ(bean.getPAYMONEY()))));
        holder.tv_details.setText(Utils.getContent(bean.getREMARK()));
        holder.tv_oprator.setText(Utils.getContent(bean.getUSERNAME()));
        // BILLDATE must be numeric text; Long.parseLong throws NumberFormatException on null or
        // non-digit input. The resulting long is passed to DateUtil for display.
        holder.tv_time.setText(DateUtil.getLongFromString(Long.parseLong(bean.getBILLDATE())));
        
        
        
		return contentView;
	}

	@Override
	public <T> void addData(List<T> list) {
		if((beans) != null && list != null){
			// The cast is unchecked, so elements must be SRBean or getView fails when it reads
			// them.
			beans.addAll((Collection<? extends SRBean>) list);
		}
	}

	@Override
	public void clean() {
		if((beans) != null){
			beans.clear();
		}
	}

    class ViewHolder{
    	public TextView tvName;
		public TextView tv_money;
		public TextView tv_details;
		
		public TextView tv_oprator;
		public TextView tv_time;
    	public ViewHolder(View contentView){
    		tvName = (TextView)contentView.findViewById(R.id.tv_name);
    		tv_money = (TextView)contentView.findViewById(R.id.tv_money);
    		tv_details = (TextView)contentView.findViewById(R.id.tv_details);
    		tv_oprator = (TextView)contentView.findViewById(R.id.tv_oprator);
    		tv_time = (TextView)contentView.findViewById(R.id.tv_time);
    	}
    }
}
