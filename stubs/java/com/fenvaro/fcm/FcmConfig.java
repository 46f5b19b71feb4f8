package com.fenvaro.fcm;

/**
 * Stand-in for the maker's push-messaging module (com.fenvaro.fcm): holds the handler the
 * Application registers. No push service is connected, so no message ever arrives.
 */
public final class FcmConfig {
    public static FcmHandler handler;

    private FcmConfig() {
    }
}
