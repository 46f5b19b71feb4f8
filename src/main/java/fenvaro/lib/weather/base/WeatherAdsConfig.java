/*
 * A TaskExecutor that passes unit, region and notification queries straight to
 * DeviceUtils.DeviceInfo, looks cities up in CityRepository, and adds or removes banner ad views;
 * WeatherAppBase hands one instance to AppPrefs.config.
 */
package fenvaro.lib.weather.base;

import android.view.ViewGroup;

import app.data.CityRepository;
import app.data.WeatherData;

import fenvaro.lib.weather.base.base_view.ads.BannerAdsLayout;

import settings.DeviceUtils;

import uihelper.TaskExecutor;

public final class WeatherAdsConfig extends TaskExecutor {
    @Override
    public final String getRegion() {
        return DeviceUtils.DeviceInfo.getRegion();
    }

    @Override
    public final int getPressureUnit() {
        return DeviceUtils.DeviceInfo.getPressureUnit();
    }

    @Override
    public final int getWindUnit() {
        return DeviceUtils.DeviceInfo.getWindUnit();
    }

    @Override
    public final WeatherData findCity(int cityId) {
        return CityRepository.findCityById(cityId);
    }

    @Override
    public final boolean isNotificationEnabled() {
        return DeviceUtils.DeviceInfo.isNotificationEnabled();
    }

    @Override
    public final boolean isAlertEnabled() {
        return DeviceUtils.DeviceInfo.isAlertEnabled();
    }

    @Override
    public final int getPrecipitationUnit() {
        return DeviceUtils.DeviceInfo.getPrecipitationUnit();
    }

    @Override
    public final int getVisibilityUnit() {
        return DeviceUtils.DeviceInfo.getVisibilityUnit();
    }

    @Override
    public final int getAltitudeUnit() {
        return DeviceUtils.DeviceInfo.getAltitudeUnit();
    }

    @Override
    public final String getDateFormatPattern() {
        // Turns the stored date format index into a pattern: 1 gives "dd/MM/yyyy", 2 gives
        // "MM/dd/yyyy", and 0 or any other value falls to "yyyy/MM/dd". These indices match the
        // ones the legacy "date" migration in WeatherAppBase writes.
        switch (DeviceUtils.DeviceInfo.getDateFormat()) {
            case 1:
                return "dd/MM/yyyy";
            default:
                return "yyyy/MM/dd";
            case 2:
                return "MM/dd/yyyy";
        }
    }

    @Override
    public final BannerAdsLayout createBannerAd(ViewGroup host) {
        BannerAdsLayout layout = new BannerAdsLayout(host.getContext());
        // The banner fills the host's width and takes only the height it needs.
        host.addView(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return layout;
    }

    @Override
    public final void removeBannerAd(ViewGroup container) {
        // Clears every child of the container, not only a banner added by createBannerAd.
        container.removeAllViews();
    }
}
