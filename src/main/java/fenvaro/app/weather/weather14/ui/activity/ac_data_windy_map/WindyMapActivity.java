/*
 * Shows a map view for one city inside a screen with a back arrow and the city's name as its
 * title. The static builder puts the city id into the intent. onCreate looks up that city's
 * repository and hands it, the main layout and a key to a WindyMapView, which it then loads.
 * onDestroy releases that view. If the city lookup or layout inflation fails, the screen finishes
 * before the map view exists.
 */
package fenvaro.app.weather.weather14.ui.activity.ac_data_windy_map;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import fenvaro.app.weather.app_base.activity.WeatherActivityBase;

import weathercore.data.CityWeatherRepository;

import weathercore.app.base.common.ErrorLogs;
import weathercore.app.base.common.windy.WindyMapView;

import weather.radar.live.R;

public class WindyMapActivity extends WeatherActivityBase {

    /**
     * The id is stored under "cityId", the same key that onCreate reads back with a default of -1.
     */
    public static Intent startActivityIntent(AppCompatActivity activity, int cityId) {
        Intent intent = new Intent(activity, WindyMapActivity.class);
        intent.putExtra("cityId", cityId);
        return intent;
    }

    public WindyMapView windyMap;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the repository for the id is null, the screen closes before any layout is set.
        CityWeatherRepository cityWeatherRepository = CityWeatherRepository.get(getIntent().getIntExtra("cityId", -1));
        if (cityWeatherRepository == null) {
            finish();
            return;
        }
        // Inflation errors are logged and close the screen instead of crashing, so windyMap stays
        // null on this path.
        try {
            setContentView(R.layout.activity_windy_map);
            getWindow().setBackgroundDrawable(null);
        } catch (Throwable t) {
            ErrorLogs.INSTANCE.log(t);
            finish();
            return;
        }
        ((AppCompatImageView) findViewById(R.id.toolbar_normal_iv_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ((AppCompatTextView) findViewById(R.id.toolbar_normal_tv_title)).setText(cityWeatherRepository.getCityInfo().getDisplayName());
        ConstraintLayout constraintLayout = findViewById(R.id.ac_windy_map_main);
        windyMap = new WindyMapView(constraintLayout, cityWeatherRepository, "YOUR_WINDY_API_KEY");
        windyMap.load();
    }

    @Override
    public void onDestroy() {
        // windyMap is null when onCreate finished early, so this check avoids releasing a view
        // that was never made.
        if (windyMap != null) {
            windyMap.release();
        }
        super.onDestroy();
    }
}
