// Stand-in for the AndroidX viewbinding library (androidx.viewbinding), which is not served here.
package androidx.viewbinding;

import android.view.View;
import android.view.ViewGroup;

/**
 * Lookups used by generated bindings.
 */
public final class ViewBindings {
    private ViewBindings() {
    }

    /**
     * Searches the subtrees of rootView's direct children, in order, for a view with the id; the
     * root itself is not matched. Returns null when rootView has no children or none holds the id.
     */
    @SuppressWarnings("unchecked")
    public static <T extends View> T findChildViewById(View rootView, int id) {
        if (!(rootView instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) rootView;
        for (int i = 0, n = group.getChildCount(); i < n; i++) {
            View found = group.getChildAt(i).findViewById(id);
            if (found != null) {
                return (T) found;
            }
        }
        return null;
    }
}
