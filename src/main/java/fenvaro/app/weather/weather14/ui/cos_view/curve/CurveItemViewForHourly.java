/*
 * Draws one hourly curve in white as a thin stroke with round point markers, and can reveal it bit
 * by bit by clipping the base class's drawing to part of the view's width. setAnimSch sets that
 * part, clamps it to 0–1 and asks for a redraw. onDraw then clips the canvas to that part before
 * handing off to CurveItemViewBase. The fake-path and float-text hooks draw nothing.
 */
package fenvaro.app.weather.weather14.ui.cos_view.curve;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.annotation.Nullable;

import fenvaro.app.weather.app_base.cos_view.curve.CurveItemViewBase;

public class CurveItemViewForHourly extends CurveItemViewBase {
    public Paint pathPaint;
    public float pathWidth;
    public float pointRadius;
    public float padding;

    /**
     * Reveal fraction in 0–1. It starts at 1, so the whole curve shows until something sets a
     * smaller value.
     */
    public float mAnimSch = 1;

    public CurveItemViewForHourly(Context context) {
        super(context);
        init();
    }

    public CurveItemViewForHourly(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CurveItemViewForHourly(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public CurveItemViewForHourly(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Every constructor calls this, so the paint and sizes exist before any draw. Sizes convert dp
     * to pixels for the display density, e.g. 4dp becomes 8px at density 2.
     */
    private void init() {
        pathPaint = new Paint();
        pathPaint.setAntiAlias(true);
        pathPaint.setColor(Color.WHITE);
        pathPaint.setStrokeCap(Paint.Cap.ROUND);
        pathPaint.setStyle(Paint.Style.STROKE);

        pointRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4.0f, getResources().getDisplayMetrics());
        pathWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2.0f, getResources().getDisplayMetrics());
        // Vertical padding equals the point radius, so a marker at the top or bottom of the curve
        // is not cut off at the view edge.
        padding = pointRadius;
    }

    @Override
    public void drawPathFake(Canvas canvas, Path pathFake, float[] pointsX, float[] pointsY) {

    }

    @Override
    public void drawPathMain(Canvas canvas, Path path, float[] pointsX, float[] pointsY) {
        pathPaint.setStrokeWidth(pathWidth);
        canvas.drawPath(path, pathPaint);
    }

    @Override
    public void drawPointEffect(Canvas canvas, float x, float y, String value) {
        // With the round cap set in init, a point drawn with stroke width 2 × radius shows as a
        // filled disc of that radius. drawPathMain sets the width again because this paint is
        // shared.
        pathPaint.setStrokeWidth(pointRadius * 2);
        canvas.drawPoint(x, y, pathPaint);
    }

    @Override
    public void drawFloatText(Canvas canvas, float x, float y, int i, String value, float xOffSet, float yOffSet) {

    }

    @Override
    public float getCurvePaddingAbove() {
        return padding;
    }

    @Override
    public float getCurvePaddingBelow() {
        return padding;
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.save();

        // Reveal the curve progressively, from the right in RTL layouts
        if (getLayoutDirection() != LAYOUT_DIRECTION_RTL) {
            // For example, width 300 and mAnimSch 0.5 clip to x 0–150 here, and to x 150–300 in
            // the RTL branch below.
            canvas.clipRect(0, 0, getWidth() * mAnimSch, getHeight());
        } else {
            canvas.clipRect(getWidth() * (1 - mAnimSch), 0, getWidth(), getHeight());
        }

        super.onDraw(canvas);

        // Pairs with save() so the clip does not carry over to later drawing on this canvas.
        canvas.restore();
    }

    /**
     * Out-of-range values are clamped, e.g. 1.3 becomes 1 and −0.2 becomes 0.
     */
    public void setAnimSch(float animSch) {
        if (animSch > 1) {
            animSch = 1;
        }

        if (animSch < 0) {
            animSch = 0;
        }

        this.mAnimSch = animSch;

        invalidate();
    }
}
