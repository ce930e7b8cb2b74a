/*
 * Lists per-employee figures from YGFXBean in item_employee_work_detail rows: name, amount, count,
 * profit and shop. The countNo given at construction picks one of two presentations of the same
 * row. With 2, the count column is relabelled and shows PAYCOUNT, the profit label is hidden, the
 * profit text is cleared, and tvDuty shows the bill type name. Rows are filled from the list that
 * addData appends to and clean empties, reached in every case through getBeans.
 */
package fenviria.vipmanager2.adapter.newadapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import fenviria.vipmanager.R;
import fenviria.vipmanager2.bean.baobiao.YGFXBean;
import fenviria.vipmanager2.utils.Utils;

public class YGFXAdapter extends MyBaseAdapter {

	private List<YGFXBean> beans = new ArrayList<YGFXBean>();
	
	/**
	 * Set once in the constructor and never changed, so every row, new or recycled, takes the same
	 * branch in getView. The changes made in the countNo 2 branch therefore never need undoing.
	 */
	private int countNo;
	
    public YGFXAdapter(Context _mContext, int countNo) {
		super(_mContext);
		this.countNo = countNo;
	}
    @Override
    public int getCount() {
        return getBeans().size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_employee_work_detail, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
        	holder = (ViewHolder)convertView.getTag();
        }
        
        YGFXBean bean = getBeans().get(position);
        // A null or empty name shows "无" instead of going through getContent, since
        // TextUtils.isEmpty treats null and "" alike.
        holder.tv_name.setText(TextUtils.isEmpty(bean.getSALEEMPNAME())?"无":Utils.getContent(bean.getSALEEMPNAME()));
        holder.tv_price.setText(Utils.getContent(bean.getSUMPAYMONEY()));
        // Quantity uses the same fallback, so an empty value becomes "0"; in countNo 2 mode this
        // text is overwritten below.
        holder.tvSellNum.setText(TextUtils.isEmpty(bean.getSUMQTY())?"0":Utils.getContent(bean.getSUMQTY()));
        holder.tv_profit.setText(Utils.getContent(bean.getSUMGPMONEY()));
        holder.tvShop.setText(Utils.getContent(bean.getSHOPNAME()));
        // Example: with PAYCOUNT "5" and SUMQTY "9", countNo 2 shows "充值次数:" with 5, while any
        // other countNo shows 9 under the layout's own label.
        if(countNo == 2){
        	holder.tv_sellnum.setText("充值次数:");
        	holder.tvSellNum.setText(TextUtils.isEmpty(bean.getPAYCOUNT())?"0":Utils.getContent(bean.getPAYCOUNT()));
        	holder.tv_maoli.setVisibility(View.GONE);
        	holder.tvDuty.setText(Utils.getContent(bean.getBILLTYPENAME()));
        	// Clears the profit text set above, so no value lingers beside the hidden label.
        	holder.tv_profit.setText("");
        }
        return convertView;
    }
    
    @Override
	public <T> void addData(List<T> list) {
		if((getBeans()) != null && list != null){
			// The cast is unchecked, so elements must be YGFXBean or getView fails when it reads
			// them.
			getBeans().addAll((Collection<? extends YGFXBean>) list);
		}
	}

	@Override
	public void clean() {
		if((getBeans()) != null){
			getBeans().clear();
		}
	}

    class ViewHolder{
    	public TextView tv_name;
    	public TextView tv_price;
    	public TextView tvSellNum;
    	public TextView tv_profit;
    	public TextView tvShop;
    	public TextView tvDuty;
    	public TextView tv_sellnum;
    	public TextView tv_maoli;
    	
    	public ViewHolder(View contentView){
    		tv_name = (TextView)contentView.findViewById(R.id.tv_name);
    		tv_price = (TextView)contentView.findViewById(R.id.tv_price);
    		tvSellNum = (TextView)contentView.findViewById(R.id.tvSellNum);
    		tv_profit = (TextView)contentView.findViewById(R.id.tv_profit);
    		tvShop = (TextView)contentView.findViewById(R.id.tvShop);
    		tvDuty = (TextView)contentView.findViewById(R.id.tvDuty);
    		tv_sellnum = (TextView)contentView.findViewById(R.id.tv_sellnum);
    		tv_maoli = (TextView)contentView.findViewById(R.id.tv_maoli);
    	}
    }

	public List<YGFXBean> getBeans() {
		return beans;
	}
    
}
