/*
 * Pairs one ConstraintLayout root with its single FontScaleTextView label; it does no lookup
 * itself, and getRoot returns the root exactly as passed to the constructor.
 */
package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import fenvaro.lib.weather.ui_component.cos_view.text_view.FontScaleTextView;

public final class TextBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;
    public final FontScaleTextView label;

    public TextBinding(ConstraintLayout rootLayout,
                       FontScaleTextView label) {
        this.rootLayout = rootLayout;
        this.label = label;
    }

    @Override
    public View getRoot() {
        return rootLayout;
    }
}
