/*
 * Checks that pausing and stopping MainActivity leaves four dynamic shortcuts in ShortcutManager.
 * Each must have the expected id and short label, and an intent back to MainActivity that carries
 * launchTo and startBy extras. The manager is asserted empty at the start, so any shortcuts found
 * later were made during this activity's run.
 */
package fenvaro.lib.weather.base.base_activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.List;

import fenvaro.app.weather.weather_14.MainActivity;
import stubs.server.ServerTestBase;
import weather.radar.live.R;

/** Stopping the main activity publishes the four launcher shortcuts, each reopening it at one screen. */
@RunWith(RobolectricTestRunner.class)
public class AppShortcutsTest extends ServerTestBase {

    @Test
    public void stoppingTheMainActivityMakesTheShortcuts() throws Exception {
        ShortcutManager manager = RuntimeEnvironment.getApplication().getSystemService(ShortcutManager.class);
        assertEquals(0, manager.getDynamicShortcuts().size());

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
        // Runs one second of looper time so that work queued during setup has run before the stop.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        controller.pause().stop();
        // Polls at most 200 times, each pass idling the looper 50 ms and sleeping 20 ms of real
        // time, and stops as soon as any shortcut exists; that bounds the wait at about 10 s of
        // looper time and 4 s of sleep.
        for (int i = 0; i < 200 && manager.getDynamicShortcuts().isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }

        List<ShortcutInfo> shortcuts = manager.getDynamicShortcuts();
        // Each row holds the shortcut id, the expected launchTo extra and the expected short
        // label; the id is also the expected startBy extra.
        String[][] expected = {
                {"shortcut_hourly", "hourly", RuntimeEnvironment.getApplication().getString(R.string.w_Hourly_HourlyForecast)},
                {"shortcut_daily", "daily", RuntimeEnvironment.getApplication().getString(R.string.w_Daily_DailyForecast)},
                {"shortcut_today", "current", RuntimeEnvironment.getApplication().getString(R.string.w_CurrentWeather_title)},
                {"shortcut_widget", "widgets", RuntimeEnvironment.getApplication().getString(R.string.w_Widget_title)}};
        // The count must match exactly, so any shortcut beyond the four fails here.
        assertEquals(expected.length, shortcuts.size());
        for (int i = 0; i < expected.length; i++) {
            ShortcutInfo info = null;
            // Shortcuts are matched by id, so their order in the list does not matter; if two
            // share an id, the later one is used.
            for (ShortcutInfo shortcut : shortcuts) {
                if (shortcut.getId().equals(expected[i][0])) info = shortcut;
            }
            assertNotNull(expected[i][0], info);
            assertEquals(expected[i][2], String.valueOf(info.getShortLabel()));
            Intent intent = info.getIntent();
            assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(expected[i][1], intent.getStringExtra("launchTo"));
            assertEquals(expected[i][0], intent.getStringExtra("startBy"));
        }
    }
}
