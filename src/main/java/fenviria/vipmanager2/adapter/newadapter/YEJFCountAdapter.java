/*
 * Turns a list of YEJFCountBean into member summary rows: name, mobile number, flag, balance,
 * points, totals of top-ups and spending, shop, and an avatar image. On each call getView reads a
 * currency symbol from the string resources and prefixes it to the balance and spending fields. It
 * then hands the image URL to the shared Universal Image Loader instance, which loads the image
 * into the row's ImageView using the display options from Utils. The list grows through addData
 * and is emptied by clean, and getCount and getView both read it.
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
import fenviria.vipmanager2.bean.baobiao.YEJFCountBean;
import fenviria.vipmanager2.utils.Utils;

public class YEJFCountAdapter extends MyBaseAdapter {

    private List<YEJFCountBean> beans = new ArrayList<YEJFCountBean>();
    
    public YEJFCountAdapter(Context _mContext) {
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.new_item_total1, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
        	holder = (ViewHolder)convertView.getTag();
        }
        YEJFCountBean bean = beans.get(position);

        // Read from R.string.rmb on every bind, so it follows whichever resource set the device's
        // configuration selects.
        String rmb = mContext.getResources().getString(R.string.rmb);
        
        holder.tv_name.setText(Utils.getContent(bean.getNAME()));
        // The mobile number appears twice: in parentheses beside the name here, and plain in tv33
        // below.
        holder.tv_num.setText("("+Utils.getContent(bean.getMOBILENO())+")");
        holder.tv_flag.setText(Utils.getContent(bean.getVIPFLAG()));
        
        holder.tv12.setText("余额:"+rmb+Utils.getContent(bean.getMONEY()));
        holder.tv13.setText("积分:"+Utils.getContent(bean.getINTEGRAL()));
        
        // Unlike the balance and spending lines, the top-up total gets no currency prefix.
        holder.tv21.setText("累计充值:"+Utils.getContent(bean.getADDMONEY()));
        holder.tv23.setText("累计消费: "+rmb+Utils.getContent(bean.getPAYMONEY()));
        holder.tv31.setText("所属门店:"+Utils.getContent(bean.getSHOPNAME()));
        holder.tv33.setText((Utils.getContent(bean.getMOBILENO())));
        // getInstance returns the process-wide loader, which must have been initialised with a
        // configuration before the first bind. displayImage loads asynchronously and keys the
        // request to the ImageView, so rebinding a recycled row redirects that view to the new
        // URL.
        ImageLoader imageLoader = ImageLoader.getInstance();
        imageLoader.displayImage(Utils.getContent(bean.getIMAGEURL()), holder.icon, Utils.getOptions());
        
        return convertView;
    }
    
    @Override
	public <T> void addData(List<T> list) {
    	if((beans) != null && list != null){
    		// The cast is unchecked, so elements must be YEJFCountBean or getView fails when it
    		// reads them.
    		beans.addAll((Collection<? extends YEJFCountBean>) list);
    	}
	}

	@Override
	public void clean() {
		if((beans) != null){
			beans.clear();
		}
	}

    /**
     * Holds the nine text views and the icon, each looked up once per inflated row.
     */
    class ViewHolder{
		public TextView tv_name;
		public TextView tv_num;
		public TextView tv_flag;

		public TextView tv12;
		public TextView tv13;
		
		public TextView tv21;
		public TextView tv23;
		
		public TextView tv31;
		public TextView tv33;

		public ImageView icon;
		
    	public ViewHolder(View contentView){
    		tv_name = (TextView)contentView.findViewById(R.id.tv_name);
    		tv_num = (TextView)contentView.findViewById(R.id.tv_num);
    		tv_flag = (TextView)contentView.findViewById(R.id.tv_flag);
    		
    		tv12 = (TextView)contentView.findViewById(R.id.tv12);
    		tv13 = (TextView)contentView.findViewById(R.id.tv13);
    		
    		tv21 = (TextView)contentView.findViewById(R.id.tv21);
    		tv23 = (TextView)contentView.findViewById(R.id.tv23);
    		
    		tv31 = (TextView)contentView.findViewById(R.id.tv31);
    		tv33 = (TextView)contentView.findViewById(R.id.tv33);

    		icon = (ImageView)contentView.findViewById(R.id.icon);
    		
    	}
    }
    
   
    
}
