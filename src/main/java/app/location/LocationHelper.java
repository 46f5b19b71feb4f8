/*
 * start() creates the aggregator once, attaches the shared callback and marks the run as locating;
 * a call made while locating or updating is ignored. A fix moves the status to updating, and the
 * city lookup and search then run on WeatherDataConfig.executor, which blocks until the search
 * task signals. Every outcome goes through finish, which posts the final status and schedules
 * idleRunnable a second later. start cancels any pending idleRunnable so that an earlier reset
 * cannot overwrite a new run.
 */
package app.location;

import android.location.Location;

import app.data.CityData;
import app.data.CityRepository;
import app.data.WeatherDataConfig;

import java.util.ArrayList;

/**
 * Drives one LocationAggregator run, looks the fix up into a city and adds it as the located city.
 * The locate state goes through CityRepository.SourceState.status: 0 idle, 1 locating, 2 updating,
 * 3 located, 4 failed; a finished run returns to idle a second later.
 */
public final class LocationHelper {
    public static LocationAggregator aggregator;

    public static final LocationProvider.ProviderCallback callback = new LocationProvider.ProviderCallback() {
        @Override
        public void onLocation(LocationProvider provider, Location location) {
            CityRepository.SourceState.status.postValue(2);
            // Copied into finals so the executor task can read them after this callback returns.
            final double latitude = location.getLatitude();
            final double longitude = location.getLongitude();
            WeatherDataConfig.executor.execute(new Runnable() {
                @Override
                public void run() {
                    // The lookup, the search and the wait all run on the executor rather than in
                    // the callback; a null city goes straight to failed (4).
                    CityData city = CityRepository.CityLookup.findCityByLatLon(latitude, longitude, false);
                    boolean added = false;
                    if (city != null) {
                        // The names the user may later pick from in the located city's name menu.
                        city.secondaryName = city.cityName;
                        city.nameList = new ArrayList<>();
                        city.nameList.add(city.cityName);
                        if (city.regionName != null && !city.regionName.equals(city.cityName)) {
                            city.nameList.add(city.regionName);
                        }
                        CityRepository.SearchTask task = CityRepository.startSearch(city, true, 0, null);
                        // Waits on task.signal until signal[0] turns true, checking again after
                        // each wake; an interrupt leaves the loop, and the result is read as it
                        // stands.
                        synchronized (task.signal) {
                            while (!task.signal[0]) {
                                try {
                                    task.signal.wait();
                                } catch (InterruptedException e) {
                                    break;
                                }
                            }
                        }
                        // The city counts as added only when the search produced a result, so an
                        // interrupted wait with no result yet reports failure.
                        added = task.result != null;
                    }
                    finish(added ? 3 : 4);
                }
            });
        }

        @Override
        public void onNoLocation(LocationProvider provider) {
            // With no fix, the run reports failed without using the executor.
            finish(4);
        }
    };

    public static final Runnable idleRunnable = new Runnable() {
        @Override
        public void run() {
            // Posted by finish through mainHandler, it returns the status to idle.
            CityRepository.SourceState.status.setValue(0);
        }
    };

    public static void start() {
        int status = CityRepository.SourceState.getStatus();
        // A run is already in progress at status 1 or 2, so a second start is dropped.
        if (status == 1 || status == 2) {
            return;
        }
        // Cancels an idle reset left pending by an earlier finish, which would otherwise overwrite
        // the new locating status within a second.
        CityRepository.mainHandler.removeCallbacks(idleRunnable);
        // The aggregator is created on first use and reused for later runs with the same callback.
        if (aggregator == null) {
            aggregator = new LocationAggregator();
            aggregator.listener = callback;
        }
        CityRepository.SourceState.status.setValue(1);
        aggregator.start();
    }

    public static void startFromLocation(boolean guide) {
        start();
    }

    public static void stop() {
        if (aggregator != null) {
            aggregator.stop();
        }
        // Only a run that is still locating is reset here; once a fix has moved it to updating,
        // the executor task still ends through finish.
        if (CityRepository.SourceState.getStatus() == 1) {
            CityRepository.SourceState.status.setValue(0);
        }
    }

    public static void finish(int state) {
        // Example: a successful run posts 3, and 1000 ms later idleRunnable sets the status to 0.
        CityRepository.SourceState.status.postValue(state);
        CityRepository.mainHandler.postDelayed(idleRunnable, 1000);
    }
}
