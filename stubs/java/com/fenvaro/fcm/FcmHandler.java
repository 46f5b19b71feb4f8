package com.fenvaro.fcm;

/**
 * Stand-in for the maker's push-message handler (com.fenvaro.fcm). The app only creates it and
 * registers it in FcmConfig; with no push service connected it receives nothing.
 */
public class FcmHandler {
    public FcmHandler() {
    }
}
