/*
 * Shows a settings menu as a grid of five icon-and-title tiles and opens a separate settings
 * screen for the tapped tile. onCreate inflates the layout, wires the back button to finish, then
 * calls initDate. initDate binds GridViewAdapter and adds an item listener that maps the tapped
 * position to a target activity. The request, response and message hooks required by BaseActivity
 * are overridden with empty bodies.
 */
package fenviria.vipmanager2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import fenviria.vipmanager.R;
import fenviria.vipmanager.bean.HttpBean;
import fenviria.vipmanager.widget.TJConditionTab;

@SuppressLint({ "InflateParams", "SimpleDateFormat" })
public class SystemSettings extends BaseActivity implements View.OnClickListener,
		TJConditionTab.CallBack {

	private GridView gridView;
	

	

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_activity_setting);

		findViewById(R.id.btn_left).setOnClickListener(this);

		initDate();

	}


	// Must run after setContentView so that findViewById finds the grid. The switch below relies
	// on the order of titles in the adapter: position 0 is the first title, so reordering titles
	// without reordering the cases would open the wrong screen.
	private void initDate() {
		gridView = (GridView) findViewById(R.id.gridView);
		gridView.setAdapter(new GridViewAdapter(getApplicationContext()));
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Log.e("hyh", "触发选择" + position);
				// Only positions 0 to 4 have a case, which matches the five items the adapter
				// reports. Any other position does nothing.
				switch (position) {
				case 0:
					Intent intent = new Intent(SystemSettings.this,IntegratingRate.class);
					startActivity(intent);
					break;
				case 1:
					Intent  intent1 = new Intent(SystemSettings.this,New_TCSettingActivity.class);
					startActivity(intent1);
					break;
				case 2:
					Intent  intent2 = new Intent(SystemSettings.this,New_YGFileActivity.class);
					startActivity(intent2);
					break;
				case 3:
					Intent  intent3 = new Intent(SystemSettings.this,New_PayModeActivity.class);
					startActivity(intent3);
					break;
				case 4:
					startActivity(new Intent(SystemSettings.this,New_ZKTypeActivity.class));
					
					break;

				}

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

	public class GridViewAdapter extends BaseAdapter {
		/**
		 * titles and imgs are parallel arrays indexed by position. getCount uses titles.length, so
		 * imgs needs at least as many entries or getView throws ArrayIndexOutOfBoundsException.
		 */
		public String[] titles = { "积分设置", "提成设置", "员工档案", "支付方式", "折扣类型"};

		public int[] imgs = { R.drawable.ic_sy_tjhy, R.drawable.ic_sy_hygl,
				R.drawable.ic_sy_spfw, R.drawable.ic_sy_yygl,
				R.drawable.ic_sy_zcgl};

		private Context mContext;

		public GridViewAdapter(Context context) {
			super();
			this.mContext = context;
		}

		@Override
		public int getCount() {
			return titles.length;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
			public View getView(int position, View convertView, ViewGroup
					parent) {

				// The holder is stored on a newly inflated row with setTag and read back when the
				// row is recycled, so findViewById runs once per row view rather than on every
				// bind.
				ViewHolder viewHolder = null;
				if (convertView == null) {

					viewHolder = new ViewHolder();

					convertView = LayoutInflater.from(mContext).inflate(
							R.layout.grid_item_main, parent, false);
					viewHolder.image = (ImageView) convertView
							.findViewById(R.id.iv_img);
					viewHolder.title = (TextView) convertView
							.findViewById(R.id.tv_title);

					convertView.setTag(viewHolder);
				} else {
					viewHolder = (ViewHolder) convertView.getTag();
				}
				// recycled views are rebound to the current position
				viewHolder.image.setImageResource(imgs[position]);
				viewHolder.title.setText(titles[position]);

				return convertView;
			}

		public class ViewHolder {
			public ImageView image;
			public TextView title;

		}

	}

	// The three BaseActivity hooks have empty bodies, so this screen sends no request and handles
	// no response or message.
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
