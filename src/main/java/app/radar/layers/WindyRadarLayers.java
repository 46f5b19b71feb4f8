/*
 * Drives a Windy map page in the radar web view. getUrl builds a windy.com menu address from the
 * saved layer and the coordinates. onPageFinished removes page chrome and scrapes the overlay
 * thumbnails. Each thumbnail is reported through window.android.submitLayers, and this class's
 * submitLayers derives the layer type from the thumbnail image file name and caches the item in
 * layers. The saved choice lives under the same AppPrefs key as the MSN provider, stored as given:
 * categories 1, 2 and 3 correspond to "temp", "rain" and "wind".
 */
package app.radar.layers;

import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import app.drawable.AppPrefs;
import fenvaro.lib.weather.ui_helper.scene_helper.radar._RadarWebView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

public final class WindyRadarLayers extends RadarLayerBase {

    public WindyRadarLayers(_RadarWebView rwv) {
        super(rwv);
    }

    public final ArrayList<LayerItem> layers = new ArrayList<>();
    public final LayerDialog.LayerSelectCallback layerListener = this::onLayerSelect;

    @Override
    public void onPageStarted() {
    }

    @Override
    public void onPageFinished() {
        // Each element removal is a separate snippet, so a missing id throws only inside that
        // snippet.
        runScript("javascript:(function(){var el = document.getElementById('logo');el.style.display ='none';el.parentNode.removeChild(el);})();");
        runScript("javascript:(function(){var el = document.getElementById('open-in-app');el.style.display ='none';el.parentNode.removeChild(el);})();");
        runScript("javascript:(function(){var el = document.getElementById('mobile-menu');el.style.display ='none';el.parentNode.removeChild(el);})();");
        runScript("javascript:(function(){document.getElementById('plugins-bottom').style.display ='none';document.getElementById('accumulations').style.display ='none';})();");
        // Returns early once the plugins panel has display none. Otherwise it hides the panel,
        // clicks "more" if present, and reports every thumbnail with an empty type. When more than
        // 9 thumbnails are found, it sets display none so later runs stop early.
        runScript("javascript:(function(){if(document.getElementById('plugins').style.display == 'none') return;document.getElementById('plugins').style.visibility = 'hidden';if (document.getElementsByClassName(\"more centered\").length != 0){document.getElementsByClassName(\"more centered\")[0].getElementsByTagName('div')[0].click();}var menuLayer = document.getElementsByClassName('overlay-thumbnails');var layers = menuLayer[0].getElementsByTagName('nav');for (var i = 0; i < layers.length; i++) {var title = layers[i].textContent;var isSelected = layers[i].className == 'selected';var bg = layers[i].getElementsByTagName('div')[0].style.backgroundImage;window.android.submitLayers(i, title,\"\", bg, isSelected);}if (layers.length > 9) document.getElementById('plugins').style.display = 'none';})();");
    }

    @Override
    public void openMenu() {

        LayerDialog dialog = new LayerDialog();
        synchronized (layers) {
            Collections.sort(layers, new WindyLayerComparator());
            dialog.items.addAll(layers);
            // Unlike the MSN provider, the raw stored value is used, so it is compared against
            // types such as "temp" taken from file names.
            dialog.selectedType = AppPrefs.preferences.getString("_RadarWebView_layer", "wind");
            dialog.callback = layerListener;
        }
        dialog.show(((AppCompatActivity) getContext()).getSupportFragmentManager(), "_RadarWebViewLayerDialog");

    }

    @Override
    public void changeMenu(int categoryId) {

        // Ids map to the stored short names. A type with no scraped item is saved, and the page
        // reloads with it in the address.
        String type = null;
        switch (categoryId) {
            case 1:
                type = "temp";
                break;
            case 2:
                type = "rain";
                break;
            case 3:
                type = "wind";
                break;
        }
        if (type != null) {
            LayerItem item = null;
            synchronized (layers) {
                for (LayerItem i : layers) {
                    if (i.type.equals(type)) {
                        item = i;
                        break;
                    }
                }
            }
            if (item != null) {
                layerListener.onLayerSelected(item);
            } else {
                saveLayer(type);
                webView.updateUrl();
            }
        }

    }

    @Override
    public String getUrl(String latitude, String longitude) {

        String layer = AppPrefs.preferences.getString("_RadarWebView_layer", "wind");
        // For example, layer "wind", latitude "48.2" and longitude "16.4" give
        // menu?wind,48.2,16.4,11.
        return String.format(Locale.US, "https://www.windy.com/menu?%s,%s,%s,11", layer, latitude, longitude);
    }

    @Override
    public boolean shouldOverrideUrl(String url) {
        // No navigation is ever intercepted for this provider.
        return false;
    }

    @Override
    public void submitLayers(final int index, String title, String type, String bgUrl, boolean selected) {

        // Turns the relative url("../...") value into an absolute windy.com address. For example,
        // ../img/menu3/rain.png becomes the site's /img/menu3/rain.png, and the type becomes
        // "rain".
        bgUrl = bgUrl.replace("url(\"..", "https://www.windy.com").replace("\")", "");
        // The layer type is the image file name without its extension
        String fileName = bgUrl.replace("https://www.windy.com/img/menu3/", "");
        // A name without a dot is the type as it is.
        type = fileName.indexOf('.') < 0 ? fileName : fileName.substring(0, fileName.indexOf('.'));
        // Replaces any earlier item of the same type, keeping one entry per type.
        synchronized (layers) {
            for (int i = 0; i < layers.size(); i++) {
                LayerItem li = layers.get(i);
                if (li.type.equals(type)) {
                    layers.remove(i);
                    break;
                }
            }
            layers.add(new LayerItem(index, title, type, bgUrl));
            if (selected) {
                saveLayer(type);
                syncLayerSelection();
            }
        }

    }

    /**
     * Clicks the nav thumbnail at the scraped index, so it relies on the thumbnail order not
     * having changed.
     */
    private void onLayerSelect(final LayerItem item) {
        saveLayer(item.type);
        runScript("javascript:(function(){var layers = document.getElementsByClassName('overlay-thumbnails')[0].getElementsByTagName('nav');layers[" + item.index + "].click();})();");
        syncLayerSelection();
    }

    /**
     * "temp" maps to 1, "rain" to 2, "wind" to 3, and anything else to 0.
     */
    public void syncLayerSelection() {
        String layer = AppPrefs.preferences.getString("_RadarWebView_layer", "wind");
        switch (layer) {
            case "wind":
                setSelectedCategory(3);
                break;
            case "temp":
                setSelectedCategory(1);
                break;
            case "rain":
                setSelectedCategory(2);
                break;
            default:
                setSelectedCategory(0);
        }
    }

    /**
     * Null or empty values are ignored. Other values are stored unchanged, with no name mapping.
     */
    public void saveLayer(String savedLayer) {
        if (!TextUtils.isEmpty(savedLayer)) {
            AppPrefs.preferences.edit().putString("_RadarWebView_layer", savedLayer).apply();
        }
    }

}
