/*
 * Shows the city repository's locating state in a title view and passes each state to a subclass
 * hook. While the fragment is shown, it observes the shared status forever, and onHide removes
 * that observer. When locating has produced a result and the status then returns to idle, it moves
 * on through openCitySearch.
 */
package app.base;

import android.annotation.SuppressLint;
import android.content.Intent;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.Observer;

import app.data.CityRepository;
import app.loading.BaseLoadingFragment;
import weather.radar.live.R;
import fenvaro.app.weather.weather_14.fragment.city_management.CitySearchActivity;
import fenvaro.lib.weather.base.base_activity.WeatherActivityBase;

public abstract class LocationStatusFragment extends BaseLoadingFragment<WeatherActivityBase> {

    public static final int NO_CODE = 0;

    public AppCompatTextView titleView;
    public AppCompatTextView statusView;

    /**
     * Reads the status from CityRepository.SourceState rather than from the value passed in.
     * statusView may be null, but titleView must be set before any change arrives.
     */
    public final Observer<Integer> stateObserver = new Observer<Integer>() {
        @SuppressLint("SetTextI18n")
        @Override
        public final void onChanged(Integer integer) {
            // 0 idle, 1 locating, 2 updating, 3 located, 4 locating failed
            switch (CityRepository.SourceState.getStatus()) {
                case 0:
                    if (statusView != null)
                        statusView.setText("LOCATING_STATE_IDLE");
                    // Idle after a located or failed result means locating has finished, so the
                    // flow moves on. Idle with no earlier result is treated as missing permission,
                    // and the explanation text has a fixed brand word replaced with the app name.
                    if (locatedOnce) {
                        openCitySearch();
                    } else {
                        String text = getResources().getString(R.string.app_base_permission_msg_allow_location_explain);
                        String appName = getResources().getString(R.string.app_name);
                        titleView.setText(text.replace("AccuWeather", appName));

                        onNoPermission();
                    }
                    // Cleared so that a later idle with no new result takes the permission branch.
                    locatedOnce = false;
                    break;
                case 1:
                    if (statusView != null)
                        statusView.setText("LOCATING_STATE_LOCATING");
                    titleView.setText(R.string.w_Manager_locating);

                    onLocating();
                    break;
                case 3:
                    if (statusView != null)
                        statusView.setText("LOCATING_STATE_CURRENTLY_SUCCEED");
                    locatedOnce = true;
                    titleView.setText(R.string.w_Manager_locate_successful);

                    onLocateSucceeded();
                    break;
                case 4:
                    if (statusView != null)
                        statusView.setText("LOCATING_STATE_CURRENTLY_FAILED");
                    locatedOnce = true;
                    titleView.setText(R.string.w_Manager_locate_failed);

                    onLocateFailed();
                    break;
                case 2:
                    if (statusView != null)
                        statusView.setText("LOCATING_STATE_UPDATING");
                    titleView.setText(R.string.w_common_updating_weather);

                    onUpdating();
                    break;
            }
        }
    };

    /**
     * Set by the located and failed states and cleared on idle.
     */
    public boolean locatedOnce = false;

    @Override
    public final void onShow() {
        // With saved cities and no locating in progress, locating is skipped. openCitySearch then
        // opens the main fragment, because the city count is above zero.
        if (CityRepository.cityCount() > 0 &&
                CityRepository.SourceState.getStatus() == 0) {
            openCitySearch();
        } else {
            activity.requestLocation(false, false);
            CityRepository.SourceState.status.observeForever(stateObserver);
        }
    }

    @Override
    public final void onHide() {
        CityRepository.SourceState.status.removeObserver(stateObserver);
    }

    /**
     * With no cities, shows the management fragment and launches city search on top of it;
     * otherwise it goes to the main fragment.
     */
    public final void openCitySearch() {
        if (CityRepository.cityCount() == 0) {
            activity.showFragment(activity.createManagementFragment());
            activity.prepareCitySearch();

            startActivity(new Intent(activity, CitySearchActivity.class));
        } else {
            activity.showMainFragment();
        }
    }

    public abstract void onLocating();

    public abstract void onLocateSucceeded();

    public abstract void onLocateFailed();

    public abstract void onUpdating();

    public abstract void onNoPermission();
}
