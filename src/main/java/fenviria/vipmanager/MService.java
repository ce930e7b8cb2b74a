/*
 * Runs in the background to poll the server for pending booking orders and post a notification
 * when there are any. onCreate takes a partial wake lock and schedules a repeating wake-up alarm
 * that starts this service again every timeSpan. Each start lands in onStart, which runs
 * requestBillCount. The query runs on a pool thread, guarded by isRequesting, and its result
 * travels through mHandler to handleInfoFromNet on the thread that created the service. onDestroy
 * cancels the alarm, the wake lock and the notification.
 */
package fenviria.vipmanager;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.PowerManager;
import android.util.Log;
import android.widget.RemoteViews;

import org.json.JSONObject;

import fenviria.vipmanager.bean.HttpBean;
import fenviria.vipmanager.data.HttpServer;
import fenviria.vipmanager.utils.MPools;

/**
 * 定时查询预约订单数量并发出通知
 */
@SuppressLint({"HandlerLeak", "Wakelock"})
public class MService extends Service {

	public static final int flag_billcount = 4;//获取未处理订单通知
	// Created with the service, so it runs on the main thread. Only flag_billcount messages are
	// acted on, and their msg.obj is cast to an HttpBean.
	public Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == flag_billcount) {
				handleInfoFromNet((HttpBean) msg.obj);
			}
		}

	};
	private final String TAG = "MService";
	public HttpServer mHttpServer;
	public MyApplication app;
	AlarmManager mAlarm;
	// Notification id, used together with a fixed tag so each new notice replaces the previous one
	// and cancelNotice can remove it.
	private int id = 1234234;
	PowerManager.WakeLock wl = null;
	PendingIntent pi = null;
	private String socketData;
	private int second = 0;
	public boolean isRequesting = false;
	
	// 1000 * 60 * 5 = 300000 ms, which is five minutes between alarm-driven starts.
	public static int timeSpan = 1000 * 60 * 5;//获取订单信息时间间隔
	public static int alertReach = 0;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@SuppressWarnings({ "deprecation" })
	@Override
	@SuppressLint("Wakelock")
	public void onCreate() {
		Log.v(TAG, "MService——onCreate()");
		super.onCreate();
		app = (MyApplication) getApplication();
		mHttpServer = app.mHttpServer;

		PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		wl = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "andr.daijiaclient.MService");
		// The lock is not reference counted, so a single release drops it however many times
		// acquire ran.
		wl.setReferenceCounted(false);
		wl.acquire();
		
		mAlarm = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		// 绑定定时服务
		Intent intent = new Intent(getApplicationContext(),MService.class);
		pi = PendingIntent.getService(getApplicationContext(), 0, intent, 0);
		// A trigger time of 0 lies in the past, so the first alarm fires at once. Every firing
		// sends pi, which starts this service again and reaches onStart.
		mAlarm.setRepeating(AlarmManager.RTC_WAKEUP, 0, timeSpan, pi);

	}

	@Override
	public void onStart(Intent intent, int startId) {
		Log.e(TAG, "MService——onStart()");
		wl.acquire();
		
		requestBillCount();
		
		wl.release();
	}

	public void requestBillCount() {
		System.out.println("requestBillCount");
		// Skips the call while an earlier query is still running, so overlapping alarm starts do
		// not queue a second request.
		if (!isRequesting) {
			isRequesting = true;
			MPools.getPools().execute(new Runnable() {

				public void run() {
					// No query is made unless the application has both mMDInfoBean and user set.
					if (app.mMDInfoBean != null && app.user != null) {
						HttpBean bean = mHttpServer.BillNotice(app.user.CompanyID);
						Message msg = mHandler.obtainMessage();
						msg.what = flag_billcount;
						msg.obj = bean;
						mHandler.sendMessage(msg);
					}
					// Cleared whether or not a query was sent, so the next alarm can try again.
					isRequesting = false;

				}
			});
		}
	}

	@Override
	public void onDestroy() {
		System.out.println("ServerStop............");
		//释放闹铃和唤醒
		mAlarm.cancel(pi);
		if (wl != null) {
			wl.release();
			wl = null;
		}
		

		cancelNotice();

		super.onDestroy();
	}

	private void handleInfoFromNet(HttpBean bean) {
		if (bean.success) {
			JSONObject jsonObject;

			try {
				jsonObject = new JSONObject(bean.content);
				// optInt returns 0 when "count" is absent, which takes the no-notice branch.
				int Count = jsonObject.optInt("count");
				if (Count > 0) {
					notifyOrderList(Count);
				} else {
					System.out.println("没有预约消费!");
				}
			} catch (Exception e) {
				Log.e(TAG, "handleInfoFromNet", e);
			}
		}

	}

	/**
	 * 定时发送提醒
	 * 
	 */
	class NotifyThread implements Runnable {
		public void run() {
			second = 0;
			// Counts seconds while a query is in progress. showNotification2 resets second to 0,
			// so after each such call the count starts again from zero.
			while (isRequesting) {
				try {
					Thread.sleep(1000);
					second++;
					if (second == 30) {
						showNotification2();
					} else if (second == 60) {
						showNotification2();
					} else if (second == 90) {
						showNotification3();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	private void notifyOrderList(int Count) {
		Notification notify = new Notification();
		@SuppressWarnings("deprecation")
		RemoteViews contentView = notify.contentView;

		NotificationManager mgr = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		// Removes any earlier notice with the same tag and id, so only the latest count is shown.
		mgr.cancel("notifyFenPeiDriver",id);
		Intent intent = new Intent(getApplicationContext(), fenviria.vipmanager2.New_BookingManagement.class);
		intent.putExtra("Count", Count);
		// FLAG_UPDATE_CURRENT refreshes an existing PendingIntent so that its Count extra matches
		// this notice.
		PendingIntent pi = PendingIntent.getActivity(getApplicationContext(),
				0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		notify.icon = R.drawable.ic_logo;
		notify.tickerText = "云图会员通";
		notify.defaults = Notification.DEFAULT_SOUND;
		// Waits 0 ms, then vibrates 100 ms, pauses 200 ms, vibrates 300 ms and pauses 400 ms.
		notify.vibrate = new long[] { 0, 100, 200, 300, 400 };
		notify.flags |= Notification.FLAG_AUTO_CANCEL;// 可清除
		// With Count 3 the text reads 您有3张预约订单，请查看！
		notify.setLatestEventInfo(getApplicationContext(), "云图会员通", "您有"+Count+"张预约订单，请查看！", pi);
		mgr.notify("notifyFenPeiDriver",id, notify);
	}
	
	private void cancelNotice() {
		NotificationManager mgr = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		mgr.cancel("notifyFenPeiDriver",id);
	}
	
	private void showNotification1() {
		System.out.println("showNotification111111()");
		second = 0;
	}

	private void showNotification2() {
		second=0;
		// alertReach is static, so it is shared across instances. Below 6 a message carrying
		// socketData is posted; on the sixth call it goes back to 0 and nothing is posted.
		alertReach++;
		System.out.println("提醒" + alertReach + "次");
		if (alertReach < 6) {
			Message msg = new Message();
			msg.obj = socketData;
			mHandler.sendMessage(msg);
		} else {
			System.out.println("停止提醒");
			alertReach = 0;
		}
	}

	private void showNotification3() {
		second = 0;
		System.out.println("showNotification333333()");
	}


}
