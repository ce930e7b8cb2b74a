/*
 * Robolectric tests for the main screen's home tab. Each test seeds the demo backend, logs in
 * through loginDemo, then drives views and reads what the activity shows or starts. Bills go
 * straight into company 100's bills table before login, so the figures loaded at start-up already
 * include them. Asynchronous loads are awaited by polling a condition with waitFor rather than
 * read at once. The page and rows helpers find a details page by its header text and report -1
 * until that page and its adapter exist.
 */
package fenviria.vipmanager2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.Callable;

import fenviria.vipmanager.AppTestBase;
import fenviria.vipmanager.MService;
import fenviria.vipmanager.R;
import fenviria.vipmanager2.fragment.Fragment_Shop;

/** The home tab (首页). */
public class HomeTest extends AppTestBase {

	/** Stores a bill of the demo shop dated now, or a day ago. */
	private void bill(int type, double money, String extra, boolean yesterday) {
		// Ids and bill numbers come from the table's current size, so successive calls in one test
		// get distinct values such as BILLID 90, 91, 92.
		List<JSONObject> bills = backend.store().company("100").table("bills");
		// BILLDATE is in epoch milliseconds; yesterday moves it back exactly 24 hours, 86,400,000
		// ms, from the current time.
		JSONObject b = new JSONObject().fluentPut("BILLID", "9" + bills.size()).fluentPut("BILLNO", "T" + bills.size())
				.fluentPut("BILLTYPE", type).fluentPut("COMPANYID", "100").fluentPut("SHOPID", "101")
				.fluentPut("BILLDATE", System.currentTimeMillis() - (yesterday ? 24L * 3600 * 1000 : 0)).fluentPut("MONEY", money).fluentPut("PAYTYPEID", "121")
				.fluentPut("REMARK", extra).fluentPut("WRITER", "111");
		// The list is the backend's own table, so adding to it is enough for the app to load the
		// bill; no separate save call is made.
		bills.add(b);
	}

	private static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static void waitText(final android.app.Activity a, final int id, final String want) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Exact match, unlike MemberTest.waitText, which accepts any text containing the
				// wanted string.
				return want.equals(text(a, id));
			}
		});
	}

	@Test
	public void todaysFiguresAgainstYesterday() throws Exception {
		// Worked figures: today's type-1 total is 88 and yesterday's is 100, so the comparison
		// reads 88 - 100 = -12.00 with a down arrow; the type-31 bill of 20 today against none
		// yesterday reads +20.00 with an up arrow.
		bill(1, 88, "", false);
		bill(1, 100, "", true);
		bill(31, 20, "房租", false);
		New_MainActivity main = loginDemo();
		// Only the first figure is awaited because the tab fills in after login's data load; the
		// others are read once it has arrived.
		waitText(main, R.id.tv_CurTotalMoney, "88.0");
		assertEquals("-12.00 ↓", text(main, R.id.tv_YesTotalMoney));
		assertEquals("20.0", text(main, R.id.tv_CurAddMoney));
		assertEquals("+20.00 ↑", text(main, R.id.tv_YesAddMoney));
		// The registration tile is asserted to mirror the income figures, 88.0 and -12.00.
		assertEquals("88.0", text(main, R.id.tv_CurRegCount));
		assertEquals("-12.00 ↓", text(main, R.id.tv_YesRegCount));
		assertEquals("体验总店", text(main, R.id.tv_shopName));
	}

	@Test
	public void tileOpensTheDaysLines() throws Exception {
		bill(1, 88, "", false);
		bill(31, 20, "房租", false);
		New_MainActivity main = loginDemo();
		waitText(main, R.id.tv_CurAddMoney, "20.0");
		// ll_today_zc is the expense tile, and the details screen is told which page to start on
		// through the enterFlag extra, 1 here.
		click(main, R.id.ll_today_zc);
		final New_SZDetailsActivity d = next(main, New_SZDetailsActivity.class);
		assertEquals(1, d.getIntent().getIntExtra("enterFlag", -1));
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return rows(d, "今日支出:20.00") == 1;
			}
		});
		// The row is built from the adapter at the first index after the headers, so the first
		// data row is read without being laid out on screen.
		ListView lv = (ListView) page(d, "今日支出:20.00").findViewById(R.id.lv);
		android.view.View row = lv.getAdapter().getView(lv.getHeaderViewsCount(), null, lv);
		assertEquals("房租", ((TextView) row.findViewById(R.id.tv_details)).getText().toString());
		assertEquals("¥20.00", ((TextView) row.findViewById(R.id.tv_money)).getText().toString());
		// Waits for the income page to load before counting: only the 88 bill may appear there,
		// which shows the type-31 expense is kept out.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return rows(d, "今日收入:88.00") > 0;
			}
		});
		assertEquals(1, rows(d, "今日收入:88.00")); // the expense is no income row
	}

	/** The page of the details screen whose header reads info. */
	static android.view.View page(New_SZDetailsActivity d, String info) {
		// Fragments whose view is not created yet are skipped, and a null result means no page
		// with that header exists so far.
		for (android.support.v4.app.Fragment f : d.getSupportFragmentManager().getFragments()) {
			android.view.View v = f.getView();
			if (v != null && info.equals(((TextView) v.findViewById(R.id.tv_info)).getText().toString()))
				return v;
		}
		return null;
	}

	static int rows(New_SZDetailsActivity d, String info) {
		android.view.View v = page(d, info);
		if (v == null)
			return -1;
		ListView lv = (ListView) v.findViewById(R.id.lv);
		// Data rows are the adapter count minus header and footer views; returning -1 for a
		// missing page or adapter keeps waitFor conditions polling instead of throwing.
		return lv.getAdapter() == null ? -1 : lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
	}

	@Test
	public void entriesOpenTheirScreens() throws Exception {
		New_MainActivity main = loginDemo();
		// Order matters: entry i of the home grid must start want[i], so a rearranged grid fails
		// at the first moved entry.
		Class<?>[] want = { New_AddVipHYActivity.class, VIPManagement1.class, New_SPFileActivity.class,
				New_BookingManagement.class, New_ZCManagement.class, New_PayModeActivity.class, MarketingManagement.class,
				New_SystemSettings.class };
		GridView grid = (GridView) main.findViewById(R.id.gridView);
		for (int i = 0; i < want.length; i++) {
			// Each started() call pops the next recorded intent from the shadow, so every click
			// must start exactly one activity or later assertions read the wrong one.
			grid.performItemClick(grid.getChildAt(i), i, i);
			assertEquals(want[i].getName(), started(main));
		}
		click(main, R.id.text1);
		assertEquals(New_HYFile_NewActivity.class.getName(), started(main));
		click(main, R.id.text2);
		assertEquals(New_ConsumptionNew.class.getName(), started(main));
	}

	static String started(android.app.Activity a) {
		return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void bookingNoticeOpensBookings() throws Exception {
		// A booking with STATUS "0" for shop 101 is seeded before login, so the service started at
		// login has one booking to report.
		backend.store().company("100").table("bookings").add(new JSONObject().fluentPut("ID", "901").fluentPut("SHOPID", "101")
				.fluentPut("STATUS", "0").fluentPut("NAME", "张三"));
		New_MainActivity main = loginDemo();
		Intent started = shadowOf(main).getNextStartedService();
		assertEquals(MService.class.getName(), started.getComponent().getClassName());
		// Robolectric records started services but does not run them, so the test builds MService
		// from the recorded intent and runs one start command itself.
		Robolectric.buildService(MService.class, started).create().startCommand(0, 1);
		final NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(nm).getAllNotifications().size() == 1;
			}
		});
		Notification n = shadowOf(nm).getAllNotifications().get(0);
		// The notification's PendingIntent is unwrapped through its shadow to check which screen
		// tapping it opens.
		Intent open = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(New_BookingManagement.class.getName(), open.getComponent().getClassName());
	}

	@Test
	public void tabsSwitchAndOneBackPressOnlyWarns() throws Exception {
		New_MainActivity main = loginDemo();
		Fragment_Shop shop = main.fragment_shop;
		// The same Fragment_Shop instance is hidden and shown again, so tabs switch by hiding and
		// showing fragments, not by replacing them.
		click(main, R.id.lly_wode);
		assertTrue(shop.isHidden());
		assertTrue(!main.fragment_personal_enter.isHidden());
		click(main, R.id.lly_faxian);
		assertTrue(main.fragment_personal_enter.isHidden());
		assertTrue(!main.fragment_report_query.isHidden());
		click(main, R.id.lly_home);
		assertTrue(!shop.isHidden());
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// The first back press only warns with a toast; the second finishes the activity.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertEquals("再按一次退出", lastToast());
		assertTrue(!main.isFinishing());
		main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertTrue(main.isFinishing());
	}

	@Test
	public void restoredMainScreenClosesOnSecondBackPress() throws Exception {
		loginDemo();
		// Passing a non-null Bundle to setup runs onCreate as if restored from saved state; back
		// handling must still close the screen on the second press.
		New_MainActivity restored = Robolectric.buildActivity(New_MainActivity.class).setup(new Bundle()).get();
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		restored.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		restored.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertTrue(restored.isFinishing());
	}
}
