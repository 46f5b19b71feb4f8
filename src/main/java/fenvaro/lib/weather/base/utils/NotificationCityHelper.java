/*
 * Picks the city the notification shows. It uses the saved id if that id still matches a loaded
 * city; otherwise it takes the first located city, and if there is none, the first city in the
 * list. It returns -1 when there are no cities. The saved id is read from preferences once and
 * then kept in DeviceUtils.PrivacyCallbacks.notificationCityId, which later calls read instead.
 */
package fenvaro.lib.weather.base.utils;

import app.data.CityRepository;
import app.data.WeatherData;

import app.model.WeatherRequest;

import settings.DeviceUtils;

import java.util.ArrayList;

public final class NotificationCityHelper {
    public static int defaultCityId = -1;

    /**
     * After the first read, later calls use the cached field rather than the preference.
     */
    public static int getNotificationCityId() {
        if (CityRepository.cityCount() == 0)
            return -1;
        // Waits for the repository to finish loading before looking up the id or the list.
        CityRepository.awaitLoaded();
        if (DeviceUtils.PrivacyCallbacks.notificationCityId == null)
            DeviceUtils.PrivacyCallbacks.notificationCityId = DeviceUtils.getPreferences().getInt("noti.cityId", -1);
        int id = DeviceUtils.PrivacyCallbacks.notificationCityId;
        if (CityRepository.findCityById(id) != null)
            return id;
        return findFirstCityId();
    }

    /**
     * For example, with the list [A, B (located)], it returns B. With no located city, it returns
     * A.
     */
    public static int findFirstCityId() {
        if (CityRepository.cityCount() == 0)
            return -1;
        CityRepository.awaitLoaded();
        ArrayList<WeatherData> cityList = CityRepository.getCities();

        for (int i = 0; i < cityList.size(); i++) {
            WeatherRequest cityData = cityList.get(i).cityData;

            if (cityData.isLocatedCity) {
                return cityData.cityId;
            }
        }
        // Relies on the earlier cityCount() check to ensure index 0 exists.
        return cityList.get(0).cityData.cityId;
    }
}
