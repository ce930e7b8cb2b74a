/*
 * Shows ZCManageBean entries as rows of new_item_zc_manage: item name, amount with currency unit,
 * shop, payment type, employee, date string and remark. Rows come from zcManageBeanList, which
 * addData appends to and clean empties. getCount reports the list's size, and getView reads the
 * entry at each position.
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
import fenviria.vipmanager2.bean.dianpu.ZCManageBean;
import fenviria.vipmanager2.utils.Utils;

public class ZcCountAdapter extends MyBaseAdapter{

	/**
	 * Starts empty, and within this class only addData adds entries to it.
	 */
	List<ZCManageBean> zcManageBeanList = new ArrayList<ZCManageBean>();

	public ZcCountAdapter(Context context, List<ZCManageBean> zcManageBeanList) {
		super(context);
	}

	@Override
	public int getCount() {
		return zcManageBeanList.size();
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View contentView, ViewGroup parent) {
		ViewHolder holder;
		if (contentView == null) {
			contentView = LayoutInflater.from(mContext).inflate(
					R.layout.new_item_zc_manage, null);
			holder = new ViewHolder(contentView);
			contentView.setTag(holder);
		} else {
			holder = (ViewHolder) contentView.getTag();
		}

		ZCManageBean zcManageBean = zcManageBeanList.get(position);

		holder.tvName.setText(Utils.getContent(zcManageBean.getITEMNAME()));
		// The unit string from getRMBUinit is placed directly before the EXPENDMONEY text, with no
		// separator.
		holder.tvPrice
				.setText(Utils.getRMBUinit()
						+ Utils.getContent(zcManageBean.getEXPENDMONEY()));
		holder.tvShop.setText(Utils.getContent(zcManageBean.getSHOPNAME()));
		holder.tvPayMode.setText(Utils.getContent(zcManageBean.getPAYTYPENAME()));
		holder.tvEmpName.setText(Utils.getContent(zcManageBean.getEMPNAME()));
		holder.tvDate.setText(Utils.getContent(zcManageBean.getDATESTR()));
		// A null remark is replaced by "" before the call, so getContent never receives null here.
		holder.tvRemark.setText(Utils.getContent(zcManageBean.getREMARK()!=null?zcManageBean.getREMARK():""));

		return contentView;
	}

	@Override
	public <T> void addData(List<T> list) {
		if ((zcManageBeanList) != null && list != null) {
			// The cast is unchecked, so elements must be ZCManageBean or getView fails when it
			// reads them.
			zcManageBeanList.addAll((Collection<? extends ZCManageBean>) list);
		}
	}

	@Override
	public void clean() {
		if ((zcManageBeanList) != null) {
			zcManageBeanList.clear();
		}
	}

	/**
	 * Caches the seven text views, looked up once per inflated row, so recycled rows are rebound
	 * without further findViewById calls.
	 */
	class ViewHolder {
		public TextView tvName;
		public TextView tvPrice;
		public TextView tvShop;
		public TextView tvPayMode;
		public TextView tvEmpName;
		public TextView tvDate;
		public TextView tvRemark;

		public ViewHolder(View contentView) {
			tvName = (TextView) contentView.findViewById(R.id.tvName);
			tvPrice = (TextView) contentView.findViewById(R.id.tvPrice);
			tvShop = (TextView) contentView.findViewById(R.id.tvShop);
			tvPayMode = (TextView) contentView.findViewById(R.id.tvPayMode);
			tvEmpName = (TextView) contentView.findViewById(R.id.tvEmpName);
			tvDate = (TextView) contentView.findViewById(R.id.tvDate);
			tvRemark = (TextView) contentView.findViewById(R.id.tvRemark);
		}
	}

}
