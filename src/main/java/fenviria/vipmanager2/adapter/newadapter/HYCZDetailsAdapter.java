package fenviria.vipmanager2.adapter.newadapter;

import android.content.Context;

/**
 * A member's card items on the checkout, recharge and booking screens: the rows of CenterAdapter,
 * without the arrow.
 */
public class HYCZDetailsAdapter extends CenterAdapter {

    public HYCZDetailsAdapter(Context context) {
        super(context);
    }
}
