/*
 * Base for single-scene city screens. onCreateContentView inflates a shared layout, requires its
 * scene container, banner ad layout and toolbar, and binds the container with the theme's text
 * colours and text scale. Once a city loads, onCityLoaded wires the toolbar's back button and sets
 * the title from the subclass's getTitleResId followed by a middle dot and the city name.
 * onCityLoaded reads binding, so it needs onCreateContentView to have succeeded first.
 */
package weather.scene;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.base.CityWeatherFragment;
import app.data.WeatherData;
import app.loading.FakeContainer;

import binding.ToolbarBinding;

import fenvaro.lib.weather.base.base_view.ads.BannerAdsLayout;
import fenvaro.lib.weather.ui_component.activity.DataNotAvailableException;
import fenvaro.lib.weather.ui_component.cos_view.image_view.CachedImageView;
import fenvaro.app.weather.app_base.cos_view.MarqueeTextView;

import settings.DeviceUtils;

import androidx.viewbinding.ViewBindings;

import weather.radar.live.R;

public abstract class BaseSceneFragment extends CityWeatherFragment {

    public ToolbarBinding binding;

    @Override
    public View onCreateContentView(LayoutInflater inflater, FakeContainer container) {
        View view = inflater.inflate(R.layout.fragment_base_scene, container, false);
        // id holds the view currently being looked up, so the exception for a missing view names
        // the first one that is absent.
        int id = R.id.fg_base_scene;
        FrameLayout sceneContainer = (FrameLayout) ViewBindings.findChildViewById(view, R.id.fg_base_scene);
        if (sceneContainer != null) {
            id = R.id.layout_banner_ads;
            BannerAdsLayout bannerAdsLayout = (BannerAdsLayout) ViewBindings.findChildViewById(view, R.id.layout_banner_ads);
            if (bannerAdsLayout != null) {
                id = R.id.toolbar;
                View toolbarView = ViewBindings.findChildViewById(view, R.id.toolbar);
                if (toolbarView != null) {
                    ToolbarBinding toolbarBinding = ToolbarBinding.bind(toolbarView);
                    binding = new ToolbarBinding((ConstraintLayout) view, sceneContainer, bannerAdsLayout, toolbarBinding, 3);
                    try {
                        bindContainer(sceneContainer, activity.getResources().getColor(R.color.text_color_main_white), activity.getResources().getColor(R.color.text_color_sub), DeviceUtils.ThemeSettings.getTextScale());
                    } catch (DataNotAvailableException e) {
                        // If DataNotAvailableException is thrown, the content view is null even
                        // though binding is already set.
                        return null;
                    }
                    return binding.getRoot();
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onCityLoaded(WeatherData weatherData) {
        // Title suffix: for a city named Paris, tag is "·Paris", appended directly after the title
        // text.
        StringBuilder builder = new StringBuilder("\u00b7");
        builder.append(weatherData.cityData.cityName);
        String tag = builder.toString();
        // binding.content is cast back to the nested ToolbarBinding: its iconView becomes the back
        // button and its content becomes the marquee title.
        setBackClickListener((CachedImageView) ((ToolbarBinding) binding.content).iconView);
        ((MarqueeTextView) ((ToolbarBinding) binding.content).content).setText(activity.getString(getTitleResId()) + tag);
    }

    public abstract int getTitleResId();
}
