/*
 * Earthquake scene: returns SceneType.EARTHQUAKE as the layout animator and the earthquake title
 * string shown in the base toolbar before the city.
 */
package weather.scene;

import animator.LayoutAnimator;

import app.drawable.SceneType;

import weather.radar.live.R;

public class EarthquakeSceneFragment extends BaseSceneFragment {
    @Override
    public int getTitleResId() {
        return R.string.w_Earthquake_title;
    }

    @Override
    public LayoutAnimator getLayoutAnimator() {
        return SceneType.EARTHQUAKE;
    }
}
