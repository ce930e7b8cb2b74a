/*
 * Sets the navigation bar colour of an activity's window on API 21 and later.
 */
package fenviria.vipmanager2.utils;

import android.app.Activity;
import android.os.Build;

/**
 * 状态栏、导航栏颜色
 */
public class StatusAndNavigationBarUtil {

	/**
	 * 设置导航栏颜色(Android 5.0 以上)
	 */
	public static void setNavigationBarColor(Activity activity, int color) {
		// Earlier versions skip the call, and the bar keeps its default colour.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			activity.getWindow().setNavigationBarColor(color);
		}
	}
}
