/*
 * Robolectric tests for the marketing screens: coupon batches, discounted goods and promotions.
 * Each is listed, shown in detail, created, and stopped or deleted inside
 * New_PreferentialActivity. open logs in and walks from the home grid to that activity. Because
 * the activity swaps fragments, tap, fill, text and row act on whichever fragment shown finds
 * visible. Records are seeded with stored into the tables of one authorization code, and the tests
 * then check those same backend objects. A tap idles the main looper so posted work runs before
 * the next step, while backend replies are awaited through waitFor and waitForToast.
 */
package fenviria.vipmanager2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import fenviria.backend.Store;
import fenviria.vipmanager.AppTestBase;
import fenviria.vipmanager.R;
import fenviria.vipmanager.data.MData;
import fenviria.vipmanager2.picker.ImageSelectActivity;
import fenviria.vipmanager2.picker.utils.PicturePickerUtils;

/** 营销管理: coupon cards, discounted goods and promotions, from the main screen's grid. */
public class MarketingTest extends AppTestBase {

	/** Main screen → grid 营销管理 → row 1 优惠卡券, 3 优惠商品 or 5 优惠活动. */
	static New_PreferentialActivity open(int row) throws Exception {
		New_MainActivity main = loginDemo();
		GridView grid = (GridView) main.findViewById(R.id.gridView);
		// Grid position 6 leads to MarketingManagement; a null view is enough for
		// performItemClick.
		grid.performItemClick(null, 6, 6);
		MarketingManagement m = next(main, MarketingManagement.class);
		// row is handed straight to click as the id to tap on the marketing menu.
		click(m, row);
		return next(m, New_PreferentialActivity.class);
	}

	/** The view of the fragment on top (the others are hidden). */
	static View shown(FragmentActivity a) {
		View v = null;
		// Keeps the last visible fragment in the manager's list; if none is visible the result is
		// null and callers throw on findViewById.
		for (Fragment f : a.getSupportFragmentManager().getFragments())
			if (f.isVisible())
				v = f.getView();
		return v;
	}

	static void tap(FragmentActivity a, int id) {
		shown(a).findViewById(id).performClick();
		// Idling runs the click's posted work, such as a fragment transaction, so the next lookup
		// through shown sees the new page.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Sets the text directly, with no key events and no looper idle; the screens read their fields
	 * only when a button is tapped.
	 */
	static void fill(FragmentActivity a, int id, String text) {
		((TextView) shown(a).findViewById(id)).setText(text);
	}

	static String text(FragmentActivity a, int id) {
		return ((TextView) shown(a).findViewById(id)).getText().toString();
	}

	/** Waits for the shown list to hold n rows, then taps row i (n = -1: any rows). */
	static void row(final FragmentActivity a, final int n, int i) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				ListView lv = (ListView) shown(a).findViewById(R.id.lv);
				// Counts only data rows (adapter count minus headers and footers), compares with n
				// exactly, and rechecks the currently shown list on every poll.
				return lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount() == n;
			}
		});
		if (i >= 0) {
			ListView lv = (ListView) shown(a).findViewById(R.id.lv);
			// A negative i only waits; otherwise the header count is added, so with one header i =
			// 0 clicks position 1.
			lv.performItemClick(null, i + lv.getHeaderViewsCount(), 0);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	List<JSONObject> table(String name) {
		// Marketing records are read and written under the company this authorization code
		// selects, not the company id "100" used elsewhere.
		return backend.store().byAuthCode("18800000000").table(name);
	}

	JSONObject stored(String table, Object... kv) {
		JSONObject o = new JSONObject();
		long now = System.currentTimeMillis();
		// Defaults: one record, not stopped, with image name 2, valid from a day before now to a
		// day after, 86,400,000 ms each way.
		o.fluentPut("BILLID", "901").fluentPut("SHOPID", "101").fluentPut("IMGNAME", "2")
				.fluentPut("BEGINDATE", now - 86400000L).fluentPut("ENDDATE", now + 86400000L).fluentPut("ISSTOP", false);
		// Pairs are applied after the defaults and override them; an odd number of arguments
		// throws ArrayIndexOutOfBoundsException on kv[i + 1].
		for (int i = 0; i < kv.length; i += 2)
			o.put((String) kv[i], kv[i + 1]);
		table(table).add(o);
		// Returns the very object placed in the table, so a test can later read fields the backend
		// changes on it, such as ISSTOP.
		return o;
	}

	@Test
	public void couponBatchIsShownAndStopped() throws Exception {
		JSONObject batch = stored("couponBatches", "MONEY", 20, "QTY", 10, "TEL", "0571-1");
		New_PreferentialActivity p = open(1);
		// One batch was seeded, so the list must show exactly one row, and row 0 opens its detail.
		row(p, 1, 0);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return text(p, R.id.tvNum).equals("10");
			}
		});
		assertEquals("发行中", text(p, R.id.tvStatus));
		// On a running batch the commit button stops it, and the backend records that on the
		// seeded object.
		tap(p, R.id.btnCommit);
		waitForToast("成功提交");
		assertTrue(batch.getBooleanValue("ISSTOP"));
	}

	@Test
	public void couponBatchIsIssued() throws Exception {
		New_PreferentialActivity p = open(1);
		// The list starts empty; n = 0 confirms the load finished before the issue form opens.
		row(p, 0, -1);
		tap(p, R.id.btnIssue);
		tap(p, R.id.ll_bg);
		tap(p, R.id.ll_blue);
		fill(p, R.id.etPrice, "15");
		fill(p, R.id.etNum, "3");
		fill(p, R.id.etRemark, "满100可用");
		// The first commit shows a preview of the entered values; the second sends the batch.
		tap(p, R.id.btnCommit);
		assertEquals("3", text(p, R.id.tvNum));
		tap(p, R.id.btnCommit);
		waitForToast("发行成功");
		row(p, 1, -1);
		JSONObject batch = table("couponBatches").get(0);
		// Choosing ll_blue is asserted to store image name 3, and a quantity of 3 to create three
		// coupon entries.
		assertEquals("3", batch.getString("IMGNAME"));
		assertEquals(15.0, batch.getDoubleValue("MONEY"), 0.001);
		assertEquals(3, table("coupons").size());
	}

	@Test
	public void emptyCouponAmountIsRefused() throws Exception {
		New_PreferentialActivity p = open(1);
		tap(p, R.id.btnIssue);
		fill(p, R.id.etNum, "3");
		tap(p, R.id.btnCommit);
		// Validation happens before any request is sent, so the batches table stays empty.
		assertEquals("请输入优惠金额", lastToast());
		assertTrue(table("couponBatches").isEmpty());
	}

	@Test
	public void couponEntriesAreListed() throws Exception {
		stored("couponBatches", "MONEY", 20, "QTY", 1);
		long now = System.currentTimeMillis();
		// The coupon is received and used by member 161, and the entries list must show that
		// member's name, 张三.
		table("coupons").add(new JSONObject().fluentPut("CODE", "123456789012").fluentPut("BILLID", "901")
				.fluentPut("VIPID", "161").fluentPut("RECEIVETIME", now).fluentPut("USEVIPID", "161")
				.fluentPut("USETIME", now).fluentPut("ISUSE", true));
		New_PreferentialActivity p = open(1);
		tap(p, R.id.btnDetail);
		row(p, 1, -1);
		ListView lv = (ListView) shown(p).findViewById(R.id.lv);
		View item = lv.getAdapter().getView(lv.getHeaderViewsCount(), null, lv);
		assertTrue(((TextView) item.findViewById(R.id.tvVipUser)).getText().toString().contains("张三"));
	}

	@Test
	public void discountedGoodsIsShownAndDeleted() throws Exception {
		stored("promoGoods", "GOODSID", "152", "GOODSNAME", "洗发水", "PRICE", 58, "DISPRICE", 45);
		New_PreferentialActivity p = open(3);
		row(p, 1, 0);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return text(p, R.id.tvGoodsName).equals("商品名称:洗发水");
			}
		});
		assertEquals("￥45", text(p, R.id.tvDisprice));
		// For discounted goods the commit button deletes the record; afterwards the list's empty
		// view must become visible.
		tap(p, R.id.btnCommit);
		waitForToast("成功删除");
		assertTrue(table("promoGoods").isEmpty());
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return shown(p).findViewById(R.id.tvEmpty).getVisibility() == View.VISIBLE;
			}
		});
	}

	@Test
	public void discountedGoodsIsIssuedWithPicture() throws Exception {
		// A real 40 by 30 PNG is written to the app's files directory, so the upload has actual
		// bytes to compare later.
		File picture = new File(org.robolectric.RuntimeEnvironment.getApplication().getFilesDir(), "picked.png");
		FileOutputStream out = new FileOutputStream(picture);
		Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		final New_PreferentialActivity p = open(3);
		tap(p, R.id.btnSubmit);
		tap(p, R.id.ll_GoodsName);
		// The goods picker was started for a result; the test builds it from that same intent so
		// it runs as the app launched it.
		ShadowActivity.IntentForResult goods = shadowOf(p).getNextStartedActivityForResult();
		New_CZProjectsActivity cz = Robolectric.buildActivity(New_CZProjectsActivity.class, goods.intent).setup().get();
		final ListView lv = (ListView) cz.findViewById(R.id.listView);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// More than three items means the goods list has loaded; position 2 is the row
				// that the next assertion shows to be 洗发水.
				return lv.getAdapter().getCount() > 3;
			}
		});
		lv.performItemClick(null, 2, 0);
		// The picker's result intent is delivered back with RESULT_OK, as if the picker had
		// finished.
		shadowOf(p).receiveResult(goods.intent, Activity.RESULT_OK, shadowOf(cz).getResultIntent());
		assertEquals("洗发水", text(p, R.id.tvGoodsName));
		tap(p, R.id.ll_pic);
		ShadowActivity.IntentForResult pick = shadowOf(p).getNextStartedActivityForResult();
		assertEquals(ImageSelectActivity.class.getName(), pick.intent.getComponent().getClassName());
		ArrayList<Uri> picked = new ArrayList<Uri>();
		picked.add(Uri.fromFile(picture));
		// The picture picker is answered with a one-item Uri list under the key that
		// PicturePickerUtils defines.
		shadowOf(p).receiveResult(pick.intent, Activity.RESULT_OK,
				new Intent().putParcelableArrayListExtra(PicturePickerUtils.EXTRA_RESULT_SELECTION, picked));
		fill(p, R.id.etDisprice, "45");
		tap(p, R.id.btnCommit);
		tap(p, R.id.btnSubmit);
		waitForToast("发行成功");
		JSONObject row = table("promoGoods").get(0);
		assertEquals("152", row.getString("GOODSID"));
		// The backend must keep the upload under goodsimage, named by the new record's BILLID.
		byte[] kept = backend.file("goodsimage/" + row.getString("BILLID") + ".png");
		assertNotNull(kept);
		// Fetching the public image URL for that BILLID must return exactly the bytes that were
		// stored.
		InputStream in = new URL(MData.HttpGoodsImgUrl + row.getString("BILLID") + ".png").openStream();
		java.io.ByteArrayOutputStream served = new java.io.ByteArrayOutputStream();
		for (int b; (b = in.read()) >= 0; )
			served.write(b);
		in.close();
		assertTrue(java.util.Arrays.equals(kept, served.toByteArray()));
	}

	@Test
	public void promotionIsShownAndCommitted() throws Exception {
		JSONObject promo = stored("promotions", "CAPTION", "周年庆", "REMARK1", "全场8折", "TEL", "0571-2");
		New_PreferentialActivity p = open(5);
		row(p, 1, 0);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return text(p, R.id.tvCaption).equals("周年庆");
			}
		});
		tap(p, R.id.btnCommit);
		waitForToast("成功提交");
		assertTrue(promo.getBooleanValue("ISSTOP"));
		// A stopped promotion stays in the list, still one row.
		row(p, 1, -1);
	}

	/** Commits, then goes back before the reply comes: the reply still says so. */
	static void commitAndGoBack(New_PreferentialActivity p, String toast) throws Exception {
		// No looper idle runs between the click and the back press, so the reply can only be
		// handled after the page has been left.
		shown(p).findViewById(R.id.btnCommit).performClick();
		p.onBackPressed();
		waitForToast(toast);
	}

	@Test
	public void leavingAPageBeforeItsReplyKeepsTheResult() throws Exception {
		stored("promotions", "CAPTION", "周年庆");
		New_PreferentialActivity p = open(5);
		row(p, 1, 0);
		// All three kinds are exercised: stopping a promotion, publishing one, deleting discounted
		// goods and issuing coupons.
		commitAndGoBack(p, "成功提交");
		row(p, 1, -1);
		tap(p, R.id.btnSubmit);
		fill(p, R.id.etCaption, "开业大吉");
		fill(p, R.id.etRemark1, "满100减20");
		tap(p, R.id.btnCommit);
		commitAndGoBack(p, "发布成功");
		// The published promotion joins the stopped one, giving two rows.
		row(p, 2, -1);
		stored("promoGoods", "GOODSID", "152", "GOODSNAME", "洗发水");
		// open logs in and walks from the home grid again for each kind of page.
		p = open(3);
		row(p, 1, 0);
		commitAndGoBack(p, "成功删除");
		p = open(1);
		tap(p, R.id.btnIssue);
		fill(p, R.id.etPrice, "15");
		fill(p, R.id.etNum, "3");
		tap(p, R.id.btnCommit);
		commitAndGoBack(p, "发行成功");
		row(p, 1, -1);
	}

	@Test
	public void promotionIsPublished() throws Exception {
		New_PreferentialActivity p = open(5);
		tap(p, R.id.btnSubmit);
		tap(p, R.id.ll_bg);
		// Choosing ll_green is asserted to store image name 2.
		tap(p, R.id.ll_green);
		fill(p, R.id.etCaption, "开业大吉");
		fill(p, R.id.etRemark1, "满100减20");
		tap(p, R.id.btnCommit);
		assertEquals("开业大吉", text(p, R.id.tvCaption));
		tap(p, R.id.btnCommit);
		waitForToast("发布成功");
		row(p, 1, -1);
		JSONObject promo = table("promotions").get(0);
		assertEquals("2", promo.getString("IMGNAME"));
		assertEquals("满100减20", promo.getString("REMARK1"));
	}
}
