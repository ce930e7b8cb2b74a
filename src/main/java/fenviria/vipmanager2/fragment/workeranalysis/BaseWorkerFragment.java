/*
 * Holds the shared setup for the worker sales pages. On first creation it inflates the list layout
 * once and keeps it in a field, and later calls reuse that same view instead of inflating again.
 * Each call sets the column labels in code and configures the XListView with pull-to-refresh on
 * and load-more off. Subclasses read `lv` and `tvNoData` directly once `onCreateView` has
 * returned.
 */
package fenviria.vipmanager2.fragment.workeranalysis;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import fenviria.vipmanager.R;
import fenviria.vipmanager2.New_EmployeeAnalysisActivity;
import fenviria.vipmanager2.bean.baobiao.Total;
import fenviria.vipmanager2.fragment.MyFragmet;
import fenviria.vipmanager2.views.XListView;

public abstract class BaseWorkerFragment<T extends Total> extends MyFragmet {

	public List<T> data;

	public int date;
	public int type;

	public XListView lv;
	public TextView tvNoData;
	private View view;
	private New_EmployeeAnalysisActivity activity;// 父Activity
	public TextView mTvSellNum;
	private TextView mTvSellprice;
	private TextView mTvMaoLi;
	private TextView mTvName;


	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater,@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {


		// `initData()` runs only on the first inflate, so a view that is recreated keeps its
		// loaded content instead of requesting it again.
		if (view == null) {
			view = inflater.inflate(R.layout.new_fragment_vip_goodssell, null);
			initData();
		} else {
			// A cached view can still be attached to the container from an earlier pass. Android
			// refuses to add a child that already has a parent, so the view is detached before it
			// is returned.
			if (view.getParent() != null) {
				((ViewGroup) view.getParent()).removeView(view);
			}
		}
		//绑定控件
		bindViews();

		lv = (XListView) view.findViewById(R.id.lv);
		lv.setPullLoadEnable(false);
		lv.setPullRefreshEnable(true);
		tvNoData = (TextView) view.findViewById(R.id.tv_no_data);

		return view;
	}


	public void initData1() {

	}

	private void bindViews() {

		lv = (XListView) view.findViewById(R.id.lv);
		mTvSellNum = (TextView) view.findViewById(R.id.tvSellNum);
		mTvSellprice = (TextView) view.findViewById(R.id.tvSellprice);
		mTvMaoLi = (TextView) view.findViewById(R.id.tvMaoLi);
		mTvName = (TextView) view.findViewById(R.id.tvName);

		// The header columns are relabelled here because the layout is shared with other pages.
		mTvSellNum.setText("销售数");
		mTvSellprice.setText("销售额");
		mTvMaoLi.setText("毛利");

		mTvName.setText("姓名");
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setListener();
	}

	private void setListener() {

	}


}
