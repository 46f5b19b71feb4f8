/*
 * Opens the widget settings screen with the shared toolbar, a back button that calls onBackPressed
 * and the widget-settings title. A static helper builds the explicit intent that other screens use
 * to start it.
 */
package fenvaro.app.weather.weather14.ui.activity.ac_widget;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import fenvaro.app.weather.app_base.activity.WeatherActivityBase;

import weather.radar.live.R;

public class WidgetActivity extends WeatherActivityBase {
    /**
     * Only builds the explicit intent; the caller must still start it.
     */
    public static Intent startActivityIntent(AppCompatActivity activity) {
        return new Intent(activity, WidgetActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_widget);

        // Clears the window background so only the layout's background is drawn.
        getWindow().setBackgroundDrawable(null);

        ((AppCompatImageView) findViewById(R.id.toolbar_normal_iv_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ((AppCompatTextView) findViewById(R.id.toolbar_normal_tv_title)).setText(R.string.w14_Widget_settings);
    }

    /**
     * Only delegates to the base class.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
