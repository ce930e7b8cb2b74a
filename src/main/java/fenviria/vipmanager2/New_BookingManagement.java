/*
 * Hosts booking management as a ViewPager with three fragments for bookings in progress, booked
 * and cancelled, kept in step with a radio group. Selecting a page checks the matching radio
 * button, and checking a button moves the pager, so either control drives the other. Buttons open
 * screens to add a booking, release a booking or browse bookable projects. notifyData jumps back
 * to the first page and refreshes its list. No network request is made here, and the three request
 * hooks are empty.
 */
package fenviria.vipmanager2;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import fenviria.vipmanager.R;
import fenviria.vipmanager.bean.HttpBean;
import fenviria.vipmanager.widget.Tab;
import fenviria.vipmanager2.fragment.MyFragmentAdapter;
import fenviria.vipmanager2.fragment.bookmanage.FragmentBooked;
import fenviria.vipmanager2.fragment.bookmanage.FragmentBooking;
import fenviria.vipmanager2.fragment.bookmanage.FragmentCancel;
import fenviria.vipmanager2.utils.NotifyData;
import fenviria.vipmanager2.widget.ChooseDialog;

/**
 * 展示 预约管理三个阶段
 * 	1.预约中
 * 	2.已预约
 * 	3.已取消
 */
public class New_BookingManagement extends BaseActivity implements View.OnClickListener,
		NotifyData {

	private Tab mTab;
	private RadioGroup radioGroup;
	private ViewPager vp;
	private Button btnAdd;
	private Button btnSubmit;

	/**
	 * Page order is fixed as 0 booking, 1 booked, 2 cancelled; the radio handler and notifyData
	 * both rely on these indexes.
	 */
	private List<Fragment> list = new ArrayList<Fragment>();
	private MyFragmentAdapter adapter;
	/**
	 * One Intent is reused for every launch, and setClass only swaps the target, so an extra put
	 * for one screen stays on it for later launches.
	 */
	Intent intent = new Intent();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_activity_book_management);
		intiView();
		initPage();
	}

	private void intiView() {
		mTab = (Tab) findViewById(R.id.tab);
		vp = (ViewPager) findViewById(R.id.vp);
		radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
		btnAdd = (Button) findViewById(R.id.btn_Add);
		btnSubmit = (Button) findViewById(R.id.btn_Submit);
		btnAdd.setOnClickListener(this);
		btnSubmit.setOnClickListener(this);

		vp.setOffscreenPageLimit(3);// 保留切换过的三个页面，不销毁其视图
									
		vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			// Relies on the radio group's children being the buttons in page order. Checking one
			// fires onCheckedChanged, which sets the pager to the page it is already on.
			@Override
			public void onPageSelected(int position) {
				((RadioButton) radioGroup.getChildAt(position)).setChecked(true);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});

		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.rb_Booking:
					vp.setCurrentItem(0);
					break;
				case R.id.rb_Booked:
					vp.setCurrentItem(1);
					break;
				case R.id.rb_Cancel:
					vp.setCurrentItem(2);
					break;

				default:
					break;
				}
			}
		});
	}

	private void initPage() {
		FragmentBooking fragment1 = new FragmentBooking();
		FragmentBooked fragment2 = new FragmentBooked();
		FragmentCancel fragment3 = new FragmentCancel();
		list.add(fragment1);
		list.add(fragment2);
		list.add(fragment3);
		adapter = new MyFragmentAdapter(getSupportFragmentManager(), list);
		adapter.notifyDataSetChanged();
		vp.setAdapter(adapter);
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

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.btn_left:
			finish();
			break;

		case R.id.btn_Add:
			intent.setClass(getApplicationContext(), New_AddBookListActivity.class);
			startActivity(intent);

			break;
		case R.id.btn_right:

			intent.putExtra("type", 1);// 代表从预约管理的入口进入选择预约项目
			// Type 1 makes New_BookProjectsActivity ignore row taps, so this opens the project
			// list for viewing only.
			intent.setClass(getApplicationContext(), New_BookProjectsActivity.class);
			startActivity(intent);
			break;

		case R.id.btn_Submit:
			intent.setClass(getApplicationContext(), New_ReleaseBookActivity.class);
			startActivity(intent);
			break;
		}
	}

	private void showdialog() {
		ChooseDialog dialog = new ChooseDialog(this);
		dialog.setViewType(1);
		dialog.setOnSearchClickListener(new ChooseDialog.OnSearchListener() {
			@Override
			public void onSearch(String fromData) {

				Toast.makeText(New_BookingManagement.this, fromData, Toast.LENGTH_SHORT).show();
			}
		});
		dialog.show();
	}

	/**
	 * 刷新
	 */
	@Override
	public void notifyData() {
		// Switches to page 0 before refreshing, since list element 0 is the FragmentBooking
		// instance that the cast expects.
		vp.setCurrentItem(0);
		((FragmentBooking) list.get(0)).refresh();
	}

}
