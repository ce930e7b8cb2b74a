/*
 * Staff card-issuing performance: the same five-page screen as XSCountFragment, but with countNo 2
 * passed to each page.
 */
package fenviria.vipmanager2.fragment.sell.outfragment;

/**
 * 员工办卡业绩：和销售业绩一样分5页，页面是 Fragment_today_total_w(pageNo, 2)，明细进 New_CZdetailActivity。
 */
public class BKCountFragment extends XSCountFragment {

    public BKCountFragment() {
        countNo = 2;
    }
}
