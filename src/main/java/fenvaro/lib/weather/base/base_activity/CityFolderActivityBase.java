/*
 * Base for the city folder screen. Its onCreate makes the status and navigation bars transparent
 * and lets the layout extend under them. The static pendingCity is read and cleared by
 * CitySearchActivityBase when this screen returns RESULT_OK to request 101.
 */
package fenvaro.lib.weather.base.base_activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.data.CityData;

public abstract class CityFolderActivityBase extends AppCompatActivity {
    /**
     * 缓存对象，记录最后一次操作数据，读取后立即清空
     */
    public static CityData pendingCity;

    public Toast toast;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setStatusBarColor(Color.TRANSPARENT);
        window.setNavigationBarColor(Color.TRANSPARENT);
        View decorView = window.getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }
}
