package fenviria.vipmanager2.fragment.sell.outfragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.ArrayList;
import java.util.List;

import fenviria.vipmanager.R;
import fenviria.vipmanager2.bean.baobiao.FilterBean;
import fenviria.vipmanager2.fragment.MyFragmentAdapter;
import fenviria.vipmanager2.fragment.workeranalysis.Fragment_today_total_w;

/**
 * 员工销售业绩：按今日、昨日、近7天、近30天、近一年分5页（Fragment_today_total_w(pageNo, 1)，
 * 明细进 New_XSdetailActivity），页面和上方的单选按钮联动。办卡业绩 BKCountFragment 同样分页，countNo 为 2。
 */
public class XSCountFragment extends Fragment {
    int countNo = 1;
    private View view;
    private ViewPager vp;
    private RadioGroup radioGroup;
    private List<Fragment> list = new ArrayList<Fragment>();
    private MyFragmentAdapter adapter;

    @SuppressLint("ValidFragment")
    public XSCountFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.new_fragment_employee_count, container, false);
        initView();
        initPage();
        return view;
    }

    private void initView() {
        vp = (ViewPager) view.findViewById(R.id.vp);
        // All 5 pages stay alive, so switching never reloads a page.
        vp.setOffscreenPageLimit(4);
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
        radioGroup = (RadioGroup) view.findViewById(R.id.group);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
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
        // Page numbers 1..5 pick the date range in MyFragmet.initData.
        for (int i = 1; i <= 5; i++) {
            list.add(new Fragment_today_total_w(i, countNo));
        }
        // The pages are children of this fragment, so they use its child fragment manager.
        adapter = new MyFragmentAdapter(getChildFragmentManager(), list);
        vp.setAdapter(adapter);
    }

    /**
     * 筛选条件交给当前显示的那一页
     */
    public void initFilter(FilterBean fBean) {
        ((Fragment_today_total_w) list.get(vp.getCurrentItem())).initFilter(fBean);
    }
}
