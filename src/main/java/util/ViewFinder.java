package util;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import app.model.WeatherDetail;
import app.pro.UnitFormatter;

import settings.DeviceUtils;

import uihelper.TaskExecutor;

/**
 * Drawing and detail-formatting helpers shared by the cards, charts and decorations.
 */
public final class ViewFinder {
    /**
     * Config of the widget module; WeatherAppBase sets it when a weather provider exists.
     */
    public static TaskExecutor config;

    /**
     * The detail's value as a number, in the source's metric unit; 0 when the value is missing or
     * not a number.
     */
    public static double toValue(WeatherDetail detail) {
        // Text such as "null" or "n/a" throws while parsing and gives 0, the same as a missing
        // detail.
        if (detail == null || detail.value == null) return 0;
        try {
            return Double.parseDouble(detail.value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The detail's value as shown, in the units chosen in the settings; "--" for a missing detail.
     */
    public static String formatValue(WeatherDetail detail) {
        // The literal text "null" is treated as missing, the same as a null value.
        if (detail == null || detail.value == null || "null".equals(detail.value)) return "--";
        // Type 0 is plain text and is shown without parsing.
        if (detail.valueType == 0) return detail.value;
        double value;
        try {
            value = Double.parseDouble(detail.value.trim());
        } catch (NumberFormatException e) {
            // A value that isn't numeric is shown as it came, not as "--".
            return detail.value;
        }
        // Type 6 and any unlisted type fall through to the plain number.
        switch (detail.valueType) {
            case 1:
                return UnitFormatter.formatTemperature(value, true);
            case 2:
                return UnitFormatter.formatSpeed(value);
            case 3:
                // Type 3 is rounded to whole degrees, so 247.6 gives "248°".
                return Math.round(value) + "°";
            case 4:
                return UnitFormatter.formatPercent(value);
            case 5:
                return UnitFormatter.formatPrecipitation(value);
            case 7:
                return UnitFormatter.formatDistance(value);
            case 8:
                return UnitFormatter.formatNumber(value) + "h";
            case 9:
                return formatPressure(value);
            default:
                return UnitFormatter.formatNumber(value);
        }
    }

    // 单位：hPa/mbar/mmHg/inHg
    public static String formatPressure(double hpa) {
        // The input is always hPa. One mbar equals one hPa, so only the label changes there. For
        // example, 1013 hPa gives about 759.8 mmHg or 29.91 inHg.
        switch (DeviceUtils.DeviceInfo.getPressureUnit()) {
            case 1:
                return UnitFormatter.formatNumber(hpa) + "mbar";
            case 2:
                return UnitFormatter.formatNumber(hpa * 0.750062) + "mmHg";
            case 3:
                return UnitFormatter.formatNumber(hpa * 0.02953) + "inHg";
            default:
                return UnitFormatter.formatNumber(hpa) + "hPa";
        }
    }

    public static void drawDrawable(Canvas canvas, Drawable drawable, float left, float top, float right, float bottom) {
        if (drawable == null) return;
        // setBounds takes whole pixels, so each edge is rounded.
        drawable.setBounds(Math.round(left), Math.round(top), Math.round(right), Math.round(bottom));
        drawable.draw(canvas);
    }

    // 以 (x, y) 为中心绘制
    public static void drawCentered(Canvas canvas, Drawable drawable, float x, float y, float width, float height) {
        drawDrawable(canvas, drawable, x - width / 2, y - height / 2, x + width / 2, y + height / 2);
    }

    /**
     * Draws the text with its baseline at y. With rtl the canvas is taken to be mirrored, so the
     * text is mirrored back around x to read normally.
     */
    public static void drawText(Canvas canvas, String text, float x, float y, Paint paint, boolean rtl) {
        if (text == null) return;
        if (rtl) {
            // save and restore keep the mirror from carrying over to later draws.
            int saveCount = canvas.save();
            // Scaling by -1 about (x, y) leaves that point in place, so the text stays anchored at
            // x.
            canvas.scale(-1, 1, x, y);
            canvas.drawText(text, x, y, paint);
            canvas.restoreToCount(saveCount);
        } else {
            canvas.drawText(text, x, y, paint);
        }
    }

    // 文字在 y 处垂直居中
    public static void drawCenteredText(Canvas canvas, String text, float x, float y, Paint paint, boolean rtl) {
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // ascent is negative and descent is positive, so their half-sum is the offset from the
        // baseline to the glyph middle. With ascent -28 and descent 8, the baseline goes to y +
        // 10.
        drawText(canvas, text, x, y - (metrics.ascent + metrics.descent) / 2, paint, rtl);
    }
}
