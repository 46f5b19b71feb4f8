/*
 * Draws a filled, anti-aliased disc centred in the view, as large as its shorter side allows, in
 * the colour held by state. Each of the four named methods only sets one of the colour constants
 * and asks for a redraw.
 */
package fenvaro.app.weather.weather_14.cos_view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The location wizard's state icon: a plain disc whose colour shows the locate state (idle,
 * locating, succeeded, failed).
 */
public class LocationWizardIconView extends View {
    public static final int COLOR_IDLE = 0xFF9E9E9E;
    public static final int COLOR_LOCATING = 0xFF2196F3;
    public static final int COLOR_SUCCEED = 0xFF4CAF50;
    public static final int COLOR_FAILED = 0xFFF44336;

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Holds the ARGB colour itself, not an index into the constants; it starts as the idle grey.
     */
    public int state = COLOR_IDLE;

    public LocationWizardIconView(Context context) {
        super(context);
    }

    public LocationWizardIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void idle() {
        setState(COLOR_IDLE);
    }

    public void locating() {
        setState(COLOR_LOCATING);
    }

    public void succeed() {
        setState(COLOR_SUCCEED);
    }

    public void failed() {
        setState(COLOR_FAILED);
    }

    /**
     * Accepts any colour, not only the four constants; invalidate schedules onDraw to repaint with
     * it.
     */
    public void setState(int color) {
        state = color;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        paint.setColor(state);
        // In a 40 by 60 view, for example, the disc is centred at (20, 30) with radius 20.
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, paint);
    }
}
