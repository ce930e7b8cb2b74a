package fenviria.vipmanager2;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import fenviria.vipmanager.R;
import fenviria.vipmanager.bean.HttpBean;
import fenviria.vipmanager.widget.Tab;
import fenviria.vipmanager2.bean.baobiao.CountInfoBean;
import fenviria.vipmanager2.bean.baobiao.FilterBean;
import fenviria.vipmanager2.fragment.consumptiontotal.Fragment_today_total_c;
import fenviria.vipmanager2.utils.Utils;

/**
 * 消费结账统计: one Fragment_today_total_c page per period (今日, 昨日, 近7天, 近一月, 近一年). The page
 * shown writes its totals to the bottom bar through setBottom.
 */
public class New_VIPConsumptionTotalActivity extends BaseActivity {
	private static final int BACK = 331;//筛选返回
	private static final int[] RB_IDS = { R.id.rb_today, R.id.rb_yesterday,
			R.id.rb_7day, R.id.rb_month, R.id.rb_year };
	private Tab mTab;
	private RadioGroup rgDate;
	private ViewPager vp;
	private TextView tvBottom1, tvBottom2;
	private FilterBean fBean;
	private List<Fragment_today_total_c> list = new ArrayList<Fragment_today_total_c>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_activity_vip_total);
		initView();
	}

	private void initView() {
		mTab = (Tab) findViewById(R.id.tab);
		mTab.setTitle("消费结账统计");
		mTab.setRigthImageFiling(R.drawable.ic_sx);
		mTab.setBtnRightAddListener(this);
		tvBottom1 = (TextView) findViewById(R.id.tv_bottom1);
		tvBottom2 = (TextView) findViewById(R.id.tv_bottom2);
		rgDate = (RadioGroup) findViewById(R.id.rg_date);
		vp = (ViewPager) findViewById(R.id.vp);
		for (int i = 1; i <= RB_IDS.length; i++) {
			list.add(new Fragment_today_total_c(i));
		}
		vp.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				return list.get(position);
			}

			@Override
			public int getCount() {
				return list.size();
			}
		});
		vp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				rgDate.check(RB_IDS[position]);
			}
		});
		rgDate.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				for (int i = 0; i < RB_IDS.length; i++) {
					if (RB_IDS[i] == checkedId) {
						vp.setCurrentItem(i);
					}
				}
			}
		});
		rgDate.check(RB_IDS[0]);
	}

	/**
	 * Totals of page pageNo (1..5); only the page shown writes them.
	 */
	public void setBottom(CountInfoBean countBean, int pageNo) {
		if (countBean == null || pageNo != vp.getCurrentItem() + 1) {
			return;
		}
		tvBottom1.setText("单数:" + countBean.getBillcount());
		tvBottom2.setText("金额:" + Utils.m2(countBean.getTotalmoney()));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			finish();
			break;
		case R.id.img_add:
			Intent it = new Intent(this, New_FilterActivity.class);
			if (fBean != null) {
				it.putExtra("fBean", fBean);
			}
			it.putExtra("position", 2);
			startActivityForResult(it, BACK);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == BACK && resultCode == RESULT_OK) {
			fBean = (FilterBean) data.getSerializableExtra("fBean");
			list.get(vp.getCurrentItem()).initFilter(fBean);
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
