/*
 * Inflates the typhoon layout, attaches it to the given parent and finds its content and loading
 * views.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import weather.radar.live.R;

/**
 * View binding of _base_view_jp_typhoon, inflated into its parent: a loading layout and a
 * tap-to-reload content layout over the web page.
 */
public final class TyphoonBinding implements ViewBinding {
    public final View root;
    public final View contentLayout;
    public final View loadingLayout;

    public TyphoonBinding(View root, View contentLayout, View loadingLayout) {
        this.root = root;
        this.contentLayout = contentLayout;
        this.loadingLayout = loadingLayout;
    }

    public static TyphoonBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // Passing parent with attachToRoot false lets the parent supply layout params, while
        // inflate returns the new view rather than the parent.
        View root = inflater.inflate(R.layout._base_view_jp_typhoon, parent, false);
        // Each call adds another copy of the layout to parent.
        parent.addView(root);
        return new TyphoonBinding(root, root.findViewById(R.id.base_typhoon_content), root.findViewById(R.id.base_typhoon_loading));
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
