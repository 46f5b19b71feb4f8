/*
 * Filters the activity's city list as the search text changes and shows or hides the clear button
 * for empty and non-empty text.
 */
package app.base;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import app.data.CityData;

import fenvaro.lib.weather.base.base_activity.CitySearchActivityBase;

import java.util.ArrayList;

public final class CitySearchTextWatcher implements TextWatcher {
    public final CitySearchActivityBase activity;

    public CitySearchTextWatcher(CitySearchActivityBase activity) {
        this.activity = activity;
    }

    private ArrayList<CityData> search(String query) {
        ArrayList<CityData> results = new ArrayList<>();//结果暂存处
        // Example: "New York" becomes "newyork". Matching uses a case-sensitive contains on
        // searchName, so it relies on searchName being stored in the same lowercase, space-free
        // form.
        String q = query.toLowerCase().replaceAll("\\s", ""); //去除空格,搜索小写
        for (int i = 0; i < activity.cities.size(); i++) {
            CityData city = activity.cities.get(i);
            if (city.searchName.contains(q)) { //如果city包含query
                results.add(city);
            }
        }
        return results;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.clearButton.setVisibility(s.length() == 0 ? View.GONE : View.VISIBLE);
        if (s.length() == 0) {
            // Empty text restores the full city list.
            activity.resultAdapter.updateItems(activity.cities, false);
        } else {
            ArrayList<CityData> filtered = search(s.toString());
            // When nothing matches, the list keeps showing the previous results instead of being
            // emptied.
            if (!filtered.isEmpty()) {
                activity.resultAdapter.updateItems(filtered, false);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
