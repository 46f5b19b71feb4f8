/*
 * Base type for location sources: start() begins a lookup, stop() cancels it, and the outcome
 * reaches the listener as a fix or a failure.
 */
package app.location;

import android.location.Location;

public abstract class LocationProvider {
    public ProviderCallback listener;

    public abstract void start();

    public abstract void stop();

    public interface ProviderCallback {
        void onLocation(LocationProvider provider, Location location);

        void onNoLocation(LocationProvider provider);
    }
}
