/*
 * Adds a payment account from a name and a remark. Save checks that the trimmed name is not empty,
 * then sends both fields with an empty ID on a pool thread. Back on the UI thread it always shows
 * the server's message. Only on success does it post a FragmentMessage with requestSuccess set on
 * the default EventBus and pop the back stack. The back button pops the back stack without saving.
 */
package fenviria.vipmanager2.fragment.paymode;

import android.annotation.SuppressLint;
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
import android.widget.Toast;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

import fenviria.vipmanager.R;
import fenviria.vipmanager.bean.HttpBean;
import fenviria.vipmanager.data.HttpServer;
import fenviria.vipmanager.utils.MPools;
import fenviria.vipmanager2.New_PayModeActivity;
import fenviria.vipmanager2.bean.FragmentMessage;

/**
 * 新增账户：名称和备注，保存后通知账户列表重新加载并返回。
 */
public class FragmentAddPayMode extends Fragment implements View.OnClickListener {
	/**
	 * Set in onCreate by casting the host, so the fragment needs New_PayModeActivity.
	 */
	private New_PayModeActivity activity;
	private View view;
	private Button btnLeft;
	private Button btnSave;
	private EditText etName;
	private EditText etRemark;

	@SuppressLint("ValidFragment")
	public FragmentAddPayMode() {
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
		view = inflater.inflate(R.layout.new_fragment_add_paymode, container, false);
		initView();
		return view;
	}

	private void initView() {
		btnLeft = (Button) view.findViewById(R.id.btn_left);
		btnSave = (Button) view.findViewById(R.id.btnSave);
		etName = (EditText) view.findViewById(R.id.etName);
		etRemark = (EditText) view.findViewById(R.id.etRemark);
		btnLeft.setOnClickListener(this);
		btnSave.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_left:
				// Leaves without saving, and the entered text is dropped.
				activity.getSupportFragmentManager().popBackStack();
				break;
			case R.id.btnSave:
				// A name of only spaces counts as empty, so a blank name never reaches the server.
				if (TextUtils.isEmpty(etName.getText().toString().trim())) {
					activity.showToast("请输入名称");
				} else {
					requestData1();
				}
				break;
		}
	}

	private void requestData1() {
		activity.showProgress();
		MPools.getPools().execute(new Runnable() {
			@Override
			public void run() {
				HashMap<String, Object> map = new HashMap<>();
				map.put("InterfaceCode", "21002060303");
				// An empty ID adds a new account.
				map.put("ID", "");
				// The fields are read on the worker thread when the task runs.
				map.put("Name", etName.getText().toString().trim());
				map.put("Remark", etRemark.getText().toString().trim());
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
				// Shown on both outcomes, so a failure leaves the form filled in for another try.
				Toast.makeText(activity, bean.message, Toast.LENGTH_SHORT).show();
				if (bean.success) {
					FragmentMessage message = new FragmentMessage();
					message.setRequestSuccess(true);
					// Posted before popping, so subscribers learn of the new account as this
					// screen closes.
					EventBus.getDefault().post(message);
					activity.getSupportFragmentManager().popBackStack();
				}
			}
		});
	}
}
