package fenviria.vipmanager2.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * Fragment 父类：视图创建后依次调用 initView()、initData()；提供等待框；在 EventBus 上接收子类的 @Subscribe 消息
 */
public abstract class MyBaseFragment extends Fragment {
	private ProgressDialog mPb;

	protected abstract void initView();

	protected abstract void initData();

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventBus.getDefault().register(this);
	}

	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initView();
		initData();
	}

	public void showProgress() {
		final FragmentActivity activity = getActivity();
		if (activity == null) {
			return;
		}
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (mPb == null) {
					mPb = new ProgressDialog(activity);
				}
				mPb.setMessage("请稍等...");
				mPb.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				mPb.setCanceledOnTouchOutside(false);
				mPb.show();
			}
		});
	}

	public void hideProgress() {
		FragmentActivity activity = getActivity();
		if (activity == null) {
			return;
		}
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (mPb != null && mPb.isShowing()) {
					mPb.dismiss();
				}
			}
		});
	}
}
