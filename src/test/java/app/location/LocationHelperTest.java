/*
 * Grants both location permissions, enables the GPS provider on the shadow LocationManager, starts
 * LocationHelper and feeds it one fix. It then records every value of the repository's status
 * LiveData through observeForever until 3 or 4 appears. The test passes when 1 and 3 both
 * occurred, a located city named Tokyo heads the list, and the status reads 0 after two more
 * seconds of looper time.
 */
package app.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.data.CityRepository;
import app.data.WeatherData;
import stubs.server.ServerTestBase;

/** A fix from the device's location service becomes the located city. */
@RunWith(RobolectricTestRunner.class)
public class LocationHelperTest extends ServerTestBase {

    @Test
    public void locationFixAddsTheLocatedCity() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);

        List<Integer> states = new ArrayList<>();
        CityRepository.SourceState.status.observeForever(states::add);
        LocationHelper.start();
        // Idling lets LocationHelper register with the manager before the fix is simulated.
        shadowOf(Looper.getMainLooper()).idle();

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(35.68);
        fix.setLongitude(139.65);
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(fix);

        // Up to 300 rounds, each advancing the looper 100 ms and sleeping 30 ms of real time, so
        // work on other threads can post its results; that is at most 30 s of looper time.
        for (int i = 0; i < 300 && !states.contains(3) && !states.contains(4); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(30);
        }
        assertTrue(states.toString(), states.contains(1) && states.contains(3));

        WeatherData located = null;
        for (WeatherData data : CityRepository.getCities()) {
            // If several cities were marked located, the last one in the list is kept.
            if (data.cityData.isLocatedCity) located = data;
        }
        assertEquals("Tokyo", located.cityData.cityName);
        // The located city always comes first.
        assertEquals(located, CityRepository.getCities().get(0));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(0, CityRepository.SourceState.getStatus());
    }
}
