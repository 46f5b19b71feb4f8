package promoutils;

import android.content.Context;
import android.content.pm.PackageManager;

public final class StoreUtils {
    private StoreUtils() {
    }

    public static boolean hasPlayStore(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.android.vending", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
