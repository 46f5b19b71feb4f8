package fenvaro.lib.weather.weather_data_api;

import android.app.Application;
import android.content.pm.PackageManager;
import android.net.Uri;

import app.weather.request.NetworkUtils;

import java.io.InputStream;
import java.util.Locale;

/**
 * Direct calls to the forecast services (used when the proxy fails) and the id that signs proxy
 * requests. Each call returns the answer's stream, or null when the request fails.
 */
public final class Api {
    // No keys ship with the app: each service needs its own key put here.
    public static final String OPEN_WEATHER_API_KEY = "YOUR_OPENWEATHER_API_KEY";
    public static final String WEATHERBIT_API_KEY = "YOUR_WEATHERBIT_API_KEY";
    public static final String WORLD_WEATHER_ONLINE_API_KEY = "YOUR_WORLDWEATHERONLINE_API_KEY";
    public static final String ACCUWEATHER_API_KEY = "YOUR_ACCUWEATHER_API_KEY";

    /**
     * World Weather Online by the net flag: 0 over https, 1 over http.
     */
    public static final String[] WORLD_WEATHER_ONLINE_HOSTS = {
            "https://api.worldweatheronline.com", "http://api.worldweatheronline.com"};

    /**
     * Cached after the first call. volatile lets other threads see it; two threads may both
     * compute it, but they get the same value.
     */
    public static volatile String ktId;

    /**
     * One Call: 48 hours and 8 days, metric units.
     */
    public static InputStream getOpenWeatherOneCall(double lat, double lon, String lang) {
        // Locale.US with %.7f gives a dot decimal in any device locale; 35.6812 becomes
        // "35.6812000".
        return NetworkUtils.get(String.format(Locale.US,
                "https://api.openweathermap.org/data/3.0/onecall?lat=%.7f&lon=%.7f&exclude=minutely&units=metric&lang=%s&appid=%s",
                lat, lon, Uri.encode(lang), OPEN_WEATHER_API_KEY));
    }

    public static InputStream getOpenWeather96Hourly(double lat, double lon, String lang) {
        return NetworkUtils.get(String.format(Locale.US,
                "https://pro.openweathermap.org/data/2.5/forecast/hourly?lat=%.7f&lon=%.7f&cnt=96&units=metric&lang=%s&appid=%s",
                lat, lon, Uri.encode(lang), OPEN_WEATHER_API_KEY));
    }

    public static InputStream getOpenWeather16Daily(double lat, double lon, String lang) {
        return NetworkUtils.get(String.format(Locale.US,
                "https://api.openweathermap.org/data/2.5/forecast/daily?lat=%.7f&lon=%.7f&cnt=16&units=metric&lang=%s&appid=%s",
                lat, lon, Uri.encode(lang), OPEN_WEATHER_API_KEY));
    }

    public static InputStream getWeatherBitHourly(double lat, double lon, String lang) {
        return NetworkUtils.get(String.format(Locale.US,
                "https://api.weatherbit.io/v2.0/forecast/hourly?lat=%.7f&lon=%.7f&hours=120&lang=%s&key=%s",
                lat, lon, Uri.encode(lang), WEATHERBIT_API_KEY));
    }

    public static InputStream getWeatherBitDaily(double lat, double lon, String lang) {
        return NetworkUtils.get(String.format(Locale.US,
                "https://api.weatherbit.io/v2.0/forecast/daily?lat=%.7f&lon=%.7f&days=16&lang=%s&key=%s",
                lat, lon, Uri.encode(lang), WEATHERBIT_API_KEY));
    }

    /**
     * 14 days in hourly steps, with local time and alerts.
     */
    public static InputStream getWorldWeatherOnlineWeatherData(double lat, double lon, String lang, int net) {
        return NetworkUtils.get(String.format(Locale.US,
                "%s/premium/v1/weather.ashx?q=%.7f,%.7f&format=json&num_of_days=14&tp=1&showlocaltime=yes&alerts=yes&lang=%s&key=%s",
                WORLD_WEATHER_ONLINE_HOSTS[net == 0 ? 0 : 1], lat, lon, Uri.encode(lang), WORLD_WEATHER_ONLINE_API_KEY));
    }

    /**
     * query is a keyword whose spaces are already "+", or "lat,lon".
     */
    public static InputStream getWorldWeatherOnlineKeywordCity(String query, int net) {
        return NetworkUtils.get(String.format(Locale.US,
                "%s/premium/v1/search.ashx?query=%s&num_of_results=10&format=json&timezone=yes&key=%s",
                WORLD_WEATHER_ONLINE_HOSTS[net == 0 ? 0 : 1], Uri.encode(query, "+,"), WORLD_WEATHER_ONLINE_API_KEY));
    }

    /**
     * AccuWeather location by its key.
     */
    public static InputStream getUrlLocationKeyCity(String key, String lang) {
        return NetworkUtils.get(String.format(Locale.US,
                "https://dataservice.accuweather.com/locations/v1/%s?language=%s&apikey=%s",
                Uri.encode(key), Uri.encode(lang), ACCUWEATHER_API_KEY));
    }

    /**
     * The id behind the ktid signature: the package name and the time this installation was
     * made. Not a secret.
     */
    public static String getKtId(Application app) {
        String id = ktId;
        if (id == null) {
            long installed = 0;
            try {
                // If the lookup fails, installed stays 0 and the id becomes "<package>:0".
                // firstInstallTime is in milliseconds since the epoch.
                installed = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).firstInstallTime;
            } catch (PackageManager.NameNotFoundException ignored) {
            }
            id = app.getPackageName() + ":" + installed;
            ktId = id;
        }
        return id;
    }
}
