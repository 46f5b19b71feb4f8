package base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.data.CityRepository;
import app.data.WeatherData;

import weather.radar.live.R;

/**
 * Scene body that is a web map of the city: the view fills the scene, or is 360dp high inside a
 * card that wraps its content, and is loaded again whenever the city changes.
 */
public final class SceneWebCard extends BaseCard {
    public interface Loader {
        void load(WeatherData weatherData);
    }

    public final Loader loader;
    public int locationId;
    public boolean loaded = false;

    public SceneWebCard(FrameLayout root, View view, Loader loader) {
        this.loader = loader;
        ViewGroup.LayoutParams rootParams = root.getLayoutParams();
        // A wrap_content root gets the fixed scene_web_card_height. Any other root, including one
        // without layout params yet, is filled.
        int height = rootParams != null && rootParams.height == ViewGroup.LayoutParams.WRAP_CONTENT
                ? root.getResources().getDimensionPixelSize(R.dimen.scene_web_card_height)
                : ViewGroup.LayoutParams.MATCH_PARENT;
        root.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        setContentView(view);
    }

    /**
     * Data changes never reload the map; only a change of city does.
     */
    @Override
    public void onDataChanged(int locationId, int dataKey, boolean requestFailed) {
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onHide() {
    }

    @Override
    public void setLocationId(int locationId) {
        // The same city is not loaded twice. An unknown city leaves loaded false but stores its
        // id, so a later call for it tries again.
        if (loaded && locationId == this.locationId) return;
        this.locationId = locationId;
        WeatherData weatherData = CityRepository.findCityById(locationId);
        if (weatherData != null) {
            loaded = true;
            loader.load(weatherData);
        }
    }

    @Override
    public void applyStyle(int titleColor, int bodyColor, float scale) {
    }
}
