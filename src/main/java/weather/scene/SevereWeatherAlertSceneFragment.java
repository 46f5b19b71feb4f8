/*
 * Severe-weather-alert scene: returns SceneType.SEVERE_WEATHER_ALERTS as the layout animator and
 * the severe-alerts title shown in the base toolbar before the city.
 */
package weather.scene;

import animator.LayoutAnimator;

import app.drawable.SceneType;

import weather.radar.live.R;

public class SevereWeatherAlertSceneFragment extends BaseSceneFragment {

    @Override
    public int getTitleResId() {
        return R.string.w_Alert_SevereWeatherAlerts;
    }

    @Override
    public LayoutAnimator getLayoutAnimator() {
        return SceneType.SEVERE_WEATHER_ALERTS;
    }

}
