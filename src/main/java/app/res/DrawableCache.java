/*
 * Looks up a drawable by resource id in a shared SparseArray, reading it under the array's lock,
 * and on a miss loads it through ContextCompat using WeatherUiState.application.
 */
package app.res;

import android.graphics.drawable.Drawable;
import android.util.SparseArray;

import androidx.core.content.ContextCompat;

public final class DrawableCache {
    public static final SparseArray<Drawable> drawableCache = new SparseArray<>();

    public static Drawable getDrawable(int resId) {
        Drawable drawable;
        synchronized (drawableCache) {
            drawable = drawableCache.get(resId);
        }
        if (drawable == null)
            drawable = ContextCompat.getDrawable(WeatherUiState.application, resId);
        return drawable;
    }
}
