package app.data;

import java.util.HashSet;

/**
 * Tells city listeners, then update callbacks, which data flags were updated.
 */
public final class NotifyListenersTask implements Runnable {
    public final int dataSourceId;
    public final WeatherData owner;

    public NotifyListenersTask(int dataSourceId, WeatherData owner) {
        this.owner = owner;
        this.dataSourceId = dataSourceId;
    }

    @Override
    public final void run() {
        WeatherData owner = this.owner;
        int dataSourceId = this.dataSourceId;
        HashSet<CityRepository.CityListener> set;
        // Listeners are copied under the lock so callbacks can register or unregister without
        // concurrent modification.
        synchronized (CityRepository.listeners) {
            set = new HashSet<>(CityRepository.listeners);
        }
        for (CityRepository.CityListener listener : set) {
            listener.onAdded(dataSourceId, owner);
        }
        synchronized (owner.updateCallbacks) {
            WeatherData dataSource = this.owner;
            // dispatching is true only while callbacks run under the lock, and is reset afterwards.
            dataSource.dispatching = true;
            for (WeatherData.UpdateCallback callback : dataSource.updateCallbacks) {
                callback.onDataUpdated(dataSourceId);
            }
            this.owner.dispatching = false;
        }
    }
}
