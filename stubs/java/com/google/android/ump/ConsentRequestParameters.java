package com.google.android.ump;

/**
 * Stand-in for Google's User Messaging Platform (not served by the package registry): the
 * parameters of a consent-information request (none are set).
 */
public class ConsentRequestParameters {
    private ConsentRequestParameters() {
    }

    public static class Builder {
        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
