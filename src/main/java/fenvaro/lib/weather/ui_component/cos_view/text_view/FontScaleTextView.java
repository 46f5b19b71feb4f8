package fenvaro.lib.weather.ui_component.cos_view.text_view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

import settings.DeviceUtils;

/**
 * A TextView whose text size follows the app's font size setting (DeviceUtils.ThemeSettings); the
 * scale is read when the view is created.
 */
public class FontScaleTextView extends AppCompatTextView {
    /**
     * 0 until init runs, so sizes set by the super constructor are taken as given.
     */
    private float fontScale;

    /**
     * Each constructor scales the size once, after super has applied any XML or style text size.
     */
    public FontScaleTextView(Context context) {
        super(context);
        init();
    }

    public FontScaleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FontScaleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        fontScale = isInEditMode() ? 1.0f : DeviceUtils.ThemeSettings.getTextScale();
        // Calls super so the override does not multiply a second time; scale 1.2 turns 20px into
        // 24px.
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize() * fontScale);
    }

    @Override
    public void setTextSize(int unit, float size) {
        // Scale 1.2 turns 14sp into 16.8sp.
        super.setTextSize(unit, fontScale > 0 ? size * fontScale : size);
    }
}
