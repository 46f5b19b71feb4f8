package net.fenvaro.android.xmlparser.application;

import android.content.Context;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

/**
 * Asks the application to show its app open ad on each ON_START event.
 */
public class AdPresentationLifecycleObserver implements LifecycleObserver {
    /**
     * Must be the AbstractApplication instance, because onStart casts it and any other context
     * throws ClassCastException.
     */
    public final Context context;

    public AdPresentationLifecycleObserver(Context context) {
        this.context = context;
    }

    /**
     * Runs on every start event, so showAdIfAvailable must cope with repeated calls.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        ((AbstractApplication) context).showAdIfAvailable();
    }
}
