/*
 * Radar scene: returns SceneType.RADAR as the layout animator and the radar title string that the
 * base toolbar shows before the city name.
 */
package weather.scene;

import animator.LayoutAnimator;

import app.drawable.SceneType;

import weather.radar.live.R;

public class RadarSceneFragment extends BaseSceneFragment {
    @Override
    public int getTitleResId() {
        return R.string.w_Radar_title;
    }

    @Override
    public LayoutAnimator getLayoutAnimator() {
        return SceneType.RADAR;
    }
}
