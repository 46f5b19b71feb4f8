/*
 * The constructor creates a WebView behind the root's other children. load then enables scripts
 * and feeds the view a page that buildPage makes from the API key and the city's coordinates.
 * release detaches and destroys the view, so it must be the last call.
 */
package weathercore.app.base.common.windy;

import android.annotation.SuppressLint;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.Locale;

import weathercore.data.CityWeatherRepository;

/**
 * Windy's forecast map of one city in a WebView that fills the given root: a small page that
 * boots Windy's map library with the API key and centres it on the city.
 */
public final class WindyMapView {
    public static final String BASE_URL = "https://api.windy.com/";
    public static final String LIB_URL = "https://api.windy.com/assets/map-forecast/libBoot.js";

    public final WebView webView;
    public final CityWeatherRepository city;
    public final String apiKey;

    public WindyMapView(ConstraintLayout root, CityWeatherRepository city, String apiKey) {
        this.city = city;
        this.apiKey = apiKey;
        webView = new WebView(root.getContext());
        webView.setWebViewClient(new WebViewClient());
        // Index 0 places the map under any views already in the root.
        root.addView(webView, 0, new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public String buildPage() {
        // Locale.US keeps a dot as the decimal separator, which the script needs. %% gives a
        // literal percent sign, and the coordinates get four decimals, e.g. 51.50735 becomes
        // 51.5074.
        return String.format(Locale.US, "<!DOCTYPE html><html><head>"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
                + "<script src=\"https://unpkg.com/leaflet@1.4.0/dist/leaflet.js\"></script>"
                + "<script src=\"%s\"></script>"
                + "<style>html,body,#windy{margin:0;width:100%%;height:100%%;}</style></head>"
                + "<body><div id=\"windy\"></div><script>"
                + "windyInit({key:'%s',lat:%.4f,lon:%.4f,zoom:6},function(windyAPI){});"
                + "</script></body></html>",
                LIB_URL, apiKey, city.data.cityData.latitude, city.data.cityData.longitude);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void load() {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // The base URL gives the inline page an origin, so its requests resolve against it.
        webView.loadDataWithBaseURL(BASE_URL, buildPage(), "text/html", "UTF-8", null);
    }

    public void release() {
        ((ViewGroup) webView.getParent()).removeView(webView);
        webView.destroy();
    }
}
