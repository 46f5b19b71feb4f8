/*
 * Shows a radar map for a city and hands the url, page callbacks, link handling and layer reports
 * to the current RadarLayerBase. It starts with MsnRadarLayers; the first main-frame load error
 * replaces it with WindyRadarLayers and loads again, and no further switch follows. A row of
 * category buttons drives the layers object, and setSelectedCategory marks the active button.
 * Coordinates are kept as four-decimal strings so updateUrl can rebuild the url whenever the
 * layers object changes.
 */
package fenvaro.lib.weather.ui_helper.scene_helper.radar;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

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
    /**
     * Replaced inside onReceivedError; the WebView callbacks and the script bridge read this field
     * each time they run, so they reach whichever object is current.
     */
    public RadarLayerBase layers;
    /**
     * Null until setWeatherData runs; updateUrl treats that as not ready.
     */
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
        buttons = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout._base_view_radar_categories, this, false);
        addView(buttons);
        setCategoryButton(R.id.base_radar_btn_temp, 1);
        setCategoryButton(R.id.base_radar_btn_rain, 2);
        setCategoryButton(R.id.base_radar_btn_wind, 3);
        setCategoryButton(R.id.base_radar_btn_layers, 0);
    }

    /**
     * The tag carries the category id, so setSelectedCategory can match buttons without knowing
     * their view ids.
     */
    private void setCategoryButton(int viewId, final int categoryId) {
        View button = buttons.findViewById(viewId);
        button.setTag(categoryId);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ViewInflater.isRapidCall()) return;
                // Category 0 (the layers button) opens the full menu; 1, 2 and 3 (the temp, rain
                // and wind buttons) go to changeMenu.
                if (categoryId == 0) layers.openMenu();
                else layers.changeMenu(categoryId);
            }
        });
    }

    /**
     * Marks the button of the category the page shows; 0 marks none.
     */
    public void setSelectedCategory(int categoryId) {
        selectedCategory = categoryId;
        // A call made before init builds the row only stores the value.
        if (buttons == null) return;
        for (int i = 0; i < buttons.getChildCount(); i++) {
            View button = buttons.getChildAt(i);
            // Each child of the row must carry an Integer tag. For categoryId 2 only the rain
            // button is selected; for 0 none is, not even the layers button, whose tag is also 0.
            button.setSelected((int) button.getTag() == categoryId && categoryId != 0);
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
        // latitude and longitude are always set together, so checking one is enough.
        if (latitude == null) return;
        String url = layers.getUrl(latitude, longitude);
        // Compared with the last requested url, not the address the page has reached since.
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
                // Only main-frame failures count; a failing image or script does not switch. Once
                // layers is Windy the check fails, so a failing Windy page does not restart the
                // switch.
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
        // Page scripts call android.submitLayers(...) once per layer. WebView runs such methods on
        // its own background thread, not the UI thread.
        view.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void submitLayers(int index, String title, String type, String bgUrl, boolean selected) {
                layers.submitLayers(index, title, type, bgUrl, selected);
            }
        }, "android");
    }

    @Override
    public void onDestroyed(WebView view) {
        // Removes the bridge that onCreated registered under the same name.
        view.removeJavascriptInterface("android");
    }

    /**
     * This frame has no controls to change when fullscreen opens or closes, and no periodic page
     * work.
     */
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
