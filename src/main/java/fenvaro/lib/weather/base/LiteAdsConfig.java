/*
 * A TaskExecutor that answers the region, the alert flag and the altitude unit by reading
 * DeviceUtils.DeviceInfo on every call, so it always reflects the current settings; WeatherAppBase
 * sets it as ViewFinder.config only when a widget intent factory exists.
 */
package fenvaro.lib.weather.base;

import settings.DeviceUtils;

import uihelper.TaskExecutor;

public final class LiteAdsConfig extends TaskExecutor {
    @Override
    public final String getRegion() {
        return DeviceUtils.DeviceInfo.getRegion();
    }

    @Override
    public final boolean isAlertEnabled() {
        return DeviceUtils.DeviceInfo.isAlertEnabled();
    }

    @Override
    public final int getAltitudeUnit() {
        return DeviceUtils.DeviceInfo.getAltitudeUnit();
    }
}
