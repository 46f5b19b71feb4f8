/*
 * Resolves an AccuWeather city key for a request's coordinates and stores it in the request data
 * map. fetchCityKey builds a lang and latlon query, calls the proxy's /accuweather/latlon
 * endpoint, parses the JSON into CityData and returns its accuKey. addParams runs that lookup with
 * the network flag false, then true, then false again, and stops at the first non-empty key.
 * Subclasses decide through supportsOffline whether the lookup happens at all.
 */
package app.weather.cache;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;

import app.data.CityData;
import app.data.WeatherDataConfig;
import app.weather.request.WeatherRequests;

import storage.JsonFileReader;

import app.settings.LanguageProvider;

import app.model.WeatherRequest;

import accu.mapper.AccuWeatherMapper;

import fenvaro.lib.weather.weather_data_api.bean.accu_weather._JsonCityBean;

import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;

public abstract class CityKeyLoader<T> extends ProviderHub.ProviderBase<T> {
    /**
     * Returns a non-empty key or null; null covers no stream from the request, a null parse result
     * and an empty accuKey. The network flag only chooses the proxy host.
     */
    public static String fetchCityKey(boolean network, WeatherRequest params) {
        long start = System.currentTimeMillis();
        double latitude = params.latitude;
        double longitude = params.longitude;
        String language = new LanguageProvider().getLanguage();
        // Locale.US keeps a dot as the decimal separator on any device locale; latitude 31.2304
        // and longitude 121.4737 become "31.2304000,121.4737000".
        String latlon = String.format(Locale.US, "%.7f,%.7f", Double.valueOf(latitude), Double.valueOf(longitude));
        String baseUrl = WeatherRequests.getProxyHost(network);
        WeatherRequests.QueryBuilder query = new WeatherRequests.QueryBuilder();
        WeatherRequests.QueryBuilder.addParam(query, "lang", language);
        WeatherRequests.QueryBuilder.addParam(query, "latlon", latlon);
        WeatherRequests.MultiCloseInputStream inputStream = WeatherRequests.request(
                baseUrl + "/accuweather/latlon?" + WeatherRequests.QueryBuilder.build(query));
        if (inputStream != null) {
            // Wait time is logged only when a stream came back, measured from the start of the
            // method.
            WeatherDataConfig.logProxyUpdateWait("Accu.CityKey", start);
            try {
                JsonFileReader<_JsonCityBean> reader = new JsonFileReader<>(
                        new TypeToken<_JsonCityBean>() {
                        });
                CityData data = AccuWeatherMapper.parseCity(reader.read(inputStream));
                if (data != null && !TextUtils.isEmpty(data.accuKey)) {
                    return data.accuKey;
                }
            } finally {
                // Closing in finally releases the stream even if parsing throws; a close failure
                // is ignored so it cannot replace the value being returned.
                try {
                    inputStream.close();
                } catch (IOException ignore) {
                }
            }
        }
        return null;
    }

    @Override
    public final void addParams(WeatherRequest params, HashMap<String, String> data) {
        // Does nothing for a null request, when supportsOffline is false, or when the data map
        // already holds a key, so repeated calls do not request again.
        if (params == null) return;
        boolean supported = supportsOffline(params);
        if (!supported) return;
        if (!data.containsKey("_Accu_CityKey")) {
            String cityKey = CityKeyLoader.fetchCityKey(false, params);
            if (TextUtils.isEmpty(cityKey)) {
                cityKey = CityKeyLoader.fetchCityKey(true, params);
            }
            if (TextUtils.isEmpty(cityKey)) {
                cityKey = CityKeyLoader.fetchCityKey(false, params);
            }
            if (!TextUtils.isEmpty(cityKey)) {
                data.put("_Accu_CityKey", cityKey);
            }
            // fetchCityKey yields either a non-empty key or null, so this records whether any of
            // the three attempts found a key.
            WeatherDataConfig.logProxyUpdate("Accu.CityKey", cityKey != null);
        }
    }
}
