/*
 * Auto-rotating pager. start installs the pages, builds one dot per page and schedules nextPage on
 * a main-looper handler. nextPage moves forward one page, wrapping to the first, and reposts
 * itself every interval, so rotation continues until the view is detached; attaching it again
 * restarts rotation. A page-change listener keeps the dots in step with both automatic changes and
 * user swipes.
 */
package fenviria.vipmanager.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页广告轮播：定时翻页，底部圆点标示当前页
 */
public class AdViewPager extends ViewPager {
	private List<View> views = new ArrayList<View>();
	private List<View> dots = new ArrayList<View>();
	private int focusedId;
	private int normalId;
	private int interval;
	private Handler handler = new Handler(Looper.getMainLooper());

	private Runnable nextPage = new Runnable() {
		@Override
		public void run() {
			if (views.size() > 1) {
				// With 3 pages, item 2 goes to (2 + 1) % 3 = 0. With one page or none the pager
				// never moves, but the timer keeps rescheduling.
				setCurrentItem((getCurrentItem() + 1) % views.size(), true);
			}
			handler.postDelayed(this, interval);
		}
	};

	public AdViewPager(Context context) {
		super(context);
	}

	public AdViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * @param context      上下文
	 * @param views        轮播的页面
	 * @param interval     翻页间隔(毫秒)
	 * @param dotLayout    放圆点的布局
	 * @param dotLayoutRes 单个圆点的布局
	 * @param dotViewId    圆点布局中的圆点控件 id
	 * @param focusedId    当前页圆点图片
	 * @param normalId     其它页圆点图片
	 */
	public void start(Context context, List<View> views, int interval, LinearLayout dotLayout, int dotLayoutRes,
			int dotViewId, int focusedId, int normalId) {
		this.views = views;
		this.interval = interval;
		this.focusedId = focusedId;
		this.normalId = normalId;

		dots.clear();
		dotLayout.removeAllViews();
		for (int i = 0; i < views.size(); i++) {
			View item = LayoutInflater.from(context).inflate(dotLayoutRes, dotLayout, false);
			dotLayout.addView(item);
			// findViewById returns null if dotViewId is not in the dot layout; showDot skips null
			// dots.
			dots.add(item.findViewById(dotViewId));
		}

		setAdapter(new AdAdapter());
		addOnPageChangeListener(new SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showDot(position);
			}
		});
		setCurrentItem(0);
		showDot(0);

		// Removing first keeps a single pending nextPage when start is called again.
		handler.removeCallbacks(nextPage);
		handler.postDelayed(nextPage, interval);
	}

	private void showDot(int position) {
		for (int i = 0; i < dots.size(); i++) {
			View dot = dots.get(i);
			if (dot != null) {
				dot.setBackgroundResource(i == position ? focusedId : normalId);
			}
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// interval stays 0 until start runs, so a pager attached without start never schedules.
		if (interval > 0) {
			handler.removeCallbacks(nextPage);
			handler.postDelayed(nextPage, interval);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		handler.removeCallbacks(nextPage);
		super.onDetachedFromWindow();
	}

	private class AdAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return views.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Each page is its own key object, because instantiateItem returns the view.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View v = views.get(position);
			// A view can have only one parent, so a page still held by another container is
			// detached before it is added.
			if (v.getParent() != null) {
				((ViewGroup) v.getParent()).removeView(v);
			}
			container.addView(v);
			return v;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
