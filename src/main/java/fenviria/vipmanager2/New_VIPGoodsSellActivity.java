package fenviria.vipmanager2;

import fenviria.vipmanager2.bean.baobiao.FilterBean;
import fenviria.vipmanager2.fragment.sell.Fragment_7day_total_s;

/**
 * 商品销售分析: one Fragment_7day_total_s page per period (今日, 昨日, 近7天, 近一月, 近一年).
 */
public class New_VIPGoodsSellActivity extends BaseTotalActivity<Fragment_7day_total_s> {

	public New_VIPGoodsSellActivity() {
		super("商品销售分析", 6, false);
	}

	@Override
	Fragment_7day_total_s page(int pageNo) {
		return new Fragment_7day_total_s(pageNo);
	}

	@Override
	void initFilter(Fragment_7day_total_s page, FilterBean fBean) {
		page.initFilter(fBean);
	}
}
