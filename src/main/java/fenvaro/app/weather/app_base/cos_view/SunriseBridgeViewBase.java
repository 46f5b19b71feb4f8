/*
 * Works out where the sun or moon is on its arc for one day and puts the result in public fields
 * for drawing. per is the share of the rise-to-set span already passed, textRise and textFall are
 * the formatted times, and useSunIcon says which body they describe. setDailyWeather and setType
 * both rerun the calculation, which waits until a day record and a formatter are both present.
 * While the animation started by startAnim runs, animSch rises from 0 to 1 and each frame requests
 * a redraw.
 */
package fenvaro.app.weather.app_base.cos_view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import ixsanix.app.weather.base.entities.DailyWeatherEntity;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SunriseBridgeViewBase extends View {
    public SunriseBridgeViewBase(Context context) {
        super(context);
        init();
    }

    public SunriseBridgeViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SunriseBridgeViewBase(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public SunriseBridgeViewBase(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    public String textRise;
    public String textFall;
    private ValueAnimator valueAnimator;
    /**
     * A draw made before any data or animation sees these defaults of 1 and 0.75.
     */
    public float animSch = 1f;
    public float per = 0.75f;
    private SimpleDateFormat timeFormat;
    private DailyWeatherEntity dailyWeather;
    public boolean useSunIcon;

    public static final int TYPE_SUN_MOON = 0;
    public static final int TYPE_SUN_ONLY = 1;
    public static final int TYPE_MOON_ONLY = 2;
    private int type = TYPE_SUN_MOON;

    private void init() {
        // Each completed calculation replaces this duration.
        valueAnimator = ValueAnimator.ofFloat(0, 1f);
        valueAnimator.setDuration(1000);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                animSch = animation.getAnimatedFraction();
                invalidate();
            }
        });

    }

    public void setDailyWeather(DailyWeatherEntity dailyWeather,SimpleDateFormat timeFormat) {
        this.dailyWeather = dailyWeather;
        this.timeFormat = timeFormat;
        invalidateInfo();
    }

    private void invalidateInfo() {
        if (dailyWeather == null||timeFormat==null) {
            return;
        }
        long sunrise = dailyWeather.getSunriseTime();
        long sunset = dailyWeather.getSunsetTime();

        long moonrise = dailyWeather.getMoonriseTime();
        long moonset = dailyWeather.getMoonsetTime();


        // missing times are derived from the day's timestamp or from the other end of the span
        if (sunrise + sunset == 0) {
            // When both times are 0, the span runs from 7 hours before to 17 hours after the day's
            // timestamp, 24 hours in all; a single missing end is placed 24 hours from the other.
            sunrise = dailyWeather.getTimeMillis() - 25200000L;
            sunset = dailyWeather.getTimeMillis() + 61200000L;
        } else if (sunrise == 0) {
            sunrise = sunset - 86400000L;
        } else if (sunset == 0) {
            sunset = sunrise + 86400000L;
        }

        if (moonrise + moonset == 0) {
            moonrise = dailyWeather.getTimeMillis() - 25200000L;
            moonset = dailyWeather.getTimeMillis() + 61200000L;
        } else if (moonrise == 0) {
            moonrise = moonset - 86400000L;
        } else if (moonset == 0) {
            moonset = moonrise + 86400000L;
        }

        float now = System.currentTimeMillis();

        float myPerSun = 0;
        if (sunrise > now) {
            myPerSun = 0;
        } else if (sunset < now) {
            myPerSun = 1;
        } else {
            if (sunrise != sunset) {
                // Example: rise 06:00, set 18:00 and now 15:00 give 9/12 = 0.75. Before rise the
                // share is 0; after set it is 1.
                myPerSun = (now - sunrise) * 1.0f / (sunset - sunrise);
            } else {
                // When rise equals set and now falls on that moment, the sun sits halfway only if
                // the day reports daylight hours.
                if (dailyWeather.getDaylightHours() > 0) {
                    myPerSun = 0.5f;
                } else {
                    myPerSun = 0f;
                }
            }
        }

        float myPerMoon = 0;
        if (moonrise > now) {
            myPerMoon = 0;
        } else if (moonset < now) {
            myPerMoon = 1;
        } else {
            if (moonrise != moonset) {
                myPerMoon = (now - moonrise) * 1.0f / (moonset - moonrise);
            } else {
                myPerMoon = 0f;
            }
        }

        if (type == TYPE_SUN_ONLY) {
            useSunIcon = true;
        }else if (type==TYPE_MOON_ONLY){
            useSunIcon = false;
        }else {
            // In combined mode the sun wins while strictly between rise and set, then the moon
            // while strictly inside its span; otherwise the sun is shown.
            if (myPerSun > 0 && myPerSun < 1) {
                useSunIcon = true;
            } else if (myPerMoon > 0 && myPerMoon < 1) {
                useSunIcon = false;
            } else {
                useSunIcon = true;
            }
        }

        if (useSunIcon) {
            per = myPerSun;
            textRise = timeFormat.format(new Date(sunrise));
            textFall = timeFormat.format(new Date(sunset));
        } else {
            per = myPerMoon;
            textRise = timeFormat.format(new Date(moonrise));
            textFall = timeFormat.format(new Date(moonset));
        }
        // Example: per 0.75 gives a 1750 ms animation; the length grows from 1000 ms at rise to
        // 2000 ms at set.
        long d = (long) (1000 + per * 1000);

        valueAnimator.setDuration(d);

        invalidate();
    }

    public void setType(int type) {
        this.type = type;
        invalidateInfo();
    }

    /**
     * Runs animSch from 0 to 1; in this class, this is the only place the animation is started.
     */
    public void startAnim(){
        valueAnimator.start();
    }
}
