/*
 * Declares a fragment that implements click, network-callback and pull-list listener interfaces,
 * with every one of those handlers and `initDataPost` left with an empty body.
 */
package fenviria.vipmanager2.fragment.yycx;

import android.view.View;

import fenviria.vipmanager2.fragment.MyFragmet;
import fenviria.vipmanager2.utils.NetCallBack;
import fenviria.vipmanager2.views.XListView;

public class HYYYDetailsFragment extends MyFragmet implements View.OnClickListener,
		NetCallBack,XListView.XListViewListener {

	@Override
	public void onClick(View arg0) {

	}

	@Override
	public void initDataPost() {

	}

	@Override
	public void onFail(Object e, int requestCode) {

	}

	@Override
	public void onSuccess(String result, int requestCode) {

	}

	@Override
	public void onRefresh() {
		
	}

	@Override
	public void onLoadMore() {
		
	}

}
