/*
 * Hosts one preferential fragment chosen by the intent extra "type": 1 card, 2 goods, 3 promotion,
 * with 1 used when the extra is absent. The fragment is created only on a first launch; after
 * re-creation the fragment manager restores the one already attached, so initView is skipped. The
 * request and message hooks are empty.
 */
package fenviria.vipmanager2;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;

import fenviria.vipmanager.R;
import fenviria.vipmanager.bean.HttpBean;
import fenviria.vipmanager2.fragment.Preferential.Promotion.FragmentPromotion;
import fenviria.vipmanager2.fragment.Preferential.card.FragmentCard;
import fenviria.vipmanager2.fragment.Preferential.goods.FragmentGoods;

public class New_PreferentialActivity extends BaseActivity {
	private static final  String TAG="MainActivity";
	private FragmentCard fragmentCard;
	private FragmentGoods fragmentGoods;
	private FragmentPromotion fragmentPromotion;
	private int type;//1-卡 2-商品 3-促销
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_activity_paymode);
		type = getIntent().getIntExtra("type", 1);
		Log.i(TAG, "onCreate: "+type);
		// A non-null saved state means the fragment manager already holds the earlier fragment,
		// and building another would stack a second one.
		if (savedInstanceState == null) {
			initView();
		}
	}

	private void initView() {
		// A type outside 1 to 3 adds no fragment and leaves the container empty.
		if(type==1) {
			fragmentCard= new FragmentCard();
			showFragment(fragmentCard,"FragmentCard");
		}else if(type==2){
			fragmentGoods= new FragmentGoods();
			showFragment(fragmentGoods,"FragmentCard");
		}else if(type==3){
			fragmentPromotion= new FragmentPromotion();
			showFragment(fragmentPromotion,"FragmentPromotion");
		}
	}

	private  void  showFragment(Fragment fragment,String tag){
		if(fragment!=null){
			FragmentManager fm = getSupportFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();
			// Each fragment passed in from initView has just been built and is not added yet, so
			// the add branch is the one taken.
			if (fragment.isAdded()) {
				ft.show(fragment);
			} else {
				ft.add(R.id.fragment, fragment, tag);
			}
			ft.commit();
		}
	}


	@Override
	public void onClick(View v) {

	}

	@Override
	void requestData1() {

	}

	@Override
	void responseData1(HttpBean bean) {

	}

	@Override
	void handlerMessage(Message msg) {

	}
}
