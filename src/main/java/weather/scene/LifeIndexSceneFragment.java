/*
 * Life-index scene: returns SceneType.LIFE_INDEX as the layout animator and the life-index title
 * that the base toolbar shows before the city.
 */
package weather.scene;

import animator.LayoutAnimator;

import app.drawable.SceneType;

import weather.radar.live.R;

public class LifeIndexSceneFragment extends BaseSceneFragment {

    @Override
    public int getTitleResId() {
        return R.string.w_LifeIndex_title;
    }

    @Override
    public LayoutAnimator getLayoutAnimator() {
        return SceneType.LIFE_INDEX;
    }
}
