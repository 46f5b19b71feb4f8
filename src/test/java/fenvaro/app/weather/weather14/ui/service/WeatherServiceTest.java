package fenvaro.app.weather.weather14.ui.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import app.data.CityData;
import app.data.CityRepository;
import app.data.WeatherData;
import app.model.WeatherAlert;
import app.pro.UnitFormatter;
import fenvaro.app.weather.weather_14.MainActivity;
import fenvaro.lib.weather.base.base_service.WeatherServiceBase;
import settings.DeviceUtils;
import stubs.server.ServerTestBase;

/** Weather service: started by the app and on boot; ongoing notification and alert push. */
@RunWith(RobolectricTestRunner.class)
public class WeatherServiceTest extends ServerTestBase {

    /** The app's first city-list load posts its events to the main looper; they are delivered before a test ends. */
    @Before
    public void awaitCityListLoad() throws Exception {
        await(() -> !CityRepository.loading);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static WeatherData add(String name) throws Exception {
        for (WeatherData data : CityRepository.getCities()) {
            if (name.equals(data.cityData.cityName)) return data;
        }
        CityData city = CityRepository.CityLookup.searchCities(name, "en", true).get(0);
        CityRepository.SearchTask task = CityRepository.startSearch(city, false, 0, null);
        await(() -> task.signal[0]);
        for (WeatherData data : CityRepository.getCities()) {
            if (name.equals(data.cityData.cityName)) return data;
        }
        throw new AssertionError(name + " not added");
    }

    static Notification posted(int id) {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE);
        return shadowOf(manager).getNotification(id);
    }

    @Test
    public void appStartStartsServiceWithCityTemperature() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WeatherData city = add("Nairobi");
        DeviceUtils.getPreferences().edit().putBoolean("privacy.agreed?", true).apply();
        Robolectric.buildActivity(MainActivity.class).setup();
        await(() -> {
            Intent started = shadowOf(app).peekNextStartedService();
            return started != null && MainWeatherService.class.getName().equals(started.getComponent().getClassName());
        });
        Intent intent = shadowOf(app).getNextStartedService();
        MainWeatherService service = Robolectric.buildService(MainWeatherService.class, intent).create().startCommand(0, 1).get();
        await(() -> !city.getHourlyForecasts().isEmpty());
        service.notifyFirstModule();
        Notification ongoing = posted(WeatherServiceBase.ID_ONGOING);
        assertNotNull(ongoing);
        assertEquals("Nairobi", ongoing.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        String temperature = UnitFormatter.formatTemperature(city.getHourlyForecasts().get(0).temperature, true);
        assertTrue(ongoing.extras.getCharSequence(Notification.EXTRA_TEXT).toString().contains(temperature));
        assertTrue((ongoing.flags & Notification.FLAG_ONGOING_EVENT) != 0);
    }

    @Test
    public void stubAlertForNotificationCityIsPushed() throws Exception {
        WeatherData city = add("Nairobi");
        // Shown alerts are remembered in the settings store, which outlives one test in this JVM.
        DeviceUtils.getPreferences().edit().remove("alert.shown").apply();
        DeviceUtils.PrivacyCallbacks.setNotificationCityId(city.cityData.cityId);
        MainWeatherService service = Robolectric.buildService(MainWeatherService.class).create().startCommand(0, 1).get();
        await(() -> {
            if (posted(WeatherServiceBase.ID_ALERT) != null) return true;
            service.notifyAllModules();
            return false;
        });
        String title = posted(WeatherServiceBase.ID_ALERT).extras.getCharSequence(Notification.EXTRA_TITLE).toString();
        // Each check (start, minute tick, weather change) pushes the next alert not yet shown, in list order,
        // under the one alert id: the posted one and all before it are marked shown.
        boolean found = false;
        for (WeatherAlert alert : city.getAlertHistory()) {
            assertTrue(alert.title, city.isAlertShown(new ixsanix.app.weather.base.entities.WeatherAlertEntity(alert).getAlertKey()));
            if (found = title.equals(alert.title)) break;
        }
        assertTrue(title, found);
    }

    @Test
    public void bootCompletedStartsService() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent boot = new Intent(Intent.ACTION_BOOT_COMPLETED);
        assertEquals(BootReceiver.class.getName(),
                app.getPackageManager().queryBroadcastReceivers(boot, 0).get(0).activityInfo.name);
        while (shadowOf(app).getNextStartedService() != null) {
        }
        app.sendBroadcast(boot);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        Intent started = shadowOf(app).getNextStartedService();
        assertNotNull(started);
        assertEquals(MainWeatherService.class.getName(), started.getComponent().getClassName());
    }
}
