/*
 * Hosts a WebView that shows a remote weather map page for a city. The page is chosen from the
 * device locale and the persisted layer type, and base64-encoded coordinates are appended to it.
 * setWeatherData supplies the coordinates and loads the page through updateUrl; until it runs,
 * locBase64 is null. On each load-progress step, injected scripts trim the page, align its unit
 * switch with device settings and scan its layer buttons, which report back through the
 * submitLayers bridge into mLayers. The layer dialog and setLayer both meet in the shared
 * callback, which persists the type, clicks the page's button and reports a numeric layer code to
 * the listener.
 */
package fenvaro.lib.weather.ui_helper.scene_helper.radar_map;

import app.radar.layers.LayerDialog;
import app.radar.layers.LayerItem;

import androidx.viewbinding.ViewBindings;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.drawable.AppPrefs;
import app.pro.ViewInflater;

import settings.DeviceUtils;
import app.drawable.DrawableIds;
import app.drawable.LayoutIds;
import app.drawable.ViewIds;

import fenvaro.lib.weather.ui_helper.cos_view.web_view._BaseWebView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

import app.model.CityRecord;
import app.data.WeatherData;

import databinding.RadarMapBinding;

public class _MsnRadarMapWebView extends _BaseWebView {
    private static final String TAG = _MsnRadarMapWebView.class.getSimpleName();
    /**
     * Fallback page showing the wind layer in English; the error handler and the link redirect
     * load it with locBase64 appended, while CN_URL is the redirect target for links on the .cn
     * host.
     */
    public static final String DEFAULT_URL = "https://www.msn.com/en-us/weather/maps/wind/in-undefined?loc=";
    public static final String CN_URL = "https://www.msn.cn/zh-cn/weather/maps/wind/in-undefined?loc=";

    /**
     * Assigned only in init once every child view is found; init throws otherwise, so later code
     * uses it without null checks.
     */
    private RadarMapBinding mViewBinding;
    /**
     * Guarded by its own monitor because submitLayers fills it from the WebView's JavaScript
     * thread while the dialog and setLayer read it on the UI thread.
     */
    private final ArrayList<LayerItem> mLayers = new ArrayList<>();
    /**
     * Layer type the dialog marks as selected; starts as the persisted type, follows the page's
     * active button through submitLayers, and is not itself persisted.
     */
    private String currentType = getSaveType();
    /**
     * Shared by the dialog and setLayer: updates currentType, persists the type, clicks the
     * matching page button by its reported index, then notifies the listener.
     */
    private final LayerDialog.LayerSelectCallback callback = new LayerDialog.LayerSelectCallback() {
        @Override
        public void onLayerSelected(LayerItem layerItem) {
            currentType = layerItem.type;
            setSaveType(layerItem.type);
            applyLayer(layerItem.index);
            // getCurrentLayer reads the just-saved preference, so selecting wind reports 3 and
            // temperature 1; a type outside the three known ones reports 0.
            if (onLayerChangedListener != null)
                onLayerChangedListener.onLayerChanged(getCurrentLayer());
        }
    };

    /**
     * Set together by setWeatherData; a null cityName means no location has been given yet, which
     * returnToOriginLocation checks.
     */
    private String cityName;
    private String latStr;
    private String lonStr;

    /**
     * Base64 of the JSON coordinates, appended after loc= in every page URL; null until
     * setWeatherData runs.
     */
    private String locBase64;

    /**
     * Preferred visibility of the fullscreen button outside fullscreen; while fullscreen the
     * button is always shown.
     */
    private boolean isFullscreenBtnVisible = true;
    /**
     * Which unit the page's switch is believed to show; starts true and changes only after
     * resetUnits' click script reports success.
     */
    private boolean isUnitC = true;

    public _MsnRadarMapWebView(@NonNull Context context) {
        super(context);
        init();
    }

    public _MsnRadarMapWebView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public _MsnRadarMapWebView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public _MsnRadarMapWebView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        // Inflated with attachToRoot false and added by hand, so view is the layout root itself,
        // which the binding casts to ConstraintLayout.
        final View view = LayoutInflater.from(getContext()).inflate(LayoutIds._base_view_msn_radar_map_widget, this, false);
        addView(view);
        // Look up every required child view; id holds the one checked last, for the error message.
        int id;
        missingId:
        {
            id = ViewIds.base_jma_web_btn_loading;
            ConstraintLayout loadingLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
            if (loadingLayout == null) break missingId;
            id = ViewIds.base_jma_web_btn_refresh;
            AppCompatImageView refreshButton = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
            if (refreshButton == null) break missingId;
            id = ViewIds.base_radar_map_btn_fullscreen;
            AppCompatImageView fullscreenButton = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
            if (fullscreenButton == null) break missingId;
            id = ViewIds.base_radar_map_btn_locate;
            AppCompatImageView locateButton = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
            if (locateButton == null) break missingId;
            id = ViewIds.base_radar_map_btn_type;
            AppCompatImageView typeButton = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
            if (typeButton == null) break missingId;
            id = ViewIds.base_radar_map_div_btn;
            // This container is checked for presence but not kept; the binding has no field for
            // it.
            if ((ConstraintLayout) ViewBindings.findChildViewById(view, id) == null) break missingId;
            id = ViewIds.base_radar_map_iv_thumb;
            AppCompatImageView thumbImage = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
            if (thumbImage == null) break missingId;
            id = ViewIds.base_radar_map_tv_debug_url;
            AppCompatTextView debugUrlText = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
            if (debugUrlText == null) break missingId;
            id = ViewIds.base_radar_map_tv_failed;
            AppCompatTextView failedText = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
            if (failedText == null) break missingId;
            mViewBinding = new RadarMapBinding((ConstraintLayout) view, loadingLayout, refreshButton, fullscreenButton,
                    locateButton, typeButton, thumbImage, debugUrlText, failedText);
        }
        // Still null only after a break, and id then names the first missing view; for example, a
        // missing refresh button puts that id's resource name in the message.
        if (mViewBinding == null) {
            String resourceName = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        mViewBinding.fullscreenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click handler here returns early when ViewInflater.isRapidCall() returns
                // true.
                if (ViewInflater.isRapidCall()) return;
                openFullscreen();
            }
        });
        mViewBinding.fullscreenButton.setImageResource(DrawableIds._base_radar_function_fullscreen);
        // Always VISIBLE at this point, since the field still holds its initial true while init
        // runs inside the constructor.
        mViewBinding.fullscreenButton.setVisibility(isFullscreenBtnVisible ? VISIBLE : GONE);
        mViewBinding.typeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ViewInflater.isRapidCall()) return;
                showRadarLayerSettings();
            }
        });

        mViewBinding.locateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ViewInflater.isRapidCall()) return;
                returnToOriginLocation();
            }
        });

        mViewBinding.refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ViewInflater.isRapidCall()) return;
                // Refresh reloads when the built URL equals the current one and otherwise
                // navigates to it.
                updateUrl();
            }
        });

        mViewBinding.debugUrlText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ViewInflater.isRapidCall()) return;
                // Opens whatever URL the debug label currently shows through an ACTION_VIEW
                // intent.
                Uri uri = Uri.parse(mViewBinding.debugUrlText.getText().toString());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                getContext().startActivity(intent);
            }
        });
    }

    private void applyLayer(int layer) {
        // Clicks the layer-th element with the layer-button class; the index matches the position
        // readLayerSettings reported, counted over all such elements including ones it skipped.
        String s = "javascript:(function(){var layerItems = document.getElementsByClassName('groupButton-DS-EntryPoint1-1');" +
                "layerItems[" + layer + "].click();" +
                "})();";
        loadJavaScript(s);
    }

    /**
     * Aligns the page's two-button unit switch with the device setting for the layer named in the
     * current URL, clicking button 1 when toUnitC is true and button 0 otherwise.
     */
    private void resetUnits() {
        WebView webView = getWebView();
        if (webView == null) return;
        String currentUrl = webView.getUrl();
        if (TextUtils.isEmpty(currentUrl)) return;
        // A URL with none of the listed path segments keeps isUnitC, so the method returns below
        // without running any script.
        boolean toUnitC = isUnitC;
        if (currentUrl.contains("/temperature/") || currentUrl.contains("/dewpoint/")) {
            // Example: a temperature page with the device set to Celsius gives true, and with
            // isUnitC already true nothing is clicked; the other branches compare the device's
            // numeric unit code against a fixed value.
            toUnitC = DeviceUtils.DeviceInfo.isCelsius();
        } else if (currentUrl.contains("/wind/") || currentUrl.contains("/hurricane/")) {
            toUnitC = DeviceUtils.DeviceInfo.getWindUnit() != 1;
        } else if (currentUrl.contains("/visibility/")) {
            toUnitC = DeviceUtils.DeviceInfo.getVisibilityUnit() != 1;
        } else if (currentUrl.contains("/pressure/")) {
            toUnitC = DeviceUtils.DeviceInfo.getPressureUnit() != 3;
        } else if (currentUrl.contains("/precipitation/") || currentUrl.contains("/winterstorm/")) {
            toUnitC = DeviceUtils.DeviceInfo.getPrecipitationUnit() != 1;
        }
        // isUnitC is one flag for all layers, so moving from a wind page to a temperature page
        // re-checks it against the new layer's device setting.
        if (toUnitC == isUnitC) return;


        // Captured for the callback, which runs later; isUnitC changes only if the script found
        // both the container and the button.
        final boolean target = toUnitC;
        String js = toUnitC
                ? "(function(){ var el = document.getElementsByClassName('unitSwitchContainer-DS-EntryPoint1-1 unitSwitchContainer_mobile-DS-EntryPoint1-1')[0];" +
                "if(!el) return false;var cBtn = el.getElementsByTagName('button')[1];if(!cBtn) return false;cBtn.click();return true;})();"
                : "(function(){ var el = document.getElementsByClassName('unitSwitchContainer-DS-EntryPoint1-1 unitSwitchContainer_mobile-DS-EntryPoint1-1')[0];" +
                "if(!el) return false;var fBtn = el.getElementsByTagName('button')[0];if(!fBtn) return false;fBtn.click();return true;})();";
        webView.evaluateJavascript(js, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                // evaluateJavascript returns the JSON form of the result, so boolean true arrives
                // as the string "true"; false or a script error leaves isUnitC unchanged.
                if ("true".equals(value)) isUnitC = target;
            }
        });
    }

    private void fixSeekbarTime() {
        // Acts only when exactly one timeline container exists; it hides each descendant div from
        // position 2 onward whose class name equals the now-marker class exactly.
        String s = "javascript:(function(){ var el = document.getElementsByClassName('timelineContent-DS-EntryPoint1-2');var count = el.length;if(count==1){var children = el[0].getElementsByTagName('div');var childCount = children.length;for(let i = 2;i < childCount;i++){if(children[i].className == 'timelineNowItem-DS-EntryPoint1-2'){children[i].style.display = 'none';}}}})();";
        loadJavaScript(s);
    }

    private int getCurrentLayer() {
        // Numeric codes reported to the listener, with setLayer mapping 1 to 3 back to the same
        // types. It reads the persisted type rather than currentType, so a layer the page marks
        // active without a save is not reflected here.
        return switch (getSaveType()) {
            case "wind" -> 3;
            case "precipitation" -> 2;
            case "temperature" -> 1;
            default -> 0;
        };
    }


    @Override
    public void onCreated(@NonNull WebView view) {
        view.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // A new load clears the failure state, and the debug label is shown only when
                // AppPrefs.debugUrlVisible is set.
                mViewBinding.failedText.setVisibility(View.GONE);
                mViewBinding.debugUrlText.setVisibility(AppPrefs.debugUrlVisible ? VISIBLE : GONE);
                mViewBinding.debugUrlText.setText(url);
                mViewBinding.thumbImage.setVisibility(View.GONE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                String currentUrl = getCurrentUrl();
                // With no current URL there is nothing to compare or retry against, so the error
                // is ignored.
                if (TextUtils.isEmpty(currentUrl)) {
                    return;
                }
                // Subresource failures are ignored. Example: a failing de-de main page loads the
                // English wind fallback; if that also fails, the equality test holds and the
                // failure text and thumbnail appear instead of another retry.
                if (request.isForMainFrame()) {
                    if (TextUtils.equals(currentUrl, DEFAULT_URL + locBase64)) {
                        mViewBinding.failedText.setVisibility(View.VISIBLE);
                        mViewBinding.thumbImage.setVisibility(View.VISIBLE);
                        if (AppPrefs.debugUrlVisible) {
                            mViewBinding.debugUrlText.setVisibility(VISIBLE);
                            mViewBinding.debugUrlText.setText(currentUrl);
                        }
                    } else {
                        loadUrl(DEFAULT_URL + locBase64);
                    }
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url != null) {
                    // Returning true cancels navigation to any URL containing one of these
                    // substrings, so such links do nothing inside the view.
                    if (url.contains("leafletjs.com") || url.contains("data-providers") || url.contains("/weather/forecast/")) {
                        return true;
                    }
                    // A link on either host without a loc parameter is replaced by that host's
                    // wind page carrying the stored coordinates.
                    if (!url.contains("loc=")) {
                        if (url.contains("msn.cn")) {
                            loadUrl(CN_URL + locBase64);
                            return true;
                        } else if (url.contains("msn.com")) {
                            loadUrl(DEFAULT_URL + locBase64);
                            return true;
                        }
                    }
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        view.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(@NonNull ConsoleMessage consoleMessage) {
                return super.onConsoleMessage(consoleMessage);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // At 100 the refresh button replaces the loading overlay; any lower value shows
                // the overlay and hides refresh.
                if (newProgress == 100) {
                    mViewBinding.refreshButton.setVisibility(VISIBLE);
                    mViewBinding.loadingLayout.setVisibility(View.GONE);
                } else {
                    mViewBinding.refreshButton.setVisibility(View.GONE);
                    mViewBinding.loadingLayout.setVisibility(View.VISIBLE);
                }

                // These scripts run on every progress callback, not only at completion, so they
                // repeat while the page builds, and readLayerSettings feeds submitLayers again
                // each time.
                hidePrivacy();
                hideSeekbar();
                hideMenu();
                hideToolbar();
                fixSeekbarTime();
                resetUnits();
                readLayerSettings();
            }
        });
        WebSettings settings = view.getSettings();
        settings.setBlockNetworkImage(false);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        // Exposes this object to page scripts as window.android; only methods annotated with
        // @JavascriptInterface, here submitLayers, are reachable from the page.
        view.addJavascriptInterface(this, "android");
    }

    @Override
    public void onDestroyed(@NonNull WebView view) {
        // Unregisters the bridge under the same name that onCreated registered.
        view.removeJavascriptInterface("android");
    }

    private void hideMenu() {
        // Indexes the first match without a check, so a missing element makes the script throw
        // inside the page and nothing else changes.
        String js = "javascript:(function(){ document.getElementsByClassName('buttonsContainer-DS-EntryPoint1-1')[0].style.visibility='hidden';})();";
        loadJavaScript(js);
    }

    private void hideToolbar() {
        // Statements run in order and none checks for absence, so a missing first element stops
        // the remaining three.
        String js = "javascript:(function(){ document.getElementsByClassName('content-DS-EntryPoint1-1')[0].style.marginTop ='0px';" +
                "document.getElementsByClassName('weatherCarouselFixedContainer-DS-EntryPoint1-1')[0].style.visibility ='hidden';" +
                "document.getElementsByClassName('content-E1_1')[0].style.marginTop ='0px';" +
                "document.getElementsByClassName('weatherCarouselFixedContainer-E1_1')[0].style.visibility ='hidden';})();";
        loadJavaScript(js);
    }

    public void hideSeekbar() {
        String js = "javascript:(function(){ document.getElementsByClassName('timelineMain-DS-EntryPoint1-1')[0].style.display='none';})();";
        loadJavaScript(js);
    }

    public void hidePrivacy() {
        // Clicks the element with this fixed accept-button id; if it is absent the script throws
        // in the page and has no effect here.
        String js = "javascript:(function(){ document.getElementById('onetrust-accept-btn-handler').click();})();";
        loadJavaScript(js);
    }

    @Override
    public void onFullscreenOpened() {
        // In fullscreen the same button closes it, shows the exit icon and is visible regardless
        // of isFullscreenBtnVisible.
        mViewBinding.fullscreenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ViewInflater.isRapidCall()) return;
                closeFullscreen();
            }
        });
        mViewBinding.fullscreenButton.setImageResource(DrawableIds._base_radar_function_fullscreen_exit);
        mViewBinding.fullscreenButton.setVisibility(VISIBLE);
    }

    @Override
    public void onFullscreenClosed() {
        mViewBinding.fullscreenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ViewInflater.isRapidCall()) return;
                openFullscreen();
            }
        });
        mViewBinding.fullscreenButton.setImageResource(DrawableIds._base_radar_function_fullscreen);
        // Outside fullscreen the stored flag decides visibility again, including any
        // setFullscreenBtnVisible call made while fullscreen was open.
        mViewBinding.fullscreenButton.setVisibility(isFullscreenBtnVisible ? VISIBLE : GONE);
    }

    /**
     * A null record is ignored and the previous location is kept. Otherwise the record must be a
     * WeatherData, because the cast is unchecked.
     */
    public void setWeatherData(@Nullable CityRecord weatherData) {
        if (weatherData == null) return;
        WeatherData record = (WeatherData) weatherData;
        cityName = record.cityData.cityName;
        // Locale.US forces a dot decimal separator; for example, latitude 51.5 and longitude -0.12
        // become 51.50000 and -0.12000.
        latStr = String.format(Locale.US, "%.5f", record.cityData.latitude);
        lonStr = String.format(Locale.US, "%.5f", record.cityData.longitude);
        // Longitude goes in x and latitude in y, giving {"x":"-0.12000","y":"51.50000"} for the
        // example above.
        String cooStr = "{\"x\":\"" + lonStr + "\",\"y\":\"" + latStr + "\"}";
        // NO_WRAP keeps the encoding on one line so it can be appended directly after loc=.
        locBase64 = Base64.encodeToString(cooStr.getBytes(), Base64.NO_WRAP);
        updateUrl();
    }

    private void updateUrl() {
        // Before setWeatherData has run, locBase64 is null and string concatenation appends the
        // text null.
        String url = url(getSaveType()) + locBase64;
        // The same city and layer cause a reload; only a real URL change notifies the listener.
        if (url.equals(getCurrentUrl())) {
            reload();
        } else {
            loadUrl(url);
            if (onLayerChangedListener != null)
                onLayerChangedListener.onLayerChanged(getCurrentLayer());
        }
    }

    /**
     * Null or empty types are ignored; apply writes to disk later, but getSaveType sees the new
     * value at once.
     */
    private static void setSaveType(String type) {
        if (TextUtils.isEmpty(type)) return;
        AppPrefs.preferences.edit().putString("_MsnMap_layer", type).apply();
    }

    private static String getSaveType() {
        // Wind is the default when nothing has been saved.
        return AppPrefs.preferences.getString("_MsnMap_layer", "wind");
    }

    /**
     * Picks a localized path prefix from the default locale's country, then its language, and
     * appends the layer segment and the loc query key.
     */
    private String url(String currentType) {
        final String language = Locale.getDefault().getLanguage();
        final String country = Locale.getDefault().getCountry();

        String baseType, type;

        // Matching is by exact case label, so the default branch's position in the middle of the
        // switch does not matter: it runs only for a country with no case, including those listed
        // after it.
        switch (country) {
            case "CA":
                // Example: French in Canada gives baseType fr and the fr-ca prefix, and
                // computeUrlLayer turns wind into the segment vent.
                if ("fr".equals(language)) {
                    baseType = "fr";
                    type = "https://www.msn.com/fr-ca/meteo/cartes/";
                } else {
                    baseType = "en";
                    type = "https://www.msn.com/en-ca/weather/maps/";
                }
                break;
            case "IN":
                baseType = "en";
                switch (language) {
                    case "mr" -> type = "https://www.msn.com/mr-in/weather/maps/";
                    case "bn" -> type = "https://www.msn.com/bn-in/weather/maps/";
                    case "te" -> type = "https://www.msn.com/te-in/weather/maps/";
                    case "en" -> type = "https://www.msn.com/en-in/weather/maps/";
                    case "hi" -> type = "https://www.msn.com/hi-in/weather/maps/";

                    // Any other language in India falls back to the hi-in prefix.
                    default -> type = "https://www.msn.com/hi-in/weather/maps/";
                }
                break;

            case "CN":
                baseType = "zh";
                type = "https://www.msn.cn/zh-cn/weather/maps/";
                break;
            case "TW":
                baseType = "zh";
                type = "https://www.msn.com/zh-tw/weather/maps/";
                break;
            default:
                // For an unlisted country the language alone decides; es, fr and ru get the es-xl,
                // fr-xl and ru-xl prefixes.
                switch (language) {
                    case "es":
                        baseType = "es";
                        type = "https://www.msn.com/es-xl/el-tiempo/mapas/";
                        break;
                    case "fr":
                        baseType = "fr";
                        type = "https://www.msn.com/fr-xl/meteo/cartes/";
                        break;
                    case "ru":
                        baseType = "ru";
                        type = "https://www.msn.com/ru-xl/weather/maps/";
                        break;
                    // Returning here skips the layer step below, so the saved layer type has no
                    // effect for these locales.
                    default:
                        // The fallback is a complete wind map url for en-us.
                        return DEFAULT_URL;
                }
                break;
            case "ID":
                baseType = "id";
                type = "https://www.msn.com/id-id/cuaca/peta/";
                break;
            case "MX":
                baseType = "es";
                type = "https://www.msn.com/es-mx/el-tiempo/mapas/";
                break;
            case "US":
                if ("es".equals(language)) {
                    baseType = "es";
                    type = "https://www.msn.com/es-us/el-tiempo/mapas/";
                } else {
                    baseType = "en";
                    type = "https://www.msn.com/en-us/weather/maps/";
                }
                break;
            case "CO":
                baseType = "es";
                type = "https://www.msn.com/es-co/el-tiempo/mapas/";
                break;
            case "CL":
                baseType = "es";
                type = "https://www.msn.com/es-cl/el-tiempo/mapas/";
                break;
            case "PE":
                baseType = "es";
                type = "https://www.msn.com/es-pe/el-tiempo/mapas/";
                break;
            case "AR":
                baseType = "es";
                type = "https://www.msn.com/es-ar/el-tiempo/mapas/";
                break;
            case "VE":
                baseType = "es";
                type = "https://www.msn.com/es-ve/el-tiempo/mapas/";
                break;
            case "BR":
                baseType = "pt";
                type = "https://www.msn.com/pt-br/clima/mapas/";
                break;
            case "GB":
                baseType = "en";
                type = "https://www.msn.com/en-gb/weather/maps/";
                break;
            case "FR":
                baseType = "fr";
                type = "https://www.msn.com/fr-fr/meteo/cartes/";
                break;
            case "DE":
                baseType = "de";
                type = "https://www.msn.com/de-de/wetter/karten/";
                break;
            case "AT":
                baseType = "de";
                type = "https://www.msn.com/de-at/wetter/karten/";
                break;
            case "IT":
                baseType = "it";
                type = "https://www.msn.com/it-it/meteo/mappe/";
                break;
            case "PL":
                baseType = "pl";
                type = "https://www.msn.com/pl-pl/pogoda/mapy-pogody/";
                break;
            case "IE":
                baseType = "en";
                type = "https://www.msn.com/en-ie/weather/maps/";
                break;
            case "RU":
                baseType = "ru";
                type = "https://www.msn.com/ru-xl/weather/maps/";
                break;
            case "NL":
                baseType = "nl";
                type = "https://www.msn.com/nl-nl/weer/kaarten/";
                break;
            case "BE":
                if ("fr".equals(language)) {
                    baseType = "fr";
                    type = "https://www.msn.com/fr-be/meteo/cartes/";
                } else {
                    baseType = "nl";
                    type = "https://www.msn.com/nl-be/weer/kaarten/";
                }
                break;
            case "CZ":
                baseType = "cs";
                type = "https://www.msn.com/cs-cz/pocasi/mapy/";
                break;
            case "CH":
                if ("fr".equals(language)) {
                    baseType = "fr";
                    type = "https://www.msn.com/fr-ch/meteo/cartes/";
                } else {
                    baseType = "de";
                    type = "https://www.msn.com/de-ch/wetter/karten/";
                }
                break;
            case "AE":
                if ("en".equals(language)) {
                    baseType = "en";
                    type = "https://www.msn.com/en-ae/weather/maps/";
                } else {
                    baseType = "ar";
                    type = "https://www.msn.com/ar-ae/weather/maps/";
                }
                break;

            case "SA":
                baseType = "ar";
                type = "https://www.msn.com/ar-sa/weather/maps/";
                break;
            case "HU":
                baseType = "hu";
                type = "https://www.msn.com/hu-hu/idojaras/maps/";
                break;
            case "GR":
                baseType = "el";
                type = "https://www.msn.com/el-gr/weather/maps/";
                break;
            case "SE":
                baseType = "sv";
                type = "https://www.msn.com/sv-se/vader/vaderkartor/";
                break;
            case "PT":
                baseType = "pt";
                type = "https://www.msn.com/pt-pt/meteorologia/mapas/";
                break;
            case "FI":
                baseType = "fi";
                type = "https://www.msn.com/fi-fi/saa/kartat/";
                break;
            case "DK":
                baseType = "da";
                type = "https://www.msn.com/da-dk/vejr/kort/";
                break;
            case "NO":
                baseType = "nb";
                type = "https://www.msn.com/nb-no/weather/kart/";
                break;
            case "AU":
                baseType = "en";
                type = "https://www.msn.com/en-au/weather/maps/";
                break;
            case "NZ":
                baseType = "en";
                type = "https://www.msn.com/en-nz/weather/maps/";
                break;
            case "ZA":
                baseType = "en";
                type = "https://www.msn.com/en-za/weather/maps/";
                break;
            case "IL":
                baseType = "ru";
                type = "https://www.msn.com/he-il/weather/maps/";
                break;
            case "JP":
                baseType = "ja";
                type = "https://www.msn.com/ja-jp/weather/maps/";
                break;
            case "KR":
                baseType = "ko";
                type = "https://www.msn.com/ko-kr/weather/maps/";
                break;
            case "SG":
                baseType = "en";
                type = "https://www.msn.com/en-sg/weather/maps/";
                break;
            case "MY":
                baseType = "en";
                type = "https://www.msn.com/en-my/weather/maps/";
                break;
            case "TH":
                baseType = "th";
                type = "https://www.msn.com/th-th/weather/maps/";
                break;
            case "TR":
                baseType = "tr";
                type = "https://www.msn.com/tr-tr/havadurumu/haritalar/";
                break;
            case "PH":
                baseType = "en";
                type = "https://www.msn.com/en-ph/weather/maps/";
                break;
            case "VN":
                baseType = "vi";
                type = "https://www.msn.com/vi-vn/weather/maps/";
                break;
            case "HK":
                baseType = "zh";
                type = "https://www.msn.com/zh-hk/weather/maps/";
                break;
        }
        // English prefixes take the type unchanged, so wind stays wind; other languages get a
        // translated segment, and the result is prefix, layer, then /in-undefined?loc=.
        String layer = currentType;
        if (!baseType.equals("en")) {
            layer = computeUrlLayer(baseType, currentType);
        }
        return type + layer + "/in-undefined?loc=";
    }

    private String computeUrlLayer(String baseType, String type) {
        if (baseType.equals("en")) return type;
        // Example: baseType es with type wind gives the key es-wind, mapped to viento; any key
        // without a case yields wind.
        String v = baseType + "-" + type;
        return switch (v) {
            case "es-wind" -> "viento";
            case "fr-wind" -> "vent";
            case "it-wind", "pt-wind" -> "vento";
            case "sv-wind", "da-wind", "nb-wind" -> "vind";
            case "fi-wind" -> "tuuli";
            case "cs-wind" -> "vitr";
            case "pl-wind" -> "wiatr";
            case "tr-wind" -> "ruzgar";
            case "id-wind" -> "angin";
            default -> "wind";
        };
    }

    @Override
    public boolean closeSettings() {
        return false;
    }

    @Override
    public void onWebViewHeartbeat() {

    }

    private void readLayerSettings() {
        String js = "javascript:(function(){ var layerItems = document.getElementsByClassName('groupButton-DS-EntryPoint1-1');" +
                "for (let index = 0; index < layerItems.length; index++) {" +
                "    var layerItem = layerItems[index];" +
                "    var dataT = layerItem.getAttribute('data-t');" +
                "    var layerType;" +
                "    try { layerType = JSON.parse(dataT).n; } catch (e) { continue; }" +
                "    var layerName = layerItem.nextSibling.textContent;" +
                "    var bg = layerItem.style.backgroundImage;" +
                "    var selected = layerItem.classList.contains('active');" +
                "    window.android.submitLayers(index, layerName, layerType, bg, selected);" +
                "}" +
                "})();";
        loadJavaScript(js);
    }

    @JavascriptInterface
    public void submitLayers(int index, String name, String type, String bg, boolean active) {
        // Lowercased with Locale.US so the page's n values compare equal to the lowercase types
        // used by setLayer and the preference.
        type = type.toLowerCase(Locale.US);
        // Strips the CSS wrapper, so url("a.png") becomes a.png.
        bg = bg.replace("url(\"", "").replace("\")", "");
        // Called on the WebView's JavaScript thread, which is why the lock is shared with the
        // UI-thread readers.
        synchronized (mLayers) {
            // Removes the earlier entry of the same type so each scan replaces rather than
            // duplicates; the new item goes to the end, which is why the dialog sorts by index.
            for (int i = 0; i < mLayers.size(); i++) {
                if (mLayers.get(i).type.equals(type)) {
                    mLayers.remove(i);
                    break;
                }
            }
            LayerItem layer = new LayerItem(index, name, type, bg);
            mLayers.add(layer);
            // The page's active button overrides currentType without persisting it.
            if (active)
                currentType = type;
        }
    }

    private void showRadarLayerSettings() {
        LayerDialog dialog = new LayerDialog();
        synchronized (mLayers) {
            // Sorting and copying under the lock gives the dialog its own list, which later
            // submitLayers calls do not alter.
            Collections.sort(mLayers, new LayerComparator());
            dialog.items.addAll(mLayers);
            dialog.selectedType = currentType;
            dialog.callback = callback;
        }
        // getContext must be an AppCompatActivity; any other context makes this cast throw.
        dialog.show(((AppCompatActivity) getContext()).getSupportFragmentManager(), "_RadarWebViewLayerDialog");
    }

    public void setFullscreenBtnVisible(boolean visible) {
        // Stored even in fullscreen, where it takes effect when onFullscreenClosed runs.
        isFullscreenBtnVisible = visible;
        if (!isFullscreen())
            mViewBinding.fullscreenButton.setVisibility(isFullscreenBtnVisible ? VISIBLE : GONE);
    }

    public void returnToOriginLocation() {
        // Does nothing until setWeatherData has supplied a city.
        if (cityName == null)
            return;
        // Calls the page's own map object with latitude first, for example [51.50000,-0.12000]; a
        // page without that object makes the script throw.
        String js = "javascript:(function(){" +
                " this.map.weatherMap.flyToLocation([" + latStr + "," + lonStr + "],false,true,null);" +
                "this.map.weatherMap.props.handlers.retrieveCurTime();})();";
        loadJavaScript(js);
    }

    public void setLayer(int layer) {
        // Codes 1 to 3 invert getCurrentLayer; 0 or any other code is ignored.
        String type = null;
        switch (layer) {
            case 1 -> type = "temperature";
            case 2 -> type = "precipitation";
            case 3 -> type = "wind";
        }

        if (type != null) {
            LayerItem item = null;
            synchronized (mLayers) {
                for (LayerItem i : mLayers) {
                    if (i.type.equals(type)) {
                        item = i;
                        break;
                    }
                }
            }
            // If the page has reported this layer, the shared callback clicks its button.
            // Otherwise the type is persisted and its URL loaded, which notifies the listener only
            // when the URL changes.
            if (item != null) {
                callback.onLayerSelected(item);
            } else {
                setSaveType(type);
                updateUrl();
            }
        }
    }

    /**
     * Optional; while null, layer changes go unreported.
     */
    private OnLayerChangedListener onLayerChangedListener;

    public void setOnLayerChangedListener(OnLayerChangedListener onLayerChangedListener) {
        this.onLayerChangedListener = onLayerChangedListener;
    }

    /**
     * Receives codes 0 to 3 as produced by getCurrentLayer.
     */
    public interface OnLayerChangedListener {
        void onLayerChanged(int layer);
    }

}
