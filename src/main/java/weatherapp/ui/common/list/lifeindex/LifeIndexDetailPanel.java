/*
 * show fills the views from one entity and records the tapped view as the anchor. setProgress,
 * driven by the caller, then fades, scales and slides the panel. The constructor calls
 * setProgress(0) so the panel starts hidden.
 */
package weatherapp.ui.common.list.lifeindex;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import ixsanix.app.weather.base.entities.LifeIndexEntity;

import weather.radar.live.R;

/**
 * The detail of one life index entry. It grows from the tapped cell as the progress goes from 0
 * (hidden) to 1 (shown).
 */
public final class LifeIndexDetailPanel {
    public final View root;
    public final ImageView iconView;
    public final TextView nameText;
    public final TextView categoryText;
    public final TextView detailText;
    public View anchor;

    public LifeIndexDetailPanel(View root) {
        this.root = root;
        iconView = root.findViewById(R.id.life_index_detail_iv_icon);
        nameText = root.findViewById(R.id.life_index_detail_tv_name);
        categoryText = root.findViewById(R.id.life_index_detail_tv_category);
        detailText = root.findViewById(R.id.life_index_detail_tv_text);
        setProgress(0);
    }

    public void show(LifeIndexEntity entity, View anchor) {
        this.anchor = anchor;
        iconView.setImageResource(entity.getIconRes());
        nameText.setText(entity.getName());
        categoryText.setText(entity.getCategory());
        detailText.setText(entity.getText());
    }

    public void setProgress(float progress) {
        root.setVisibility(progress == 0 ? View.INVISIBLE : View.VISIBLE);
        root.setAlpha(progress);
        // The scale runs from half size to full size, e.g. progress 0.5 gives 0.75.
        float scale = 0.5f + progress / 2;
        root.setScaleX(scale);
        root.setScaleY(scale);
        if (anchor != null) {
            int[] from = new int[2];
            int[] to = new int[2];
            anchor.getLocationInWindow(from);
            root.getLocationInWindow(to);
            // Adding the current translation turns the on-screen gap into an offset from the
            // panel's untranslated spot. For example, with the anchor at 800 and the panel laid
            // out at 200, progress 0.25 gives 0.75 × 600 = 450, and progress 1 gives 0.
            root.setTranslationY((1 - progress) * (from[1] - to[1] + root.getTranslationY()));
        }
    }
}
