/*
 * Base class for goods-sales summary pages. onCreateView inflates the shared goods-sales layout
 * and keeps the list and the no-data label in public fields for subclasses. It also sets the four
 * column headers to goods, unit price times quantity, sales amount and gross profit.
 */
package fenviria.vipmanager2.fragment.sell;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import fenviria.vipmanager.R;
import fenviria.vipmanager2.bean.baobiao.Total;
import fenviria.vipmanager2.fragment.MyFragmet;
import fenviria.vipmanager2.views.XListView;

/**
 * 商品销售汇总页的父类：加载销售列表布局(列表 lv、无数据提示 tvNoData)，
 * 日期区间、页码和筛选条件沿用 MyFragmet(pageNo、cCount、fBean、initData)
 */
public abstract class BaseSellFragment<T extends Total> extends MyFragmet {

	public XListView lv;
	public TextView tvNoData;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.new_fragment_vip_goodssell, container, false);
		lv = (XListView) view.findViewById(R.id.lv);
		// Only pull-to-refresh is switched on here, so every subclass gets it without further
		// setup.
		lv.setPullRefreshEnable(true);
		// Subclasses toggle this label to show when the list has no rows.
		tvNoData = (TextView) view.findViewById(R.id.tv_no_data);
		((TextView) view.findViewById(R.id.tvName)).setText("商品");
		((TextView) view.findViewById(R.id.tvSellNum)).setText("单价*数量");
		((TextView) view.findViewById(R.id.tvSellprice)).setText("销售额");
		((TextView) view.findViewById(R.id.tvMaoLi)).setText("毛利");
		return view;
	}
}
