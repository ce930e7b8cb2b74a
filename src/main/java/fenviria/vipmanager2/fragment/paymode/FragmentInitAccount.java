/*
 * Records an opening balance for one account. The user picks an account in
 * New_ChoosePayModeActivity and types an amount and an optional remark; Save then sends them to
 * the server on a pool thread. The response is handled on the UI thread. On success it shows a
 * toast, posts a FragmentMessage with requestSuccess set on the default EventBus and pops this
 * fragment off the back stack; on failure it shows the server's message. Save only sends once
 * onActivityResult has set mode and the amount is not blank.
 */
package fenviria.vipmanager2.fragment.paymode;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

import fenviria.vipmanager.R;
import fenviria.vipmanager.bean.HttpBean;
import fenviria.vipmanager.data.HttpServer;
import fenviria.vipmanager.utils.MPools;
import fenviria.vipmanager2.New_ChoosePayModeActivity;
import fenviria.vipmanager2.New_PayModeActivity;
import fenviria.vipmanager2.bean.FragmentMessage;
import fenviria.vipmanager2.bean.dianpu.ChoosePayModeBean;

/**
 * 期初：给一个账户记一笔期初金额（开始记账前账户里已有的钱），成功后通知账户列表重新加载并返回。
 */
public class FragmentInitAccount extends Fragment implements View.OnClickListener {
	/**
	 * Host activity, cast in onCreate, which fails if this fragment is attached to any other
	 * activity type. showToast, showProgress, hideProgress and getApp all come from it.
	 */
	private New_PayModeActivity activity;
	private View view;
	private Button btnLeft;
	private Button btnSave;
	private LinearLayout llAccount;
	private TextView tvAccount;
	private EditText etPrice;
	private EditText etRemark;
	/**
	 * Request code for the account chooser; onActivityResult ignores results carrying any other
	 * code.
	 */
	private static final int CHOOSEPAYMODE = 11125;
	/**
	 * Chosen account. It stays null until a chooser result arrives, and checkData refuses to save
	 * while it is null.
	 */
	private ChoosePayModeBean mode;

	@SuppressLint("ValidFragment")
	public FragmentInitAccount() {
		super();
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = (New_PayModeActivity) getActivity();
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
							 @Nullable Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.new_fragment_init_account, container, false);
		initView();
		return view;
	}

	private void initView() {
		btnLeft = (Button) view.findViewById(R.id.btn_left);
		btnSave = (Button) view.findViewById(R.id.btnSave);
		llAccount = (LinearLayout) view.findViewById(R.id.llAccount);
		tvAccount = (TextView) view.findViewById(R.id.tvAccount);
		etPrice = (EditText) view.findViewById(R.id.etPrice);
		etRemark = (EditText) view.findViewById(R.id.etRemark);
		btnLeft.setOnClickListener(this);
		btnSave.setOnClickListener(this);
		llAccount.setOnClickListener(this);
	}

	/**
	 * The account is checked before the amount. The amount is trimmed, so spaces alone count as
	 * empty; its number format is not checked here and the text is sent as typed.
	 */
	private void checkData() {
		if (mode == null) {
			activity.showToast("请选择账户");
		} else if (TextUtils.isEmpty(etPrice.getText().toString().trim())) {
			activity.showToast("请输入金额");
		} else {
			requestData1();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_left:
				activity.getSupportFragmentManager().popBackStack();
				break;
			case R.id.llAccount:
				Intent intent = new Intent(activity, New_ChoosePayModeActivity.class);
				intent.putExtra("payMode", 2);
				startActivityForResult(intent, CHOOSEPAYMODE);
				break;
			case R.id.btnSave:
				checkData();
				break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// RESULT_OK is read through the activity instance. A cancelled pick leaves the previous
		// mode and its label unchanged.
		if (requestCode == CHOOSEPAYMODE && resultCode == activity.RESULT_OK) {
			// The chooser must return a ChoosePayModeBean under "mode"; its NAME is shown here and
			// its ID is sent later.
			mode = (ChoosePayModeBean) data.getSerializableExtra("mode");
			tvAccount.setText(mode.getNAME());
		}
	}

	private void requestData1() {
		// The progress shown here is hidden only in postMessage, on the UI thread, for both
		// success and failure.
		activity.showProgress();
		MPools.getPools().execute(new Runnable() {
			@Override
			public void run() {
				// The shop ID comes from the app's current shop info. The amount and remark are
				// read from the text fields when the task runs, not when Save is tapped.
				HashMap<String, Object> map = new HashMap<>();
				map.put("InterfaceCode", "210020903");
				map.put("ShopId", activity.getApp().mMDInfoBean.ID);
				map.put("PaytypeId", mode.getID());
				map.put("Money", etPrice.getText().toString().trim());
				map.put("Remark", etRemark.getText().toString().trim());
				// This is a blocking network call, which is why it runs in the pool; the returned
				// HttpBean goes to postMessage.
				HttpBean bean = HttpServer.getInstance().getDt(map);
				postMessage(bean);
			}
		});
	}

	private void postMessage(final HttpBean bean) {
		Log.e("fbr", bean.toString());
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				activity.hideProgress();
				if (bean.success) {
					Toast.makeText(activity, "保存成功", Toast.LENGTH_SHORT).show();
					// Every subscriber to FragmentMessage on the default bus receives
					// requestSuccess true, and after that the fragment leaves through
					// popBackStack.
					FragmentMessage message = new FragmentMessage();
					message.setRequestSuccess(true);
					EventBus.getDefault().post(message);
					activity.getSupportFragmentManager().popBackStack();
				} else {
					Toast.makeText(activity, bean.message, Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
}
