/*
 * Drives an MSN weather map page shown in a radar web view. getUrl builds a map address from the
 * device locale and the saved layer, and appends Base64-encoded coordinates. injectHideScripts
 * runs at page start and at page finish. It dismisses the consent prompt, hides page controls and
 * scrapes the layer buttons, reporting each one through window.android.submitLayers with the same
 * arguments this class's submitLayers takes. Scraped items collect in the shared layers list,
 * which openMenu shows in a LayerDialog. Choosing a layer, from the dialog or through changeMenu,
 * saves it to AppPrefs under short names and clicks the matching page button by position.
 */
package app.radar.layers;

import android.text.TextUtils;
import android.util.Base64;

import androidx.appcompat.app.AppCompatActivity;

import app.drawable.AppPrefs;
import fenvaro.lib.weather.ui_helper.scene_helper.radar._RadarWebView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

public final class MsnRadarLayers extends RadarLayerBase {

    public MsnRadarLayers(_RadarWebView rwv) {
        super(rwv);
    }

    /**
     * Layer items reported by the page, at most one per type because submitLayers replaces an
     * existing entry of the same type. Every access in this class locks the list itself, so
     * sorting, copying and replacing never overlap.
     */
    public final ArrayList<LayerItem> layers = new ArrayList<>();
    /**
     * The same callback is handed to the dialog and called directly by changeMenu, so both
     * selection paths run onLayerSelect.
     */
    public final LayerDialog.LayerSelectCallback layerListener = this::onLayerSelect;
    /**
     * Starts false, so getUrl picks a locale-specific market. shouldOverrideUrl sets it to true
     * when a navigation has no "loc=", and from then on getUrl builds the generic en-xl address.
     */
    public boolean urlResolved = false;

    @Override
    public void onPageStarted() {
        // The scripts are injected twice, at start and at finish. The layer scrape hides each
        // button it reports and skips hidden ones, so a second pass does not report a button
        // twice.
        injectHideScripts();
    }

    @Override
    public void onPageFinished() {
        injectHideScripts();
    }

    @Override
    public void openMenu() {

        // Sorting and copying happen under the lock, so the dialog gets a snapshot ordered by page
        // button position.
        LayerDialog dialog = new LayerDialog();
        synchronized (layers) {
            Collections.sort(layers, new MsnLayerComparator());
            dialog.items.addAll(layers);
            // The dialog is given the long type name, for example "precipitation" rather than the
            // stored "rain", so it matches the lowercase types stored by submitLayers.
            dialog.selectedType = getSavedLayer();
            dialog.callback = layerListener;
        }
        // The context must be an AppCompatActivity, or this cast throws ClassCastException.
        dialog.show(((AppCompatActivity) getContext()).getSupportFragmentManager(), "_RadarWebViewLayerDialog");

    }

    @Override
    public void changeMenu(int categoryId) {

        // Category 1 maps to "temperature", 2 to "precipitation" and 3 to "wind". Any other id
        // leaves layer null, and the method does nothing.
        String layer = null;
        switch (categoryId) {
            case 1:
                layer = "temperature";
                break;
            case 2:
                layer = "precipitation";
                break;
            case 3:
                layer = "wind";
                break;
        }
        if (layer != null) {
            LayerItem item = null;
            synchronized (layers) {
                for (LayerItem i : layers) {
                    if (i.type.equals(layer)) {
                        item = i;
                        break;
                    }
                }
            }
            // If the page already reported this type, its button is clicked in place with no
            // reload. Otherwise the type is saved and the page reloaded. For example, category 2
            // with no scraped "precipitation" item stores "rain", and the next getUrl uses
            // type=precipitation.
            if (item != null) {
                layerListener.onLayerSelected(item);
            } else {
                saveLayer(layer);
                webView.updateUrl();
            }
        }

    }

    @Override
    public String getUrl(String latitude, String longitude) {

        String layer = getSavedLayer();
        String address;

        // Once resolved, the locale is ignored and the generic English market is used.
        if (urlResolved) address = "https://www.msn.com/en-xl/weather/maps/?type=" + layer + "&loc=";

        else {
            // The country picks the market path. Language matters only for US, CA, CH, IN, AE, BE
            // and unlisted countries. For example, fr_CA gives fr-ca/meteo/cartes, while en_CA
            // gives en-ca/weather/maps.
            String currentLang = Locale.getDefault().getLanguage();
            String currentCountry = Locale.getDefault().getCountry();
            switch (currentCountry) {
                case "US":
                    address = "es".equals(currentLang) ?
                            "https://www.msn.com/es-us/el-tiempo/mapas/?type=" + layer + "&loc=" :
                            "https://www.msn.com/en-us/weather/maps/?type=" + layer + "&loc=";
                    break;
                case "GB":
                    address = "https://www.msn.com/en-gb/weather/maps/?type=" + layer + "&loc=";
                    break;
                case "IE":
                    address = "https://www.msn.com/en-ie/weather/maps/?type=" + layer + "&loc=";
                    break;
                case "CA":
                    address = "fr".equals(currentLang) ?
                            "https://www.msn.com/fr-ca/meteo/cartes/?type=" + layer + "&loc=" :
                            "https://www.msn.com/en-ca/weather/maps/?type=" + layer + "&loc=";
                    break;
                case "AU":
                    address = "https://www.msn.com/en-au/weather/maps/?type=" + layer + "&loc=";
                    break;
                case "DE":
                    address = "https://www.msn.com/de-de/wetter/karten/?type=" + layer + "&loc=";
                    break;
                case "FR":
                    address = "https://www.msn.com/fr-fr/meteo/cartes/?type=" + layer + "&loc=";
                    break;
                case "IT":
                    address = "https://www.msn.com/it-it/meteo/mappe/?type=" + layer + "&loc=";
                    break;
                case "ES":
                    address = "https://www.msn.com/es-es/eltiempo/mapas/?type=" + layer + "&loc=";
                    break;
                case "RU":
                    address = "https://www.msn.com/ru-xl/weather/maps/?type=" + layer + "&loc=";
                    break;
                case "NO":
                    address = "https://www.msn.com/nb-no/weather/kart/?type=" + layer + "&loc=";
                    break;
                case "SE":
                    address = "https://www.msn.com/sv-se/vader/vaderkartor/?type=" + layer + "&loc=";
                    break;
                case "CH":
                    // Because default shares the "de" case, every Swiss language other than fr
                    // gets de-ch.
                    switch (currentLang) {
                        default:
                        case "de":
                            address = "https://www.msn.com/de-ch/wetter/karten/?type=" + layer + "&loc=";
                            break;
                        case "fr":
                            address = "https://www.msn.com/fr-ch/meteo/cartes/?type=" + layer + "&loc=";
                            break;
                    }
                    break;
                case "JP":
                    address = "https://www.msn.com/ja-jp/weather/maps/?type=" + layer + "&loc=";
                    break;
                case "KR":
                    address = "https://www.msn.com/ko-kr/weather/maps/?type=" + layer + "&loc=";
                    break;
                case "BR":
                    address = "https://www.msn.com/pt-br/clima/mapas/?type=" + layer + "&loc=";
                    break;
                case "MY":
                    address = "https://www.msn.com/en-my/weather/maps/?type=" + layer + "&loc=";
                    break;
                case "SG":
                    address = "https://www.msn.com/en-sg/weather/maps/?type=" + layer + "&loc=";
                    break;
                case "ID":
                    address = "https://www.msn.com/id-id/cuaca/peta/?type=" + layer + "&loc=";
                    break;
                case "PH":
                    address = "https://www.msn.com/en-ph/weather/maps/?type=" + layer + "&loc=";
                    break;
                case "TH":
                    address = "https://www.msn.com/th-th/weather/maps/?type=" + layer + "&loc=";
                    break;
                case "IN":
                    // Unlisted languages fall through to the hi case. For example, "ta" with IN
                    // yields hi-in, while en, bn, mr and te each get their own path.
                    switch (currentLang) {
                        case "en":
                            address = "https://www.msn.com/en-in/weather/maps/?type=" + layer + "&loc=";
                            break;
                        default:
                        case "hi":
                            address = "https://www.msn.com/hi-in/weather/maps/?type=" + layer + "&loc=";
                            break;
                        case "bn":
                            address = "https://www.msn.com/bn-in/weather/maps/?type=" + layer + "&loc=";
                            break;
                        case "mr":
                            address = "https://www.msn.com/mr-in/weather/maps/?type=" + layer + "&loc=";
                            break;
                        case "te":
                            address = "https://www.msn.com/te-in/weather/maps/?type=" + layer + "&loc=";
                            break;
                    }
                    break;
                case "AE":
                    // Any language but en gets the Arabic ar-ae path.
                    address = "en".equals(currentLang) ?
                            "https://www.msn.com/en-ae/weather/maps/?type=" + layer + "&loc=" :
                            "https://www.msn.com/ar-ae/weather/maps/?type=" + layer + "&loc=";
                    break;
                case "SA":
                    address = "https://www.msn.com/ar-sa/weather/maps/?type=" + layer + "&loc=";
                    break;
                case "IL":
                    address = "https://www.msn.com/he-il/weather/maps/?type=" + layer + "&loc=";
                    break;
                case "ZA":
                    address = "https://www.msn.com/en-za/weather/maps/?type=" + layer + "&loc=";
                    break;
                case "NZ":
                    address = "https://www.msn.com/en-nz/weather/maps/?type=" + layer + "&loc=";
                    break;
                case "MX":
                    address = "https://www.msn.com/es-mx/el-tiempo/mapas/?type=" + layer + "&loc=";
                    break;
                case "BE":
                    // Any language but fr gets the Dutch nl-be path.
                    address = "fr".equals(currentLang) ?
                            "https://www.msn.com/fr-be/meteo/cartes/?type=" + layer + "&loc=" :
                            "https://www.msn.com/nl-be/weer/kaarten/?type=" + layer + "&loc=";
                    break;
                case "NL":
                    address = "https://www.msn.com/nl-nl/weer/kaarten/?type=" + layer + "&loc=";
                    break;
                case "PL":
                    address = "https://www.msn.com/pl-pl/pogoda/mapy-pogody/?type=" + layer + "&loc=";
                    break;
                case "PT":
                    address = "https://www.msn.com/pt-pt/meteorologia/mapas/?type=" + layer + "&loc=";
                    break;
                case "VE":
                    address = "https://www.msn.com/es-ve/el-tiempo/mapas/?type=" + layer + "&loc=";
                    break;
                case "AR":
                    address = "https://www.msn.com/es-ar/el-tiempo/mapas/?type=" + layer + "&loc=";
                    break;
                case "CL":
                    address = "https://www.msn.com/es-cl/el-tiempo/mapas/?type=" + layer + "&loc=";
                    break;
                case "PE":
                    address = "https://www.msn.com/es-pe/el-tiempo/mapas/?type=" + layer + "&loc=";
                    break;
                case "CO":
                    address = "https://www.msn.com/es-co/el-tiempo/mapas/?type=" + layer + "&loc=";
                    break;
                case "TR":
                    address = "https://www.msn.com/tr-tr/havadurumu/haritalar/?type=" + layer + "&loc=";
                    break;
                case "HK":
                    address = "https://www.msn.com/zh-hk/weather/maps/?type=" + layer + "&loc=";
                    break;
                case "TW":
                    address = "https://www.msn.com/zh-tw/weather/maps/?type=" + layer + "&loc=";
                    break;
                case "CN":
                    // China is the only branch using the msn.cn domain instead of msn.com.
                    address = "https://www.msn.cn/zh-cn/weather/maps/?type=" + layer + "&loc=";
                    break;
                case "DK":
                    address = "https://www.msn.com/da-dk/vejr/kort/?type=" + layer + "&loc=";
                    break;
                case "FI":
                    address = "https://www.msn.com/fi-fi/saa/kartat/?type=" + layer + "&loc=";
                    break;
                case "CZ":
                    address = "https://www.msn.com/cs-cz/pocasi/mapy/?type=" + layer + "&loc=";
                    break;
                case "AT":
                    address = "https://www.msn.com/de-at/wetter/karten/?type=" + layer + "&loc=";
                    break;
                case "GR":
                    address = "https://www.msn.com/el-gr/weather/maps/?type=" + layer + "&loc=";
                    break;
                case "HU":
                    address = "https://www.msn.com/hu-hu/idojaras/maps/?type=" + layer + "&loc=";
                    break;
                case "VN":
                    address = "https://www.msn.com/vi-vn/weather/maps/?type=" + layer + "&loc=";
                    break;
                default:
                    // Countries not listed choose by language alone, and unknown languages fall to
                    // en-xl. For example, de_LU matches no country and no listed language, so it
                    // gets en-xl.
                    switch (currentLang) {
                        default:
                        case "en":
                            address = "https://www.msn.com/en-xl/weather/maps/?type=" + layer + "&loc=";
                            break;
                        case "es":
                            address = "https://www.msn.com/es-xl/el-tiempo/mapas/?type=" + layer + "&loc=";
                            break;
                        case "ru":
                            address = "https://www.msn.com/ru-xl/weather/maps/?type=" + layer + "&loc=";
                            break;
                        case "fr":
                            address = "https://www.msn.com/fr-xl/meteo/cartes/?type=" + layer + "&loc=";
                            break;
                    }
                    break;
            }
        }

        // The coordinates are sent as a Base64 JSON object {"x":longitude,"y":latitude} on one
        // line, appended without URL encoding.
        address += Base64.encodeToString(("{\"x\":\"" + longitude + "\",\"y\":\"" + latitude + "\"}").getBytes(), Base64.NO_WRAP);
        // The returned address always ends with the encoded coordinates after "loc=".
        // shouldOverrideUrl checks for that marker.
        return address;
    }

    @Override
    public boolean shouldOverrideUrl(String url) {
        // A null url is not overridden.
        if (url != null) {
            // Navigations to the Leaflet site, data providers or forecast pages are swallowed:
            // returning true loads nothing.
            if (url.contains("leafletjs.com") || url.contains("data-providers") || url.contains("/weather/forecast/")) {
                return true;
            } else if (url.contains("loc=")) {
                return false;
            } else {   // Reload using the generic address.
                // The flag must be set before updateUrl, so that the next getUrl call returns the
                // en-xl address. If it were set afterwards, the old locale-specific address would
                // be built again.
                urlResolved = true;
                webView.updateUrl();
                return true;
            }
        }
        return false;
    }

    @Override
    public void submitLayers(final int index, String title, String type, String bgUrl, boolean selected) {

        // Lowercasing with Locale.US keeps comparisons with "wind" and the other fixed names
        // independent of the device locale, for example "Wind" becomes "wind" even under a Turkish
        // locale.
        type = type.toLowerCase(Locale.US);
        // Strips the CSS url("...") wrapper from the background image value, leaving the bare
        // image address. A value without the wrapper passes through unchanged.
        bgUrl = bgUrl.replace("url(\"", "").replace("\")", "");
        synchronized (layers) {
            // Drops an earlier item of the same type, so a repeated scrape keeps one entry with
            // the latest index and title.
            for (int i = 0; i < layers.size(); i++) {
                LayerItem li = layers.get(i);
                if (li.type.equals(type)) {
                    layers.remove(i);
                    break;
                }
            }
            layers.add(new LayerItem(index, title, type, bgUrl));
            // The button the page marks active becomes the saved layer, and the category selection
            // is updated to match.
            if (selected) {
                saveLayer(type);
                syncLayerSelection();
            }
        }

    }

    /**
     * Each snippet is run through runScript as its own javascript: URL. An element missing in one
     * snippet stops only that snippet, not the ones after it.
     */
    public void injectHideScripts() {
        // Clicks the consent dialog's accept button by its id.
        runScript("javascript:(function(){document.getElementById('onetrust-accept-btn-handler').click();})();");
        runScript("javascript:(function(){document.getElementsByClassName('timelineMain-DS-EntryPoint1-1')[0].style.display='none';})();");
        runScript("javascript:(function(){document.getElementsByClassName('buttonsContainer-DS-EntryPoint1-1')[0].style.visibility='hidden';})();");
        runScript("javascript:(function(){document.getElementsByClassName('content-DS-EntryPoint1-1')[0].style.marginTop ='0px';document.getElementsByClassName('weatherCarouselFixedContainer-DS-EntryPoint1-1')[0].style.visibility ='hidden';document.getElementsByClassName('content-E1_1')[0].style.marginTop ='0px';document.getElementsByClassName('weatherCarouselFixedContainer-E1_1')[0].style.visibility ='hidden';})();");
        // Acts only when exactly one timeline container exists. It hides "now" items among that
        // container's div descendants, starting at the third one.
        runScript("javascript:(function(){var el = document.getElementsByClassName('timelineContent-DS-EntryPoint1-2');var count = el.length;if(count==1){var children = el[0].getElementsByTagName('div');var childCount = children.length;for(let i = 2;i < childCount;i++){if(children[i].className == 'timelineNowItem-DS-EntryPoint1-2'){children[i].style.display = 'none';}}}})();");
        // For each visible layer button, it reads the type from the n property of the data-t
        // attribute, the name from the next sibling's text, the background image and the active
        // state. It reports them and then hides the button. The reported index is the button's
        // position among all buttons, hidden ones included, which is what onLayerSelect later
        // clicks.
        runScript("javascript:(function(){var layerItems = document.getElementsByClassName('groupButton-DS-EntryPoint1-1');for (let index = 0; index < layerItems.length; index++) {    var layerItem = layerItems[index];    if(layerItem.style.visibility == 'hidden') continue;    var dataT = layerItem.getAttribute('data-t');    var layerType = eval('('+dataT+')').n;    var layerName = layerItem.nextSibling.textContent;    var bg = layerItem.style.backgroundImage;    var selected = layerItem.classList.contains('active');    window.android.submitLayers(index, layerName, layerType, bg, selected);    layerItem.style.visibility = 'hidden';}})();");
    }

    /**
     * Clicks the page button at the stored index. This is correct only while the page's button
     * order matches the order at scrape time.
     */
    private void onLayerSelect(final LayerItem item) {
        saveLayer(item.type);
        runScript("javascript:(function(){var layerItems = document.getElementsByClassName('groupButton-DS-EntryPoint1-1');layerItems[" + item.index + "].click();})();");
        syncLayerSelection();
    }

    public String getSavedLayer() {
        // Defaults to "wind" when nothing is saved. It maps the stored short names back to the
        // long MSN names and returns any other value unchanged.
        String layer = AppPrefs.preferences.getString("_RadarWebView_layer", "wind");
        switch (layer) {
            case "rain":
                layer = "precipitation";
                break;
            case "temp":
                layer = "temperature";
                break;
        }
        return layer;
    }

    /**
     * Category 1 is temperature, 2 precipitation and 3 wind. Any other type, including an unknown
     * one, selects category 0.
     */
    public void syncLayerSelection() {
        String layer = getSavedLayer();
        switch (layer) {
            case "wind":
                setSelectedCategory(3);
                break;
            case "temperature":
                setSelectedCategory(1);
                break;
            case "precipitation":
                setSelectedCategory(2);
                break;
            default:
                setSelectedCategory(0);
        }
    }

    /**
     * Null or empty input is ignored because TextUtils.isEmpty covers both. The short names "rain"
     * and "temp" under this key are what WindyRadarLayers reads and writes, so a saved choice
     * carries over between the two providers.
     */
    public void saveLayer(String savedLayer) {
        if (!TextUtils.isEmpty(savedLayer)) {
            // Stored under the short names "rain" and "temp"
            switch (savedLayer) {
                case "precipitation":
                    savedLayer = "rain";
                    break;
                case "temperature":
                    savedLayer = "temp";
                    break;
            }
            AppPrefs.preferences.edit().putString("_RadarWebView_layer", savedLayer).apply();
        }
    }

}
