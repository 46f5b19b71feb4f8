/*
 * Completes a city search request on the search screen. If the task has a result, it closes the
 * activity; if not, it shows an update-failure toast. Either branch acts only while the activity
 * is not finishing and its selectedCity is still the same object as the task's query, so a reply
 * for an earlier selection is ignored. Both branches then clear selectedCity and pendingRequest.
 */
package app.data;

import android.widget.Toast;

import fenvaro.lib.weather.base.base_activity.CitySearchActivityBase;
import fenvaro.lib.weather.base.base_activity.WeatherUpdateCallback;

public final class CitySearchFailureTask implements Runnable {
    public final CityRepository.SearchTask search;

    public CitySearchFailureTask(CityRepository.SearchTask search) {
        this.search = search;
    }

    @Override
    public final void run() {
        if (search.result != null) {
            CityRepository.SearchTask task = search;
            CityRepository.SearchCallback searchCallback = task.callback;
            CityData item = task.query;
            // The callback must be a WeatherUpdateCallback; any other SearchCallback makes this
            // cast throw ClassCastException.
            WeatherUpdateCallback callback = (WeatherUpdateCallback) searchCallback;
            if (!callback.activity.isFinishing()) {
                CitySearchActivityBase activity = callback.activity;
                // This compares identity (==), not equals, so an equal but separate CityData does
                // not match.
                if (activity.selectedCity == item) {
                    activity.dismissLoading();
                    callback.activity.finish();
                    CitySearchActivityBase activity2 = callback.activity;
                    activity2.selectedCity = null;
                    activity2.pendingRequest = null;
                }
            }
        } else {
            CityRepository.SearchTask task = search;
            CityRepository.SearchCallback searchCallback = task.callback;
            CityData item = task.query;
            WeatherUpdateCallback callback = (WeatherUpdateCallback) searchCallback;
            if (!callback.activity.isFinishing()) {
                CitySearchActivityBase activity = callback.activity;
                if (activity.selectedCity == item) {
                    activity.dismissLoading();
                    CitySearchActivityBase activity2 = callback.activity;
                    String string = activity2.getString(StringResources.co_update_weather_fail);
                    Toast toast = activity2.toast;
                    // Cancelling the earlier toast stops repeated failures from queuing toasts one
                    // after another.
                    if (toast != null) {
                        toast.cancel();
                    }
                    // The new toast is kept on the activity so the next failure can cancel it.
                    activity2.toast = Toast.makeText(activity2, string, Toast.LENGTH_SHORT);
                    activity2.toast.setText(string);
                    activity2.toast.show();
                    CitySearchActivityBase activity3 = callback.activity;
                    activity3.selectedCity = null;
                    activity3.pendingRequest = null;
                }
            }
        }
    }
}
