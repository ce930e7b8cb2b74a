package fenviria.vipmanager;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import fenviria.vipmanager2.New_MainActivity;

/**
 * The README's start command (not part of the test run): starts the backend replacement and the launcher
 * InitActivity under Robolectric, prints the screen the app arrives at, logs in as the user of a one-shop company
 * (-Dauth=.. -Duser=.. -Dpwd=.., default the demo shop) and prints the main screen.
 */
public class AppStart extends AppTestBase {

	@Test
	public void start() throws Exception {
		InitActivity splash = Robolectric.buildActivity(InitActivity.class).setup().get();
		show(splash);
		LoginActivity login = next(splash, LoginActivity.class);
		show(login);
		type(login, R.id.edt_AuthCode, System.getProperty("auth", "18800000000"));
		type(login, R.id.edt_UserCode, System.getProperty("user", "boss"));
		type(login, R.id.edt_Password, System.getProperty("pwd", "123456"));
		click(login, R.id.btn_Login);
		show(next(login, New_MainActivity.class));
	}

	static void show(Activity a) {
		StringBuilder sb = new StringBuilder("\n== " + a.getClass().getName() + "\n");
		texts(a.getWindow().getDecorView(), sb);
		System.out.println(sb);
	}

	static void texts(View v, StringBuilder sb) {
		if (v.getVisibility() != View.VISIBLE)
			return;
		if (v instanceof TextView && ((TextView) v).getText().length() > 0)
			sb.append("[").append(((TextView) v).getText()).append("] ");
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				texts(((ViewGroup) v).getChildAt(i), sb);
	}
}
