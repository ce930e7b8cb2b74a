/*
 * Base for the list adapters. Each subclass keeps its own rows behind addData and clean, while
 * getItem and getItemId are answered here for all of them.
 */
package fenviria.vipmanager2.adapter.newadapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 列表适配器父类：子类保存自己的数据列表，addData 追加一页，clean 清空(刷新前调用)
 */
public abstract class MyBaseAdapter extends BaseAdapter {
	protected Context mContext;

	public MyBaseAdapter(Context context) {
		this.mContext = context;
	}

	/**
	 * 追加数据
	 */
	public abstract <T> void addData(List<T> data);

	/**
	 * 清空数据
	 */
	public abstract void clean();

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		// Ids equal positions, so they do not stay with a row across clean and addData.
		return position;
	}
}
