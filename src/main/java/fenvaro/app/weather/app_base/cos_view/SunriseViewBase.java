/*
 * Computes the current position of the sun or moon between its rise and set for one day record and
 * publishes it in public fields. per holds the passed share, textRise and textFall the formatted
 * times, and useSunIcon which body they belong to. The calculation runs from setDailyWeather and
 * setType and does nothing while the record or the formatter is null. Tapping the view plays a
 * one-second animation that moves animSch from 0 to 1, redrawing on every frame.
 */
package fenvaro.app.weather.app_base.cos_view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import ixsanix.app.weather.base.entities.DailyWeatherEntity;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SunriseViewBase extends View {
    public SunriseViewBase(Context context) {
        super(context);
        init();
    }

    public SunriseViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SunriseViewBase(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public SunriseViewBase(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    public String textRise;
    public String textFall;
    private ValueAnimator valueAnimator;
    /**
     * Before any tap or data, a draw sees a full animation and a per of 0.75.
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
        valueAnimator = ValueAnimator.ofFloat(0, 1f);
        valueAnimator.setDuration(1000);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                animSch = animation.getAnimatedFraction();
                invalidate();
            }
        });
        // Each tap starts the animation again from 0; its length stays 1000 ms whatever per is.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                valueAnimator.start();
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
            // When both times are 0, rise is placed 7 hours before and set 17 hours after the
            // day's timestamp; a single missing end is put 24 hours from the other.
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
                // Example: rise 05:30, set 19:30 and now 12:30 give 7/14 = 0.5. Before rise the
                // share is 0; after set it is 1.
                myPerSun = (now - sunrise) * 1.0f / (sunset - sunrise);
            } else {
                // Reached only when rise equals set and now compares equal to them; daylight hours
                // then choose between halfway and the start.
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
                // A moon span of zero length stays at 0.
                myPerMoon = 0f;
            }
        }

        if (type == TYPE_SUN_ONLY) {
            useSunIcon = true;
        }else if (type==TYPE_MOON_ONLY){
            useSunIcon = false;
        }else {
            // In combined mode, at an exact rise or set (share 0 or 1) a body counts as not up. So
            // the sun shows only while strictly inside its span, the moon next, and the sun
            // otherwise.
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


        invalidate();
    }

    /**
     * Changing the mode recomputes at once when a record and a formatter are present.
     */
    public void setType(int type) {
        this.type = type;
        invalidateInfo();
    }

}
