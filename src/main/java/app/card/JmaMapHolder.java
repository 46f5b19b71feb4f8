/*
 * Helper card with the JMA map scene whose more button opens the embedded map web view in full
 * screen, while the map's own fullscreen button is hidden.
 */
package app.card;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import fenvaro.app.weather.weather_14.MainActivity;
import fenvaro.lib.weather.ui_component.cos_view.text_view.FontScaleTextView;
import fenvaro.lib.weather.ui_helper.scene_helper.jma._JmaMapWebView;

import app.drawable.SceneType;
import app.pro.ViewInflater;
import animator.LayoutAnimator;

import weather.radar.live.R;

public final class JmaMapHolder extends HelperHolder2 {

    public final _JmaMapWebView mapView;

    public JmaMapHolder(LayoutInflater inflater, ViewGroup parent, MainActivity activity, WeatherPagerFragment from) {
        super(inflater, parent, activity, from);
        ((FontScaleTextView) holder.titleText).setText(R.string.w_jma_Maps);
        // Looked up in the whole item view after HelperHolder2 has attached and set up the scene;
        // if the view is absent, the cast yields null and the next line throws a
        // NullPointerException.
        mapView = (_JmaMapWebView) itemView.findViewById(R.id.base_jma_JmaMapWebView);
        mapView.setFullscreenBtnVisible(false);
        holder.moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ViewInflater.isRapidCall()) return;
                mapView.openFullscreen();
            }
        });
    }

    @Override
    public LayoutAnimator getScene() {
        return SceneType.JMA_MAP;
    }
}
