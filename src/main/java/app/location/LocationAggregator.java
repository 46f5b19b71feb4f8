/*
 * Runs four location providers at once and passes one result to its own listener. Each provider
 * reports through a shared callback that records a fix or a failure, then calls deliverBest. That
 * method prefers the first provider's fix. Otherwise it takes the first fix in list order once
 * every provider has answered, or once the 4 second grace period has ended or the first provider
 * has failed. Every delivery stops all providers first, so later callbacks are ignored until
 * start() runs again.
 */
package app.location;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

public final class LocationAggregator extends LocationProvider {
    public static final int DEFAULT_INDEX = 0;

    /**
     * List order sets priority: index 0 is preferred outright and the rest break ties in order.
     */
    public final ArrayList<LocationProvider> providers = new ArrayList<>();
    /**
     * Latest fix from each provider in the current run; cleared on each start().
     */
    public final HashMap<LocationProvider, Location> lastLocations = new HashMap<>();
    /**
     * Providers that reported no location in the current run.
     */
    public final HashSet<LocationProvider> failedProviders = new HashSet<>();
    public final Handler handler = new Handler(Looper.getMainLooper());

    public boolean started = false;
    /**
     * True while the grace period is running; until then a fix from a lower priority provider is
     * held back.
     */
    public boolean timeoutPending = false;
    public final Runnable timeoutRunnable = new Runnable() {
        @Override
        public final void run() {
            LocationAggregator aggregator = LocationAggregator.this;
            aggregator.timeoutPending = false;
            deliverBest(aggregator);
        }
    };

    public LocationAggregator() {
        // The GPS provider comes first, so its fix wins over any other.
        providers.add(new SystemLocationProvider("gps"));
        providers.add(new FusedLocationProvider());
        providers.add(new SystemLocationProvider("network"));
        providers.add(new SystemLocationProvider("passive"));
        // One callback is shared by all providers, so every answer goes through deliverBest.
        LocationProvider.ProviderCallback callback = new LocationProvider.ProviderCallback() {
            @Override
            public final void onLocation(LocationProvider provider, Location location) {
                lastLocations.put(provider, location);
                deliverBest(LocationAggregator.this);
            }

            @Override
            public final void onNoLocation(LocationProvider provider) {
                failedProviders.add(provider);
                deliverBest(LocationAggregator.this);
            }
        };
        Iterator<LocationProvider> it = providers.iterator();
        while (it.hasNext()) {
            it.next().listener = callback;
        }
    }

    @Override
    public final void start() {
        // Repeated calls are ignored until a delivery or stop() clears started.
        if (!started) {
            started = true;
            lastLocations.clear();
            failedProviders.clear();
            timeoutPending = true;
            handler.removeCallbacks(timeoutRunnable);
            // The 4 000 ms grace period is shorter than each provider's own 10 second timeout.
            handler.postDelayed(timeoutRunnable, 4 * 1000);
            Iterator<LocationProvider> it = providers.iterator();
            while (it.hasNext()) {
                it.next().start();
            }
        }
    }

    @Override
    public final void stop() {
        stopProviders();
    }

    public final void stopProviders() {
        // Clearing started makes deliverBest ignore any callback that arrives afterwards.
        started = false;
        timeoutPending = false;
        handler.removeCallbacks(timeoutRunnable);
        Iterator<LocationProvider> it = providers.iterator();
        while (it.hasNext()) {
            it.next().stop();
        }
    }

    // Prefers the first provider's fix; otherwise takes the first available fix once
    // every provider has answered, or once the first provider failed or the grace period ended.
    public static void deliverBest(LocationAggregator aggregator) {
        synchronized (aggregator) {
            // Answers that arrive after a result has been delivered or the aggregator was stopped
            // are dropped here.
            if (!aggregator.started) return;

            LocationProvider provider = aggregator.providers.get(0);
            Location location = aggregator.lastLocations.get(provider);
            if (location != null) {
                // Providers are stopped before the post, so no second result can be queued behind
                // this one.
                aggregator.stopProviders();
                aggregator.handler.post(new DeliverLocationTask(aggregator, location, provider));
            } else if (aggregator.lastLocations.size() + aggregator.failedProviders.size() >= aggregator.providers.size()) {
                if (!aggregator.lastLocations.isEmpty()) {
                    // Walks in priority order: if GPS failed but fused and network both have
                    // fixes, the fused fix is chosen.
                    Iterator<LocationProvider> it = aggregator.providers.iterator();
                    while (it.hasNext()) {
                        LocationProvider lp = it.next();
                        Location loc = aggregator.lastLocations.get(lp);
                        if (loc != null) {
                            aggregator.stopProviders();
                            aggregator.handler.post(new DeliverLocationTask(aggregator, loc, lp));
                            break;
                        }
                    }
                } else {
                    // Every provider failed, so the null location tells the listener that nothing
                    // was found.
                    aggregator.stopProviders();
                    aggregator.handler.post(new DeliverLocationTask(aggregator, null, null));
                }
            } else {
                if (aggregator.timeoutPending) {
                    // Once cleared the flag stays false; it is cleared early when the first
                    // provider has failed, ending the wait for it.
                    aggregator.timeoutPending = !aggregator.failedProviders.contains(provider);
                }
                // Example: GPS failed, network has a fix and the others are silent; the count is 2
                // of 4, but the flag is now false, so the network fix is delivered.
                if (!aggregator.timeoutPending && aggregator.lastLocations.size() > 0) {
                    Iterator<LocationProvider> it2 = aggregator.providers.iterator();
                    while (it2.hasNext()) {
                        LocationProvider lp2 = it2.next();
                        Location loc2 = aggregator.lastLocations.get(lp2);
                        if (loc2 != null) {
                            aggregator.stopProviders();
                            aggregator.handler.post(new DeliverLocationTask(aggregator, loc2, lp2));
                            break;
                        }
                    }
                }
            }
        }
    }
}
