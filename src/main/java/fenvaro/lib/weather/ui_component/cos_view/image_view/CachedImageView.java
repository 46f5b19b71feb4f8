/*
 * A plain AppCompatImageView subclass with the three standard view constructors, each passing its
 * arguments straight to the superclass so layouts can inflate it.
 */
package fenvaro.lib.weather.ui_component.cos_view.image_view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The image view the layouts of the UI component use.
 */
public class CachedImageView extends AppCompatImageView {

    public CachedImageView(Context context) {
        super(context);
    }

    public CachedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CachedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
