/*
 * Hosts two consumption modes as NormalConsumptionFragment instances in the R.id.fragment
 * container: mode 0 is normal and mode 1 is quick, switched with the radio group. bindViews first
 * looks both fragments up by their "normal" and "quick" tags, so fragments the FragmentManager
 * already holds (for example after the activity is recreated) are reused rather than added twice.
 * It adds the normal fragment if none exists. Each radio change hides whichever fragments exist
 * and then shows the chosen one, adding it on first selection. Scan replies arriving as messages
 * are passed on to the normal fragment.
 */
package fenviria.vipmanager2;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import fenviria.vipmanager.R;
import fenviria.vipmanager.bean.HttpBean;
import fenviria.vipmanager.widget.Tab;
import fenviria.vipmanager2.fragment.skconsumption.NormalConsumptionFragment;

public class New_HYConSumeActivity1 extends BaseActivity {
    private Tab mTab;
    private RadioGroup mRg;
    private RadioButton mRbNormal;
    private RadioButton mRbQuick;
    private FrameLayout mFragment;
    private NormalConsumptionFragment normalFragment;
    /**
     * Created when rbQuick is first checked, unless an existing one was found by its "quick" tag
     * in bindViews.
     */
    private NormalConsumptionFragment quickFragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_activity_hyconsume1);
        bindViews();
        intiView();
    }

    private void intiView() {
        mRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                FragmentManager manager = getSupportFragmentManager();
                FragmentTransaction transaction = manager.beginTransaction();
                // Both fragments are hidden first, so after the commit only the chosen one is
                // visible.
                hideFragment(transaction);
                switch (checkedId){
                    case R.id.rbNormal:
                        if (normalFragment == null) {
                            // The tag "normal" set here is what bindViews looks up when the
                            // activity is created again.
                            normalFragment = new NormalConsumptionFragment(0);
                            transaction.add(R.id.fragment,normalFragment,"normal");
                        }else{
                            transaction.show(normalFragment);
                        }
                        break;
                    case R.id.rbQuick:
                        if (quickFragment == null) {
                            quickFragment = new NormalConsumptionFragment(1);
                            transaction.add(R.id.fragment,quickFragment,"quick");
                        }else{
                            transaction.show(quickFragment);
                        }
                        break;
                }

                transaction.commit();

            }
        });
        mTab = (Tab) findViewById(R.id.tab);
        // The tab's right button gets this activity as its click listener.
        mTab.setRightImage(R.drawable.ic_zjm);
        mTab.setBtnRightAddListener(this);
    }

    private void hideFragment(FragmentTransaction transaction) {
        if (normalFragment!=null)
            transaction.hide(normalFragment);
        if (quickFragment!=null)
            transaction.hide(quickFragment);
    }

    private void bindViews() {
        mTab = (Tab) findViewById(R.id.tab);
        mRg = (RadioGroup) findViewById(R.id.rg);
        mRbNormal = (RadioButton) findViewById(R.id.rbNormal);
        mRbQuick = (RadioButton) findViewById(R.id.rbQuick);
        mFragment = (FrameLayout) findViewById(R.id.fragment);
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // A null result means no fragment with that tag exists yet.
        normalFragment = (NormalConsumptionFragment) manager.findFragmentByTag("normal");
        quickFragment = (NormalConsumptionFragment) manager.findFragmentByTag("quick");
        if (normalFragment == null) {
            normalFragment = new NormalConsumptionFragment(0);
            transaction.add(R.id.fragment,normalFragment,"normal");
        }
        transaction.commit();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            //返回
            case R.id.btn_left:
                finish();
                break;
            case R.id.img_add:
                app.goHome();
                break;
        }
    }

    /** FLAG_SPFILE: the goods fragment's scan reply goes back to it (only the goods mode scans). */
    @Override
    void handlerMessage(Message msg) {
        if (msg.what == NormalConsumptionFragment.FLAG_SPFILE) {
            hideProgress();
            // normalFragment cannot be null here, because bindViews either finds it by tag or
            // creates it.
            normalFragment.addScannedGoods((HttpBean) msg.obj);
        }
    }

    /**
     * This activity sends no request of its own. The only message it acts on is handled in
     * handlerMessage.
     */
    @Override
    void requestData1() {

    }

    @Override
    void responseData1(HttpBean bean) {

    }
}
