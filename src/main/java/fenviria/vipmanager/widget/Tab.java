/*
 * Title bar built from widget_tab with a left button, a right button, a title and an add image.
 * These are set from R.styleable.Tab attributes in XML or through the setters afterwards. Both
 * buttons start INVISIBLE, which keeps their layout space, and the add image starts GONE. Each
 * button text setter makes its button visible. Click handling stays with the caller, who attaches
 * listeners through the setBtn...Listener methods.
 */
package fenviria.vipmanager.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import fenviria.vipmanager.R;

public class Tab extends LinearLayout {
    private Context context;

    public Tab(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.widget_tab, this);
        btnLeft = (Button) findViewById(R.id.btn_left);
        btnRight = (Button) findViewById(R.id.btn_right);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        img_add = (ImageView) findViewById(R.id.img_add);


        //默认不显示
        btnLeft.setVisibility(INVISIBLE);
        btnRight.setVisibility(INVISIBLE);
        // The context is stored for later use, after the child views have been looked up.
        img_add.setVisibility(GONE);
        this.context = context;
        btn_bg = (LinearLayout) findViewById(R.id.btn_bg);

        TypedArray tArray = context.obtainStyledAttributes(attrs, R.styleable.Tab);
        int n = tArray.getIndexCount();
        for (int i = 0; i < n; i++) {
            int t = tArray.getIndex(i);
            int sourceId;
            // Case numbers are indices into R.styleable.Tab, so they follow that styleable's
            // attribute order; only attributes set in XML reach this switch.
            switch (t) {
                case 0:
                    sourceId = tArray.getResourceId(0, 0);
                    // This attribute must reference a color resource: a literal color gives
                    // sourceId 0, and getColor then throws Resources.NotFoundException. The color
                    // goes on btn_bg, not on this view.
                    int color = getResources().getColor(sourceId);
                    btn_bg.setBackgroundColor(color);
                    break;

                case 1:
                    sourceId = tArray.getResourceId(1, 0);
                    if (sourceId == 0) {
                        String temp = tArray.getString(1);
                        setBtnLeft(temp);
                    } else {
                        setBtnLeft(sourceId);
                    }

                    break;

                case 2:
                    sourceId = tArray.getResourceId(2, 0);
                    if (sourceId == 0) {
                        String temp = tArray.getString(2);
                        setBtnRight(temp);
                    } else {
                        setBtnRight(sourceId);
                    }

                    break;

                case 3:
                    sourceId = tArray.getResourceId(3, 0);
                    // A literal title string has no resource id, so the text is read directly; a
                    // string reference is resolved by setText(int).
                    if (sourceId == 0) {
                        String temp = tArray.getString(3);
                        tvTitle.setText(temp);
                    } else {
                        tvTitle.setText(sourceId);
                    }

                    break;
                case 5:
                    // Only true shows the add image; false leaves it GONE as set above.
                    boolean isadd = tArray.getBoolean(5, false);
                    if (isadd) {
                        img_add.setVisibility(VISIBLE);
                    }
                    break;
                case 6:
                    sourceId = tArray.getResourceId(6, 0);

                    // Sets the drawable as the image's background; an id of 0 clears the
                    // background instead of failing.
                    img_add.setBackgroundResource(sourceId);
                    break;
            }
        }
        tArray.recycle();
    }

    public void setBtnLeftVisible(int visibility) {
        btnLeft.setVisibility(visibility);
    }

    /**
     * The add image shares the right button's visibility, so hiding the right button also hides
     * it.
     */
    public void setBtnRightVisible(int visibility) {
        btnRight.setVisibility(visibility);
        //如果有右边的按钮 打开右边的图片
        img_add.setVisibility(visibility);
    }

    /**
     * Assigned in the constructor from widget_tab, so they are non-null after construction.
     */
    Button btnLeft, btnRight;
    TextView tvTitle;
    LinearLayout btn_bg;

    public void setBtnLeft(String msg) {
        btnLeft.setVisibility(VISIBLE);
        btnLeft.setText(msg);
    }

    public void setBtnLeft(int msgId) {
        btnLeft.setText(msgId);
        btnLeft.setVisibility(VISIBLE);
    }

    public void setBtnRight(String msg) {
        btnRight.setVisibility(VISIBLE);
        btnRight.setText(msg);
    }

    public void setBtnRight(int msgId) {
        btnRight.setVisibility(VISIBLE);
        btnRight.setText(msgId);
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setTitle(int titleId) {
        tvTitle.setText(titleId);
    }

    /**
     * Applies to the whole bar through setBackgroundResource, unlike the XML color attribute,
     * which only colors btn_bg.
     */
    public void setBackground(int resId) {
        setBackgroundResource(resId);
    }

    public void setBtnBack() {
    }

    /**
     * 设置左边按钮的点击事件
     *
     * @param listener
     */
    public void setBtnLeftListener(OnClickListener listener) {
        if (btnLeft != null)
            btnLeft.setOnClickListener(listener);
    }

    /**
     * 设置右边按钮的点击事件
     *
     * @param listener
     */
    public void setBtnRigthListener(OnClickListener listener) {
        if (btnRight != null)
            btnRight.setOnClickListener(listener);
    }

    /**
     * 设置右侧加号按钮的点击事件
     *
     * @param listener
     */
    public void setBtnRightAddListener(OnClickListener listener) {
        if (img_add != null)
            img_add.setOnClickListener(listener);
    }

    private ImageView img_add;

    public Button getBtnLeft() {
        return btnLeft;

    }

    public Button getBtnRight() {
        return btnRight;
    }

    public TextView getTitle() {
        return tvTitle;
    }

    /**
     * Sets the picture as background, so it is stretched to the image view's bounds.
     */
    public void setRightImage(int resId) {
        img_add.setVisibility(VISIBLE);
        img_add.setBackgroundResource(resId);
    }

    /**
     * Clears the background to transparent and sets the picture as image content instead. The
     * picture is then drawn by the ImageView's scale type rather than stretched, and any
     * background from setRightImage no longer shows behind it.
     */
    public void setRigthImageFiling(int resId) {
        img_add.setVisibility(VISIBLE);
        img_add.setBackgroundResource(R.color.transparent);
        img_add.setImageResource(resId);
    }
}
