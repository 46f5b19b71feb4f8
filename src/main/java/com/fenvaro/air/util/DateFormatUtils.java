/*
 * Returns a fresh SimpleDateFormat in the default locale on each call, because instances are not
 * thread-safe; EEE is the short weekday name.
 */
package com.fenvaro.air.util;

import java.text.SimpleDateFormat;
import java.util.Locale;

public final class DateFormatUtils {
    public static SimpleDateFormat createDateFormat(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault());
    }

    public static SimpleDateFormat createWeekFormat() {
        return new SimpleDateFormat("EEE", Locale.getDefault());
    }
}
