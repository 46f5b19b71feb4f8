// Stand-in for the AndroidX viewbinding library (androidx.viewbinding), which is not served here.
package androidx.viewbinding;

import android.view.View;

/**
 * A class that holds the views of one layout.
 */
public interface ViewBinding {
    /**
     * The outermost view of the layout.
     */
    View getRoot();
}
