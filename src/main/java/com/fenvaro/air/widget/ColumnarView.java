/*
 * Draws a bar and its number from the value and maximum set by setAllPer, scaled by the progress
 * set by setSch; both setters call invalidate to redraw.
 */
package com.fenvaro.air.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.fenvaro.air.util.AirUtils;
import com.fenvaro.air.utils.AqiUtils;

/**
 * One day's bar of the daily chart: its height is the value over the chart's maximum, grown by
 * the animation progress, in the AQI level's colour, with the value above it.
 */
public class ColumnarView extends View {
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int value;
    private float max;
    /**
     * Defaults to full height, so a bar set without animation draws complete.
     */
    private float sch = 1f;

    public ColumnarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(AirUtils.dpToPx(10));
    }

    public void setAllPer(int textColor, int value, int type, float max, int position) {
        this.value = value;
        this.max = max;
        textPaint.setColor(textColor);
        barPaint.setColor(getResources().getColor(AqiUtils.getAqiColorRes(String.valueOf(value))));
        invalidate();
    }

    public void setSch(float sch) {
        this.sch = sch;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Room of 1.5 text sizes stays above the bar for its number. For example, height 200 with
        // 10dp text at density 2.0 leaves full = 170; value 50, max 100 and sch 1 give an 85px bar
        // with top 115. A max of zero or less draws no bar, and values above max are capped at
        // full height.
        float textSpace = textPaint.getTextSize() * 1.5f;
        float full = getHeight() - textSpace;
        float top = getHeight() - (max <= 0 ? 0 : Math.min(1f, value / max) * full * sch);
        float barWidth = getWidth() / 3f;
        canvas.drawRect((getWidth() - barWidth) / 2, top, (getWidth() + barWidth) / 2, getHeight(), barPaint);
        // The number is scaled by sch too, so it counts up with the bar and ends at the value.
        canvas.drawText(String.valueOf(Math.round(value * sch)), getWidth() / 2f, top - textPaint.getTextSize() / 2, textPaint);
    }
}
