/*
 * Builds a static discount-card overview screen: onCreate sets the layout, wires the back button,
 * then fills listDatas and turns it into rows inside the layoutContent container. initItemDatas
 * must run before initItemView, which reads listDatas. Head entries become divider views; the
 * others become rows with an icon, a label and a right-hand text. The request, response and
 * message hooks inherited from BaseActivity are empty, so nothing is loaded from the network.
 */
package fenviria.vipmanager2;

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
import fenviria.vipmanager.widget.Tab;

/**
 * 优惠卡卷查看
 *
 */
public class DiscountLook extends BaseActivity implements View.OnClickListener {
    LinearLayout conTentView;
    ArrayList<MyListItem> listDatas;
    private View layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_activity_discountlook);
        findViewById(R.id.btn_left).setOnClickListener(this);
        conTentView = (LinearLayout) findViewById(R.id.layoutContent);
        initItemDatas();
        initItemView();
        Tab tab = (Tab) findViewById(R.id.tab);
        tab.setTitle("优惠卡卷查看");
    }


    private void initItemDatas() {
        listDatas = new ArrayList<MyListItem>();
        // Head entries (true, 0, "") mark divider positions at indexes 0, 3 and 6; the four
        // labelled rows sit at 1, 2, 4 and 5.
        listDatas.add(new MyListItem(true, 0, ""));
        listDatas.add(new MyListItem(false, R.drawable.ic_bbcx_dhlp, "发行状态"));
        listDatas.add(new MyListItem(false, R.drawable.ic_bbcx_dhlp, "发行数量"));
        listDatas.add(new MyListItem(true, 0, ""));
        listDatas.add(new MyListItem(false, R.drawable.ic_hyxq_czmx, "领取数量"));
        listDatas.add(new MyListItem(false, R.drawable.ic_hyxq_jck, "使用数量"));
        listDatas.add(new MyListItem(true, 0, ""));
    }


    private void initItemView() {
        LayoutInflater inflater = getLayoutInflater();
        // Views are added to conTentView in list order, so the order in listDatas is the on-screen
        // order.
        for (int i = 0; i < listDatas.size(); i++) {
            MyListItem listItem = listDatas.get(i);
            if (listItem.isHead) {
                // 添加一个默认的分割线文件
                ViewGroup headView = (ViewGroup) inflater.inflate(
                        R.layout.item_mylisthead, null);
                conTentView.addView(headView);
            } else {
                // Each labelled row gets its own vertical LinearLayout wrapper, added to
                // conTentView before the inflated row is put inside it.
                LinearLayout layout = new LinearLayout(this);
                layout.setOrientation(LinearLayout.VERTICAL);
                ViewGroup headView = layout;
                conTentView.addView(headView);
                View itemView = inflater.inflate(R.layout.new_item_discountlook, null);
                TextView tv_itemName = (TextView) itemView
                        .findViewById(R.id.tv_itemName);
                tv_itemName.setText(listItem.itemName);
                //设置右侧变化的字符
                TextView tv_rightName = (TextView) itemView.findViewById(R.id.tv_rightName);
                // The right-hand text is the row's index in listDatas, e.g. "1" for 发行状态 and "5"
                // for 使用数量.
                tv_rightName.setText(i + "");
                ImageView iv_imageID = (ImageView) itemView.findViewById(R.id.iv_imageID);
                iv_imageID.setImageResource(listItem.imageId);
                // The view id is set to the same index, so a row view maps back to its listDatas
                // entry.
                itemView.setId(i);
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
    void handlerMessage(Message msg) {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_left) {
            finish();
        }
    }
}
