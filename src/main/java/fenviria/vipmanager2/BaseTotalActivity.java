/*
 * Shows one report as five period pages in a ViewPager and keeps a radio group of period buttons
 * in step with the pager, in both directions. The subclass supplies each page through page(int)
 * and applies a filter to a page through initFilter. onCreate builds pages 1..5 in order, so list
 * index i always holds page i+1. The last filter returned by the filter screen is kept in fBean
 * and sent back the next time the filter screen opens, so the filter carries over from one page to
 * the next.
 */
package fenviria.vipmanager2;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import fenviria.vipmanager.R;
import fenviria.vipmanager.bean.HttpBean;
import fenviria.vipmanager.widget.Tab;
import fenviria.vipmanager2.bean.baobiao.FilterBean;
import fenviria.vipmanager2.fragment.MyFragmentAdapter;

/**
 * A report of one page per period (今日, 昨日, 近7天, 近一月, 近一年, pages 1..5); the filter (New_FilterActivity
 * with the report's position) applies to the page shown. With a bottom bar, the page shown writes its totals there.
 */
public abstract class BaseTotalActivity<F extends Fragment> extends BaseActivity {
	/**
	 * Request code that lets onActivityResult tell the filter screen's answer apart from others.
	 */
	private static final int BACK = 331;//筛选返回
	/**
	 * Index i is both pager item i and page number i+1, so this order must match the order
	 * page(int) expects.
	 */
	private static final int[] RB_IDS = { R.id.rb_today, R.id.rb_yesterday,
			R.id.rb_7day, R.id.rb_month, R.id.rb_year };
	private final String title;
	/**
	 * Sent to the filter screen as "position" to choose which filter rows it shows.
	 */
	private final int position;
	private final boolean bottom;
	private RadioGroup rgDate;
	private ViewPager vp;
	/**
	 * Null until the filter screen first returns RESULT_OK; after that it is re-sent so the filter
	 * fields open prefilled.
	 */
	private FilterBean fBean;
	private TextView tvBottom1, tvBottom2;
	private List<Fragment> list = new ArrayList<Fragment>();

	BaseTotalActivity(String title, int position, boolean bottom) {
		this.title = title;
		this.position = position;
		this.bottom = bottom;
	}

	/** The page of period pageNo (1..5). */
	abstract F page(int pageNo);

	/**
	 * Called with the page currently shown; other pages keep whatever filter they already have.
	 */
	abstract void initFilter(F page, FilterBean fBean);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_activity_vip_total);
		Tab mTab = (Tab) findViewById(R.id.tab);
		mTab.setTitle(title);
		mTab.setRigthImageFiling(R.drawable.ic_sx);
		mTab.setBtnRightAddListener(this);
		if (bottom) {
			tvBottom1 = (TextView) findViewById(R.id.tv_bottom1);
			tvBottom2 = (TextView) findViewById(R.id.tv_bottom2);
		} else {
			findViewById(R.id.ll_bottom).setVisibility(View.GONE);
		}
		rgDate = (RadioGroup) findViewById(R.id.rg_date);
		vp = (ViewPager) findViewById(R.id.vp);
		for (int i = 1; i <= RB_IDS.length; i++) {
			list.add(page(i));
		}
		vp.setAdapter(new MyFragmentAdapter(getSupportFragmentManager(), list));
		vp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Checking the button fires the radio listener below, which sets the pager to this
				// same index.
				rgDate.check(RB_IDS[position]);
			}
		});
		rgDate.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Linear search over the five ids; an id with no match leaves the pager where it
				// is.
				for (int i = 0; i < RB_IDS.length; i++) {
					if (RB_IDS[i] == checkedId) {
						vp.setCurrentItem(i);
					}
				}
			}
		});
		// Checking the first button goes through the radio listener, which selects pager item 0.
		rgDate.check(RB_IDS[0]);
	}

	/** Totals of page pageNo (1..5); only the page shown writes them. */
	void setBottom(String text1, String text2, int pageNo) {
		// pageNo is 1-based and the pager item is 0-based, so page 3 writes only while item 2 is
		// shown. Call this only when bottom is true, because the two views are looked up only in
		// that case and stay null otherwise.
		if (pageNo != vp.getCurrentItem() + 1) {
			return;
		}
		tvBottom1.setText(text1);
		tvBottom2.setText(text2);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			finish();
			break;
		case R.id.img_add:
			Intent it = new Intent(this, New_FilterActivity.class);
			if (fBean != null) {
				it.putExtra("fBean", fBean);
			}
			it.putExtra("position", position);
			startActivityForResult(it, BACK);
			break;
		default:
			break;
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == BACK && resultCode == RESULT_OK) {
			fBean = (FilterBean) data.getSerializableExtra("fBean");
			// The list holds only values returned by page(int), so the cast to F holds.
			initFilter((F) list.get(vp.getCurrentItem()), fBean);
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
