/*
 * JMA report scene: returns SceneType.JMA_REPORT as the layout animator and the report title,
 * which the base toolbar places before the city name.
 */
package weather.scene;

import animator.LayoutAnimator;

import app.drawable.SceneType;

import weather.radar.live.R;

public class JmaReportSceneFragment extends BaseSceneFragment {
    @Override
    public int getTitleResId() {
        return R.string.w_jma_Report;
    }

    @Override
    public LayoutAnimator getLayoutAnimator() {
        return SceneType.JMA_REPORT;
    }
}
