/*
 * Account detail screen. DayPagesFragment gets this layout and asks page for each tab; page builds
 * a FragmentPayDetail1 from the page number. onCreateView lets the parent inflate into the view
 * field, then wires the back button, which pops this fragment off the activity's back stack.
 */
package fenviria.vipmanager2.fragment.paymode;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import fenviria.vipmanager.R;
import fenviria.vipmanager2.New_PayModeActivity;
import fenviria.vipmanager2.fragment.DayPagesFragment;

/**
 * 账户明细：按今日、昨日、近7天、近30天、近一年分5页显示账户流水（FragmentPayDetail1(1..5)）。
 */
public class FragmentPayModeDetail extends DayPagesFragment implements View.OnClickListener {

	public FragmentPayModeDetail() {
		super(R.layout.new_fragment_paymode_detail);
	}

	@Override
	protected Fragment page(int pageNo) {
		return new FragmentPayDetail1(pageNo);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
							 @Nullable Bundle savedInstanceState) {
		// The parent must run first because it sets the view field; its return value is not used
		// and the field is returned instead.
		super.onCreateView(inflater, container, savedInstanceState);
		view.findViewById(R.id.btn_left).setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_left:
				getActivity().getSupportFragmentManager().popBackStack();
				break;
		}
	}
}
