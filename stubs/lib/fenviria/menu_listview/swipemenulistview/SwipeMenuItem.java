// Stand-in for the swipe-menu list library module (fenviria.menu_listview), which is not served here.
// One button of a row menu: icon, background and width in pixels.
package fenviria.menu_listview.swipemenulistview;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class SwipeMenuItem {
    private final Context mContext;
    private int icon;
    private Drawable background;
    private int width;

    public SwipeMenuItem(Context context) {
        mContext = context;
    }

    public void setIcon(int resId) {
        icon = resId;
    }

    public int getIcon() {
        return icon;
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    public Drawable getBackground() {
        return background;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getWidth() {
        return width;
    }
}
