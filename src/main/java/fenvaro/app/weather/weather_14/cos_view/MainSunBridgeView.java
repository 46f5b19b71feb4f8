/*
 * Draws a half-circle arc with a sun or moon dot on it, on top of what the base view draws, and
 * keeps four rise and set times as text. setData formats the times, then passes the day to the
 * base class through setDailyWeather. onDraw places the dot using the base class's per, animSch
 * and useSunIcon. Callers read the texts with getText, in the order sunrise, sunset, moonrise,
 * moonset.
 */
package fenvaro.app.weather.weather_14.cos_view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import app.model.DailyWeather;
import fenvaro.app.weather.app_base.cos_view.SunriseBridgeViewBase;
import ixsanix.app.weather.base.entities.DailyWeatherEntity;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Sun and moon arc of the main page: a half circle with the body drawn at its progress, and the
 * four rise/set times as text for the card's labels.
 */
public class MainSunBridgeView extends SunriseBridgeViewBase {

    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bodyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();
    /**
     * Fixed order: sunrise, sunset, moonrise, moonset; they stay empty strings until setData runs.
     */
    private final String[] texts = {"", "", "", ""};

    public MainSunBridgeView(Context context) {
        super(context);
        init();
    }

    public MainSunBridgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MainSunBridgeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        arcPaint.setStyle(Paint.Style.STROKE);
        // 2 dp converted to pixels with the screen density, so density 2 gives a 4 px stroke.
        arcPaint.setStrokeWidth(getResources().getDisplayMetrics().density * 2);
        arcPaint.setColor(0x80FFFFFF);
        bodyPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * Sets the day and fills the texts: sunrise, sunset, moonrise, moonset.
     */
    public void setData(DailyWeather daily, SimpleDateFormat timeFormat) {
        texts[0] = format(daily.sunrise, timeFormat);
        texts[1] = format(daily.sunset, timeFormat);
        texts[2] = format(daily.moonrise, timeFormat);
        texts[3] = format(daily.moonset, timeFormat);
        setDailyWeather(new DailyWeatherEntity(daily), timeFormat);
    }

    private static String format(long time, SimpleDateFormat timeFormat) {
        // A time of 0 is shown as "--" instead of being formatted.
        return time == 0 ? "--" : timeFormat.format(new Date(time));
    }

    public String[] getText() {
        // Returns a copy, so callers cannot change the stored texts.
        return texts.clone();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = arcPaint.getStrokeWidth();
        // With width 300, height 120 and density 2, for example: stroke 4, radius min(150, 120) -
        // 16 = 104, centre (150, 116).
        float radius = Math.min(getWidth() / 2f, getHeight()) - stroke * 4;
        // A view too small for the margins shows only what the base class drew.
        if (radius <= 0) return;
        float cx = getWidth() / 2f;
        float cy = getHeight() - stroke;
        arcRect.set(cx - radius, cy - radius, cx + radius, cy + radius);
        // Starting at 180 degrees and sweeping 180 draws the upper half of the circle.
        canvas.drawArc(arcRect, 180, 180, false, arcPaint);
        // The product moves the dot from the left end (0, angle pi) over the top (0.5, angle pi/2)
        // to the right end (1, angle 0); y is subtracted because screen y grows downward.
        double angle = Math.PI * (1 - per * animSch);
        bodyPaint.setColor(useSunIcon ? 0xFFFFA800 : Color.LTGRAY);
        canvas.drawCircle(cx + (float) (radius * Math.cos(angle)), cy - (float) (radius * Math.sin(angle)), stroke * 4, bodyPaint);
    }
}
