/*
 * Shows current conditions for the city whose id arrives in the "cityId" extra, using the first
 * hourly entry from the repository. That entry sets the weather icon, the large temperature and 17
 * labelled rows in dayLayout, at positions 0 to 16. The rows are inflated on the first bind and
 * reused by position on later binds. A listener reloads everything when an update code has bit
 * value 4 set, and the tips area opens the life-index screen for the same city.
 */
package fenvaro.app.weather.weather14.ui.activity.ac_data_today;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import ixsanix.app.weather.base.entities.HourlyWeatherEntity;

import weathercore.data.CityWeatherRepository;

import fenvaro.app.weather.app_base.activity.WeatherActivityBase;
import fenvaro.app.weather.weather14.ui.activity.ac_data_life_index.LifeIndexActivity;

import weatherlib.app.base.data.utils.DailyWeatherUtils;
import weatherlib.app.base.data.utils.TemperatureUtils;
import weatherapp.ui.common.ChangeNotifier;
import accu.mapper.WeatherIconMapper;

import java.util.ArrayList;
import java.util.Locale;

import weather.radar.live.R;

public class TodayDetailActivity extends WeatherActivityBase {

    public static final String TAG = TodayDetailActivity.class.getSimpleName();

    public CityWeatherRepository weatherData;
    /**
     * Both views are looked up once in onCreate and reused by every bind.
     */
    public TextView tempView;
    public LinearLayout dayLayout;

    @SuppressLint({"SetJavaScriptEnabled", "SetTextI18n"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra falls back to -1, and a null repository finishes the screen before any
        // view is set up.
        weatherData = CityWeatherRepository.findById(getIntent().getIntExtra("cityId", -1));
        if (weatherData == null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_today_detail);
        getWindow().setBackgroundDrawable(null);

        AppCompatImageView btn_back = findViewById(R.id.toolbar_normal_iv_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        AppCompatTextView tv_title = findViewById(R.id.toolbar_normal_tv_title);
        tv_title.setText(getString(R.string.w14_CurrentWeather_title) + "·" + weatherData.getCurrentCity().getName());


        tempView = findViewById(R.id.tv_main_temp);
        dayLayout = findViewById(R.id.layout_day);
        // The tips area acts as the entry point to LifeIndexActivity.
        View lifeIndexBtn = findViewById(R.id.layout_main_tips);

        lifeIndexBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is dropped whenever ChangeNotifier.isDebounced() returns true.
                if (ChangeNotifier.isDebounced()) return;

                // No new screen is launched from an activity that is already finishing.
                if (!isFinishing()) {
                    Intent intent = LifeIndexActivity
                            .startActivityIntent(
                                    TodayDetailActivity.this,
                                    TodayDetailActivity.this.weatherData.getCurrentCity().getId()
                            );
                    ChangeNotifier.launch(TodayDetailActivity.this, intent);
                }
            }
        });

        // The listener is registered before the first load, so an update arriving later refreshes
        // the views that the first load filled.
        weatherData.registerListener(dataListener);

        loadCurrentWeather();
    }

    @Override
    public void onDestroy() {
        // weatherData is null only after an early finish, when no listener was registered.
        if (weatherData != null) {
            weatherData.unregisterListener(dataListener);
        }
        super.onDestroy();
    }

    /**
     * The "cityId" key must match the key onCreate reads.
     */
    public static Intent startActivityIntent(AppCompatActivity activity, int cityId) {
        Intent intent = new Intent(activity, TodayDetailActivity.class);
        intent.putExtra("cityId", cityId);
        return intent;
    }

    public final CityWeatherRepository.WeatherUpdateListener dataListener = new CityWeatherRepository.WeatherUpdateListener() {
        @Override
        public void onUpdated(int code) {
            // Only bit value 4 triggers a reload: 4 or 6 reload, while 1 or 2 do not.
            if ((code & 4) != 0) {
                onDataChanged(TodayDetailActivity.this);
            }
        }

        @Override
        public void onStatusChanged(int code) {
        }
    };

    public static void onDataChanged(TodayDetailActivity a) {
        a.loadCurrentWeather();
    }

    /**
     * Rows are written in order from 0 to 16. On the first bind each position equals the current
     * child count, so every new row lands at its own index; later binds overwrite the same
     * children.
     */
    public final void bindCurrentWeather(HourlyWeatherEntity entity) {
        ImageView iconView = findViewById(R.id.iv_main_ic);
        iconView.setImageResource(WeatherIconMapper.getIconResource(entity.getWeatherCode()));
        tempView.setText(TemperatureUtils.formatTemperature(entity, false));
        addDetailRow(0, R.drawable.ic_data_temp, R.string.w14_data_feel_like,
                TemperatureUtils.formatTemperatureValue(entity.getRealFeelTemperature(), false));
        addDetailRow(1, R.drawable.ic_data_wet_bulb_temp, R.string.w14_data_wet_blub_temp,
                TemperatureUtils.formatTemperatureValue(entity.getWetBulbTemperature(), false));
        addDetailRow(2, R.drawable.ic_data_dewpoint, R.string.w14_data_dew_point,
                TemperatureUtils.formatTemperatureValue(entity.getDewPoint(), false));
        // Percent values keep one decimal and use the default locale, so 56 becomes "56.0%" in an
        // English locale and may become "56,0%" where a comma is the decimal separator.
        addDetailRow(3, R.drawable.ic_data_humidity, R.string.w14_data_humidity,
                String.format(Locale.getDefault(), "%.1f%%", entity.getHumidity()));
        addDetailRow(4, R.drawable.ic_data_wind_speed, R.string.w14_data_wind_speed,
                TemperatureUtils.formatWindSpeed(entity.getWindSpeed()));
        addDetailRow(5, R.drawable.ic_data_windgust, R.string.w14_data_wind_gust,
                TemperatureUtils.formatWindSpeed(entity.getWindGust()));
        // The direction text and the degree value are joined by a space, for example "NW 315.0°".
        addDetailRow(6, R.drawable.ic_data_wind_direction_text, R.string.w14_data_wind_dir,
                entity.getWindDirection() + " " + String.format(Locale.getDefault(), "%.1f°", entity.getWindDegrees()));
        addDetailRow(7, R.drawable.ic_data_visibility, R.string.w14_data_visibility,
                TemperatureUtils.formatDistance(entity.getVisibility()));
        // The UV value is appended as is after the literal "lv".
        addDetailRow(8, R.drawable.ic_data_uv_index, R.string.w14_data_uv_index,
                "lv" + entity.getUvIndex());
        addDetailRow(9, R.drawable.ic_data_cloud_coverage, R.string.w14_data_cloud_cover,
                String.format(Locale.getDefault(), "%.1f%%", entity.getCloudCover()));
        // The ceiling gets a literal "m" suffix with no unit conversion here, so 1200 becomes
        // "1200.0m".
        addDetailRow(10, R.drawable.ic_data_ceiling, R.string.w14_data_ceiling,
                String.format(Locale.getDefault(), "%.1fm", entity.getCeiling()));
        addDetailRow(11, R.drawable.ic_data_rain_probability, R.string.w14_data_rain_prob,
                String.format(Locale.getDefault(), "%.1f%%", entity.getRainProbability()));
        addDetailRow(12, R.drawable.ic_data_rainfall, R.string.w14_data_rain_quan,
                TemperatureUtils.formatPrecipitation(entity.getRainAmount()));
        addDetailRow(13, R.drawable.ic_data_snow_probability, R.string.w14_data_snow_prob,
                String.format(Locale.getDefault(), "%.1f%%", entity.getSnowProbability()));
        addDetailRow(14, R.drawable.ic_data_snowfall, R.string.w14_data_snow_quan,
                TemperatureUtils.formatSnow(entity.getSnowAmount()));
        addDetailRow(15, R.drawable.ic_data_ice_probability, R.string.w14_data_ice_prob,
                String.format(Locale.getDefault(), "%.1f%%", entity.getIceProbability()));
        addDetailRow(16, R.drawable.ic_data_icefall, R.string.w14_data_ice_quan,
                TemperatureUtils.formatPrecipitation(entity.getIceAmount()));
    }

    public final void loadCurrentWeather() {
        // Only one hourly entry is requested and treated as the current weather; an empty list
        // leaves whatever the views already show.
        ArrayList<HourlyWeatherEntity> list = DailyWeatherUtils.getHourlyList(weatherData, 1);
        if (!list.isEmpty()) {
            HourlyWeatherEntity entity = list.get(0);
            bindCurrentWeather(entity);
        }
    }

    /**
     * A negative position is ignored. A position below the child count reuses that row; any other
     * position inflates a row and appends it at the end. So position 3 on an empty layout ends up
     * at index 0, and callers must add rows in order.
     */
    public final synchronized void addDetailRow(int position, int iconRid, int labelRid, String value) {
        if (position < 0) {
            return;
        }
        View view;
        if (position < dayLayout.getChildCount()) {
            view = dayLayout.getChildAt(position);
        } else {
            final LayoutInflater inflater = LayoutInflater.from(this);
            // The parent is passed for layout params with attachToRoot false, so addView is the
            // only attach and the row is added exactly once.
            view = inflater.inflate(R.layout.item_nowadays_info_plus, dayLayout, false);
            dayLayout.addView(view);
        }

        ImageView iconView = view.findViewById(R.id.iv_icon);
        TextView nameView = view.findViewById(R.id.tv_main);
        TextView valueView = view.findViewById(R.id.tv_value);

        iconView.setImageResource(iconRid);
        // The greedy pattern strips everything from the first "{" to the last "}": "A {x} B {y}"
        // becomes "A ", and a label with no braces is left unchanged.
        nameView.setText(getString(labelRid).replaceAll("\\{.*\\}", ""));
        valueView.setText(value);
    }
}
