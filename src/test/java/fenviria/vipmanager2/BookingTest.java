/*
 * Drives the booking screens end to end against the in-memory backend store. Each test first seeds
 * company 100's tables through project() and booking(), then logs in and opens 预约管理 from the home
 * grid. It acts on the real views and dialogs, then checks both the UI and the stored rows. The
 * status strings decide where a booking shows: "0" lists under FragmentBooking, "1" under
 * FragmentBooked and "2" under FragmentCancel. Confirming arrival moves a booking from "0" to "1",
 * and cancelling moves it from "0" to "2".
 */
package fenviria.vipmanager2;

import static fenviria.vipmanager2.RechargeTest.clickRow;
import static fenviria.vipmanager2.RechargeTest.find;
import static fenviria.vipmanager2.RechargeTest.go;
import static fenviria.vipmanager2.RechargeTest.pick;
import static fenviria.vipmanager2.RechargeTest.waitText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.HeaderViewListAdapter;
import android.widget.TimePicker;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.concurrent.Callable;

import fenviria.backend.Store;
import fenviria.vipmanager.AppTestBase;
import fenviria.vipmanager.MService;
import fenviria.vipmanager.R;
import fenviria.vipmanager2.fragment.bookmanage.FragmentBooked;
import fenviria.vipmanager2.fragment.bookmanage.FragmentBooking;
import fenviria.vipmanager2.fragment.bookmanage.FragmentCancel;

/** Bookings (预约管理) from the home grid. */
public class BookingTest extends AppTestBase {

	/**
	 * The demo company whose tables every seeding helper and assertion in this class reads and
	 * writes.
	 */
	Store.Company demo() {
		return backend.store().company("100");
	}

	/** The demo shop's bookable project 洗剪吹 (as 210020400 stores it) and the employee 小王. */
	void project() {
		// Bill 801 in shop 101 for goods 151 at price 30, with a LIMITQTY of 0; booking() points
		// at BILLID 801, so call this first.
		demo().table("bookProjects").add(new JSONObject(true).fluentPut("BILLID", "801").fluentPut("SHOPID", "101")
				.fluentPut("GOODSID", "151").fluentPut("PRICE", 30).fluentPut("BEGINTIME", 0L).fluentPut("ENDTIME", 4102444800000L)
				.fluentPut("SERVICEQTY", 1).fluentPut("LIMITQTY", 0).fluentPut("REMARK", ""));
		// Employee 901 is the one addBookingForMember expects in SERVICEEMPID after picking 小王.
		demo().table("employees").add(new JSONObject().fluentPut("ID", "901").fluentPut("CODE", "01").fluentPut("NAME", "小王")
				.fluentPut("SHOPID", "101"));
	}

	/** A booking of the project (as 210020406 stores it) in the status. */
	void booking(String id, String name, String status) {
		// The phone number is built from the id, so ids 811, 812 and 813 give distinct numbers;
		// VIPID and SERVICEEMPID stay empty, as for a booking with no member or employee chosen.
		demo().table("bookings").add(new JSONObject(true).fluentPut("ID", id).fluentPut("SHOPID", "101").fluentPut("BILLID", "801")
				.fluentPut("VIPID", "").fluentPut("NAME", name).fluentPut("PHONENO", "1390000" + id).fluentPut("SERVICETIME", 1900000000000L)
				.fluentPut("QTY", 1).fluentPut("SERVICEEMPID", "").fluentPut("REMARK", "").fluentPut("STATUS", status));
	}

	/**
	 * Static so other test classes can reach the booking screen the same way; it logs in as the
	 * demo user, so the seeding must come before it.
	 */
	static New_BookingManagement openBookings() throws Exception {
		New_MainActivity main = loginDemo();
		clickRow(main, R.id.gridView, "预约管理");
		return go(main, New_BookingManagement.class);
	}

	/**
	 * Looks the tab up among the fragments attached to the management activity; if no fragment of
	 * that class is attached, it fails with the class name as the message.
	 */
	static Fragment page(New_BookingManagement bm, Class<? extends Fragment> kind) {
		for (Fragment f : bm.getSupportFragmentManager().getFragments())
			if (kind.isInstance(f))
				return f;
		throw new AssertionError(kind.getName());
	}

	/** The row of the page's list that shows the text. */
	static View row(Fragment page, String text) throws Exception {
		// Builds the matching row fresh from the adapter, passing a null convertView, so clicks on
		// its buttons reach whatever listeners the adapter set while building it.
		AdapterView<?> lv = (AdapterView<?>) page.getView().findViewById(R.id.listView);
		return lv.getAdapter().getView(find(lv, text), null, (ViewGroup) lv);
	}

	/**
	 * Runs the tasks posted to the main looper, such as a dialog being shown or a result being
	 * handled, before the test goes on.
	 */
	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void bookingsByState() throws Exception {
		project();
		booking("811", "王五", "0");
		booking("812", "赵六", "1");
		booking("813", "钱七", "2");
		New_BookingManagement bm = openBookings();
		// Each row() call is used only for its lookup: a booking that sits on the wrong tab fails
		// here.
		row(page(bm, FragmentBooking.class), "王五");
		row(page(bm, FragmentBooked.class), "赵六");
		row(page(bm, FragmentCancel.class), "钱七");
	}

	@Test
	public void confirmArrivalAndCancel() throws Exception {
		project();
		booking("811", "王五", "0");
		booking("812", "赵六", "0");
		New_BookingManagement bm = openBookings();
		Fragment open = page(bm, FragmentBooking.class);
		// Confirming 王五 should set its STATUS to "1", which the test checks at the end.
		row(open, "王五").findViewById(R.id.btn_confirm).performClick();
		waitForToast("成功确认到店");
		row(open, "赵六").findViewById(R.id.btn_cancel).performClick();
		// The cancel button asks for confirmation first, so the dialog has to be shown before its
		// positive button can be clicked.
		idle();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitForToast("成功取消");
		AdapterView<?> lv = (AdapterView<?>) open.getView().findViewById(R.id.listView);
		// The count comes from the wrapped adapter, so list headers are left out; zero means both
		// bookings left the open tab.
		assertEquals(0, ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter().getCount());
		assertEquals("1", demo().find("bookings", "ID", "811").getString("STATUS"));
		assertEquals("2", demo().find("bookings", "ID", "812").getString("STATUS"));
	}

	@Test
	public void addBookingForMember() throws Exception {
		project();
		final New_BookingManagement bm = openBookings();
		click(bm, R.id.btn_Add);
		New_AddBookListActivity members = go(bm, New_AddBookListActivity.class);
		type(members, R.id.edt_Search, "13800000001");
		final AdapterView<?> found = (AdapterView<?>) members.findViewById(R.id.listView);
		// The search for 13800000001 is expected to yield exactly two rows once it is loaded; the
		// test waits for that count before tapping 张三.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ((HeaderViewListAdapter) found.getAdapter()).getWrappedAdapter().getCount() == 2;
			}
		});
		clickRow(members, R.id.listView, "张三");
		New_AddBookActivity add = go(members, New_AddBookActivity.class);
		waitText(add, R.id.etName, "张三");
		pick(add, R.id.ll_Project, New_BookProjectsActivity.class, R.id.listview, "洗剪吹");
		pick(add, R.id.ll_Employee, New_YGFileActivity.class, R.id.listView, "小王");
		click(add, R.id.ll_Time);
		// Only the pickers inside the time dialog are changed. updateDate takes a zero-based
		// month, so (2030, 5, 15) becomes 2030-06-15 in the check on SERVICETIME below.
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		((DatePicker) d.findViewById(R.id.datePicker)).updateDate(2030, 5, 15);
		((TimePicker) d.findViewById(R.id.timePicker)).setHour(10);
		((TimePicker) d.findViewById(R.id.timePicker)).setMinute(30);
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		type(add, R.id.etNum, "2");
		click(add, R.id.bt_save);
		waitForToast("预约成功");
		List<JSONObject> all = demo().table("bookings");
		JSONObject b = all.get(all.size() - 1);
		// The booking just added is the last row of the table, with member 161 (张三), quantity 2,
		// employee 901 and the open status "0".
		assertEquals("161|2|901|0", b.getString("VIPID") + "|" + b.get("QTY") + "|" + b.getString("SERVICEEMPID") + "|" + b.getString("STATUS"));
		assertEquals("2030-06-15 10:30", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(b.getLongValue("SERVICETIME")));
		row(page(bm, FragmentBooking.class), "张三");
	}

	@Test
	public void bookingProjectsList() throws Exception {
		project();
		New_BookingManagement bm = openBookings();
		click(bm, R.id.btn_right);
		New_BookProjectsActivity list = go(bm, New_BookProjectsActivity.class);
		clickRow(list, R.id.listview, "洗剪吹");
		// When opened from btn_right the list is only browsed, so tapping a project sets no result
		// intent.
		assertNull(shadowOf(list).getResultIntent());
	}

	@Test
	public void publishProject() throws Exception {
		New_BookingManagement bm = openBookings();
		click(bm, R.id.btn_Submit);
		New_ReleaseBookActivity r = go(bm, New_ReleaseBookActivity.class);
		// Month 0 is January and 11 is December, so the project runs from 2030-01-01 to
		// 2030-12-31.
		pickDate(r, R.id.tvStart, 2030, 0, 1);
		pickDate(r, R.id.tvEnd, 2030, 11, 31);
		pick(r, R.id.ll_Goods, New_CZProjectsActivity.class, R.id.listView, "洗剪吹");
		type(r, R.id.etPrice, "25");
		type(r, R.id.etMaxNum, "10");
		click(r, R.id.bt_save);
		waitForToast("发布成功");
		JSONObject p = demo().find("bookProjects", "GOODSID", "151");
		// The typed price and maximum count land in PRICE and LIMITQTY of the project stored for
		// goods 151.
		assertEquals("25|10", p.get("PRICE") + "|" + p.get("LIMITQTY"));
	}

	/**
	 * Opens the date dialog behind the view, sets the date with a zero-based month, confirms, then
	 * idles so the screen shows the chosen date.
	 */
	static void pickDate(android.app.Activity a, int id, int y, int m, int day) {
		click(a, id);
		DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
		d.updateDate(y, m, day);
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	@Test
	public void noticeCountsOpenBookings() throws Exception {
		project();
		booking("811", "王五", "0");
		booking("812", "赵六", "0");
		booking("813", "钱七", "1");
		loginDemo();
		// Starts the service by hand and then polls, because the notification is posted only after
		// the service finishes its check of the bookings.
		Robolectric.buildService(MService.class).create().startCommand(0, 1);
		final NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(nm).getAllNotifications().size() > 0;
			}
		});
		Notification n = shadowOf(nm).getAllNotifications().get(0);
		// Only 811 and 812 have status "0", so the text counts 2; 813 has status "1" and is left
		// out.
		assertEquals("您有2张预约订单，请查看！", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
	}

	@Test
	public void bookingWithoutProjectIsRefused() throws Exception {
		New_BookingManagement bm = openBookings();
		click(bm, R.id.btn_Add);
		New_AddBookListActivity members = go(bm, New_AddBookListActivity.class);
		// The walk-in row 散客 is picked and no project is set, so saving stops at the project
		// check.
		clickRow(members, R.id.listView, "散客");
		New_AddBookActivity add = go(members, New_AddBookActivity.class);
		click(add, R.id.bt_save);
		assertEquals("请选择预约项目", lastToast());
	}
}
