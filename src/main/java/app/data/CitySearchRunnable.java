package app.data;

import app.model.WeatherRequest;

import java.util.Collections;
import java.util.HashMap;

/**
 * Adds the chosen city, or puts it in place of an existing one, once its forecast has been
 * loaded, then hands the result to the search task. A city whose forecast cannot be loaded is
 * not stored, and the task gets a null result.
 */
public final class CitySearchRunnable implements Runnable {
    /**
     * Must not be null; run reads its fields after awaitLoaded, and search results carry its names
     * and coordinates.
     */
    public final CityData city;
    public final boolean located;
    /**
     * The id of the city to replace; 0 adds a new city, or replaces the located city when located
     * is set.
     */
    public final int replaceId;
    public final CityRepository.SearchTask task;

    public CitySearchRunnable(CityData city, boolean located, int replaceId, CityRepository.SearchTask task) {
        this.city = city;
        this.located = located;
        this.replaceId = replaceId;
        this.task = task;
    }

    @Override
    public final void run() {
        // The list and the data source must be loaded before the new city is placed in them.
        CityRepository.awaitLoaded();
        // A search cancelled during the wait returns here without building data or delivering any
        // result.
        if (task.cancelled) {
            return;
        }
        WeatherData old = null;
        int sort = 0;
        synchronized (CityRepository.cities) {
            for (WeatherData data : CityRepository.cities) {
                // With replaceId set, only that id matches; otherwise only the located city, and
                // only when located is true. If several match, the last one wins.
                if (replaceId != 0 ? data.cityData.cityId == replaceId : located && data.cityData.isLocatedCity) {
                    old = data;
                }
                // Ends one past the highest sortIndex: indexes 0, 3 and 1 give 4, and an empty
                // list gives 0.
                sort = Math.max(sort, data.cityData.sortIndex + 1);
            }
        }
        HashMap<String, String> settings = null;
        if (old != null) {
            // A replacement keeps the old city's place in the order and gets a copy of its
            // settings, taken under the settings' lock.
            sort = old.cityData.sortIndex;
            synchronized (old.cityData.settings) {
                settings = new HashMap<>(old.cityData.settings);
            }
        }
        int cityId = replaceId != 0 ? replaceId : CityRepository.nextCityId();
        WeatherRequest request = new WeatherRequest(cityId, sort, city.secondaryName, city.nameList, city.cityName,
                located, city.gmtOffset, city.timezoneName, city.adminName, city.countryName, city.countryId,
                city.regionName, city.latitude, city.longitude, city.cityKey, city.accuKey, city.altKey,
                city.altName, city.altRegion, city.altCountry, settings);
        WeatherData data = new WeatherData(request, CityRepository.dataManager, CityRepository.sourceFactory, true);
        boolean loaded = data.hasDataFor(8);
        // The cancel check and setting fininshed share the task's lock, so the two are decided in
        // one step.
        synchronized (task) {
            if (task.cancelled) {
                // Data built for a cancelled search is marked removed and nothing is delivered.
                data.markRemoved();
                return;
            }
            task.fininshed = true;
        }
        if (!loaded) {
            data.markRemoved();
            CityRepository.SearchTask.deliver(task, null);
            return;
        }
        CityRepository.dataManager.updateCity(request);
        int type = 2;
        synchronized (CityRepository.cities) {
            // The event type stays 2 (an add) unless old was still in the list and is actually
            // replaced, which gives 3.
            if (old != null && CityRepository.cities.remove(old)) {
                old.markRemoved();
                type = 3;
            }
            CityRepository.cities.add(data);
            // The list is re-sorted under the same lock as the add.
            Collections.sort(CityRepository.cities, new SourcePriorityComparator());
        }
        // A located city replaced by one at another place keeps no stored row of its own.
        if (old != null && old.cityData.cityId != cityId) {
            // The ids differ only when replaceId is 0, which happens when the located city is
            // replaced.
            CityRepository.removeCity(old.cityData);
        }
        CityRepository.changeEvents.postValue(new CityRepository.CityChangeEvent(type));
        CityRepository.SearchTask.deliver(task, data);
    }
}
