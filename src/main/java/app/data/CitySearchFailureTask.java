package app.data;

import android.widget.Toast;

import fenvaro.lib.weather.base.base_activity.CitySearchActivityBase;

import res.Strings;

/**
 * Finishes a city selection on the main thread: closes the page when a result exists, otherwise
 * reports failure and stays.
 */
public final class CitySearchFailureTask implements Runnable {
    public final CityLookup.SearchTask search;

    public CitySearchFailureTask(CityLookup.SearchTask search) {
        this.search = search;
    }

    @Override
    public final void run() {
        // A non-null result means the data arrived, so the search page is closed.
        if (search.result != null) {
            CityLookup.SearchTask task = search;
            CityLookup.SearchCallback searchCallback = task.callback;
            CityItem item = task.query;
            // The callback is assumed to be a WeatherUpdateCallback; any other type throws
            // ClassCastException.
            CitySearchActivityBase.WeatherUpdateCallback callback = (CitySearchActivityBase.WeatherUpdateCallback) searchCallback;
            if (!callback.activity.isFinishing()) {
                CitySearchActivityBase activity = callback.activity;
                // Identity check ignores stale completions for a city the user is no longer
                // selecting.
                if (activity.selectedCity == item) {
                    activity.dismissLoading();
                    callback.activity.finish();
                    CitySearchActivityBase activity2 = callback.activity;
                    // Clearing the selection lets a later pick start a fresh request.
                    activity2.selectedCity = null;
                    activity2.pendingRequest = null;
                }
            }
        } else {
            CityLookup.SearchTask task = search;
            CityLookup.SearchCallback searchCallback = task.callback;
            CityItem item = task.query;
            CitySearchActivityBase.WeatherUpdateCallback callback = (CitySearchActivityBase.WeatherUpdateCallback) searchCallback;
            if (!callback.activity.isFinishing()) {
                CitySearchActivityBase activity = callback.activity;
                if (activity.selectedCity == item) {
                    activity.dismissLoading();
                    CitySearchActivityBase activity2 = callback.activity;
                    String string = activity2.getString(Strings.w_common_update_data_failed);
                    Toast toast = activity2.toast;
                    // Cancels the previous toast so repeated failures do not queue messages.
                    if (toast != null) {
                        toast.cancel();
                    }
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
