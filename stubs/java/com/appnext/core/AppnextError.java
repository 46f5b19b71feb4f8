package com.appnext.core;

/**
 * Stand-in for the Appnext SDK (not served by the package registry): a load or show error.
 */
public class AppnextError {
    public static final String NO_ADS = "No Ads";

    private final String errorMessage;

    public AppnextError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
