package fenvaro.lib.weather.ui_component.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.fragment.app.FragmentManager;

import app.location.LocationHelper;

import dialog.LocationPermissionDialog;

import fenvaro.app.weather.app_base.activity.LocationWeatherActivityBase;
import fenvaro.lib.weather.base.base_activity.CityFolderActivityBase;

/**
 * Base of the main host: runs the location checks of LocationWeatherActivityBase, explains the
 * permission with LocationPermissionDialog, and starts the locate through requestLocation().
 */
public abstract class BaseFragmentActivity extends LocationWeatherActivityBase {
    public static final String[] LOCATION_PERMISSIONS = LOCATIONS_PERMISSIONS;

    public final FragmentManager fragmentManager = getSupportFragmentManager();
    /**
     * Time of the last direct permission request, in milliseconds since the epoch; the dialog path
     * does not set it.
     */
    public long permissionRequestTime;

    /**
     * Listener of the permission dialog; its Allow button asks for the permissions on activity.
     */
    public static final class LocationPermissionCallback implements LocationPermissionDialog.PermissionListener {
        public final BaseFragmentActivity activity;

        public LocationPermissionCallback(BaseFragmentActivity activity) {
            this.activity = activity;
        }
    }

    public abstract void requestLocation();

    public abstract void onLocateFailed(String cause);

    public abstract void refreshPromotion();

    /**
     * Ends a locate the user refused or could not run, so the screens see the failed state.
     */
    public void abort(String cause) {
        onLocateFailed(cause);
        // The failure reaches the screens before the locate is finished.
        LocationHelper.finish(4);
    }

    public void onLocationSettingsOpened() {
        setPendingCheck(true);
    }

    @Override
    public void notifyLocationReady(boolean doGuide) {
        // doGuide is not passed on; every ready locate goes through requestLocation().
        requestLocation();
    }

    @Override
    public void onLocationServicesDisabled() {
        abort("RefuseToEnableLocationServices");
    }

    @Override
    public void onNetworkUnavailable() {
        abort("NetworkNotConnect");
    }

    @Override
    public void onLocationPermissionDenied() {
        abort("RefuseToGrantPermission");
    }

    /**
     * Asks for the location permissions when missing: through the explaining dialog, or directly.
     */
    public void requestLocationPermission(boolean showDialog, boolean fromUser) {
        // Nothing is asked when the permissions are already held, not even the dialog.
        if (hasLocationPermissions()) {
            return;
        }
        if (showDialog) {
            LocationPermissionDialog dialog = new LocationPermissionDialog(this);
            dialog.listener = new LocationPermissionCallback(this);
            dialog.show();
        } else {
            // Stamped only on the direct path, right before the system request.
            permissionRequestTime = System.currentTimeMillis();
            requestLocationPermissions();
        }
    }

    /**
     * Locates the device city; with guide set, each missing requirement is explained to the user.
     */
    public void startLocate(boolean guide, boolean fromUser) {
        // Without guide, a missing permission is left to checkLocationRequirements instead of
        // being asked for here.
        if (guide && !hasLocationPermissions()) {
            requestLocationPermission(true, fromUser);
            return;
        }
        checkLocationRequirements(guide);
    }

    public void requestLocation(boolean guide, boolean fromUser) {
        startLocate(guide, fromUser);
    }

    public void refresh(boolean guide, boolean fromUser) {
        startLocate(guide, fromUser);
    }

    /**
     * Runs once, after the first city appears.
     */
    public abstract void reloadData();

    public void prepareCitySearch() {
        // Clears a city left by an earlier search, so the next search starts empty.
        CityFolderActivityBase.pendingCity = null;
    }

    /**
     * Hands each result on to the shown loading fragments through their onSizeChanged hook.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every loading fragment gets each result, whatever its request code.
        for (androidx.fragment.app.Fragment fragment : fragmentManager.getFragments()) {
            if (fragment instanceof app.loading.BaseLoadingFragment) {
                ((app.loading.BaseLoadingFragment<?>) fragment).onSizeChanged(requestCode, resultCode);
            }
        }
    }

    public boolean hasNotificationPermission() {
        // POST_NOTIFICATIONS is a runtime permission only from API 33; earlier, notifications need
        // no grant.
        if (Build.VERSION.SDK_INT < 33) {
            return true;
        }
        return checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED;
    }
}
