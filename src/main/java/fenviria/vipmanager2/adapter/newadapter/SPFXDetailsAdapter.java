/*
 * Lists per-sale detail lines for the goods analysis. Each line shows the name with its goods id
 * in brackets, the price, cost price, discount text, member name and time, and the member code in
 * brackets when present. Rows are recycled with a cached holder, addData appends beans and clean
 * empties the list. The list passed to the constructor is not stored.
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
import fenviria.vipmanager2.bean.baobiao.SPFXDetailsBean;
import fenviria.vipmanager2.utils.Utils;

public class SPFXDetailsAdapter extends MyBaseAdapter {
	private List<SPFXDetailsBean> beans = new ArrayList<SPFXDetailsBean>();

	public SPFXDetailsAdapter(Context context,
							  List<SPFXDetailsBean> datas) {
		super(context);
	}

	@Override
	public int getCount() {
		return beans == null ? 0 : beans.size();
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		ViewHodler hodler = null;
		// Reuses the holder kept in a recycled row's tag, so findViewById runs only when a row is
		// first inflated.
		if (view != null) {
			hodler = (ViewHodler) view.getTag();
		} else {
			view = LayoutInflater.from(mContext).inflate(R.layout.item_total_consumption_detail, null);
			hodler = new ViewHodler(view);
			view.setTag(hodler);
		}

		SPFXDetailsBean bean = beans.get(i);
		hodler.tv_name.setText(Utils.getContent(bean.getGOODSNAME()));
		// The brackets are added around whatever getContent returns; for example, id 305 shows as
		// "(305)".
		hodler.tv_num.setText("(" + Utils.getContent(bean.getGOODSID()) + ")");
		hodler.tv_price.setText(Utils.getContent(bean.getPRICE()));
		hodler.tv_cbprice.setText(Utils.getContent(bean.getPURPRICE()));
		hodler.tv_zktype.setText(Utils.getContent(bean.getDISCOUNTSTR()));
		hodler.tv_member_type.setText(Utils.getContent(bean.getVIPNAME()));
		hodler.tv_time.setText(Utils.getContent(bean.getDATESTR()));
		// TextUtils.isEmpty treats null and "" alike. The else branch clears the text so a
		// recycled row does not keep the previous sale's member code.
		if (!TextUtils.isEmpty(bean.getVIPCODE())) {
			hodler.tv_code.setText("(" + Utils.getContent(bean.getVIPCODE()) + ")");
		} else {
			hodler.tv_code.setText("");
		}
		return view;
	}

	@Override
	public <T> void addData(List<T> data) {
		if (beans != null && data != null) {
			// Appends and ignores a null list. Elements are cast to SPFXDetailsBean without a
			// check, so another type would fail only when getView reads it.
			beans.addAll((Collection<? extends SPFXDetailsBean>) data);
		}

	}

	@Override
	public void clean() {
		if (beans != null) {
			beans.clear();
		}
	}

	/**
	 * Caches the eight text views of one row.
	 */
	class ViewHodler {
		private TextView tv_name, tv_num, tv_price, tv_cbprice, tv_zktype, tv_member_type, tv_time,
				tv_code;

		public ViewHodler(View view) {
			tv_name = (TextView) view.findViewById(R.id.tv_name);
			tv_num = (TextView) view.findViewById(R.id.tv_num);
			tv_price = (TextView) view.findViewById(R.id.tv_price);
			tv_cbprice = (TextView) view.findViewById(R.id.tv_cbprice);
			tv_zktype = (TextView) view.findViewById(R.id.tv_zktype);
			tv_member_type = (TextView) view.findViewById(R.id.tv_member_type);
			tv_time = (TextView) view.findViewById(R.id.tv_time);
			tv_code = (TextView) view.findViewById(R.id.tv_code);
		}
	}
}
