/*
 * Reads one fix from a single LocationManager provider named at construction. start() checks that
 * the provider is enabled and that the matching permission is granted. It then requests one update
 * on the main looper and arms a 10 second timeout. The update and the timeout both call
 * stopListening() before reporting, which removes the other path, so the listener hears only one
 * outcome per start().
 */
package app.location;

import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import app.data.WeatherDataConfig;
import androidx.core.content.ContextCompat;

public final class SystemLocationProvider extends LocationProvider {
    /**
     * Name passed to LocationManager; the aggregator uses "gps", "network" and "passive".
     */
    public final String providerName;
    public final LocationManager locationManager;
    public final Handler handler;
    public final LocationListener locationListener;
    public boolean active;
    public final Runnable timeoutRunnable;

    public SystemLocationProvider(String providerName) {
        this.active = false;
        this.providerName = providerName;

        // Listening stops before the report so the pending timeout is cancelled and cannot also
        // report a failure.
        this.locationListener = new LocationListener() {
            @Override
            public final void onLocationChanged(Location location) {
                SystemLocationProvider.this.stopListening();
                LocationProvider providerCallback = SystemLocationProvider.this;
                LocationProvider.ProviderCallback callback = providerCallback.listener;
                if (callback != null) {
                    callback.onLocation(providerCallback, location);
                }
            }

            // Provider state changes are ignored; only a fix or the timeout ends the wait.
            @Override
            public final void onProviderDisabled(String provider) {
            }

            @Override
            public final void onProviderEnabled(String provider) {
            }

            @Override
            public final void onStatusChanged(String provider, int status, Bundle extras) {
            }
        };

        // Runs after 10 seconds without a fix, or at once when the provider cannot be used.
        this.timeoutRunnable = new Runnable() {
            @Override
            public final void run() {
                SystemLocationProvider.this.stopListening();
                LocationProvider providerCallback = SystemLocationProvider.this;
                LocationProvider.ProviderCallback callback = providerCallback.listener;
                if (callback != null) {
                    callback.onNoLocation(providerCallback);
                }
            }
        };

        this.handler = new Handler(Looper.getMainLooper());
        // The system location service, taken from the application context and cast to
        // LocationManager.
        Object systemService = WeatherDataConfig.application.getSystemService("location");
        this.locationManager = (LocationManager) systemService;
    }

    @Override
    @SuppressLint(value = {"MissingPermission"})
    public final void start() {
        // Guards against a second request while one is pending; stopListening() clears the flag.
        if (!this.active) {
            this.active = true;
            this.handler.removeCallbacks(this.timeoutRunnable);
            boolean canUseProvider = this.locationManager.isProviderEnabled(this.providerName);
            if (canUseProvider) {
                // The "gps" provider needs fine permission; every other name is checked against
                // coarse permission only.
                boolean hasPermission = this.providerName.equals("gps") ? ContextCompat.checkSelfPermission(WeatherDataConfig.application, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED : ContextCompat.checkSelfPermission(WeatherDataConfig.application, "android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED;
                canUseProvider = hasPermission;
            }

            if (canUseProvider) {
                // A single update is requested; the handler's main looper receives it.
                this.locationManager.requestSingleUpdate(this.providerName, this.locationListener, this.handler.getLooper());
                this.handler.postDelayed(this.timeoutRunnable, 10 * 1000);
                return;
            }

            // Failure is posted, not run inline, so the listener hears of it after start()
            // returns.
            this.handler.post(this.timeoutRunnable);
        }
    }

    @Override
    public final void stop() {
        stopListening();
    }

    /**
     * Safe to call when nothing is pending; the update and the timeout both use it to end a
     * lookup.
     */
    public final void stopListening() {
        this.active = false;
        this.handler.removeCallbacks(this.timeoutRunnable);
        this.locationManager.removeUpdates(this.locationListener);
    }

    @Override
    public final String toString() {
        return "_SdkLocationUtils-" + this.providerName;
    }
}
