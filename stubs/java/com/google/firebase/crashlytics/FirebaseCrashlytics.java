package com.google.firebase.crashlytics;

/**
 * Stand-in for Firebase Crashlytics (firebase-crashlytics is not served by the package registry):
 * it only keeps whether collection is enabled; no crash report is sent anywhere.
 */
public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics instance = new FirebaseCrashlytics();

    private boolean collectionEnabled;

    public static FirebaseCrashlytics getInstance() {
        return instance;
    }

    public void setCrashlyticsCollectionEnabled(boolean enabled) {
        collectionEnabled = enabled;
    }
}
