/*
 * ListView whose header the user drags open to trigger a refresh, and whose footer triggers
 * loading more, either by dragging up past the end or by a click. The footer joins the list only
 * on the first setAdapter. onTouchEvent tracks finger movement in raw Y, resizes the header while
 * the first row is visible, and adds up upward travel while the last row is visible. On release it
 * chooses between startRefresh and startLoadMore, which set a phase flag, update header or footer
 * and call the listener. The caller ends each phase with stopRefresh or stopLoadMore, and a
 * running phase blocks new drags or loads of its kind.
 */
package fenviria.vipmanager2.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import fenviria.vipmanager.R;

/**
 * 下拉刷新、上拉(或点击底部)加载更多的 ListView。
 * 头部为第 0 行(getHeaderViewsCount() 为 1)，底部在 setAdapter 时加入。
 */
public class XListView extends ListView {
	/**
	 * Drag damping: the header grows by the finger's travel divided by this, so a 90 px drag opens
	 * it by 50 px.
	 */
	private static final float OFFSET_RADIO = 1.8f;
	/** 下拉超过此高度(dp)松开即刷新 */
	private static final int REFRESH_HEIGHT_DP = 60;
	/** 上拉超过此距离(dp)松开即加载 */
	private static final int LOAD_MORE_DP = 50;

	/**
	 * May be null; the refresh and load states still change, but no callback runs.
	 */
	private XListViewListener mListener;

	private LinearLayout mHeaderContent;
	private TextView mHeaderHint;
	private TextView mHeaderTime;
	private ProgressBar mHeaderProgress;
	/**
	 * Pixel threshold from REFRESH_HEIGHT_DP, truncated (60 dp at density 1.5 gives 90 px); also
	 * the height the header is held at while refreshing.
	 */
	private int mRefreshHeight;

	private View mFooterView;
	private View mFooterContent;
	private TextView mFooterHint;
	private ProgressBar mFooterProgress;
	/**
	 * Set on the first setAdapter so that swapping adapters later doesn't add the footer a second
	 * time.
	 */
	private boolean mFooterAdded = false;
	private int mLoadMoreDistance;

	private boolean mEnablePullRefresh = true;
	/**
	 * True from startRefresh until stopRefresh or disabling; while set, header drags are ignored
	 * and the header shows the refreshing hint.
	 */
	private boolean mPullRefreshing = false;
	private boolean mEnablePullLoad = false;
	/**
	 * True from startLoadMore until stopLoadMore or disabling; blocks further load requests and
	 * footer clicks.
	 */
	private boolean mPullLoading = false;

	/**
	 * -1 means no previous touch position; onTouchEvent then takes the current raw Y, so the first
	 * delta is zero.
	 */
	private float mLastY = -1;
	/**
	 * Upward finger travel in pixels, gathered while the last row is visible; reset on down and on
	 * release.
	 */
	private float mPullUp = 0;

	public XListView(Context context) {
		super(context);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		float density = context.getResources().getDisplayMetrics().density;
		mRefreshHeight = (int) (REFRESH_HEIGHT_DP * density);
		mLoadMoreDistance = (int) (LOAD_MORE_DP * density);

		View header = LayoutInflater.from(context).inflate(R.layout.xlistview_header, null);
		mHeaderContent = (LinearLayout) header.findViewById(R.id.xlistview_header_content);
		mHeaderHint = (TextView) header.findViewById(R.id.xlistview_header_hint_textview);
		mHeaderTime = (TextView) header.findViewById(R.id.xlistview_header_time);
		mHeaderProgress = (ProgressBar) header.findViewById(R.id.xlistview_header_progressbar);
		setHeaderHeight(0);
		// The header isn't selectable and is always row 0, so a first visible position of 0 means
		// the header is on screen.
		addHeaderView(header, null, false);

		mFooterView = LayoutInflater.from(context).inflate(R.layout.xlistview_footer, null);
		mFooterContent = mFooterView.findViewById(R.id.xlistview_footer_content);
		mFooterHint = (TextView) mFooterView.findViewById(R.id.xlistview_footer_hint_textview);
		mFooterProgress = (ProgressBar) mFooterView.findViewById(R.id.xlistview_footer_progressbar);
		mFooterView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		// The footer starts hidden because loading more is off by default.
		updateFooter();
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (!mFooterAdded) {
			mFooterAdded = true;
			// Added before the adapter reaches ListView, which wraps it with the header and footer
			// rows, so getCount() then includes both.
			addFooterView(mFooterView, null, false);
		}
		super.setAdapter(adapter);
	}

	public void setRefreshListViewListener(XListViewListener l) {
		mListener = l;
	}

	/**
	 * 是否允许下拉刷新
	 */
	public void setPullRefreshEnable(boolean enable) {
		mEnablePullRefresh = enable;
		// Disabling drops a running refresh without calling the listener and collapses the header.
		if (!enable) {
			mPullRefreshing = false;
			setHeaderHeight(0);
		}
	}

	/**
	 * 是否允许加载更多(不允许时隐藏底部)
	 */
	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		if (!enable) {
			mPullLoading = false;
		}
		updateFooter();
	}

	/**
	 * 刷新完成
	 */
	public void stopRefresh() {
		if (mPullRefreshing) {
			mPullRefreshing = false;
		}
		// Collapses the header even if no refresh was running; clearing the flag first makes
		// setHeaderHeight show the pull hint again.
		setHeaderHeight(0);
	}

	/**
	 * 加载更多完成
	 */
	public void stopLoadMore() {
		if (mPullLoading) {
			mPullLoading = false;
		}
		updateFooter();
	}

	/**
	 * 上次刷新时间
	 */
	public void setRefreshTime(String time) {
		mHeaderTime.setText(time);
		mHeaderTime.setVisibility(time == null || time.length() == 0 ? View.GONE : View.VISIBLE);
	}

	private void setHeaderHeight(int height) {
		// An upward drag can push the computed height below zero; clamping it just closes the
		// header.
		if (height < 0) {
			height = 0;
		}
		ViewGroup.LayoutParams lp = mHeaderContent.getLayoutParams();
		if (lp == null) {
			lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
		}
		lp.height = height;
		mHeaderContent.setLayoutParams(lp);
		mHeaderContent.setVisibility(height == 0 ? View.GONE : View.VISIBLE);
		if (mPullRefreshing) {
			mHeaderHint.setText("正在刷新...");
			mHeaderProgress.setVisibility(View.VISIBLE);
		} else {
			// Outside a refresh the hint follows the threshold: with 120 px, a 130 px header shows
			// the release hint and an 80 px header the pull hint.
			mHeaderHint.setText(height >= mRefreshHeight ? "松开刷新数据" : "下拉刷新");
			mHeaderProgress.setVisibility(View.GONE);
		}
	}

	private int getHeaderHeight() {
		ViewGroup.LayoutParams lp = mHeaderContent.getLayoutParams();
		// After init this is always a pixel height, because init already called
		// setHeaderHeight(0).
		return lp == null ? 0 : lp.height;
	}

	private void updateFooter() {
		if (!mEnablePullLoad) {
			mFooterContent.setVisibility(View.GONE);
			mFooterView.setClickable(false);
		} else if (mPullLoading) {
			mFooterContent.setVisibility(View.VISIBLE);
			mFooterHint.setText("正在加载...");
			mFooterProgress.setVisibility(View.VISIBLE);
			mFooterView.setClickable(false);
		} else {
			mFooterContent.setVisibility(View.VISIBLE);
			mFooterHint.setText("查看更多");
			mFooterProgress.setVisibility(View.GONE);
			mFooterView.setClickable(true);
		}
	}

	private void startRefresh() {
		// The flag is set before resizing so that the header shows the refreshing hint and the
		// progress bar at threshold height.
		mPullRefreshing = true;
		setHeaderHeight(mRefreshHeight);
		if (mListener != null) {
			mListener.onRefresh();
		}
	}

	private void startLoadMore() {
		// Loading is refused while pull load is off, a load is running, or a refresh is running.
		if (!mEnablePullLoad || mPullLoading || mPullRefreshing) {
			return;
		}
		mPullLoading = true;
		updateFooter();
		if (mListener != null) {
			mListener.onLoadMore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mLastY == -1) {
			mLastY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			mPullUp = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			// The header drags when it is on screen and is either already open or the finger moves
			// down, so an upward move can also shrink an open header.
			if (mEnablePullRefresh && !mPullRefreshing && getFirstVisiblePosition() == 0
					&& (getHeaderHeight() > 0 || deltaY > 0)) {
				setHeaderHeight((int) (getHeaderHeight() + deltaY / OFFSET_RADIO));
				// Keeps the list pinned to the header while it resizes; returning true skips
				// ListView's own scrolling for this move.
				setSelection(0);
				return true;
			}
			// Once the adapter is set, getCount()-1 is the footer row. At 100 px, four upward
			// moves of 30 px add up to 120 px and trigger loading on release.
			if (getLastVisiblePosition() == getCount() - 1 && deltaY < 0) {
				mPullUp -= deltaY;
			}
			break;
		// Up, cancel and every other action end the gesture: tracking resets and an open header
		// either starts a refresh or snaps shut.
		default:
			mLastY = -1;
			if (getFirstVisiblePosition() == 0 && !mPullRefreshing) {
				if (mEnablePullRefresh && getHeaderHeight() >= mRefreshHeight) {
					startRefresh();
				} else {
					setHeaderHeight(0);
				}
			}
			if (getLastVisiblePosition() == getCount() - 1 && mPullUp > mLoadMoreDistance) {
				startLoadMore();
			}
			mPullUp = 0;
			break;
		}
		return super.onTouchEvent(ev);
	}

	/**
	 * 刷新、加载更多回调
	 */
	public interface XListViewListener {
		/**
		 * Runs after the header is fixed at the refresh height; drags stay blocked until
		 * stopRefresh.
		 */
		void onRefresh();

		/**
		 * Runs after the footer shows loading; further loads are refused until stopLoadMore.
		 */
		void onLoadMore();
	}
}
