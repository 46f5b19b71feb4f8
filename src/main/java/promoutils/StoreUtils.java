/*
 * Reports whether the Play Store is present by checking for its package name.
 */
package promoutils;

import android.content.Context;

import xa.PackageUtils;

public final class StoreUtils {
    private StoreUtils() {
    }

    public static boolean hasPlayStore(Context context) {
        return PackageUtils.isAppInstalled(context, "com.android.vending");
    }
}
