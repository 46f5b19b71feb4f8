/*
 * Resolves a search keyword to a list of cities, first from a shared cache and then through
 * CityRepository.CityLookup.searchCities, with an English retry and a World Weather Online query
 * as fallbacks. Results are stored in CityLookup.cache, and every read and write of that map is
 * synchronized on it. Non-null results, empty ones included, are cached. A null or empty result is
 * returned only after a five-second pause.
 */
package app.data;

import fenvaro.lib.weather.weather_data_api.Api;
import fenvaro.lib.weather.weather_data_api.bean.world_weather_online._ApiResult_LocationSearch;

import accu.mapper.SearchResultConverter;
import app.weather.request.NetworkUtils;
import storage.JsonFileReader;
import app.settings.LanguageProvider;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Callable;

public final class CitySearchTask implements Callable
{
    public final String keyword;

    public CitySearchTask(String s)
    {
        keyword = s;
    }

    @Override
    public final Object call() throws Exception
    {
        // The key uses the keyword before whitespace replacement, so "New York" is cached as
        // "search:New York".
        String cacheKey = "search:" + keyword;
        HashMap hashmap = CityRepository.CityLookup.cache;
        ArrayList arrayList;
        synchronized (hashmap)
        {
            arrayList = (ArrayList)hashmap.get(cacheKey);
        }
        if (arrayList != null) return arrayList;

        // Each whitespace character becomes '+', so "New York" is queried as "New+York".
        String urlKeyword = keyword.replaceAll("\\s", "+");
        String localeLang = (new LanguageProvider()).getLanguage();
        arrayList = CityRepository.CityLookup.searchCities(urlKeyword, localeLang, false);
        // The call with true runs only when the call with false returns null, not when it returns
        // an empty list.
        if (arrayList == null) arrayList = CityRepository.CityLookup.searchCities(urlKeyword, localeLang, true);

        boolean flag;
        if (arrayList == null || arrayList.isEmpty())
        {
            // There is no retry when the language is already English, and the pattern rejects
            // keywords with digits or non-Latin letters.
            flag = "en".equals(localeLang);
            // Latin-only keywords are retried in English, then through World Weather Online
            if(!flag && urlKeyword.matches("[a-zA-Z+]+"))
            {
                localeLang = "en";
                arrayList = CityRepository.CityLookup.searchCities(urlKeyword, localeLang, false);
                if (arrayList == null) arrayList = CityRepository.CityLookup.searchCities(urlKeyword, localeLang, true);

                if(arrayList == null || arrayList.isEmpty())
                {
                    // The second argument is 0 when the network is available and 1 otherwise.
                    InputStream inputStream = Api.getWorldWeatherOnlineKeywordCity(urlKeyword, (NetworkUtils.isNetworkAvailable()) ? 0 : 1);
                    if (inputStream != null)
                    {
                        _ApiResult_LocationSearch apiresult_locationsearch = (_ApiResult_LocationSearch)(new JsonFileReader(new LocationSearchTypeToken())).read(inputStream);
                        boolean flag1;
                        if (apiresult_locationsearch != null) flag1 = true;
                        else flag1 = false;
                        // Logs whether the response parsed to a non-null result.
                        WeatherDataConfig.logDatasourceUpdate("wwOnline.Search", flag1);
                        arrayList = SearchResultConverter.toCityList(apiresult_locationsearch);
                    }
                    else arrayList = null;
                }
            }
        }
        // A null result from a missing stream is not cached, so the same keyword is searched again
        // next time.
        if (arrayList != null)
        {
            HashMap hashmap1 = CityRepository.CityLookup.cache;
            synchronized (hashmap1)
            {
                hashmap1.put(cacheKey, arrayList);
            }
        }
        if (arrayList == null || arrayList.isEmpty())
        {
            try
            {
                // An interruption ends the pause early and the result is still returned.
                Thread.sleep(5000L);
            }
            catch (InterruptedException interruptedexception) { }
        }

        return arrayList;
    }
}
