/*
 * Adapts a list of XSDetailsBean into rows of the item_xf_details1 layout, with five text fields
 * per row. addData appends a batch of beans and clean empties the list. getCount and getView read
 * that same list. Neither addData nor clean notifies the list widget, so after calling either the
 * caller has to trigger the refresh itself. Recycled rows reuse a ViewHolder stored as the view's
 * tag.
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
import fenviria.vipmanager2.bean.baobiao.XSDetailsBean;
import fenviria.vipmanager2.utils.Utils;

public class XSDetailsAdapter extends MyBaseAdapter {

    private List<XSDetailsBean> beans = new ArrayList<XSDetailsBean>();

    public XSDetailsAdapter(Context _mContext) {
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_xf_details1, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
        	holder = (ViewHolder)convertView.getTag();
        }
        XSDetailsBean bean = beans.get(position);
        
        Utils.getRMBUinit();
        holder.tv_name.setText(Utils.getContent(bean.getGOODSNAME()));
        holder.tv_price.setText(Utils.getContentZ(bean.getPAYMONEY()));
        // The bill number is wrapped in parentheses after passing through getContentZ, so a BILLNO
        // of 1001 shows as "(1001)".
        holder.tv_num.setText("("+Utils.getContentZ(bean.getBILLNO())+")");
        // The "*" is joined to PAYMONEY before getContent, and QTY follows, so a PAYMONEY of 12.5
        // with a QTY of 3 reads "12.5*3"; the row shows the two factors, not their product.
        holder.tv_cbprice.setText(Utils.getContent(bean.getPAYMONEY()+"*")+Utils.getContent(bean.getQTY()));
        holder.tv_zktype.setText(Utils.getContentZ(bean.getGPMONEY()));
        return convertView;
    }
    
    @Override
	public <T> void addData(List<T> list) {
    	if((beans) != null && list != null){
    		// The cast is unchecked, so elements must be XSDetailsBean or getView fails when it
    		// reads them.
    		beans.addAll((Collection<? extends XSDetailsBean>) list);
    	}
	}

	@Override
	public void clean() {
		if((beans) != null){
			beans.clear();
		}
	}

    /**
     * Caches the five text views, looked up once per inflated row, so rebinding during scrolling
     * skips findViewById.
     */
    class ViewHolder{
		public TextView tv_name;
		public TextView tv_num;
		public TextView tv_price;
		public TextView tv_cbprice;
		public TextView tv_zktype;
		
    	public ViewHolder(View contentView){
    		tv_name = (TextView)contentView.findViewById(R.id.tv_name);
    		tv_num = (TextView)contentView.findViewById(R.id.tv_num);
    		tv_price = (TextView)contentView.findViewById(R.id.tv_price);
    		tv_cbprice = (TextView)contentView.findViewById(R.id.tv_cbprice);
    		tv_zktype = (TextView)contentView.findViewById(R.id.tv_zktype);

    	}
    }
    
   
    
}
