/*
 * Shows the marketing menu with three entries (discount cards, discount goods, discount
 * activities) separated by dividers, and opens New_PreferentialActivity with a type extra of 1, 2
 * or 3 for the tapped entry. onCreate configures the Tab header and back button, then fills
 * listDatas and builds rows whose view id is their index, which onClick uses to look the entry up
 * again. checkLimit and handlerMessage form a second path: a permission check runs through
 * execute, and a FLAG_GOTOACTIVITY message carrying the target class makes handlerMessage start
 * that screen.
 */
package fenviria.vipmanager2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import fenviria.vipmanager.MyListItem;
import fenviria.vipmanager.R;
import fenviria.vipmanager.bean.HttpBean;
import fenviria.vipmanager.data.MData;
import fenviria.vipmanager.widget.Tab;

/**
 * 营销管理
 *
 */
public class MarketingManagement extends BaseActivity {
    LinearLayout conTentView;
    ArrayList<MyListItem> listDatas;

    /**
     * Message.what value telling handlerMessage that msg.obj holds an Activity class to open.
     */
    final int FLAG_GOTOACTIVITY = 1;
    Tab tab;
    boolean isCheckLimiting = false;
    /**
     * Maps a target screen class to the module code sent to the permission check; a class with no
     * entry skips the server check.
     */
    HashMap<Class<? extends Activity>, String> classMap;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mylistitem);
        tab = (Tab) findViewById(R.id.tab);
        tab.setTitle("营销管理");
        tab.setBtnRightVisible(View.INVISIBLE);
        tab.setBtnLeftVisible(View.VISIBLE);
        tab.setBtnLeft("");
        findViewById(R.id.btn_left).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                MarketingManagement.this.finish();
            }
        });

        conTentView = (LinearLayout) findViewById(R.id.layoutContent);
        initItemDatas();
        initItemView();
    }


    private void initItemDatas() {
        listDatas = new ArrayList<MyListItem>();
        // Entries alternate: dividers at indexes 0, 2, 4 and 6, menu items at 1, 3 and 5.
        listDatas.add(new MyListItem(true, 0, ""));
        listDatas.add(new MyListItem(false, R.drawable.ic_yxgl_yhkq, "优惠卡券"));
        listDatas.add(new MyListItem(true, 0, ""));
        listDatas.add(new MyListItem(false, R.drawable.ic_yxgl_yhsp, "优惠商品"));
        listDatas.add(new MyListItem(true, 0, ""));
        listDatas.add(new MyListItem(false, R.drawable.ic_yxgl_yhhd, "优惠活动"));
        listDatas.add(new MyListItem(true, 0, ""));
    }


    private void initItemView() {
        LayoutInflater inflater = getLayoutInflater();
        for (int i = 0; i < listDatas.size(); i++) {
            MyListItem listItem = listDatas.get(i);
            // Head entries here inflate view_divider and add it straight to conTentView, without a
            // wrapper layout.
            if (listItem.isHead) {
                // 添加一个默认的分割线文件
                conTentView.addView(inflater.inflate(
                        R.layout.view_divider, null));
            } else {
                LinearLayout layout = new LinearLayout(this);
                layout.setOrientation(LinearLayout.VERTICAL);
                ViewGroup headView = layout;
                conTentView.addView(headView);
                View itemView = inflater.inflate(R.layout.item_mylist, null);
                TextView tv_itemName = (TextView) itemView
                        .findViewById(R.id.tv_itemName);
                tv_itemName.setText(listItem.itemName);
                ImageView iv_imageID = (ImageView) itemView
                        .findViewById(R.id.iv_imageID);
                iv_imageID.setImageResource(listItem.imageId);
                // The id set to i is what onClick passes to listDatas.get, so the ids must stay
                // equal to list positions.
                itemView.setId(i);
                itemView.setOnClickListener(this);
                headView.addView(itemView);
            }
        }
    }

    @Override
    void requestData1() {

    }

    @Override
    void responseData1(HttpBean httpBean) {

    }

    @Override
    public void onClick(View v) {
        // Example: tapping 优惠商品 gives id 3, listDatas.get(3) yields its name, and the intent
        // carries type 2. A name matched by no branch starts nothing.
        int id = v.getId();
        MyListItem item = listDatas.get(id);
        Intent intent = new Intent(MarketingManagement.this, New_PreferentialActivity.class);
        Log.i("fbr", "onClick: 显示");
        if (item.itemName.equals("优惠卡券")) {
            intent.putExtra("type", 1);
            startActivity(intent);
        } else if (item.itemName.equals("优惠商品")) {
            intent.putExtra("type", 2);
            startActivity(intent);
        } else if (item.itemName.equals("优惠活动")) {
            intent.putExtra("type", 3);
            startActivity(intent);
        }
    }

    /**
     * Returns at once while isCheckLimiting is true. Otherwise, inside the Runnable given to
     * execute: when MData.isLimitedLocation is set, or the class has no module code in classMap,
     * navigation is requested without a server call; otherwise mHttpServer.checkLimit is called
     * with the code and the current user's id, wrapped in showProgressAsyn and hideProgressAsyn.
     */
    void checkLimit(final Class<? extends Activity> mclass) {
        if (isCheckLimiting) {
            return;
        }
        execute(new Runnable() {

            @Override
            public void run() {
                if (MData.isLimitedLocation) {
                    // Navigation is posted through mHandler so that startActivity runs from
                    // handlerMessage, not from inside the Runnable.
                    Message msg = mHandler.obtainMessage();
                    msg.what = FLAG_GOTOACTIVITY;
                    msg.obj = mclass;
                    mHandler.sendMessage(msg);
                } else {
                    String modelucode = classMap.get(mclass);
                    if (modelucode == null) {
                        Message msg = mHandler.obtainMessage();
                        msg.what = FLAG_GOTOACTIVITY;
                        msg.obj = mclass;
                        mHandler.sendMessage(msg);
                        return;
                    }

                    showProgressAsyn();
                    HttpBean bean = mHttpServer.checkLimit(modelucode,
                            app.user.UserID);
                    hideProgressAsyn();
                    // A successful bean allows navigation; otherwise, when isHttpSuccess is true
                    // the toast reports missing permission, and when it is false the toast shows
                    // the bean's own message.
                    if (bean.success) {
                        Message msg = mHandler.obtainMessage();
                        msg.what = FLAG_GOTOACTIVITY;
                        msg.obj = mclass;
                        mHandler.sendMessage(msg);
                    } else {
                        if (bean.isHttpSuccess())
                            showToastAsyn("您没有权限访问该内容!");
                        else
                            showToastAsyn(bean.getMessage());
                    }
                }
            }
        });
    }

    void gotoActivityByModeleCode(Class<? extends Activity> c) {
        Intent intent = new Intent(
                getApplicationContext(), c);
        startActivity(intent);
    }

    @Override
    void handlerMessage(Message msg) {
        // Hides any progress still shown before acting on the message, then casts msg.obj back to
        // the class that checkLimit put there.
        hideProgress();
        switch (msg.what) {
            case FLAG_GOTOACTIVITY:
                Class<? extends Activity> c = (Class<? extends Activity>) msg.obj;
                gotoActivityByModeleCode(c);
                break;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen; other keys get default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
