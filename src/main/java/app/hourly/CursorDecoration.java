/*
 * Draws the tab highlight drawable over the indicator rectangle. It stretches the top upward by
 * indicatorBottom, so the drawable covers the indicator plus that extra height.
 */
package app.hourly;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import fenvaro.lib.weather.ui_component.cos_view.tab_view.TabRecyclerView;

import java.util.Objects;

import util.ViewFinder;
import weather.radar.live.R;

public final class CursorDecoration extends TabRecyclerView.IndicatorHelper {

    public final Drawable cursorDrawable;

    public CursorDecoration(HourlyFragment fragment) {
        // requireNonNull makes construction fail at once if the drawable resource cannot be
        // loaded.
        this.cursorDrawable = Objects.requireNonNull(ContextCompat.getDrawable(fragment.activity, R.drawable.shape_hourly_tab_item_bg));
    }

    @Override
    public final void draw(@NonNull Canvas canvas, RectF indicatorRect, int indicatorBottom) {
        // Without a rectangle there is nothing to place the drawable in.
        if (indicatorRect == null)
            return;
        ViewFinder.drawDrawable(canvas, cursorDrawable, indicatorRect.left, indicatorRect.top - indicatorBottom, indicatorRect.right, indicatorRect.bottom);
    }
}
