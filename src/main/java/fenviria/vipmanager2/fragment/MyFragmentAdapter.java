package fenviria.vipmanager2.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.List;

/**
 * ViewPager 的 Fragment 适配器，每页一个 Fragment
 */
public class MyFragmentAdapter extends FragmentPagerAdapter {
	private List<Fragment> list;

	public MyFragmentAdapter(FragmentManager fm, List<Fragment> list) {
		super(fm);
		this.list = list;
	}

	@Override
	public Fragment getItem(int position) {
		return list.get(position);
	}

	/** After a recreation the manager hands back the page it restored; the list then holds that one. */
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		Fragment page = (Fragment) super.instantiateItem(container, position);
		list.set(position, page);
		return page;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}
}
