/*
 * Runs a blocking GET with the shared WeatherDataConfig client and checks connectivity through the
 * system ConnectivityManager.
 */
package app.weather.request;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.data.WeatherDataConfig;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Plain GETs through the data client, and the network state.
 */
public final class NetworkUtils {

    /**
     * Returns the body of a successful answer (closing it closes the response), or null.
     */
    public static InputStream get(String url) {
        try {
            Request request = new Request.Builder().url(url).build();
            // execute() blocks the calling thread, so get must not be called on the main thread.
            Response response = WeatherDataConfig.httpClient.newCall(request).execute();
            ResponseBody body = response.body();
            if (response.isSuccessful() && body != null) {
                // The stream is wrapped together with its body, so the caller's close also
                // releases the connection.
                return new WeatherRequests.MultiCloseInputStream(body.byteStream(), body);
            }
            // A non-2xx answer is closed here so its connection is freed before null is returned.
            response.close();
        } catch (IOException | IllegalArgumentException e) {
            // 请求失败时返回 null
        }
        return null;
    }

    public static boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) WeatherDataConfig.application.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        // This is null when no network is active, which reads as offline.
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }
}
