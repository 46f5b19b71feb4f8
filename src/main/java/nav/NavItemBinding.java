package nav;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of the settings page's push section: alert push and daily push time (type 2).
 */
public final class NavItemBinding implements ViewBinding {
    public final int layoutType;
    public final LinearLayout root;
    public final View alertItem;
    public final View dailyItem;

    /**
     * Only stores the views; layoutType records which layout they came from.
     */
    public NavItemBinding(LinearLayout root, View alertItem, View dailyItem, int layoutType) {
        this.layoutType = layoutType;
        this.root = root;
        this.alertItem = alertItem;
        this.dailyItem = dailyItem;
    }

    @NonNull
    @Override
    public View getRoot() {
        // The LinearLayout root is returned as a plain View, as ViewBinding requires.
        return root;
    }
}
