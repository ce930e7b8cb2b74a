/*
 * Form that moves an amount from one account to another. Tapping the in or out row opens
 * New_ChoosePayModeActivity for a result, and onActivityResult stores the pick in mode1 (in) or
 * mode2 (out) and shows its name. Save runs checkData, which sends the request only once both
 * names and an amount are filled in. The request runs on a pool thread and postMessage handles the
 * reply on the UI thread. A reply containing BillId posts a successful FragmentMessage through
 * EventBus and then pops the back stack.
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
 * 账户转账
 */
public class FragmentTransAccount extends Fragment implements View.OnClickListener {
	private New_PayModeActivity activity;
	private View view;
	private Button btnLeft;
	private LinearLayout llIn;
	private TextView tvIn;
	private TextView tvOut;
	private LinearLayout llOut;
	private EditText etPrice;
	private Button btnSave;
	/**
	 * Request codes that tell onActivityResult which row the picked account belongs to.
	 */
	private final static int CHOOSEPAYMODEIN = 11123;
	private final static int CHOOSEPAYMODEOUT = 11124;

	/**
	 * mode1 is the account the money goes into and mode2 the one it comes out of; requestData1
	 * dereferences both.
	 */
	private ChoosePayModeBean mode1;
	private ChoosePayModeBean mode2;

	@SuppressLint("ValidFragment")
	public FragmentTransAccount() {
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

		view = inflater.inflate(R.layout.new_fragment_transform_account, container, false);
		// Views are bound here, right after inflation, because initView reads the view just
		// created.
		initView();
		return view;
	}

	private void initView() {

		btnLeft = (Button) view.findViewById(R.id.btn_left);
		btnSave = (Button) view.findViewById(R.id.btnSave);
		btnLeft.setOnClickListener(this);
		btnSave.setOnClickListener(this);
		tvIn = (TextView) view.findViewById(R.id.tvIn);
		tvOut = (TextView) view.findViewById(R.id.tvOut);
		etPrice = (EditText) view.findViewById(R.id.etPrice);
		llIn = (LinearLayout) view.findViewById(R.id.llIn);
		llOut = (LinearLayout) view.findViewById(R.id.llOut);
		llIn.setOnClickListener(this);
		llOut.setOnClickListener(this);
	}

	/**
	 * Checks the in account, then the out account, then the amount, and stops at the first blank
	 * one with a toast; the names are the ones onActivityResult wrote together with mode1 and
	 * mode2.
	 */
	private void checkData() {
		String inname = tvIn.getText().toString().trim();
		String outname = tvOut.getText().toString().trim();
		String price = etPrice.getText().toString().trim();
		if (TextUtils.isEmpty(inname)) {
			activity.showToast("请选择转入账户");
		} else if (TextUtils.isEmpty(outname)) {
			activity.showToast("请选择转出账户");
		} else if (TextUtils.isEmpty(price)) {
			activity.showToast("请输入金额");
		} else {
			requestData1();
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent1;
		Intent intent2;
		switch (v.getId()) {
			case R.id.btn_left:
				// Popping returns to the previous fragment without sending a success message, so
				// the list is not reloaded.
				activity.getSupportFragmentManager().popBackStack();
				break;
			case R.id.llIn:
				intent1 = new Intent(activity, New_ChoosePayModeActivity.class);
				intent1.putExtra("payMode", 2);
				// Started from the fragment, so the result comes back to this fragment's
				// onActivityResult.
				startActivityForResult(intent1, CHOOSEPAYMODEIN);
				break;
			case R.id.llOut:
				intent2 = new Intent(activity, New_ChoosePayModeActivity.class);
				intent2.putExtra("payMode", 2);
				startActivityForResult(intent2, CHOOSEPAYMODEOUT);
				break;
			case R.id.btnSave:
				checkData();
				break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick fails the RESULT_OK test and keeps the earlier selection.
		if (requestCode == CHOOSEPAYMODEIN && resultCode == activity.RESULT_OK) {
			mode1 = (ChoosePayModeBean) data.getSerializableExtra("mode");
			tvIn.setText(mode1.getNAME());
		} else if (requestCode == CHOOSEPAYMODEOUT && resultCode == activity.RESULT_OK) {
			mode2 = (ChoosePayModeBean) data.getSerializableExtra("mode");
			tvOut.setText(mode2.getNAME());
		}
	}

	private void requestData1() {
		activity.showProgress();
		MPools.getPools().execute(new Runnable() {
			@Override
			public void run() {
				HashMap<String, Object> map = new HashMap<>();
				map.put("InterfaceCode", "210020905");
				map.put("ShopId", activity.getApp().mMDInfoBean.ID);
				map.put("OutPaytypeId", mode2.getID());//转出的记账方式
				map.put("InPaytypeId", mode1.getID());//转入的记账方式
				// The amount is sent as the trimmed text the user entered.
				map.put("Money", etPrice.getText().toString().trim());
				map.put("Remark", "");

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
				// Progress is hidden on every reply, whatever its outcome.
				activity.hideProgress();
				if (bean.success) {
					// A successful reply without BillId leaves the form open and shows no message.
					if (bean.content.contains("BillId")) {
						Toast.makeText(activity, "创建成功", Toast.LENGTH_SHORT).show();
						FragmentMessage message = new FragmentMessage();
						message.setRequestSuccess(true);
						EventBus.getDefault().post(message);
						// The message is posted before the pop, so a main-thread subscriber such
						// as FragmentPayMode already has the flag when it is shown again.
						activity.getSupportFragmentManager().popBackStack();
					}
				} else {
					Toast.makeText(activity, bean.message, Toast.LENGTH_SHORT).show();
				}

			}
		});
	}

}
