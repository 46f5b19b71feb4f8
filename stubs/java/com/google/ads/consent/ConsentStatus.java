package com.google.ads.consent;

/**
 * Stand-in for Google's old Consent SDK (com.google.ads.consent, not served by the package
 * registry): the user's ad-personalisation choice.
 */
public enum ConsentStatus {
    UNKNOWN,
    NON_PERSONALIZED,
    PERSONALIZED
}
