package lib.common.base.utils;

import android.content.Context;

import promotion.PromotionSdk;

/**
 * Stand-in for the promotion SDK's ad checks: ads are blocked for a premium user and suppressed
 * where the SDK turns them off; both answers come from the PromotionSdk stand-in.
 */
public final class CommonUtils {
    private CommonUtils() {
    }

    public static boolean isAdBlocked(Context context) {
        return PromotionSdk.isPremium(context);
    }

    public static boolean isAdSuppressed(Context context) {
        return PromotionSdk.isAdsDisabled(context);
    }
}
