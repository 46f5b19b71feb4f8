/*
 * Paints the tab background behind a tab of a TabRecyclerView: the constructor loads the drawable
 * once from the owner's activity, and drawItem stretches it over the given rectangle.
 */
package app.hourly;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import fenvaro.lib.weather.ui_component.cos_view.tab_view.TabRecyclerView;

import java.util.Objects;

import androidx.core.content.ContextCompat;
import util.ViewFinder;

import weather.radar.live.R;

public final class HourlyTabDecoration extends TabRecyclerView.TabDrawer {
    public final Drawable tabDrawable;

    public HourlyTabDecoration(DailyDetailsFragment owner) {
        // requireNonNull makes construction throw if the drawable resource cannot be loaded.
        tabDrawable = Objects.requireNonNull(
                ContextCompat.getDrawable(owner.activity, R.drawable.shape_hourly_tab_item_bg));
    }

    @Override
    public final void drawItem(Canvas canvas, RectF rect, int itemHeight) {
        if (rect == null) return;

        float left   = rect.left;
        float right  = rect.right;
        // The top edge is raised by one item height; e.g. rect.top 200 with itemHeight 80 draws
        // from y=120.
        float top    = rect.top    - itemHeight;
        float bottom = rect.bottom;

        ViewFinder.drawDrawable(canvas, tabDrawable,
                left, top, right, bottom);
    }
}
