/*
 * Staff sales performance screen. DayPagesFragment builds each page through page, which creates a
 * Fragment_today_total_w from the page number and countNo. initFilter forwards a filter to
 * whichever page the pager shows at the moment. Subclasses change countNo in their constructor.
 */
package fenviria.vipmanager2.fragment.sell.outfragment;

import android.support.v4.app.Fragment;

import fenviria.vipmanager.R;
import fenviria.vipmanager2.bean.baobiao.FilterBean;
import fenviria.vipmanager2.fragment.DayPagesFragment;
import fenviria.vipmanager2.fragment.workeranalysis.Fragment_today_total_w;

/**
 * 员工销售业绩：按今日、昨日、近7天、近30天、近一年分5页（Fragment_today_total_w(pageNo, 1)，
 * 明细进 New_XSdetailActivity）。办卡业绩 BKCountFragment 同样分页，countNo 为 2。
 */
public class XSCountFragment extends DayPagesFragment {
    /**
     * Second argument for every page: 1 here, 2 in BKCountFragment.
     */
    int countNo = 1;

    public XSCountFragment() {
        super(R.layout.new_fragment_employee_count);
    }

    @Override
    protected Fragment page(int pageNo) {
        return new Fragment_today_total_w(pageNo, countNo);
    }

    /**
     * 筛选条件交给当前显示的那一页
     */
    public void initFilter(FilterBean fBean) {
        ((Fragment_today_total_w) list.get(vp.getCurrentItem())).initFilter(fBean);
    }
}
