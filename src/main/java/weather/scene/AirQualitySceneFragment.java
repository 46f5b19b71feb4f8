/*
 * Air-quality scene: supplies SceneType.AIR_QUALITY as the layout animator and the
 * air-quality-index title that BaseSceneFragment shows before the city name.
 */
package weather.scene;

import animator.LayoutAnimator;

import app.drawable.SceneType;

import weather.radar.live.R;

public class AirQualitySceneFragment extends BaseSceneFragment {
    @Override
    public LayoutAnimator getLayoutAnimator() {
        return SceneType.AIR_QUALITY;
    }

    @Override
    public int getTitleResId() {
        return R.string.w_AirQualityIndex;
    }
}
