/*
 * Tests of the start path: splash to login, login refusals shown as toasts, reaching the main
 * screen for a one-shop company, and the shop chooser for a company with several shops. login()
 * fills and submits the login screen without waiting, and each test then waits for a toast, a
 * dialog or the next activity. findList walks a view tree for the first ListView and is reused by
 * the other test classes to reach list rows inside dialogs.
 */
package fenviria.vipmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.concurrent.Callable;

import fenviria.vipmanager.data.HttpServer;
import fenviria.vipmanager.data.UserInfo;
import fenviria.vipmanager2.New_MainActivity;
import fenviria.vipmanager2.dialog.ShopChooseDialog;

/** The start: splash, login, the shop chooser and the main screen, against the backend replacement. */
public class StartTest extends AppTestBase {

	/**
	 * Returns right after the click; the result comes later from a background request, or at once
	 * for checks made before any request.
	 */
	static LoginActivity login(String authCode, String user, String password) {
		LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(a, R.id.edt_AuthCode, authCode);
		type(a, R.id.edt_UserCode, user);
		type(a, R.id.edt_Password, password);
		click(a, R.id.btn_Login);
		return a;
	}

	@Test
	public void splashReachesLoginScreen() throws Exception {
		InitActivity splash = Robolectric.buildActivity(InitActivity.class).setup().get();
		LoginActivity login = next(splash, LoginActivity.class);
		assertNotNull(login.findViewById(R.id.btn_Login));
	}

	@Test
	public void emptyAuthCodeIsRefused() throws Exception {
		login("", "boss", "123456");
		// Read without waiting, so this refusal happens on the main thread during the click.
		assertEquals("授权码不能空!", lastToast());
	}

	@Test
	public void wrongPasswordShowsServerMessage() throws Exception {
		login("18800000000", "boss", "654321");
		waitForToast("用户名或密码错误");
	}

	@Test
	public void oneShopCompanyReachesMainScreen() throws Exception {
		New_MainActivity main = loginDemo();
		// The demo company's only shop is chosen without showing the chooser.
		assertEquals("101", ((MyApplication) main.getApplication()).mMDInfoBean.ID);
	}

	@Test
	public void loginWhileAnotherRequestIsAnsweredGetsIn() throws Exception {
		final boolean[] stop = new boolean[1];
		// Keeps another request running on a second thread during the whole login; the flag stops
		// it and join waits for its last call.
		Thread other = new Thread() {
			public void run() {
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("InterfaceCode", "20660801");
				while (!stop[0])
					HttpServer.getInstance().getDt(map);
			}
		};
		other.start();
		try {
			loginDemo();
		} finally {
			stop[0] = true;
			other.join();
		}
	}

	@Test
	public void expiredShopOfSeveralIsRefused() throws Exception {
		final LoginActivity a = login("13900000000", "boss", "123456");
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowDialog.getLatestDialog() instanceof ShopChooseDialog;
			}
		});
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d.isShowing());
		// The chooser's list is found in the dialog's window.
		ListView shops = findList(d);
		int expired = -1;
		for (int i = 0; i < shops.getAdapter().getCount(); i++)
			if (!((fenviria.vipmanager.bean.MDInfoBean) shops.getAdapter().getItem(i)).isInvalid())
				expired = i;
		assertTrue(expired >= 0);
		// Simulates a tap on that row through the list's item click and then runs the posted work.
		shops.performItemClick(shops.getAdapter().getView(expired, null, shops), expired, expired);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertTrue(lastToast().endsWith("已过期，请及时续费！"));
		// Being refused means no activity was started and the login screen stays open.
		assertEquals(null, shadowOf(a).getNextStartedActivity());
		assertFalse(a.isFinishing());
	}

	@Test
	public void expiredOnlyShopIsRefused() throws Exception {
		// Sets the only shop's INVALIDDATE to one second in the past, directly in the store,
		// before logging in.
		backend.store().company("100").find("shops", "SHOPID", "101").put("INVALIDDATE", System.currentTimeMillis() - 1000);
		LoginActivity a = login("18800000000", "boss", "123456");
		waitForToast("体验总店已过期，请及时续费！");
		assertEquals(null, shadowOf(a).getNextStartedActivity());
	}

	@Test
	public void keptPasswordLogsInFromSplash() throws Exception {
		// Saved credentials plus keep-password make the splash and then the login screen move on
		// without anything typed.
		UserInfo user = new UserInfo(org.robolectric.RuntimeEnvironment.getApplication());
		user.setAuthCode("18800000000");
		user.setUserCode("boss");
		user.setPassword("123456");
		MyApplication app = (MyApplication) org.robolectric.RuntimeEnvironment.getApplication();
		app.mConfig.setKeepPassWord(true);
		InitActivity splash = Robolectric.buildActivity(InitActivity.class).setup().get();
		LoginActivity login = next(splash, LoginActivity.class);
		next(login, New_MainActivity.class);
	}

	static ListView findList(Dialog d) {
		return findList(d.getWindow().getDecorView());
	}

	/**
	 * Depth-first search that returns the first ListView met, or null when the tree has none.
	 */
	static ListView findList(android.view.View v) {
		if (v instanceof ListView)
			return (ListView) v;
		if (v instanceof android.view.ViewGroup)
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
				ListView l = findList(((android.view.ViewGroup) v).getChildAt(i));
				if (l != null)
					return l;
			}
		return null;
	}
}
