/*
 * Draws a 300 degree track and, over it, a progress arc. Both come from shared fields set through
 * setProgress or setLoading, each of which calls invalidate so onDraw repaints with the new
 * values.
 */
package fenvaro.lib.weather.ui_helper.cos_view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A 300 degree gauge: a track in the placeholder colour and, over it, the share progress/max in
 * the main colour. While loading only the track shows.
 */
public class _DashBridgeView extends View {
    /**
     * Angles run clockwise from 3 o'clock, so starting at 120 and sweeping 300 ends at 60, leaving
     * a 60 degree gap centred at the bottom.
     */
    private static final float START_ANGLE = 120f;
    private static final float SWEEP = 300f;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();
    public double progress = 0;
    public double max = 1;
    public boolean loading = true;

    public _DashBridgeView(Context context) {
        super(context);
        init();
    }

    public _DashBridgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public _DashBridgeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        trackPaint.setColor(0xFFBCBCBC);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(0xFF4CAF50);
        setBridgeStrokeWidth(6f);
    }

    /**
     * Stroke width in dp.
     */
    public void setBridgeStrokeWidth(float widthDp) {
        // Example: 6 dp at density 2.0 gives 12 px; both paints share the width.
        float px = widthDp * getResources().getDisplayMetrics().density;
        trackPaint.setStrokeWidth(px);
        progressPaint.setStrokeWidth(px);
        invalidate();
    }

    public void setColor(int color, int placeholderColor) {
        progressPaint.setColor(color);
        trackPaint.setColor(placeholderColor);
        invalidate();
    }

    public void setLoading() {
        loading = true;
        // max keeps its last value; only progress is reset.
        progress = 0;
        invalidate();
    }

    public void setProgress(double progress, double max) {
        loading = false;
        this.progress = progress;
        this.max = max;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Insets the arc by the full stroke width so the rounded stroke stays inside the view
        // bounds.
        float inset = trackPaint.getStrokeWidth();
        arcRect.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(arcRect, START_ANGLE, SWEEP, false, trackPaint);
        // Only the track shows when max or progress is 0 or below.
        if (!loading && max > 0 && progress > 0) {
            // Clamped at the full sweep: progress 30 of max 120 gives 0.25 and so 75 degrees,
            // while progress above max draws all 300.
            float sweep = (float) (SWEEP * Math.min(1.0, progress / max));
            canvas.drawArc(arcRect, START_ANGLE, sweep, false, progressPaint);
        }
    }
}
