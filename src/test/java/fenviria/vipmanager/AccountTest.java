/*
 * Drives login-screen flows end to end under Robolectric against the backend started by
 * AppTestBase. Each test builds LoginActivity, clicks through screens and dialogs, and checks both
 * what the app shows and what the backend's store or log holds. The static helpers tap, set, text,
 * page and dialog are shared with PersonalTest. tap and click idle the main looper after a click,
 * while server answers are awaited through waitFor polling. Registration walks three fragments of
 * RegisterActivity1, and the test hands its result back to the login screen by hand.
 */
package fenviria.vipmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import fenviria.vipmanager2.RegisterActivity1;
import fenviria.vipmanager2.dialog.HyDialog;
import fenviria.vipmanager2.dialog.InvaliDateDialog;
import fenviria.vipmanager2.fragment.register.InfoDetailsFragment;
import fenviria.vipmanager2.fragment.register.MobileCheckFragment;
import fenviria.vipmanager2.fragment.register.RegisterSuccessFragment;

/** Account jobs of the login screen: register a shop, forgot password, trial login, call support. */
public class AccountTest extends AppTestBase {

	/**
	 * Idles the main looper after the click so that work the click posted runs before the test
	 * continues.
	 */
	static void tap(View root, int id) {
		root.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void set(View root, int id, String text) {
		((TextView) root.findViewById(id)).setText(text);
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/**
	 * Returns the view of the first fragment of the given type in the activity's fragment manager,
	 * or fails the test if there is none.
	 */
	static View page(RegisterActivity1 reg, Class<? extends Fragment> type) {
		for (Fragment f : reg.getSupportFragmentManager().getFragments())
			if (type.isInstance(f))
				return f.getView();
		throw new AssertionError("no page " + type.getSimpleName());
	}

	/** The code the backend "sent by SMS" to the mobile: the SMS stand-in writes it to its log. */
	String smsCode(final String mobile) throws Exception {
		// One-element array so the anonymous Callable can write the result back.
		final String[] code = new String[1];
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Rescans the whole backend log on each poll, so the last matching line wins.
				// replaceAll keeps only the six-digit group after the code text; a matching line
				// without that pattern would be kept whole.
				for (String line : backend.log())
					if (line.contains("SMS to " + mobile))
						code[0] = line.replaceAll(".*验证码是 (\\d{6}).*", "$1");
				return code[0] != null;
			}
		});
		return code[0];
	}

	/**
	 * Polls until the latest dialog has the wanted type and is showing, then returns it cast to
	 * that type.
	 */
	static <T extends Dialog> T dialog(final Class<T> type) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return type.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing();
			}
		});
		return type.cast(ShadowDialog.getLatestDialog());
	}

	static LoginActivity loginScreen() {
		return Robolectric.buildActivity(LoginActivity.class).setup().get();
	}

	@Test
	public void registerShopThenLogIn() throws Exception {
		LoginActivity login = loginScreen();
		click(login, R.id.btn_Register);
		final RegisterActivity1 reg = next(login, RegisterActivity1.class);

		View step1 = page(reg, MobileCheckFragment.class);
		set(step1, R.id.ed_mobie, "13712345678");
		set(step1, R.id.ed_pwd, "abc123");
		// Asks the backend for a code; smsCode then waits until the send shows up in the backend
		// log.
		tap(step1, R.id.tv_btn_check);
		set(step1, R.id.ed_check, smsCode("13712345678"));
		tap(step1, R.id.tv_register);

		View step2 = page(reg, InfoDetailsFragment.class);
		set(step2, R.id.ed_company, "丽人美发");
		set(step2, R.id.ed_conn, "王丽");
		tap(step2, R.id.tv_hy);
		HyDialog trades = dialog(HyDialog.class);
		ListView list = StartTest.findList(trades);
		// Builds a fresh row view and clicks it, which goes through the row's own click listener
		// rather than the list's item click.
		list.getAdapter().getView(0, null, list).performClick();
		tap(trades.getWindow().getDecorView(), R.id.tv_sure);
		assertEquals("美容美发", text(step2, R.id.tv_hy));
		tap(step2, R.id.tv_register);

		final View step3 = page(reg, RegisterSuccessFragment.class);
		// Registration is answered on a background thread, so this waits until the company code is
		// filled in.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return text(step3, R.id.tv_company_code).length() > 0;
			}
		});
		assertEquals("boss", text(step3, R.id.tv_login_user));
		tap(step3, R.id.tv_login);
		assertTrue(reg.isFinishing());
		// The finished registration's result code and intent are delivered to the login screen by
		// hand through receiveResult.
		shadowOf(login).receiveResult(reg.getIntent(), shadowOf(reg).getResultCode(), shadowOf(reg).getResultIntent());

		// The login fields are filled from that result: the mobile number as the auth code and
		// "boss" as the user.
		assertEquals("13712345678", text(login.getWindow().getDecorView(), R.id.edt_AuthCode));
		assertEquals("boss", text(login.getWindow().getDecorView(), R.id.edt_UserCode));
		click(login, R.id.btn_Login);
		next(login, fenviria.vipmanager2.New_MainActivity.class);
		MyApplication app = (MyApplication) login.getApplication();
		assertEquals("丽人美发", app.shopInfo.getCompanyName());
		// Checks the contact name in the backend's store, not only on screen.
		assertEquals("王丽", backend.store().byAuthCode("13712345678").get("LINKER"));
	}

	@Test
	public void registerWithoutCodeIsRefused() throws Exception {
		LoginActivity login = loginScreen();
		click(login, R.id.btn_Register);
		RegisterActivity1 reg = next(login, RegisterActivity1.class);
		View step1 = page(reg, MobileCheckFragment.class);
		set(step1, R.id.ed_mobie, "13712345678");
		set(step1, R.id.ed_pwd, "abc123");
		// No code was requested or typed; the toast is read right after the click without waiting.
		tap(step1, R.id.tv_register);
		assertEquals("请输入验证码", lastToast());
	}

	@Test
	public void forgotPasswordSetsNewOne() throws Exception {
		LoginActivity login = loginScreen();
		click(login, R.id.btn_SetPassWord);
		SetPassWordActivity set = next(login, SetPassWordActivity.class);
		type(set, R.id.edt1, "18800000000");
		click(set, R.id.btn1);
		type(set, R.id.edt2, smsCode("18800000000"));
		type(set, R.id.edt3, "654321");
		type(set, R.id.edt4, "654321");
		click(set, R.id.btnConfirm);
		waitForToast("操作成功!");
		assertTrue(set.isFinishing());

		// The old password has to be refused before the new one is accepted.
		StartTest.login("18800000000", "boss", "123456");
		waitForToast("用户名或密码错误");
		next(StartTest.login("18800000000", "boss", "654321"), fenviria.vipmanager2.New_MainActivity.class);
	}

	@Test
	public void forgotPasswordWithoutCodeIsRefused() throws Exception {
		LoginActivity login = loginScreen();
		click(login, R.id.btn_SetPassWord);
		SetPassWordActivity set = next(login, SetPassWordActivity.class);
		type(set, R.id.edt1, "18800000000");
		type(set, R.id.edt3, "654321");
		type(set, R.id.edt4, "654321");
		click(set, R.id.btnConfirm);
		assertEquals("验证码不能为空!", lastToast());
	}

	@Test
	public void trialLoginEntersDemoShop() throws Exception {
		LoginActivity login = loginScreen();
		click(login, R.id.btn_Enjoy);
		next(login, fenviria.vipmanager2.New_MainActivity.class);
		MyApplication app = (MyApplication) login.getApplication();
		// Trial login must land on the same company that the store finds by the demo auth code.
		assertEquals(backend.store().byAuthCode("18800000000").id(), app.user.CompanyID);
	}

	@Test
	public void callSupportDials() throws Exception {
		LoginActivity login = loginScreen();
		click(login, R.id.btn_kf);
		InvaliDateDialog d = dialog(InvaliDateDialog.class);
		assertEquals("联系客服", text(d.getWindow().getDecorView(), R.id.tv_title));
		tap(d.getWindow().getDecorView(), R.id.tv_sure_bh);
		// The dial intent must carry the number the dialog reports through getResult().
		assertDials(login, d.getResult());
		assertTrue(!d.isShowing());

		// The second entry point for the same dialog is the personal tab of the main screen.
		fenviria.vipmanager2.New_MainActivity main = PersonalTest.me();
		click(main, R.id.ll_purch);
		d = dialog(InvaliDateDialog.class);
		tap(d.getWindow().getDecorView(), R.id.tv_sure_bh);
		assertDials(main, d.getResult());
	}

	/**
	 * Takes the next activity the screen started and checks that it dials "tel:" plus the number.
	 */
	static void assertDials(Activity from, String number) {
		Intent dial = shadowOf(from).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:" + number, dial.getData().toString());
	}
}
