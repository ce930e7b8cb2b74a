/*
 * Lists the MDInfoBean shops from setData through a private adapter and marks a shop as chosen
 * when it is tapped. The beans list is copied from the caller and shared by the click handler and
 * ShopAdapter, so a row index means the same shop in both. Each tap reports the shop to
 * ShopDialogBack. Whether the dialog then closes depends on that shop's isInvalid().
 */
package fenviria.vipmanager2.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import fenviria.vipmanager.R;
import fenviria.vipmanager.bean.MDInfoBean;
import fenviria.vipmanager2.utils.Utils;

/**
 * 登录后选择门店：点一行即选中该门店并交给 ShopDialogBack。选中的门店在有效期内时关闭对话框；
 * 已过期的门店由回调提示，对话框留着以便另选。
 */
public class ShopChooseDialog extends Dialog {
	private ShopDialogBack back;
	/**
	 * The dialog's own copy of the shown rows. setData refills it in place, so the adapter keeps
	 * reading the same list object.
	 */
	private List<MDInfoBean> beans = new ArrayList<MDInfoBean>();
	private ShopAdapter adapter = new ShopAdapter();

	public ShopChooseDialog(Context context, int theme, ShopDialogBack back) {
		super(context, theme);
		this.back = back;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_shop_choose);
		ListView lv = (ListView) findViewById(R.id.lv);
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				MDInfoBean bean = beans.get(position);
				// Marks only the tapped row as checked and clears the rest, so at most one shop is
				// highlighted.
				for (int i = 0; i < beans.size(); i++) {
					beans.get(i).setChecked(i == position);
				}
				adapter.notifyDataSetChanged();
				back.backData(bean);
				// Closes only when isInvalid() returns true; otherwise the dialog stays open after
				// the callback has run.
				if (bean.isInvalid()) {
					dismiss();
				}
			}
		});
		findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	public void setData(List<MDInfoBean> data) {
		beans.clear();
		// A null list leaves the dialog empty instead of failing.
		if (data != null) {
			beans.addAll(data);
		}
		adapter.notifyDataSetChanged();
	}

	public interface ShopDialogBack {
		void backData(MDInfoBean bean);
	}

	private class ShopAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return beans.size();
		}

		@Override
		public Object getItem(int position) {
			return beans.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				// Rows are inflated once and then reused for other positions, so the name, code
				// and background are all set again on every call.
				convertView = getLayoutInflater().inflate(R.layout.dialog_shop_item, parent, false);
			}
			MDInfoBean bean = beans.get(position);
			((TextView) convertView.findViewById(R.id.tv_name)).setText(Utils.getContent(bean.NAME));
			((TextView) convertView.findViewById(R.id.tv_code)).setText(Utils.getContent(bean.CODE));
			// 选中的门店底色标出
			convertView.setBackgroundResource(bean.isChecked() ? R.color.dlg_btn_pressed : R.color.transparent);
			return convertView;
		}
	}
}
