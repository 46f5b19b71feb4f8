/*
 * Shows the air quality card on the weather pager. It reuses the helper card layout, sets its
 * title, and opens a scene fragment for the current city when its binding.progress view is tapped.
 * The scene view is a shared static SceneType value. Building a holder also writes a static
 * placeholder color that AirQualityCard reads.
 */
package app.card;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import fenvaro.app.weather.weather_14.MainActivity;
import fenvaro.lib.weather.base.base_activity.WeatherActivityBase;
import fenvaro.lib.weather.ui_component.cos_view.text_view.FontScaleTextView;

import weather.radar.live.R;

import airquality.card.AirQualityCard;
import weather.scene.AirQualitySceneFragment;
import app.drawable.SceneType;
import app.loading.BaseLoadingFragment;
import app.pro.ViewInflater;
import animator.LayoutAnimator;

public class AirQualityHolder extends HelperHolder {

    public AirQualityHolder(LayoutInflater li, ViewGroup root, MainActivity activity, WeatherPagerFragment fragment) {
        super(li, root, activity, fragment);
        ((FontScaleTextView)binding.dataSource).setText(R.string.w_AirQuality_title);

        ((View)binding.progress).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Extra taps that isRapidCall reports are ignored, so the fragment is not pushed
                // twice.
                if(ViewInflater.isRapidCall())
                    return;
                WeatherActivityBase activity = AirQualityHolder.this.activity;
                // The city comes from the weather stored by the last bind call and is passed under
                // the "cityId" key.
                int cityId = weather.cityData.cityId;
                BaseLoadingFragment<WeatherActivityBase> fragment = new AirQualitySceneFragment();
                Bundle arguments = new Bundle();
                arguments.putInt("cityId", cityId);
                fragment.init(activity, arguments);
                activity.showFragment(fragment);
            }
        });

        // This is a static field, so the most recently built holder sets the color for every
        // AirQualityCard.
        AirQualityCard.placeholderColor = itemView.getResources().getColor(R.color.text_color_sub);
    }

    @Override
    public LayoutAnimator getSceneView() {
        // This returns a static value, so it is already usable when the base constructor calls it,
        // before this class's own initialization has run.
        return SceneType.AIR_QUALITY;
    }
}
