/*
 * Volcano-earthquake scene: returns SceneType.VOLCANO_EARTHQUAKE as the layout animator and its
 * title string, shown in the base toolbar before the city name.
 */
package weather.scene;

import animator.LayoutAnimator;

import app.drawable.SceneType;

import weather.radar.live.R;

public class VolcanoEarthquakeSceneFragment extends BaseSceneFragment {
    @Override
    public LayoutAnimator getLayoutAnimator() {
        return SceneType.VOLCANO_EARTHQUAKE;
    }

    @Override
    public int getTitleResId() {
        return R.string.w_jma_VolcanoEarthquake;
    }
}
