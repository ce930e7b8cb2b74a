/*
 * Lets the user pick one Total item from the static Total.MOCK_DATAS list, shown in a plain
 * ListView through the inner Myadapter. A tapped item is returned under "total" with RESULT_OK,
 * and the screen closes. The search field only gets a hint and the search button gets no listener,
 * so no filtering happens. The base class's request, response and message hooks are empty because
 * nothing is fetched.
 */
package fenviria.vipmanager2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import java.util.List;

import fenviria.vipmanager.R;
import fenviria.vipmanager.bean.HttpBean;
import fenviria.vipmanager.widget.Tab;
import fenviria.vipmanager2.adapter.base.CommonAdapter;
import fenviria.vipmanager2.adapter.base.ViewHolder;
import fenviria.vipmanager2.bean.baobiao.Total;

public class New_ChooseSPActivity extends BaseActivity {
	private Tab mTab;
	private Myadapter adapter;
	private ListView mListView;
	private EditText mEdt_Search;
	private Button mBtn_Search;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_activity_search_listview);
		bindViews();
		initView();
	}
	private void initView() {
		mEdt_Search.setHint("商品服务名称、编码、描述");
		// The rows come from the static Total.MOCK_DATAS list rather than from a request.
		adapter = new Myadapter(this, R.layout.new_item_choose_sp, Total.MOCK_DATAS);
		mListView.setAdapter(adapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// A plain ListView has no header rows here, so position indexes the adapter
				// directly.
				Total total = adapter.getItem(position);
					Intent intent = new Intent();
					intent.putExtra("total", total);
					setResult(RESULT_OK, intent);
					finish();
			}
		});
	}
	private void bindViews() {
		mTab = (Tab) findViewById(R.id.tab);
		mEdt_Search = (EditText) findViewById(R.id.edt_Search);
		mBtn_Search = (Button) findViewById(R.id.btn_Search);
		mListView = (ListView) findViewById(R.id.listView);
		mTab.setTitle("选择商品");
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
	/**
	 * Each row is drawn by convert, which puts the item's name into tv1 of new_item_choose_sp.
	 */
	class Myadapter extends CommonAdapter<Total> {
		public Myadapter(Context context, int layoutId, List<Total> datas) {
			super(context, layoutId, datas);
		}
		@Override
		protected void convert(ViewHolder viewHolder, Total item, int position) {
			viewHolder.setText(R.id.tv1,item.getName());
		}
	}
}
