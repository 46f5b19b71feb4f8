package app.radar.layers;

import android.content.Context;

import fenvaro.lib.weather.ui_helper.scene_helper.radar._RadarWebView;

/**
 * One map site shown by a _RadarWebView: builds its url, tidies its page with scripts, collects
 * the layers the page reports and switches between them.
 */
public abstract class RadarLayerBase {
    public final _RadarWebView webView;

    public RadarLayerBase(_RadarWebView webView) {
        this.webView = webView;
    }

    public Context getContext() {
        return webView.getContext();
    }

    /**
     * The script runs against whatever page the web view holds at that moment.
     */
    public void runScript(String script) {
        webView.loadJavaScript(script);
    }

    public void setSelectedCategory(int categoryId) {
        webView.setSelectedCategory(categoryId);
    }

    public abstract void onPageStarted();

    public abstract void onPageFinished();

    public abstract void openMenu();

    public abstract void changeMenu(int categoryId);

    public abstract String getUrl(String latitude, String longitude);

    public abstract boolean shouldOverrideUrl(String url);

    /**
     * Receives one layer per call, as the page reports it; selected marks the layer now shown.
     */
    public abstract void submitLayers(int index, String title, String type, String bgUrl, boolean selected);
}
