/*
 * Shows goods sales-analysis rows with the name, goods code, sales money, unit price times
 * quantity, and gross profit. The constructor takes a list, but only the context reaches the
 * superclass, so rows come only from addData. addData appends to the list that getBeans returns,
 * and clean empties it.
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
import fenviria.vipmanager2.bean.baobiao.SPFXCountBean;
import fenviria.vipmanager2.utils.Utils;

public class SPFXAdapter extends MyBaseAdapter {
	/**
	 * Backing list, always read through getBeans by the methods below.
	 */
	private List<SPFXCountBean> beans = new ArrayList<>();

	public SPFXAdapter(Context context, List<SPFXCountBean> datas) {
		super(context);
	}

	@Override
	public int getCount() {
		// Counting, binding, adding and clearing all go through getBeans, so a subclass that
		// overrides it changes the data source for all of them at once.
		return getBeans() == null ? 0 : getBeans().size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView != null) {
			holder = (ViewHolder) convertView.getTag();
		} else {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_sell_analysis, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		}

		SPFXCountBean bean = getBeans().get(position);
		holder.tv_type.setText(Utils.getContent(bean.getGOODSNAME()));
		holder.tv_num.setText(Utils.getContent(bean.getGOODSCODE()));
		holder.tv_money.setText(Utils.getContent(bean.getSALEMONEY()));
		// Unit price and quantity are joined with an asterisk and not multiplied; for example,
		// price 12.5 and quantity 3 give "12.5*3".
		holder.tv_unitprice.setText(Utils.getContent(bean.getDETAILPRICE() + "*" + bean.getDETAILQTY()));
		holder.tv_profit.setText(Utils.getContent(bean.getGROSSPROFITMONEY()));
		return convertView;
	}

	@Override
	public <T> void addData(List<T> data) {
		if (getBeans() != null && data != null) {
			// Appends and ignores a null list. Elements are cast to SPFXCountBean without a check,
			// so callers must pass only that type.
			getBeans().addAll((Collection<? extends SPFXCountBean>) data);
		}

	}

	@Override
	public void clean() {
		if (getBeans() != null) {
			getBeans().clear();
		}
	}

	public List<SPFXCountBean> getBeans() {
		return beans;
	}

	/**
	 * Holds the five text views of one row. They are public, unlike the holders in the sibling
	 * adapters.
	 */
	class ViewHolder {
		public TextView tv_type;
		public TextView tv_num;
		public TextView tv_money;
		public TextView tv_unitprice;
		public TextView tv_profit;

		public ViewHolder(View convertView) {
			tv_type = (TextView) convertView.findViewById(R.id.tv_type);
			tv_num = (TextView) convertView.findViewById(R.id.tv_num);
			tv_money = (TextView) convertView.findViewById(R.id.tv_money);
			tv_unitprice = (TextView) convertView.findViewById(R.id.tv_unitprice);
			tv_profit = (TextView) convertView.findViewById(R.id.tv_profit);
		}
	}

}
