/*
 * Tests the goods and stock screens (商品管理) against the backend store. They list and search goods,
 * add, edit and refuse goods, manage units, and read a goods' stock moves. The helpers come mostly
 * from MoneyTest; this class adds a view search by type and leading text, a scanner round trip, a
 * row-menu tap and a wait for a unit list to reload. Screens launched by the app are picked up
 * with next(), and results are passed back by hand with receiveResult.
 */
package fenviria.vipmanager2;

import static fenviria.vipmanager2.MoneyTest.clickRow;
import static fenviria.vipmanager2.MoneyTest.grid;
import static fenviria.vipmanager2.MoneyTest.pick;
import static fenviria.vipmanager2.MoneyTest.shown;
import static fenviria.vipmanager2.MoneyTest.texts;
import static fenviria.vipmanager2.MoneyTest.waitText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import fenviria.qr_codescan.qr_codescan.MipcaActivityCapture;
import fenviria.vipmanager.AppTestBase;
import fenviria.vipmanager.R;
import fenviria.vipmanager2.fragment.FragmentKCManage;
import fenviria.vipmanager2.fragment.FragmentSPManage;

/** Goods and stock (商品管理), through the real screens and the backend replacement. */
public class GoodsTest extends AppTestBase {

	/** Types code into the scanner stand-in that from opened and hands its result back. */
	static void scan(Activity from, String code) throws Exception {
		// Takes the scanner that from has just launched, types the code into its first EditText
		// and confirms. The result then goes back to from by hand; nothing is idled afterwards.
		MipcaActivityCapture s = next(from, MipcaActivityCapture.class);
		View root = s.getWindow().getDecorView();
		find(root, EditText.class, null).setText(code);
		find(root, Button.class, "确定").performClick();
		shadowOf(from).receiveResult(s.getIntent(), shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
	}

	@SuppressWarnings("unchecked")
	static <T extends View> T find(View v, Class<T> cls, String text) {
		// Returns the first view of the class, depth first, whose texts() start with text; a null
		// text matches any view of that class.
		if (cls.isInstance(v) && (text == null || texts(v).startsWith(text)))
			return (T) v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				T t = find(((ViewGroup) v).getChildAt(i), cls, text);
				if (t != null)
					return t;
			}
		return null;
	}

	@Test
	public void goodsAndStockAreListed() throws Exception {
		// Puts 8 units of goods 152 in shop 101, which the stock tab should show as "库存8".
		backend.store().company("100").table("stock").add(new JSONObject().fluentPut("SHOPID", "101").fluentPut("GOODSID", "152").fluentPut("QTY", 8));
		New_SPFileActivity sp = grid(2, New_SPFileActivity.class);
		View list = shown(sp, FragmentSPManage.class);
		waitText(list, "洗剪吹");
		MoneyTest.type(list, R.id.edt_Search, "洗发");
		MoneyTest.click(list, R.id.btn_Search);
		// Searching "洗发" should leave a single goods, and the assertion after it checks that 洗剪吹
		// is no longer listed.
		waitText(list, "共1个商品");
		assertFalse(texts(list.findViewById(R.id.listView)).contains("洗剪吹"));
		// rd2 switches the screen to its stock fragment.
		click(sp, R.id.rd2);
		waitText(shown(sp, FragmentKCManage.class), "洗发水|¥58/瓶|库存8");
	}

	@Test
	public void addGoodsWithUnitAndScannedCode() throws Exception {
		New_SPFileActivity sp = grid(2, New_SPFileActivity.class);
		View list = shown(sp, FragmentSPManage.class);
		MoneyTest.click(list, R.id.img_add);
		New_AddGoodsFileActivity add = next(sp, New_AddGoodsFileActivity.class);
		type(add, R.id.et_goodsname, "护发素");
		click(add, R.id.iv_code);
		scan(add, "6901234567890");
		click(add, R.id.ll_SPUnit);
		pick(add, New_SPUnitActivity.class, R.id.listView, "瓶");
		type(add, R.id.et_sellprice, "45");
		type(add, R.id.et_costprice, "20");
		click(add, R.id.bt_save);
		waitForToast("操作成功");
		// Returning with no data is enough to make the goods list reload with the new goods and
		// its scanned code.
		shadowOf(sp).receiveResult(add.getIntent(), shadowOf(add).getResultCode(), null);
		waitText(list, "护发素|¥45/瓶|编码6901234567890");
		// A separately built goods picker lists the new goods too, which shows it was saved and
		// not only shown.
		New_CountActivity checkout = Robolectric.buildActivity(New_CountActivity.class).setup().get();
		waitText(checkout.findViewById(R.id.listView), "护发素");
	}

	@Test
	public void goodsWithoutNameIsRefused() throws Exception {
		New_AddGoodsFileActivity add = Robolectric.buildActivity(New_AddGoodsFileActivity.class).setup().get();
		// A code is given but the name is left empty, so saving is refused for the name alone.
		type(add, R.id.tv_code, "009");
		click(add, R.id.bt_save);
		assertEquals("商品名称不能为空", lastToast());
	}

	@Test
	public void editGoods() throws Exception {
		New_SPFileActivity sp = grid(2, New_SPFileActivity.class);
		clickRow((ListView) shown(sp, FragmentSPManage.class).findViewById(R.id.listView), "洗发水");
		New_SPEditActivity edit = next(sp, New_SPEditActivity.class);
		waitText(edit.findViewById(R.id.et_goodsname), "洗发水");
		type(edit, R.id.et_sellprice, "60");
		click(edit, R.id.iv_code);
		scan(edit, "6900000000152");
		click(edit, R.id.bt_save);
		waitForToast("操作成功");
		// Saving updates goods 152's price and barcode; STATUS is expected to be 1 after the edit.
		JSONObject g = backend.store().company("100").find("goods", "ID", "152");
		assertEquals("60", g.getString("PRICE"));
		assertEquals("6900000000152", g.getString("BARCODE"));
		assertEquals(1, g.getIntValue("STATUS"));
	}

	@Test
	public void unitsAreAddedEditedAndDeleted() throws Exception {
		loginDemo();
		New_AddGoodsFileActivity add = Robolectric.buildActivity(New_AddGoodsFileActivity.class).setup().get();
		click(add, R.id.ll_SPUnit);
		New_SPUnitActivity units = next(add, New_SPUnitActivity.class);
		ListView lv = (ListView) units.findViewById(R.id.listView);
		waitText(lv, "瓶");
		click(units, R.id.btn_right);
		New_SPUnitSettingActivity set = next(units, New_SPUnitSettingActivity.class);
		type(set, R.id.edt_Name, "盒");
		click(set, R.id.btn_right);
		waitForToast("添加成功!");
		// The unit form's OK has to be passed back before the list reloads and shows the new name.
		reloaded(units, set);
		waitText(lv, "盒");
		// Menu index 0 opens the row for editing, and index 1 below asks to delete it.
		menu(lv, "盒", 0);
		set = next(units, New_SPUnitSettingActivity.class);
		type(set, R.id.edt_Name, "箱");
		click(set, R.id.btn_right);
		waitForToast("修改成功!");
		reloaded(units, set);
		waitText(lv, "箱");
		menu(lv, "箱", 1);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitForToast("删除成功!");
		assertFalse(texts(lv).contains("箱"));
		// After the delete the store has no unit named 箱.
		assertEquals(null, backend.store().company("100").find("units", "NAME", "箱"));
	}

	/** Hands the unit form's OK back to the list and waits for the list's reload. */
	static void reloaded(New_SPUnitActivity units, Activity form) throws Exception {
		final ListView lv = (ListView) units.findViewById(R.id.listView);
		// The reload is seen when the list gets a new adapter, so the old one is kept to compare
		// with.
		final ListAdapter before = lv.getAdapter();
		shadowOf(units).receiveResult(form.getIntent(), Activity.RESULT_OK, null);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return lv.getAdapter() != before;
			}
		});
	}

	/** Taps the index-th menu button of the unit row showing text. */
	static void menu(ListView lv, String text, int index) {
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			ViewGroup row = (ViewGroup) lv.getAdapter().getView(i, null, lv);
			// Matching text followed by "|" keeps a name from matching a longer name that starts
			// with it, such as 盒 and 盒装. If no row matches, nothing is clicked.
			if (texts(row).startsWith(text + "|")) {
				// Child 0 of the row holds the text, and the menu buttons follow it, so index 0 is
				// child 1.
				row.getChildAt(1 + index).performClick();
				shadowOf(Looper.getMainLooper()).idle();
				return;
			}
		}
	}

	@Test
	public void stockMovesOfAGoods() throws Exception {
		backend.store().company("100").table("stockMoves").add(new JSONObject().fluentPut("SHOPID", "101").fluentPut("GOODSID", "152")
				.fluentPut("BILLTYPENAME", "商品消费").fluentPut("QTY", -2).fluentPut("PRICE", 58).fluentPut("WRITER", "店长")
				.fluentPut("BILLDATE", System.currentTimeMillis()));
		loginDemo();
		// The extra makes the screen open with its stock fragment shown, without switching tabs
		// through rd2.
		Intent stockTile = new Intent(RuntimeEnvironment.getApplication(), New_SPFileActivity.class).putExtra("shopkc", 9);
		New_SPFileActivity sp = Robolectric.buildActivity(New_SPFileActivity.class, stockTile).setup().get();
		clickRow((ListView) shown(sp, FragmentKCManage.class).findViewById(R.id.listView), "洗发水");
		New_KCdetailActivity kc = next(sp, New_KCdetailActivity.class);
		// The move seeded above, -2 of 洗发水 at 58 by 店长, is what the detail list should show.
		waitText(kc.findViewById(R.id.listview), "洗发水(58元)|商品消费:-2|操作员：店长");
	}
}
