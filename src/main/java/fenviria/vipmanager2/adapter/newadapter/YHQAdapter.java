/*
 * Binds each YHQBean to one card of the activity_youhui layout: four lines with a labelled field
 * on the left and right of each, plus a status in the centre. Each text is a fixed label followed
 * by the bean value passed through getContent, and the amount also ends in the "元" unit. addData
 * appends beans and clean removes them all. getCount and getView read that same list, and recycled
 * cards reuse holders cached as view tags.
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
import fenviria.vipmanager2.bean.dianpu.YHQBean;
import fenviria.vipmanager2.utils.Utils;

public class YHQAdapter extends MyBaseAdapter {

    private List<YHQBean> beans = new ArrayList<YHQBean>();
    
    public YHQAdapter(Context _mContext) {
		super(_mContext);
	}

	@Override
    public int getCount() {
        return beans.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.activity_youhui, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
        	holder = (ViewHolder)convertView.getTag();
        }
        YHQBean bean = beans.get(position);

        // Example: a money value of 50 renders as "代金券：50元".
        holder.tv_line1_left.setText("代金券："+Utils.getContent(bean.getMoney())+"元");
        holder.tv_line1_right.setText("发放时间："+Utils.getContent(bean.getBeginDate()));
        holder.tv_line2_left.setText("领取会员："+Utils.getContent(bean.getVipName()));
        holder.tv_line2_right.setText("领取时间："+Utils.getContent(bean.getReceiveTime()));
        holder.tv_line3_left.setText("使用会员："+Utils.getContent(bean.getUseVipName()));
        holder.tv_line3_right.setText("使用时间："+Utils.getContent(bean.getUseTime()));
        holder.tv_line4_left.setText("操作员："+Utils.getContent(bean.getUsername()));
        holder.tv_line4_right.setText("有效日期："+Utils.getContent(bean.getEndDate()));
        // The status name is shown alone, without a label.
        holder.tv_center.setText(Utils.getContent(bean.getStatusName()));
        return convertView;
    }
    
    @Override
	public <T> void addData(List<T> list) {
    	if((beans) != null && list != null){
    		// The cast is unchecked, so elements must be YHQBean or getView fails when it reads
    		// them.
    		beans.addAll((Collection<? extends YHQBean>) list);
    	}
	}

	@Override
	public void clean() {
		if((beans) != null){
			beans.clear();
		}
	}

    /**
     * Keeps the nine text views, looked up once per inflated card and grouped by line and side as
     * in the layout ids.
     */
    class ViewHolder{
		public TextView tv_line1_left;
		public TextView tv_line1_right;
		
		public TextView tv_line2_left;
		public TextView tv_line2_right;
		
		public TextView tv_line3_left;
		public TextView tv_line3_right;
		
		public TextView tv_line4_left;
		public TextView tv_line4_right;
		
		public TextView tv_center;
		
    	public ViewHolder(View contentView){
    		tv_line1_left = (TextView)contentView.findViewById(R.id.tv_line1_left);
    		tv_line1_right = (TextView)contentView.findViewById(R.id.tv_line1_right);
    		
    		tv_line2_left = (TextView)contentView.findViewById(R.id.tv_line2_left);
    		tv_line2_right = (TextView)contentView.findViewById(R.id.tv_line2_right);
    		
    		tv_line3_left = (TextView)contentView.findViewById(R.id.tv_line3_left);
    		tv_line3_right = (TextView)contentView.findViewById(R.id.tv_line3_right);

    		tv_line4_left = (TextView)contentView.findViewById(R.id.tv_line4_left);
    		tv_line4_right = (TextView)contentView.findViewById(R.id.tv_line4_right);
    		
    		tv_center = (TextView)contentView.findViewById(R.id.tv_center);
    		
    	}
    }
    
   
    
}
