package ta;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.List;

import fenvaro.lib.weather.base.utils.PromotionFunctionManager;

/**
 * State of the rate prompt: whether it was shown ("APP_RATE") and whether the user went on to
 * rate ("APP_RATED"), and the promoted apps the exit path may offer.
 */
public final class RateHelper {
    /**
     * Filled from the first context passed in and reused for the rest of the process.
     */
    public static SharedPreferences preferences;
    public static List<RateItem> rateItems;
    public static int rateIndex = 0;

    private RateHelper() {
    }

    public static SharedPreferences getPreferences(Context context) {
        if (preferences == null) {
            preferences = PreferenceManager.getDefaultSharedPreferences(context);
        }
        return preferences;
    }

    public static boolean isRated(Context context) {
        return getPreferences(context).getBoolean("APP_RATED", false);
    }

    /**
     * APP_RATE is set on every call. APP_RATED can only be turned on here, never back off.
     */
    public static void setShown(Context context, boolean rated) {
        SharedPreferences.Editor editor = getPreferences(context).edit().putBoolean("APP_RATE", true);
        if (rated) {
            editor.putBoolean("APP_RATED", true);
        }
        // apply writes to disk in the background; reads right after it already see the new values.
        editor.apply();
    }

    /** Leaving needs no exit dialog where no ad may show in it. */
    public static boolean isExitAllowed(Context context) {
        return !PromotionFunctionManager.shouldShowAds();
    }
}
