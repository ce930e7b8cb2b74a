/*
 * Tests of the personal tab's screens, each starting from me(), which logs in through the login
 * screen and opens the tab. They click through activities and dialogs with helpers from
 * AppTestBase and AccountTest and check results both on screen and in the backend's store for the
 * demo company, reached through demo(). answered() waits for background requests without idling
 * the main looper. One test uses it to make a failed load and a later click happen in a fixed
 * order.
 */
package fenviria.vipmanager;

import static fenviria.vipmanager.AccountTest.dialog;
import static fenviria.vipmanager.AccountTest.set;
import static fenviria.vipmanager.AccountTest.tap;
import static fenviria.vipmanager.AccountTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import fenviria.backend.Store;
import fenviria.vipmanager.utils.ToolUtil;
import fenviria.vipmanager2.AccountAboutActivity;
import fenviria.vipmanager2.AccountDetailsActivity;
import fenviria.vipmanager2.AccountInfoActivity;
import fenviria.vipmanager2.AccountPWDActivity;
import fenviria.vipmanager2.New_MainActivity;
import fenviria.vipmanager2.YJShareActivity;
import fenviria.vipmanager2.dialog.HyDialog;
import fenviria.vipmanager2.dialog.InvaliDateDialog;
import fenviria.vipmanager2.dialog.SMSSinJFDialog;
import fenviria.vipmanager2.dialog.ShareDialog;

/** The personal tab (我的) and its screens, as the demo shop's boss. */
public class PersonalTest extends AppTestBase {

	/** Logs in and opens the personal tab. */
	static New_MainActivity me() throws Exception {
		// Logs in through the login screen and then selects the personal tab on the main screen.
		New_MainActivity main = loginDemo();
		click(main, R.id.lly_wode);
		return main;
	}

	static View root(android.app.Activity a) {
		return a.getWindow().getDecorView();
	}

	static View root(android.app.Dialog d) {
		return d.getWindow().getDecorView();
	}

	/**
	 * Polls until the view's text equals expected; fails through waitFor's time limit otherwise.
	 */
	static void waitText(final View root, final int id, final String expected) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return expected.equals(text(root, id));
			}
		});
	}

	/**
	 * The demo company's record, read straight from the backend's store.
	 */
	Store.Company demo() {
		return backend.store().byAuthCode("18800000000");
	}

	@Test
	public void accountInfoAndProfileAreSaved() throws Exception {
		New_MainActivity main = me();
		click(main, R.id.ll_person);
		AccountInfoActivity info = next(main, AccountInfoActivity.class);
		// The account screen loads its data from the server, so the name is awaited rather than
		// read at once.
		waitText(root(info), R.id.tv_name, demo().get("NAME"));

		click(info, R.id.ll_sms);
		SMSSinJFDialog sign = dialog(SMSSinJFDialog.class);
		set(root(sign), R.id.ed_sign, "丽人");
		tap(root(sign), R.id.tv_sure_jf);
		waitText(root(info), R.id.tv_sms, "丽人");

		click(info, R.id.ll_person);
		AccountDetailsActivity details = next(info, AccountDetailsActivity.class);
		assertEquals("丽人", text(root(details), R.id.tv_sms));
		type(details, R.id.tv_shop_name, "新店名");
		type(details, R.id.tv_addr, "天河路1号");
		click(details, R.id.ll_hy);
		HyDialog trades = dialog(HyDialog.class);
		ListView list = StartTest.findList(trades);
		// The row at index 2 is expected to be the one shown as "零售" and stored as TRADEID "3", as
		// checked below.
		list.getAdapter().getView(2, null, list).performClick();
		tap(root(trades), R.id.tv_sure);
		click(details, R.id.btn_save);
		final AccountDetailsActivity saved = details;
		// Saving is answered on a background thread; the details screen finishes only after that
		// answer.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return saved.isFinishing();
			}
		});
		waitText(root(info), R.id.tv_name, "新店名");
		assertEquals("零售", text(root(info), R.id.tv_fuwu));

		// Reopening the details screen shows whether the address came back from the server.
		click(info, R.id.ll_person);
		details = next(info, AccountDetailsActivity.class);
		assertEquals("天河路1号", text(root(details), R.id.tv_addr));
		assertEquals("3", demo().get("TRADEID"));
	}

	/** Waits until the app's requests are answered, without running their replies. */
	static void answered() throws Exception {
		// Busy-waits until no pool thread is active, without running main-looper messages, so
		// replies stay queued; it then sleeps a further 50 ms.
		while (((java.util.concurrent.ThreadPoolExecutor) fenviria.vipmanager.utils.MPools.pools).getActiveCount() > 0)
			Thread.sleep(10);
		Thread.sleep(50);
	}

	@Test
	public void signatureConfirmedAfterTheInfoFailedToLoadDoesNotCrash() throws Exception {
		me();
		final Throwable[] crash = new Throwable[1];
		Thread.UncaughtExceptionHandler old = Thread.getDefaultUncaughtExceptionHandler();
		// Catches exceptions thrown on any thread, so a crash inside a background callback fails
		// the test; the previous handler is restored in finally.
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			public void uncaughtException(Thread t, Throwable e) {
				crash[0] = e;
			}
		});
		try {
			// Binds a free port and closes it, so connecting to that port is refused.
			java.net.ServerSocket closed = new java.net.ServerSocket(0);
			closed.close();
			fenviria.vipmanager.data.MData.HttpIP = "http://127.0.0.1:" + closed.getLocalPort(); // the server can't be reached
			// The screen's first load fails; HttpIP is restored only afterwards, so the later
			// signature request reaches the backend.
			AccountInfoActivity info = Robolectric.buildActivity(AccountInfoActivity.class).setup().get();
			answered();
			fenviria.vipmanager.data.MData.HttpIP = backend.url();
			click(info, R.id.ll_sms);
			tap(root(dialog(SMSSinJFDialog.class)), R.id.tv_sure_jf);
			answered();
			// No thread may have died with an uncaught exception.
			assertNull(crash[0]);
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(old);
		}
	}

	@Test
	public void changePasswordThenLogIn() throws Exception {
		New_MainActivity main = me();
		click(main, R.id.ll_change_pwd);
		AccountPWDActivity pwd = next(main, AccountPWDActivity.class);
		type(pwd, R.id.et_new_pwd, "888888");
		type(pwd, R.id.et_confirm_pwd, "888888");
		click(pwd, R.id.btn_save);
		waitForToast("修改成功");
		assertTrue(pwd.isFinishing());
		// The new password must work for a fresh login.
		next(StartTest.login("18800000000", "boss", "888888"), New_MainActivity.class);
	}

	@Test
	public void emptyNewPasswordIsRefused() throws Exception {
		New_MainActivity main = me();
		click(main, R.id.ll_change_pwd);
		AccountPWDActivity pwd = next(main, AccountPWDActivity.class);
		click(pwd, R.id.btn_save);
		assertEquals("请输入新密码", lastToast());
	}

	@Test
	public void feedbackIsStored() throws Exception {
		New_MainActivity main = me();
		click(main, R.id.ll_yj_share);
		YJShareActivity yj = next(main, YJShareActivity.class);
		type(yj, R.id.ed_qq, "12345");
		type(yj, R.id.ed_yj, "希望增加库存提醒");
		click(yj, R.id.btn_save);
		waitForToast("保存成功");
		// The feedback text is stored as REMARK and the QQ field as TITLE of the first feedback
		// row.
		assertEquals("希望增加库存提醒", demo().table("feedback").get(0).getString("REMARK"));
		assertEquals("12345", demo().table("feedback").get(0).getString("TITLE"));
	}

	@Test
	public void shareBySms() throws Exception {
		New_MainActivity main = me();
		click(main, R.id.ll_share);
		ShareDialog share = dialog(ShareDialog.class);
		tap(root(share), R.id.tv_share_sms);
		// Picking SMS closes the share dialog before the SMS screen starts.
		assertFalse(share.isShowing());
		Intent sms = shadowOf(main).getNextStartedActivity();
		assertEquals("vnd.android-dir/mms-sms", sms.getType());
		assertTrue(sms.getStringExtra("sms_body").contains("会员管理"));
	}

	@Test
	public void aboutShowsVersion() throws Exception {
		New_MainActivity main = me();
		click(main, R.id.ll_about);
		AccountAboutActivity about = next(main, AccountAboutActivity.class);
		assertEquals("版本号：" + ToolUtil.getVersionText(about), text(root(about), R.id.tv_bb));
	}

	@Test
	public void logOutReturnsToLogin() throws Exception {
		New_MainActivity main = me();
		MyApplication app = (MyApplication) main.getApplication();
		// Keep-password is switched on first, so the last assertion shows that logging out clears
		// it.
		app.mConfig.setKeepPassWord(true);
		click(main, R.id.ll_cancel_login);
		AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		LoginActivity login = next(main, LoginActivity.class);
		// The login screen opened after logout starts with an empty password field.
		assertEquals("", text(root(login), R.id.edt_Password));
		assertTrue(main.isFinishing());
		assertFalse(app.mConfig.isKeepPassWord);
	}
}
