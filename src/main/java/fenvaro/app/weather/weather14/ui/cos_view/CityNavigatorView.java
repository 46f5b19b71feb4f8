/*
 * Draws a row of page dots for a pager, one dot for each of mCount pages, centred in a row of at
 * least 40 equal slots so each dot keeps its size when there are few pages. mCount, mPosition and
 * mPositionOffset come from the base navigator. The current dot and the next one move from dark to
 * white in step with the scroll offset.
 */
package fenvaro.app.weather.weather14.ui.cos_view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.core.graphics.ColorUtils;

import fenvaro.app.weather.app_base.cos_view.ViewPagerNavigatorView;

public class CityNavigatorView extends ViewPagerNavigatorView {

    public static final int COLOR_NORMAL = 0xFF0F0F0F;

    public static final int COLOR_HIGH_LIGHT = Color.WHITE;

    private static final String TAG = CityNavigatorView.class.getSimpleName();
    /**
     * Used as a lower bound through Math.max, so the row never has fewer than 40 slots.
     */
    private static final int MAX_COUNT = 40;

    public Paint mPaint;

    public CityNavigatorView(Context context) {
        super(context);
    }

    public CityNavigatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CityNavigatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public CityNavigatorView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (mCount == 0) {
            return;
        }

        // Built lazily on the first draw that has pages, then reused.
        if (mPaint == null) {
            mPaint = new Paint();
            mPaint.setAntiAlias(true);
            mPaint.setColor(Color.WHITE);
            mPaint.setStyle(Paint.Style.STROKE);
        }
        int layoutCount = Math.max(mCount, MAX_COUNT);
        //保证ViewPager能在最中间
        if (layoutCount % 2 != mCount % 2) {
            // Matching the parity of the slot count and the page count leaves an equal number of
            // empty slots on each side. Example: 5 pages give 40 slots, the parity differs, so 41
            // slots; the offset is (41-5)/2 = 18, and the dots fill slots 18 to 22.
            layoutCount += 1;
        }
        //进行布局
        float height = getHeight();
        float itemWidth = getWidth() / (float) layoutCount;
        // The diameter is capped by both the view height and the slot width, so circles never
        // overlap or get clipped.
        float circleR = Math.min(height, itemWidth);
        //偏移几个角标
        int xOffsetOfIndex = (layoutCount - mCount) / 2;

        float radius = circleR / 2;
        mPaint.setStrokeWidth(radius / 4);

        for (int i = 0; i < mCount; i++) {
            float centerX = (i + xOffsetOfIndex) * itemWidth + itemWidth / 2;
            float centerY = height / 2;

            //点的最低透明度为0.2
            float alpha = 0.2f;
            // Brightness moves from the current dot to the next as the page scrolls. Example:
            // position 2, offset 0.25 gives dot 2 an alpha of 0.2+0.8*0.75 = 0.8 and dot 3 an
            // alpha of 0.2+0.8*0.25 = 0.4. Every other dot stays at 0.2.
            if (i == mPosition || i == mPosition + 1) {
                alpha += (1 - 0.2f) * (i == mPosition ? 1 - mPositionOffset : mPositionOffset);
            }
            //绘制内部填充部分
            mPaint.setStyle(Paint.Style.FILL);
            // The alpha is used as the blend ratio from near-black to white, not as transparency.
            mPaint.setColor(ColorUtils.blendARGB(COLOR_NORMAL, COLOR_HIGH_LIGHT, alpha));
            canvas.drawCircle(centerX, centerY, radius, mPaint);
        }
    }
}
