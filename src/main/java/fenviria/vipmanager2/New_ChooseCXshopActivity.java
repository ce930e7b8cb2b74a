/*
 * Shows a fixed list of Total items in a ListView built with CommonAdapter, each row giving a name
 * and a date. The only action handled is btn_left, which closes the screen.
 */
package fenviria.vipmanager2;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import fenviria.vipmanager.R;
import fenviria.vipmanager.bean.HttpBean;
import fenviria.vipmanager.widget.Tab;
import fenviria.vipmanager2.adapter.base.CommonAdapter;
import fenviria.vipmanager2.adapter.base.ViewHolder;
import fenviria.vipmanager2.bean.baobiao.Total;

public class New_ChooseCXshopActivity extends BaseActivity{
	private Tab mTab;
	private ListView mLv;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_activity_choose_shop);
		bindViews();
	}
	
	private void bindViews() {
		mTab = (Tab) findViewById(R.id.tab);
		mLv = (ListView) findViewById(R.id.lv);

		// Rows come from the static Total.MOCK_DATAS list, so this screen makes no network
		// request; convert fills the two text views of each row.
		mLv.setAdapter(new CommonAdapter<Total>(this, R.layout.new_item_choose_shop, Total.MOCK_DATAS) {

			@Override
			protected void convert(ViewHolder viewHolder, Total item, int position) {
				viewHolder.setText(R.id.tv_cc_card, item.getName());    //点卡名称
				viewHolder.setText(R.id.tv_cc_date, item.getData());//有效期至
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			finish();
			break;
		}

	}

	@Override
	void requestData1() {
		
	}

	@Override
	void responseData1(HttpBean bean) {
		
	}

	@Override
	void handlerMessage(Message msg) {
		
	}
	
}
