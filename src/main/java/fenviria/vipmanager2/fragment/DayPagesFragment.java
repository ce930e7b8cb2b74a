/*
 * Hosts five pages, built by the subclass's page(1..5), in a ViewPager and keeps them in step with
 * a RadioGroup. A swipe checks the matching button, and checking a button moves the pager. The
 * subclass supplies only the layout, which must contain R.id.vp and R.id.group, and the pages.
 */
package fenviria.vipmanager2.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.ArrayList;
import java.util.List;

import fenviria.vipmanager.R;

/**
 * 按今日、昨日、近7天、近30天、近一年分5页（页码 1..5 在 MyFragmet.initData 里决定日期区间），
 * 页面和上方的单选按钮(day1, day3, day7, day30, day)联动。
 */
public abstract class DayPagesFragment extends Fragment {
	private final int layoutId;
	protected View view;
	protected ViewPager vp;
	private RadioGroup radioGroup;
	protected List<Fragment> list = new ArrayList<Fragment>();

	protected DayPagesFragment(int layoutId) {
		this.layoutId = layoutId;
	}

	/** The page of period pageNo (1..5). */
	protected abstract Fragment page(int pageNo);

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
							 @Nullable Bundle savedInstanceState) {
		view = inflater.inflate(layoutId, container, false);
		vp = (ViewPager) view.findViewById(R.id.vp);
		// All 5 pages stay alive, so switching never reloads a page.
		vp.setOffscreenPageLimit(4);
		// Picks the button at the same child index as the page, so the group's buttons must be in
		// page order. radioGroup is read only when a page is selected, which happens after it is
		// set below.
		vp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				((RadioButton) radioGroup.getChildAt(position)).setChecked(true);
			}
		});
		radioGroup = (RadioGroup) view.findViewById(R.id.group);
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Ids map to pages 0..4 in the order day1, day3, day7, day30, day. When
				// onPageSelected checks a button, this asks for the page already shown.
				switch (checkedId) {
					case R.id.day1:
						vp.setCurrentItem(0);
						break;
					case R.id.day3:
						vp.setCurrentItem(1);
						break;
					case R.id.day7:
						vp.setCurrentItem(2);
						break;
					case R.id.day30:
						vp.setCurrentItem(3);
						break;
					case R.id.day:
						vp.setCurrentItem(4);
						break;
				}
			}
		});
		// onCreateView can run again on the same fragment, so the old pages are dropped before
		// five new ones are added.
		list.clear();
		for (int i = 1; i <= 5; i++) {
			list.add(page(i));
		}
		// The pages are children of this fragment, so they use its child fragment manager.
		vp.setAdapter(new MyFragmentAdapter(getChildFragmentManager(), list));
		return view;
	}
}
