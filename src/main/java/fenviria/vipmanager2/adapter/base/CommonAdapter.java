/*
 * Base adapter for one row layout. getView gets a ViewHolder for the row, making one if needed,
 * and a subclass's convert binds the item at that position into it. The data list is shared with
 * the caller.
 */
package fenviria.vipmanager2.adapter.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 通用单布局适配器：子类在 convert 中把一条数据绑定到行上
 */
public abstract class CommonAdapter<T> extends BaseAdapter {
	protected Context mContext;
	protected List<T> mDatas;
	protected final int mLayoutId;

	public CommonAdapter(Context context, int layoutId, List<T> datas) {
		mContext = context;
		mLayoutId = layoutId;
		mDatas = datas;
	}

	@Override
	public int getCount() {
		// A null list means no rows, so getItem is never called on it.
		return mDatas == null ? 0 : mDatas.size();
	}

	@Override
	public T getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// ViewHolder.get inflates mLayoutId only when the list offers no row for reuse.
		ViewHolder viewHolder = ViewHolder.get(mContext, convertView, parent, mLayoutId, position);
		convert(viewHolder, getItem(position), position);
		return viewHolder.getConvertView();
	}

	protected abstract void convert(ViewHolder viewHolder, T item, int position);
}
