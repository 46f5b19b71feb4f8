/*
 * Fetches city records for every code in the country-code arrays, in each requested language, and
 * builds two JSON array files in the app cache directory. One file holds each raw server response
 * and the other holds a condensed form of the same city. A button starts the download on a
 * background executor and disables itself. When every language is done, the downloader posts a
 * completion callback to the main thread, which finishes the activity. Static helpers turn a
 * response into a _JsonCityBean, then a CityEntity, then a _JsonLocalTopCityBean.
 */
package fenvaro.app.weather.app_base.activity.test;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import fenvaro.lib.weather.weather_data_api.Api;
import fenvaro.lib.weather.weather_data_api.bean.accu_weather._JsonCityBean;
import fenvaro.lib.weather.weather_data_api.bean.top_city._JsonLocalTopCityBean;
import ixsanix.app.weather.base.entities.CityEntity;

import com.google.gson.Gson;

import weather.core.base.app.AppExecutors;
import weather.core.base.app.LayoutIds;
import weather.core.base.app.ViewIds;
import weather.core.base.app.data.city.CountryCodes;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashSet;

public class DownloadCityListActivity extends AppCompatActivity {

    public final static String TAG = DownloadCityListActivity.class.getSimpleName();

    /**
     * Does blocking network and file work on whatever thread runs it, so it must not run on the
     * main thread. Only the completion callback is moved back to the main looper.
     */
    public static class CityListDownloader implements Runnable {

        public final String[][] countries;
        public final String[] languages;
        public final CompletionCallback callback;
        public final Context appContext;

        /**
         * Keeps the application context rather than the context passed in, so a queued runnable
         * does not hold on to the caller. Each entry of langs is lowercased before use.
         */
        public CityListDownloader(@NonNull Context context, CompletionCallback callback, String[][] countries, String... langs) {
            this.countries = countries;
            this.languages = langs;
            this.callback = callback;
            this.appContext = context.getApplicationContext();
        }

        @Override
        public void run() {
            // A string literal is interned, so every downloader in the process locks the same
            // object. Two runs started together execute one after the other instead of writing the
            // same cache files at once.
            synchronized ("DownloadTopCityRunnable") {
                for (String lang : languages) {
                    // The lowercased value is used in both file names and the API request, so "EN"
                    // and "en" write to the same files.
                    lang = lang.toLowerCase();

                    final File cacheDir = appContext.getCacheDir();

                    // With lang "en" this becomes <cacheDir>/AccuList-en.json. The file is deleted
                    // and recreated empty so each run starts from nothing. A failed delete or
                    // create ends the whole run with IllegalStateException, and the callback is
                    // never posted.
                    final String acSrcPath = cacheDir.getAbsolutePath() + File.separator + "AccuList-" + lang + ".json";
                    final File acSrcJson = new File(acSrcPath);
                    try {
                        if (acSrcJson.exists() && !acSrcJson.delete()) {
                            throw new IOException("AccuSrcJson.delete() failed");
                        }
                        if (!acSrcJson.createNewFile()) {
                            throw new IOException("AccuSrcJson.createNewFile() failed");
                        }
                    } catch (final IOException e) {
                        throw new IllegalStateException(e);
                    }

                    // Same reset as above for <cacheDir>/TopCityList-en.json, which receives the
                    // condensed beans.
                    final String tcSrcPath = cacheDir.getAbsolutePath() + File.separator + "TopCityList-" + lang + ".json";
                    final File tcSrcJson = new File(tcSrcPath);
                    try {
                        if (tcSrcJson.exists() && !tcSrcJson.delete()) {
                            throw new IOException("TopCityListJson.delete() failed");
                        }
                        if (!tcSrcJson.createNewFile()) {
                            throw new IOException("TopCityListJson.createNewFile() failed");
                        }
                    } catch (final IOException e) {
                        throw new IllegalStateException(e);
                    }

                    // make sure no duplicate
                    final HashSet<String> addedCity = new HashSet<>();
                    // addedCity holds only codes whose city was written. It removes duplicates
                    // across all inner arrays and also decides whether a separator is needed. A
                    // code that failed is not recorded, so it is tried again if it appears later.
                    try {
                        final FileOutputStream acSrcOutStream = new FileOutputStream(acSrcJson);
                        final FileOutputStream tcSrcOutStream = new FileOutputStream(tcSrcJson);
                        // Both files open with "[\n", separate entries with ",\n" and close with
                        // "\n]". They are valid JSON arrays even when no city is written, in which
                        // case each file is "[\n\n]".
                        tcSrcOutStream.write("[\n".getBytes());
                        acSrcOutStream.write("[\n".getBytes());
                        for (final String[] codeArray : countries) {
                            for (final String code : codeArray) {
                                if (addedCity.contains(code)) {
                                    continue;
                                }
                                String jsonLocationKeyCity = null;
                                InputStream inputStream = null;
                                // get result
                                try {
                                    // Any exception while requesting or reading leaves
                                    // jsonLocationKeyCity null, and the code is skipped without
                                    // any error.
                                    inputStream = Api.getUrlLocationKeyCity(code, lang);

                                    final StringBuilder sb = new StringBuilder();
                                    final InputStreamReader isr = new InputStreamReader(inputStream);
                                    final BufferedReader reader = new BufferedReader(isr);
                                    String line;
                                    // readLine strips line breaks, so a multi-line response is
                                    // joined into one line before it is written.
                                    while ((line = reader.readLine()) != null) {
                                        sb.append(line);
                                    }
                                    jsonLocationKeyCity = sb.toString();
                                } catch (final Exception e) {
                                    // no result for this key
                                } finally {
                                    if (inputStream != null) {
                                        try {
                                            inputStream.close();
                                        } catch (final IOException r) {
                                            // ignored
                                        }
                                    }
                                }
                                // parse result
                                if (!TextUtils.isEmpty(jsonLocationKeyCity)) {
                                    // A response that Gson cannot parse, or that lacks a required
                                    // field, yields null. The code is skipped and is not added to
                                    // addedCity.
                                    final CityEntity city = parseCity(jsonLocationKeyCity, lang);
                                    if (city == null) {
                                        continue;
                                    }

                                    // write to file
                                    final Gson gson = new Gson();
                                    final _JsonLocalTopCityBean topCityBean = toLocalTopCityBean(city);
                                    final String jsonTopCityBean = gson.toJson(topCityBean, _JsonLocalTopCityBean.class);

                                    // For the first city written, addedCity is empty, so no comma
                                    // is written. After it, the size is 1, and the second city is
                                    // preceded by ",\n" in both files, keeping the two arrays
                                    // aligned entry for entry.
                                    if (addedCity.size() > 0) {
                                        tcSrcOutStream.write(",\n".getBytes());
                                        acSrcOutStream.write(",\n".getBytes());
                                    }
                                    tcSrcOutStream.write(jsonTopCityBean.getBytes());
                                    // The raw response is written as received, so the Accu file
                                    // holds the server's own JSON for each city. getBytes uses the
                                    // platform default charset.
                                    acSrcOutStream.write(jsonLocationKeyCity.getBytes());
                                    // remember the added key
                                    addedCity.add(code);
                                }
                            }
                        }
                        // Both arrays are closed only after every code has been processed. Any
                        // exception during writing is wrapped in IllegalStateException and ends
                        // the run.
                        tcSrcOutStream.write("\n]".getBytes());
                        tcSrcOutStream.flush();
                        tcSrcOutStream.close();

                        acSrcOutStream.write("\n]".getBytes());
                        acSrcOutStream.flush();
                        acSrcOutStream.close();
                    } catch (final Exception r) {
                        throw new IllegalStateException(r);
                    }
                }
                // done
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onComplete();
                    }
                });

            }
        }

    }

    /**
     * A single inner array holding CountryCodes.CODES. More arrays can be added, and duplicate
     * codes across them are fetched only once.
     */
    public final static String[][] COUNTRIES = new String[][]{
            CountryCodes.CODES
    };
    public final static String LANGUAGE = "en";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_download_city_list);

        findViewById(ViewIds.ac_test_btn_download).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabling the button prevents a second tap from queuing another full run. The
                // activity closes itself through callback when the run completes.
                CityListDownloader downloadTopCityRunnable = new CityListDownloader(getApplicationContext(), callback, COUNTRIES, LANGUAGE);
                AppExecutors.backgroundExecutor.execute(downloadTopCityRunnable);
                findViewById(ViewIds.ac_test_btn_download).setEnabled(false);
            }
        });
    }

    /**
     * Shared with the downloader, and runs on the main thread; finishing the activity ends the
     * test screen.
     */
    public final DownloadCityListActivity.CompletionCallback callback = new CompletionCallback() {
        @Override
        public void onComplete() {
            finish();
        }
    };

    public interface CompletionCallback {
        void onComplete();
    }

    /**
     * Parses one response in the given language and stamps the current time as the city's last
     * update. Returns null if parsing fails or toCityEntity rejects the bean.
     */
    public static CityEntity parseCity(final String jsonCityList, final String jsonDataLang) {
        _JsonCityBean cityBean = parseCityBean(jsonCityList, jsonDataLang);
        if (cityBean == null) {
            return null;
        } else {
            final CityEntity cityNode = toCityEntity(cityBean);
            final long myLastUpdatedTime = System.currentTimeMillis();
            if (cityNode == null) {
                return null;
            } else {
                cityNode.setLastUpdatedTime(myLastUpdatedTime);
                return cityNode;
            }
        }
    }

    /**
     * Any Gson exception, such as malformed JSON, returns null instead of throwing. dataLang
     * records the language the request used, so it is set after parsing. Gson returns null for
     * empty input, which is passed through unchanged.
     */
    public static _JsonCityBean parseCityBean(String jsonCityList, String jsonDataLang) {
        try {
            _JsonCityBean cityBean = new Gson().fromJson(jsonCityList, _JsonCityBean.class);
            if (cityBean != null) {
                cityBean.dataLang = jsonDataLang;
            }
            return cityBean;
        } catch (final Exception e) {
            return null;
        }
    }

    /**
     * Copies fields one by one from the entity. cityNode must not be null. The result is what Gson
     * serialises into the TopCityList file.
     */
    public static _JsonLocalTopCityBean toLocalTopCityBean(final CityEntity cityNode) {
        final _JsonLocalTopCityBean jsonLocalTopCityBean = new _JsonLocalTopCityBean();
        jsonLocalTopCityBean.a1_cityKey = cityNode.getCityKey();
        jsonLocalTopCityBean.a2_cityLocalizedName = cityNode.getCityLocalizedName();
        jsonLocalTopCityBean.a3_cityEnglishName = cityNode.getCityEnglishName();
        jsonLocalTopCityBean.a4_cityLatitude = cityNode.getCityLatitude();
        jsonLocalTopCityBean.a5_cityLongitude = cityNode.getCityLongitude();
        jsonLocalTopCityBean.dataLang = cityNode.getDataLang();
        jsonLocalTopCityBean.regionId = cityNode.getRegionId();
        jsonLocalTopCityBean.regionEnglishName = cityNode.getRegionEnglishName();
        jsonLocalTopCityBean.regionLocalizedName = cityNode.getRegionLocalizedName();
        jsonLocalTopCityBean.countryId = cityNode.getCountryId();
        jsonLocalTopCityBean.countryEnglishName = cityNode.getCountryEnglishName();
        jsonLocalTopCityBean.countryLocalizedName = cityNode.getCountryLocalizedName();
        jsonLocalTopCityBean.adminId = cityNode.getAdminId();
        jsonLocalTopCityBean.adminEnglishName = cityNode.getAdminEnglishName();
        jsonLocalTopCityBean.adminLocalizedName = cityNode.getAdminLocalizedName();
        jsonLocalTopCityBean.timezoneCode = cityNode.getTimezoneCode();
        jsonLocalTopCityBean.timezoneName = cityNode.getTimezoneName();
        jsonLocalTopCityBean.timezoneGmtOffset = cityNode.getTimezoneGmtOffset();
        jsonLocalTopCityBean.timezoneNextOffsetChange = cityNode.getTimezoneNextOffsetChange();
        jsonLocalTopCityBean.timezoneIsDaylightSaving = cityNode.getTimezoneIsDaylightSaving();
        return jsonLocalTopCityBean;
    }

    /**
     * Key, names, GeoPosition and TimeZone are required. A missing GeoPosition or TimeZone throws
     * inside the first block and returns null. Country, Region and AdministrativeArea are each
     * optional on their own: if one is null, the first access throws, so none of that group's
     * fields are set, but the city is still returned.
     */
    public static CityEntity toCityEntity(final _JsonCityBean cityBean) {
        if (cityBean == null) return null;

        final CityEntity cityNode = new CityEntity();
        cityNode.setDataLang(cityBean.dataLang);

        try {
            cityNode.setCityKey(cityBean.Key);
            cityNode.setCityLocalizedName(cityBean.LocalizedName);
            cityNode.setCityEnglishName(cityBean.EnglishName);

            cityNode.setCityLatitude(cityBean.GeoPosition.Latitude);
            cityNode.setCityLongitude(cityBean.GeoPosition.Longitude);

            cityNode.setTimezoneCode(cityBean.TimeZone.Code);
            cityNode.setTimezoneName(cityBean.TimeZone.Name);
            cityNode.setTimezoneGmtOffset(cityBean.TimeZone.GmtOffset);
            cityNode.setTimezoneIsDaylightSaving(cityBean.TimeZone.IsDaylightSaving);
            cityNode.setTimezoneNextOffsetChange(cityBean.TimeZone.NextOffsetChange);
        } catch (final Exception r) {
            return null;
        }

        try {
            // If Country is null, its three fields stay unset and the city is still kept.
            cityNode.setCountryId(cityBean.Country.ID);
            cityNode.setCountryLocalizedName(cityBean.Country.LocalizedName);
            cityNode.setCountryEnglishName(cityBean.Country.EnglishName);
        } catch (final Exception r) {
            // country is optional
        }

        try {
            // If Region is null, its three fields stay unset and the city is still kept.
            cityNode.setRegionId(cityBean.Region.ID);
            cityNode.setRegionLocalizedName(cityBean.Region.LocalizedName);
            cityNode.setRegionEnglishName(cityBean.Region.EnglishName);
        } catch (final Exception r) {
            // region is optional
        }

        try {
            // If AdministrativeArea is null, the admin fields stay unset and the city is still
            // kept.
            cityNode.setAdminId(cityBean.AdministrativeArea.ID);
            cityNode.setAdminLocalizedName(cityBean.AdministrativeArea.LocalizedName);
            cityNode.setAdminEnglishName(cityBean.AdministrativeArea.EnglishName);
        } catch (final Exception r) {
            // administrative area is optional
        }

        return cityNode;

    }
}
