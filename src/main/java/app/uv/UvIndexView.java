/*
 * Installs itself as the bar's background in the constructor, so the view's size sets the
 * drawable's bounds. setIndex stores the index and redraws.
 */
package app.uv;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * UV scale drawn as the background of the card's bar: five bands (low, moderate, high, very high,
 * extreme) and a white marker at the index, which runs from 0 to 11+.
 */
public final class UvIndexView extends Drawable {
    private static final int[] BAND_COLORS = {0xFF4CAF50, 0xFFFFEB3B, 0xFFFF9800, 0xFFF44336, 0xFF9C27B0};
    /**
     * Each band ends at this value out of MAX_INDEX; on a 240px bar the bands end at 60, 120, 160,
     * 220 and 240px.
     */
    private static final int[] BAND_ENDS = {3, 6, 8, 11, 12};
    private static final float MAX_INDEX = 12f;

    public final View barRoot;
    public int index = 0;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public UvIndexView(Activity activity, View barRoot) {
        this.barRoot = barRoot;
        barRoot.setBackground(this);
    }

    public void setIndex(int index) {
        this.index = index;
        // The number also becomes the bar's content description, so screen readers can announce
        // it.
        barRoot.setContentDescription(String.valueOf(index));
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        float width = b.width();
        float start = 0;
        for (int i = 0; i < BAND_COLORS.length; i++) {
            float end = BAND_ENDS[i] / MAX_INDEX * width;
            paint.setColor(BAND_COLORS[i]);
            canvas.drawRect(b.left + start, b.top, b.left + end, b.bottom, paint);
            start = end;
        }
        // The index is clamped to 0..11 and centred in its slot. On a 240px bar, index 5 gives (5
        // + 0.5) / 12 * 240 = 110px, and index 14 clamps to 11 and gives 230px.
        float x = b.left + (Math.min(Math.max(index, 0), 11) + 0.5f) / MAX_INDEX * width;
        paint.setColor(0xFFFFFFFF);
        // The radius is half the bar's height, so the dot spans the bar's full height.
        canvas.drawCircle(x, b.exactCenterY(), b.height() / 2f, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
