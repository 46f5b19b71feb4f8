/*
 * A single-line text view that scrolls overflowing text as a marquee without needing focus.
 */
package fenvaro.app.weather.app_base.cos_view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class MarqueeTextView extends AppCompatTextView {

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        init();
    }

    public MarqueeTextView(Context context) {
        super(context);
        init();
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MarqueeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * TextView animates a marquee only while focused or selected, so always reporting focus keeps
     * it running.
     */
    @Override
    public boolean isFocused() {
        return true;
    }

    private void init() {
        // A repeat limit of -1 repeats forever. These settings run in each constructor and again
        // when the view is attached.
        super.setMarqueeRepeatLimit(-1);
        super.setSingleLine(true);
        super.setMaxLines(1);
        super.setHorizontalFadingEdgeEnabled(true);
        super.setEllipsize(TextUtils.TruncateAt.MARQUEE);
    }
}
