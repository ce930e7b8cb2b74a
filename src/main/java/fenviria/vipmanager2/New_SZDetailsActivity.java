/*
 * Shows three SrDetailsFragment pages in a ViewPager and keeps them in step with three radio
 * buttons. initView reads the entry page and the three totals from the Intent and builds one
 * fragment per page in RB_IDS order. It then wires a page listener that checks the matching button
 * and a button listener that moves the pager. Index i in list, in RB_IDS and in the pager always
 * names the same page.
 */
package fenviria.vipmanager2;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;

import java.util.ArrayList;
import java.util.List;

import fenviria.vipmanager.R;
import fenviria.vipmanager.bean.HttpBean;
import fenviria.vipmanager.widget.Tab;
import fenviria.vipmanager2.bean.dianpu.InInfo;
import fenviria.vipmanager2.bean.dianpu.OtherInfo;
import fenviria.vipmanager2.fragment.sz.SrDetailsFragment;

/**
 * 收支明细 from the three home tiles: pages 今日收入, 今日支出, 今日营业额 (SrDetailsFragment 0, 1, 2).
 * "enterFlag" picks the first page shown; "inInfo", "outInfo" and "saleInfo" carry today's totals.
 */
public class New_SZDetailsActivity extends BaseActivity {
	/**
	 * Button ids in page order: entry i is pager item i and the button of the fragment built with
	 * first argument i.
	 */
	private static final int[] RB_IDS = { R.id.rb_sr, R.id.rb_zc, R.id.rb_yye };
	private Tab mTab;
	private RadioGroup rgSz;
	private ViewPager vp;
	private List<Fragment> list = new ArrayList<Fragment>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_activity_sz_details);
		initView();
	}

	private void initView() {
		// enterFlag indexes RB_IDS further down, so it must be 0, 1 or 2; with no extra it is 0,
		// the income page.
		int enterFlag = getIntent().getIntExtra("enterFlag", 0);
		InInfo inInfo = (InInfo) getIntent().getSerializableExtra("inInfo");
		OtherInfo outInfo = (OtherInfo) getIntent().getSerializableExtra("outInfo");
		OtherInfo saleInfo = (OtherInfo) getIntent().getSerializableExtra("saleInfo");
		// A tile tapped before the home totals arrived carries no figures; 0 is shown then.
		list.add(new SrDetailsFragment(0, inInfo == null ? 0f : inInfo.getMONEY1()));
		list.add(new SrDetailsFragment(1, outInfo == null ? 0f : outInfo.getSUMMONEY1()));
		list.add(new SrDetailsFragment(2, saleInfo == null ? 0f : saleInfo.getSUMMONEY1()));

		mTab = (Tab) findViewById(R.id.tab);
		mTab.setTitle("收支明细");
		mTab.setBtnRightVisible(View.INVISIBLE);
		rgSz = (RadioGroup) findViewById(R.id.rg_sz);
		vp = (ViewPager) findViewById(R.id.vp);
		vp.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				// The same three instances are returned each time, so each page keeps the total it
				// was built with.
				return list.get(position);
			}

			@Override
			public int getCount() {
				return list.size();
			}
		});
		vp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// RadioGroup fires no change when the id is already checked, so the two listeners
				// settle after one round: a swipe to page 2 checks rb_yye, and its listener asks
				// for page 2, which is already current.
				rgSz.check(RB_IDS[position]);
			}
		});
		rgSz.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				for (int i = 0; i < RB_IDS.length; i++) {
					if (RB_IDS[i] == checkedId) {
						vp.setCurrentItem(i);
					}
				}
			}
		});
		// Checking the button also moves the pager through the listener, unless that button was
		// already checked and no change fires; setCurrentItem makes sure the entry page is shown
		// in either case.
		rgSz.check(RB_IDS[enterFlag]);
		vp.setCurrentItem(enterFlag);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			finish();
			break;
		default:
			break;
		}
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
