/*
 * Converts dp and sp to pixels and shows a dialog with one day's pollutant values.
 */
package com.fenvaro.air.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;

import androidx.appcompat.app.AlertDialog;

import com.fenvaro.air.R;

import java.lang.ref.WeakReference;

public final class AirUtils {
    /**
     * Uses the system display metrics, so no context is needed; at density 2.0, 10dp gives 20px.
     */
    public static float dpToPx(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }

    /**
     * Uses the context's metrics, which include the user's font scale.
     */
    public static float spToPx(Context context, float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }

    /**
     * Shows one day's average, maximum and minimum of a pollutant; nothing once the context is gone.
     */
    public static void showIndicatorDialog(WeakReference<Context> contextRef, int type, float avg, float max, float min, String title) {
        Context context = contextRef.get();
        if (context == null) return;
        // Each value is rounded with Math.round, so 12.5 shows as 13; the OK button only closes
        // the dialog.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(context.getString(R.string.air_indicator_values, Math.round(avg), Math.round(max), Math.round(min)))
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
