/*
 * Builds the fragment for each screen the base activity asks for: every factory creates a new
 * fragment and calls init with this activity and an argument bundle, or with null when the screen
 * takes no arguments. City screens get their bundle from cityArguments, which holds the city id
 * and a time; screens not tied to a day pass 0 as the time. The widget screen gets an "index"
 * instead, and the three callbacks at the end answer base-activity events.
 */
package fenvaro.app.weather.weather_14;

import android.os.Bundle;

import app.card.WeatherPagerFragment;
import app.city.PreviewFragment;
import app.hourly.DailyDetailsFragment;
import app.hourly.HourlyFragment;
import app.hourly.TrendFragment;

import cities.ui.CityManagementFragment;
import cities.ui.LocationWizardFragment;

import fenvaro.lib.weather.base.base_activity.WeatherActivityBase;

import ui.settings.SettingsFragment;
import ui.settings.ThemeFragment;

import weather.scene.LifeIndexSceneFragment;
import weather.scene.RadarSceneFragment;
import weather.scene.SevereWeatherAlertSceneFragment;

/**
 * The app's main activity: hosts the splash, the city pager and every screen the pager opens, each
 * created here with its "cityId", "timestamp" or "index" argument.
 */
public class MainActivity extends WeatherActivityBase {

    /**
     * Builds the bundle the city screens read: "cityId" as an int and "timestamp" as a long, for
     * example (3, 0) for a screen with no day.
     */
    public static Bundle cityArguments(int cityId, long time) {
        Bundle bundle = new Bundle();
        bundle.putInt("cityId", cityId);
        bundle.putLong("timestamp", time);
        return bundle;
    }

    @Override
    public SevereWeatherAlertSceneFragment createAlertFragment(int cityId) {
        SevereWeatherAlertSceneFragment fragment = new SevereWeatherAlertSceneFragment();
        fragment.init(this, cityArguments(cityId, 0));
        return fragment;
    }

    @Override
    public CityManagementFragment createManagementFragment() {
        CityManagementFragment fragment = new CityManagementFragment();
        // Screens that are not tied to a city get null as their arguments.
        fragment.init(this, null);
        return fragment;
    }

    @Override
    public TrendFragment createCurrentFragment(int cityId) {
        TrendFragment fragment = new TrendFragment();
        fragment.init(this, cityArguments(cityId, 0));
        return fragment;
    }

    /**
     * Unlike the other city screens, this one and the hourly one pass the caller's dayMs on as
     * "timestamp" instead of 0.
     */
    @Override
    public DailyDetailsFragment createDailyFragment(int cityId, long dayMs) {
        DailyDetailsFragment fragment = new DailyDetailsFragment();
        fragment.init(this, cityArguments(cityId, dayMs));
        return fragment;
    }

    @Override
    public HourlyFragment createHourlyFragment(int cityId, long dayMs) {
        HourlyFragment fragment = new HourlyFragment();
        fragment.init(this, cityArguments(cityId, dayMs));
        return fragment;
    }

    @Override
    public LifeIndexSceneFragment createDetailFragment(int cityId) {
        LifeIndexSceneFragment fragment = new LifeIndexSceneFragment();
        fragment.init(this, cityArguments(cityId, 0));
        return fragment;
    }

    @Override
    public LocationWizardFragment createCityListFragment() {
        LocationWizardFragment fragment = new LocationWizardFragment();
        fragment.init(this, null);
        return fragment;
    }

    @Override
    public WeatherPagerFragment createHomeFragment() {
        WeatherPagerFragment fragment = new WeatherPagerFragment();
        fragment.init(this, null);
        return fragment;
    }

    @Override
    public PreviewFragment createForecastFragment(int cityId) {
        PreviewFragment fragment = new PreviewFragment();
        fragment.init(this, cityArguments(cityId, 0));
        return fragment;
    }

    /**
     * This factory returns a RadarSceneFragment, built with the same city bundle as the other city
     * screens.
     */
    @Override
    public RadarSceneFragment createAlertDetailFragment(int cityId) {
        RadarSceneFragment fragment = new RadarSceneFragment();
        fragment.init(this, cityArguments(cityId, 0));
        return fragment;
    }

    /**
     * The index is the only argument here and is stored under the "index" key.
     */
    @Override
    public ThemeFragment createWidgetsFragment(int index) {
        ThemeFragment fragment = new ThemeFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        fragment.init(this, bundle);
        return fragment;
    }

    @Override
    public SettingsFragment createSettingsFragment() {
        SettingsFragment fragment = new SettingsFragment();
        fragment.init(this, null);
        return fragment;
    }

    /**
     * Does nothing beyond forwarding to prepareCitySearch.
     */
    @Override
    public void onWeatherUpdated() {
        // called right before the city search opens
        prepareCitySearch();
    }

    /**
     * Empty: this activity does no work of its own on a city change.
     */
    @Override
    public void onCityChanged() {
    }

    /**
     * Empty as well: nothing extra runs when the splash ends.
     */
    @Override
    public void onSplashFinished() {
    }
}
