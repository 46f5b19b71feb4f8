/*
 * Base for weather cards that host an animated scene inside a shared helper layout. The public
 * constructor inflates the layout and checks its children in createBinding. The private
 * constructor then attaches the subclass's getScene() to the scene container with the fragment
 * lifecycle, and sets its colours and text scale. bind shows the scene for the bound city and
 * keeps the data for subclass click handlers, and deselecting the card hides the scene.
 */
package app.card;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Group;

import fenvaro.app.weather.weather_14.MainActivity;
import fenvaro.lib.weather.ui_component.cos_view.image_view.CachedImageView;
import fenvaro.lib.weather.ui_component.cos_view.text_view.FontScaleTextView;

import app.binding.CardBinding;
import app.data.WeatherData;
import settings.DeviceUtils;
import animator.LayoutAnimator;
import androidx.viewbinding.ViewBindings;

import weather.radar.live.R;

public abstract class HelperHolder2 extends WeatherCardViewHolder {

    public CardBinding holder;
    /**
     * Null until the first bind, so subclass click handlers that read it depend on bind having
     * run.
     */
    public WeatherData weatherData;

    public HelperHolder2(LayoutInflater inflater, ViewGroup parent, MainActivity activity, WeatherPagerFragment from) {
        // Building the binding in a static helper lets it exist before super(...) runs, since Java
        // allows no statements before that call.
        this(createBinding(inflater, parent), activity, from);
    }

    private static CardBinding createBinding(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.fragment_weather_holder_helper_no_margin, parent, false);
        // missingId is moved to each view's id before that view is looked up, so the exception
        // names the first absent view; for example, a layout without holder_iv_more fails with
        // that name after the first three views were found.
        int missingId = R.id.holder_btn_more;
        View moreButton = ViewBindings.findChildViewById(view, R.id.holder_btn_more);
        if (moreButton != null) {
            missingId = R.id.holder_group_more;
            Group moreGroup = (Group) ViewBindings.findChildViewById(view, R.id.holder_group_more);
            if (moreGroup != null) {
                missingId = R.id.holder_helper_scene;
                FrameLayout sceneContainer = (FrameLayout) ViewBindings.findChildViewById(view, R.id.holder_helper_scene);
                if (sceneContainer != null) {
                    missingId = R.id.holder_iv_more;
                    CachedImageView moreIcon = (CachedImageView) ViewBindings.findChildViewById(view, R.id.holder_iv_more);
                    if (moreIcon != null) {
                        missingId = R.id.holder_tv_more;
                        FontScaleTextView moreText = (FontScaleTextView) ViewBindings.findChildViewById(view, R.id.holder_tv_more);
                        if (moreText != null) {
                            missingId = R.id.holder_tv_title;
                            FontScaleTextView titleText = (FontScaleTextView) ViewBindings.findChildViewById(view, R.id.holder_tv_title);
                            if (titleText != null) {
                                return new CardBinding((CardView) view, moreButton, moreGroup, sceneContainer, moreIcon,
                                        moreText, titleText, 2);
                            }
                        }
                    }
                }
            }
        }

        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    private HelperHolder2(CardBinding holder, MainActivity activity, WeatherPagerFragment from) {
        super(holder, activity, from);
        this.holder = holder;
        // getScene() runs here, before any subclass constructor body, so subclasses must return a
        // value that needs none of their own fields, as the shown ones do with SceneType
        // constants.
        getScene().attach((FrameLayout) holder.sceneContainer, fragment.getLifecycle());
        getScene().setup((FrameLayout) holder.sceneContainer,
                this.activity.getResources().getColor(R.color.text_color_main_white),
                this.activity.getResources().getColor(R.color.text_color_sub), DeviceUtils.ThemeSettings.getTextScale());
    }

    @Override
    public final void bind(WeatherData weather) {
        // Runs on every bind, so rebinding to another city shows the scene again with the new city
        // id.
        getScene().show((FrameLayout) holder.sceneContainer, weather.cityData.cityId);
        this.weatherData = weather;
    }

    @Override
    public final void setSelectedState(boolean selected) {
        // Only deselection acts here; selecting the card again does not re-show the scene, which
        // only the next bind does.
        if (!selected) {
            getScene().hide((FrameLayout) holder.sceneContainer);
        }
    }

    @Override
    public final void setLayoutMode(int layoutMode) {
    }

    @Override
    public final int getItemKind() {
        return 0;
    }

    public abstract LayoutAnimator getScene();
}
