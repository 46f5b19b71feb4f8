/*
 * Wraps the Play services fused location client as one LocationProvider. start() picks a request
 * by the location permission granted, asks for updates on the main looper and arms a 10 second
 * timeout. The first fix in each result goes to the listener. An empty result, a missing
 * permission or the timeout all run the same runnable, which stops updates and reports a failure.
 * The active flag blocks repeated start() calls until stop() or that runnable clears it.
 */
package app.location;

import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import app.data.WeatherDataConfig;
import androidx.core.content.ContextCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;

public final class FusedLocationProvider extends LocationProvider {
    public final FusedLocationProviderClient fusedClient;
    public final Handler handler;
    public final LocationCallback locationCallback;
    /**
     * True from start() until stop() or the timeout runnable runs; while set, start() does
     * nothing.
     */
    public boolean active;
    public final Runnable timeoutRunnable;

    public FusedLocationProvider() {
        this.active = false;

        // Only the first location of each batch is used; an empty or null one counts as a failure
        // at once.
        this.locationCallback = new LocationCallback() {
            @Override
            public final void onLocationResult(LocationResult locationResult) {
                if (locationResult.getLocations().isEmpty()) {
                    FusedLocationProvider fusedLocationProvider = FusedLocationProvider.this;
                    fusedLocationProvider.handler.post(fusedLocationProvider.timeoutRunnable);
                    return;
                }

                Location location = locationResult.getLocations().get(0);
                if (location == null) {
                    FusedLocationProvider fusedLocationProvider = FusedLocationProvider.this;
                    fusedLocationProvider.handler.post(fusedLocationProvider.timeoutRunnable);
                    return;
                }

                // Neither the updates nor the pending timeout are cancelled here, so further fixes
                // keep reaching the listener until stop() is called.
                FusedLocationProvider provider = FusedLocationProvider.this;
                LocationProvider.ProviderCallback providerCallback = provider.listener;
                if (providerCallback != null) {
                    providerCallback.onLocation(provider, location);
                }
            }
        };

        // Shared failure path: it clears active, drops any delayed copy of itself, removes the
        // updates, then tells the listener no location was found.
        this.timeoutRunnable = new Runnable() {
            @Override
            public final void run() {
                FusedLocationProvider fusedLocationProvider = FusedLocationProvider.this;
                fusedLocationProvider.active = false;
                fusedLocationProvider.handler.removeCallbacks(fusedLocationProvider.timeoutRunnable);
                fusedLocationProvider.fusedClient.removeLocationUpdates(fusedLocationProvider.locationCallback);
                FusedLocationProvider provider = FusedLocationProvider.this;
                LocationProvider.ProviderCallback providerCallback = provider.listener;
                if (providerCallback != null) {
                    providerCallback.onNoLocation(provider);
                }
            }
        };

        // All posts run on the main thread, the same looper the location updates are delivered on.
        this.handler = new Handler(Looper.getMainLooper());
        this.fusedClient = LocationServices.getFusedLocationProviderClient(WeatherDataConfig.application);
    }

    @Override
    @SuppressLint(value = {"MissingPermission"})
    public final void start() {
        if (!this.active) {
            this.active = true;
            // Drops a timeout left from an earlier run so only the one armed below can fire.
            this.handler.removeCallbacks(this.timeoutRunnable);
            boolean hasFinePermission = ContextCompat.checkSelfPermission(WeatherDataConfig.application, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED;
            if (hasFinePermission) {
                // High accuracy, and waiting for an accurate fix is requested, which is only
                // allowed with fine permission.
                LocationRequest accurateRequest = LocationRequest.create().setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY).setWaitForAccurateLocation(true);
                // Updates arrive on the main looper, so the callback and the timeout never run at
                // the same time.
                this.fusedClient.requestLocationUpdates(accurateRequest, this.locationCallback, Looper.getMainLooper());
                // Gives the client 10 000 ms to answer before a failure is reported.
                this.handler.postDelayed(this.timeoutRunnable, 10 * 1000);
                return;
            }

            // Without fine permission, coarse permission still allows a default request.
            boolean hasCoarsePermission = ContextCompat.checkSelfPermission(WeatherDataConfig.application, "android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED;
            if (!hasCoarsePermission) {
                // With neither permission the failure is posted rather than run inline, so the
                // listener hears of it only after start() returns.
                this.handler.post(this.timeoutRunnable);
                return;
            }

            // A request with default settings, without the high accuracy priority used above.
            LocationRequest coarseRequest = LocationRequest.create();
            this.fusedClient.requestLocationUpdates(coarseRequest, this.locationCallback, Looper.getMainLooper());

            this.handler.postDelayed(this.timeoutRunnable, 10 * 1000);
        }
    }

    @Override
    public final void stop() {
        this.active = false;
        this.handler.removeCallbacks(this.timeoutRunnable);
        this.fusedClient.removeLocationUpdates(this.locationCallback);
    }

    @Override
    public final String toString() {
        return "_GmsLocationUtils-PRIORITY_HIGH_ACCURACY";
    }
}
