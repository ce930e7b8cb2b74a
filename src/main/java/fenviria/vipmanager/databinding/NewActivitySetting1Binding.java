package fenviria.vipmanager.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.LinearLayout;

import fenviria.vipmanager.R;

/**
 * Binding of layout new_activity_setting1, written by hand in the form the data-binding compiler
 * gives it: one field per view id, named from the id.
 */
public class NewActivitySetting1Binding extends ViewDataBinding {
    public final LinearLayout llJFSetting;
    public final LinearLayout llPayMode;
    public final LinearLayout llShopManage;
    public final LinearLayout llYGfile;
    public final LinearLayout llYHManage;
    public final LinearLayout llZKType;

    public NewActivitySetting1Binding(View root) {
        super(root);
        llJFSetting = (LinearLayout) root.findViewById(R.id.ll_JFSetting);
        llPayMode = (LinearLayout) root.findViewById(R.id.ll_PayMode);
        llShopManage = (LinearLayout) root.findViewById(R.id.ll_ShopManage);
        llYGfile = (LinearLayout) root.findViewById(R.id.ll_YGfile);
        llYHManage = (LinearLayout) root.findViewById(R.id.ll_YHManage);
        llZKType = (LinearLayout) root.findViewById(R.id.ll_ZKType);
    }
}
