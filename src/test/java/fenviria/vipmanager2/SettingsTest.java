/*
 * Drives the 系统设置 screens under Robolectric as a user would, then checks the records the test
 * backend keeps for the account 18800000000. Each test enters through open. List screens start
 * their editors for a result. forResult builds that started editor from its intent, done hands the
 * finished editor's result back to the list, and row waits until the list shows the expected count
 * before tapping. waitStored and waitGone poll the store, because a save may not have reached it
 * yet when the tap that triggers it returns.
 */
package fenviria.vipmanager2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.Callable;

import fenviria.vipmanager.AppTestBase;
import fenviria.vipmanager.LoginActivity;
import fenviria.vipmanager.MyApplication;
import fenviria.vipmanager.R;

/** 系统设置: pay accounts, points rates, staff, discount types, shops, users and rights. */
public class SettingsTest extends AppTestBase {

	/** Main screen → grid 系统设置 → the entry given. */
	static <T extends Activity> T open(int entry, Class<T> screen) throws Exception {
		New_MainActivity main = loginDemo();
		((GridView) main.findViewById(R.id.gridView)).performItemClick(null, 7, 7);
		New_SystemSettings s = next(main, New_SystemSettings.class);
		click(s, entry);
		return next(s, screen);
	}

	/** The screen that from started for a result. */
	static <T extends Activity> T forResult(final Activity from, Class<T> screen) throws Exception {
		// Polls with peek so that the request stays queued and can be taken on the line after
		// next.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(from).peekNextStartedActivityForResult() != null;
			}
		});
		// A start for a result is also recorded in the plain started-activity queue, so it is
		// drained here; otherwise a later getNextStartedActivity check, such as the last assertion
		// of the user test, would still see this screen.
		shadowOf(from).getNextStartedActivity();
		// setup() runs the screen through create, start, resume and visible, so it can take clicks
		// at once; it is built from the caller's own intent, extras included.
		return Robolectric.buildActivity(screen, shadowOf(from).getNextStartedActivityForResult().intent).setup().get();
	}

	/** Waits for the screen to finish and hands its result back to from. */
	static void done(Activity from, final Activity screen) throws Exception {
		// Waits for finish() so that the result code and data are final before they are delivered.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return screen.isFinishing();
			}
		});
		// receiveResult calls from's onActivityResult with the screen's result, and idling the
		// main looper runs any reload that it posts.
		shadowOf(from).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Waits for the list to show n rows; then taps row i (i = -1: none). */
	static void row(final Activity a, final int list, final int n, int i) throws Exception {
		final ListView lv = (ListView) a.findViewById(list);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Counts data rows only, so header and footer views do not change what n means; an
				// adapter that is not set yet counts as not ready.
				return lv.getAdapter() != null && lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount() == n;
			}
		});
		if (i >= 0) {
			// ListView positions include header views, so the header count is added to turn data
			// row i into a list position.
			lv.performItemClick(null, i + lv.getHeaderViewsCount(), 0);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	static void check(Activity a, int id) {
		((CheckBox) a.findViewById(id)).setChecked(true);
	}

	/** Taps item i of the dialog on top (a picker list or, with i = -1, the positive button). */
	static void answer(int i) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Requires the latest dialog to be an AlertDialog that is still showing, so that a
				// picker already dismissed by an earlier step is not tapped again.
				return ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing();
			}
		});
		AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
		// A negative i taps the positive button, as used for the shop delete confirmation;
		// otherwise row i of the dialog's list is clicked.
		if (i < 0)
			d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		else
			d.getListView().performItemClick(null, i, i);
		shadowOf(Looper.getMainLooper()).idle();
	}

	List<JSONObject> table(String name) {
		// Reads from the account with the same auth code that the login steps of the user test
		// type.
		return backend.store().byAuthCode("18800000000").table(name);
	}

	JSONObject find(String table, String field, String value) {
		return backend.store().byAuthCode("18800000000").find(table, field, value);
	}

	void waitStored(final String table, final String field, final String value, final String key, final String expected) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				JSONObject o = find(table, field, value);
				// A null key only asks that the row exist; otherwise the field is compared as
				// text, so numbers are matched as strings such as "1" or "0.85".
				return o != null && (key == null || expected.equals(o.getString(key)));
			}
		});
	}

	void waitGone(final String table, final String field, final String value) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return find(table, field, value) == null;
			}
		});
	}

	@Test
	public void payAccountsAreAddedEditedAndDeleted() throws Exception {
		New_ChoosePayModeActivity list = open(R.id.ll_PayMode, New_ChoosePayModeActivity.class);
		// -1 only waits for the four accounts to load, so the add starts from a filled list and
		// the list then holds 5.
		row(list, R.id.listview, 4, -1);
		click(list, R.id.img_add);
		New_AddZHActivity add = forResult(list, New_AddZHActivity.class);
		type(add, R.id.ed_name, "美团");
		click(add, R.id.btn);
		done(list, add);
		// The account just added is the last of five, at row 4.
		row(list, R.id.listview, 5, 4);
		New_AddZHActivity edit = forResult(list, New_AddZHActivity.class);
		type(edit, R.id.ed_name, "美团外卖");
		// Ticking cbStatus makes this account the default; the next assertion expects 现金 to have
		// ISDEF "0" once this one is stored with "1".
		check(edit, R.id.cbStatus);
		click(edit, R.id.btn);
		waitStored("payAccounts", "NAME", "美团外卖", "ISDEF", "1");
		done(list, edit);
		assertEquals("0", find("payAccounts", "NAME", "现金").getString("ISDEF"));
		// Row 3 is expected to be 支付宝, the name that waitGone checks.
		row(list, R.id.listview, 5, 3);
		New_AddZHActivity del = forResult(list, New_AddZHActivity.class);
		click(del, R.id.btn_delete);
		waitGone("payAccounts", "NAME", "支付宝");
	}

	@Test
	public void emptyPayAccountNameIsRefused() throws Exception {
		New_ChoosePayModeActivity list = open(R.id.ll_PayMode, New_ChoosePayModeActivity.class);
		click(list, R.id.img_add);
		New_AddZHActivity add = forResult(list, New_AddZHActivity.class);
		click(add, R.id.btn);
		// With no name typed, the save stops at the name check with this toast and the four
		// accounts stay as they were.
		assertEquals("请输入名称", lastToast());
		assertEquals(4, table("payAccounts").size());
	}

	@Test
	public void defaultPointsRateReachesCheckout() throws Exception {
		New_ChooseJFActivity list = open(R.id.ll_JFSetting, New_ChooseJFActivity.class);
		// The count is read from the store, so the row indexes below work without a fixed number;
		// the new rule becomes row n of n + 1.
		final int n = table("pointsRules").size();
		row(list, R.id.listview, n, -1);
		click(list, R.id.btn);
		New_AddJFActivity add = forResult(list, New_AddJFActivity.class);
		type(add, R.id.ed_money, "."); // the first key of ".5"
		type(add, R.id.ed_money, "10");
		type(add, R.id.ed_jf, "20");
		click(add, R.id.btn_save);
		done(list, add);
		row(list, R.id.listview, n + 1, n);
		New_EditJFBLActivity edit = forResult(list, New_EditJFBLActivity.class);
		type(edit, R.id.ed_jf, ".");
		type(edit, R.id.ed_jf, "30");
		check(edit, R.id.cbStatus);
		click(edit, R.id.btn_save);
		// The edited rule is found by its new INTEGRAL of 30 and must now be the default.
		waitStored("pointsRules", "INTEGRAL", "30", "ISDEF", "1");
		done(list, edit);
		row(list, R.id.listview, n + 1, n);
		// Deleting the default rule is refused with a toast; that editor is left open and never
		// passed to done.
		click(forResult(list, New_EditJFBLActivity.class), R.id.btn_delete);
		waitForToast("默认项不能删除");
		// The ID is read before the delete; this assumes list row 0 is the store's first rule.
		String id = table("pointsRules").get(0).getString("ID");
		row(list, R.id.listview, n + 1, 0);
		New_EditJFBLActivity del = forResult(list, New_EditJFBLActivity.class);
		click(del, R.id.btn_delete);
		waitGone("pointsRules", "ID", id);
		// A new demo login reloads the company config. The expected rate 3 is the 30 points of the
		// default rule over the money amount of 10 typed in the add step.
		MyApplication app = (MyApplication) loginDemo().getApplication();
		assertEquals(3f, Float.parseFloat(app.companyConfig.getINTEGRALTYPERATE()), 0.001f);
	}

	@Test
	public void staffIsAddedEditedAndDeleted() throws Exception {
		New_YGFileActivity list = open(R.id.ll_YGfile, New_YGFileActivity.class);
		final int n = table("employees").size();
		row(list, R.id.listView, n, -1);
		click(list, R.id.btn_add);
		New_AddYGFileActivity add = forResult(list, New_AddYGFileActivity.class);
		type(add, R.id.et_staffname, "王五");
		type(add, R.id.et_staffno, "Y01");
		// The shop picker is a second result screen nested in the editor, so forResult and done
		// take add as the caller.
		click(add, R.id.ll_shop);
		New_MDInfoActivity shops = forResult(add, New_MDInfoActivity.class);
		// Picking the only shop row sets the staff member's shop, checked as SHOPID 101 after the
		// save.
		row(shops, R.id.listView, 1, 0);
		done(add, shops);
		click(add, R.id.bt_save);
		done(list, add);
		assertEquals("101", find("employees", "NAME", "王五").getString("SHOPID"));
		row(list, R.id.listView, n + 1, n);
		final New_AddYGFileActivity edit = forResult(list, New_AddYGFileActivity.class);
		// Waits until the editor has filled in the saved staff member, so the edit and save start
		// from the stored values.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ((android.widget.TextView) edit.findViewById(R.id.et_staffno)).getText().toString().equals("Y01");
			}
		});
		// et_goodsunit is the field stored as POSITION, as the waitStored below checks.
		type(edit, R.id.et_goodsunit, "店长");
		click(edit, R.id.bt_save);
		waitStored("employees", "NAME", "王五", "POSITION", "店长");
		done(list, edit);
		row(list, R.id.listView, n + 1, n);
		New_AddYGFileActivity del = forResult(list, New_AddYGFileActivity.class);
		click(del, R.id.bt_delect);
		waitGone("employees", "NAME", "王五");
	}

	@Test
	public void discountTypesAreAddedEditedAndDeleted() throws Exception {
		New_ZKTypeActivity list = open(R.id.ll_ZKType, New_ZKTypeActivity.class);
		// Two seeded discount types; the new one becomes row 2 of three.
		row(list, R.id.listview, 2, -1);
		click(list, R.id.btn_add);
		New_AddZKTypeActivity add = forResult(list, New_AddZKTypeActivity.class);
		type(add, R.id.et_zkname, "银卡95折");
		type(add, R.id.et_zknum, "0.95");
		click(add, R.id.btn_add);
		done(list, add);
		row(list, R.id.listview, 3, 2);
		New_EditZKTypeActivity edit = forResult(list, New_EditZKTypeActivity.class);
		type(edit, R.id.et_zknum, "0.85");
		click(edit, R.id.btn_save);
		// The rate is changed but the name is not, so the record is still found by 银卡95折.
		waitStored("discountTypes", "NAME", "银卡95折", "RATE", "0.85");
		done(list, edit);
		// Row 1 is expected to be 金卡9折, which this edit makes the default.
		row(list, R.id.listview, 3, 1);
		New_EditZKTypeActivity def = forResult(list, New_EditZKTypeActivity.class);
		check(def, R.id.cbStatus);
		click(def, R.id.btn_save);
		waitStored("discountTypes", "NAME", "金卡9折", "ISDEF", "1");
		done(list, def);
		row(list, R.id.listview, 3, 2);
		New_EditZKTypeActivity del = forResult(list, New_EditZKTypeActivity.class);
		click(del, R.id.btn_delete);
		waitGone("discountTypes", "NAME", "银卡95折");
	}

	@Test
	public void shopIsAddedEditedKeepingItsRegionAndDeleted() throws Exception {
		New_MDInfoActivity list = open(R.id.ll_ShopManage, New_MDInfoActivity.class);
		row(list, R.id.listView, 1, -1);
		click(list, R.id.bt_save);
		New_MDInfoSettingActivity add = forResult(list, New_MDInfoSettingActivity.class);
		type(add, R.id.et_ShopName, "二号店");
		// Province, county and city are chosen in that order from dialog lists, each list
		// depending on the choice before; the resulting DISTRICTID is checked only by its prefix.
		click(add, R.id.ll_Province);
		answer(1);
		click(add, R.id.ll_City);
		answer(0);
		click(add, R.id.ll_County);
		answer(0);
		click(add, R.id.bt_save);
		done(list, add);
		String district = find("shops", "SHOPNAME", "二号店").getString("DISTRICTID");
		assertTrue(district.startsWith("4401"));
		row(list, R.id.listView, 2, 1);
		New_MDInfoSettingActivity edit = forResult(list, New_MDInfoSettingActivity.class);
		type(edit, R.id.et_Phone, "020-1234");
		click(edit, R.id.bt_save);
		waitStored("shops", "SHOPNAME", "二号店", "PHONENO", "020-1234");
		// Saving a phone change must leave the stored DISTRICTID as the add step set it.
		assertEquals(district, find("shops", "SHOPNAME", "二号店").getString("DISTRICTID"));
		done(list, edit);
		row(list, R.id.listView, 2, 1);
		New_MDInfoSettingActivity del = forResult(list, New_MDInfoSettingActivity.class);
		click(del, R.id.bt_delect);
		// Shop delete first asks for confirmation, answered with the positive button.
		answer(-1);
		waitGone("shops", "SHOPNAME", "二号店");
	}

	@Test
	public void emptyShopNameIsRefused() throws Exception {
		New_MDInfoActivity list = open(R.id.ll_ShopManage, New_MDInfoActivity.class);
		click(list, R.id.bt_save);
		New_MDInfoSettingActivity add = forResult(list, New_MDInfoSettingActivity.class);
		click(add, R.id.bt_save);
		assertEquals("店名不能为空!", lastToast());
	}

	@Test
	public void newUserWithRightsLogsInUntilStopped() throws Exception {
		New_UserManagerActivity list = open(R.id.ll_YHManage, New_UserManagerActivity.class);
		row(list, R.id.listView, 1, -1);
		click(list, R.id.btn_add);
		New_EditUserManageActivity add = forResult(list, New_EditUserManageActivity.class);
		type(add, R.id.et_Name, "小王");
		type(add, R.id.et_No, "wang");
		type(add, R.id.et_PassWord, "654321");
		click(add, R.id.ll_Permissions);
		final New_ExpandListActivity rights = forResult(add, New_ExpandListActivity.class);
		final ExpandableListView tree = (ExpandableListView) rights.findViewById(R.id.expendlist);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return tree.getExpandableListAdapter().getGroupCount() > 0;
			}
		});
		// Clicks the view that the adapter builds for child 0 of group 0, without going through
		// the tree, so it relies on that view's own click handler; one right is then expected in
		// FUNIDS.
		tree.getExpandableListAdapter().getChildView(0, 0, false, null, tree).performClick();
		click(rights, R.id.bt_save);
		done(add, rights);
		click(add, R.id.ll_Shop);
		New_ShopListActivity shops = forResult(add, New_ShopListActivity.class);
		ListView lv = (ListView) shops.findViewById(R.id.lv);
		row(shops, R.id.lv, 1, -1);
		// As with the rights, the row view from getView is clicked directly rather than through
		// the list.
		lv.getAdapter().getView(0, null, lv).performClick();
		click(shops, R.id.btn_save);
		done(add, shops);
		click(add, R.id.bt_save);
		done(list, add);
		JSONObject user = find("users", "USERCODE", "wang");
		assertEquals(1, user.getJSONArray("FUNIDS").size());
		// The shop ids are stored as strings, so the JSON text holds the quoted id.
		assertEquals("[\"101\"]", user.getJSONArray("SHOPIDS").toJSONString());

		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.edt_AuthCode, "18800000000");
		type(login, R.id.edt_UserCode, "wang");
		type(login, R.id.edt_Password, "654321");
		click(login, R.id.btn_Login);
		// With shop 101 as the only shop granted, logging in as the new user must make it the
		// current shop.
		assertEquals("101", ((MyApplication) next(login, New_MainActivity.class).getApplication()).mMDInfoBean.ID);

		// Switches back to the demo account; the list opened at the start is reused and now shows
		// two users.
		loginDemo();
		row(list, R.id.listView, 2, 1);
		New_EditUserManageActivity stop = forResult(list, New_EditUserManageActivity.class);
		((CheckBox) stop.findViewById(R.id.cb_Status)).setChecked(false);
		click(stop, R.id.bt_save);
		done(list, stop);
		assertTrue(find("users", "USERCODE", "wang").getBooleanValue("ISSTOP"));
		LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(again, R.id.edt_AuthCode, "18800000000");
		type(again, R.id.edt_UserCode, "wang");
		type(again, R.id.edt_Password, "654321");
		click(again, R.id.btn_Login);
		waitForToast("该用户已停用");
		// The refused login must start no further screen.
		assertNull(shadowOf(again).getNextStartedActivity());
	}
}
