/*
 * Gives BaseTotalActivity a title, two constructor values and Fragment_today_total_c pages.
 * setBottom turns a page's CountInfoBean into the bill count and a money line formatted by
 * Utils.m2, and passes them on for that page number.
 */
package fenviria.vipmanager2;

import fenviria.vipmanager2.bean.baobiao.CountInfoBean;
import fenviria.vipmanager2.bean.baobiao.FilterBean;
import fenviria.vipmanager2.fragment.consumptiontotal.Fragment_today_total_c;
import fenviria.vipmanager2.utils.Utils;

/**
 * 消费结账统计: one Fragment_today_total_c page per period (今日, 昨日, 近7天, 近一月, 近一年).
 */
public class New_VIPConsumptionTotalActivity extends BaseTotalActivity<Fragment_today_total_c> {

	public New_VIPConsumptionTotalActivity() {
		super("消费结账统计", 2, true);
	}

	@Override
	Fragment_today_total_c page(int pageNo) {
		return new Fragment_today_total_c(pageNo);
	}

	@Override
	void initFilter(Fragment_today_total_c page, FilterBean fBean) {
		page.initFilter(fBean);
	}

	public void setBottom(CountInfoBean countBean, int pageNo) {
		// A null countBean leaves the bottom text as it was.
		if (countBean != null)
			setBottom("单数:" + countBean.getBillcount(), "金额:" + Utils.m2(countBean.getTotalmoney()), pageNo);
	}
}
