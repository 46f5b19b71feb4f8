package app.data;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Loads the top-city list off the main thread and hands it to a weakly held search listener as
 * the initial result.
 */
public final class AddSearchListenerTask implements Runnable {
    public final WeakReference<CityRepository.CityLookup.SearchResultListener> callbackRef;

    public AddSearchListenerTask(WeakReference<CityRepository.CityLookup.SearchResultListener> callbackRef) {
        this.callbackRef = callbackRef;
    }

    @Override
    public final void run() {
        // Runs on the thread executing this task. getTopCities rejects the main thread in debug
        // builds.
        final ArrayList<CityData> cities = CityRepository.CityLookup.getTopCities();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public final void run() {
                // The listener is held weakly. If it has been collected, the list is dropped. The
                // query is passed as null.
                CityRepository.CityLookup.SearchResultListener listener = callbackRef.get();
                if (listener != null) {
                    listener.onResult(null, cities);
                }
            }
        });
    }
}
