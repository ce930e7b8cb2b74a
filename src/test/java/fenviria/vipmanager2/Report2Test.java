package fenviria.vipmanager2;

import static fenviria.vipmanager2.ReportTest.call;
import static fenviria.vipmanager2.ReportTest.clickRow;
import static fenviria.vipmanager2.ReportTest.open;
import static fenviria.vipmanager2.ReportTest.quickSale;
import static fenviria.vipmanager2.ReportTest.row;
import static fenviria.vipmanager2.ReportTest.text;
import static fenviria.vipmanager2.ReportTest.waitText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;

import java.util.Calendar;
import java.util.concurrent.Callable;

import fenviria.vipmanager.AppTestBase;
import fenviria.vipmanager.R;

/** Reports part 2 (staff, shop overview, balances, counts, periods) and the report filter. */
public class Report2Test extends AppTestBase {

	/** The shown page of the period pager under root. */
	static Fragment page(View root) {
		ViewPager vp = (ViewPager) root.findViewById(R.id.vp);
		return ((FragmentPagerAdapter) vp.getAdapter()).getItem(vp.getCurrentItem());
	}

	/** Hands the result the finished activity set to the one that started it. */
	static void back(Activity from, Activity to) {
		assertTrue(from.isFinishing());
		shadowOf(to).receiveResult(shadowOf(to).getNextStartedActivityForResult().intent, shadowOf(from).getResultCode(),
				shadowOf(from).getResultIntent());
	}

	@Test
	public void staffReportCountsSalesAndCardsPerEmployee() throws Exception {
		New_MainActivity main = loginDemo();
		call("21002060703", "Code", "E1", "Name", "王五", "ShopId", "101");
		String emp = backend.store().company("100").table("employees").get(0).getString("ID");
		call("210020503", "VipId", "161", "ShopId", "101", "Money", "50", "PaytypeId", "121", "SaleEmpList", emp);
		call("210020111", "VipId", "162", "ShopId", "101", "AddMoney", "80", "PayTypeID", "121", "SaleEmpList", emp);
		New_EmployeeAnalysisActivity a = open(main, "员工业绩分析", New_EmployeeAnalysisActivity.class);
		View sell = a.getSupportFragmentManager().findFragmentByTag("1").getView();
		ListView lv = (ListView) page(sell).getView().findViewById(R.id.lv);
		String r = row(lv, 1, 0);
		assertTrue(r, r.contains("王五") && r.contains("50"));
		clickRow(lv, 0);
		New_XSdetailActivity xs = next(a, New_XSdetailActivity.class);
		assertTrue(row((ListView) xs.findViewById(R.id.listview), 1, 0).contains("快速消费"));
		click(a, R.id.img_add); // a filter chosen before any tab is tapped reaches the sales tab shown
		New_FilterActivity f = next(a, New_FilterActivity.class);
		type(f, R.id.tv_begin_date, "2020-01-01");
		type(f, R.id.tv_end_date, "2020-01-01");
		click(f, R.id.btn_sure);
		back(f, a);
		final ListView sold = lv;
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return sold.getAdapter().getCount() == sold.getHeaderViewsCount() + sold.getFooterViewsCount();
			}
		});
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

	@Test
	public void shopOverviewShowsSalesCardsRechargesAndOpensTheSales() throws Exception {
		New_MainActivity main = loginDemo();
		quickSale();
		call("210020111", "VipId", "162", "ShopId", "101", "AddMoney", "80", "PayTypeID", "121");
		New_ShopOperateActivity a = open(main, "店铺经营概况", New_ShopOperateActivity.class);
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
		type(f, R.id.tv_begin_date, String.format("%tF", c));
		type(f, R.id.tv_end_date, String.format("%tF", c));
		click(f, R.id.btn_sure);
		back(f, a);
		waitText(a, R.id.tv_tis1, "0.0");
	}

	@Test
	public void filterByMemberFlagNarrowsTheBalances() throws Exception {
		New_MainActivity main = loginDemo();
		New_BalanceIntegralActivity a = open(main, "余额积分统计", New_BalanceIntegralActivity.class);
		ListView lv = (ListView) a.findViewById(R.id.listView);
		row(lv, 2, 0);
		assertEquals("200.00", text(a, R.id.tv_price));
		click(a, R.id.img_add);
		New_FilterActivity f = next(a, New_FilterActivity.class);
		click(f, R.id.ll_flag);
		New_ChooseVipFlagActivity flags = next(f, New_ChooseVipFlagActivity.class);
		ListView fl = (ListView) flags.findViewById(R.id.listview);
		row(fl, 3, 0);
		clickRow(fl, 0);
		back(flags, f);
		assertEquals("VIP", text(f, R.id.tv_flag));
		click(f, R.id.btn_sure);
		back(f, a);
		String r = row(lv, 1, 0);
		assertTrue(r, r.contains("张三"));
		assertEquals("1", text(a, R.id.tv2));
		a.onRefresh(); // the filter holds when the list is loaded again
		assertEquals(1, reloaded(lv));
		assertEquals("1", text(a, R.id.tv2));
	}

	/** Waits for the reloaded list's rows and counts them. */
	static int reloaded(final ListView lv) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount() > 0;
			}
		});
		return lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
	}

	@Test
	public void remainingCountsListTheCountCardOnce() throws Exception {
		New_MainActivity main = loginDemo();
		New_VIPSurplusActivity a = open(main, "会员余次统计", New_VIPSurplusActivity.class);
		String r = row((ListView) a.findViewById(R.id.listView), 1, 0);
		assertTrue(r, r.contains("张三") && r.contains("洗剪吹:5次"));
		assertEquals("1", text(a, R.id.tv2));
	}

	@Test
	public void validPeriodsFollowTheFilteredProject() throws Exception {
		New_MainActivity main = loginDemo();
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
		type(a, R.id.edt_Search, "9999");
		waitText(a, R.id.tv2, "0");
		assertEquals(View.GONE, lv.getVisibility());
	}
}
