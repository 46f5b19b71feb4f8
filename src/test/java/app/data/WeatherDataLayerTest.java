package app.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import app.model.HourlyForecast;
import app.model.WeatherRequest;
import stubs.server.ServerTestBase;
import stubs.server.WeatherStubServer;

/** The city store, the sources and their caches, as the app drives them, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class WeatherDataLayerTest extends ServerTestBase {

    @After
    public void nothingFails() {
        WeatherStubServer.failingPaths.clear();
    }

    /** The keyword search the search screen posts, merged from the proxy search and the top cities. */
    static ArrayList<CityData> search(String keyword) throws Exception {
        final ArrayList<CityData> found = new ArrayList<>();
        final boolean[] done = new boolean[1];
        CityRepository.CityLookup.SearchResultListener listener = (query, cities) -> {
            if (cities != null) found.addAll(cities);
            done[0] = true;
        };
        WeatherDataConfig.executor.execute(new CityKeywordSearchTask(keyword, new WeakReference<>(listener)));
        await(() -> done[0]);
        return found;
    }

    static WeatherData add(String name) throws Exception {
        CityRepository.awaitLoaded();
        for (WeatherData data : CityRepository.getCities()) {
            if (data.cityData.cityName.equals(name)) return data;
        }
        CityData city = null;
        for (CityData c : search(name)) if (c.cityName.equals(name)) city = c;
        assertNotNull(name + " found", city);
        CityRepository.SearchTask task = CityRepository.startSearch(city, false, 0, null);
        await(() -> task.signal[0]);
        for (WeatherData data : CityRepository.getCities()) {
            if (data.cityData.cityName.equals(name)) return data;
        }
        throw new AssertionError(name + " not added");
    }

    @Test
    public void keywordSearchListsTheServersCitiesAndAddingOneStoresIt() throws Exception {
        ArrayList<CityData> found = search("Lon");
        boolean london = false;
        for (CityData c : found) london |= c.cityName.equals("London");
        assertTrue("London among " + found.size() + " results", london);

        WeatherData data = add("London");
        ArrayList<WeatherRequest> stored = CityRepository.dataManager.loadCities();
        boolean inRoom = false;
        for (WeatherRequest r : stored) inRoom |= r.cityName.equals("London") && r.cityId == data.cityData.cityId;
        assertTrue("London stored in Room", inRoom);
        assertEquals(data, CityRepository.findCityById(data.cityData.cityId));
    }

    @Test
    public void requestUpdateFillsEveryKindAndASecondLoadReadsTheCache() throws Exception {
        final WeatherData data = add("Nairobi");
        data.requestUpdate(new int[]{8, 0x10, 0x20, 0x40}, 0x100);
        await(() -> data.getHourlyForecasts().size() >= 24 && data.getDailyForecasts().size() >= 5
                && !data.lifeIndexes.isEmpty() && data.airQuality.get() != null
                && data.alertHolder.get() != null && !data.alertHolder.get().alerts.isEmpty()
                && !data.getEarthquakes().isEmpty());
        assertTrue(data.getHourlyForecasts().get(0).time < data.getHourlyForecasts().get(1).time);

        // With every request refused, a new WeatherData of the same city is filled from the files.
        WeatherStubServer.failingPaths.add("/");
        final WeatherData again = new WeatherData(data.cityData, CityRepository.dataManager, CityRepository.sourceFactory, false);
        again.requestUpdate(new int[]{8, 0x40}, 0x10);
        await(() -> again.getHourlyForecasts().size() == data.getHourlyForecasts().size()
                && again.airQuality.get() != null && !again.lifeIndexes.isEmpty());
        assertEquals(data.getHourlyForecasts().get(0).temperature, again.getHourlyForecasts().get(0).temperature, 0.001);
    }

    @Test
    public void switchingTheSourceReloadsTheCitiesAndAFailingSourceFallsBack() throws Exception {
        final WeatherData tokyo = add("Tokyo");
        int before = CityRepository.getCities().size();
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
