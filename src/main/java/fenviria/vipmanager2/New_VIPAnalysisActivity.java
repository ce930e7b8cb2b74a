/*
 * Gives BaseTotalActivity a title and two constructor values; page builds a Fragment_today_total_v
 * for a page number, and initFilter hands a FilterBean straight to that page.
 */
package fenviria.vipmanager2;

import fenviria.vipmanager2.bean.baobiao.FilterBean;
import fenviria.vipmanager2.fragment.vipAnalysis.Fragment_today_total_v;

/**
 * 会员综合分析: one Fragment_today_total_v page per period (今日, 昨日, 近7天, 近一月, 近一年).
 */
public class New_VIPAnalysisActivity extends BaseTotalActivity<Fragment_today_total_v> {

	public New_VIPAnalysisActivity() {
		super("会员综合分析", 5, false);
	}

	@Override
	Fragment_today_total_v page(int pageNo) {
		return new Fragment_today_total_v(pageNo);
	}

	@Override
	void initFilter(Fragment_today_total_v page, FilterBean fBean) {
		page.initFilter(fBean);
	}
}
