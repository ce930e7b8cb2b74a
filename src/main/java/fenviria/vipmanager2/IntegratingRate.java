/*
 * Shows a fixed list of points ratios, such as 1元=1积分 or 无积分, grouped by divider rows, and opens
 * an edit screen when any ratio row is tapped. onCreate sets the layout, wires the back button,
 * then calls initItemDatas to fill listDatas and initItemView to turn each entry into a view in
 * the layoutContent container. The data is hard-coded, and the BaseActivity hooks for requests,
 * responses and messages are empty.
 */
package fenviria.vipmanager2;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import fenviria.vipmanager.MyListItem;
import fenviria.vipmanager.R;
import fenviria.vipmanager.bean.HttpBean;
import fenviria.vipmanager.widget.TJConditionTab;

/**
 * 积分比例
 */
public class IntegratingRate extends BaseActivity implements View.OnClickListener, TJConditionTab.CallBack {
    LinearLayout conTentView;
    ArrayList<MyListItem> listDatas;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_activity_integrating_rate);
        findViewById(R.id.btn_left).setOnClickListener(this);
        conTentView = (LinearLayout) findViewById(R.id.layoutContent);
        initItemDatas();
        initItemView();
    }


    private void initItemDatas() {
        listDatas = new ArrayList<MyListItem>();
        // Dividers sit at indexes 0, 6 and 9, splitting the first group (four yuan-per-point
        // ratios plus 无积分, indexes 1 to 5) from the points-per-yuan ratios at 7 and 8.
        listDatas.add(new MyListItem(true, 0, ""));
        listDatas.add(new MyListItem(false, R.drawable.ic_bbcx_hykktj, "1元=1积分"));
        listDatas.add(new MyListItem(false, R.drawable.ic_bbcx_dhlp, "2元=1积分"));
        listDatas.add(new MyListItem(false, R.drawable.ic_bbcx_dhlp, "10元=1积分"));
        listDatas.add(new MyListItem(false, R.drawable.ic_bbcx_dhlp, "100元=1积分"));
        listDatas.add(new MyListItem(false, R.drawable.ic_bbcx_dhlp, "无积分"));
        listDatas.add(new MyListItem(true, 0, ""));
        listDatas.add(new MyListItem(false, R.drawable.ic_bbcx_yejfcx, "1元=2积分"));
        listDatas.add(new MyListItem(false, R.drawable.ic_bbcx_yetztj, "1元=10积分"));
        listDatas.add(new MyListItem(true, 0, ""));
    }

    private void initItemView() {
        LayoutInflater inflater = getLayoutInflater();
        for (int i = 0; i < listDatas.size(); i++) {
            MyListItem listItem = listDatas.get(i);
            if (listItem.isHead) {
                // 添加一个默认的分割线文件
                ViewGroup headView = (ViewGroup) inflater.inflate(
                        R.layout.item_mylisthead, null);
                conTentView.addView(headView);
            } else {
                // Each ratio row is wrapped in its own vertical LinearLayout that is added to
                // conTentView before the row is placed inside it.
                LinearLayout layout = new LinearLayout(this);
                layout.setOrientation(LinearLayout.VERTICAL);
                ViewGroup headView = layout;
                conTentView.addView(headView);
                // Rows use the generic item_mylist layout with only an icon and a name; the id is
                // then set to the list index.
                View itemView = inflater.inflate(R.layout.item_mylist, null);
                TextView tv_itemName = (TextView) itemView
                        .findViewById(R.id.tv_itemName);
                tv_itemName.setText(listItem.itemName);
                ImageView iv_imageID = (ImageView) itemView
                        .findViewById(R.id.iv_imageID);
                iv_imageID.setImageResource(listItem.imageId);
                itemView.setId(i);
                headView.addView(itemView);
                // Every ratio row opens the same New_EditJFBLActivity, and no extra is put on the
                // intent, so the chosen ratio is not passed along.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(IntegratingRate.this, New_EditJFBLActivity.class);
                        startActivity(intent);
                    }
                });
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
    void handlerMessage(Message msg) {

    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id: btn_left closes the screen, btn_add opens
        // New_AddJFBLActivity to add a new ratio; other ids do nothing.
        switch (v.getId()) {
            case R.id.btn_left:
                finish();
                break;
            //添加积分比例
            case R.id.btn_add:
                Intent intent = new Intent(IntegratingRate.this, New_AddJFBLActivity.class);
                startActivity(intent);
                break;
        }
    }
}
