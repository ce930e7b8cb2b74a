/*
 * Robolectric tests for the operations reached from a member's detail screen: balance, points,
 * timed and counted items, password, lost report, card replacement and the three histories. Each
 * test opens the detail of demo member 161 through MemberTest.openDetail, taps a grid entry with
 * open, acts on the screen it opens, then checks both the screens and the backend record. Screens
 * that return a result are answered with MemberTest.returnResult, so the detail or balance screen
 * reloads. openDetail leaves the member list open, so the @After method stops the list's polling
 * through MemberTest.
 */
package fenviria.vipmanager2;

import static fenviria.vipmanager2.MemberTest.clickRow;
import static fenviria.vipmanager2.MemberTest.member;
import static fenviria.vipmanager2.MemberTest.returnResult;
import static fenviria.vipmanager2.MemberTest.rowShowing;
import static fenviria.vipmanager2.MemberTest.waitText;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.HashMap;

import fenviria.vipmanager.AppTestBase;
import fenviria.vipmanager.R;
import fenviria.vipmanager.data.HttpServer;
import fenviria.vipmanager.utils.MD5;

/** The operations on a member, from its detail screen (home → 会员管理 → 张三). */
public class MemberOpsTest extends AppTestBase {

	@After
	public void endListPolling() {
		// The list is kept in MemberTest's static field, so a new MemberTest instance can reach
		// and clear it.
		new MemberTest().endListPolling();
	}

	/** Taps the detail screen's grid entry and follows the screen it opens. */
	static <T extends Activity> T open(New_HYdetailActivity d, int entry, Class<T> screen) throws Exception {
		GridView gv = (GridView) d.findViewById(R.id.gv);
		// Grid positions used here: 0 balance, 1 points, 2 password, 3 lost report, 4 card
		// replacement, 5 consumption, 6 recharge and 7 points history.
		gv.performItemClick(null, entry, entry);
		return next(d, screen);
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** A member checkout of one 洗发水 paid from the balance, as the checkout screens send it. */
	static void checkout() {
		HashMap<String, Object> map = new HashMap<String, Object>();
		// Sends the request map straight to HttpServer, skipping the checkout screens, and fails
		// the test unless the reply reports success.
		map.put("InterfaceCode", "210020504");
		map.put("ShopId", "101");
		map.put("VipId", "161");
		map.put("Money", "50");
		map.put("PaytypeId", "-199");
		// GetIntegral 50 is the figure the points history later shows as 累计获得积分：50.
		map.put("GetIntegral", "50");
		map.put("goodsdetail", "[{\"GoodsId\":\"152\",\"Qty\":1,\"Price\":50}]");
		assertEquals(true, HttpServer.getInstance().getDt(map).success);
	}

	@Test
	public void balanceAdjustShowsInDetail() throws Exception {
		New_HYdetailActivity d = MemberTest.openDetail();
		New_HYYETZActivity a = open(d, 0, New_HYYETZActivity.class);
		// Worked number: the card balance of 200 plus -50 previews as 150.0 before saving; the
		// detail then shows 150.00.
		type(a, R.id.etPrice, "-50");
		assertEquals("150.0", text(a, R.id.tvPrice2));
		click(a, R.id.bt_save);
		waitForToast("保存成功");
		waitText(d, R.id.tvCard, "150.00");
		assertEquals(150.0, member(backend, "161").getDoubleValue("MONEY"), 0.001);
	}

	@Test
	public void pointsAdjustShowsInDetail() throws Exception {
		New_HYdetailActivity d = MemberTest.openDetail();
		New_HYJFTZActivity a = open(d, 1, New_HYJFTZActivity.class);
		type(a, R.id.etPrice, "30");
		click(a, R.id.bt_save);
		waitForToast("保存成功");
		waitText(d, R.id.tvIntegral, "30");
		assertEquals(30, member(backend, "161").getIntValue("INTEGRAL"));
	}

	@Test
	public void timeItemGetsNewEndDate() throws Exception {
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
		// A timed item for member 161 valid through 2024-12-31 is added, so its row can be found
		// by that date.
		MemberTest.demo(backend).table("timeItems").add(new JSONObject().fluentPut("VIPID", "161").fluentPut("GOODSID", "151")
				.fluentPut("BEGINDATE", f.parse("2024-01-01").getTime()).fluentPut("INVALIDDATE", f.parse("2024-12-31").getTime())
				.fluentPut("PAYCALCCOUNT", 0));
		New_HYYETZActivity a = open(MemberTest.openDetail(), 0, New_HYYETZActivity.class);
		clickRow(a, R.id.lv, "2024-12-31");
		New_HYSDTZActivity t = next(a, New_HYSDTZActivity.class);
		click(t, R.id.ll_endDate);
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months count from 0, so month 5 is June: the adjust screen shows 2030-6-30
		// unpadded, while the list row shows 2030-06-30.
		picker.updateDate(2030, 5, 30);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("2030-6-30", text(t, R.id.tvEndDate));
		click(t, R.id.bt_save);
		waitForToast("保存成功");
		// The adjust screen's result goes back to the balance screen, which must then list the new
		// end date.
		returnResult(a, t);
		rowShowing(a, R.id.lv, "2030-06-30");
	}

	@Test
	public void countItemIsAdjusted() throws Exception {
		New_HYYETZActivity a = open(MemberTest.openDetail(), 0, New_HYYETZActivity.class);
		clickRow(a, R.id.lv, "剩余5");
		New_HYYCTZActivity c = next(a, New_HYYCTZActivity.class);
		// Worked number: 5 remaining plus -2 leaves 3, checked on the row and on the stored
		// CALCCOUNT.
		type(c, R.id.et_count, "-2");
		click(c, R.id.bt_save);
		waitForToast("保存成功");
		returnResult(a, c);
		rowShowing(a, R.id.lv, "剩余3");
		assertEquals(3, MemberTest.demo(backend).find("countItems", "VIPID", "161").getIntValue("CALCCOUNT"));
	}

	@Test
	public void passwordIsChanged() throws Exception {
		New_HYXGMMActivity p = open(MemberTest.openDetail(), 2, New_HYXGMMActivity.class);
		type(p, R.id.et_pwd, "654321");
		type(p, R.id.et_pwd2, "654321");
		click(p, R.id.bt_save);
		waitForToast("保存成功");
		// The backend stores the MD5 of the new password, not the password itself.
		assertEquals(MD5.getMD5("654321"), member(backend, "161").getString("PASSWORD"));
	}

	@Test
	public void emptyPasswordIsRefused() throws Exception {
		New_HYXGMMActivity p = open(MemberTest.openDetail(), 2, New_HYXGMMActivity.class);
		click(p, R.id.bt_save);
		assertEquals("请输入新密码", lastToast());
	}

	@Test
	public void lostReportShowsAndIsLifted() throws Exception {
		New_HYdetailActivity d = MemberTest.openDetail();
		New_HYGSActivity g = open(d, 3, New_HYGSActivity.class);
		assertEquals("确认挂失", text(g, R.id.bt_save));
		// Saving first asks for confirmation, and the dialog's positive button sends the report.
		click(g, R.id.bt_save);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitForToast("保存成功");
		// STATUS "2" marks the card as lost; a screen reopened after the reload offers to lift the
		// report.
		assertEquals("2", member(backend, "161").getString("STATUS"));
		returnResult(d, g);
		final android.view.View items = d.findViewById(R.id.ll_lv); // hidden until the reload's items arrive
		waitFor(new java.util.concurrent.Callable<Boolean>() {
			public Boolean call() {
				return items.getVisibility() == android.view.View.VISIBLE;
			}
		});
		g = open(d, 3, New_HYGSActivity.class);
		assertEquals("取消挂失", text(g, R.id.bt_save));
	}

	@Test
	public void lostCardIsReplaced() throws Exception {
		// The member is marked lost before the detail opens, so the screen loads with that status.
		member(backend, "161").put("STATUS", "2");
		New_HYdetailActivity d = MemberTest.openDetail();
		New_HYBKActivity b = open(d, 4, New_HYBKActivity.class);
		type(b, R.id.etCardNum, "2001");
		click(b, R.id.bt_save);
		waitForToast("保存成功");
		returnResult(d, b);
		waitText(d, R.id.tv_hytype, "NO:2001");
		// Replacing the card stores the new number and sets STATUS back to "0".
		assertEquals("0", member(backend, "161").getString("STATUS"));
	}

	@Test
	public void consumptionHistoryListsCheckouts() throws Exception {
		New_HYdetailActivity d = MemberTest.openDetail();
		// The checkout runs after the detail is open but before the history opens, so the
		// history's own load includes it.
		checkout();
		New_HYXFMXActivity x = open(d, 5, New_HYXFMXActivity.class);
		rowShowing(x, R.id.listview, "洗发水");
	}

	@Test
	public void rechargeHistoryListsRecharges() throws Exception {
		New_HYCZMXActivity c = open(MemberTest.openDetail(), 6, New_HYCZMXActivity.class);
		// The total of 350.00 and the two recharges come from the demo data for this member.
		waitText(c, R.id.tvMX1, "350.00元");
		assertEquals("累计充值次数：2次", text(c, R.id.tvMX2));
		rowShowing(c, R.id.mxlv, "计次充值");
	}

	@Test
	public void pointsHistoryListsPointsBills() throws Exception {
		New_HYdetailActivity d = MemberTest.openDetail();
		checkout();
		New_HYJFMXActivity j = open(d, 7, New_HYJFMXActivity.class);
		waitText(j, R.id.tvMX1, "累计获得积分：50");
		rowShowing(j, R.id.mxlv, "商品消费");
	}
}
