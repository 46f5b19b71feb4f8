/*
 * Full-screen map screen: it styles the window and the white header, mirrors the back arrow for
 * right-to-left locales, and runs an AirMapModel in the full state. Repository bounds updates are
 * forwarded to the model, and the map is centred on the LAT and LNG extras.
 */
package com.fenvaro.air.ui;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;

import com.fenvaro.air.R;
import com.fenvaro.air.bean.MapBounds;
import com.fenvaro.air.data.AirRepository;

import java.util.Locale;

public class AqiMapActivity extends AppCompatActivity {
    /**
     * Intent extra key; when the extra is absent, the light style is assumed.
     */
    public static final String IS_LIGHT = "isLight";

    /**
     * Makes the window draw behind the system bars, with different flags below API 21.
     */
    public final void setImmersiveWindow() {
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().addFlags(Integer.MIN_VALUE);
            getWindow().clearFlags(67108864);
            getWindow().addFlags(134217728);
            getWindow().setStatusBarColor(0);
            getWindow().setNavigationBarColor(0);
        } else {
            getWindow().addFlags(67108864);
            getWindow().addFlags(134217728);
        }
        getWindow().getDecorView().setSystemUiVisibility(9744);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        boolean isRtl;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aqi_activity_map);
        // Compares the locale's layout direction with the right-to-left value, to flip the back
        // arrow and start-align the title.
        if (TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) != 1) {
            isRtl = false;
        } else {
            isRtl = true;
        }
        final boolean isLight = getIntent().getBooleanExtra(IS_LIGHT, true);
        setImmersiveWindow();
        View mapRoot = findViewById(R.id.view_aqi_map);
        ImageView imageView = (ImageView) findViewById(R.id.btn_back);
        TextView textView = (TextView) findViewById(R.id.tv_title_map);
        mapRoot.setBackgroundColor(Color.WHITE);
        getWindow().setBackgroundDrawable(getDrawable(android.R.color.white));
        imageView.setImageResource(R.drawable.air_btn_black_return);
        if (isRtl) {
            imageView.setRotation(180.0f);
            textView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        }
        textView.setTextColor(Color.BLACK);
        final AirMapModel airMapModel = new AirMapModel(this, getSupportFragmentManager(), isLight);
        // Set right after construction, before the posted onMapReady setup runs, so the toolbar
        // and zoom controls are enabled.
        airMapModel.setFullState(true);
        // The observer is tied to this activity's lifecycle and passes each MapBounds the
        // repository publishes to the model.
        AirRepository.getInstance().getMapBoundsData().observe(this, new Observer<MapBounds>() {
            @Override
            public void onChanged(MapBounds mapBounds) {
                airMapModel.onMapBoundsDataBack(mapBounds);
            }
        });
        // The fixed coordinates are used only when the extras are missing.
        airMapModel.requestAirQualityByLatLng(getIntent().getDoubleExtra("LAT", 22.233659d), getIntent().getDoubleExtra("LNG", 113.513841d));
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AqiMapActivity.this.onBackPressed();
            }
        });
    }
}
