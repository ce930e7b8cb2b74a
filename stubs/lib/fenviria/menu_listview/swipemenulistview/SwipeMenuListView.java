// Stand-in for the swipe-menu list library module (fenviria.menu_listview), which is not served here.
// A ListView whose rows show their menu items as buttons at the row's right end (always shown, no
// swipe gesture). Tapping a button calls OnMenuItemClickListener.onMenuItemClick(position, menu, index);
// tapping the rest of the row is an ordinary item click.
package fenviria.menu_listview.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.WrapperListAdapter;

public class SwipeMenuListView extends ListView {
    private SwipeMenuCreator mMenuCreator;
    private OnMenuItemClickListener mOnMenuItemClickListener;

    public SwipeMenuListView(Context context) {
        super(context);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        mMenuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
        mOnMenuItemClickListener = onMenuItemClickListener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    public interface OnMenuItemClickListener {
        void onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    /** Wraps each row of the given adapter in a horizontal layout: the row, then its menu buttons. */
    private class MenuAdapter implements WrapperListAdapter {
        private final ListAdapter mAdapter;

        MenuAdapter(ListAdapter adapter) {
            mAdapter = adapter;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return mAdapter;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            MenuRow row;
            View content;
            if (convertView instanceof MenuRow) {
                row = (MenuRow) convertView;
                View oldContent = row.getChildAt(0);
                content = mAdapter.getView(position, oldContent, row);
                if (content != oldContent) {
                    row.removeViewAt(0);
                    row.addView(content, 0, contentParams());
                }
            } else {
                row = new MenuRow(getContext());
                content = mAdapter.getView(position, null, row);
                row.addView(content, contentParams());
            }
            while (row.getChildCount() > 1) {
                row.removeViewAt(1);
            }
            // A new SwipeMenu is built and the creator is called on every getView, recycled rows
            // too; the library's adapter builds a row's menu once, when that row view is first
            // made, and closes any open menu when the row is reused.
            final SwipeMenu menu = new SwipeMenu(getContext());
            if (mMenuCreator != null) {
                mMenuCreator.create(menu);
            }
            for (int i = 0; i < menu.getMenuItems().size(); i++) {
                SwipeMenuItem item = menu.getMenuItems().get(i);
                ImageView button = new ImageView(getContext());
                button.setScaleType(ImageView.ScaleType.CENTER);
                if (item.getIcon() != 0) {
                    button.setImageResource(item.getIcon());
                }
                if (item.getBackground() != null) {
                    button.setBackgroundDrawable(item.getBackground());
                }
                final int index = i;
                button.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnMenuItemClickListener != null) {
                            mOnMenuItemClickListener.onMenuItemClick(position, menu, index);
                        }
                    }
                });
                row.addView(button, new LinearLayout.LayoutParams(item.getWidth(),
                        ViewGroup.LayoutParams.MATCH_PARENT));
            }
            return row;
        }

        private LinearLayout.LayoutParams contentParams() {
            return new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        }

        @Override
        public boolean areAllItemsEnabled() {
            return mAdapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return mAdapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            mAdapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            mAdapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return mAdapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return mAdapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return mAdapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return mAdapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            return mAdapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return mAdapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return mAdapter.isEmpty();
        }
    }

    /** The row container, told apart from the wrapped adapter's own views when recycled. */
    private static class MenuRow extends LinearLayout {
        MenuRow(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            setGravity(Gravity.CENTER_VERTICAL);
        }
    }
}
