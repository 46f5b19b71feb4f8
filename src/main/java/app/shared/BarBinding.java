package app.shared;

import android.view.View;

import androidx.viewbinding.ViewBinding;

/**
 * Binding of the UV card's bar, on which the scale is drawn.
 */
public final class BarBinding implements ViewBinding {
    public final View root;

    private BarBinding(View root) {
        this.root = root;
    }

    /**
     * Wraps the view as given; no child is looked up, so any view is accepted.
     */
    public static BarBinding bind(View view) {
        return new BarBinding(view);
    }

    @Override
    public View getRoot() {
        return root;
    }
}
