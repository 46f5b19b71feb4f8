/*
 * Base class for cards built on the helper layout around an animated scene view that subclasses
 * supply. Construction inflates and checks the layout, then attaches the scene to the fragment
 * lifecycle and styles it. bind shows the scene for the bound city, and deselection hides it.
 */
package app.card;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import fenvaro.app.weather.weather_14.MainActivity;
import fenvaro.lib.weather.ui_component.cos_view.image_view.CachedImageView;
import fenvaro.lib.weather.ui_component.cos_view.text_view.FontScaleTextView;

import weather.radar.live.R;

import app.binding.PreviewDialogBinding;
import app.data.WeatherData;
import animator.LayoutAnimator;
import settings.DeviceUtils;
import androidx.viewbinding.ViewBindings;

public abstract class HelperHolder extends WeatherCardViewHolder {
    public WeatherData weather;
    public PreviewDialogBinding binding;

    /**
     * This is called from the base constructor, before subclass fields and constructor bodies run,
     * so implementations must not depend on instance state.
     */
    public abstract LayoutAnimator getSceneView();

    public HelperHolder(LayoutInflater li, ViewGroup root, MainActivity activity, WeatherPagerFragment fragment) {
        // Inflation happens in a static method because the binding must exist when the other
        // constructor is called, and that call has to come first.
        this(createBinding(li, root), activity, fragment);
    }

    private HelperHolder(PreviewDialogBinding binding, MainActivity activity, WeatherPagerFragment fragment) {
        super(binding, activity, fragment);
        this.binding = binding;

        // Attach runs before setup, and both act on the same container view.
        getSceneView().attach((FrameLayout) binding.actionView, fragment.getLifecycle());

        // Styles the scene with the main white and sub text colors and the device text scale.
        getSceneView().setup((FrameLayout) binding.actionView,  activity.getResources().getColor(R.color.text_color_main_white), activity.getResources().getColor(R.color.text_color_sub), DeviceUtils.ThemeSettings.getTextScale());
    }

    @Override
    public int getItemKind() {
        return 0;
    }

    @Override
    public void setLayoutMode(int layoutMode) {}

    @Override
    public void bind(WeatherData weather) {
        // The weather is kept after showing so that subclass click handlers can read its city.
        getSceneView().show((FrameLayout) binding.actionView, weather.cityData.cityId);

        this.weather = weather;
    }

    @Override
    public void setSelectedState(boolean isSelected) {
        // Only deselection acts; selection leaves the scene as it is.
        if(!isSelected)
            getSceneView().hide((FrameLayout) binding.actionView);
    }

    private static PreviewDialogBinding createBinding(LayoutInflater li, ViewGroup root) {
        // id always holds the last looked-up view, so the exception names the first required child
        // that is absent.
        int id;
        View root1 = li.inflate(R.layout.fragment_weather_holder_helper, root, false);
        id = R.id.holder_btn_more;
        View btnMore = ViewBindings.findChildViewById(root1, id);
        if (btnMore != null) {
            id = R.id.holder_helper_scene;
            FrameLayout holderHelperScene = (FrameLayout) ViewBindings.findChildViewById(root1, id);
            if (holderHelperScene != null) {
                id = R.id.holder_iv_more;
                CachedImageView holderIvMore = (CachedImageView) ViewBindings.findChildViewById(root1, id);
                if (holderIvMore != null) {
                    id = R.id.holder_tv_more;
                    FontScaleTextView holderTvMore = (FontScaleTextView) ViewBindings.findChildViewById(root1, id);
                    if (holderTvMore != null) {
                        id = R.id.holder_tv_title;
                        FontScaleTextView holderTvTitle = (FontScaleTextView) ViewBindings.findChildViewById(root1, id);
                        if (holderTvTitle != null) {
                            return new PreviewDialogBinding((ConstraintLayout) root1, btnMore, holderHelperScene, holderIvMore, holderTvMore, holderTvTitle);
                        }
                    }
                }
            }
        }
        String missingResourceName = root1.getResources().getResourceName(id);
        // Fails with a NullPointerException carrying the resource name of that view.
        throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
    }

}
