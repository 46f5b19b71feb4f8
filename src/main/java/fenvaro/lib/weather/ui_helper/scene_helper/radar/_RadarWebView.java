package fenvaro.lib.weather.ui_helper.scene_helper.radar;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Locale;

import app.data.WeatherData;
import app.pro.ViewInflater;
import app.radar.layers.MsnRadarLayers;
import app.radar.layers.RadarLayerBase;
import app.radar.layers.WindyRadarLayers;
import fenvaro.lib.weather.ui_helper.cos_view.web_view._BaseWebView;

import weather.radar.live.R;

/**
 * Radar map of the city on a map site chosen by its RadarLayerBase (MSN, or Windy once MSN fails
 * to load), with category buttons for temperature, rain and wind and a button for all layers.
 */
public class _RadarWebView extends _BaseWebView {
    public RadarLayerBase layers;
    public String latitude;
    public String longitude;
    public int selectedCategory = 0;
    private LinearLayout buttons;

    public _RadarWebView(@NonNull Context context) {
        super(context);
        init();
    }

    public _RadarWebView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        layers = new MsnRadarLayers(this);
        buttons = new LinearLayout(getContext());
        buttons.setBackgroundColor(0xCC000000);
        addCategoryButton(R.string.radar_category_temp, 1);
        addCategoryButton(R.string.radar_category_rain, 2);
        addCategoryButton(R.string.radar_category_wind, 3);
        addCategoryButton(R.string.radar_layers, 0);
        addView(buttons, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    private void addCategoryButton(int textRes, final int categoryId) {
        TextView button = new TextView(getContext());
        button.setText(textRes);
        button.setGravity(Gravity.CENTER);
        button.setPadding(0, 24, 0, 24);
        button.setTag(categoryId);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ViewInflater.isRapidCall()) return;
                if (categoryId == 0) layers.openMenu();
                else layers.changeMenu(categoryId);
            }
        });
        buttons.addView(button, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        setSelectedCategory(selectedCategory);
    }

    /**
     * Marks the button of the category the page shows; 0 marks none.
     */
    public void setSelectedCategory(int categoryId) {
        selectedCategory = categoryId;
        if (buttons == null) return;
        for (int i = 0; i < buttons.getChildCount(); i++) {
            TextView button = (TextView) buttons.getChildAt(i);
            boolean selected = (int) button.getTag() == categoryId && categoryId != 0;
            button.setSelected(selected);
            button.setTextColor(selected ? 0xFFFFC107 : 0xFFFFFFFF);
        }
    }

    public void setWeatherData(@Nullable WeatherData weatherData) {
        if (weatherData == null) return;
        latitude = String.format(Locale.US, "%.4f", weatherData.cityData.latitude);
        longitude = String.format(Locale.US, "%.4f", weatherData.cityData.longitude);
        updateUrl();
    }

    /**
     * Loads the layer site's url for the city; does nothing before a city is set.
     */
    public void updateUrl() {
        if (latitude == null) return;
        String url = layers.getUrl(latitude, longitude);
        if (url.equals(getCurrentUrl())) reload();
        else loadUrl(url);
    }

    @Override
    public void onCreated(WebView view) {
        view.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                layers.onPageStarted();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                layers.onPageFinished();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                if (request.isForMainFrame() && !(layers instanceof WindyRadarLayers)) {
                    layers = new WindyRadarLayers(_RadarWebView.this);
                    updateUrl();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return layers.shouldOverrideUrl(url);
            }
        });
        view.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void submitLayers(int index, String title, String type, String bgUrl, boolean selected) {
                layers.submitLayers(index, title, type, bgUrl, selected);
            }
        }, "android");
    }

    @Override
    public void onDestroyed(WebView view) {
        view.removeJavascriptInterface("android");
    }

    @Override
    public void onFullscreenOpened() {
    }

    @Override
    public void onFullscreenClosed() {
    }

    @Override
    public boolean closeSettings() {
        return false;
    }

    @Override
    public void onWebViewHeartbeat() {
    }
}
