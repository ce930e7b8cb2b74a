/*
 * Shows a FragmentPayMode in R.id.fragment under the tag "FRIST", and the fragment does all the
 * work; the request and message hooks of BaseActivity are left empty.
 */
package fenviria.vipmanager2;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;

import fenviria.vipmanager.R;
import fenviria.vipmanager.bean.HttpBean;
import fenviria.vipmanager2.fragment.paymode.FragmentPayMode;

public class New_PayModeActivity extends BaseActivity{

	private FragmentPayMode fragmentPayMode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_activity_paymode);
		initView();
		setListener();
	}

	private void setListener() {

	}

	/**
	 * A fragment restored under the tag "FRIST" is reused; otherwise a new one is built and added.
	 */
	private void initView() {
		// Looking the fragment up by tag first stops a re-created activity from stacking a second
		// fragment on top of the restored one.
		fragmentPayMode = (FragmentPayMode) getSupportFragmentManager().findFragmentByTag("FRIST");
		if (fragmentPayMode == null) {
			fragmentPayMode = new FragmentPayMode();
		}
		showFragment(fragmentPayMode);


	}

	private  void  showFragment(Fragment fragment){
		if(fragment!=null){
			FragmentManager fm = getSupportFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();
			// A restored fragment is already attached and is only shown; a new one is added under
			// the tag that initView searches for.
			if (fragment.isAdded()) {
				ft.show(fragment);
				Log.i("fbr","show:"+fragment.toString());
			} else {
				ft.add(R.id.fragment, fragment, "FRIST");
				Log.i("fbr","add:"+fragment.toString());
			}
			ft.commit();
		}
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	void requestData1() {

	}

	@Override
	void responseData1(HttpBean bean) {
	}

	@Override
	void handlerMessage(Message msg) {

	}

}
