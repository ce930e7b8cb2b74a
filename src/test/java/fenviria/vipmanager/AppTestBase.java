package fenviria.vipmanager;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import fenviria.backend.Backend;
import fenviria.vipmanager.data.HttpServer;
import fenviria.vipmanager.data.MData;
import fenviria.vipmanager.utils.MPools;

/** Starts the backend replacement on a free loopback port for each test and points the app's URLs at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	protected Backend backend;

	@Before
	public void startBackend() throws Exception {
		backend = Backend.start(0);
		MData.HttpIP = backend.url();
		MData.HttpUpdate = backend.url();
		MData.HttpADImgUrl = backend.url() + "/ad/";
		MData.HttpWeChatQrcode = backend.url() + "/WeChatQrcodeCallBackApi";
		MData.HttpGoodsImgUrl = backend.url() + "/resources/goodsimage/";
		MData.HttpFileUpload = backend.url() + "/toFileUpload/oneFileUpload";
		HttpServer.mCookie = null;
		MPools.pools = Executors.newFixedThreadPool(5);
	}

	@After
	public void stopBackend() throws Exception {
		// let this test's requests finish while the backend still answers (a screen that polls keeps its thread)
		ThreadPoolExecutor pool = (ThreadPoolExecutor) MPools.pools;
		for (int i = 0; i < 100 && pool.getActiveCount() > 0; i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(30);
		}
		ShadowLooper.idleMainLooper();
		pool.shutdownNow();
		backend.stop();
	}

	/** Logs in as the demo shop's boss through the login screen, as a user does, and returns the main screen. */
	protected static fenviria.vipmanager2.New_MainActivity loginDemo() throws Exception {
		LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(a, R.id.edt_AuthCode, "18800000000");
		type(a, R.id.edt_UserCode, "boss");
		type(a, R.id.edt_Password, "123456");
		click(a, R.id.btn_Login);
		return next(a, fenviria.vipmanager2.New_MainActivity.class);
	}

	/** Runs the main looper until the condition holds (the app's requests run on background threads). */
	protected static void waitFor(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 600; i++) {
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			if (condition.call())
				return;
			Thread.sleep(25);
		}
		fail("timed out");
	}

	/** Waits for the activity to start another one and starts it for real. */
	protected static <T extends Activity> T next(final Activity from, Class<T> expected) throws Exception {
		final Intent[] started = new Intent[1];
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				Intent i = shadowOf(from).getNextStartedActivity();
				while (i != null) {
					started[0] = i;
					i = shadowOf(from).getNextStartedActivity();
				}
				return started[0] != null;
			}
		});
		assertNotNull(started[0]);
		if (!started[0].getComponent().getClassName().equals(expected.getName()))
			fail("started " + started[0].getComponent().getClassName());
		return Robolectric.buildActivity(expected, started[0]).setup().get();
	}

	protected static String lastToast() {
		return ShadowToast.getTextOfLatestToast();
	}

	protected static void waitForToast(final String text) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return text.equals(ShadowToast.getTextOfLatestToast());
			}
		});
	}

	protected static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	protected static void click(Activity a, int id) {
		View v = a.findViewById(id);
		assertNotNull(v);
		v.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}
}
