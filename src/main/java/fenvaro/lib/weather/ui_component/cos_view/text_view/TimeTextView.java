/*
 * The text is formatted only when updateTime runs, directly or through setTimeZone or setFormat.
 * It is therefore a snapshot that does not tick, and callers must call again to refresh it.
 */
package fenvaro.lib.weather.ui_component.cos_view.text_view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import settings.DeviceUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Shows the current time of a time zone in the time format setting (0 system, 1 24-hour,
 * 2 12-hour).
 */
public class TimeTextView extends FontScaleTextView {
    public TimeZone timeZone = TimeZone.getDefault();
    public int format;

    public TimeTextView(Context context) {
        super(context);
    }

    public TimeTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTimeZone(TimeZone timeZone) {
        // null falls back to the device's default zone.
        this.timeZone = timeZone == null ? TimeZone.getDefault() : timeZone;
        updateTime();
    }

    public void setFormat(int format) {
        this.format = format;
        updateTime();
    }

    public void updateTime() {
        // Any format other than 0 or 1 gives 12-hour time; for example 14:05 shows as "2:05 PM" in
        // an English locale.
        boolean is24 = format == 0 ? DeviceUtils.DeviceInfo.is24HourFormat() : format == 1;
        SimpleDateFormat dateFormat = new SimpleDateFormat(is24 ? "HH:mm" : "h:mm a", Locale.getDefault());
        dateFormat.setTimeZone(timeZone);
        setText(dateFormat.format(new Date()));
    }
}
