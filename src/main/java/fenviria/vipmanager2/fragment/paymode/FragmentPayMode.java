/*
 * Lists the shop's accounts and opens the add, transfer and initial-balance screens as child
 * fragments. requestData1 fetches the list on a pool thread, postMessage parses it there, and
 * changeUI appends it to the adapter on the UI thread. Each child screen takes over the shared
 * container through showFragment, which hides this fragment and pushes the change onto the back
 * stack. When a FragmentMessage reporting success arrives, the flag it sets makes onHiddenChanged
 * reload the list once this fragment is shown again.
 */
package fenviria.vipmanager2.fragment.paymode;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import fenviria.vipmanager.R;
import fenviria.vipmanager.bean.HttpBean;
import fenviria.vipmanager.data.HttpServer;
import fenviria.vipmanager.utils.MPools;
import fenviria.vipmanager2.New_PayModeActivity;
import fenviria.vipmanager2.adapter.newadapter.AccountManageAdapter;
import fenviria.vipmanager2.base.MyBaseFragment;
import fenviria.vipmanager2.bean.FragmentMessage;
import fenviria.vipmanager2.bean.dianpu.AccountManageBean;
import fenviria.vipmanager2.views.XListView;

public class FragmentPayMode extends MyBaseFragment implements View.OnClickListener {
    /**
     * Cast from getActivity() in onCreate; any host other than New_PayModeActivity throws
     * ClassCastException.
     */
    private New_PayModeActivity activity;
    private View view;
    private AccountManageAdapter adapter;
    private Button btnAdd;
    private Button btnTransform;
    private Button btnInital;
    private Button btnLeft;
    private Button btnRight;
    /**
     * A new instance is created on every click, so showFragment adds these fragments rather than
     * showing an existing one.
     */
    private FragmentAddPayMode fragmentAddPayMode;
    private FragmentPayModeDetail fragmentPayModeDetail;
    private FragmentTransAccount fragmentTransAccount;
    private FragmentInitAccount fragmentInitAccount;
    private ArrayList<Integer> listIcon;
    /**
     * Replaced on each response by the parsed list, or by an empty list on failure, and then
     * appended to the adapter.
     */
    private List<AccountManageBean> dataBean = new ArrayList<>();
    private XListView lv;
    private TextView tvEmpty;
    private ImageView img_add;
    private LinearLayout ll_bottom;
    /**
     * Set by onMessageEvent and cleared by onHiddenChanged after it triggers one reload.
     */
    private boolean isRequestSuccess = false;
    private ArrayList<String> list;

    @SuppressLint("ValidFragment")
    public FragmentPayMode() {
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

        // Inflated against the container but not attached to it, because the fragment manager
        // attaches the returned view.
        view = inflater.inflate(R.layout.new_fragment_paymode, container, false);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    protected void initData() {
        // The initial load goes through the same request as pull-to-refresh.
        requestData1();
    }

    @Override
    protected void initView() {
        img_add = (ImageView) view.findViewById(R.id.img_add);
        img_add.setVisibility(View.VISIBLE);
        ll_bottom = (LinearLayout) view.findViewById(R.id.ll_bottom);
        ll_bottom.setVisibility(View.VISIBLE);
        btnAdd = (Button) view.findViewById(R.id.btnAdd);
        btnInital = (Button) view.findViewById(R.id.btnInital);
        btnTransform = (Button) view.findViewById(R.id.btnTransform);
        btnAdd.setOnClickListener(this);
        btnInital.setOnClickListener(this);
        btnTransform.setOnClickListener(this);

        btnLeft = (Button) view.findViewById(R.id.btn_left);
        btnLeft.setOnClickListener(this);
        btnRight = (Button) view.findViewById(R.id.btn_right);
        btnRight.setOnClickListener(this);
        lv = (XListView) view.findViewById(R.id.lv);
        // The account list arrives whole, so only pull-to-refresh is enabled and onLoadMore does
        // nothing.
        lv.setPullLoadEnable(false);
        lv.setPullRefreshEnable(true);
        adapter = new AccountManageAdapter(activity);
        lv.setAdapter(adapter);
        lv.setRefreshListViewListener(new XListView.XListViewListener() {
            @Override
            public void onRefresh() {
                // Clear first because changeUI appends to the adapter.
                adapter.clean();
                requestData1();
            }

            @Override
            public void onLoadMore() {

            }
        });


    }

    /**
     * Hides this fragment instead of removing it, so its view and list survive. addToBackStack
     * lets Back, or a child's popBackStack, reverse the transaction, which shows this fragment
     * again and fires onHiddenChanged(false). A null fragment does nothing.
     */
    private void showFragment(Fragment fragment, String TAG) {
        if (fragment != null) {
            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.hide(FragmentPayMode.this);
            if (fragment.isAdded()) {
                ft.show(fragment);
            } else {
                // The new fragment is added to the activity's R.id.fragment container under the
                // given TAG.
                ft.add(R.id.fragment, fragment, TAG);
            }
            ft.addToBackStack(null);
            ft.commit();
        }
    }

    @Override
    public void onClick(View v) {
        // btnAdd opens FragmentPayModeDetail and btn_right opens FragmentAddPayMode, while
        // btn_left finishes the whole activity rather than popping a fragment.
        switch (v.getId()) {
            case R.id.btnAdd:
                fragmentPayModeDetail = new FragmentPayModeDetail();
                showFragment(fragmentPayModeDetail, "FragmentPayModeDetail");

                break;
            case R.id.btnTransform:
                fragmentTransAccount = new FragmentTransAccount();
                showFragment(fragmentTransAccount, "FragmentTransAccount");
                break;
            case R.id.btnInital:
                fragmentInitAccount = new FragmentInitAccount();
                showFragment(fragmentInitAccount, "FragmentInitAccount");
                break;
            case R.id.btn_left:
                activity.finish();
                break;
            case R.id.btn_right:
                fragmentAddPayMode = new FragmentAddPayMode();
                showFragment(fragmentAddPayMode, "FragmentAddPayMode");
                break;
        }
    }

    private void requestData1() {
        // Progress is shown here on the calling UI thread and hidden in changeUI on either
        // outcome.
        showProgress();
        MPools.getPools().execute(new Runnable() {
            @Override
            public void run() {
                HashMap<String, Object> map = new HashMap<>();
                map.put("InterfaceCode", "210020901");
                map.put("ShopId", activity.getApp().mMDInfoBean.ID);
                // An empty Filter asks for the unfiltered list.
                map.put("Filter", "");
                HttpBean bean = HttpServer.getInstance().getDt(map);
                postMessage(bean);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(FragmentMessage message) {
        isRequestSuccess = message.isRequestSuccess();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reload the list when returning after a child screen reported a successful change
        if (!hidden) {
            if (isRequestSuccess) {
                Log.i("fbr", "isRequestSuccess:" + isRequestSuccess);
                adapter.clean();
                requestData1();
                // Cleared so that later show events without a new success do not reload again.
                isRequestSuccess = false;
                Log.i("fbr", "isRequestSuccess:" + isRequestSuccess);
            }
        }
    }

    /**
     * Runs on the pool thread: parsing happens here and only the UI update is posted to the main
     * thread.
     */
    private void postMessage(final HttpBean bean) {
        Log.e("fbr", bean.toString());
        if (bean.success) {
            String content = bean.content;
            JSONObject jsonObject = JSONObject.parseObject(content);
            dataBean = JSON.parseArray(jsonObject.getString("List"), AccountManageBean.class);
        } else {
            // On failure an empty list is appended, which adds no rows but still lets changeUI
            // stop the progress and refresh indicators.
            dataBean = new ArrayList<>();
        }
        changeUI();

    }

    private void changeUI() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideProgress();
                adapter.addData(dataBean);
                lv.stopRefresh();
                adapter.notifyDataSetChanged();
            }
        });
    }


}
