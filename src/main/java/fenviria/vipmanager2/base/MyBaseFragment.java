/*
 * Base fragment that builds its screen in two steps once the host activity exists: initView first,
 * then initData, so data loading can rely on the views. It stays registered on the default
 * EventBus from onCreate to onDestroy.
 */
package fenviria.vipmanager2.base;

import android.os.Bundle;
import android.support.annotation.Nullable;

import org.greenrobot.eventbus.EventBus;

import fenviria.vipmanager2.fragment.BaseFragment;

/**
 * Fragment 父类：视图创建后依次调用 initView()、initData()；等待框来自 BaseFragment；在 EventBus 上接收子类的 @Subscribe 消息
 */
public abstract class MyBaseFragment extends BaseFragment {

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
}
