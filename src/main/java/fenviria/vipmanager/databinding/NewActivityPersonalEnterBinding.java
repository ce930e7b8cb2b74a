/*
 * Resolves each view of new_activity_personal_enter once in the constructor and keeps it in a
 * final field, so callers use the fields instead of repeating lookups. root must be inflated from
 * that layout; a field whose id is missing from the inflated view ends up null.
 */
package fenviria.vipmanager.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import fenviria.vipmanager.R;

/**
 * Binding of layout new_activity_personal_enter, written by hand in the form the data-binding
 * compiler gives it: one field per view id, named from the id.
 */
public class NewActivityPersonalEnterBinding extends ViewDataBinding {
    public final LinearLayout llAbout;
    public final LinearLayout llCancelLogin;
    public final LinearLayout llChangePwd;
    public final LinearLayout llPerson;
    public final LinearLayout llPrint;
    public final LinearLayout llPurch;
    public final LinearLayout llShare;
    public final LinearLayout llYjShare;
    public final TextView tvAddr;
    public final TextView tvName;
    public final TextView tvShopName;

    /**
     * super(root) runs first, as Java requires. Each lookup searches root's whole subtree, so ids
     * must be unique within it or the first match is taken.
     */
    public NewActivityPersonalEnterBinding(View root) {
        super(root);
        llAbout = (LinearLayout) root.findViewById(R.id.ll_about);
        llCancelLogin = (LinearLayout) root.findViewById(R.id.ll_cancel_login);
        llChangePwd = (LinearLayout) root.findViewById(R.id.ll_change_pwd);
        llPerson = (LinearLayout) root.findViewById(R.id.ll_person);
        llPrint = (LinearLayout) root.findViewById(R.id.ll_print);
        llPurch = (LinearLayout) root.findViewById(R.id.ll_purch);
        llShare = (LinearLayout) root.findViewById(R.id.ll_share);
        llYjShare = (LinearLayout) root.findViewById(R.id.ll_yj_share);
        tvAddr = (TextView) root.findViewById(R.id.tv_addr);
        tvName = (TextView) root.findViewById(R.id.tv_name);
        tvShopName = (TextView) root.findViewById(R.id.tv_shop_name);
    }
}
