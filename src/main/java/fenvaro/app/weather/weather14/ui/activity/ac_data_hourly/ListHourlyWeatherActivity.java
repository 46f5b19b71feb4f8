/*
 * Shows a vertical list of hourly forecasts for the city whose id arrives in the "cityId" extra,
 * and finishes at once when no repository matches that id. onCreate resolves the repository,
 * builds the list and its adapter, registers a listener, then loads the first batch. The listener
 * reloads the whole list whenever an update code has bit value 4 set, and onDestroy unregisters
 * it. Tapping a row opens the single-hour detail screen with the city id and that row's hourly id.
 */
package fenvaro.app.weather.weather14.ui.activity.ac_data_hourly;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ixsanix.app.weather.base.entities.HourlyWeatherEntity;

import weathercore.data.CityWeatherRepository;

import fenvaro.app.weather.app_base.activity.WeatherActivityBase;

import weatherlib.app.base.data.utils.DailyWeatherUtils;
import weatherapp.ui.common.ChangeNotifier;
import weatherapp.ui.common.list.hourly.HourlyItemDecoration;
import weatherapp.ui.common.list.hourly.HourlyListAdapter;

import java.util.ArrayList;

import weather.radar.live.R;

public class ListHourlyWeatherActivity extends WeatherActivityBase {

    public CityWeatherRepository weatherData;
    public HourlyListAdapter adapter;

    @SuppressLint("SetTextI18n")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra falls back to -1, which is passed straight to findById; only a null
        // result stops the screen.
        weatherData = CityWeatherRepository.findById(getIntent().getIntExtra("cityId", -1));
        // Returning before setContentView leaves adapter unset and the listener unregistered,
        // which is why onDestroy tests weatherData before unregistering.
        if (weatherData == null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_hourly_weather_list);
        // Dropping the window background leaves only the layout's own background to draw.
        getWindow().setBackgroundDrawable(null);

        AppCompatImageView btn_back = findViewById(R.id.toolbar_normal_iv_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        AppCompatTextView tv_title = findViewById(R.id.toolbar_normal_tv_title);
        tv_title.setText(getString(R.string.w14_Hourly_HourlyForecast) + "·" + weatherData.getCurrentCity().getName());

        RecyclerView hourlyRv = findViewById(R.id.ac_hourly_list_RecyclerView);
        // The anonymous subclass supplies the click behaviour; the adapter itself only reports the
        // position and entity that were tapped.
        adapter = new HourlyListAdapter(this) {
            @Override
            public void onItemClick(int position, HourlyWeatherEntity entity) {
                // The detail intent carries both ids, so the detail screen can look up the same
                // repository and pick out the tapped hour.
                Intent intent = HourlyWeatherActivity
                        .startActivityIntent(
                                ListHourlyWeatherActivity.this,
                                ListHourlyWeatherActivity.this.weatherData.getCurrentCity().getId(),
                                entity.getHourlyId()
                        );
                ChangeNotifier.launch(ListHourlyWeatherActivity.this, intent);
            }
        };
        hourlyRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        hourlyRv.setAdapter(adapter);
        hourlyRv.addItemDecoration(new HourlyItemDecoration(this));

        // Registration comes after the adapter exists, because a callback calls loadHourlyList,
        // which writes into adapter.
        weatherData.registerListener(dataListener);

        loadHourlyList();
    }

    @Override
    public void onDestroy() {
        // weatherData is null only when onCreate finished early, in which case nothing was
        // registered.
        if (weatherData != null) {
            weatherData.unregisterListener(dataListener);
        }
        super.onDestroy();
    }

    public final void loadHourlyList() {
        // The full hourly list is fetched on every call and replaces the adapter's data wholesale
        // rather than being merged.
        ArrayList<HourlyWeatherEntity> list = DailyWeatherUtils.getHourlyList(weatherData);
        adapter.setNewData(list);
    }

    /**
     * The "cityId" key must match the key onCreate reads, or the new screen sees -1 and closes
     * itself.
     */
    public static Intent startActivityIntent(AppCompatActivity activity, int cityId) {
        Intent intent = new Intent(activity, ListHourlyWeatherActivity.class);
        intent.putExtra("cityId", cityId);
        return intent;
    }

    /**
     * Held in a final field so the same instance is passed to both registerListener and
     * unregisterListener.
     */
    public final CityWeatherRepository.WeatherUpdateListener dataListener = new CityWeatherRepository.WeatherUpdateListener() {
        @Override
        public void onUpdated(int code) {
            // Only bit value 4 matters: a code of 5 (binary 101) reloads the list, while 3 (binary
            // 011) is ignored.
            if ((code & 4) != 0) {
                onDataChanged(ListHourlyWeatherActivity.this);
            }
        }

        @Override
        public void onStatusChanged(int code) {
        }
    };

    public static void onDataChanged(ListHourlyWeatherActivity activity) {
        activity.loadHourlyList();
    }
}
