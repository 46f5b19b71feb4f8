/*
 * Fills the view with a rounded track. It then draws a rounded thumb inset by 2 dp over the slot
 * at the animated position. Each slot is the width divided by the segment count.
 */
package fenvaro.lib.weather.ui_component.cos_view.radio;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;

public class TrackRadioViewCorners extends TrackRadioView {

    public TrackRadioViewCorners(Context context) {
        super(context);
        init();
    }

    public TrackRadioViewCorners(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TrackRadioViewCorners(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public TrackRadioViewCorners(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    public Paint paint;
    public float padding, radius;
    public int trackColor = 0x4D666666;
    public int thumbColor = 0xffffee00;

    private void init() {
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        // 2 dp inset and 6 dp corner radius, converted to pixels for the current display.
        padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
    }

    @Override
    public void drawThumb(Canvas canvas, float currentThumb, float count) {
        paint.setColor(thumbColor);
        // Example: width 300, count 3, thumb 1.5 gives a slot of 100, with left 150 and right 250.
        float thumbLeft = (canvas.getWidth() + 0f) / count * currentThumb;
        float thumbRight = (canvas.getWidth() + 0f) / count + thumbLeft;
        // The inset thumb uses a corner radius of radius minus padding (4 dp), so its corners stay
        // concentric with the 6 dp track corners.
        canvas.drawRoundRect(thumbLeft + padding, padding, thumbRight - padding, canvas.getHeight() - padding
                , radius - padding, radius - padding, paint);

    }

    @Override
    public void drawTrack(Canvas canvas) {
        paint.setColor(trackColor);
        canvas.drawRoundRect(0, 0, canvas.getWidth(), canvas.getHeight(), radius, radius, paint);
    }

    /**
     * The thumb colour comes first, even though the track field is assigned first.
     */
    public void setColor(int thumbColor, int trackColor) {
        this.trackColor = trackColor;
        this.thumbColor = thumbColor;
        invalidate();
    }
}
