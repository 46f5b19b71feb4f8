/*
 * Relays city changes and additions from CityRepository to its own ChangeListeners.
 * addChangeListener hooks the single shared cityListener into CityRepository and adds the listener
 * once, and each city callback runs notifyChanged. isClickThrottled keeps the time of the last
 * accepted click in lastClickTime.
 */
package weatherlib.app.base.ui.common;

import android.os.SystemClock;

import app.data.CityRepository;
import app.data.WeatherData;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells its listeners when a city's weather changed or a city was added; also throttles clicks.
 */
public final class ChangeNotifier {
    /**
     * Copy-on-write, so a listener may add or remove listeners during notifyChanged without
     * breaking the loop.
     */
    public static final CopyOnWriteArrayList<ChangeListener> listeners = new CopyOnWriteArrayList<>();
    public static long lastClickTime = 0;
    public static final CityRepository.CityListener cityListener = new CityRepository.CityListener() {
        @Override
        public void onChanged(int status, WeatherData cityData) {
            notifyChanged();
        }

        @Override
        public void onAdded(int idx, WeatherData cityData) {
            notifyChanged();
        }
    };

    public interface ChangeListener {
        void onChanged();
    }

    public static void addChangeListener(ChangeListener listener) {
        CityRepository.addListener(cityListener);
        listeners.addIfAbsent(listener);
    }

    public static void removeChangeListener(ChangeListener listener) {
        listeners.remove(listener);
    }

    public static void notifyChanged() {
        for (ChangeListener listener : listeners) {
            listener.onChanged();
        }
    }

    /**
     * True for a click within 500 ms of the last accepted one.
     */
    public static boolean isClickThrottled() {
        long now = SystemClock.elapsedRealtime();
        // elapsedRealtime ignores wall-clock changes. Throttled clicks don't move the window:
        // after a click accepted at 1000 ms, a click at 1400 is throttled and one at 1500 is
        // accepted.
        if (now - lastClickTime < 500) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
