/*
 * Shows expense records in five ViewPager pages, one Fragment_ZCManage per page built with 1 to 5,
 * plus a row of radio buttons kept in step with the pages in both directions. The activity sends
 * no requests of its own: each fragment reports its count and sum through SendMessageValue, which
 * fills the totals bar. A tap on the add area opens the add-expense screen, and a successful
 * return moves to the first page and calls filter() on it.
 */
package fenviria.vipmanager2;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import fenviria.vipmanager.R;
import fenviria.vipmanager.bean.HttpBean;
import fenviria.vipmanager.widget.Tab;
import fenviria.vipmanager2.fragment.Fragment_ZCManage;
import fenviria.vipmanager2.fragment.MyFragmentAdapter;
import fenviria.vipmanager2.parambean.ZcCount;
import fenviria.vipmanager2.utils.Utils;

/**
 * 支出管理
 */
public class New_ZCManagement extends BaseActivity implements Fragment_ZCManage.CallBackValue {
    private TextView tvNum, tvPrice;
    private ViewPager vp;
    private RadioGroup radioGroup;
    private List<Fragment> list = new ArrayList<>();
    private MyFragmentAdapter adapter;
    private int currentFragment;
    private Tab mTab;
    private RelativeLayout rlMark;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_activity_zc_management);
        intiView();
        initPage();
    }

    private void intiView() {
        tvNum = (TextView) findViewById(R.id.tvNum);
        tvPrice = (TextView) findViewById(R.id.tvPrice);
        rlMark = (RelativeLayout) findViewById(R.id.rlMark);
        rlMark.setOnClickListener(this);
        vp = (ViewPager) findViewById(R.id.vp);
        // With five pages, a limit of 4 keeps every fragment alive beside the current one, so
        // switching tabs does not recreate them.
        vp.setOffscreenPageLimit(4);
        // Swiping checks the radio button at the same index, which relies on the group's children
        // being RadioButtons in page order; the check then calls setCurrentItem for the page
        // already shown.
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int position) {
                ((RadioButton) radioGroup.getChildAt(position)).setChecked(true);
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {


            }
        });
        radioGroup = (RadioGroup) findViewById(R.id.group);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup arg0, int checkedId) {
                // Each radio id maps to a page index, from day1 at 0 to day at 4; an id not listed
                // leaves the page unchanged.
                switch (checkedId) {
                    case R.id.day1:
                        vp.setCurrentItem(0);
                        break;
                    case R.id.day3:
                        vp.setCurrentItem(1);
                        break;
                    case R.id.day7:
                        vp.setCurrentItem(2);
                        break;
                    case R.id.day30:
                        vp.setCurrentItem(3);
                        break;
                    case R.id.day:
                        vp.setCurrentItem(4);
                        break;
                }
            }

        });
    }

    private void initPage() {
        Fragment_ZCManage fragment1 = new Fragment_ZCManage(1);
        Fragment_ZCManage fragment2 = new Fragment_ZCManage(2);
        Fragment_ZCManage fragment3 = new Fragment_ZCManage(3);
        Fragment_ZCManage fragment4 = new Fragment_ZCManage(4);
        Fragment_ZCManage fragment5 = new Fragment_ZCManage(5);
        list.add(fragment1);
        list.add(fragment2);
        list.add(fragment3);
        list.add(fragment4);
        list.add(fragment5);
        // The adapter gets the same list that onActivityResult later reads by index, so page 0 is
        // fragment1.
        adapter = new MyFragmentAdapter(getSupportFragmentManager(), list);
        adapter.notifyDataSetChanged();
        vp.setAdapter(adapter);
        findViewById(R.id.btn_left).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.rlMark:
                startActivityForResult(new Intent(this, New_AddZCActivity.class), ADDSUCCESS);
                break;
            case R.id.btn_left:
                finish();
                break;

        }
    }

    /**
     * Request code for the add screen, matched in onActivityResult; it fits in the lower 16 bits
     * that FragmentActivity requires of request codes.
     */
    private static final int ADDSUCCESS = 0xa9f8;

    @Override
    protected void onActivityResult(int requstCode, int resultCode, Intent data) {
        super.onActivityResult(requstCode, resultCode, data);
        if (requstCode == ADDSUCCESS && resultCode == RESULT_OK) {
           // The first page is selected and its filter() is called; the other four pages are not
           // refreshed here.
           vp.setCurrentItem(0);
            Fragment_ZCManage f = (Fragment_ZCManage) list.get(0);
            f.filter();
        }

    }

    /**
     * No request of its own: these overrides exist because BaseActivity declares them, and the
     * data is loaded by the fragments.
     */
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
    public void SendMessageValue(ZcCount czCount) {
        // Called by a fragment with its totals, e.g. a count of 3 shows "共:3笔"; the sum is
        // prefixed by the currency unit from Utils.
        tvNum.setText("共:" + czCount.getSumCount() + "笔");
        tvPrice.setText("总支出:" + Utils.getRMBUinit() + czCount.getSumMoney());
        currentFragment = currentFragment;
    }

}
