/*
 * Draws one column of a line chart: the value label, the dot under it, and this item's slice of a
 * shared bezier path. The path is copied and shifted sideways by the view width times the item's
 * position, so only that item's segment lands inside the view. The dot and label sit at the
 * horizontal centre, at the y of the point for that position. The view is always as wide as
 * lineInterval. An animation fraction clips the column from the reading start edge, and a fraction
 * of zero draws nothing.
 */
package com.fenvaro.air.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import air.module.core.ColorRes;
import air.module.core.StyleableRes;
import air.module.core.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 数据折线图中的单项
 */

public class SingleBezierView extends View {

    /**
     * Only the y of the entry at position is read when drawing. The dot and label always use the
     * view's horizontal centre instead of the point's x.
     */
    private List<PointF> mPoints = new ArrayList<>();
    private Paint mLinePaint, mTextPaint, mCirclePaint;
    /**
     * Set to 2dp by initSize, at construction and again on every size change.
     */
    private float pointRadius;

    //view高度：最小高度和wrap_content时指定的高度
    private int lineInterval, viewHeight, minViewHeight;

    /**
     * position must be a valid index into mPoints. It also sets how far the shared path is
     * shifted.
     */
    private int position, bezierValue; // item下标和值

    private Path linePath;

    private int mLineColorValue; // 折线颜色

    /**
     * Values between 0 and 1 clip the drawing to that fraction of the width. Exactly 0 skips
     * drawing altogether.
     */
    private float animSch = 1.0F; //动画比例：1.0完全展示，0.0即将加载
    /**
     * Read once from the default locale in the constructor, not from the view's own layout
     * direction, so a later locale change is not picked up.
     */
    private boolean isRtl;
    private float textSize;

    public SingleBezierView(Context context) {
        this(context, null);
    }

    public SingleBezierView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SingleBezierView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        isRtl = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
        TypedArray ta = context.obtainStyledAttributes(attrs, StyleableRes.BezierWeatherView);
        int backgroundColor = ta.getColor(StyleableRes.BezierWeatherView_background_color, 0);
        mLineColorValue = ta.getColor(StyleableRes.BezierWeatherView_color_line, getResources().getColor(ColorRes.bezier_chart_line));
        // The defaults are 150dp for the minimum height, 60dp for the column width and 11sp for
        // the text size, all read as pixels.
        minViewHeight = (int) ta.getDimension(StyleableRes.BezierWeatherView_min_point_height, dp2pxF(context, 150));
        lineInterval = (int) ta.getDimension(StyleableRes.BezierWeatherView_line_interval, dp2pxF(context, 60));
        textSize = ta.getDimension(StyleableRes.BezierWeatherView_value_text_size, sp2pxF(context, 11));
        ta.recycle();

        setBackgroundColor(backgroundColor);
        // These run after the attributes are read because initPaint uses mLineColorValue and
        // textSize.
        initSize(context);
        initPaint(context);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    /**
     * Stores the list reference without redrawing, so the new points show only on the next draw.
     */
    public void setPoints(List<PointF> mPointsF) {
        mPoints = mPointsF;
    }

    /**
     * The path is copied in drawBezierLines before it is shifted, so the caller's path is never
     * moved and can be shared by every column.
     */
    public void setLinePath(Path path) {
        this.linePath = path;
        notifyDataSetChanged();
    }

    public void setTextPaintColor(int color) {
        mTextPaint.setColor(color);
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * The line and the dot always share one colour.
     */
    public void setLinePaintColor(int colorStart) {
        mLinePaint.setColor(colorStart);
        mCirclePaint.setColor(colorStart);
    }

    public void setItemData(int bezierValue) {
        this.bezierValue = bezierValue;
    }

    /**
     * Requests both a new layout and a redraw, because the width from setLinePaint and the height
     * both come from onMeasure.
     */
    public void notifyDataSetChanged() {
        requestLayout();
        invalidate();
    }

    /**
     * The int variants truncate toward zero. For example, 2.6 px becomes 2.
     */
    public static int dp2px(Context context, float dpVal) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dpVal, context.getResources().getDisplayMetrics());
    }

    public static float dp2pxF(Context context, float dpVal) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dpVal, context.getResources().getDisplayMetrics());
    }

    public static int sp2px(Context context, float spVal) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                spVal, context.getResources().getDisplayMetrics());
    }

    public static float sp2pxF(Context context, float spVal) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                spVal, context.getResources().getDisplayMetrics());
    }

    private void initPaint(Context context) {
        mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLinePaint.setStrokeWidth(dp2px(context, 2));
        mLinePaint.setColor(mLineColorValue);
        mLinePaint.setStyle(Paint.Style.STROKE);

        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setTextSize(textSize);
        mTextPaint.setTypeface(Typeface.DEFAULT_BOLD);
        mTextPaint.setTextAlign(Paint.Align.CENTER);

        mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // This stroke width only matters for the FILL_AND_STROKE pass in drawPointText, where it
        // widens the dot beyond pointRadius.
        mCirclePaint.setStrokeWidth(dp2pxF(context, 3.5f));
        mCirclePaint.setColor(mLineColorValue);
    }

    private void initSize(Context context) {
        pointRadius = dp2pxF(context, 2f);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        initSize(getContext());
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The measure mode decides the height. With EXACTLY, the larger of the given size and
        // minViewHeight is used, so with a 150dp floor an exact 100dp still gives 150dp. Any other
        // mode uses minViewHeight. The measured height then adds 10dp, and the width ignores its
        // spec and is always lineInterval.
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            viewHeight = Math.max(heightSize, minViewHeight);
        } else {
            viewHeight = minViewHeight;
        }
        setMeasuredDimension(lineInterval, viewHeight + (int) DensityUtils.dpToPx(10));
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (animSch == 0) {
            return;
        }

        if (linePath == null || mPoints == null || mPoints.isEmpty()) {
            return;
        }

        // This save is balanced by the restore at the end of drawPointText. The two draw calls
        // must keep this order, or the clip set in drawBezierLines would leak or the restore would
        // be unbalanced.
        canvas.save();
        drawBezierLines(canvas, mLinePaint, position, linePath);
        drawPointText(canvas, mPoints, position, bezierValue);
    }

    private void drawPointText(Canvas canvas, List<PointF> points, int position, int itemData) {
        float centerX = getWidth() / 2.0F;
        // Throws if position is outside mPoints, since only emptiness is checked in onDraw.
        float centerY = points.get(position).y;

        // The first pass draws a dot enlarged by half the 3.5dp stroke, and the second fills the
        // plain radius in the same colour over it.
        mCirclePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        canvas.drawCircle(centerX, centerY, pointRadius, mCirclePaint);

        mCirclePaint.setStyle(Paint.Style.FILL);

        canvas.drawCircle(centerX, centerY, pointRadius, mCirclePaint);

        mTextPaint.setTextSize(textSize);
        // 在点的上方绘制数值
        float topTextX = getWidth() / 2.0F;
        float topTextY = points.get(position).y - dp2pxF(getContext(), 15);
        Paint.FontMetrics fontMetrics = mTextPaint.getFontMetrics();// 获取字体属性
        // Applied on every draw, this replaces any alpha from the colour given to
        // setTextPaintColor.
        mTextPaint.setAlpha(200);
        // Subtracting half of ascent plus descent centres the text vertically on topTextY, 15dp
        // above the point. For example, with ascent -10 and descent 3, the baseline is topTextY +
        // 3.5.
        canvas.drawText(String.valueOf(itemData), topTextX, topTextY - (fontMetrics.ascent + fontMetrics.descent) / 2, mTextPaint);

        canvas.restore();
    }

    private void drawBezierLines(Canvas canvas, Paint paint, int position, Path bezierPath) {
        Path linePath = new Path(bezierPath);

        // Suppose the width is 60px and position is 3. Left to right, the path moves by -180, so
        // the segment spanning x 180 to 240 falls into 0 to 60. In right-to-left it moves by +180
        // instead.
        linePath.offset(!isRtl ? -getWidth() * position : getWidth() * position, 0f);
        if (animSch < 1.0f) {
            if (!isRtl) {
                // The clip lasts until drawPointText restores the canvas, so it also limits the
                // marker and text drawn after it.
                canvas.clipRect(0, 0, animSch * getWidth(), viewHeight);
            } else {
                // In right-to-left the visible strip grows from the right edge, mirroring the
                // left-to-right clip.
                canvas.clipRect(getWidth() - animSch * getWidth(), 0, getWidth(), viewHeight);
            }
        }
        canvas.drawPath(linePath, paint);
    }

    public void setData(List<Object> objects) {
        // A non-null list only triggers relayout and redraw. Null returns without changing
        // anything.
        if (objects == null) {
            return;
        }
        notifyDataSetChanged();
    }

    /**
     * lineWidth is in pixels. The new lineInterval takes effect as the width on the next measure
     * pass.
     */
    public void setLinePaint(int lineWidth, int lineInterval) {
        this.lineInterval = lineInterval;
        mLinePaint.setStrokeWidth(lineWidth);
    }

    /**
     * Only redraws. Layout is unaffected because the fraction changes clipping, not size.
     */
    public void setAnimatedValue(float animatedValue) {
        this.animSch = animatedValue;
        invalidate();
    }
}
