/*
 * Wraps either a drawer entry found by bind or a card built through the public constructor.
 * layoutType records which: it is 0 for bind and the caller's value otherwise.
 */
package app.common;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import weather.radar.live.R;

/**
 * Binding of a drawer entry (icon and title, from bind) and of the UV card (title and its bar,
 * type 3).
 */
public final class NavItemBinding implements ViewBinding {
    public final int layoutType;
    public final ConstraintLayout root;
    public final View icon;
    public final View title;
    public final Object toolbar;

    public NavItemBinding(ConstraintLayout root, View title, Object toolbar, int layoutType) {
        this.layoutType = layoutType;
        this.root = root;
        // The public constructor takes no icon, so icon is null for those instances.
        this.icon = null;
        this.title = title;
        this.toolbar = toolbar;
    }

    private NavItemBinding(ConstraintLayout root, View icon, View title) {
        this.layoutType = 0;
        this.root = root;
        this.icon = icon;
        this.title = title;
        this.toolbar = null;
    }

    public static NavItemBinding bind(View view) {
        View icon = view.findViewById(R.id.nav_item_icon);
        View title = view.findViewById(R.id.nav_item_title);
        // Both views are required. When both are missing, the icon's id is reported because it is
        // checked first.
        if (icon == null || title == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources()
                    .getResourceName(icon == null ? R.id.nav_item_icon : R.id.nav_item_title)));
        }
        // The cast requires the bound view to be a ConstraintLayout.
        return new NavItemBinding((ConstraintLayout) view, icon, title);
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
