/*
 * Tests the weather service and its boot receiver under Robolectric against the server that
 * ServerTestBase provides. Before each test it waits for the app's city list to finish loading and
 * runs the main looper until it is idle. Helpers read a posted notification by id, wait for the
 * app to ask for a MainWeatherService start, and read notification text extras. The tests check
 * the ongoing notification as settings turn it off and on and change its theme. They also check
 * the push of an alert for the notification city, a limit on ongoing posts for a city without
 * alerts, and that a boot broadcast starts the service.
 */
package fenvaro.app.weather.weather14.ui.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;

import java.time.Duration;

import app.data.CityRepository;
import app.data.WeatherData;
import app.model.WeatherAlert;
import app.pro.UnitFormatter;
import fenvaro.app.weather.weather14.ui.activity.ac_settings.ac_notification_theme.NotificationThemeActivity;
import fenvaro.app.weather.weather_14.MainActivity;
import fenvaro.lib.weather.base.base_service.WeatherServiceBase;
import settings.DeviceUtils;
import stubs.server.ServerTestBase;
import ui.settings.SettingsFragment;
import ui.settings.SettingsTest;
import weather.radar.live.R;

/** Weather service: started by the app and on boot; ongoing notification and alert push. */
@RunWith(RobolectricTestRunner.class)
public class WeatherServiceTest extends ServerTestBase {

    /** The app's first city-list load posts its events to the main looper; they are delivered before a test ends. */
    @Before
    public void awaitCityListLoad() throws Exception {
        // The looper is idled only after the loading flag clears, so the events the load posted
        // are all run here and not during the test body.
        await(() -> !CityRepository.loading);
        shadowOf(Looper.getMainLooper()).idle();
    }


    static Notification posted(int id) {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE);
        // The result is null when no notification with that id is currently posted; the tests use
        // this to check removal.
        return shadowOf(manager).getNotification(id);
    }

    /** Waits for the next start of the weather service that the app asks for, and returns its intent. */
    static Intent nextServiceStart() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        await(() -> {
            Intent started = shadowOf(app).peekNextStartedService();
            // Starts of other services are dropped from the queue one at a time, so the wait ends
            // with a MainWeatherService start at the head.
            if (started != null && !MainWeatherService.class.getName().equals(started.getComponent().getClassName())) {
                shadowOf(app).getNextStartedService();
            }
            return started != null && MainWeatherService.class.getName().equals(started.getComponent().getClassName());
        });
        // The matching intent is removed from the queue here, so each call consumes exactly one
        // start.
        return shadowOf(app).getNextStartedService();
    }

    static String text(Notification notification, String key) {
        CharSequence text = notification.extras.getCharSequence(key);
        // A missing extra reads as an empty string, so callers can use isEmpty or contains without
        // a null check.
        return text == null ? "" : text.toString();
    }

    @Test
    public void appStartShowsNotificationCityOffRemovesItThemeRedrawsIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        addCity("London");
        WeatherData city = addCity("Nairobi");
        // The notification city is Nairobi, the second city added, so the title check below shows
        // the chosen city is used and not the first.
        DeviceUtils.PrivacyCallbacks.setNotificationCityId(city.cityData.cityId);
        DeviceUtils.getPreferences().edit().putBoolean("privacy.agreed?", true).apply();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // MainActivity's setup asks for a service start, and that intent builds the controller
        // used for the rest of the test.
        ServiceController<MainWeatherService> service = Robolectric.buildService(MainWeatherService.class, nextServiceStart());
        // startCommand takes flags and a start id; each later start in this test passes a new id.
        service.create().startCommand(0, 1);
        // The weather's arrival wakes the service's change listener, which draws the notification again.
        await(() -> !city.getHourlyForecasts().isEmpty() && posted(WeatherServiceBase.ID_ONGOING) != null
                && !text(posted(WeatherServiceBase.ID_ONGOING), Notification.EXTRA_TEXT).isEmpty());
        // The notification is fetched again after the wait, so the assertions read the version
        // that carries text.
        Notification ongoing = posted(WeatherServiceBase.ID_ONGOING);
        assertEquals("Nairobi", text(ongoing, Notification.EXTRA_TITLE));
        // The first hourly temperature is formatted with true and must appear inside the
        // notification text.
        String temperature = UnitFormatter.formatTemperature(city.getHourlyForecasts().get(0).temperature, true);
        assertTrue(text(ongoing, Notification.EXTRA_TEXT).contains(temperature));
        assertTrue((ongoing.flags & Notification.FLAG_ONGOING_EVENT) != 0);

        // Off in settings removes it; neither the minute tick, a later start nor a boot brings it back.
        SettingsFragment settings = main.createSettingsFragment();
        main.showFragment(settings);
        await(() -> settings.binding != null && settings.isResumed());
        // Option 0 is the off choice here, and option 1 turns it back on below. The change makes
        // the app ask for another service start, which is consumed next.
        SettingsTest.choose(settings, R.id.settings_item_notification_weather, 0);
        service.withIntent(nextServiceStart()).startCommand(0, 2);
        assertNull(posted(WeatherServiceBase.ID_ONGOING));
        // 61 s of looper time lets one minute pass, during which the notification must not come
        // back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        service.destroy();
        // A service built without an intent is created, started and destroyed, to check that a
        // later start also leaves it off.
        Robolectric.buildService(MainWeatherService.class).create().startCommand(0, 1).destroy();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        Intent boot = shadowOf(app).getNextStartedService();
        // The boot broadcast may not queue a start. When it does, that service replaces the
        // controller used below.
        if (boot != null) service = Robolectric.buildService(MainWeatherService.class, boot).create().startCommand(0, 1);
        assertNull(posted(WeatherServiceBase.ID_ONGOING));

        // On shows it again.
        SettingsTest.choose(settings, R.id.settings_item_notification_weather, 1);
        service.withIntent(nextServiceStart()).startCommand(0, 3);
        assertEquals("Nairobi", text(posted(WeatherServiceBase.ID_ONGOING), Notification.EXTRA_TITLE));

        // The theme screen: Dark, then Light, each drawn behind the notification's text.
        settings.getView().findViewById(R.id.settings_item_notification_style).performClick();
        NotificationThemeActivity themes = Robolectric.buildActivity(NotificationThemeActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView list = (RecyclerView) themes.getSupportFragmentManager()
                .findFragmentById(R.id.ac_notification_theme_fragment).getView();
        int[] colors = {R.color.notification_light, R.color.notification_dark};
        // theme takes 1 and then 0, and colors is indexed by it, so 1 expects notification_dark
        // and 0 expects notification_light. The start ids are 5 and then 4.
        for (int theme : new int[]{1, 0}) {
            // The list is laid out each round so that the holder at the theme's position exists to
            // be clicked.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            list.findViewHolderForAdapterPosition(theme).itemView.performClick();
            service.withIntent(nextServiceStart()).startCommand(0, 4 + theme);
            ongoing = posted(WeatherServiceBase.ID_ONGOING);
            // Each theme yields a colorized notification whose color equals the theme's color
            // resource.
            assertTrue(ongoing.extras.getBoolean(Notification.EXTRA_COLORIZED));
            assertEquals(app.getColor(colors[theme]), ongoing.color);
        }
    }

    @Test
    public void stubAlertForNotificationCityIsPushed() throws Exception {
        WeatherData city = addCity("Nairobi");
        // Shown alerts are remembered in the settings store, which outlives one test in this JVM.
        DeviceUtils.getPreferences().edit().remove("alert.shown").apply();
        DeviceUtils.PrivacyCallbacks.setNotificationCityId(city.cityData.cityId);
        MainWeatherService service = Robolectric.buildService(MainWeatherService.class).create().startCommand(0, 1).get();
        // Each poll that finds no alert notification asks the service to notify all modules again,
        // until one is posted.
        await(() -> {
            if (posted(WeatherServiceBase.ID_ALERT) != null) return true;
            service.notifyAllModules();
            return false;
        });
        String title = posted(WeatherServiceBase.ID_ALERT).extras.getCharSequence(Notification.EXTRA_TITLE).toString();
        // Each check (start, minute tick, weather change) pushes the next alert not yet shown, in list order,
        // under the one alert id: the posted one and all before it are marked shown.
        boolean found = false;
        // The loop walks the history in order up to the posted title. Every alert before it, and
        // the posted one, must be marked shown.
        for (WeatherAlert alert : city.getAlertHistory()) {
            assertTrue(alert.title, city.isAlertShown(new ixsanix.app.weather.base.entities.WeatherAlertEntity(alert).getAlertKey()));
            // The assignment inside the condition records whether the titles matched, and the loop
            // stops at the first match.
            if (found = title.equals(alert.title)) break;
        }
        assertTrue(title, found);
    }

    @Test
    public void cityWithoutAlertIsCheckedAtTheMinuteTicksPace() throws Exception {
        // The replacement server gives London no alert on any day.
        WeatherData city = addCity("London");
        DeviceUtils.PrivacyCallbacks.setNotificationCityId(city.cityData.cityId);
        Robolectric.buildService(MainWeatherService.class).create().startCommand(0, 1);
        // The test waits for forecasts and the 0x20 data before checking that the alert history is
        // empty.
        await(() -> !city.getHourlyForecasts().isEmpty() && city.hasDataFor(0x20));
        assertTrue(city.getAlertHistory().isEmpty());
        await(() -> !text(posted(WeatherServiceBase.ID_ONGOING), Notification.EXTRA_TEXT).isEmpty());
        // Three minutes of looper time, with time for the data layer's threads to answer in each second.
        int posts = 0;
        Notification last = posted(WeatherServiceBase.ID_ONGOING);
        // The loop runs 180 steps of one second of looper time, each with 50 ms of real sleep. A
        // post is counted whenever the returned notification is a different object.
        for (int second = 0; second < 180; second++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(50);
            if (posted(WeatherServiceBase.ID_ONGOING) != last) {
                last = posted(WeatherServiceBase.ID_ONGOING);
                posts++;
            }
        }
        // Three minutes of looper time allow at most 4 new posts.
        assertTrue(posts + " posts", posts <= 4);
    }

    @Test
    public void bootCompletedStartsService() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent boot = new Intent(Intent.ACTION_BOOT_COMPLETED);
        // BootReceiver must be the first receiver the package manager returns for BOOT_COMPLETED;
        // get(0) throws when none is registered.
        assertEquals(BootReceiver.class.getName(),
                app.getPackageManager().queryBroadcastReceivers(boot, 0).get(0).activityInfo.name);
        // This empties the started-service queue, so the only start seen afterwards comes from the
        // broadcast.
        while (shadowOf(app).getNextStartedService() != null) {
        }
        // The shadow alarm manager's auto-scheduling is turned on before the broadcast, and then
        // 61 s of looper time pass before the check.
        ShadowAlarmManager.setAutoSchedule(true);
        app.sendBroadcast(boot);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        Intent started = shadowOf(app).getNextStartedService();
        assertNotNull(started);
        assertEquals(MainWeatherService.class.getName(), started.getComponent().getClassName());
    }
}
