/*
 * Loads a paged report from the server with interface code 21002070401 and shows it in a
 * pull-to-refresh XListView, sending its totals to the host activity's bottom bar. initDataPost
 * sends the request on a pool thread, and postMessage parses it into fields. changeUI then applies
 * them on the UI thread, where initView hands new rows to the adapter. onRefresh and onLoadMore
 * reset or advance cCount's page number before calling initData. initView steps the page back when
 * a later page fails.
 */
package fenviria.vipmanager2.fragment.gifttotal;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.List;

import fenviria.vipmanager.MyApplication;
import fenviria.vipmanager.R;
import fenviria.vipmanager.bean.HttpBean;
import fenviria.vipmanager.data.HttpServer;
import fenviria.vipmanager.utils.MPools;
import fenviria.vipmanager2.New_VIPGiftTotalActivity;
import fenviria.vipmanager2.adapter.newadapter.GiftGetCountAdapter;
import fenviria.vipmanager2.bean.baobiao.CountInfoBean;
import fenviria.vipmanager2.bean.baobiao.FilterBean;
import fenviria.vipmanager2.bean.baobiao.GiftGetCountBean;
import fenviria.vipmanager2.bean.baobiao.PageInfo;
import fenviria.vipmanager2.bean.baobiao.Total;
import fenviria.vipmanager2.bean.dianpu.MDInfoBean;
import fenviria.vipmanager2.fragment.MyFragmet;
import fenviria.vipmanager2.utils.Utils;
import fenviria.vipmanager2.views.XListView;

public class Fragment_today_total_g extends MyFragmet implements XListView.XListViewListener{


	View view;
	private XListView lv;
	private New_VIPGiftTotalActivity activity;
	private GiftGetCountAdapter giftGetCountAdapter;
	/**
	 * Still null when handed to the adapter in onCreate. Later rows reach the adapter through
	 * addData.
	 */
	private List<GiftGetCountBean> beans;
	private PageInfo pageInfo;
	/**
	 * Written on the pool thread in postMessage and read on the UI thread in initView. It is set
	 * only on success, so a failed response leaves it false.
	 */
	private volatile boolean hasNewBeans;
	private boolean isVisibleToUser;
	private CountInfoBean countBean;
	private List<Total> list;
	private MyApplication app;
	private TextView tvNoData;


	@SuppressLint("ValidFragment")
	public Fragment_today_total_g() {

	}

	@SuppressLint("ValidFragment")
	public Fragment_today_total_g(int pageNo) {
		this.pageNo = pageNo;

	}


	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The host must be New_VIPGiftTotalActivity, or this cast throws ClassCastException.
		activity =(New_VIPGiftTotalActivity)getActivity();
		giftGetCountAdapter = new GiftGetCountAdapter(activity, beans);
		// Kept to read the current store ID when a request has no shop filter.
		app = (MyApplication) activity.getApplication();


	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// The layout is inflated and the first request started only once. The cached view is
		// detached from any old parent because a view can have only one parent.
		if (view == null) {

			view = inflater.inflate(R.layout.new_fragment_total, null);
			lv = (XListView) view.findViewById(R.id.lv);
			lv.setAdapter(giftGetCountAdapter);
			lv.setPullLoadEnable(false);
			lv.setRefreshListViewListener(this);
			tvNoData = (TextView) view.findViewById(R.id.tv_no_data);

			initData();
		} else {

			if(view.getParent() != null) {
				ViewGroup group = (ViewGroup)view.getParent();
				group.removeView(view);

			}
		}

		return view;
	}



	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		setListener();
		setXUX(lv);


	}

	@Override
	public void initDataPost() {
		MPools.getPools().execute(new Runnable() {
			@Override
			public void run() {
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("InterfaceCode", "21002070401");
				// With no filter, the current store, cCount's dates and page, and blank values for
				// the remaining fields are sent.
				if(fBean == null){

					map.put("Shops", app.mMDInfoBean.ID);

					
					map.put("VipCode", "" + "");
					map.put("BeginDate", "" + cCount.getBeginDate());
					map.put("EndDate", "" + cCount.getEndDate());
					map.put("PN", "" + cCount.getPN());
					map.put("PageData", "" + "");
					map.put("AppType", "" + cCount.getAppType());
					map.put("billcount", "" + "");
					map.put("totalintegral", "" + "");
				}else{
					//筛选

					MDInfoBean mdInfoBean = fBean.getShopId();
					// A filter without a shop falls back to the current store. The member code
					// comes from the filter's getVipFilter, and the page number still comes from
					// cCount.
					if(mdInfoBean!=null){
						map.put("Shops", Utils.getContent(mdInfoBean.getSHOPID()));
					}else{
						map.put("Shops", app.mMDInfoBean.ID);
					}
					
					
					map.put("VipCode", Utils.getContent(fBean.getVipFilter()));
					map.put("BeginDate", "" + fBean.getBeginDateTypeLong());
					map.put("EndDate", "" + fBean.getEndDateTypeLong());
					map.put("PN", "" + cCount.getPN());
					map.put("PageData", "" + "");
					map.put("AppType", "" + cCount.getAppType());
					map.put("billcount", "" + "");
					map.put("totalintegral", "" + "");
				}
				HttpBean	post = HttpServer.getInstance().getDt(map);
				postMessage(post);


			}
		});
	}

	private void postMessage(HttpBean bean) {
		Log.e("chenyu", bean.toString());
		if(bean.success){

			String content = bean.content;
			JSONObject jsonObject1 = JSONObject.parseObject(content);
			// PageData holds the paging info and the DataArr rows, while the totals come from the
			// top level of the content. The bill count is replaced with the page info's total
			// number.
			JSONObject jsonObj = jsonObject1.getJSONObject("PageData");
			countBean = JSON.parseObject(content, CountInfoBean.class);
			pageInfo = JSON.parseObject(jsonObj.toString(), PageInfo.class);
			countBean.setBillcount(pageInfo.getTotalNumber());
			beans = JSON.parseArray(jsonObj.getString("DataArr"), GiftGetCountBean.class);
			hasNewBeans = true;


		}
		// Also runs on failure, so the refresh and load-more indicators are stopped.
		changeUI();
	}


	private void changeUI() {
		if(activity!=null){
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					lv.stopLoadMore();
					lv.stopRefresh();

					// Only the latest parsed page is checked. After a failure, beans still holds
					// the previous page.
					if(beans == null || beans.size() == 0) {
						lv.setVisibility(View.GONE);
						tvNoData.setVisibility(View.VISIBLE);
					} else {
						lv.setVisibility(View.VISIBLE);
						tvNoData.setVisibility(View.GONE);
						// Load-more is enabled only while the current page is below the page
						// count, e.g. page 4 of 4 turns it off.
						if(pageInfo.getPN()<pageInfo.getPageNumber()){
							lv.setPullLoadEnable(true);
						}else{
							lv.setPullLoadEnable(false);
						}
					}

					initView();
					// Only the visible tab pushes its totals to the shared bottom bar.
					if(isVisibleToUser){
						activity.setBottom(countBean, pageNo);
					}

				}
			});

		}
	}

	/**
	 * 可见状态改变时回调此方法
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		this.isVisibleToUser = isVisibleToUser;
		// Nothing is sent before the first successful response. After that, each visibility change
		// sends the last totals again.
		if(countBean!=null){
			activity.setBottom(countBean, pageNo);
		}
	}



	private void setListener() {
	}



	private void initView() {

		// This is called after every response; beans from a successful response are handed to the adapter once.
		if(hasNewBeans){
			hasNewBeans = false;
			giftGetCountAdapter.addData(beans);
		}else if(cCount.getPN()>1){
			cCount.setPN(cCount.getPN()-1);
		}
		giftGetCountAdapter.notifyDataSetChanged();

	}



	@Override
	public void onRefresh() {
		// Clearing the adapter first makes page 1 replace the old rows rather than be appended
		// after them.
		giftGetCountAdapter.clean();
		cCount.setPN(1);
		initData();
	}

	@Override
	public void onLoadMore() {
		// Advanced before the request. initView rolls it back if the response fails.
		cCount.setPN(cCount.getPN()+1);
		initData();
	}

	/**
	 * 筛选 刷新adapter
	 * @param fBean
	 */
	public void initFilter(FilterBean fBean) {

		changeAdapter(giftGetCountAdapter, fBean);
	}


}
