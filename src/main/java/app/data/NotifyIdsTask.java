/*
 * Reports two request ids to CityRepository listeners and to the owner's update callbacks, in
 * order. firstId is sent with state true and secondId with state false, and an id of 0 skips its
 * half.
 */
package app.data;

public final class NotifyIdsTask implements Runnable {
    public final int firstId;
    public final int secondId;
    public final WeatherData owner;

    public NotifyIdsTask(int currentId, int previewId, WeatherData weatherData) {
        owner = weatherData;
        firstId = currentId;
        secondId = previewId;
    }

    @Override
    public final void run() {
        // Both loops run while holding the updateCallbacks lock, so the list cannot be changed
        // through synchronized code during iteration.
        synchronized (owner.updateCallbacks) {
            WeatherData weatherData = owner;
            // dispatching stays true throughout the notifications and is cleared at the end.
            weatherData.dispatching = true;
            // The true notification for firstId is always sent before the false one for secondId.
            if (firstId != 0) {
                CityRepository.notifyListeners(firstId, weatherData, true);
                for (WeatherData.UpdateCallback callback : owner.updateCallbacks) {
                    callback.onRequestStateChanged(firstId, true);
                }
            }
            if (secondId != 0) {
                CityRepository.notifyListeners(secondId, owner, false);
                for (WeatherData.UpdateCallback callback : owner.updateCallbacks) {
                    callback.onRequestStateChanged(secondId, false);
                }
            }
            owner.dispatching = false;
        }
    }
}
