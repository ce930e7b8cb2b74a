/*
 * Clickable settings row built from widget_settingitem: a main label, a secondary label and a
 * trailing image. The secondary label and the image stay hidden until given content. The
 * constructor reads R.styleable.SettingItem attributes from XML and routes them through the same
 * setters that code can call later, so XML and runtime set-up share one path.
 */
package fenviria.vipmanager.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import fenviria.vipmanager.R;

public class SettingItem extends LinearLayout {
    TextView tv1, tv2;
    ImageView img, imgIcon;

    public SettingItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Set before inflation as the default background; a background attribute in XML replaces
        // it below.
        setBackgroundResource(R.drawable.common_list_item_bkg);
        setClickable(true);


        LayoutInflater.from(context).inflate(R.layout.widget_settingitem, this);
        tv1 = (TextView) findViewById(R.id.tv1);
        tv2 = (TextView) findViewById(R.id.tv2);
        img = (ImageView) findViewById(R.id.img);
        // tv2 and img start hidden, and their setters make them visible; tv1 is not hidden here,
        // so its visibility comes from the layout.
        tv2.setVisibility(GONE);
        img.setVisibility(GONE);

        TypedArray tArray = context.obtainStyledAttributes(attrs, R.styleable.SettingItem);
        // getIndexCount covers only attributes actually set in XML, so unset attributes never
        // reach the switch.
        int n = tArray.getIndexCount();
        for (int i = 0; i < n; i++) {
            int t = tArray.getIndex(i);
            int sourceId;
            // The case numbers are indices into R.styleable.SettingItem, so they follow that
            // styleable's attribute order; reordering the attributes changes which branch handles
            // which one.
            switch (t) {
                case 0:
                    sourceId = tArray.getResourceId(0, 0);
                    if (sourceId != 0) {
                        setBackgroundResource(sourceId);

                    }
                    break;

                case 1:
                    sourceId = tArray.getResourceId(1, 0);
                    // A literal string has no resource id, so getResourceId returns 0 and the raw
                    // text is read instead; a string reference goes to the int setter.
                    if (sourceId == 0) {
                        String temp = tArray.getString(1);
                        setTv1(temp);
                    } else {
                        setTv1(sourceId);
                    }

                    break;

                case 2:
                    sourceId = tArray.getResourceId(2, 0);
                    if (sourceId != 0) {
                        // getColor needs a color resource id; a literal color value yields 0 and
                        // is ignored here, as in the tv2 color case.
                        tv1.setTextColor(getResources().getColor(sourceId));
                    }

                    break;

                case 3:
                    sourceId = tArray.getResourceId(3, 0);
                    if (sourceId == 0) {
                        String temp = tArray.getString(3);
                        setTv2(temp);
                    } else {
                        setTv2(sourceId);
                    }

                    break;

                case 4:
                    sourceId = tArray.getResourceId(4, 0);
                    if (sourceId != 0) {
                        tv2.setTextColor(getResources().getColor(sourceId));
                    }

                    break;

                case 5:
                    sourceId = tArray.getResourceId(5, 0);
                    if (sourceId != 0) {
                        setImg(sourceId);
                    }

                    break;
            }
        }
        // Returns the TypedArray to the system for reuse; it must not be read after this line.
        tArray.recycle();
    }

    public void setTv1(String str) {
        tv1.setText(str);
        tv1.setVisibility(VISIBLE);
    }

    /**
     * Unlike the String overload and both tv2 setters, this does not change visibility.
     */
    public void setTv1(int sourceId) {
        tv1.setText(sourceId);
    }

    public void setTv2(String str) {
        tv2.setVisibility(VISIBLE);
        tv2.setText(str);
    }

    public void setTv2(int sourceId) {
        tv2.setText(sourceId);
        tv2.setVisibility(VISIBLE);
    }

    public void setImg(int sourceId) {
        img.setImageResource(sourceId);
        img.setVisibility(VISIBLE);
    }
}
