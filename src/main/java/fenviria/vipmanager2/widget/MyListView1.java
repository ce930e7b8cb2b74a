/*
 * ListView that measures itself tall enough for all its rows, for use inside a scrolling parent.
 */
package fenviria.vipmanager2.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 放在 ScrollView 中的 ListView：按全部行的高度显示，不自行滚动
 */
public class MyListView1 extends ListView {

	public MyListView1(Context context) {
		super(context);
	}

	public MyListView1(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyListView1(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The top two bits of a MeasureSpec hold the mode, so the size is shifted down to fit;
		// AT_MOST lets ListView measure every row up to that bound.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
