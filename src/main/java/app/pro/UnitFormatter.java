/*
 * Converts weather values held in metric units (km, mm, km/h, °C) into the unit chosen in
 * DeviceUtils.DeviceInfo. It formats them as compact strings with a unit suffix. The distance,
 * precipitation and speed formatters share formatNumber, which picks the number of decimals from
 * the magnitude and drops a trailing ".0".
 */
package app.pro;

import android.text.TextUtils;

import app.res.WeatherUiState;

import settings.DeviceUtils;

import java.util.Locale;

public final class UnitFormatter {
    // 数字+符号
    public static String[] splitNumberUnit(String value) {
        // Splits at the first character that is not a digit, '.', '-' or '°'. For example, "-3°C"
        // gives ["-3°", "C"]. Text that starts with such a character, or contains none, returns
        // the whole value and an empty unit.
        for (int i = 0; i < value.length(); ++i) {
            char ch = value.charAt(i);
            if (!Character.isDigit(ch) && ch != '.' && ch != '-' && ch != '°') {
                String number = value.substring(0, i);
                String rest = value.substring(i);
                return !TextUtils.isEmpty(number) ? new String[]{number, rest} : new String[]{value, ""};
            }
        }

        return new String[]{value, ""};
    }

    // 移除末尾为0
    public static String formatNumber(double v) {
        // Negative inputs also land here and print as "0".
        if (v < 0.001) return "0";

        int n;
        // Examples: 123.4 gives "123", 12.34 gives "12.3", 0.034 gives "0.03" and 0.0042 gives
        // "0.004".
        if (v >= 100) {
            n = 0;
        } else if (v >= 0.1) {
            n = 1;
        } else if (v >= 0.01) {
            n = 2;
        } else {
            n = 3;
        }

        try {
            // Locale.US keeps the decimal separator a dot, which the ".0" check depends on. For
            // example, 99.96 formats as "100.0" and is then trimmed to "100".
            String s = String.format(Locale.US, "%." + n + "f", v);
            if (s.endsWith(".0")) {
                s = s.replace(".0", "");
            }
            return s;
        } catch (Exception e) {
            return "" + v;
        }
    }

    // 系统区域设置
    public static Locale getCurrentLocale() {
        Locale locale = WeatherUiState.application.getResources().getConfiguration().getLocales().get(0);
        if (locale == null) {
            return Locale.getDefault();
        }
        return locale;
    }

    // 单位：km/mi/nl
    public static String formatDistance(double km) {
        String unit = "km";
        // Any code other than 1 or 2 keeps km. For example, 10 km with code 1 becomes 6.21 and
        // prints "6.2mi".
        switch (DeviceUtils.DeviceInfo.getVisibilityUnit()) {
            case 1:
                unit = "mi";
                km *= 0.621371192237;
                break;
            case 2:
                unit = "nl";
                km *= 0.5399568;
                break;
            default:
                break;
        }
        return formatNumber(km) + unit;
    }

    // 百分比
    public static String formatPercent(double percent) {
        // The cast truncates toward zero, so 99.9 prints "99%".
        return (int) percent + "%";
    }

    // 单位：in/cm/mm
    public static String formatPrecipitation(double milli) {
        String unit = "mm";
        switch (DeviceUtils.DeviceInfo.getPrecipitationUnit()) {
            case 1:
                unit = "in";
                // Example: 25.4 mm becomes about 1.0000005, which formats as "1.0" and is trimmed
                // to "1in".
                milli *= 0.0393701;
                break;
            case 2:
                unit = "cm";
                milli *= 0.1;
                break;
            default:
                break;
        }

        return formatNumber(milli) + unit;
    }

    // kmh/mph/ms/kt
    public static String formatSpeed(double kmh) {
        String unit = "kmh";
        switch (DeviceUtils.DeviceInfo.getWindUnit()) {
            case 1:
                unit = "mph";
                kmh *= 0.621371192237;
                break;
            case 2:
                unit = "ms";
                kmh *= 0.277777778;
                break;
            case 3:
                unit = "kt";
                kmh *= 0.5399568;
                break;
            default:
                break;
        }

        return formatNumber(kmh) + unit;
    }

    // 当前默认单位：km/h
    public static double convertSpeed(double value) {
        double converted = value;
        // Uses the same unit codes and factors as formatSpeed but returns the raw number, so the
        // two switches must be changed together.
        switch (DeviceUtils.DeviceInfo.getWindUnit()) {
            case 1:
                converted *= 0.621371192237;
                break;
            case 2:
                converted *= 0.277777778;
                break;
            case 3:
                converted *= 0.5399568;
                break;
            default:
                break;
        }

        return converted;
    }

    // 输入为摄氏温度
    public static String formatTemperatureValue(double tempC) {
        double value = tempC;
        if (!DeviceUtils.DeviceInfo.isCelsius()) {
            // 20 °C gives 68. Math.round rounds halves upward, so 21.5 shows "22" and -0.5 shows
            // "0".
            value = tempC * 1.8f + 32;
        }

        return "" + (int) Math.round(value);
    }

    public static String formatTemperatureRange(double min, double max, boolean withUnit) {
        // The maximum comes first: min 12 and max 25 in Celsius with units gives "25/12°C".
        return formatTemperatureValue(max) + "/" + formatTemperatureValue(min) + getTemperatureUnit(withUnit);
    }

    public static String formatTemperature(double tempC, boolean withUnit) {
        return formatTemperatureValue(tempC) + getTemperatureUnit(withUnit);
    }

    public static String getTemperatureUnit(boolean withUnit) {
        if (withUnit) {
            // Without units, only the degree sign is appended, whatever the scale.
            return DeviceUtils.DeviceInfo.isCelsius() ? "°C" : "°F";
        } else {
            return "°";
        }
    }

    public static final class ValueLabel {
        public final int code;
        public final String label;
        public final int order;

        public ValueLabel(int code, String label, int order) {
            this.code = code;
            this.order = order;
            this.label = label;
        }
    }

    // 蒲福风级阈值：km/h、mph、m/s、kt
    public static final class BeaufortScale {

        /**
         * Threshold tables, one per wind unit that formatSpeed offers, each written in that unit's
         * own scale.
         */
        public static float[] kmhLimits = new float[]{3, 6, 12, 20, 29, 39, 50, 62, 75, 89, 103, 118, 1};
        public static float[] mphLimits = new float[]{2, 4, 8, 13, 19, 25, 32, 39, 47, 55, 64, 73, 1};
        public static float[] msLimits = new float[]{0.3f, 1.6f, 3.4f, 5.6f, 8.0f, 10.8f, 13.9f, 17.2f, 20.8f, 24.5f, 28.5f, 32.7f, 0.1f};
        public static float[] knotsLimits = new float[]{1, 4, 7, 11, 17, 22, 28, 34, 41, 48, 56, 64, 1};

        public static String formatOneDecimal(float v) {
            // Rounds to one decimal with a dot and drops ".0". For example, 3.04 gives "3" and
            // 3.06 gives "3.1".
            return String.format(Locale.US, "%.1f", v).replace(".0", "");
        }
    }
}
