/*
 * Shows a typhoon map page from the Japan Meteorological Agency's public site in a web view,
 * centred on a city's coordinates. setWeatherData builds the map URL and loads it. The
 * WebViewClient installed in onCreated swaps a loading layout for the content layout as each page
 * starts and finishes. It also hands every non-null link to an external app instead of navigating
 * in place. On each heartbeat call, page elements are hidden by id and repositioned through
 * injected JavaScript, and tapping the content layout reloads the page.
 */
package fenvaro.lib.weather.ui_helper.scene_helper.typhoon;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.data.WeatherData;
import app.pro.ViewInflater;

import fenvaro.lib.weather.ui_helper.cos_view.web_view._BaseWebView;

import java.util.Locale;

import app.model.CityRecord;

import databinding.TyphoonBinding;

public class _JpTyphoonWebView extends _BaseWebView {
    private static final String TAG = _JpTyphoonWebView.class.getSimpleName();

    private TyphoonBinding mViewBinding;

    public _JpTyphoonWebView(@NonNull Context context) {
        super(context);
        init();
    }

    public _JpTyphoonWebView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public _JpTyphoonWebView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public _JpTyphoonWebView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        // Inflating with this view as the parent attaches the layout directly, and the same
        // binding is later used by the click handler and the page callbacks.
        mViewBinding = TyphoonBinding.inflate(LayoutInflater.from(getContext()), this);

        mViewBinding.contentLayout.setOnClickListener(new OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Clicks that ViewInflater.isRapidCall reports as too rapid are dropped, so a
                // burst of taps does not trigger a burst of reloads.
                if (ViewInflater.isRapidCall())
                    return;

                reload();
            }
        });
    }

    @Override
    public boolean closeSettings() {
        return false;
    }

    @Override
    public void onCreated(WebView view) {
        view.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                mViewBinding.contentLayout.setVisibility(View.VISIBLE);
                mViewBinding.loadingLayout.setVisibility(View.GONE);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

                // While a page loads, only the loading layout is visible; onPageFinished reverses
                // both visibilities once loading ends.
                mViewBinding.contentLayout.setVisibility(View.GONE);
                mViewBinding.loadingLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every non-null URL goes to an ACTION_VIEW intent and true is returned, so the
                // web view itself never follows a link; only a null URL falls through to the
                // default handling.
                if (url != null) {
                    Intent it = new Intent();
                    it.setAction(Intent.ACTION_VIEW);
                    it.setData(Uri.parse(url));
                    try {
                        getContext().startActivity(it);
                    } catch (ActivityNotFoundException e) {
                        // No app handles this URI scheme; stay on the current page.
                    }
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
    }

    @Override
    public void onDestroyed(WebView view) {

    }

    @Override
    public void onWebViewHeartbeat() {
        // These calls run on every heartbeat, so the hiding and restyling are applied again each
        // time rather than once after the page loads.
        showHideElementById("unitmap-adsarea", false);
        showHideElementById("unitmap-header", false);

        resetElementsSize();
    }

    @Override
    public void onFullscreenClosed() {

    }

    @Override
    public void onFullscreenOpened() {

    }

    /**
     * The record must be a WeatherData at runtime, since both coordinates are read through that
     * cast; a null record loads nothing.
     */
    public void setWeatherData(CityRecord record) {
        if (null != record) {
            // Locale.US keeps a dot as the decimal separator on any device; for example latitude
            // 35.68953 and longitude 139.6917 give
            // ...map.html#4/35.6895/139.6917/&elem=root&typhoon=all&contents=typhoon.
            String url = "https://www.jma.go.jp/bosai/map.html" +
                    "#4/" +
                    String.format(Locale.US, "%.4f", ((WeatherData) record).cityData.latitude) +
                    "/" +
                    String.format(Locale.US, "%.4f", ((WeatherData) record).cityData.longitude) +
                    "/&elem=root&typhoon=all&contents=typhoon";

            loadUrl(url);
        }
    }

    private void resetElementsSize() {
        // Each element is styled only when it is found, so a page lacking some of these ids leaves
        // them untouched; every element with class unitmap-information-space gets top 35px.
        String script = "javascript:(function(){ " +
                "console.log('resetElementsSize:');" +
                "var e;" +
                "e = document.getElementById('unitmap-contentsinfo');" +
                "if(e){e.style.maxHeight='80%';}" +
                "e = document.getElementById('unitmap-infotime');" +
                "if(e){e.style.top='5px';}" +
                "e = document.getElementById('unitmap');" +
                "if(e){e.style.top='0px';}" +
                "e = document.getElementById('unitmap-background-color');" +
                "if(e){e.style.top='0px';}" +
                "var ele = document.getElementsByClassName('unitmap-information-space');" +
                "for (i = 0; i < ele.length; i++) {ele[i].style.top='35px';}" +
                "})();";
        loadJavaScript(script);
    }
}
