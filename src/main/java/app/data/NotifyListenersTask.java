package app.data;

import java.util.HashSet;

/**
 * Tells city listeners a source was added, then update callbacks that a source id was removed.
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
        HashSet<CityLookup.CityListener> set;
        // Listeners are copied under the lock so callbacks can register or unregister without
        // concurrent modification.
        synchronized (CityLookup.listeners) {
            set = new HashSet<>(CityLookup.listeners);
        }
        for (CityLookup.CityListener listener : set) {
            listener.onAdded(dataSourceId, owner);
        }
        synchronized (owner.updateCallbacks) {
            WeatherData dataSource = this.owner;
            // disposed is true only while callbacks run under the lock, and is reset afterwards.
            dataSource.disposed = true;
            for (WeatherData.UpdateCallback callback : dataSource.updateCallbacks) {
                callback.onDataRemoved(dataSourceId);
            }
            this.owner.disposed = false;
        }
    }
}
