/*
 * Builds the report menu inside New_MainActivity: a fixed list of MyListItem entries, split into
 * groups by header rows, is turned into clickable rows, and each row opens a report activity. The
 * layout is inflated once and reused, while initData rebuilds the tab and the rows on every
 * onCreateView call. Each row view carries its list index as its view id, which onClick uses to
 * look the item up and choose the target activity by its name.
 */
package fenviria.vipmanager2.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import fenviria.vipmanager.MyListItem;
import fenviria.vipmanager.R;
import fenviria.vipmanager.widget.Tab;
import fenviria.vipmanager2.New_BalanceIntegralActivity;
import fenviria.vipmanager2.New_CXDetailsActivity;
import fenviria.vipmanager2.New_EmployeeAnalysisActivity;
import fenviria.vipmanager2.New_MainActivity;
import fenviria.vipmanager2.New_ShopOperateActivity;
import fenviria.vipmanager2.New_VIPAnalysisActivity;
import fenviria.vipmanager2.New_VIPChargeTotalActivity;
import fenviria.vipmanager2.New_VIPConsumptionTotalActivity;
import fenviria.vipmanager2.New_VIPGiftTotalActivity;
import fenviria.vipmanager2.New_VIPGoodsSellActivity;
import fenviria.vipmanager2.New_VIPIntegralTotalActivity;
import fenviria.vipmanager2.New_VIPSurplusActivity;
import fenviria.vipmanager2.New_ValidityTimeActivity;

/** 
 * 报表查询
  */
@SuppressLint("ValidFragment")
public class Fragment_Report_Query extends Fragment implements View.OnClickListener {
	Tab tab;
	
	/**
	 * 内容view
	 */
	LinearLayout conTentView;

	/** list列表数据*/
	ArrayList<MyListItem>listDatas;

	HashMap<Class<? extends Activity>, String> classMap;

	private New_MainActivity ctx;

	final int FLAG_GOTOACTIVITY = 1;
	private View layout;

	boolean isCheckLimiting = false;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if(layout == null ){
			// ctx is assigned only on the first inflation and is reused afterwards, which requires
			// the host to stay a New_MainActivity.
			ctx = (New_MainActivity) getActivity();
			layout = ctx.getLayoutInflater().inflate(R.layout.activity_mylistitem, null);
		}else{
			ViewGroup parent = (ViewGroup) layout.getParent();
			if(parent != null){
				// The reused layout is detached from its previous container because a view may
				// have only one parent.
				parent.removeView(layout);
			}
		}
		// Called on every view creation, not just the first, so the row list is rebuilt each time.
		initData();
		return layout;
	}

	public Fragment_Report_Query(){
	}

	private void initData(){
		tab=(Tab) layout.findViewById(R.id.tab);
		tab.setTitle("报表查询");
		tab.setBtnRightVisible(View.INVISIBLE);
		
		layout.findViewById(R.id.btn_left).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// The left tab button closes the whole host activity, not just this fragment.
				ctx.finish();
			}
		});
		
		conTentView = (LinearLayout) layout.findViewById(R.id.layoutContent);
		// Clearing first keeps the rows from being added twice when initData runs again on a
		// reused layout.
		conTentView.removeAllViews();
		initItemDatas();
		initItemView();
	}

	/**
	 * 初始化数据
	 */
	private void initItemDatas() {
		// Entries built as (true, 0, "") are header rows that split the list into three groups;
		// only the other entries become clickable rows.
		listDatas = new ArrayList<MyListItem>();
		listDatas.add(new MyListItem(false, R.drawable.ic_bbcx_hrcz, "会员充值统计"));
		listDatas.add(new MyListItem(false, R.drawable.ic_bbcx_xfjz, "消费结账统计"));
		listDatas.add(new MyListItem(false, R.drawable.ic_bbcx_jfbd, "积分变动统计"));
		listDatas.add(new MyListItem(false, R.drawable.ic_bbcx_dhlp, "积分兑换统计"));
		listDatas.add(new MyListItem(true, 0, ""));

		listDatas.add(new MyListItem(false, R.drawable.ic_bbcx_hrzh, "会员综合分析"));
		listDatas.add(new MyListItem(false, R.drawable.ic_bbcx_spxs, "商品销售分析"));
		listDatas.add(new MyListItem(false, R.drawable.ic_bbcx_ygyj,"员工业绩分析"));
		listDatas.add(new MyListItem(false, R.drawable.ic_bbcx_dpujy, "店铺经营概况"));
		listDatas.add(new MyListItem(true, 0, ""));

		listDatas.add(new MyListItem(false, R.drawable.ic_bbcx_yejf, "余额积分统计"));
		listDatas.add(new MyListItem(false, R.drawable.ic_bbcx_hryc, "会员余次统计"));
		listDatas.add(new MyListItem(false, R.drawable.ic_bbcx_yxsd, "有效时段统计"));
	}

	/**
	 * 初始化自定义view
	 */
	private void initItemView() {
		LayoutInflater inflater = ctx.getLayoutInflater();
		// Header entries get inflated head views with no click listener; every other entry is
		// wrapped in its own vertical LinearLayout that holds its item row.
		for (int i = 0; i < listDatas.size(); i++) {
			MyListItem listItem = listDatas.get(i);
			ViewGroup headView;
			if(listItem.isHead){
				headView = (ViewGroup) inflater.inflate(R.layout.item_mylisthead, null);
				conTentView.addView(headView);
			}else{
				LinearLayout itemLayout = new LinearLayout(ctx);
				itemLayout.setOrientation(LinearLayout.VERTICAL);
				headView = itemLayout;
				conTentView.addView(headView);
				View itemView = inflater.inflate(R.layout.item_mylist1, null);
				TextView tv_itemName = (TextView) itemView.findViewById(R.id.tv_itemName);
				tv_itemName.setText(listItem.itemName);

				ImageView iv_imageID = (ImageView) itemView.findViewById(R.id.iv_imageID);
				iv_imageID.setImageResource(listItem.imageId);
				// the view id is the item's index in listDatas
				itemView.setId(i);
				headView.addView(itemView);
				itemView.setOnClickListener(this);
			}
		}
	}

	@Override
	public void onClick(View v) {
		final int id = v.getId();
		// The view id is the list index set in initItemView, so this lookup depends on listDatas
		// keeping the same order as when the rows were built.
		MyListItem item = listDatas.get(id);
		// The target activity is chosen by matching the item's display name; a name with no
		// matching branch does nothing.
		if (item.itemName.equals("会员充值统计")) {
			startActivity(new Intent(getActivity(), New_VIPChargeTotalActivity.class));
		} else if (item.itemName.equals("消费结账统计")) {
			startActivity(new Intent(getActivity(), New_VIPConsumptionTotalActivity.class));
		} else if (item.itemName.equals("积分变动统计")){
			startActivity(new Intent(getActivity(), New_VIPIntegralTotalActivity.class));
		} else if (item.itemName.equals("积分兑换统计")) {
			startActivity(new Intent(getActivity(), New_VIPGiftTotalActivity.class));
		} else if (item.itemName.equals("会员综合分析")){
			startActivity(new Intent(getActivity(), New_VIPAnalysisActivity.class));
		} else if(item.itemName.equals("商品销售分析")){
			startActivity(new Intent(getActivity(), New_VIPGoodsSellActivity.class));
		} else if(item.itemName.equals("员工业绩分析")){
			startActivity(new Intent(getActivity(), New_EmployeeAnalysisActivity.class));
		} else if(item.itemName.equals("店铺经营概况")){
			startActivity(new Intent(getActivity(), New_ShopOperateActivity.class));
		} else if(item.itemName.equals("余额积分统计")){
			startActivity(new Intent(getActivity(), New_BalanceIntegralActivity.class));
		} else if(item.itemName.equals("会员余次统计")){
			startActivity(new Intent(getActivity(), New_VIPSurplusActivity.class));
		} else if(item.itemName.equals("有效时段统计")){
			startActivity(new Intent(getActivity(), New_ValidityTimeActivity.class));
		}else if(item.itemName.equals("会员余额查询")){
			startActivity(new Intent(getActivity(), New_CXDetailsActivity.class));
		}

	}

}
