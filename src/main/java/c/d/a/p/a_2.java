package c.d.a.p;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.util.TypedValue;

import com.fenvaro.air.utils.AqiUtils;

/**
 * AqiUtils and the density helpers of the AQI module under their shrunk names.
 */
public final class a_2 {
    /** dp to px. */
    public static float a(float dp) {
        // Uses the system display metrics, so no Context is needed.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }

    /** sp to px. */
    public static float r(Context context, float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }

    /** Screen width in px. */
    public static int n(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Marker style is read from AirSettings, which must be initialised before this is called.
     */
    public static Bitmap i(Resources res, String aqi, boolean withNumber, int style) {
        return AqiUtils.getMarkerBitmap(res, aqi, withNumber, style);
    }

    /** Colour resource of the AQI level. */
    public static int c(int aqi) {
        // String.valueOf of an int always parses, so color_air_0 is never returned here.
        return AqiUtils.getAqiColorRes(String.valueOf(aqi));
    }
}
