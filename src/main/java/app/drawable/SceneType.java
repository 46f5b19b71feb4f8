/*
 * Builds one shared LayoutAnimator for each scene kind, each given a factory that turns a root
 * FrameLayout into a card. List scenes subclass SceneListCard and turn the current WeatherData
 * into display lines. Map scenes wrap a web view in SceneWebCard and pass the view's
 * setWeatherData as the card's data hook. The three JMA map kinds differ only in the contents
 * string that jmaMap hands to the same kind of web view.
 */
package app.drawable;

import android.widget.FrameLayout;

import airquality.card.AirQualityCard;
import animator.LayoutAnimator;
import app.data.WeatherData;
import app.model.Earthquake;
import app.model.LifeIndex;
import app.model.WeatherAlert;
import base.BaseCard;
import base.SceneListCard;
import base.SceneWebCard;
import fenvaro.lib.weather.ui_helper.scene_helper.jma._JmaMapWebView;
import fenvaro.lib.weather.ui_helper.scene_helper.radar._RadarWebView;

import java.util.ArrayList;
import java.util.List;

import weather.radar.live.R;

/**
 * The scene animators, one per kind of scene; scene pages and cards of the same kind share one.
 */
public final class SceneType {
    /**
     * The air quality card is built by its own class; the constructor reference serves as the
     * factory.
     */
    public static final LayoutAnimator AIR_QUALITY = new LayoutAnimator(AirQualityCard::new);

    public static final LayoutAnimator EARTHQUAKE = new LayoutAnimator(root -> new SceneListCard(root, 0x100) {
        @Override
        public List<String> getLines(WeatherData weatherData) {
            List<String> lines = new ArrayList<>();
            // Gives one line per earthquake, magnitude text, two spaces, then title, in the order
            // getEarthquakes returns them.
            for (Earthquake earthquake : weatherData.getEarthquakes()) {
                lines.add(earthquake.magnitudeText + "  " + earthquake.title);
            }
            return lines;
        }
    });

    public static final LayoutAnimator SEVERE_WEATHER_ALERTS = new LayoutAnimator(root -> new SceneListCard(root, 0x20) {
        @Override
        public List<String> getLines(WeatherData weatherData) {
            List<String> lines = new ArrayList<>();
            for (WeatherAlert alert : weatherData.getAlertHistory()) {
                // Each alert becomes a two-line entry, with the title above the description.
                lines.add(alert.title + "\n" + alert.description);
            }
            return lines;
        }
    });

    public static final LayoutAnimator LIFE_INDEX = new LayoutAnimator(root -> new SceneListCard(root, 0x10) {
        @Override
        public List<String> getLines(WeatherData weatherData) {
            List<String> lines = new ArrayList<>();
            // Iterates while holding the list's own monitor, so code that changes lifeIndexes
            // under that monitor cannot change it mid-loop; each line reads "name: category".
            synchronized (weatherData.lifeIndexes) {
                for (LifeIndex index : weatherData.lifeIndexes) {
                    lines.add(index.name + ": " + index.category);
                }
            }
            return lines;
        }
    });

    public static final LayoutAnimator RADAR = new LayoutAnimator(root -> {
        // A new web view is made for each card from the root's context, and its setWeatherData
        // reference becomes the card's way of passing data to it.
        _RadarWebView view = new _RadarWebView(root.getContext());
        return new SceneWebCard(root, view, view::setWeatherData);
    });

    /**
     * The map, report and volcano kinds share jmaMap and differ only in the contents string.
     */
    public static final LayoutAnimator JMA_MAP = new LayoutAnimator(root -> jmaMap(root, "amedas"));

    public static final LayoutAnimator JMA_REPORT = new LayoutAnimator(root -> jmaMap(root, "warning"));

    public static final LayoutAnimator VOLCANO_EARTHQUAKE = new LayoutAnimator(root -> jmaMap(root, "volcano"));

    /**
     * Shared factory for the JMA kinds: contents ("amedas", "warning" or "volcano") is set on the
     * view before SceneWebCard wraps it.
     */
    private static BaseCard jmaMap(FrameLayout root, String contents) {
        _JmaMapWebView view = new _JmaMapWebView(root.getContext());
        // Every card made here gives its view the same fixed resource id.
        view.setId(R.id.base_jma_JmaMapWebView);
        view.contents = contents;
        return new SceneWebCard(root, view, view::setWeatherData);
    }
}
