/*
 * Exercises checkout (消费结账) for the member 张三 and for walk-ins. It opens the customer list from
 * the home tab's text2 and follows each screen the app launches, then checks the toasts, the last
 * stored bill and the changes to members, stock, card items and coupons. Every helper that leaves
 * a screen waits for loaded text or a list count before acting, because loading runs off the main
 * thread. Pickers return through result(), which pauses the picker first and then delivers its
 * result code and intent to the screen that started it. Several helpers are static so other test
 * classes can reuse them.
 */
package fenviria.vipmanager2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;

import fenviria.backend.Store;
import fenviria.qr_codescan.qr_codescan.MipcaActivityCapture;
import fenviria.vipmanager.AppTestBase;
import fenviria.vipmanager.R;
import fenviria.vipmanager.utils.MPools;

/** Checkout (消费结账) of members and walk-ins from the home tab's text2. */
public class CheckoutTest extends AppTestBase {
	/**
	 * One day in milliseconds, used to put card items and coupon batches in a window from
	 * yesterday around now.
	 */
	static final long DAY = 24 * 3600 * 1000L;

	Store.Company demo() {
		return backend.store().company("100");
	}

	/**
	 * Bills are appended, so the last one is the bill the checkout just saved.
	 */
	JSONObject lastBill() {
		List<JSONObject> bills = demo().table("bills");
		return bills.get(bills.size() - 1);
	}

	/**
	 * Walks the view tree depth first and returns the first TextView whose text contains the
	 * string, or null if there is none. Buttons are TextViews too, so a button's caption such as
	 * "确定" can be found.
	 */
	static View find(View v, String text) {
		if (v instanceof TextView && ((TextView) v).getText().toString().contains(text))
			return v;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View f = find(((ViewGroup) v).getChildAt(i), text);
			if (f != null)
				return f;
		}
		return null;
	}

	/** Taps the row of the list that shows the text, once loaded: as an item click, or the row's own click. */
	static void clickRow(Activity a, int listId, final String text, boolean itemClick) throws Exception {
		// The list may still be loading, so the search is repeated inside waitFor until its
		// adapter is set and a row matches.
		final AdapterView<?> lv = (AdapterView<?>) a.findViewById(listId);
		// One-element arrays let the anonymous Callable hand back the matching row and its
		// position.
		final View[] row = new View[1];
		final int[] at = new int[1];
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The loop stops at the first match because row[0] stays set; a row without the
				// text is cleared again so the search goes on.
				for (int i = 0; lv.getAdapter() != null && row[0] == null && i < lv.getAdapter().getCount(); i++)
					if (find(row[0] = lv.getAdapter().getView(at[0] = i, null, (ViewGroup) lv), text) == null)
						row[0] = null;
				return row[0] != null;
			}
		});
		// An item click goes through the list's OnItemClickListener with the position used as the
		// id too, while performClick fires only a listener the adapter put on the row itself.
		if (itemClick)
			lv.performItemClick(row[0], at[0], at[0]);
		else
			row[0].performClick();
		idle();
	}

	/** Hands the picker's result back to the screen that started it. */
	static void result(Activity from, Activity picker) {
		// If the picker were not paused, its polling could keep running after the result is
		// delivered.
		InstrumentationRegistry.getInstrumentation().callActivityOnPause(picker); // ends a picker's search polling
		// The picker's own launch intent is passed as the request, so onActivityResult of from
		// sees the request code it started the picker with.
		shadowOf(from).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		idle();
	}

	/**
	 * Does the full round trip: opens the picker from the view, taps the matching row as an item
	 * click, then returns the result to from.
	 */
	static <T extends Activity> void pick(Activity from, View clicked, Class<T> picker, int listId, String row) throws Exception {
		clicked.performClick();
		T p = next(from, picker);
		clickRow(p, listId, row, true);
		result(from, p);
	}

	/** The scanner stand-in: types the code and confirms. */
	static void scan(Activity from, View clicked, String code) throws Exception {
		clicked.performClick();
		idle();
		// The scanner screen is built by the app, so the code is typed into the second child of
		// its content root; this depends on the layout order of that root.
		MipcaActivityCapture s = next(from, MipcaActivityCapture.class);
		ViewGroup root = (ViewGroup) ((ViewGroup) s.findViewById(android.R.id.content)).getChildAt(0);
		((EditText) root.getChildAt(1)).setText(code);
		find(root, "确定").performClick();
		result(from, s);
	}

	/**
	 * Used when a checkout ends by closing the screen and not by a toast, as happens when printing
	 * is ticked.
	 */
	static void finished(final Activity a) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return a.isFinishing();
			}
		});
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Matches with contains, so a label such as "1次" is matched inside a longer text.
	 */
	static void waitText(final View v, final int id, final String text) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ((TextView) v.findViewById(id)).getText().toString().contains(text);
			}
		});
	}

	/**
	 * setText also fires any text watchers, so totals that depend on the field are worked out
	 * again at once.
	 */
	static void type(View v, int id, String text) {
		((TextView) v.findViewById(id)).setText(text);
	}

	/** Home → 消费结账 (text2), the customer list. */
	static New_ConsumptionNew customers() throws Exception {
		New_MainActivity main = loginDemo();
		click(main, R.id.text2);
		return next(main, New_ConsumptionNew.class);
	}

	/** The member 张三's checkout hub, loaded. */
	static New_ConsumDetailActivity hub() throws Exception {
		// The hub loads 张三's details in the background; a balance containing "200" shows that it
		// is ready. The list is paused as soon as the hub is open so that its polling stops.
		New_ConsumptionNew list = customers();
		clickRow(list, R.id.listView, "张三", true);
		New_ConsumDetailActivity hub = next(list, New_ConsumDetailActivity.class);
		InstrumentationRegistry.getInstrumentation().callActivityOnPause(list);
		waitText(hub.getWindow().getDecorView(), R.id.tv_yu_er, "200");
		return hub;
	}

	/** Row 0 (散客) → walk-in checkout; the fragment shown (goods, or quick after rbQuick). */
	static View walkIn(New_HYConSumeActivity1[] host, boolean quick) throws Exception {
		New_ConsumptionNew list = customers();
		clickRow(list, R.id.listView, "散客", true);
		host[0] = next(list, New_HYConSumeActivity1.class);
		InstrumentationRegistry.getInstrumentation().callActivityOnPause(list);
		if (quick)
			click(host[0], R.id.rbQuick);
		// The fragment shown is taken as the last one in the manager; after rbQuick that is the
		// quick-checkout fragment.
		List<Fragment> fs = host[0].getSupportFragmentManager().getFragments();
		View v = fs.get(fs.size() - 1).getView();
		// "现金" is the walk-in's default payment, and the test waits for it as the sign that the
		// fragment has loaded.
		waitText(v, R.id.tvzffs, "现金");
		return v;
	}

	@Test
	public void pickCustomer() throws Exception {
		// Checks that the hub lists the member's items and shows the name with the sex, then that
		// the walk-in route from the same list also opens.
		New_ConsumDetailActivity hub = hub();
		assertTrue(find(hub.findViewById(R.id.lv), "洗剪吹") != null);
		assertEquals("张三 (男)", ((TextView) hub.findViewById(R.id.tv1)).getText().toString());
		New_HYConSumeActivity1[] host = new New_HYConSumeActivity1[1];
		walkIn(host, false);
	}

	@Test
	public void quickCheckoutFromBalance() throws Exception {
		// Employee 901 is seeded so the seller picker has 小王 to pick; SALEEMPLIST is checked
		// against this id.
		demo().table("employees").add(new JSONObject().fluentPut("ID", "901").fluentPut("CODE", "01").fluentPut("NAME", "小王").fluentPut("SHOPID", "101"));
		New_ConsumDetailActivity hub = hub();
		click(hub, R.id.ll_ksjz);
		New_CheckOutActivity c = next(hub, New_CheckOutActivity.class);
		assertEquals("余额支付", ((TextView) c.findViewById(R.id.tvzffs)).getText().toString());
		click(c, R.id.ll_seller);
		New_StaffFileActivity staff = next(c, New_StaffFileActivity.class);
		clickRow(staff, R.id.listView, "小王", false);
		// back from another screen: the list is loaded again, not added to itself
		final AdapterView<?> lv = (AdapterView<?>) staff.findViewById(R.id.listView);
		// The row count taken now must equal the count after a pause and resume; a list that
		// appended the reloaded rows to itself would double it.
		final int rows = lv.getAdapter().getCount();
		final ThreadPoolExecutor pool = (ThreadPoolExecutor) MPools.pools;
		// A rise in the completed count of the shared pool shows that a new background load has
		// finished since the resume.
		final long done = pool.getCompletedTaskCount();
		InstrumentationRegistry.getInstrumentation().callActivityOnPause(staff);
		InstrumentationRegistry.getInstrumentation().callActivityOnResume(staff);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return pool.getCompletedTaskCount() > done && lv.getAdapter().getCount() > 0;
			}
		});
		idle();
		assertEquals(rows, lv.getAdapter().getCount());
		click(staff, R.id.btn_Select);
		result(c, staff);
		type(c, R.id.tvPrice, "50");
		type(c, R.id.ed_yhje, "5");
		// 50 minus the 5 discount gives 45, the points the payment earns.
		assertEquals("45", ((TextView) c.findViewById(R.id.tv_get_jf)).getText().toString());
		click(c, R.id.btn);
		waitForToast("操作成功");
		JSONObject m = demo().find("members", "ID", "161");
		// The balance was 200 on the hub, and paying 45 leaves 155; the earned points are checked
		// next.
		assertEquals(155.0, m.getDoubleValue("MONEY"), 0.001);
		assertEquals(45, m.getIntValue("INTEGRAL"));
		assertEquals("1|901", lastBill().getString("BILLTYPE") + "|" + lastBill().getString("SALEEMPLIST"));
		// The hub refreshes after the checkout and shows one visit.
		waitText(hub.getWindow().getDecorView(), R.id.tv4, "1次");
	}

	@Test
	public void emptyAmountIsRefused() throws Exception {
		New_ConsumDetailActivity hub = hub();
		click(hub, R.id.ll_ksjz);
		New_CheckOutActivity c = next(hub, New_CheckOutActivity.class);
		click(c, R.id.btn);
		assertEquals("请输入消费金额", lastToast());
	}

	@Test
	public void goodsCheckoutLowersStock() throws Exception {
		New_ConsumDetailActivity hub = hub();
		click(hub, R.id.ll_ptjz);
		New_CheckOutActivity1 c = next(hub, New_CheckOutActivity1.class);
		// The member's 金卡9折 label shows that the discount has been loaded before any goods are
		// added.
		waitText(c.getWindow().getDecorView(), R.id.tvZKType, "金卡9折");
		scan(c, c.findViewById(R.id.ivSaoMa), "001");
		final ViewGroup rows = (ViewGroup) c.findViewById(R.id.fllv);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return rows.getChildCount() == 1;
			}
		});
		click(c, R.id.tvAdd);
		New_CountActivity goods = next(c, New_CountActivity.class);
		clickRow(goods, R.id.listView, "洗发水", false);
		click(goods, R.id.btn_Select);
		result(c, goods);
		type(rows.getChildAt(0), R.id.tv_num, "1");
		type(rows.getChildAt(1), R.id.tv_num, "2");
		// 131.40 is the total of the scanned row at 1 and 洗发水 at 2, with the 9折 discount applied.
		assertEquals("131.40", ((TextView) c.findViewById(R.id.tv_yfje)).getText().toString());
		click(c, R.id.btn);
		waitForToast("操作成功");
		// Stock of goods 152 goes down by the 2 sold; no stock row was seeded, so it goes from 0
		// to -2.
		assertEquals(-2.0, demo().find("stock", "GOODSID", "152").getDoubleValue("QTY"), 0.001);
		assertEquals("2|131.4|121", lastBill().getString("BILLTYPE") + "|" + lastBill().getString("MONEY") + "|" + lastBill().getString("PAYTYPEID"));
	}

	@Test
	public void countCardUse() throws Exception {
		New_ConsumDetailActivity hub = hub();
		click(hub, R.id.ll_jccard);
		New_CheckOutActivity2 c = next(hub, New_CheckOutActivity2.class);
		pick(c, c.findViewById(R.id.ll_xfxm), New_ChooseJCCardActivity.class, R.id.listview, "洗剪吹");
		click(c, R.id.btn);
		waitForToast("操作成功");
		// After one use, the count-card item for goods 151 has a CALCCOUNT of 4.
		assertEquals(4, demo().find("countItems", "GOODSID", "151").getIntValue("CALCCOUNT"));
		waitText(hub.getWindow().getDecorView(), R.id.tv4, "1次");
	}

	@Test
	public void timeCardUseFillsTicket() throws Exception {
		long now = System.currentTimeMillis();
		// The time card is valid from a day ago to 30 days ahead, so today's use is within its
		// window; PAYCALCCOUNT starts at 0 and should reach 1.
		demo().table("timeItems").add(new JSONObject().fluentPut("VIPID", "161").fluentPut("GOODSID", "151")
				.fluentPut("BEGINDATE", now - DAY).fluentPut("INVALIDDATE", now + 30 * DAY).fluentPut("PAYCALCCOUNT", 0));
		New_ConsumDetailActivity hub = hub();
		click(hub, R.id.ll_sdcard);
		New_CheckOutActivity2 c = next(hub, New_CheckOutActivity2.class);
		pick(c, c.findViewById(R.id.ll_xfxm), New_ChooseSDCardActivity.class, R.id.listview, "洗剪吹");
		// With printing ticked, the ticket text is built and the screen closes, so the test waits
		// for the finish and then reads printTicket.
		click(c, R.id.check_print);
		click(c, R.id.btn);
		finished(c);
		assertEquals(1, demo().find("timeItems", "GOODSID", "151").getIntValue("PAYCALCCOUNT"));
		assertTrue(c.printTicket.contains("消费项目：洗剪吹"));
	}

	@Test
	public void pointsGift() throws Exception {
		// The member gets 1000 points, and one gift takes 500 of them, which leaves the 500
		// checked below.
		demo().find("members", "ID", "161").put("INTEGRAL", 1000);
		New_ConsumDetailActivity hub = hub();
		click(hub, R.id.ll_gift);
		New_CheckOutActivity3 c = next(hub, New_CheckOutActivity3.class);
		click(c, R.id.tvAdd);
		New_CountActivity gifts = next(c, New_CountActivity.class);
		clickRow(gifts, R.id.listView, "洗发水", false);
		click(gifts, R.id.btn_Select);
		result(c, gifts);
		type(((ViewGroup) c.findViewById(R.id.fllv)).getChildAt(0), R.id.tv_num, "1");
		click(c, R.id.btn);
		waitForToast("操作成功");
		assertEquals(500, demo().find("members", "ID", "161").getIntValue("INTEGRAL"));
		assertEquals(-1.0, demo().find("stock", "GOODSID", "152").getDoubleValue("QTY"), 0.001);
	}

	@Test
	public void walkInGoodsCheckout() throws Exception {
		New_HYConSumeActivity1[] host = new New_HYConSumeActivity1[1];
		View f = walkIn(host, false);
		scan(host[0], f.findViewById(R.id.ivSaoMa), "404");
		// Code 404 is not among the goods, so no row is added; the two valid scans that follow
		// give two rows.
		waitForToast("商品不存在");
		scan(host[0], f.findViewById(R.id.ivSaoMa), "001");
		scan(host[0], f.findViewById(R.id.ivSaoMa), "002");
		final ViewGroup rows = (ViewGroup) f.findViewById(R.id.fllv);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return rows.getChildCount() == 2;
			}
		});
		type(rows.getChildAt(0), R.id.tv_num, "1");
		type(rows.getChildAt(1), R.id.tv_num, "3");
		type(f, R.id.etName, "王五");
		f.findViewById(R.id.check_print).performClick();
		f.findViewById(R.id.btn).performClick();
		finished(host[0]); // the toast is the printer's (none connected here)
		// A walk-in's goods checkout is BILLTYPE 2, the same as the member's, and saves the name
		// typed in etName as CUSTOMERNAME.
		assertEquals("2|204.0|王五", lastBill().getString("BILLTYPE") + "|" + lastBill().getString("MONEY") + "|" + lastBill().getString("CUSTOMERNAME"));
		// The 3 typed on the second row come off goods 152's stock, which starts with no stock
		// row.
		assertEquals(-3.0, demo().find("stock", "GOODSID", "152").getDoubleValue("QTY"), 0.001);
		assertTrue(host[0].printTicket.contains("应付金额：204.00"));
	}

	/** A batch of 10-yuan coupons valid today, holding the unused coupon 700000000001. */
	void tenYuanCoupon() {
		long now = System.currentTimeMillis();
		// Batch 951 is worth 10, is not stopped and is valid from a day ago to a day ahead; its
		// one coupon has no member and is unused.
		demo().table("couponBatches").add(new JSONObject().fluentPut("BILLID", "951").fluentPut("MONEY", 10).fluentPut("ISSTOP", false)
				.fluentPut("BEGINDATE", now - DAY).fluentPut("ENDDATE", now + DAY).fluentPut("WRITER", "111"));
		demo().table("coupons").add(new JSONObject().fluentPut("CODE", "700000000001").fluentPut("BILLID", "951").fluentPut("VIPID", "").fluentPut("ISUSE", false));
	}

	@Test
	public void walkInQuickCheckoutWithCoupon() throws Exception {
		tenYuanCoupon();
		New_HYConSumeActivity1[] host = new New_HYConSumeActivity1[1];
		View f = walkIn(host, true);
		type(f, R.id.tvPrice, "100");
		pick(host[0], f.findViewById(R.id.ll_yc15), New_ZKTypeActivity.class, R.id.listview, "金卡9折");
		// With a price of 100 and the 9折 discount chosen, the amount due is 90.00.
		waitText(f, R.id.tv_yfje, "90.00");
		f.findViewById(R.id.cb).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		// The scan fills the coupon field of the dialog; btn_checkyhq then opens the coupon list,
		// where the 10.00 row is picked.
		scan(host[0], d.findViewById(R.id.ivSaoMa2), "700000000001");
		assertEquals("700000000001", ((TextView) d.findViewById(R.id.ed_yhq)).getText().toString());
		d.findViewById(R.id.btn_checkyhq).performClick();
		New_YHQFileActivity coupons = next(host[0], New_YHQFileActivity.class);
		type(coupons, R.id.edt_Search, "700000000001");
		clickRow(coupons, R.id.listView, "10.00", true);
		result(host[0], coupons);
		// The 10 coupon lowers 90.00 to 80.00.
		waitText(f, R.id.tv_yfje, "80.00");
		f.findViewById(R.id.cb).performClick(); // unchecked: the coupon comes off again
		waitText(f, R.id.tv_yfje, "90.00");
		f.findViewById(R.id.cb).performClick();
		// The second way in: the code is typed and applied with btn_useyhq, not picked from the
		// list.
		type(d.getWindow().getDecorView(), R.id.ed_yhq, "700000000001");
		d.findViewById(R.id.btn_useyhq).performClick();
		waitText(f, R.id.tv_yfje, "80.00");
		f.findViewById(R.id.btn).performClick();
		waitForToast("操作成功");
		// The saved bill is a quick checkout (1) of 80 carrying the coupon code, and the coupon is
		// then marked used.
		assertEquals("1|80.0|700000000001", lastBill().getString("BILLTYPE") + "|" + lastBill().getString("MONEY") + "|" + lastBill().getString("COUPONNO"));
		assertTrue(demo().find("coupons", "CODE", "700000000001").getBooleanValue("ISUSE"));
	}

	@Test
	public void walkInCouponComesOffOnceAndAUsedOneNever() throws Exception {
		tenYuanCoupon();
		// Coupon 700000000002 is in the same valid batch but already used, so it must be refused.
		demo().table("coupons").add(new JSONObject().fluentPut("CODE", "700000000002").fluentPut("BILLID", "951").fluentPut("VIPID", "").fluentPut("ISUSE", true));
		New_HYConSumeActivity1[] host = new New_HYConSumeActivity1[1];
		View f = walkIn(host, true);
		type(f, R.id.tvPrice, "100");
		type(f, R.id.ed_yhje, "."); // the first key of ".5"
		// A lone "." is not read as a discount, so the amount due stays at the full 100.00.
		assertEquals("100.00", ((TextView) f.findViewById(R.id.tv_yfje)).getText().toString());
		f.findViewById(R.id.cb).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		type(d.getWindow().getDecorView(), R.id.ed_yhq, "700000000001");
		d.findViewById(R.id.btn_useyhq).performClick();
		// The coupon lowers 100 by 10 to 90.00, and unchecking restores 100.00 just once.
		waitText(f, R.id.tv_yfje, "90.00");
		f.findViewById(R.id.cb).performClick(); // unchecked: the coupon comes off
		waitText(f, R.id.tv_yfje, "100.00");
		type(f, R.id.ed_yhje, "5");
		f.findViewById(R.id.cb).performClick();
		type(d.getWindow().getDecorView(), R.id.ed_yhq, "700000000002");
		d.findViewById(R.id.btn_useyhq).performClick();
		waitForToast("请输入正确的优惠卡券");
		// The discount of 5 takes 100 down to 95.00, and the refused coupon leaves that amount as
		// it was.
		assertEquals("95.00", ((TextView) f.findViewById(R.id.tv_yfje)).getText().toString());
	}
}
