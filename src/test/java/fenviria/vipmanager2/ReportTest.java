/*
 * Checks the report screens under the 报表查询 tab against bills the tests create by calling the app's
 * HttpServer directly with interface codes, so the backend computes each report from stored data.
 * Each test logs in, seeds sales, recharges or point changes with call, and opens a report by the
 * tab's label. It then reads the shown period page of the report's ViewPager, counting data rows
 * apart from headers and footers. Filters are chosen in New_FilterActivity, whose result the test
 * hands back to the report. Several tests then reload the list or recreate the activity to check
 * that the period and filter survive.
 */
package fenviria.vipmanager2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Calendar;
import java.util.HashMap;
import java.util.concurrent.Callable;

import fenviria.vipmanager.AppTestBase;
import fenviria.vipmanager.R;
import fenviria.vipmanager.bean.HttpBean;
import fenviria.vipmanager.data.HttpServer;

/** Reports from the 报表查询 tab, computed by the backend from the bills the app's calls store, and the report filter. */
public class ReportTest extends AppTestBase {

	/** Sends one of the app's calls (logged in) and checks it was taken. */
	static void call(String code, String... kv) {
		// The interface code goes under "InterfaceCode". kv holds name, value pairs, so it must
		// have an even length or kv[i + 1] runs past its end.
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("InterfaceCode", code);
		for (int i = 0; i < kv.length; i += 2)
			map.put(kv[i], kv[i + 1]);
		// The request runs synchronously through the app's HttpServer, and the bean's text becomes
		// the failure message.
		HttpBean b = HttpServer.getInstance().getDt(map);
		assertTrue(b.toString(), b.success);
	}

	/** Member 张三 (161) pays 50 by cash, earning 5 points. */
	static void quickSale() {
		// Code 210020503 with VipId 161 is the quick sale that the reports list as 快速消费.
		call("210020503", "VipId", "161", "ShopId", "101", "Money", "50", "PaytypeId", "121", "GetIntegral", "5");
	}

	/** Opens the report of the label from the 报表查询 tab. */
	static <T extends Activity> T open(New_MainActivity main, String label, Class<T> c) throws Exception {
		click(main, R.id.lly_faxian);
		// The clickable item is the parent of the label's TextView, which is what find returns.
		View item = find(main.fragment_report_query.getView(), label);
		item.performClick();
		return next(main, c);
	}

	static View find(View v, String text) {
		// Only an exact match of the whole text counts, unlike the containment checks in the other
		// tests.
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString()))
			return (View) v.getParent();
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View f = find(((ViewGroup) v).getChildAt(i), text);
				if (f != null)
					return f;
			}
		return null;
	}

	/** All texts under the view, joined by "|". */
	static String texts(View v) {
		// A TextView ends the recursion, and list rows are not expanded, so callers pass views
		// built from the adapter.
		if (v instanceof TextView)
			return ((TextView) v).getText() + "|";
		StringBuilder sb = new StringBuilder();
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				sb.append(texts(((ViewGroup) v).getChildAt(i)));
		return sb.toString();
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The list of the period page shown. */
	static ListView pageList(FragmentActivity a, int listId) {
		ViewPager vp = (ViewPager) a.findViewById(R.id.vp);
		// The current page's fragment comes from the pager's adapter, and the list comes from that
		// fragment's view.
		Fragment f = ((FragmentPagerAdapter) vp.getAdapter()).getItem(vp.getCurrentItem());
		return (ListView) f.getView().findViewById(listId);
	}

	/** Waits for n data rows and returns the texts of row i. */
	static String row(final ListView lv, final int n, int i) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Waits for exactly n data rows, so a list that shows more or fewer rows at first
				// is not read too early.
				return lv.getAdapter() != null && rows(lv) == n;
			}
		});
		// Data rows start after the headers, so index i is shifted by the header count.
		return texts(lv.getAdapter().getView(i + lv.getHeaderViewsCount(), null, lv));
	}

	static void waitText(final Activity a, final int id, final String want) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return want.equals(text(a, id));
			}
		});
	}

	static void clickRow(ListView lv, int i) {
		// Uses the same header shift as row, so 0 is the first data row.
		int p = i + lv.getHeaderViewsCount();
		lv.performItemClick(lv.getAdapter().getView(p, null, lv), p, p);
	}

	@Test
	public void consumptionReportListsTheBillAndItsLines() throws Exception {
		New_MainActivity main = loginDemo();
		quickSale();
		New_VIPConsumptionTotalActivity a = open(main, "消费结账统计", New_VIPConsumptionTotalActivity.class);
		ListView lv = pageList(a, R.id.lv);
		// One bill of 50 gives one data row, 单数:1 and 金额:50.00.
		String r = row(lv, 1, 0);
		assertTrue(r, r.contains("张三(1001)") && r.contains("快速消费"));
		waitText(a, R.id.tv_bottom1, "单数:1");
		assertEquals("金额:50.00", text(a, R.id.tv_bottom2));
		clickRow(lv, 0);
		New_XFJZdetailActivity d = next(a, New_XFJZdetailActivity.class);
		String line = row((ListView) d.findViewById(R.id.listview), 1, 0);
		assertTrue(line, line.contains("快速消费"));
	}

	@Test
	public void rechargeReportListsTheRechargeWithTotals() throws Exception {
		New_MainActivity main = loginDemo();
		// Code 210020111 recharges 100 for 张三 with no gift money.
		call("210020111", "VipId", "161", "ShopId", "101", "AddMoney", "100", "GiftMoney", "0", "PayTypeID", "121");
		New_VIPChargeTotalActivity a = open(main, "会员充值统计", New_VIPChargeTotalActivity.class);
		String r = row((ListView) a.findViewById(R.id.listView), 1, 0);
		assertTrue(r, r.contains("张三(1001)  会员充值") && r.contains("¥100.00"));
		assertEquals("单数:1", text(a, R.id.tv_bottom1));
		assertEquals("金额:100.00", text(a, R.id.tv_bottom2));
	}

	@Test
	public void pointsReportListsTheBillsThatMovedPoints() throws Exception {
		New_MainActivity main = loginDemo();
		call("210020111", "VipId", "161", "ShopId", "101", "AddMoney", "100", "PayTypeID", "121"); // 100 points
		quickSale();
		call("210020121", "VipId", "161", "ShopId", "101", "Integral", "-2");
		New_VIPIntegralTotalActivity a = open(main, "积分变动统计", New_VIPIntegralTotalActivity.class);
		ListView lv = (ListView) a.findViewById(R.id.listView);
		// Three bills moved points: the recharge, the quick sale and the -2 change. Row 1 is the
		// sale, gaining 5 and using 0, and the totals are 100 + 5 = 105 gained and 2 used.
		String r = row(lv, 3, 1);
		assertTrue(r, r.contains("张三  快速消费") && r.contains("获得5 使用0"));
		assertEquals("获得:105 使用:2", text(a, R.id.tv_bottom2));
	}

	@Test
	public void giftReportListsTheExchangedGift() throws Exception {
		New_MainActivity main = loginDemo();
		// 600 points are added first so that the member can pay for the gift.
		call("210020121", "VipId", "161", "ShopId", "101", "Integral", "600");
		call("210020515", "VipId", "161", "ShopId", "101", "goodsdetail", "[{\"GoodsId\":\"152\",\"Qty\":1,\"Price\":58}]");
		New_VIPGiftTotalActivity a = open(main, "积分兑换统计", New_VIPGiftTotalActivity.class);
		String r = row(pageList(a, R.id.lv), 1, 0);
		assertTrue(r, r.contains("洗发水") && r.contains("张三"));
		waitText(a, R.id.tv_bottom2, "积分:500");
		// Switching to the year and back to today must list the exchange again.
		click(a, R.id.rb_year);
		click(a, R.id.rb_today);
		row(pageList(a, R.id.lv), 1, 0);
	}

	@Test
	public void memberAnalysisRanksTheMemberAndOpensTheirLines() throws Exception {
		New_MainActivity main = loginDemo();
		quickSale();
		// Code 210020501 with no VipId is a sale of 30 to no member. The ranking then has three
		// rows, with 张三's 50 at row 2 and both 30 and 50 in row 1.
		call("210020501", "ShopId", "101", "Money", "30", "PaytypeId", "121");
		New_VIPAnalysisActivity a = open(main, "会员综合分析", New_VIPAnalysisActivity.class);
		ListView lv = pageList(a, R.id.lv);
		String r = row(lv, 3, 2);
		assertTrue(r, r.contains("张三") && r.contains("50"));
		String sums = texts(lv.getAdapter().getView(1 + lv.getHeaderViewsCount(), null, lv));
		assertTrue(sums, sums.contains("30") && sums.contains("50"));
		clickRow(lv, 2);
		New_HYFXdetailActivity d = next(a, New_HYFXdetailActivity.class);
		String line = row((ListView) d.findViewById(R.id.listview), 1, 0);
		assertTrue(line, line.contains("快速消费"));
	}

	@Test
	public void goodsReportSumsTheSoldGoodsAndOpensItsSales() throws Exception {
		New_MainActivity main = loginDemo();
		// Two of goods 152 at 58 sell for 2 × 58 = 116. A profit of 56 gives 56 / 116 = 0.48275…,
		// shown as 48.28%.
		call("210020504", "VipId", "161", "ShopId", "101", "Money", "116", "PaytypeId", "121",
				"goodsdetail", "[{\"GoodsId\":\"152\",\"Qty\":2,\"Price\":58}]");
		New_VIPGoodsSellActivity a = open(main, "商品销售分析", New_VIPGoodsSellActivity.class);
		ListView lv = pageList(a, R.id.lv);
		String r = row(lv, 1, 0);
		assertTrue(r, r.contains("洗发水"));
		assertEquals("¥56.00", text(a, R.id.tv_profit));
		assertEquals("48.28%", text(a, R.id.tv_profit_percent));
		clickRow(lv, 0);
		New_XFdetailActivity d = next(a, New_XFdetailActivity.class);
		String line = row((ListView) d.findViewById(R.id.listview), 1, 0);
		assertTrue(line, line.contains("张三"));
	}

	@Test
	public void periodWithoutBillsShowsNoData() throws Exception {
		New_MainActivity main = loginDemo();
		quickSale();
		final New_VIPConsumptionTotalActivity a = open(main, "消费结账统计", New_VIPConsumptionTotalActivity.class);
		// The quick sale was made today, so the yesterday page has no data.
		click(a, R.id.rb_yesterday);
		// The no-data label is found through the list's parent, as a sibling of the list in the
		// page's layout.
		final View page = (View) pageList(a, R.id.lv).getParent();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return page.findViewById(R.id.tv_no_data).isShown();
			}
		});
		assertEquals("暂无数据", ((TextView) page.findViewById(R.id.tv_no_data)).getText().toString());
	}

	/** The shown page of the period pager under root. */
	static Fragment page(View root) {
		ViewPager vp = (ViewPager) root.findViewById(R.id.vp);
		return ((FragmentPagerAdapter) vp.getAdapter()).getItem(vp.getCurrentItem());
	}

	/** Hands the result the finished activity set to the one that started it. */
	static void back(Activity from, Activity to) {
		// The finished activity's result is matched with the intent that to started for a result,
		// taken from to's queue.
		assertTrue(from.isFinishing());
		shadowOf(to).receiveResult(shadowOf(to).getNextStartedActivityForResult().intent, shadowOf(from).getResultCode(),
				shadowOf(from).getResultIntent());
	}

	@Test
	public void staffReportCountsSalesAndCardsPerEmployee() throws Exception {
		New_MainActivity main = loginDemo();
		// Code 21002060703 creates employee 王五; the table is then read at index 0, so 王五 must be
		// its first row.
		call("21002060703", "Code", "E1", "Name", "王五", "ShopId", "101");
		String emp = backend.store().company("100").table("employees").get(0).getString("ID");
		// One 50 sale and one 80 recharge both credit 王五 through SaleEmpList.
		call("210020503", "VipId", "161", "ShopId", "101", "Money", "50", "PaytypeId", "121", "SaleEmpList", emp);
		call("210020111", "VipId", "162", "ShopId", "101", "AddMoney", "80", "PayTypeID", "121", "SaleEmpList", emp);
		New_EmployeeAnalysisActivity a = open(main, "员工业绩分析", New_EmployeeAnalysisActivity.class);
		// The sales tab's fragment has tag "1" and the card tab's has tag "2"; each holds its own
		// period pager.
		View sell = a.getSupportFragmentManager().findFragmentByTag("1").getView();
		ListView lv = (ListView) page(sell).getView().findViewById(R.id.lv);
		String r = row(lv, 1, 0);
		assertTrue(r, r.contains("王五") && r.contains("50"));
		clickRow(lv, 0);
		New_XSdetailActivity xs = next(a, New_XSdetailActivity.class);
		assertTrue(row((ListView) xs.findViewById(R.id.listview), 1, 0).contains("快速消费"));
		filterToNoBills(a, lv); // a filter chosen before any tab is tapped reaches the sales tab shown
		// After bt_card, the card tab must be shown and must still list the recharge after the
		// filter chosen on the sales tab.
		click(a, R.id.bt_card);
		View card = a.getSupportFragmentManager().findFragmentByTag("2").getView();
		assertTrue(card.isShown());
		lv = (ListView) page(card).getView().findViewById(R.id.lv);
		r = row(lv, 1, 0);
		assertTrue(r, r.contains("王五") && r.contains("会员充值"));
		clickRow(lv, 0);
		New_CZdetailActivity cz = next(a, New_CZdetailActivity.class);
		assertTrue(row((ListView) cz.findViewById(R.id.listview), 1, 0).contains("80"));
	}

	/** Filters the shown page of a report to a day without bills. */
	static void filterToNoBills(FragmentActivity a, final ListView lv) throws Exception {
		click(a, R.id.img_add);
		New_FilterActivity f = next(a, New_FilterActivity.class);
		// Both ends are 2020-01-01, a day that holds none of the bills the tests create.
		type(f, R.id.tv_begin_date, "2020-01-01");
		type(f, R.id.tv_end_date, "2020-01-01");
		click(f, R.id.btn_sure);
		// The filter's result goes back to the report, and the wait ends once the shown list has
		// no data rows.
		back(f, a);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return rows(lv) == 0;
			}
		});
	}

	@Test
	public void reportsRecreatedByTheSystemKeepTheirPeriodAndFilter() throws Exception {
		loginDemo();
		call("21002060703", "Code", "E1", "Name", "王五", "ShopId", "101");
		String emp = backend.store().company("100").table("employees").get(0).getString("ID");
		call("210020503", "VipId", "161", "ShopId", "101", "Money", "50", "PaytypeId", "121", "SaleEmpList", emp);
		ActivityController<New_EmployeeAnalysisActivity> staff = Robolectric.buildActivity(New_EmployeeAnalysisActivity.class).setup();
		// recreate destroys the activity and builds a new one from its saved state, as the system
		// would.
		New_EmployeeAnalysisActivity a = staff.recreate().get();
		ListView lv = (ListView) page(a.getSupportFragmentManager().findFragmentByTag("1").getView()).getView().findViewById(R.id.lv);
		String r = row(lv, 1, 0);
		assertTrue(r, r.contains("王五") && r.contains("50"));
		filterToNoBills(a, lv);
		// The consumption report, also recreated, must still load today's sale and then accept a
		// filter.
		New_VIPConsumptionTotalActivity c = Robolectric.buildActivity(New_VIPConsumptionTotalActivity.class).setup().recreate().get();
		lv = pageList(c, R.id.lv);
		row(lv, 1, 0);
		waitText(c, R.id.tv_bottom1, "单数:1");
		filterToNoBills(c, lv);
	}

	@Test
	public void shopOverviewShowsSalesCardsRechargesAndOpensTheSales() throws Exception {
		New_MainActivity main = loginDemo();
		quickSale();
		call("210020111", "VipId", "162", "ShopId", "101", "AddMoney", "80", "PayTypeID", "121");
		New_ShopOperateActivity a = open(main, "店铺经营概况", New_ShopOperateActivity.class);
		// tv_tis1 must show the 50 sale and tv_tis3 the 80 recharge.
		waitText(a, R.id.tv_tis1, "50.0");
		assertEquals("80.00", text(a, R.id.tv_tis3));
		click(a, R.id.ll_sell);
		New_SaleDetailsActivity d = next(a, New_SaleDetailsActivity.class);
		String r = row((ListView) d.findViewById(R.id.listview), 1, 0);
		assertTrue(r, r.contains("张三(1001)") && r.contains("快速消费"));
		click(a, R.id.ll_pay);
		New_CzDetailsActivity cz = next(a, New_CzDetailsActivity.class);
		r = row((ListView) cz.findViewById(R.id.listview), 1, 0);
		assertTrue(r, r.contains("李四") && r.contains("80"));
		click(a, R.id.ll_card);
		next(a, New_KaiKDetailsActivity.class);
		// the filter's dates are used: a past day holds no sale
		click(a, R.id.img_add);
		New_FilterActivity f = next(a, New_FilterActivity.class);
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, -3);
		// %tF formats the calendar as yyyy-MM-dd, here three days back.
		type(f, R.id.tv_begin_date, String.format("%tF", c));
		type(f, R.id.tv_end_date, String.format("%tF", c));
		click(f, R.id.btn_sure);
		back(f, a);
		// For that day the sales sum must drop to 0.0.
		waitText(a, R.id.tv_tis1, "0.0");
	}

	@Test
	public void filterByMemberFlagNarrowsTheBalances() throws Exception {
		New_MainActivity main = loginDemo();
		New_BalanceIntegralActivity a = open(main, "余额积分统计", New_BalanceIntegralActivity.class);
		ListView lv = (ListView) a.findViewById(R.id.listView);
		// Unfiltered, two members are listed, with balances totalling 200.00.
		row(lv, 2, 0);
		assertEquals("200.00", text(a, R.id.tv_price));
		click(a, R.id.img_add);
		New_FilterActivity f = next(a, New_FilterActivity.class);
		click(f, R.id.ll_flag);
		New_ChooseVipFlagActivity flags = next(f, New_ChooseVipFlagActivity.class);
		ListView fl = (ListView) flags.findViewById(R.id.listview);
		// The flag picker has three rows, and the first one is VIP.
		row(fl, 3, 0);
		clickRow(fl, 0);
		back(flags, f);
		assertEquals("VIP", text(f, R.id.tv_flag));
		click(f, R.id.btn_sure);
		back(f, a);
		// With the flag set, one row remains, 张三, and tv2 shows the count 1.
		String r = row(lv, 1, 0);
		assertTrue(r, r.contains("张三"));
		assertEquals("1", text(a, R.id.tv2));
		a.onRefresh(); // the filter holds when the list is loaded again
		assertEquals(1, reloaded(lv));
		assertEquals("1", text(a, R.id.tv2));
	}

	/** Waits for the reloaded list's rows and counts them. */
	static int reloaded(final ListView lv) throws Exception {
		// Waits for at least one data row so that the count is read after the reload.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return rows(lv) > 0;
			}
		});
		return rows(lv);
	}

	/** The list's rows, without its header and footer. */
	static int rows(ListView lv) {
		// The adapter's count includes header and footer views, so they are subtracted.
		return lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
	}

	@Test
	public void remainingCountsListTheCountCardOnce() throws Exception {
		New_MainActivity main = loginDemo();
		New_VIPSurplusActivity a = open(main, "会员余次统计", New_VIPSurplusActivity.class);
		// 张三's count card must appear once, with 5 remaining, and tv2 must count 1.
		String r = row((ListView) a.findViewById(R.id.listView), 1, 0);
		assertTrue(r, r.contains("张三") && r.contains("洗剪吹:5次"));
		assertEquals("1", text(a, R.id.tv2));
	}

	@Test
	public void validPeriodsFollowTheFilteredProject() throws Exception {
		New_MainActivity main = loginDemo();
		// Code 210020113 books time cards: goods 151 for member 162 through 2030, and goods 152
		// for 张三 in February 2030, so the list starts with two rows.
		call("210020113", "VipId", "162", "ShopId", "101", "GoodsID", "151", "BeginDate", "2030-01-01",
				"Invaliddate", "2030-12-31", "AddMoney", "0");
		call("210020113", "VipId", "161", "ShopId", "101", "GoodsID", "152", "BeginDate", "2030-02-01",
				"Invaliddate", "2030-02-28", "AddMoney", "0");
		New_ValidityTimeActivity a = open(main, "有效时段统计", New_ValidityTimeActivity.class);
		ListView lv = (ListView) a.findViewById(R.id.listView);
		row(lv, 2, 0);
		click(a, R.id.img_add);
		New_FilterActivity f = next(a, New_FilterActivity.class);
		click(f, R.id.ll_project);
		New_CZProjectsActivity pick = next(f, New_CZProjectsActivity.class);
		ListView pl = (ListView) pick.findViewById(R.id.listView);
		// The project picker shows one row, which is picked as the filter; afterwards only 李四's
		// 洗剪吹 card remains.
		row(pl, 1, 0);
		clickRow(pl, 0);
		back(pick, f);
		click(f, R.id.btn_sure);
		back(f, a);
		String r = row(lv, 1, 0);
		assertTrue(r, r.contains("李四") && r.contains("洗剪吹:2030-01-01至2030-12-31"));
		a.onRefresh();
		assertEquals(1, reloaded(lv));
	}

	@Test
	public void searchForAnUnknownMemberShowsNoRows() throws Exception {
		New_MainActivity main = loginDemo();
		New_VIPSurplusActivity a = open(main, "会员余次统计", New_VIPSurplusActivity.class);
		final ListView lv = (ListView) a.findViewById(R.id.listView);
		row(lv, 1, 0);
		// An unknown member number leaves no match, so tv2 must read 0 and the list must be
		// hidden.
		type(a, R.id.edt_Search, "9999");
		waitText(a, R.id.tv2, "0");
		assertEquals(View.GONE, lv.getVisibility());
	}
}
