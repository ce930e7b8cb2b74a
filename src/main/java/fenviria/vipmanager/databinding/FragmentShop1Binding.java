package fenviria.vipmanager.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

/**
 * Binding of layout fragment_shop1, written by hand in the form the data-binding compiler gives it.
 * The layout has no views with ids, so only the root is held.
 */
public class FragmentShop1Binding extends ViewDataBinding {

    public FragmentShop1Binding(View root) {
        super(root);
    }
}
