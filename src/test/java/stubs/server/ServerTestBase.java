package stubs.server;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.AfterClass;
import org.junit.BeforeClass;

import java.time.Duration;
import java.util.concurrent.Callable;

import app.data.CityData;
import app.data.CityRepository;
import app.data.WeatherData;

/** Runs the replacement server for a test class, with the app's hosts pointed at it. */
public abstract class ServerTestBase {

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the server take any free port.
        WeatherStubServer.start(0);
        // Set after the start, so the URL carries the port actually taken.
        System.setProperty("weather.server", WeatherStubServer.url());
    }

    @AfterClass
    public static void stopServer() {
        WeatherStubServer.stop();
    }

    /** The stored city of that name; one not stored yet is found by keyword search and added. */
    public static WeatherData addCity(String name) throws Exception {
        // Names are matched exactly; a stored city is returned without any search.
        for (WeatherData data : CityRepository.getCities()) {
            if (name.equals(data.cityData.cityName)) return data;
        }
        // The first search hit is the one added.
        CityData city = CityRepository.CityLookup.searchCities(name, "en", true).get(0);
        CityRepository.SearchTask task = CityRepository.startSearch(city, false, 0, null);
        // The signal is set when the task ends; a null result then means the city was not added.
        await(() -> task.signal[0]);
        assertNotNull(name + " not added", task.result);
        return task.result;
    }

    /** Runs the main looper until the condition holds, for up to 30 s of looper time. */
    public static void await(Callable<Boolean> condition) throws Exception {
        // 300 rounds of 100 ms give 30 s of looper time; each round also sleeps 30 ms of real time
        // so background threads can answer.
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.call()) return;
            Thread.sleep(30);
        }
        throw new AssertionError("timed out");
    }
}
