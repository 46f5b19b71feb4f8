/*
 * Base activity that keeps every live instance in a static set, so a configuration change can
 * recreate them all. It wraps the base context, lays the window out edge to edge behind
 * transparent status and navigation bars, and on each start asks the weather service, if still
 * alive, to notify its modules. Instances are added in onCreate and removed in onDestroy.
 */
package fenvaro.app.weather.app_base.activity;

import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;

import fenvaro.lib.weather.base.base_service.WeatherServiceBase;

import weather.app.base.core.util.ContextUtils;

import java.lang.ref.WeakReference;
import java.util.HashSet;

public class WeatherActivityBase extends AppCompatActivity {

    public static final HashSet<WeatherActivityBase> instanceSet = new HashSet<>();

    public static void notifyConfigurationChange() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            // Loops over a copy, so additions or removals made while activities recreate cannot
            // disturb the iteration. Below API 25 nothing is recreated.
            HashSet<WeatherActivityBase> set = new HashSet<>(instanceSet);
            for (WeatherActivityBase activity : set) {
                activity.recreateActivity();
            }
        }
    }

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(ContextUtils.wrapBaseContext(newBase, getClass().getSimpleName()));
    }

    public final boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }

        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

        // True whenever any active network is reported, without checking whether it is connected.
        return networkInfo != null;
    }

    public void recreateActivity() {
        recreate();
    }

    /**
     * Subclasses override this to get content transitions. The feature request in onCreate must
     * come before the subclass sets its content view.
     */
    public boolean shouldRequestOverlayFeature() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Removal happens in onDestroy. An activity that is never destroyed stays referenced by
        // this static set.
        instanceSet.add(this);

        final Window window = getWindow();
        if (shouldRequestOverlayFeature()) {
            window.requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        }

        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        window.setStatusBarColor(Color.TRANSPARENT);
        window.setNavigationBarColor(Color.TRANSPARENT);
    }

    @Override
    public void onDestroy() {
        instanceSet.remove(this);
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The service is held weakly, so it may be gone. Both a null reference and a cleared
        // reference skip the notification.
        WeakReference<WeatherServiceBase> instance = WeatherServiceBase.instance;
        if (instance != null) {
            WeatherServiceBase weatherService = instance.get();
            if (weatherService != null) {
                weatherService.notifyAllModules();
            }
        }
    }
}
