/*
 * Hosts the notification-theme screen by inflating its layout and setting up the shared toolbar,
 * with a back button that calls onBackPressed and the notification-weather title.
 */
package fenvaro.app.weather.weather14.ui.activity.ac_settings.ac_notification_theme;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import fenvaro.app.weather.app_base.activity.WeatherActivityBase;

import weather.radar.live.R;

public class NotificationThemeActivity extends WeatherActivityBase {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_theme);

        // Clears the window background so only the layout's background is drawn.
        getWindow().setBackgroundDrawable(null);

        ((AppCompatImageView) findViewById(R.id.toolbar_normal_iv_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ((AppCompatTextView) findViewById(R.id.toolbar_normal_tv_title)).setText(R.string.w14_Settings_notification_weather);
    }

    /**
     * Only delegates to the base class; there is nothing of its own to release.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
