/*
 * Drives a fixed chain of checks before location work starts: runtime permission, then whether the
 * app is in use or has background access, then an enabled GPS or network provider, then an active
 * network. The first failing check stops the chain. When guidance is requested it shows a dialog
 * or the permission prompt; otherwise it returns silently. Results from the permission prompt and
 * from the settings screens re-enter the same chain with guidance on. A check that finds the app
 * not in use is saved in pendingCheck and replayed in onStart. Subclasses receive the final
 * refusals through three abstract callbacks.
 */
package fenvaro.app.weather.app_base.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.common.util.ArrayUtils;

import weather.app.base.core.StringRes;
import app.location.LocationHelper;

import java.util.List;

@SuppressLint("MissingPermission")
public abstract class LocationWeatherActivityBase extends WeatherActivityBase {

    /**
     * The three settings codes are compared against the request code in onActivityResult, and any
     * of them restarts the chain with guidance.
     */
    public static final int
            LOCATIONS_PERMISSIONS_CODE = 101,
            RESULT_CODE_LOCATION_PERMISSION_SETTINGS = 2201,
            RESULT_CODE_LOCATION_SERVICES_SETTINGS = 2202,
            RESULT_CODE_NETWORK_SETTINGS = 2203;

    public static final String[] LOCATIONS_PERMISSIONS = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    };
    public static final String[] USE_LOCATION_PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};

    /**
     * pendingCheck marks a check deferred because the app was not in use, and pendingCheckValue
     * keeps its guidance flag. onStart replays the check and then clears both.
     */
    public boolean pendingCheck = false;
    public boolean pendingCheckValue = false;

    public static void applyLocationCheck(LocationWeatherActivityBase activity, boolean guide) {
        activity.checkLocationRequirements(guide);
    }

    /**
     * Returns true only if the process named exactly after the package is at foreground
     * importance. A null service or process list gives false.
     */
    public static boolean isAppInForeground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);
        if (activityManager != null) {
            List<ActivityManager.RunningAppProcessInfo> runningProcesses = activityManager.getRunningAppProcesses();
            if (runningProcesses != null) {
                final String packageName = context.getPackageName();
                for (ActivityManager.RunningAppProcessInfo appProcessInfo : runningProcesses) {
                    if (packageName.equals(appProcessInfo.processName) && appProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public abstract void onLocationServicesDisabled();

    public abstract void onNetworkUnavailable();

    public abstract void onLocationPermissionDenied();

    /**
     * Below Android 6 there are no runtime permissions, so this is false. Otherwise it is true if
     * the system advises a rationale for either location permission.
     */
    public final boolean shouldShowLocationRationale() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String permission : LOCATIONS_PERMISSIONS) {
                if (shouldShowRequestPermissionRationale(permission))
                    return true;
            }
        }

        return false;
    }

    public final void showPermissionRationaleDialog() {
        // The dialog has only an OK button. OK re-runs the chain with guidance, which requests the
        // permissions again. Leaving the dialog by back or outside tap reports the denial.
        new AlertDialog
                .Builder(this)
                .setMessage(getString(StringRes.app_base_permission_msg_allow_location_explain)
                        .replace("AccuWeather", getString(StringRes.co_app_name)))
                .setCancelable(true)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog can outlive a finishing activity, so the callback does
                        // nothing in that case. The other dialog callbacks use the same guard.
                        if (isFinishing()) {
                            return;
                        }

                        applyLocationCheck(LocationWeatherActivityBase.this, true);
                    }

                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {

                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (isFinishing()) {
                            return;
                        }
                        onLocationPermissionDenied();
                    }

                })
                .show();
    }

    @TargetApi(Build.VERSION_CODES.M)
    public final void showPermissionSettingsDialog() {
        new AlertDialog
                .Builder(this)
                .setMessage(StringRes.app_base_permission_msg_allow_location_explain)
                .setCancelable(true)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (isFinishing()) {
                            return;
                        }

                        // Opens this app's detail page in system settings. When the user comes
                        // back, onActivityResult re-runs the chain with guidance.
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.fromParts("package",
                                getPackageName(), null));

                        startActivityForResult(intent, RESULT_CODE_LOCATION_PERMISSION_SETTINGS);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {

                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (isFinishing()) {
                            return;
                        }

                        onLocationPermissionDenied();
                    }

                })
                .show();
    }

    /**
     * Deferral only records the request. The check runs again in onStart.
     */
    public final void setPendingCheck(boolean doGuide) {
        pendingCheck = true;
        pendingCheckValue = doGuide;
    }

    public void recheckLocation(String msg, boolean fromLocationFixBtn) {
        checkLocationRequirements(fromLocationFixBtn);
    }

    /**
     * Example with doGuide false: if permissions are missing, this returns without any prompt.
     * With doGuide true, the same case asks for permissions, and the result comes back through
     * onRequestPermissionsResult.
     */
    public final void checkLocationRequirements(boolean doGuide) {
        boolean hasPermissions = hasLocationPermissions();
        if (!hasPermissions) {
            if (doGuide) {
                // 请求定位权限
                requestLocationPermissions();
            }
            return;
        }

        boolean backgroundAccess = hasBackgroundLocationAccess();
        boolean foregroundAccess = isActivityActive();
        // When neither background location nor current use holds, the check is deferred instead of
        // failing. Note that the deferral keeps doGuide, so a guided check later prompts from
        // onStart.
        if (!backgroundAccess && !foregroundAccess) {
            setPendingCheck(doGuide);
            return;
        }

        if (!isLocationServiceEnabled()) {
            if (doGuide) {
                showLocationServiceDialog();
            }

            return;
        }

        if (!isNetworkAvailable()) {
            if (doGuide) {
                showNetworkUnavailableDialog();
            }

            return;
        }
        // Reached only when every check has passed.
        notifyLocationReady(doGuide);
    }

    public void notifyLocationReady(boolean doGuide) {
        LocationHelper.startFromLocation(doGuide);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The settings screens' result code is ignored, and the state is re-read from scratch.
        switch (requestCode) {
            case RESULT_CODE_LOCATION_PERMISSION_SETTINGS:
            case RESULT_CODE_LOCATION_SERVICES_SETTINGS:
            case RESULT_CODE_NETWORK_SETTINGS:
                checkLocationRequirements(true);
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case LOCATIONS_PERMISSIONS_CODE:
                // Permission state is re-read from the system rather than from grantResults. Both
                // coarse and fine must be granted to continue.
                boolean granted = hasLocationPermissions();
                if (granted) {
                    checkLocationRequirements(true);
                } else {
                    // If the system no longer advises a rationale after a refusal, the user is
                    // sent to the app's settings page instead.
                    boolean showRationale = shouldShowLocationRationale();
                    if (showRationale) {
                        showPermissionRationaleDialog();
                    } else {
                        showPermissionSettingsDialog();
                    }
                }
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // super.onStart runs first, so the service modules are notified before the deferred check
        // replays.
        if (pendingCheck) {
            checkLocationRequirements(pendingCheckValue);
            pendingCheck = pendingCheckValue = false;
        }
    }

    public final boolean hasBackgroundLocationAccess() {
        // Below Android 10 there is no separate background permission, so access counts as
        // granted.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return true;
        }
        return checkSelfPermission(Manifest.permission.ACCESS_BACKGROUND_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    public final boolean hasLocationPermissions() {
        // Below Android 6, permissions are granted at install time. From then on, every entry in
        // LOCATIONS_PERMISSIONS must be granted.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        for (String permission : LOCATIONS_PERMISSIONS) {
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public final boolean isLocationServiceEnabled() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            return false;
        }

        // 依次检查内置定位服务
        for (String locationProvider : USE_LOCATION_PROVIDERS) {
            // Either the GPS or the network provider being enabled is enough.
            if (locationManager.isProviderEnabled(locationProvider)) {
                return true;
            }
        }

        return false;
    }

    public final boolean isActivityActive() {
        // True if this window has focus, or if the app process is at foreground importance.
        return hasWindowFocus() || isAppInForeground(this);
    }

    public final void showLocationServiceDialog() {
        new AlertDialog
                .Builder(this)
                .setMessage(StringRes.app_base_permission_msg_open_location_service)
                .setCancelable(true)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (isFinishing()) {
                            return;
                        }

                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivityForResult(intent, RESULT_CODE_LOCATION_SERVICES_SETTINGS);
                    }

                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {

                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (isFinishing()) {
                            return;
                        }

                        onLocationServicesDisabled();
                    }

                })
                .show();
    }

    public final void showNetworkUnavailableDialog() {
        new AlertDialog
                .Builder(this)
                .setMessage(getString(StringRes.app_base_permission_msg_network_unavailable))
                .setCancelable(true)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

                    // Both OK and cancel only report the problem to the subclass, and no settings
                    // screen is opened.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (isFinishing()) {
                            return;
                        }

                        onNetworkUnavailable();
                    }

                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {

                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (isFinishing()) {
                            return;
                        }

                        onNetworkUnavailable();
                    }

                })
                .show();
    }

    public final void requestLocationPermissions() {
        // Only on Android 10 is background location added to the same request. On older versions
        // it does not exist, and from Android 11 the platform does not grant it together with
        // foreground location.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
            ActivityCompat.requestPermissions(this, LOCATIONS_PERMISSIONS, LOCATIONS_PERMISSIONS_CODE);
        else
            ActivityCompat.requestPermissions(this, ArrayUtils.concat(LOCATIONS_PERMISSIONS, new String[]{Manifest.permission.ACCESS_BACKGROUND_LOCATION}), LOCATIONS_PERMISSIONS_CODE);

    }
}
