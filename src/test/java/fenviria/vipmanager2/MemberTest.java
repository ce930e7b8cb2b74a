/*
 * Robolectric tests for the member list, adding a member, the sign-up QR code and a member's
 * detail, plus helpers that MemberOpsTest imports. openList and openDetail walk from login to the
 * loaded list or to the detail of demo member 张三. rowShowing, clickRow and shows find list rows by
 * text held in any of their views. pick and returnResult drive a picker screen and feed its result
 * back to the caller. The list screen is kept in a static field because it keeps polling, and the
 * @After method pauses it so the polling stops with the test.
 */
package fenviria.vipmanager2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.After;
import org.junit.Test;

import java.util.concurrent.Callable;

import fenviria.backend.Backend;
import fenviria.backend.Store;
import fenviria.vipmanager.AppTestBase;
import fenviria.vipmanager.MyApplication;
import fenviria.vipmanager.R;

/** The member list, adding a member, the sign-up QR code, a member's detail and its edit. */
public class MemberTest extends AppTestBase {
	/**
	 * Set by openList and cleared after each test; it is static so the static helpers and
	 * MemberOpsTest share it.
	 */
	private static VIPManagement1 list;

	@After
	public void endListPolling() {
		// Null when a test never opened the list.
		if (list != null)
			list.onPause(); // ends the list's search polling thread
		list = null;
	}

	/** Home grid 会员管理: the member list, once loaded. */
	static VIPManagement1 openList() throws Exception {
		New_MainActivity main = loginDemo();
		GridView grid = (GridView) main.findViewById(R.id.gridView);
		// Grid position 1 opens the member list; waiting for 张三 makes sure the list has loaded
		// before callers use it.
		grid.performItemClick(grid.getChildAt(1), 1, 1);
		list = next(main, VIPManagement1.class);
		rowShowing(list, R.id.listView, "张三");
		return list;
	}

	/** Home → 会员管理 → the member 张三: the detail screen, once loaded. */
	static New_HYdetailActivity openDetail() throws Exception {
		VIPManagement1 l = openList();
		clickRow(l, R.id.listView, "张三");
		New_HYdetailActivity d = next(l, New_HYdetailActivity.class);
		// NO:1001 is 张三's card number, shown only once the detail has loaded.
		waitText(d, R.id.tv_hytype, "NO:1001");
		return d;
	}

	static Store.Company demo(Backend b) {
		return b.store().company("100");
	}

	static JSONObject member(Backend b, String id) {
		return demo(b).find("members", "ID", id);
	}

	/** The index (with headers) of the list row that shows the text, once there is one. */
	static int rowShowing(Activity a, int listId, final String text) throws Exception {
		final AdapterView<?> lv = (AdapterView<?>) a.findViewById(listId);
		// A one-element array lets the anonymous Callable hand the found index back.
		final int[] at = {-1};
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Each poll rebuilds every row view through the adapter, headers included, so the
				// last matching index wins; with no adapter yet the loop does nothing and polling
				// continues.
				for (int i = 0; lv.getAdapter() != null && i < lv.getAdapter().getCount(); i++)
					if (shows(lv.getAdapter().getView(i, null, (ViewGroup) lv), text))
						at[0] = i;
				return at[0] >= 0;
			}
		});
		return at[0];
	}

	static void clickRow(Activity a, int listId, String text) throws Exception {
		AdapterView<?> lv = (AdapterView<?>) a.findViewById(listId);
		int i = rowShowing(a, listId, text);
		// The index already counts headers, so it is passed unchanged as position and id; idling
		// records the click's effects, such as a started activity.
		lv.performItemClick(lv.getAdapter().getView(i, null, (ViewGroup) lv), i, i);
		shadowOf(Looper.getMainLooper()).idle();
	}

	static boolean shows(View v, String text) {
		// Depth-first: a TextView matches when its text contains the string, and a ViewGroup
		// matches when any descendant does.
		if (v instanceof TextView && ((TextView) v).getText().toString().contains(text))
			return true;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
			if (shows(((ViewGroup) v).getChildAt(i), text))
				return true;
		return false;
	}

	static void waitText(final Activity a, final int id, final String text) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Uses contains, so the wanted text may be part of a longer label such as a prefix
				// and a number.
				return ((TextView) a.findViewById(id)).getText().toString().contains(text);
			}
		});
	}

	/** Opens the picker the click starts, taps its row showing the text and hands its result back. */
	static void pick(Activity from, int clickId, Class<? extends Activity> picker, int listId, String text) throws Exception {
		click(from, clickId);
		Activity p = next(from, picker);
		clickRow(p, listId, text);
		returnResult(from, p);
	}

	static void returnResult(Activity to, Activity from) {
		// The caller receives the intent it started the picker with, together with the picker's
		// result code and data, as if the picker had finished.
		shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void listSearchesByScannedCardAndOpensMember() throws Exception {
		VIPManagement1 l = openList();
		click(l, R.id.btn_nfc);
		Intent scan = shadowOf(l).getNextStartedActivity();
		assertEquals("fenviria.qr_codescan.qr_codescan.MipcaActivityCapture", scan.getComponent().getClassName());
		// The scanner itself is not run; a RESULT_OK reply carrying card number 1002 is delivered
		// directly.
		shadowOf(l).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("result", "1002"));
		assertEquals("1002", ((TextView) l.findViewById(R.id.edt_Search)).getText().toString());
		final AdapterView<?> lv = (AdapterView<?>) l.findViewById(R.id.listView);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The wrapped adapter is counted, so header views do not add to the number of
				// matching members.
				return ((android.widget.HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter().getCount() == 1;
			}
		});
		clickRow(l, R.id.listView, "李四");
		New_HYdetailActivity d = next(l, New_HYdetailActivity.class);
		waitText(d, R.id.tv_hytype, "NO:1002");
	}

	@Test
	public void addedMemberIsListedWithPickedDiscountAndBadge() throws Exception {
		VIPManagement1 l = openList();
		click(l, R.id.btn_right);
		New_AddVipHYActivity add = next(l, New_AddVipHYActivity.class);
		// The discount field starts at 无折扣; waiting for it also confirms the screen's data has
		// loaded.
		waitText(add, R.id.tv_zk, "无折扣");
		type(add, R.id.et_cardNo, "1003");
		type(add, R.id.et_name, "王五");
		type(add, R.id.et_phone, "13800000003");
		pick(add, R.id.ll_zk, New_ZKTypeActivity.class, R.id.listview, "金卡9折");
		pick(add, R.id.ll_Remark, New_VipLogoActivity.class, R.id.listview, "老顾客");
		assertEquals("老顾客", ((TextView) add.findViewById(R.id.et_Remark)).getText().toString());
		click(add, R.id.bt_save);
		waitForToast("添加成功");
		returnResult(l, add);
		rowShowing(l, R.id.listView, "王五");
		JSONObject m = demo(backend).find("members", "CODE", "1003");
		// Picking 金卡9折 is asserted to store level 132, and the picked badge ends up in VIPFLAG.
		assertEquals("132", m.getString("LEVELID"));
		assertEquals("老顾客", m.getString("VIPFLAG"));
	}

	@Test
	public void addWithoutCardNumberIsRefused() throws Exception {
		New_MainActivity main = loginDemo();
		GridView grid = (GridView) main.findViewById(R.id.gridView);
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		New_AddVipHYActivity add = next(main, New_AddVipHYActivity.class);
		type(add, R.id.et_name, "王五");
		click(add, R.id.bt_save);
		// The card number is checked before anything is sent.
		assertEquals("请输入卡号", lastToast());
	}

	@Test
	public void signUpQrCodeCarriesTheShopAndEnlarges() throws Exception {
		New_MainActivity main = loginDemo();
		GridView grid = (GridView) main.findViewById(R.id.gridView);
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		New_AddVipHYActivity add = next(main, New_AddVipHYActivity.class);
		click(add, R.id.btn_hy);
		New_AddMember1 qr = next(add, New_AddMember1.class);
		final ImageView code = (ImageView) qr.findViewById(R.id.ivCode);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return code.getDrawable() != null;
			}
		});
		Bitmap b = ((BitmapDrawable) code.getDrawable()).getBitmap();
		int[] px = new int[b.getWidth() * b.getHeight()];
		// The pixels are read back and decoded with the ZXing QR reader, so the test checks the
		// encoded content rather than the image.
		b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
		String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
				new RGBLuminanceSource(b.getWidth(), b.getHeight(), px)))).getText();
		// The code must carry the backend's join address with the demo company 100 and shop 101.
		assertEquals(backend.url() + "/join?CompanyID=100&ShopID=101", text);
		// Tapping the code opens an enlarged view that must hold a bitmap.
		click(qr, R.id.ivCode);
		New_WXPicActivity big = next(qr, New_WXPicActivity.class);
		assertTrue(((ImageView) big.findViewById(R.id.ll_bg)).getDrawable() instanceof BitmapDrawable);
	}

	@Test
	public void detailShowsCardAndSavesEdits() throws Exception {
		New_HYdetailActivity d = openDetail();
		assertEquals("200.00", ((TextView) d.findViewById(R.id.tvCard)).getText().toString());
		rowShowing(d, R.id.lv, "剩余5");
		type(d, R.id.etPhone, "13900000009");
		// Switching to 无折扣 is asserted to store level 131 and to update the discount name in the
		// application's company config.
		pick(d, R.id.ll_zhekou, New_ZKTypeActivity.class, R.id.listview, "无折扣");
		click(d, R.id.bt_save);
		waitForToast("保存成功");
		JSONObject m = member(backend, "161");
		assertEquals("13900000009", m.getString("MOBILENO"));
		assertEquals("131", m.getString("LEVELID"));
		assertEquals("无折扣", ((MyApplication) d.getApplication()).companyConfig.getDISCOUNTTYPENAME());
	}
}
