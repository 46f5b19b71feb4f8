/*
 * Checks that a launcher start, with a stored city and the privacy preference already set, leads
 * to MainActivity showing that city's page. The test stores London, sets the preference, builds
 * LauncherActivity from a launcher intent and waits for the activity it starts. It then builds
 * MainActivity from that intent and waits for the fragment tagged main to be started with a
 * current city. No splash fragment may be present at that point.
 */
package fenvaro.app.weather.weather14.ui.activity.ac_launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.card.WeatherPagerFragment;
import fenvaro.app.weather.weather_14.MainActivity;
import settings.DeviceUtils;
import stubs.server.ServerTestBase;

/** A returning user with a stored city: the launcher opens the main activity on that city's page. */
@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest extends ServerTestBase {

    @Test
    public void storedCityShowsItsMainPage() throws Exception {
        addCity("London");
        DeviceUtils.getPreferences().edit().putBoolean("privacy.agreed?", true).apply();

        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class, launch).setup().get();
        // Single-element arrays let the lambdas store the found intent and fragment, since
        // captured locals must be effectively final.
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(launcher).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
        WeatherPagerFragment[] page = new WeatherPagerFragment[1];
        await(() -> (page[0] = (WeatherPagerFragment) main.fragmentManager.findFragmentByTag("main")) != null
                && page[0].started && page[0].getCurrentCity() != null);
        // The splash check runs only after the main page is up with London as its current city.
        assertNull(main.fragmentManager.findFragmentByTag("splash"));
        assertEquals("London", page[0].getCurrentCity().cityData.cityName);
    }
}
