/*
 * Acts as the entry screen: it asks for coarse and fine location, then opens the main activity.
 * Depending on bit flags in the "launchTo" int extra, it stacks detail screens on top of the main
 * activity in one startActivities call. The city id and the hourly and daily ids come from the
 * launching intent and are passed on to each detail screen. The flags can be combined, so one
 * launch may push several screens.
 */
package fenvaro.app.weather.weather14.ui.activity.ac_launcher;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;

import fenvaro.app.weather.weather14.ui.activity.ac_data_alert.WeatherAlertActivity;
import fenvaro.app.weather.weather14.ui.activity.ac_data_daily.DailyWeatherActivity;
import fenvaro.app.weather.weather14.ui.activity.ac_data_hourly.HourlyWeatherActivity;
import fenvaro.app.weather.weather14.ui.activity.ac_data_today.TodayDetailActivity;
import fenvaro.app.weather.weather_14.MainActivity;
import fenvaro.app.weather.weather14.ui.activity.ac_widget.WidgetActivity;

import java.util.ArrayList;
import java.util.List;

import net.fenvaro.android.xmlparser.activity.AbstractLaunchActivity;

import fenvaro.lib.weather.base.utils.PendingCityHolder;

public class LauncherActivity extends AbstractLaunchActivity {

    /**
     * Each flag is a distinct bit, so they can be OR-ed together; for example HOURLY|DAILY = 2|4 =
     * 6 opens both screens.
     */
    public static final int LAUNCH_TO_HOURLY = 1 << 1;
    public static final int LAUNCH_TO_DAILY = 1 << 2;
    public static final int LAUNCH_TO_ALERT = 1 << 3;
    public static final int LAUNCH_TO_WIDGET = 1 << 4;
    public static final int LAUNCH_TO_TODAY = 1 << 5;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public String[] getLaunchPermissions() {
        return new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
    }

    @Override
    public void initLaunchTimings() {
        B = 500;
        C = 100;
    }

    @Override
    public Class getNextActivityClass() {
        return MainActivity.class;
    }

    @Override
    public boolean asksLaunchPermissions() {
        return true;
    }

    @Override
    public void startNextActivity() {
        int launchTo = getIntent().getIntExtra("launchTo", 0);
        // Without a "cityId" extra, the id from PendingCityHolder.loadPendingCityId() is used.
        int cityId = getIntent().getIntExtra("cityId", PendingCityHolder.loadPendingCityId());
        // -1 is passed on when the launching intent has no hourly or daily id.
        int hourlyId = getIntent().getIntExtra("hourlyId", -1);
        int dailyId = getIntent().getIntExtra("dailyId", -1);
        List<Intent> intents = new ArrayList<>();
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("cityId", cityId);
        // A screen named by the widgets' intents is opened by the main activity (handleIntent).
        intent.putExtra("launchTo", getIntent().getStringExtra("launchTo"));
        intents.add(intent);
        if ((launchTo & LAUNCH_TO_HOURLY) != 0) {
            intents.add(HourlyWeatherActivity.startActivityIntent(this, cityId, hourlyId));
        }
        if ((launchTo & LAUNCH_TO_DAILY) != 0) {
            intents.add(DailyWeatherActivity.startActivityIntent(this, cityId, dailyId));
        }
        if ((launchTo & LAUNCH_TO_ALERT) != 0) {
            intents.add(WeatherAlertActivity.startActivityIntent(this, cityId));
        }
        if ((launchTo & LAUNCH_TO_WIDGET) != 0) {
            intents.add(WidgetActivity.startActivityIntent(this));
        }
        if ((launchTo & LAUNCH_TO_TODAY) != 0) {
            intents.add(TodayDetailActivity.startActivityIntent(this, cityId));
        }
        // startActivities keeps the list order as a back stack: with launchTo 6 the daily screen
        // shows first, back goes to hourly, then to the main activity.
        startActivities(intents.toArray(new Intent[0]));
        // Zero animations make the jump from the launcher to the stacked screens happen without a
        // transition.
        overridePendingTransition(0, 0);
    }
}
