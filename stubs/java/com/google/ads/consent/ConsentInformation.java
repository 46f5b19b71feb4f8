package com.google.ads.consent;

import android.content.Context;

/**
 * Stand-in for Google's old Consent SDK (com.google.ads.consent, not served by the package
 * registry). There is no consent server: the status stays UNKNOWN.
 */
public class ConsentInformation {
    private static ConsentInformation instance;

    public static synchronized ConsentInformation getInstance(Context context) {
        if (instance == null) {
            instance = new ConsentInformation();
        }
        return instance;
    }

    public ConsentStatus getConsentStatus() {
        // Always UNKNOWN, unlike the real SDK, which returns the stored status.
        return ConsentStatus.UNKNOWN;
    }
}
