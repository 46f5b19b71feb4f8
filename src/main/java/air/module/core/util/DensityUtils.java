/*
 * Converts dp to pixels with the system display metrics, so no Context is needed.
 */
package air.module.core.util;

import android.content.res.Resources;
import android.util.TypedValue;

public final class DensityUtils {
    /**
     * For example, 8 dp at density 2.0 gives 16.0 px, and the result is not rounded.
     */
    public static float dpToPx(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }
}
