package fenvaro.lib.weather.base.utils;

import settings.DeviceUtils;

/**
 * The city the pager should scroll to when it next shows; -1 means none. Unset, it falls back to
 * the city last viewed ("last.cityId").
 */
public final class PendingCityHolder {
    public static int pendingCityId = -1;

    public static int loadPendingCityId() {
        // Only an unset id reads the preference; after that the loaded value is reused.
        if (pendingCityId == -1) {
            pendingCityId = DeviceUtils.getPreferences().getInt("last.cityId", -1);
        }
        return pendingCityId;
    }
}
