/*
 * Inflates the shop page layout through data binding on the first onCreateView and keeps that
 * binding, so later calls return the same root view. initView runs once, right after that first
 * inflation, and the host activity is kept as ctx from onCreate.
 */
package fenviria.vipmanager2.fragment;

import android.annotation.SuppressLint;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import fenviria.vipmanager.R;
import fenviria.vipmanager.databinding.FragmentShop1Binding;
import fenviria.vipmanager2.New_MainActivity;

public class Fragment_Shop1 extends Fragment implements View.OnClickListener {
    private FragmentShop1Binding fsBinding;
    private New_MainActivity ctx;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast throws ClassCastException unless the host activity is a New_MainActivity.
        ctx = ((New_MainActivity) getActivity());
    }

    @SuppressLint("ValidFragment")
    public Fragment_Shop1() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding outlives a destroyed view, so when the view is created again the existing
        // root is returned and initView is not run a second time.
        if (fsBinding == null) {
            // 在Fragment中，只需要在Create方法返回的View中设置DataBing
            fsBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_shop1, container, false);
            initView();
        }
        // 返回View对象
        return fsBinding.getRoot();

    }

    private void initView() {

    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
