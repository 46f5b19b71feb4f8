/*
 * Draws an air-quality gauge as a 300-degree ring. A faint full-length track is drawn first, then
 * a colored stretch whose length is mValue's share of a scale. setValue stores the value and color
 * and asks for a redraw. onDraw builds its paint and paths on its first call, then cuts the
 * colored part from the track with PathMeasure.
 */
package fenvaro.app.weather.app_base.cos_view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.util.AttributeSet;
import android.view.View;

public class AirQualityCircleView extends View {
    public Paint mPaint;
    public float mSch = 1;

    public Path mPath, mSchPath;
    public PathMeasure pathMeasure;

    private static final int mMaxValue = 250;

    public int mValue;

    public int mColor;

    public AirQualityCircleView(Context context) {
        super(context);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mPaint == null) {
            mPaint = new Paint();
            mPaint.setAntiAlias(true);
            mPaint.setStrokeCap(Paint.Cap.ROUND);
            mPaint.setStyle(Paint.Style.STROKE);

            mPath = new Path();
            mSchPath = new Path();

            pathMeasure = new PathMeasure();
        }
        // Zero or negative readings draw nothing, not even the track.
        if (mValue <= 0) {
            return;
        }
        // Example: width 200 gives stroke 10 and inset about 5.26, a little over half the stroke,
        // so the round-capped ring stays inside; both axes use the width.
        float stroke = getWidth() / 20f;
        float radius = stroke / 1.9f;
        mPath.reset();
        // The arc starts at 120 degrees and sweeps 300, leaving a 60-degree gap at the bottom.
        mPath.arcTo(radius, radius, getWidth() - radius, getWidth() - radius, 120, 300, true);
        mPaint.setStrokeWidth(stroke);
        // As an ARGB int, Integer.MAX_VALUE is 0x7FFFFFFF, a half-transparent white.
        mPaint.setColor(Integer.MAX_VALUE);
        canvas.drawPath(mPath, mPaint);

        pathMeasure.setPath(mPath, false);
        float fullLen = pathMeasure.getLength();
        mSchPath.reset();
        // The scale is 250 unless 110% of the reading exceeds it. A reading of 100 fills 100/250 =
        // 0.4 of the arc; 300 uses scale 330 and fills about 0.91, so the ring never closes.
        int temp = mMaxValue;
        if ((int) (mValue * 1.1f) > mMaxValue) {
            temp = (int) (mValue * 1.1f);
        }

        float per = (mValue + 0.0f) / temp;
        float stop = fullLen * per;
        pathMeasure.getSegment(0, stop, mSchPath, true);
        mPaint.setColor(mColor);
        canvas.drawPath(mSchPath, mPaint);
    }

    public void setSch(float sch) {
        if (sch > 1) {
            sch = 1;
        }
        if (sch < 0) {
            sch = 0;
        }
        mSch = sch;
        invalidate();
    }

    public void setValue(int value, int color) {
        mValue = value;
        mColor = color;
        invalidate();
    }

    public AirQualityCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AirQualityCircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AirQualityCircleView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
