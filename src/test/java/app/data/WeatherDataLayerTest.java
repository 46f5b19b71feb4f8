/*
 * Tests the city store and WeatherData against the stub server. WeatherStubServer.failingPaths
 * makes requests to chosen paths fail, and the @After method clears it so failures added in one
 * test do not reach the next. The tests fill a city and then read it back with the server refused,
 * check a search that fails fast, call the compass helpers, and switch sources with a fallback.
 */
package app.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import accu.mapper.OpenWeatherMapper;

import app.model.HourlyForecast;
import stubs.server.ServerTestBase;
import stubs.server.WeatherStubServer;

/** The city store, the sources and their caches, as the app drives them, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class WeatherDataLayerTest extends ServerTestBase {

    @After
    public void nothingFails() {
        WeatherStubServer.failingPaths.clear();
    }

    @Test
    public void requestUpdateFillsEveryKindAndASecondLoadReadsTheCache() throws Exception {
        final WeatherData data = addCity("Nairobi");
        // The wait needs at least 24 hourly and 5 daily forecasts, plus life indexes, air quality,
        // a non-empty alert list and earthquakes, all from one requestUpdate.
        data.requestUpdate(new int[]{8, 0x10, 0x20, 0x40}, 0x100);
        await(() -> data.getHourlyForecasts().size() >= 24 && data.getDailyForecasts().size() >= 5
                && !data.lifeIndexes.isEmpty() && data.airQuality.get() != null
                && data.alertHolder.get() != null && !data.alertHolder.get().alerts.isEmpty()
                && !data.getEarthquakes().isEmpty());
        // Hourly entries must be in ascending time order.
        assertTrue(data.getHourlyForecasts().get(0).time < data.getHourlyForecasts().get(1).time);

        // With every request refused, a new WeatherData of the same city is filled from the files.
        WeatherStubServer.failingPaths.add("/");
        // A new WeatherData built on the same cityData, dataManager and sourceFactory shares the
        // first one's stored data but not its in-memory lists.
        final WeatherData again = new WeatherData(data.cityData, CityRepository.dataManager, CityRepository.sourceFactory, false);
        again.requestUpdate(new int[]{8, 0x40}, 0x10);
        await(() -> again.getHourlyForecasts().size() == data.getHourlyForecasts().size()
                && again.airQuality.get() != null && !again.lifeIndexes.isEmpty());
        // The same first temperature, within 0.001, shows the second object read what the first
        // one stored.
        assertEquals(data.getHourlyForecasts().get(0).temperature, again.getHourlyForecasts().get(0).temperature, 0.001);
    }

    @Test
    public void aCityWhoseForecastCannotLoadIsRefusedWithoutWaiting() throws Exception {
        // Every forecast path listed fails. The search must end with a null result once signal[0]
        // is set, and in under 5000 ms of real time.
        CityData city = CityRepository.CityLookup.searchCities("Sydney", "en", true).get(0);
        for (String forecasts : new String[]{"/accuweather/hourly", "/accuweather/daily", "/worldweatheronline/",
                "/premium/", "/openweather/", "/data/", "/weatherbit/", "/v2.0/"}) {
            WeatherStubServer.failingPaths.add(forecasts);
        }
        long start = System.currentTimeMillis();
        CityRepository.SearchTask task = CityRepository.startSearch(city, false, 0, null);
        await(() -> task.signal[0]);
        assertNull(task.result);
        assertTrue(System.currentTimeMillis() - start < 5000);
    }

    @Test
    public void windDirectionsNameTheNearestCompassPoint() {
        // 80 degrees gives "E", and 330 gives the north-north-west resource string.
        assertEquals("E", OpenWeatherMapper.compassPoint(80));
        assertEquals(RuntimeEnvironment.getApplication().getString(StringResources.Yahoo_weather_north_north_west),
                OpenWeatherMapper.compassPointName(330));
    }

    @Test
    public void switchingTheSourceReloadsTheCitiesAndAFailingSourceFallsBack() throws Exception {
        final WeatherData tokyo = addCity("Tokyo");
        int before = CityRepository.getCities().size();
        // The task runs on the config executor. The wait needs source 3, no null entries and a new
        // Tokyo object, and the city count must not change.
        WeatherDataConfig.executor.execute(new SwitchSourceTask(3));
        await(() -> CityRepository.currentDataSource() == 3 && !CityRepository.getCities().contains(null)
                && CityRepository.findCityById(tokyo.cityData.cityId) != tokyo);
        assertEquals(before, CityRepository.getCities().size());
        final WeatherData bit = CityRepository.findCityById(tokyo.cityData.cityId);
        bit.requestUpdate(new int[0], 8);
        await(() -> !bit.getHourlyForecasts().isEmpty());
        assertEquals("WeatherBit", bit.getHourlyForecasts().get(0).source);

        // OpenWeather refuses every call: the forecast comes from another source.
        WeatherStubServer.failingPaths.add("/openweather/");
        // Both paths are refused, so the hourly forecast after the switch to 4 must carry a
        // different source name.
        WeatherStubServer.failingPaths.add("/data/");
        WeatherDataConfig.executor.execute(new SwitchSourceTask(4));
        await(() -> CityRepository.currentDataSource() == 4 && CityRepository.findCityById(tokyo.cityData.cityId) != bit);
        final WeatherData open = CityRepository.findCityById(tokyo.cityData.cityId);
        open.requestUpdate(new int[0], 8);
        await(() -> !open.getHourlyForecasts().isEmpty());
        HourlyForecast first = open.getHourlyForecasts().get(0);
        assertFalse("fell back from OpenWeather", "OpenWeather".equals(first.source));
    }
}
