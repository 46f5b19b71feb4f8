package weather.app.base.core.util;

import android.content.Context;

/**
 * Context helpers of the activity bases.
 */
public final class ContextUtils {
    private ContextUtils() {
    }

    /**
     * The context an activity attaches to. The app keeps no language or font override of its own
     * (text scaling is done by FontScaleTextView), so the base context is used as it is.
     */
    public static Context wrapBaseContext(Context base, String name) {
        // name is not used, and the base context is returned unchanged.
        return base;
    }
}
