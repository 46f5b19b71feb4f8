/*
 * Applies search results to a CitySearchActivityBase only when the activity is not finishing and
 * its query equals the result's string. An empty list shows the no-result toast and the keyboard,
 * and any other list goes to the adapter.
 */
package fenvaro.lib.weather.base.base_activity;

import app.data.CityData;
import app.data.CityRepository;

import java.util.ArrayList;
import java.util.Objects;

public final class SearchResultCallback implements CityRepository.CityLookup.SearchResultListener {
    public final CitySearchActivityBase activity;

    public SearchResultCallback(
            CitySearchActivityBase activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String s, ArrayList<CityData> cities) {
        if (activity.isFinishing() || !Objects.equals(activity.query, s)) {
            return;
        }
        activity.dismissLoading();
        if (cities.isEmpty()) {
            activity.showNoResultToast();
            activity.showKeyboard();
        } else {
            activity.resultAdapter.setItems(cities);
        }
        // Clearing query makes a repeated delivery for the same string return early.
        activity.query = null;
    }

}
