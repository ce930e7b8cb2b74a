/*
 * Drives the expense and money-account screens under Robolectric. It seeds the backend store's
 * "bills" and "employees" tables for company 100, then reads results from widgets, the store and
 * toasts. Small static helpers open screens from the home grid, type, click, pick from list
 * pickers and collect on-screen text, and each click idles the main looper so posted UI work runs
 * before the next step. Pickers are started for a result, so a test finishes the picker and hands
 * its result back to the starting activity itself before reading that screen.
 */
package fenviria.vipmanager2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;
import java.util.concurrent.Callable;

import fenviria.vipmanager.AppTestBase;
import fenviria.vipmanager.R;
import fenviria.vipmanager2.fragment.paymode.FragmentAddPayMode;
import fenviria.vipmanager2.fragment.paymode.FragmentInitAccount;
import fenviria.vipmanager2.fragment.paymode.FragmentPayMode;
import fenviria.vipmanager2.fragment.paymode.FragmentPayModeDetail;
import fenviria.vipmanager2.fragment.paymode.FragmentTransAccount;

/** Expenses (支出管理) and money accounts (账目管理), through the real screens and the backend replacement. */
public class MoneyTest extends AppTestBase {
	/** Opens an item of the home grid. */
	static <T extends Activity> T grid(int position, Class<T> cls) throws Exception {
		// Logs in first so the home grid exists; position 4 is the expense screen and 5 the
		// accounts screen, as the tests below use them.
		New_MainActivity main = loginDemo();
		GridView g = (GridView) main.findViewById(R.id.gridView);
		// The cell view is built from the grid's adapter and passed in, with the position used as
		// the id too.
		g.performItemClick(g.getAdapter().getView(position, null, g), position, position);
		// next yields the activity the click started, checked against cls.
		return next(main, cls);
	}

	/** All the texts shown under v, list rows included. */
	static String texts(View v) {
		// Each TextView's text is followed by '|'. A row showing "微信" and "余额：¥-25.00" yields
		// "微信|余额：¥-25.00|", which is the form the tests search for.
		StringBuilder sb = new StringBuilder();
		if (v instanceof TextView)
			sb.append(((TextView) v).getText()).append('|');
		// A ListView is also a ViewGroup, so it is tested first; its rows then come from the
		// adapter, one freshly built view per position, rather than from attached children.
		if (v instanceof ListView) {
			ListView lv = (ListView) v;
			for (int i = 0; lv.getAdapter() != null && i < lv.getAdapter().getCount(); i++)
				sb.append(texts(lv.getAdapter().getView(i, null, lv)));
		} else if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				sb.append(texts(((ViewGroup) v).getChildAt(i)));
		return sb.toString();
	}

	/**
	 * The condition handed to waitFor holds once the joined text under v contains text anywhere.
	 */
	static void waitText(final View v, final String text) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return texts(v).contains(text);
			}
		});
	}

	/** Clicks the first row of the list whose texts contain text. */
	static void clickRow(final ListView lv, final String text) throws Exception {
		// Waiting first means the adapter already holds a matching row when it is scanned.
		waitText(lv, text);
		for (int i = 0; i < lv.getAdapter().getCount(); i++)
			if (texts(lv.getAdapter().getView(i, null, lv)).contains(text)) {
				// The click passes a newly built row view and uses the position as the id, then
				// idles so the item handler's posted work runs.
				lv.performItemClick(lv.getAdapter().getView(i, null, lv), i, i);
				shadowOf(Looper.getMainLooper()).idle();
				return;
			}
	}

	/** Opens the picker that from started, picks its row showing text and hands the result back to from. */
	static void pick(Activity from, Class<? extends Activity> picker, int listId, String text) throws Exception {
		Activity p = next(from, picker);
		clickRow((ListView) p.findViewById(listId), text);
		// The picker must finish itself on the row click; otherwise there is no result to hand
		// back.
		assertTrue(p.isFinishing());
		// The picker's own starting intent tells Robolectric which startActivityForResult call
		// this result answers.
		shadowOf(from).receiveResult(p.getIntent(), shadowOf(p).getResultCode(), shadowOf(p).getResultIntent());
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void type(View root, int id, String text) {
		((TextView) root.findViewById(id)).setText(text);
	}

	static void click(View root, int id) {
		root.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The view of the fragment of the class that shows in the screen. */
	static View shown(final FragmentActivity a, final Class<? extends Fragment> cls) throws Exception {
		// A one-element array holds the view because the anonymous Callable can only capture final
		// variables.
		final View[] v = new View[1];
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Hidden fragments are skipped. When several visible instances of cls have views,
				// the last one in the manager's list wins.
				for (Fragment f : a.getSupportFragmentManager().getFragments())
					if (cls.isInstance(f) && !f.isHidden() && f.getView() != null)
						v[0] = f.getView();
				return v[0] != null;
			}
		});
		return v[0];
	}

	@Test
	public void expensesAreListedAndTotalledByPeriod() throws Exception {
		// Two expenses are seeded: 40 today and 15 a day earlier. The opening period counts only
		// today's, giving 1 bill and 40.00; after tapping day7 both count, giving 2 bills and 40 +
		// 15 = 55.00.
		List<JSONObject> bills = backend.store().company("100").table("bills");
		long now = System.currentTimeMillis();
		bills.add(expense("901", now, 40));
		bills.add(expense("902", now - 24L * 3600 * 1000, 15));
		New_ZCManagement zc = grid(4, New_ZCManagement.class);
		waitText(zc.findViewById(R.id.tvNum), "共:1笔");
		assertEquals("总支出:¥40.00", ((TextView) zc.findViewById(R.id.tvPrice)).getText().toString());
		click(zc, R.id.day7);
		waitText(zc.findViewById(R.id.tvNum), "共:2笔");
		assertEquals("总支出:¥55.00", ((TextView) zc.findViewById(R.id.tvPrice)).getText().toString());
	}

	/**
	 * BILLTYPE 31 marks an expense. The shop, payment account 121 and writer ids are the demo
	 * company's, as the other tests use them.
	 */
	static JSONObject expense(String id, long date, double money) {
		JSONObject b = new JSONObject();
		b.fluentPut("BILLID", id).fluentPut("BILLNO", "ZC" + id).fluentPut("BILLTYPE", 31).fluentPut("BILLTYPENAME", "支出")
				.fluentPut("COMPANYID", "100").fluentPut("SHOPID", "101").fluentPut("BILLDATE", date).fluentPut("MONEY", money)
				.fluentPut("PAYTYPEID", "121").fluentPut("REMARK", "").fluentPut("WRITER", "111");
		return b;
	}

	@Test
	public void recordAnExpense() throws Exception {
		JSONObject emp = new JSONObject();
		// A seller named 小王 with id 991 is seeded so the seller picker has a row to pick and EMPID
		// can be checked.
		emp.fluentPut("ID", "991").fluentPut("CODE", "01").fluentPut("NAME", "小王").fluentPut("MOBILENO", "").put("SHOPID", "101");
		backend.store().company("100").table("employees").add(emp);
		New_ZCManagement zc = grid(4, New_ZCManagement.class);
		click(zc, R.id.rlMark);
		New_AddZCActivity add = next(zc, New_AddZCActivity.class);
		click(add, R.id.ll_Project);
		pick(add, New_ChooseZCProjectsActivity.class, R.id.listview, "日常支出");
		type(add, R.id.etPrice, "25");
		click(add, R.id.ll_PayMode);
		pick(add, New_ChoosePayModeActivity.class, R.id.listview, "微信");
		click(add, R.id.ll_Employee);
		pick(add, New_ChooseSingleSellerActivity.class, R.id.listView, "小王");
		type(add, R.id.etRemark, "买纸巾");
		click(add, R.id.bt_save);
		waitForToast("操作成功");
		// The saved bill is looked up by BILLTYPE 31 in the store, so this check does not depend
		// on any screen reloading.
		JSONObject bill = backend.store().company("100").find("bills", "BILLTYPE", "31");
		assertEquals("买纸巾", bill.getString("REMARK"));
		assertEquals("991", bill.getString("EMPID"));
		// The add screen's result is delivered to the list by hand with RESULT_OK before the list
		// is expected to show the new expense and its 25.00 total.
		shadowOf(zc).receiveResult(add.getIntent(), Activity.RESULT_OK, shadowOf(add).getResultIntent());
		waitText(zc.findViewById(R.id.vp), "买纸巾");
		waitText(zc.findViewById(R.id.tvPrice), "25.00");
		// A fresh accounts screen must show the 25 paid from 微信 as a balance of -25.00.
		New_PayModeActivity a = Robolectric.buildActivity(New_PayModeActivity.class).setup().get();
		waitText(shown(a, FragmentPayMode.class), "微信|余额：¥-25.00");
		// A new home screen must show today's expense total as "25.0".
		New_MainActivity home = Robolectric.buildActivity(New_MainActivity.class).setup().get();
		waitText(home.findViewById(R.id.tv_CurAddMoney), "25.0");
	}

	@Test
	public void addAnExpenseItem() throws Exception {
		loginDemo();
		// The add screen is built directly after login, and its project picker is then followed to
		// the add-item screen.
		New_AddZCActivity add = Robolectric.buildActivity(New_AddZCActivity.class).setup().get();
		click(add, R.id.ll_Project);
		New_ChooseZCProjectsActivity items = next(add, New_ChooseZCProjectsActivity.class);
		waitText(items.findViewById(R.id.listview), "日常支出");
		click(items, R.id.btn);
		New_AddZCProjectsActivity item = next(items, New_AddZCProjectsActivity.class);
		type(item, R.id.etProject, "房租");
		click(item, R.id.bt_save);
		waitForToast("保存成功");
		// The add-item screen's result code is handed back with no data, after which the picker
		// list must show 房租.
		shadowOf(items).receiveResult(item.getIntent(), shadowOf(item).getResultCode(), null);
		waitText(items.findViewById(R.id.listview), "房租");
	}

	@Test
	public void expenseWithoutItemIsRefused() throws Exception {
		// No project is chosen, so saving with an amount of 25 must be refused with the project
		// prompt toast.
		New_AddZCActivity add = Robolectric.buildActivity(New_AddZCActivity.class).setup().get();
		type(add, R.id.etPrice, "25");
		click(add, R.id.bt_save);
		assertEquals("请选择支出项目", lastToast());
	}

	/** The accounts screen, from the home grid, once its list is loaded. */
	New_PayModeActivity accounts() throws Exception {
		// "现金（默认）" appearing marks the account list as loaded.
		New_PayModeActivity a = grid(5, New_PayModeActivity.class);
		waitText(shown(a, FragmentPayMode.class), "现金（默认）");
		return a;
	}

	/** Picks the account named name in the picker the fragment opened. */
	static void pickAccount(New_PayModeActivity a, String name) throws Exception {
		// The fragment's click starts the picker from the activity, so the result is handed to a.
		pick(a, New_ChoosePayModeActivity.class, R.id.listview, name);
	}

	@Test
	public void accountsShowTheirBalances() throws Exception {
		// A 10 expense is charged to account 122, which must show as 银行卡 at -10.00, while the
		// untouched 支付宝 stays at 0.00.
		backend.store().company("100").table("bills").add(expense("903", System.currentTimeMillis(), 10).fluentPut("PAYTYPEID", "122"));
		View list = shown(accounts(), FragmentPayMode.class);
		waitText(list, "银行卡|余额：¥-10.00");
		assertTrue(texts(list).contains("支付宝|余额：¥0.00"));
	}

	@Test
	public void transferMovesMoneyBetweenAccounts() throws Exception {
		New_PayModeActivity a = accounts();
		// The transfer takes 微信 as the source and 银行卡 as the target; moving 100 leaves them at
		// -100.00 and 100.00.
		click(shown(a, FragmentPayMode.class), R.id.btnTransform);
		View t = shown(a, FragmentTransAccount.class);
		click(t, R.id.llOut);
		pickAccount(a, "微信");
		click(t, R.id.llIn);
		pickAccount(a, "银行卡");
		type(t, R.id.etPrice, "100");
		click(t, R.id.btnSave);
		waitForToast("创建成功");
		View list = shown(a, FragmentPayMode.class);
		waitText(list, "银行卡|余额：¥100.00");
		assertTrue(texts(list).contains("微信|余额：¥-100.00"));
	}

	@Test
	public void ledgerShowsAnAccountsEntries() throws Exception {
		// A 12.5 expense with remark 水费 is seeded; the ledger must list it with the amount in two
		// places, "支出：12.50".
		backend.store().company("100").table("bills").add(expense("904", System.currentTimeMillis(), 12.5).fluentPut("REMARK", "水费"));
		New_PayModeActivity a = accounts();
		click(shown(a, FragmentPayMode.class), R.id.btnAdd);
		View d = shown(a, FragmentPayModeDetail.class);
		waitText(d, "水费");
		assertTrue(texts(d).contains("支出：12.50"));
	}

	@Test
	public void openingBalanceIsBooked() throws Exception {
		New_PayModeActivity a = accounts();
		// Booking an opening balance of 500 on 支付宝 must raise its shown balance from 0.00 to
		// 500.00.
		click(shown(a, FragmentPayMode.class), R.id.btnInital);
		View f = shown(a, FragmentInitAccount.class);
		click(f, R.id.llAccount);
		pickAccount(a, "支付宝");
		type(f, R.id.etPrice, "500");
		click(f, R.id.btnSave);
		waitForToast("保存成功");
		waitText(shown(a, FragmentPayMode.class), "支付宝|余额：¥500.00");
	}

	@Test
	public void accountIsAdded() throws Exception {
		New_PayModeActivity a = accounts();
		// btn_right opens the add-account fragment, and a new account is expected to start at a
		// zero balance.
		click(shown(a, FragmentPayMode.class), R.id.btn_right);
		View f = shown(a, FragmentAddPayMode.class);
		type(f, R.id.etName, "美团");
		click(f, R.id.btnSave);
		waitForToast("保存成功");
		waitText(shown(a, FragmentPayMode.class), "美团|余额：¥0.00");
	}
}
