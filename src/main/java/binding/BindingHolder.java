/*
 * Holds the root and three views of a message dialog layout. getRoot answers rootLayout, and the
 * three views are typed Object, so callers must cast them.
 */
package binding;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

/**
 * Binding for the message dialog layout; layoutType tells which layout filled the fields.
 */
public final class BindingHolder implements ViewBinding {
    public final int layoutType;
    public final ViewGroup rootLayout;
    public final Object cancelView;
    public final Object confirmView;
    public final Object messageView;

    /**
     * Stores each argument as given, without checks or copies.
     */
    public BindingHolder(ViewGroup rootLayout,
                         Object cancelView,
                         Object confirmView,
                         Object messageView,
                         int layoutType) {
        this.layoutType = layoutType;
        this.rootLayout = rootLayout;
        this.cancelView = cancelView;
        this.confirmView = confirmView;
        this.messageView = messageView;
    }

    @Override
    public View getRoot() {
        return rootLayout;
    }
}
