/*
 * Condition bar for statistics screens built from tj_tap. It holds seven condition rows kept in
 * linearList at fixed indices, plus begin and end date rows. Callers pick which condition rows
 * show by passing comma-separated index strings. openItems also gives the shown rows first,
 * middle, last or single backgrounds so they read as one grouped list. Every row click, dates
 * included, is passed unchanged to the CallBack.
 */
package fenviria.vipmanager.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import fenviria.vipmanager.R;

/**
 * 描述：统计条件输入条，
 */

public class TJConditionTab extends LinearLayout implements View.OnClickListener {
    /**
     * Receives every click from this bar. It stays null until setCallBack, and onClick calls it
     * without a check, so it must be set before the user can tap a row.
     */
    CallBack callBack;


    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    public interface CallBack {
        void onClick(View v);
    }

    public TextView sx_BeginDate_tv, sx_EndDate_tv;

    public TJConditionTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.tj_tap, this);
        LinearLayout sx_ShopID_ll = (LinearLayout) findViewById(R.id.sx_ShopID_ll);
        LinearLayout sx_LevelID_ll = (LinearLayout) findViewById(R.id.sx_LevelID_ll);
        LinearLayout sx_VipCode_ll = (LinearLayout) findViewById(R.id.sx_VipCode_ll);
        LinearLayout sx_GoodsID_ll = (LinearLayout) findViewById(R.id.sx_GoodsID_ll);
        LinearLayout sx_GoodsType_ll = (LinearLayout) findViewById(R.id.sx_GoodsType_ll);
        LinearLayout sx_Writer_ll = (LinearLayout) findViewById(R.id.sx_Writer_ll);
        LinearLayout sx_viptypeid_ll = (LinearLayout) findViewById(R.id.sx_viptypeid_ll);

        LinearLayout sx_BeginDate_ll = (LinearLayout) findViewById(R.id.sx_BeginDate_ll);
        LinearLayout sx_EndDate_ll = (LinearLayout) findViewById(R.id.sx_EndDate_ll);

        sx_BeginDate_tv = (TextView) findViewById(R.id.sx_BeginDate_tv);
        sx_EndDate_tv = (TextView) findViewById(R.id.sx_EndDate_tv);


        //给各linear 设置点击事件
        sx_ShopID_ll.setOnClickListener(this);
        sx_LevelID_ll.setOnClickListener(this);
        sx_VipCode_ll.setOnClickListener(this);
        sx_GoodsID_ll.setOnClickListener(this);
        sx_GoodsType_ll.setOnClickListener(this);
        sx_Writer_ll.setOnClickListener(this);
        sx_viptypeid_ll.setOnClickListener(this);

        // Insertion order defines the indices that closeItems and openItems accept: 0 is
        // sx_ShopID_ll and 6 is sx_viptypeid_ll. The two date rows are not in the list, so index
        // strings cannot hide them.
        linearList = new ArrayList<>();
        linearList.add(sx_ShopID_ll);
        linearList.add(sx_LevelID_ll);
        linearList.add(sx_VipCode_ll);
        linearList.add(sx_GoodsID_ll);
        linearList.add(sx_GoodsType_ll);
        linearList.add(sx_Writer_ll);
        linearList.add(sx_viptypeid_ll);

        sx_BeginDate_ll.setOnClickListener(this);
        sx_EndDate_ll.setOnClickListener(this);

    }


    /**
     * setTv_id must name a TextView inside this bar; an id that is not found makes findViewById
     * return null and the call throws.
     */
    public void setText(int setTv_id, String text) {
        ((TextView) findViewById(setTv_id)).setText(text);
    }

    /**
     * Overrides View.setTag(int, Object) with a different meaning: the int is the id of a child
     * TextView whose plain tag is set, not a key on this view. Keyed tags therefore cannot be
     * stored on the bar itself through this method.
     */
    @Override
    public void setTag(int setTv_id, Object object) {
        ((TextView) findViewById(setTv_id)).setTag(object);
    }

    List<View> linearList;

    /**
     * Hides all seven condition rows; the date rows keep their current state.
     */
    public void hideItems() {
        for (View view : linearList) {
            view.setVisibility(GONE);
        }
    }


    //需要隐藏的
    public void closeItems(String items) {
        if (items == null || items.equals(""))
            return;
        // Entries must be plain integers such as "1,3"; a space or other text makes
        // Integer.parseInt throw NumberFormatException, while numbers outside 0..6 are skipped.
        // Unlike openItems, rows that are not listed keep their visibility and backgrounds.
        String[] indexs = items.split(",");
        for (String index : indexs) {
            int location = Integer.parseInt(index);
            if (location < 0 || location >= linearList.size()) {
                continue;
            }
            linearList.get(location).setVisibility(GONE);
        }
    }

    //需要开启的
    public void openItems(String items) {
        // Every condition row is hidden first, so only the listed rows end up visible.
        for (View view : linearList) {
            view.setVisibility(GONE);
        }
        if (items == null || items.equals(""))
            return;
        String[] indexs = items.split(",");
        int length = indexs.length;
        for (int i = 0; i < length; i++) {
            int location = Integer.parseInt(indexs[i]);
            if (location < 0 || location >= linearList.size()) {
                continue;
            }
            linearList.get(location).setVisibility(VISIBLE);
            // The style follows position in the string, not the list index: "0,3,5" gives row 0
            // the first style, row 3 the middle and row 5 the last, and "2" gives row 2 the single
            // style. Skipped indices still count, so for "1,9" row 1 gets the first style and no
            // row gets the last one.
            if (i == 0 && length == 1) {
                setSingleItem_background(linearList.get(location));
            } else if (i == 0 && i < length - 1) {
                setFirstItem_background(linearList.get(location));
            } else if (i < length - 1) {
                setMiddleItem_background(linearList.get(location));
            } else {
                setLastItem_background(linearList.get(location));
            }
        }
    }

    public void setVisiable(int id) {
        findViewById(id).setVisibility(VISIBLE);
    }

    public void setGone(int id) {
        findViewById(id).setVisibility(GONE);
    }

    public void setFirstItem_background(int id) {
        View view = findViewById(id);
        view.setBackgroundResource(R.drawable.preference_first_item);
        // Padding is set after the background so these 20-pixel top and bottom values replace any
        // padding the drawable brings, while left and right padding are kept. The other background
        // helpers follow the same order.
        view.setPadding(view.getPaddingLeft(), 20, view.getPaddingRight(), 20);
    }

    public void setFirstItem_background(View view) {
        view.setBackgroundResource(R.drawable.preference_first_item);
        view.setPadding(view.getPaddingLeft(), 20, view.getPaddingRight(), 20);
    }

    public void setMiddleItem_background(int id) {
        View view = findViewById(id);
        view.setBackgroundResource(R.drawable.preference_item);
        view.setPadding(view.getPaddingLeft(), 20, view.getPaddingRight(), 20);
    }

    public void setMiddleItem_background(View view) {
        view.setBackgroundResource(R.drawable.preference_item);
        view.setPadding(view.getPaddingLeft(), 20, view.getPaddingRight(), 20);
    }

    public void setSingleItem_background(int id) {
        View view = findViewById(id);
        view.setBackgroundResource(R.drawable.preference_single_item);
        view.setPadding(view.getPaddingLeft(), 20, view.getPaddingRight(), 20);
    }

    public void setSingleItem_background(View view) {
        view.setBackgroundResource(R.drawable.preference_single_item);
        view.setPadding(view.getPaddingLeft(), 20, view.getPaddingRight(), 20);
    }

    public void setLastItem_background(int id) {
        View view = findViewById(id);
        view.setBackgroundResource(R.drawable.preference_last_item);
        view.setPadding(view.getPaddingLeft(), 20, view.getPaddingRight(), 20);
    }

    public void setLastItem_background(View view) {
        view.setBackgroundResource(R.drawable.preference_last_item);
        view.setPadding(view.getPaddingLeft(), 20, view.getPaddingRight(), 20);
    }


    @Override
    public void onClick(View v) {
        callBack.onClick(v);
    }

}
