package uihelper;

import android.view.ViewGroup;

import app.data.WeatherData;

/**
 * Settings and services a module asks of the app. The defaults are metric units, no region, no
 * cities and no banner; the app's configs override what they supply.
 */
public abstract class TaskExecutor {
    public String getRegion() {
        return "";
    }

    /**
     * Every unit getter returns 0 by default, the metric choice; subclasses return the stored
     * setting.
     */
    public int getPressureUnit() {
        return 0;
    }

    public int getWindUnit() {
        return 0;
    }

    public int getPrecipitationUnit() {
        return 0;
    }

    public int getVisibilityUnit() {
        return 0;
    }

    public int getAltitudeUnit() {
        return 0;
    }

    public String getDateFormatPattern() {
        return "yyyy/MM/dd";
    }

    public boolean isNotificationEnabled() {
        return false;
    }

    public boolean isAlertEnabled() {
        return false;
    }

    /**
     * Null means the city is unknown, and callers must handle it.
     */
    public WeatherData findCity(int cityId) {
        return null;
    }

    /**
     * Null means no banner is shown. The default removeBannerAd then does nothing.
     */
    public ViewGroup createBannerAd(ViewGroup host) {
        return null;
    }

    public void removeBannerAd(ViewGroup container) {
    }
}
