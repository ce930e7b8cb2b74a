// Stand-in for the data binding runtime library (android.databinding), which is not served here.
// Inflates a layout and wraps it in the binding class generated for it:
// fenviria.vipmanager.databinding.<LayoutNameCamel>Binding, found from the layout's resource entry name.
package android.databinding;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class DataBindingUtil {
    private static final String BINDING_PACKAGE = "fenviria.vipmanager.databinding.";

    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(layoutId, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(view);
        }
        return bind(view, layoutId);
    }

    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId) {
        activity.setContentView(layoutId);
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        return bind(content.getChildAt(content.getChildCount() - 1), layoutId);
    }

    @SuppressWarnings("unchecked")
    private static <T extends ViewDataBinding> T bind(View root, int layoutId) {
        String entry = root.getResources().getResourceEntryName(layoutId);
        StringBuilder name = new StringBuilder(BINDING_PACKAGE);
        for (String part : entry.split("_")) {
            if (part.length() > 0) {
                name.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
            }
        }
        name.append("Binding");
        try {
            // The stub finds the binding class by turning the layout name into CamelCase plus
            // Binding and calling its View constructor; the library gets bindings from its
            // generated mapper instead.
            Class<?> cls = Class.forName(name.toString());
            return (T) cls.getConstructor(View.class).newInstance(root);
        } catch (Exception e) {
            throw new RuntimeException("no binding class " + name + " for layout " + entry, e);
        }
    }
}
