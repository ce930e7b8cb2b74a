/*
 * Hosts two report fragments, one for sales counts and one for card counts, stacked in one
 * container and switched by a radio group that hides one and shows the other. The title's right
 * button opens New_FilterActivity with the last filter and position 5. A filter returned with
 * RESULT_OK is stored and handed only to the fragment visible at that moment, as tracked in
 * current. The three request hooks required by BaseActivity are left empty, so this screen sends
 * no request of its own.
 */
package fenviria.vipmanager2;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import java.util.ArrayList;
import java.util.List;

import fenviria.vipmanager.R;
import fenviria.vipmanager.bean.HttpBean;
import fenviria.vipmanager.widget.Tab;
import fenviria.vipmanager2.bean.baobiao.FilterBean;
import fenviria.vipmanager2.fragment.MyFragmentAdapter;
import fenviria.vipmanager2.fragment.sell.outfragment.BKCountFragment;
import fenviria.vipmanager2.fragment.sell.outfragment.XSCountFragment;

public class New_EmployeeAnalysisActivity extends BaseActivity {
    private LinearLayout ll, llbottom, lltop;
    private Tab mTab;
    private RadioGroup radioGroup, rgSell;
    private RadioGroup radioModle;
    public int type = 0;
    public int date = 0;
    private ViewPager vp;
    private MyFragmentAdapter adapter;
    private XSCountFragment xsFragment;
    private BKCountFragment bkFragment;
    /**
     * 1 means the sales fragment and 2 the card fragment. It starts at 1, the sales fragment
     * shown first, so a filter chosen before any tab is tapped reaches it.
     */
    private int current = 1;
    /**
     * Last filter returned, sent back into the filter screen on the next open so earlier choices
     * are carried over.
     */
    private FilterBean fBean;
    private static final int BACK = 331;//筛选返回
    private List<Fragment> list = new ArrayList<Fragment>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_activity_vip_charge1);
        intiView();
    }

    private void intiView() {
        mTab = (Tab) findViewById(R.id.tab);
        mTab.setTitle("员工分析");
        mTab.setRigthImageFiling(R.drawable.ic_sx);
        mTab.setBtnRightAddListener(this);

        lltop = (LinearLayout) findViewById(R.id.ll_top);
        lltop.setVisibility(View.VISIBLE);
        FragmentManager fm = getSupportFragmentManager();
        // A restored screen keeps the fragments it had; only a fresh one adds them.
        xsFragment = (XSCountFragment) fm.findFragmentByTag("1");
        bkFragment = (BKCountFragment) fm.findFragmentByTag("2");
        if (xsFragment == null) {
            xsFragment = new XSCountFragment();
            bkFragment = new BKCountFragment();
            FragmentTransaction ft = fm.beginTransaction();
            // Both fragments share the R.id.fragment container; the tags "1" and "2" are what the
            // tab listener and a restored screen use to find them again.
            ft.add(R.id.fragment, xsFragment, "1");
            ft.add(R.id.fragment, bkFragment, "2");
            ft.commitAllowingStateLoss();
            ft.hide(bkFragment);
        }

        radioModle = (RadioGroup) findViewById(R.id.titlegroup);
        radioModle.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup arg0, int id) {
                // The fragments are looked up by tag on every change; a checked id other than the
                // two buttons commits an empty transaction and leaves current as it was.
                FragmentManager sf = getSupportFragmentManager();
                android.support.v4.app.FragmentTransaction bt = sf.beginTransaction();
                Fragment f1 = sf.findFragmentByTag("1");
                Fragment f2 = sf.findFragmentByTag("2");
                switch (id) {
                    case R.id.bt_sell:
                        current = 1;
                        bt.hide(f2);
                        bt.show(f1);
                        break;

                    case R.id.bt_card:
                        current = 2;
                        bt.hide(f1);
                        bt.show(f2);
                        break;

                    default:
                        break;
                }
                bt.commitAllowingStateLoss();
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_left:
                finish();
                break;
            case R.id.img_add:
                openFilter();
                break;

            default:
                break;
        }
    }

    private void openFilter() {
        Intent it = new Intent(this, New_FilterActivity.class);
        if (fBean != null) {
            it.putExtra("fBean", fBean);
        }
        // The position value is passed to New_FilterActivity as it stands, next to the optional
        // earlier filter.
        it.putExtra("position", 5);
        startActivityForResult(it, BACK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled filter screen keeps the previous fBean. After the card tab is tapped current
        // is 2, so a filter returned then goes only to bkFragment and the sales fragment keeps its
        // earlier one.
        if (requestCode == BACK && resultCode == RESULT_OK) {
            fBean = (FilterBean) data.getSerializableExtra("fBean");
            if (current == 1) {
                xsFragment.initFilter(fBean);
            } else if (current == 2) {
                bkFragment.initFilter(fBean);
            }
        }
    }

    /**
     * Empty because this screen makes no request itself.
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
}
