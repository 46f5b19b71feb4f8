/*
 * Handles the keyboard's search, done or unspecified action in the city search field. It posts the
 * work so it runs after the editor callback returns. The posted work trims the query, checks for
 * an internet-capable active network and then either shows a network error toast or hides the
 * keyboard, shows loading and starts a CityKeywordSearchTask on WeatherDataConfig.executor.
 * Results are delivered through the activity's searchResultListener.
 */
package app.base;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import app.data.CityData;
import app.data.CityKeywordSearchTask;
import app.data.CityRepository;
import app.data.WeatherDataConfig;

import fenvaro.lib.weather.base.base_activity.CitySearchActivityBase;
import fenvaro.lib.weather.base.base_activity.SearchResultCallback;

import app.pro.ViewInflater;

import res.Strings;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

public final class CitySearchEditorListener implements TextView.OnEditorActionListener {
    public final CitySearchActivityBase activity;

    public CitySearchEditorListener(CitySearchActivityBase activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returning false leaves the action unhandled once the activity is finishing.
        if (activity.isFinishing()) return false;
        if (actionId == EditorInfo.IME_ACTION_SEARCH
                || actionId == EditorInfo.IME_ACTION_DONE
                || actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
            // Still returns true, so a skipped action counts as handled.
            if (ViewInflater.isRapidCall()) return true;
            v.post(() -> {
                // The posted work runs later, so the finishing check is repeated here.
                if (activity.isFinishing()) return;
                CharSequence searchText = activity.searchEditText.getText();
                String query = searchText == null ? null : searchText.toString().trim();
                // A null, empty or whitespace-only query, such as "  ", shows the no-result toast
                // and starts no search.
                if (TextUtils.isEmpty(query)) {
                    activity.showNoResultToast();
                    return;
                }
                // Set to 1 when there is no connectivity service, no active network, no
                // capabilities or no INTERNET capability, and to 0 otherwise.
                int networkError;
                ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
                if (connectivityManager != null) {
                    Network network = connectivityManager.getActiveNetwork();
                    if (network != null) {
                        NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(network);
                        networkError = networkCapabilities == null || !networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) ? 1 : 0;
                    } else {
                        networkError = 1;
                    }
                } else {
                    networkError = 1;
                }

                if (networkError != 0) {
                    String info = activity.getString(Strings.w_common_network_error);
                    // Cancels any earlier toast before replacing it, so repeated errors do not
                    // stack up.
                    if (activity.toast != null) {
                        activity.toast.cancel();
                    }
                    activity.toast = Toast.makeText(activity, info, Toast.LENGTH_SHORT);
                    activity.toast.setText(info);
                    activity.toast.show();
                } else {
                    activity.hideKeyboard();
                    activity.showLoading(activity.getString(Strings.w_common_loading));
                    activity.query = query;
                    SearchResultCallback callback = activity.searchResultListener;
                    HashMap<String, ArrayList<CityData>> cache = CityRepository.CityLookup.cache;
                    // The task holds the callback through a weak reference, so a pending search
                    // does not keep the callback reachable by itself.
                    WeakReference<SearchResultCallback> ref = new WeakReference<>(callback);
                    WeatherDataConfig.executor.execute(new CityKeywordSearchTask(query, ref));
                }
            });
            return true;
        }
        return false;
    }
}
