package net.fenvaro.android.xmlparser.update;

import android.app.Activity;

/**
 * Stand-in for the promotion SDK's app-store update check. No store is asked, so no update is
 * ever offered; the check only records that it ran.
 */
public class UpdateManager {
    public boolean checked = false;

    public void checkForUpdate(Activity activity) {
        checked = true;
    }

    /** Offers the update found by the check; the stand-in never finds one. */
    public void showUpdate(Activity activity) {
    }
}
