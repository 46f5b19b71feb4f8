/*
 * Draws the city titles side by side on one line. The canvas is shifted so the current title,
 * blended toward the next by the scroll offset, sits at the view's centre. The current and next
 * titles are scaled up by as much as 25%, and a horizontal black-white-black gradient darkens
 * everything outside the centred title's width. A location icon is drawn beside the located city's
 * title. Title centre positions are cached on the first draw and cleared by setTitleArray.
 * mPosition indexes the title list, so the list must cover every pager position.
 */
package fenvaro.app.weather.weather14.ui.cos_view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;

import fenvaro.app.weather.app_base.cos_view.ViewPagerNavigatorView;

import java.util.ArrayList;

import weather.radar.live.R;

public class CityTitleNavigatorView extends ViewPagerNavigatorView {
    private static final String TAG = CityTitleNavigatorView.class.getSimpleName();

    private static final float EXTRA_SIZE = 0.25f;//增加的长度最大为原来的25%
    private Drawable locateIconDrawable;

    public CityTitleNavigatorView(Context context) {
        super(context);
        init();
    }

    public CityTitleNavigatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CityTitleNavigatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public CityTitleNavigatorView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Pairs with positions: black at both edges and white across the middle span, so the gradient
     * shader darkens titles away from the centre.
     */
    private final int[] colors = new int[]{Color.BLACK, Color.WHITE, Color.WHITE, Color.BLACK};
    /**
     * Filled anew on each draw from the width of the centred title.
     */
    private final float[] positions = new float[4];

    private Paint mPaint;
    private float textAscent;
    private float textDescent;
    private ArrayList<String> mTitleArray = new ArrayList<>();
    /**
     * Null means the centres must be recomputed on the next draw; setTitleArray resets it.
     */
    private float[] textCenterXArray = null;
    private float textMinMargin;//最小距离
    /**
     * -1 matches no index, so no location icon is drawn.
     */
    private int locatedCityPosition = -1;

    @SuppressLint("UseCompatLoadingForDrawables")
    private void init() {
        // Text is 16sp, and adjacent titles are at least 48dp apart edge to edge.
        final float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics());
        textMinMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(Color.WHITE);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(textSize);

        // Metrics are read once at the fixed text size; ascent is negative.
        textDescent = mPaint.descent();
        textAscent = mPaint.ascent();

        locateIconDrawable = getResources().getDrawable(R.drawable.ic_ac_main_city_name_location);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (mCount == 0) {
            return;
        }

        float width = getWidth();
        float height = getHeight();

        // The first title is centred in the view, and each later one is placed half of each width
        // plus the margin to the right. Example: width 1000, widths 80 and 120, margin 48: the
        // centres are 500 and 500+40+60+48 = 648. Widths are measured unscaled.
        if (textCenterXArray == null) {
            textCenterXArray = new float[mTitleArray.size()];
            for (int i = 0; i < mTitleArray.size(); i++) {
                if (i == 0) {
                    textCenterXArray[0] = width / 2;
                } else {
                    String title1 = mTitleArray.get(i - 1);
                    String title2 = mTitleArray.get(i);
                    final float title1Width = mPaint.measureText(title1);
                    final float title2Width = mPaint.measureText(title2);
                    textCenterXArray[i] =
                            textCenterXArray[i - 1]
                                    + title1Width / 2 + title2Width / 2 + textMinMargin;
                }
            }
        }

        canvas.save();
        // Shifts so the current title's centre lands at the view's centre, plus the scrolled
        // fraction of the gap to the next. Example: centres 500 and 648 with an offset of 0.5 give
        // 0+74, so the canvas moves 74 to the left.
        float centerXOffset = textCenterXArray[mPosition] - width / 2;
        if (mPositionOffset > 0 && mPosition + 1 < textCenterXArray.length) {
            float offset = mPositionOffset * (textCenterXArray[mPosition + 1] - textCenterXArray[mPosition]);
            centerXOffset += offset;
        }
        //将画布按照文字绘制的位置进行偏移
        canvas.translate(-centerXOffset, 0);
        String title = mTitleArray.get(mPosition);
        float titleWidth = 0;
        // The highlighted width blends from the current title's width to the next title's width as
        // the scroll progresses.
        if (mPositionOffset > 0 && mPosition + 1 < mTitleArray.size()) {
            String nextTitle = mTitleArray.get(mPosition + 1);
            float currentWidth = mPaint.measureText(title);
            float nextWidth = mPaint.measureText(nextTitle);
            titleWidth = currentWidth * (1 - mPositionOffset) + nextWidth * mPositionOffset;
        } else {
            titleWidth = mPaint.measureText(title);
        }

        positions[0] = 0;
        // v is half the title width as a fraction of the view width. Example: title 200, view 1000
        // gives v = 0.1, so white spans 0.4 to 0.6. The gradient starts at centerXOffset because
        // the canvas is already translated, so it covers the visible area.
        float v = titleWidth / width / 2;
        positions[1] = 0.5f - v;
        positions[2] = 0.5f + v;
        positions[3] = 1;
        LinearGradient linearGradient = new LinearGradient(centerXOffset, height / 2, centerXOffset + width, height / 2,
                colors, positions, Shader.TileMode.CLAMP);
        mPaint.setShader(linearGradient);
        // This baseline centres the text's ascent-to-descent box vertically in the view.
        float baseline = height / 2
                + (textDescent - textAscent) / 2 - textDescent;//基线baseline
        for (int i = 0; i < mTitleArray.size(); i++) {
            String s = mTitleArray.get(i);
            canvas.save();
            float scale = 1;
            // The current title is 1.25 times its size at offset 0 and shrinks back to 1 as the
            // next title grows.
            if (i == mPosition) {
                scale += (1 - mPositionOffset) * EXTRA_SIZE;
            } else if (i == mPosition + 1) {
                scale += mPositionOffset * EXTRA_SIZE;
            }
            // Scaling about the title's centre and baseline makes it grow in place without
            // shifting neighbours.
            canvas.scale(scale, scale, textCenterXArray[i], baseline);
            canvas.drawText(s, textCenterXArray[i], baseline, mPaint);

            if (i == locatedCityPosition) {
                //画定位图标
                float textWidth = mPaint.measureText(s);
                // The icon runs from this top down to the baseline, and its width keeps a 28:35
                // ratio to its height.
                float top = baseline + textAscent + textDescent;
                float bottom = baseline;
                float iconHeight = bottom - top;
                float iconWidth = iconHeight / 35 * 28;
                // The icon's centre is one icon width beyond the text's leading edge: the left in
                // left-to-right layouts, the right in RTL. This leaves half an icon width of gap.
                float centerX = getLayoutDirection() == LAYOUT_DIRECTION_RTL ?
                        textCenterXArray[i] + textWidth / 2 + iconWidth :
                        textCenterXArray[i] - textWidth / 2 - iconWidth;
                locateIconDrawable.setBounds((int) (centerX - iconWidth / 2 + 0.5f),
                        (int) (top + 0.5f),
                        (int) (centerX + iconWidth / 2 + 0.5f),
                        (int) (bottom + 0.5f));

                // The icon fades with the same offset as the scaling, and is hidden unless its
                // city is the current or next title.
                if (locatedCityPosition == mPosition) {
                    locateIconDrawable.setAlpha((int) (255 * (1 - mPositionOffset)));
                } else if (locatedCityPosition == mPosition + 1) {
                    locateIconDrawable.setAlpha((int) (255 * mPositionOffset));
                } else {
                    locateIconDrawable.setAlpha(0);
                }

                locateIconDrawable.draw(canvas);
            }
            canvas.restore();
        }

        canvas.restore();
    }

    /**
     * Copies the list, so later changes to the caller's list have no effect. It then clears the
     * cached centres and redraws.
     */
    public void setTitleArray(ArrayList<String> arrayList, int locatedCityPosition) {
        this.mTitleArray.clear();
        this.mTitleArray.addAll(arrayList);
        this.locatedCityPosition = locatedCityPosition;
        textCenterXArray = null;
        invalidate();
    }


}
