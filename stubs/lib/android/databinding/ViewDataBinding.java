// Stand-in for the data binding runtime library (android.databinding), which is not served here.
// Holds the root view of a bound layout; the generated binding classes extend it.
package android.databinding;

import android.view.View;

public abstract class ViewDataBinding {
    private final View mRoot;

    protected ViewDataBinding(View root) {
        mRoot = root;
    }

    public View getRoot() {
        return mRoot;
    }
}
