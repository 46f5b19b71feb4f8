/*
 * Card built on HelperHolder that labels its data source as JMA volcano and earthquake information
 * and opens a VolcanoEarthquakeSceneFragment for the bound city. The page opens when either the
 * action view or the progress view is tapped, and the scene comes from
 * SceneType.VOLCANO_EARTHQUAKE through getSceneView.
 */
package app.card;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import fenvaro.app.weather.weather_14.MainActivity;
import fenvaro.lib.weather.base.base_activity.WeatherActivityBase;
import fenvaro.lib.weather.ui_component.cos_view.text_view.FontScaleTextView;

import app.drawable.SceneType;
import app.loading.BaseLoadingFragment;
import app.pro.ViewInflater;
import weather.scene.VolcanoEarthquakeSceneFragment;
import animator.LayoutAnimator;

import weather.radar.live.R;

public final class VolcanoHolder extends HelperHolder {

    public VolcanoHolder(LayoutInflater inflater, ViewGroup parent, MainActivity activity, WeatherPagerFragment from) {
        super(inflater, parent, activity, from);
        ((FontScaleTextView) binding.dataSource).setText(R.string.w_jma_VolcanoEarthquake);

        // One listener instance serves both tap targets, so they behave the same, rapid-tap guard
        // included.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ViewInflater.isRapidCall()) return;
                WeatherActivityBase base = VolcanoHolder.this.activity;
                // The city is read from the inherited weather field at tap time, so the page
                // follows whatever data was bound last; it is passed under the "cityId" key.
                int cityId = weather.cityData.cityId;
                BaseLoadingFragment<WeatherActivityBase> page = new VolcanoEarthquakeSceneFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("cityId", cityId);
                page.init(base, bundle);
                base.showFragment(page);
            }
        };
        ((FrameLayout) binding.actionView).setOnClickListener(onClickListener);
        ((View) binding.progress).setOnClickListener(onClickListener);
    }

    @Override
    public LayoutAnimator getSceneView() {
        return SceneType.VOLCANO_EARTHQUAKE;
    }
}
