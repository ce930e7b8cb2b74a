/*
 * Holds the state shared by every screen after login and a registry of open activities.
 * BaseActivity adds itself in onCreate and removes itself in onDestroy, which lets finishAll and
 * goHome close screens and getActivityByName find one by class. onCreate builds the local Config,
 * stores the HttpServer instance in a static field that activities copy, and initialises xUtils
 * and Universal Image Loader. It must run before any activity reads mHttpServer.
 */
package fenviria.vipmanager;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.xutils.x;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import fenviria.vipmanager.bean.MDInfoBean;
import fenviria.vipmanager.bean.UserInfoBean;
import fenviria.vipmanager.bean.ZhangHuBean;
import fenviria.vipmanager.data.HttpServer;
import fenviria.vipmanager2.New_MainActivity;
import fenviria.vipmanager2.bean.dianpu.CompanyConfig;
import fenviria.vipmanager2.bean.dianpu.ShopInfoBean;
import fenviria.vipmanager2.utils.NotifyData;

/**
 * 全局应用：保存登录后的用户、门店、公司配置，以及打开中的界面列表
 */
public class MyApplication extends Application {

	/**
	 * Set in onCreate; getmDemoApp returns null before that.
	 */
	private static MyApplication mDemoApp;

	public static HttpServer mHttpServer;
	public static UserInfoBean user;

	public boolean isLogin = false;
	public Config mConfig;
	public ZhangHuBean mZhangHu;
	/** 当前选择的门店 */
	public MDInfoBean mMDInfoBean;
	public ShopInfoBean shopInfo;
	public CompanyConfig companyConfig;
	/** 首页进入会员档案(false)或会员消费(true) */
	public boolean flt_flag = false;

	/**
	 * Keeps insertion order and holds no duplicates, because addActivity checks contains first.
	 */
	private List<Activity> activityList = new LinkedList<Activity>();

	@Override
	public void onCreate() {
		super.onCreate();
		mDemoApp = this;
		mConfig = new Config(this);
		// HttpServer 的 httpclient 只在 getInstance() 中创建
		mHttpServer = HttpServer.getInstance();

		x.Ext.init(this);
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}

	public static MyApplication getmDemoApp() {
		return mDemoApp;
	}

	public void addActivity(Activity activity) {
		if (!activityList.contains(activity)) {
			activityList.add(activity);
		}
	}

	public void removeActivity(Activity activity) {
		activityList.remove(activity);
	}

	/**
	 * 关闭所有界面(退出)
	 */
	public void finishAll() {
		// Looping over a copy keeps the loop independent of removeActivity calls made while
		// activities finish. The list is cleared afterwards, whether or not each onDestroy has run
		// yet.
		for (Activity activity : new ArrayList<Activity>(activityList)) {
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
		activityList.clear();
	}

	/**
	 * 按类名查找打开中的界面，没有则返回 null
	 */
	public Activity getActivityByName(String className) {
		for (Activity activity : activityList) {
			// getName is the fully qualified name, so callers must include the package.
			if (activity.getClass().getName().equals(className)) {
				return activity;
			}
		}
		return null;
	}

	/**
	 * 界面打开中时通知其刷新
	 */
	public void goActivityByNameAndRefresh(String className, NotifyData notifyData) {
		if (getActivityByName(className) != null && notifyData != null) {
			notifyData.notifyData();
		}
	}

	/**
	 * 回到首页：关闭首页以外的所有界面
	 */
	public void goHome() {
		// Unlike finishAll, this does not clear the list. Entries leave it only through
		// removeActivity, as BaseActivity.onDestroy calls it.
		for (Activity activity : new ArrayList<Activity>(activityList)) {
			if (!(activity instanceof New_MainActivity) && !activity.isFinishing()) {
				activity.finish();
			}
		}
	}

	/**
	 * 本地设置(记住密码、主题)
	 */
	public static class Config {
		private static final String NAME = "Config";
		private static final String KEY_KEEPPASSWORD = "isKeepPassWord";

		private SharedPreferences sp;
		public boolean isKeepPassWord;
		public int themeID = android.R.style.Theme_Holo_Light_NoActionBar;

		Config(Context context) {
			sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
			isKeepPassWord = sp.getBoolean(KEY_KEEPPASSWORD, false);
		}

		public void setKeepPassWord(boolean isKeepPassWord) {
			this.isKeepPassWord = isKeepPassWord;
			// commit writes synchronously, so the flag is on disk when this returns.
			sp.edit().putBoolean(KEY_KEEPPASSWORD, isKeepPassWord).commit();
		}
	}
}
