/*
 * Shows a single-choice list of HyBean rows in a dialog. setData fills a HyChooseAdapter that the
 * constructor builds. The sure button asks the adapter for the chosen row and passes it to the
 * HyDialogBack before closing. If nothing is chosen, it only shows a toast and keeps the dialog
 * open.
 */
package fenviria.vipmanager2.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import java.util.List;

import fenviria.vipmanager.R;
import fenviria.vipmanager2.adapter.newadapter.HyChooseAdapter;
import fenviria.vipmanager2.bean.wode.HyBean;

/**
 * 行业选择对话框：单选列表，"确定"把选中的行业交给 HyDialogBack 并关闭。
 */
public class HyDialog extends Dialog {
	private HyDialogBack back;
	private HyChooseAdapter adapter;

	public HyDialog(Context context, int theme, HyDialogBack back) {
		super(context, theme);
		this.back = back;
		// Built here rather than in onCreate, so setData works before the first show().
		adapter = new HyChooseAdapter(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_hy_choose);
		ListView lv = (ListView) findViewById(R.id.lv);
		lv.setAdapter(adapter);
		findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				HyBean bean = adapter.getReturnBeans();
				// No row has been chosen yet, so the dialog stays open and the user can pick one.
				if (bean == null) {
					Toast.makeText(getContext(), "请选择行业", Toast.LENGTH_SHORT).show();
				} else {
					back.backData(bean);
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

	/**
	 * 每次调用都替换列表内容
	 */
	public void setData(List<HyBean> data) {
		adapter.clean();
		adapter.addData(data);
		adapter.notifyDataSetChanged();
	}

	public interface HyDialogBack {
		void backData(HyBean hyBean);
	}
}
