/*
 * Maps an AQI number to a level from 0 to 5 by band tops, then uses that level to pick a text
 * resource, a colour resource and the map marker bitmap. getMarkerBitmap reads AirSettings, so
 * AirSettings.init must have run first.
 */
package com.fenvaro.air.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;

import com.fenvaro.air.R;

/**
 * AQI levels (US EPA bands) as text and colour, and the map marker of a station.
 */
public final class AqiUtils {
    /**
     * Inclusive upper bounds of levels 0 to 4; anything above 300 is level 5.
     */
    private static final int[] LEVEL_TOPS = {50, 100, 150, 200, 300};

    /**
     * Returns the first band whose top is not below aqi. For example, 120 passes 50 and 100 and
     * stops at 150, giving 2; 301 passes all five tops, giving 5; a negative value gives 0.
     */
    public static int getLevel(int aqi) {
        for (int i = 0; i < LEVEL_TOPS.length; i++) {
            if (aqi <= LEVEL_TOPS[i]) return i;
        }
        return LEVEL_TOPS.length;
    }

    /**
     * @param type 0 for the short level name
     */
    public static int getAqiDescRes(int aqi, int type) {
        switch (getLevel(aqi)) {
            case 0:
                return R.string.air_aqi_level_0;
            case 1:
                return R.string.air_aqi_level_1;
            case 2:
                return R.string.air_aqi_level_2;
            case 3:
                return R.string.air_aqi_level_3;
            case 4:
                return R.string.air_aqi_level_4;
            default:
                return R.string.air_aqi_level_5;
        }
    }

    /**
     * Colour resource of the level; an unknown AQI ("-") gets color_air_0.
     */
    public static int getAqiColorRes(String aqi) {
        int level;
        try {
            // Levels shift up by one so that 0 stays free for unparsable text: "120" gives 3,
            // which is color_air_3.
            level = getLevel(Integer.parseInt(aqi)) + 1;
        } catch (NumberFormatException e) {
            level = 0;
        }
        switch (level) {
            case 1:
                return R.color.color_air_1;
            case 2:
                return R.color.color_air_2;
            case 3:
                return R.color.color_air_3;
            case 4:
                return R.color.color_air_4;
            case 5:
                return R.color.color_air_5;
            case 6:
                return R.color.color_air_6;
            default:
                return R.color.color_air_0;
        }
    }

    /**
     * A disc in the level's colour; with the number, or a smaller plain dot in marker style 1.
     */
    public static Bitmap getMarkerBitmap(Resources res, String aqi, boolean withNumber, int style) {
        boolean dot = AirSettings.getMarkerStyle() == 1;
        // At density 2.0 the disc is 64px with a number, or 28px as a dot.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dot ? 14 : 32, res.getDisplayMetrics());
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(res.getColor(getAqiColorRes(aqi)));
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        if (withNumber && !dot) {
            paint.setColor(Color.WHITE);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(size * 0.4f);
            Paint.FontMetrics metrics = paint.getFontMetrics();
            // Ascent is negative and descent positive, so subtracting their mean lowers the
            // baseline by half the glyph height and centres the digits on the disc.
            canvas.drawText(aqi, size / 2f, size / 2f - (metrics.ascent + metrics.descent) / 2, paint);
        }
        return bitmap;
    }
}
