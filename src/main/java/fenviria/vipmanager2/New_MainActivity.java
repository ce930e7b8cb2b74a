/*
 * Hosts three bottom tabs (shop, report query, personal) as fragments in one container and
 * switches between them by hiding and showing. initTabView reuses fragments found by tag after the
 * activity is re-created, or else adds all three, and then shows the shop tab. onTabClicked uses
 * index and currentTabIndex to swap fragment visibility, icon selection and label colour.
 * handlerMessage either starts an activity from a Class carried in msg.obj or parses a set of web
 * URLs and opens the one chosen by msg.arg1 through checkGotoWebView. Pressing back twice within 2
 * seconds calls app.finishAll.
 */
package fenviria.vipmanager2;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import fenviria.vipmanager.R;
import fenviria.vipmanager.bean.HttpBean;
import fenviria.vipmanager2.fragment.Fragment_Personal_Enter;
import fenviria.vipmanager2.fragment.Fragment_Report_Query;
import fenviria.vipmanager2.fragment.Fragment_Shop;

public class New_MainActivity extends BaseActivity implements View.OnClickListener {
	private final int FLAG_GOTOACTIVITY = 1;
	final int FLAG_APPURL = 2;
	Fragment_Shop fragment_shop;
	Fragment_Report_Query fragment_report_query;
	Fragment_Personal_Enter fragment_personal_enter;

	// Views
	private View contentView1;
	// Fragments
	private Fragment[] fragments;
	  /**
	   * index is the tab just clicked and currentTabIndex the one on screen; both index fragments
	   * and imagebuttons (0 shop, 1 report query, 2 personal).
	   */
	  private int index;
	  private int currentTabIndex;
	private ImageView imagebuttons[];
 
	  private TextView tv_home;
	  private TextView tv_faxian;
	  private TextView tv_wode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.new_activity_main);
		initTabView();
	}
 
	private void initTabView() {  
	        //初始化fragment  
	        fragment_shop = (Fragment_Shop) getSupportFragmentManager().findFragmentByTag("shop");
	        fragment_report_query = (Fragment_Report_Query) getSupportFragmentManager().findFragmentByTag("report_query");
	        fragment_personal_enter = (Fragment_Personal_Enter) getSupportFragmentManager().findFragmentByTag("personal_enter");
	        // The found fragments are reused only if all three exist; otherwise three new ones are
	        // created and added under the same tags.
	        boolean restored = fragment_shop != null && fragment_report_query != null && fragment_personal_enter != null;
	        if (!restored) {
	            fragment_shop = new Fragment_Shop();  
	            fragment_report_query = new Fragment_Report_Query();  
	            fragment_personal_enter = new Fragment_Personal_Enter();  
	        }
	        fragments = new Fragment[] {fragment_shop, fragment_report_query, fragment_personal_enter};  
	          
	        //初始化底部标签图标  
	        imagebuttons = new ImageView[3];  
	        imagebuttons[0] = (ImageView) findViewById(R.id.ib_home);  
	        imagebuttons[1] = (ImageView) findViewById(R.id.ib_taolun);  
	        imagebuttons[2] = (ImageView) findViewById(R.id.ib_me);  
	        
	        //初始化底部标签ｔｅｘｔ
	        tv_home = (TextView)findViewById(R.id.tv_home);  
	        tv_faxian = (TextView)findViewById(R.id.tv_faxian);
	        tv_wode = (TextView)findViewById(R.id.tv_wode);
	        
	          
	        imagebuttons[0].setSelected(true);
	        //设置字体颜色
	        tv_home.setTextColor(Color.parseColor("#1E86D5")); 
	        
	        //添加显示第一个fragment  
	        FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
	        // Adding only when nothing was restored avoids attaching a second copy under a tag
	        // that is already in use.
	        if (!restored) {
	            trx.add(R.id.fragment_container, fragment_shop, "shop")  
	                .add(R.id.fragment_container, fragment_report_query, "report_query")  
	                .add(R.id.fragment_container, fragment_personal_enter, "personal_enter");
	        }
	        // Shop is shown first, matching the selected first icon, the blue home label and
	        // currentTabIndex starting at 0.
	        trx.hide(fragment_personal_enter).hide(fragment_report_query).show(fragment_shop).commit();  
	}
	
	/**
	 * 底部标签点击事件
	 * @param view
	 */
	public void onTabClicked(View view) {  
	    switch (view.getId()) {  
	    case R.id.lly_home:  
	    	 // All labels are reset to grey first, so only the clicked one ends up blue.
	    	 initTextColor();
	        index = 0;  
	        if (fragment_shop !=null) {
	        }  
	        tv_home.setTextColor(Color.parseColor("#1E86D5")); 
	        break;  
	    case R.id.lly_faxian:  
	    	 initTextColor();
	        index = 1;  
	        tv_faxian.setTextColor(Color.parseColor("#1E86D5")); 
	        break;  
	    case R.id.lly_wode:  
	    	 initTextColor();
	        index = 2;  
	        tv_wode.setTextColor(Color.parseColor("#1E86D5")); 

	        break;  
	    }  
	      
	    // Clicking the tab already shown skips the transaction; e.g. from tab 0, clicking lly_wode
	    // hides fragments[0], shows fragments[2] and moves the icon selection from 0 to 2.
	    if (currentTabIndex != index) {
	        FragmentTransaction trx = getSupportFragmentManager().beginTransaction();  
	        trx.hide(fragments[currentTabIndex]);  
	        if (!fragments[index].isAdded()) {  
	        }  
	        trx.show(fragments[index]).commit();  
	    }  
	    imagebuttons[currentTabIndex].setSelected(false);  
	    imagebuttons[index].setSelected(true);  
	    currentTabIndex = index;  
	}
	
	private void initTextColor() {
		tv_home.setTextColor(Color.parseColor("#CCCCCC")); 
		tv_faxian.setTextColor(Color.parseColor("#CCCCCC")); 
		tv_wode.setTextColor(Color.parseColor("#CCCCCC")); 
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void showToast(String string) {
	}

	@Override
	public void requestData1() {
	}

	@Override
	public void responseData1(HttpBean bean) {
		hideProgress();
		// Replies are forwarded to the personal fragment, which initTabView always assigns.
		fragment_personal_enter.responseData1(bean);
	}

	@Override
	public void handlerMessage(Message msg) {
		hideProgress();
		if (msg.what == FLAG_GOTOACTIVITY) {
			// When what is FLAG_GOTOACTIVITY, msg.obj must hold an Activity class or this cast
			// fails.
			Class<? extends Activity> c = (Class<? extends Activity>) msg.obj;
			gotoActivityByModeleCode(c);
		} else if (msg.what == FLAG_APPURL) {
			HttpBean httpBean = (HttpBean) msg.obj;
			// arg1 names the item that asked for the URLs, and checkGotoWebView uses it to pick
			// one.
			int arg1 = msg.arg1;
			if(httpBean.success){
				try {
					JSONObject jo=new JSONObject(httpBean.content);
					// optString gives "" for a missing key, so an absent URL makes
					// checkGotoWebView return false instead of throwing.
					UsagelabelsURL=jo.optString("UsagelabelsURL");
					StoremanageURL=jo.optString("StoremanageURL");
					CareerstoryURL=jo.optString("CareerstoryURL");
					MarketingmanageURL=jo.optString("MarketingmanageURL");
					BanktransURL=jo.optString("BanktransURL");
					QuestionURL=jo.optString("QuestionURL");
					checkGotoWebView(arg1);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}else{
				showToast(httpBean.getMessage());
			}
		}
	}
	

	String UsagelabelsURL;
	String StoremanageURL;
	String CareerstoryURL;
	String MarketingmanageURL;
	String BanktransURL;
	String QuestionURL;
	
	void gotoActivityByModeleCode( Class<? extends Activity> c) {
		Intent intent = new Intent(this, c);
		startActivity(intent);
	}
	/**
	 * 0 selects UsagelabelsURL, 1 StoremanageURL, 2 MarketingmanageURL and 3 CareerstoryURL; any
	 * other value leaves url empty and returns false without navigating.
	 */
	boolean checkGotoWebView(int arg1){
		String url = "";
		if (arg1 == 0) 
			url = UsagelabelsURL;
		else if (arg1 == 1) 
			url = StoremanageURL;
		else if (arg1 == 2) 
			url = MarketingmanageURL;
		else if (arg1 == 3)
			url=CareerstoryURL;
		
		boolean res= true;
		if (url == null || url.equals(""))
			res = false;
		else
			gotoWebView(url);
		return res;
	}
	
	
	/** 退出操作 */
	// 2s内再次点击退出
	private long exitTime = 0;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getAction() == KeyEvent.ACTION_DOWN)) {
			// More than 2000 ms since the last hint shows it again and restarts the window, and a
			// press inside the window exits; e.g. presses at t and t+1500 ms exit, while t and
			// t+2500 ms show the hint twice.
			if ((System.currentTimeMillis() - exitTime) > 2000) {
				Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
				exitTime = System.currentTimeMillis();
			} else {
				app.finishAll();
			}
			// Returning true consumes the back key, so the default finish never runs.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
