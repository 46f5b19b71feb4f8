/*
 * Shows a helper card with the earthquake title and the scene from SceneType.EARTHQUAKE, and opens
 * an EarthquakeSceneFragment for the bound city when its more button is tapped. Inflating the
 * layout, attaching and setting up the scene, and showing and hiding it are all handled by
 * HelperHolder2.
 */
package app.card;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import fenvaro.app.weather.weather_14.MainActivity;
import fenvaro.lib.weather.base.base_activity.WeatherActivityBase;
import fenvaro.lib.weather.ui_component.cos_view.text_view.FontScaleTextView;

import app.drawable.SceneType;
import app.loading.BaseLoadingFragment;
import app.pro.ViewInflater;
import weather.scene.EarthquakeSceneFragment;
import animator.LayoutAnimator;

import weather.radar.live.R;

public final class EarthquakeHolder extends HelperHolder2 {

    public EarthquakeHolder(LayoutInflater inflater, ViewGroup parent, MainActivity activity, WeatherPagerFragment from) {
        super(inflater, parent, activity, from);
        ((FontScaleTextView) holder.titleText).setText(R.string.w_Earthquake_title);
        holder.moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns early when ViewInflater.isRapidCall() reports a repeated tap, so a burst
                // of taps opens a single page.
                if (ViewInflater.isRapidCall()) return;
                WeatherActivityBase base = EarthquakeHolder.this.activity;
                // weatherData is assigned only in HelperHolder2.bind, so the city read here is the
                // one from the latest bind; the page receives it under the "cityId" key.
                int cityId = weatherData.cityData.cityId;
                BaseLoadingFragment<WeatherActivityBase> page = new EarthquakeSceneFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("cityId", cityId);
                page.init(base, bundle);
                base.showFragment(page);
            }
        });
    }

    @Override
    public LayoutAnimator getScene() {
        return SceneType.EARTHQUAKE;
    }
}
