/*
 * Runnable the aggregator posts to hand its chosen result to its own listener. A null location is
 * reported through onNoLocation and any other location through onLocation. In both cases the
 * aggregator itself, not the provider that produced the fix, is named as the source.
 */
package app.location;

import android.location.Location;

public final class DeliverLocationTask implements Runnable {
    public final LocationAggregator owner;

    public final Location location;

    public final LocationProvider provider;

    public DeliverLocationTask(LocationAggregator owner, Location location, LocationProvider provider) {
        this.owner = owner;
        this.location = location;
        this.provider = provider;
    }

    @Override
    public final void run() {
        // The aggregator posts a null location when every provider failed or none produced a fix.
        if (this.location == null) {
            LocationProvider provider = this.owner;
            LocationProvider.ProviderCallback callback = provider.listener;
            if (callback != null) {
                callback.onNoLocation(provider);
            }
            return;
        }

        LocationProvider.ProviderCallback callback = this.owner.listener;
        if (callback != null) {
            callback.onLocation(this.owner, this.location);
        }
    }
}
