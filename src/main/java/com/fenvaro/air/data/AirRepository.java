/*
 * Turns a bounds string into a WAQI request on one background thread, parses the JSON and hands a
 * good answer to observers through LiveData. requestMapBounds is the asynchronous entry, while
 * loadMapBounds does the blocking work and can also be called directly off the main thread. One
 * shared instance holds the LiveData, so all observers see the latest answer.
 */
package com.fenvaro.air.data;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.fenvaro.air.bean.MapBounds;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.weather.request.NetworkUtils;

/**
 * Fetches the WAQI stations inside map bounds in the background and posts each answer to one
 * LiveData; a failed request or an error answer posts nothing.
 */
public final class AirRepository {
    public static final String MAP_BOUNDS_URL = "https://api.waqi.info/map/bounds/?latlng=%s&token=YOUR_WAQI_TOKEN";

    private static AirRepository instance;

    private final MutableLiveData<MapBounds> mapBoundsData = new MutableLiveData<>();
    /**
     * A single thread runs requests one at a time, in the order they were made.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static synchronized AirRepository getInstance() {
        if (instance == null) {
            instance = new AirRepository();
        }
        return instance;
    }

    public LiveData<MapBounds> getMapBoundsData() {
        return mapBoundsData;
    }

    /**
     * @param latLng the bounds as "lat1,lng1,lat2,lng2"
     */
    public void requestMapBounds(final String latLng) {
        if (latLng == null) return;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                MapBounds mapBounds = loadMapBounds(latLng);
                if (mapBounds != null) {
                    // postValue may be called from the worker thread; if several answers arrive
                    // before the main thread runs, observers get only the last.
                    mapBoundsData.postValue(mapBounds);
                }
            }
        });
    }

    public static MapBounds loadMapBounds(String latLng) {
        try (InputStream in = NetworkUtils.get(String.format(MAP_BOUNDS_URL, latLng))) {
            if (in == null) return null;
            JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            // A missing status key throws, and the catch turns that into null, the same as a
            // non-ok status or non-array data.
            if (!"ok".equals(json.get("status").getAsString()) || !json.get("data").isJsonArray()) return null;
            return new Gson().fromJson(json, MapBounds.class);
        } catch (Exception e) {
            return null;
        }
    }
}
