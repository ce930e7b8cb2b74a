/*
 * Shows and hides a single spinner dialog per fragment. Both steps are posted to the UI thread,
 * and nothing happens while the fragment has no activity.
 */
package fenviria.vipmanager2.fragment;

import android.app.ProgressDialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

/**
 * Fragment 父类：提供等待框(可在任意线程调用)
 */
public class BaseFragment extends Fragment {
	private ProgressDialog mPb;

	public void showProgress() {
		final FragmentActivity activity = getActivity();
		if (activity == null) {
			return;
		}
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Created once and reused, so repeated calls show the same dialog.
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
				// Hiding before any show, or hiding twice, does nothing.
				if (mPb != null && mPb.isShowing()) {
					mPb.dismiss();
				}
			}
		});
	}
}
