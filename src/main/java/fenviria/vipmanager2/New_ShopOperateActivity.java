/*
 * Gives BaseTotalActivity a title and two constructor values; page builds a
 * Fragment_today_total_shop for a page number, and initFilter hands a FilterBean straight to that
 * page.
 */
package fenviria.vipmanager2;

import fenviria.vipmanager2.bean.baobiao.FilterBean;
import fenviria.vipmanager2.fragment.shop.Fragment_today_total_shop;

/**
 * 店铺经营概况: one Fragment_today_total_shop page per period (今日, 昨日, 近7天, 近一月, 近一年).
 */
public class New_ShopOperateActivity extends BaseTotalActivity<Fragment_today_total_shop> {

	public New_ShopOperateActivity() {
		super("店铺经营概况", 8, false);
	}

	@Override
	Fragment_today_total_shop page(int pageNo) {
		return new Fragment_today_total_shop(pageNo);
	}

	@Override
	void initFilter(Fragment_today_total_shop page, FilterBean fBean) {
		page.initFilter(fBean);
	}
}
