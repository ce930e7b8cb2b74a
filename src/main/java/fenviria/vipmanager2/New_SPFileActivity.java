/*
 * Shows one of two fragments in a single container and switches between them with a radio group,
 * hiding one and showing the other so each keeps its views. initData reuses any fragment the
 * FragmentManager already holds under FRAGMENT_TAGS. initView then picks the first tab from
 * restored state or the "shopkc" extra. currentIndex records which fragment is visible and must
 * match it, because setIndexSelected hides whichever fragment it names.
 */
package fenviria.vipmanager2;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import fenviria.vipmanager.R;
import fenviria.vipmanager.bean.HttpBean;
import fenviria.vipmanager2.fragment.FragmentKCManage;
import fenviria.vipmanager2.fragment.FragmentSPManage;

public class New_SPFileActivity extends BaseActivity implements View.OnClickListener{
  private RadioGroup rg ;
  private RadioButton rButton1 ,rButton2;
  private Fragment[] mFragments;
  /**
   * Launch extra "shopkc"; the value 9 opens the second tab.
   */
  private int i;
  /**
   * Index into mFragments of the visible fragment; starts at 0.
   */
  private int currentIndex;
  /**
   * Each tag sits at the same index as its fragment in mFragments, so a fragment can be found
   * again after the activity is recreated.
   */
  private static final String[] FRAGMENT_TAGS = {"sp_manage", "kc_manage"};

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.new_activity_spfile);
    initData();
    initView();	
  }
  private void initData() {
    FragmentManager fm = getSupportFragmentManager();
    Fragment sp = fm.findFragmentByTag(FRAGMENT_TAGS[0]);
    Fragment kc = fm.findFragmentByTag(FRAGMENT_TAGS[1]);
    // Reusing found fragments keeps a restored activity from adding a second copy of either one.
    mFragments = new Fragment[]{
        sp != null ? sp : new FragmentSPManage(),
        kc != null ? kc : new FragmentKCManage()
    };
  }
  private void initView() {
    rg = (RadioGroup) findViewById(R.id.rdg_consume);
    rButton1 = (RadioButton) findViewById(R.id.rd1);
    rButton2 = (RadioButton) findViewById(R.id.rd2);
    
    i = getIntent().getIntExtra("shopkc", 0);
    FragmentManager manager = getSupportFragmentManager();
    FragmentTransaction beginTransaction = manager.beginTransaction();
    if (mFragments[0].isAdded() || mFragments[1].isAdded()) {
      // For example, if the second fragment is added and not hidden, currentIndex becomes 1 and
      // rd2 is checked; otherwise it is 0.
      currentIndex = mFragments[1].isAdded() && !mFragments[1].isHidden() ? 1 : 0;
      (currentIndex == 1 ? rButton2 : rButton1).setChecked(true);
    } else if (i==9) {
      Toast.makeText(this, "这是"+i, Toast.LENGTH_SHORT).show();
      rButton2.setChecked(true);
      // setIndexSelected adds the second fragment with its tag and sets currentIndex to 1.
      setIndexSelected(1);
    }else {
      // The button is checked before the listener is registered, so this does not trigger a
      // switch.
      rButton1.setChecked(true);
      beginTransaction.add(R.id.main_content, mFragments[0], FRAGMENT_TAGS[0]).commit();
    }
    rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
        case R.id.rd1:
          setIndexSelected(0);
          break;
        case R.id.rd2:
          setIndexSelected(1);
          break;
        }
      }
    });
    }
  private void setIndexSelected(int index) {
    // Re-selecting the current tab does nothing, so no empty transaction is committed.
    if (currentIndex == index) {
      return;
    }
    FragmentManager fragmentManager = getSupportFragmentManager();
    FragmentTransaction ft = fragmentManager.beginTransaction();
    // 隐藏
    ft.hide(mFragments[currentIndex]);
    // 判断是否添加
    if (!mFragments[index].isAdded()) {
      // A fragment is added with its tag only the first time it is shown; later switches only show
      // it again.
      ft.add(R.id.main_content, mFragments[index], FRAGMENT_TAGS[index]).show(mFragments[index]);
    } else {
      // 显示
      ft.show(mFragments[index]);
    }
    ft.commit();
    // 再次赋值
    currentIndex = index;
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
