/*
 * Shows the alert history of the city named by the "cityId" extra, one inflated row per alert with
 * its title, severity, start and end time, areas and text. onCreate registers a repository
 * listener, draws what is cached, and asks for an update only when the 0x20 data is flagged as
 * missing. Any later update carrying bit 0x20 rebuilds the rows through loadAlerts. The listener
 * is removed in onDestroy, and a city that cannot be found closes the screen before any view is
 * set.
 */
package fenvaro.app.weather.weather14.ui.activity.ac_data_alert;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import app.model.WeatherAlert;

import fenvaro.app.weather.app_base.activity.WeatherActivityBase;

import weathercore.data.CityWeatherRepository;

import java.text.DateFormat;
import java.util.Date;

import weather.radar.live.R;

/**
 * The weather alerts of one city: title, severity, time span, areas and text of each. Alerts are
 * loaded when missing.
 */
public class WeatherAlertActivity extends WeatherActivityBase {
    public CityWeatherRepository cityWeather;
    public LinearLayout alertLayout;
    public TextView emptyText;

    /**
     * Only builds the intent and leaves starting it to the caller; onCreate reads the city id
     * back, with -1 when the extra is absent.
     */
    public static Intent startActivityIntent(AppCompatActivity activity, int cityId) {
        Intent intent = new Intent(activity, WeatherAlertActivity.class);
        intent.putExtra("cityId", cityId);
        return intent;
    }

    public final CityWeatherRepository.WeatherUpdateListener weatherListener = new CityWeatherRepository.WeatherUpdateListener() {
        @Override
        public void onUpdated(int code) {
            // Only codes with bit 0x20 set redraw the list; a code of 0x08 alone leaves it as it
            // is.
            if ((code & 0x20) != 0) {
                loadAlerts();
            }
        }

        @Override
        public void onStatusChanged(int code) {
        }
    };

    @SuppressLint("SetTextI18n")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra gives -1, and a null lookup finishes here before the fields below are
        // set, which is why onDestroy checks cityWeather for null.
        cityWeather = CityWeatherRepository.findById(getIntent().getIntExtra("cityId", -1));
        if (cityWeather == null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_weather_alert);
        AppCompatImageView back = findViewById(R.id.toolbar_normal_iv_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        AppCompatTextView title = findViewById(R.id.toolbar_normal_tv_title);
        title.setText(getString(R.string.w_Alert_SevereWeatherAlerts) + "\u00b7" + cityWeather.getCity().getName());
        alertLayout = findViewById(R.id.ac_alert_layout_list);
        emptyText = findViewById(R.id.ac_alert_tv_empty);
        // Registered before the request below, so the update that request starts reaches
        // loadAlerts through onUpdated.
        cityWeather.registerListener(weatherListener);
        loadAlerts();
        // A nonzero result means some of the 0x20 data is absent; the update it asks for reports
        // back through the listener.
        if (cityWeather.data.getMissingFlags(0x20) != 0) {
            cityWeather.data.requestUpdate(new int[0], 0x20);
        }
    }

    @Override
    public void onDestroy() {
        if (cityWeather != null) {
            cityWeather.unregisterListener(weatherListener);
        }
        super.onDestroy();
    }

    public final void loadAlerts() {
        // Clearing first makes each call rebuild the list instead of appending a second copy of
        // every alert.
        alertLayout.removeAllViews();
        DateFormat format = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);
        // Start and end times are shown in the city's own time zone, not the device's.
        format.setTimeZone(cityWeather.getCity().getTimeZone());
        for (WeatherAlert alert : cityWeather.data.getAlertHistory()) {
            View item = getLayoutInflater().inflate(R.layout.item_weather_alert, alertLayout, false);
            ((TextView) item.findViewById(R.id.item_alert_tv_title)).setText(alert.title);
            ((TextView) item.findViewById(R.id.item_alert_tv_time)).setText(alert.severity + " \u00b7 "
                    + format.format(new Date(alert.startTime)) + " - " + format.format(new Date(alert.endTime)));
            ((TextView) item.findViewById(R.id.item_alert_tv_areas)).setText(alert.areas);
            ((TextView) item.findViewById(R.id.item_alert_tv_text)).setText(alert.description);
            alertLayout.addView(item);
        }
        // The empty text is visible exactly when no row was added, for example when the history is
        // empty.
        emptyText.setVisibility(alertLayout.getChildCount() == 0 ? View.VISIBLE : View.GONE);
    }
}
