/*
 * Holds the about section's root, its entrance item and the layoutType number given by the caller;
 * getRoot returns the LinearLayout.
 */
package entrance;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of the settings page's about section: the "Get Pro" entry (type 5).
 */
public final class EntranceBinding implements ViewBinding {
    public final int layoutType;
    public final LinearLayout root;
    public final View entranceItem;

    /**
     * layoutType comes last among the arguments but first among the fields.
     */
    public EntranceBinding(LinearLayout root, View entranceItem, int layoutType) {
        this.layoutType = layoutType;
        this.root = root;
        this.entranceItem = entranceItem;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
