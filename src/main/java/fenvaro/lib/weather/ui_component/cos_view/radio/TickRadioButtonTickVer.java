/*
 * Draws the tick variant of TickRadioButton. The first half of the check progress grows a ring
 * into a filled disc while blending from grey to the highlight colour. The second half scales a
 * tick drawable up from the centre. The whole figure shrinks to 85 percent of the view's smaller
 * side at the midpoint, giving a small pulse.
 */
package fenvaro.lib.weather.ui_component.cos_view.radio;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import androidx.core.graphics.ColorUtils;

import app.res.DrawableIds;

public class TickRadioButtonTickVer extends TickRadioButton {
    public TickRadioButtonTickVer(@NonNull Context context) {
        super(context);
        init();
    }

    public TickRadioButtonTickVer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TickRadioButtonTickVer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public TickRadioButtonTickVer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    public Drawable tickDrawable;
    public Paint bgPaint;

    /**
     * Smallest diameter, as a fraction of the smaller canvas side, reached at progress 0.5.
     */
    private static final float MIN_RADIUS_SHAKE = 0.85f;
    private int bgColorHighlight = 0xff2582FF;
    private int bgColorGrey = 0xff2A2A2A;

    private void init() {
        bgPaint = new Paint();
        bgPaint.setAntiAlias(true);
        bgPaint.setColor(bgColorHighlight);
        bgPaint.setStyle(Paint.Style.STROKE);
        tickDrawable = ContextCompat.getDrawable(getContext(), DrawableIds._base_ic_radio_button_tick);

    }

    @Override
    public void onDrawImp(Canvas canvas, float checkProgress) {
        float bgProgress;
        float tickProgress;
        // bgProgress equals 2p up to p = 0.5, then stays at 1. tickProgress is 0 until 0.5, then
        // equals 2(p - 0.5).
        if (checkProgress > 0.5f) {
            bgProgress = 1;
        } else {
            bgProgress = checkProgress * 2f;
        }
        if (checkProgress < 0.5) {
            tickProgress = 0;
        } else {
            tickProgress = (checkProgress - 0.5f) * 2f;
        }
        // Example: p = 0.25 gives |0.25-0.5|*2 = 0.5, so the scale is 0.85 + 0.5*0.15 = 0.925. It
        // is 1 at both ends.
        float totalProgress = (Math.abs(checkProgress - 0.5f) * 2);
        totalProgress = MIN_RADIUS_SHAKE + totalProgress * (1 - MIN_RADIUS_SHAKE);
        float diameter = totalProgress * Math.min(canvas.getWidth(), canvas.getHeight());
        float outRadius = diameter / 2;
        float inRadius = diameter / 12;
        // The stroke width goes from one sixth of the outer radius (a thin ring) up to the full
        // outer radius.
        float strokeWidth = (outRadius - inRadius) * bgProgress + inRadius;
        bgPaint.setColor(ColorUtils.blendARGB(bgColorGrey, bgColorHighlight, bgProgress));
        bgPaint.setStrokeWidth(strokeWidth);
        // Drawing at outRadius - stroke/2 keeps the stroke's outer edge on outRadius. Example with
        // side 120 at p = 1: stroke 60, circle radius 30, which gives a solid disc of radius 60.
        // At p = 0 it is a grey ring 10 px wide.
        canvas.drawCircle(canvas.getWidth() / 2f, canvas.getHeight() / 2f, outRadius - strokeWidth / 2, bgPaint);
        if (tickProgress > 0) {
            // The tick fills a square centred on the view, with a half side of outRadius times
            // tickProgress.
            tickDrawable.setBounds((int) (canvas.getWidth() / 2f - outRadius * tickProgress)
                    , (int) (canvas.getHeight() / 2f - outRadius * tickProgress)
                    , (int) (canvas.getWidth() / 2f + outRadius * tickProgress)
                    , (int) (canvas.getHeight() / 2f + outRadius * tickProgress)
            );
            tickDrawable.draw(canvas);
        }
    }

    /**
     * The highlight colour comes first. Both colours are read on every draw, so the change shows
     * after the invalidate.
     */
    public void setBgColor(int bgColorHighlight, int bgColorGrey) {
        this.bgColorHighlight = bgColorHighlight;
        this.bgColorGrey = bgColorGrey;
        invalidate();
    }
}
