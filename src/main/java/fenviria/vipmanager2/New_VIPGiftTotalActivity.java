/*
 * Gives BaseTotalActivity a title, two constructor values and Fragment_today_total_g pages.
 * setBottom turns a page's CountInfoBean into the bill count and points lines for that page
 * number.
 */
package fenviria.vipmanager2;

import fenviria.vipmanager2.bean.baobiao.CountInfoBean;
import fenviria.vipmanager2.bean.baobiao.FilterBean;
import fenviria.vipmanager2.fragment.gifttotal.Fragment_today_total_g;

/**
 * 积分兑换统计: one Fragment_today_total_g page per period (今日, 昨日, 近7天, 近一月, 近一年).
 */
public class New_VIPGiftTotalActivity extends BaseTotalActivity<Fragment_today_total_g> {

	public New_VIPGiftTotalActivity() {
		super("积分兑换统计", 4, true);
	}

	@Override
	Fragment_today_total_g page(int pageNo) {
		return new Fragment_today_total_g(pageNo);
	}

	@Override
	void initFilter(Fragment_today_total_g page, FilterBean fBean) {
		page.initFilter(fBean);
	}

	public void setBottom(CountInfoBean countBean, int pageNo) {
		// A null countBean leaves the bottom text as it was.
		if (countBean != null)
			setBottom("单数:" + countBean.getBillcount(), "积分:" + countBean.getTotalintegral(), pageNo);
	}
}
