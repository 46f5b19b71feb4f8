/*
 * ConstraintLayout with no behavior of its own; both constructors pass the context and XML
 * attributes straight through, so layouts can inflate it by name.
 */
package fenvaro.lib.weather.ui_helper.cos_view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Root layout of a helper scene body.
 */
public class _HelperRootView extends ConstraintLayout {
    public _HelperRootView(@NonNull Context context) {
        super(context);
    }

    public _HelperRootView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
