/*
 * Shows the JMA map page centered on a city, with the contents parameter picking what the map
 * displays. A toggle button added above the WebView switches the inherited fullscreen mode on and
 * off and changes its label in the fullscreen callbacks. Navigations that leave the map page go to
 * another app, and the heartbeat hides the page's header and ad area each second.
 */
package fenvaro.lib.weather.ui_helper.scene_helper.jma;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Locale;

import app.data.WeatherData;
import app.pro.ViewInflater;
import fenvaro.lib.weather.ui_helper.cos_view.web_view._BaseWebView;

import weather.radar.live.R;

/**
 * JMA map of the city showing one kind of contents (warnings, volcanoes, AMeDAS), with the page
 * header and ads hidden, links opened outside, and a fullscreen button.
 */
public class _JmaMapWebView extends _BaseWebView {
    /**
     * Read only when setWeatherData builds the url, so a later change has no effect until the next
     * setWeatherData call.
     */
    public String contents = "amedas";
    private TextView fullscreenButton;
    /**
     * Wanted visibility outside fullscreen; onFullscreenClosed applies it again.
     */
    private boolean fullscreenBtnVisible = true;

    public _JmaMapWebView(@NonNull Context context) {
        super(context);
        init();
    }

    public _JmaMapWebView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Inflated without attaching, then added after the WebView so it draws above the page.
        fullscreenButton = (TextView) LayoutInflater.from(getContext()).inflate(R.layout._base_view_jma_fullscreen, this, false);
        fullscreenButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are dropped when ViewInflater.isRapidCall() returns true.
                if (ViewInflater.isRapidCall()) return;
                if (isFullscreen()) closeFullscreen();
                else openFullscreen();
            }
        });
        addView(fullscreenButton);
    }

    public void setFullscreenBtnVisible(boolean visible) {
        fullscreenBtnVisible = visible;
        // In fullscreen the button stays visible so the user can leave; the stored choice takes
        // effect on close.
        if (!isFullscreen()) fullscreenButton.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setWeatherData(@Nullable WeatherData weatherData) {
        if (weatherData == null) return;
        // Locale.US keeps a dot as the decimal separator. For latitude 35.6895 and longitude
        // 139.6917 with the default contents, the url ends
        // "map.html#6/35.6895/139.6917/&elem=root&contents=amedas".
        loadUrl("https://www.jma.go.jp/bosai/map.html#6/"
                + String.format(Locale.US, "%.4f", weatherData.cityData.latitude) + "/"
                + String.format(Locale.US, "%.4f", weatherData.cityData.longitude)
                + "/&elem=root&contents=" + contents);
    }

    @Override
    public void onCreated(WebView view) {
        view.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A url without the map page prefix goes to another app through ACTION_VIEW, and
                // returning true keeps the WebView on the map. A null url or a map page url
                // returns false and loads in place.
                if (url != null && !url.startsWith("https://www.jma.go.jp/bosai/map.html")) {
                    try {
                        getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                        // No app handles this URI scheme; stay on the current page.
                    }
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onDestroyed(WebView view) {
    }

    @Override
    public void onFullscreenOpened() {
        fullscreenButton.setText(R.string.jma_map_fullscreen_exit);
        fullscreenButton.setVisibility(VISIBLE);
    }

    @Override
    public void onFullscreenClosed() {
        fullscreenButton.setText(R.string.jma_map_fullscreen);
        fullscreenButton.setVisibility(fullscreenBtnVisible ? VISIBLE : GONE);
    }

    @Override
    public boolean closeSettings() {
        return false;
    }

    @Override
    public void onWebViewHeartbeat() {
        // Repeated every second so elements the page adds or shows after loading are hidden as
        // well.
        showHideElementById("unitmap-adsarea", false);
        showHideElementById("unitmap-header", false);
    }
}
