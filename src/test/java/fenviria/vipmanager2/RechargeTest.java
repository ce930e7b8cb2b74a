/*
 * Recharges member 张三 (id 161) through the real recharge screens, starting from the home tab.
 * Results are checked in toasts, screen fields and the backend store's members, bills, countItems
 * and timeItems tables for company 100. Screens are followed with go, which also pauses the screen
 * left behind. Pickers are followed with next and closed with back, which pauses the picker and
 * hands its result to the starting screen. Rows are found by a recursive text search over views
 * built from each list's adapter.
 */
package fenviria.vipmanager2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;

import java.util.concurrent.Callable;

import fenviria.backend.Store;
import fenviria.vipmanager.AppTestBase;
import fenviria.vipmanager.R;
import fenviria.vipmanager2.utils.DateUtil;

/** Recharge a member (stored value, count card, time card) from the home tab's 会员充值. */
public class RechargeTest extends AppTestBase {

	/** The position of the first row of the list that shows the text, once the list has loaded it. */
	static int find(final AdapterView<?> lv, final String text) throws Exception {
		// at holds the found index and stays -1 until a row matches; the loop stops at the first
		// match.
		final int[] at = {-1};
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				for (int i = 0; lv.getAdapter() != null && i < lv.getAdapter().getCount() && at[0] < 0; i++)
					if (shows(lv.getAdapter().getView(i, null, (ViewGroup) lv), text))
						at[0] = i;
				// The wait succeeds only once a row has matched, so a completed wait never yields
				// -1.
				return at[0] >= 0;
			}
		});
		return at[0];
	}

	/** Clicks the row that shows the text: as a list item, or the row's own click. */
	static void clickRow(Activity a, int listId, String text, boolean itemClick) throws Exception {
		AdapterView<?> lv = (AdapterView<?>) a.findViewById(listId);
		int i = find(lv, text);
		View row = lv.getAdapter().getView(i, null, (ViewGroup) lv);
		// Most lists react to item clicks; lists whose rows select through their own click
		// listener, like the staff list, pass false.
		if (itemClick)
			lv.performItemClick(row, i, i);
		else
			row.performClick();
		// Idling lets the click's posted work run, such as starting a picker or finishing one.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void clickRow(Activity a, int listId, String text) throws Exception {
		clickRow(a, listId, text, true);
	}

	/**
	 * Matches by containment, so "小王" also matches a longer text that holds it.
	 */
	static boolean shows(View v, String text) {
		if (v instanceof TextView && ((TextView) v).getText().toString().contains(text))
			return true;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				if (shows(((ViewGroup) v).getChildAt(i), text))
					return true;
		return false;
	}

	/** Follows the screen that from started, and pauses from (as leaving it does), which ends its polling loop. */
	static <T extends Activity> T go(Activity from, Class<T> to) throws Exception {
		T a = next(from, to);
		// Pausing goes through the instrumentation so the activity's own onPause runs.
		InstrumentationRegistry.getInstrumentation().callActivityOnPause(from);
		return a;
	}

	/** Hands the result of the finished picker back to the screen that started it. */
	static void back(Activity from, Activity picker) {
		// The picker is paused first, as leaving it would do, before its result is handed over.
		InstrumentationRegistry.getInstrumentation().callActivityOnPause(picker);
		shadowOf(from).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Opens the picker that the click starts, taps its row with the text and hands the result back. */
	static void pick(Activity from, int clickId, Class<? extends Activity> picker, int listId, String text) throws Exception {
		click(from, clickId);
		Activity p = next(from, picker);
		clickRow(p, listId, text);
		back(from, p);
	}

	static void waitText(final Activity a, final int id, final String text) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ((TextView) a.findViewById(id)).getText().toString().contains(text);
			}
		});
	}

	/** Home 会员充值 → the member 张三 → the recharge screens' chooser. */
	static Checkout openMember() throws Exception {
		// text1 on the home tab opens the member list.
		New_MainActivity main = loginDemo();
		click(main, R.id.text1);
		New_HYFile_NewActivity members = go(main, New_HYFile_NewActivity.class);
		clickRow(members, R.id.listView, "张三");
		Checkout c = go(members, Checkout.class);
		// The name field filling in shows that the member's data has loaded.
		waitText(c, R.id.tv_name, "张三");
		return c;
	}

	Store.Company demo() {
		return backend.store().company("100");
	}

	@Test
	public void storedValueRecharge() throws Exception {
		// Seller 小王 with id 901 is seeded for the staff picker, and the bill must name that id in
		// SALEEMPLIST.
		demo().table("employees").add(new JSONObject().fluentPut("ID", "901").fluentPut("CODE", "01").fluentPut("NAME", "小王").fluentPut("SHOPID", "101"));
		Checkout c = openMember();
		click(c, R.id.ll_czcard);
		RechargeCard r = go(c, RechargeCard.class);
		// The payment mode starts as 现金 and is then switched to 微信.
		waitText(r, R.id.tvPayMode, "现金");
		pick(r, R.id.ll_zffs, New_ChoosePayModeActivity.class, R.id.listview, "微信");
		click(r, R.id.ll_seller);
		New_StaffFileActivity staff = next(r, New_StaffFileActivity.class);
		// The staff list selects on the row's own click, and btn_Select then confirms the choice.
		clickRow(staff, R.id.listView, "小王", false);
		click(staff, R.id.btn_Select);
		back(r, staff);
		type(r, R.id.etPrice1, "100");
		type(r, R.id.dt_remark, "老客户");
		click(r, R.id.btn);
		waitForToast("充值成功");
		// Resuming the chooser screen is followed by waiting for its balance field to show 300.
		InstrumentationRegistry.getInstrumentation().callActivityOnResume(c);
		waitText(c, R.id.tv_money, "300");
		JSONObject m = demo().find("members", "ID", "161");
		// The test expects 100 points for the 100 recharged.
		assertEquals(100, m.getIntValue("INTEGRAL"));
		JSONObject bill = last("bills");
		// The three fields are joined so that one assertion reports all of them; 123 is the
		// account id the test expects for 微信.
		assertEquals("123|901|老客户", bill.getString("PAYTYPEID") + "|" + bill.getString("SALEEMPLIST") + "|" + bill.getString("REMARK"));
	}

	@Test
	public void countCardRecharge() throws Exception {
		Checkout c = openMember();
		click(c, R.id.ll_jccard);
		New_JCRechargeCard r = next(c, New_JCRechargeCard.class);
		waitText(r, R.id.tvzffs, "现金");
		pick(r, R.id.ll_czxm, New_CZProjectsActivity.class, R.id.listView, "洗剪吹");
		// With "1元 = 1积分", the 150 paid gives 150 × 1 = 150 points; the project's count must stand
		// at 15 after 10 are added.
		pick(r, R.id.ll_jfbl, New_ChooseJFActivity.class, R.id.listview, "1元 = 1积分");
		type(r, R.id.ed_money, "150");
		type(r, R.id.ed_czcs, "10");
		click(r, R.id.btn);
		waitForToast("充值成功");
		assertEquals(15, demo().find("countItems", "GOODSID", "151").getIntValue("CALCCOUNT"));
		assertEquals(150, demo().find("members", "ID", "161").getIntValue("INTEGRAL"));
	}

	@Test
	public void timeCardRecharge() throws Exception {
		Checkout c = openMember();
		click(c, R.id.ll_sdcard);
		New_SDRechargeCard r = next(c, New_SDRechargeCard.class);
		waitText(r, R.id.tvzffs, "现金");
		pick(r, R.id.ll_czxm, New_CZProjectsActivity.class, R.id.listView, "洗剪吹");
		type(r, R.id.ed_money, "300");
		click(r, R.id.btn);
		waitForToast("充值成功");
		JSONObject item = demo().find("timeItems", "VIPID", "161");
		// The stored begin and end dates must equal the dates shown on screen, converted with the
		// same DateUtil.getLongFromString.
		String begin = ((TextView) r.findViewById(R.id.tv_begin)).getText().toString();
		String end = ((TextView) r.findViewById(R.id.tv_end)).getText().toString();
		assertEquals(DateUtil.getLongFromString(begin), item.getLongValue("BEGINDATE"));
		assertEquals(DateUtil.getLongFromString(end), item.getLongValue("INVALIDDATE"));
		assertEquals(300, demo().find("members", "ID", "161").getIntValue("INTEGRAL"));
	}

	@Test
	public void emptyAmountIsRefused() throws Exception {
		Checkout c = openMember();
		click(c, R.id.ll_czcard);
		RechargeCard r = next(c, RechargeCard.class);
		// Saving with no amount typed must be refused with the amount prompt.
		click(r, R.id.btn);
		assertEquals("请输入金额", lastToast());
	}

	JSONObject last(String table) {
		// Takes the last row of the table, which is the newest when rows are appended.
		return demo().table(table).get(demo().table(table).size() - 1);
	}
}
