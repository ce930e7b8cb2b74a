/*
 * Three-step registration wizard that hosts MobileCheckFragment, InfoDetailsFragment and
 * RegisterSuccessFragment in a ViewPager. firstNext and secondNext move to steps two and three,
 * hand the entered values to the next fragment and turn that step's label green. The back key on
 * step two returns to step one.
 */
package fenviria.vipmanager2;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import fenviria.vipmanager.R;
import fenviria.vipmanager.bean.HttpBean;
import fenviria.vipmanager2.fragment.MyFragmentAdapter;
import fenviria.vipmanager2.fragment.register.InfoDetailsFragment;
import fenviria.vipmanager2.fragment.register.MobileCheckFragment;
import fenviria.vipmanager2.fragment.register.RegisterSuccessFragment;

public class RegisterActivity1 extends BaseActivity implements View.OnClickListener {

	private ViewPager vp;

	private MyFragmentAdapter adapter;

	/**
	 * Updated by the page listener; onKeyDown reads it to decide how the back key behaves.
	 */
	private int currentPage;

	/**
	 * Order matters: firstNext and secondNext cast entries 1 and 2 to their fragment types,
	 * matching the add order in initPage.
	 */
	private List<Fragment> list = new ArrayList<Fragment>();

	private TextView tv_info_details, tv_success;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_activity_register1);
		vp = (ViewPager) findViewById(R.id.vp);
		initPage();
		tv_info_details = (TextView) findViewById(R.id.tv_info_details);
		tv_success = (TextView) findViewById(R.id.tv_success);
	}

	private void initPage() {
		MobileCheckFragment fragment1 = new MobileCheckFragment();
		InfoDetailsFragment fragment2 = new InfoDetailsFragment();
		RegisterSuccessFragment fragment3 = new RegisterSuccessFragment();
		list.add(fragment1);
		list.add(fragment2);
		list.add(fragment3);
		adapter = new MyFragmentAdapter(getSupportFragmentManager(), list);
		vp.setAdapter(adapter);
		findViewById(R.id.btn_left).setOnClickListener(this);
		vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				currentPage = position;
			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			finish();
			break;
		}
	}

	/**
	 * The pager switches first, then the details page receives the mobile number, password and
	 * verification code from step one.
	 */
	public void firstNext(String mobile, String pwd, String check) {
		vp.setCurrentItem(1);
		InfoDetailsFragment fragment = (InfoDetailsFragment) list.get(1);
		fragment.setInfo(mobile, pwd, check);
		tv_info_details.setTextColor(getResources().getColor(R.color.green1));
	}
	
	/**
	 * Passes the mobile number, company name and password to the success page, the last step.
	 */
	public void secondNext(String mobile, String companyName, String pwd) {
		vp.setCurrentItem(2);
		RegisterSuccessFragment fragment = (RegisterSuccessFragment) list.get(2);
		fragment.setInfo(mobile, companyName, pwd);
		tv_success.setTextColor(getResources().getColor(R.color.green1));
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
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			// Only step two steps back; on steps one and three the key falls through to the
			// superclass handling.
			if (currentPage == 1) {
				vp.setCurrentItem(0);
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
}
