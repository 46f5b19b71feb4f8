/*
 * Shows a scrolling list of daily forecasts for one city, identified by an int extra on the
 * launching intent. onCreate looks up the city's repository and closes the screen at once if none
 * is found; otherwise it builds the toolbar and list, registers a listener and loads the first
 * data. Updates carrying the daily-change flag run reloadList again, which fetches fresh entities
 * and hands them to the adapter. Tapping a row opens the single-day screen, and onDestroy removes
 * the listener.
 */
package fenvaro.app.weather.weather14.ui.activity.ac_data_daily;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ixsanix.app.weather.base.entities.DailyWeatherEntity;

import fenvaro.app.weather.app_base.activity.WeatherActivityBase;

import weathercore.data.CityWeatherRepository;
import weatherlib.app.base.data.utils.DailyWeatherUtils;
import weatherapp.ui.common.ChangeNotifier;
import weatherlib.app.base.ui.common.adapter.daily.DailyWeatherAdapter;

import java.util.ArrayList;

import weather.radar.live.R;

public class ListDailyWeatherActivity extends WeatherActivityBase {

    public CityWeatherRepository cityWeather;
    public DailyWeatherAdapter dailyAdapter;

    /**
     * Builds the launch intent; the "cityId" key must match the key onCreate reads.
     */
    public static Intent startActivityIntent(AppCompatActivity activity, int cityId) {
        Intent intent = new Intent(activity, ListDailyWeatherActivity.class);
        intent.putExtra("cityId", cityId);

        return intent;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // -1 is the fallback when the extra is absent. fromCityId decides whether the city exists,
        // and a null result finishes the activity before any view or adapter is set up.
        int cityId = intent.getIntExtra("cityId", -1);
        cityWeather = CityWeatherRepository.fromCityId(cityId);
        if (cityWeather == null) {
            finish();
            return;
        }

        setContentView(R.layout.activity_daily_weather_list);
        getWindow().setBackgroundDrawable(null);

        AppCompatImageView ivBack = findViewById(R.id.toolbar_normal_iv_back);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        AppCompatTextView tvTitle = findViewById(R.id.toolbar_normal_tv_title);
        // The title is the forecast label, a middle dot, then the city name, for example "Daily
        // Forecast·Paris".
        tvTitle.setText(getString(R.string.w14_Daily_DailyForecast) + "\u00b7" + cityWeather.getCityEntity().getCityName());

        RecyclerView mRecyclerView = findViewById(R.id.ac_daily_list_RecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        dailyAdapter = new DailyWeatherAdapter(this) {
            @Override
            public void onItemClick(int position, DailyWeatherEntity entity, boolean firstPosition) {
                // The last argument is the negation of firstPosition, so it is false for the first
                // row and true for every later row.
                Intent intent = DailyWeatherActivity.startActivityIntent(ListDailyWeatherActivity.this, cityWeather.getCityEntity().getId(), entity.getTime(), !firstPosition);
                ChangeNotifier.startActivity(ListDailyWeatherActivity.this, intent);
            }
        };
        mRecyclerView.setAdapter(dailyAdapter);

        // The listener is registered only after dailyAdapter exists, because its callback calls
        // reloadList, which uses the adapter. The direct reloadList call then fills the list once
        // without waiting for an update.
        cityWeather.addListener(weatherListener);
        reloadList();
    }

    @Override
    public void onDestroy() {
        // This check covers the early-finish path, where cityWeather stayed null and no listener
        // was ever added.
        if (null != cityWeather) {
            cityWeather.removeListener(weatherListener);
        }
        super.onDestroy();
    }

    /**
     * As a field initializer, this listener is created before onCreate runs, so the same instance
     * is the one added in onCreate and removed in onDestroy.
     */
    public final CityWeatherRepository.WeatherUpdateListener weatherListener = new CityWeatherRepository.WeatherUpdateListener() {
        @Override
        public void onUpdated(int changeFlags) {
            // flag 8 marks a change of the daily forecast data
            if ((changeFlags & 8) != 0) {
                refreshFromActivity(ListDailyWeatherActivity.this);
            }
        }

        @Override
        public void onStatusChanged(int flags) {
        }
    };


    public static void refreshFromActivity(ListDailyWeatherActivity activity) {
        activity.reloadList();
    }

    public final void reloadList() {
        // Each reload replaces the adapter's whole data set with a new list built from the
        // repository.
        ArrayList<DailyWeatherEntity> entities = DailyWeatherUtils.getDailyWeatherList(cityWeather);
        dailyAdapter.setNewData(entities);
    }
}
