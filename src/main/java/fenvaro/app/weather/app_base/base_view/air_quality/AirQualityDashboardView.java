/*
 * Draws a 300-degree ring gauge that is open at the bottom. A progress arc, colored by air-quality
 * level, runs clockwise from the lower left, and a track arc fills the rest of the ring. setAqi
 * sets the fill fraction per and the progress color, then invalidates so onDraw repaints both arcs
 * from these fields.
 */
package fenvaro.app.weather.app_base.base_view.air_quality;

import android.content.Context;
import androidx.core.content.ContextCompat;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.fenvaro.air.R;
import com.fenvaro.air.utils.AqiUtils;

public class AirQualityDashboardView extends View {

    private final Paint paint;
    public int colorTrack;
    public int colorProgress;
    public float per;
    public static final int SWEEP_ANGLE = 300;

    public AirQualityDashboardView(Context context) {
        super(context);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        colorTrack = Integer.MAX_VALUE;
        colorProgress = 0xff1bd49c;
        per = 0.25f;
        init();
    }

    public AirQualityDashboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        colorTrack = Integer.MAX_VALUE;
        colorProgress = 0xff1bd49c;
        per = 0.25f;
        init();
    }

    public AirQualityDashboardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        colorTrack = Integer.MAX_VALUE;
        colorProgress = 0xff1bd49c;
        per = 0.25f;
        init();
    }

    public AirQualityDashboardView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        colorTrack = Integer.MAX_VALUE;
        colorProgress = 0xff1bd49c;
        per = 0.25f;
        init();
    }

    private void init() {
        // This runs after each constructor's defaults, so the track color comes from this resource
        // until setTrackColor replaces it.
        colorTrack = getResources().getColor(R.color.color_air_0);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    public boolean hasOverlappingRendering() {
        return false;
    }

    @Override
    public void onDraw(Canvas canvas) {

        // The stroke is 5% of the width, and insetting the oval by half of it keeps the rounded
        // stroke inside the bounds.
        final float strokeWidth = getWidth() * 0.05f;
        final float halfStrokeWidth = strokeWidth / 2;
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(colorTrack);

        // Angles run clockwise from 3 o'clock. The track runs counterclockwise from 60 and ends
        // where the progress arc ends: for per 0.25 it sweeps -225 to -165, which is the same
        // point as 195.
        canvas.drawArc(halfStrokeWidth, halfStrokeWidth, getWidth() - halfStrokeWidth,
                getHeight() - halfStrokeWidth, 60, -SWEEP_ANGLE * (1 - per),
                false, paint);

        paint.setColor(colorProgress);
        canvas.drawArc(halfStrokeWidth, halfStrokeWidth, getWidth() - halfStrokeWidth,
                getHeight() - halfStrokeWidth, 120, SWEEP_ANGLE * per,
                false, paint);
    }

    public void setAqi(int aqi) {
        final int aqiTag = AqiUtils.getAqiColorRes(String.valueOf(aqi));
        int color = ContextCompat.getColor(getContext(), aqiTag);
        colorProgress = color;
        // The index is scaled against 500 and clamped to 0..1. For example, aqi 150 gives 0.3, a
        // 90-degree progress arc, and aqi 600 gives 1.
        per = aqi / 500f;
        if (per > 1) {
            per = 1;
        }
        if (per < 0) {
            per = 0;
        }
        invalidate();
    }

    public void setTrackColor(int trackColor) {
        colorTrack = trackColor;
        invalidate();
    }
}
