/*
 * Draws a sunrise-to-sunset arc, with the rise text at the bottom left and the fall text at the
 * bottom right. The drawing stacks a dashed full arc, a filled area and a coloured arc up to
 * progress per*animSch, a separator line, and a sun (rotated) or moon icon at the progress point.
 * textRise, textFall, per, animSch and useSunIcon come from SunriseViewBase. Nothing is drawn
 * until both texts are set.
 */
package fenvaro.app.weather.weather14.ui.cos_view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.PathMeasure;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;

import fenvaro.app.weather.app_base.cos_view.SunriseViewBase;

import weather.radar.live.R;

public class SunriseViewForAcMain extends SunriseViewBase {

    //图标大小
    public float iconSize;
    //文字大小
    public float textSize;
    //文字的ascent和descent
    public float textDescent, textAscent;
    //绘制文字使用的画笔
    public Paint textPaint;
    //图标对应的drawable
    public Drawable sunIconDrawable, moonIconDrawable;

    //弧线
    public Path arcPath = new Path();
    /**
     * Reused on each draw. It first holds the progressed arc segment closed for filling, then the
     * segment alone for stroking.
     */
    public Path arcPathHeightLine = new Path();

    public PathMeasure arcPathMeasure = new PathMeasure();

    public int arcColor = 0xffffa800;

    /**
     * Receives the x and y of the progress point on the arc.
     */
    public float[] pos = new float[2];

    public Paint arcPaint;
    public float arcWidth;

    public PathEffect pathEffect;

    private static final int ICON_SIZE_DP = 24;
    private static final int TEXT_SIZE_SP = 14;
    private static final int ARC_WIDTH_DP = 2;

    public SunriseViewForAcMain(Context context) {
        super(context);
        init();
    }

    public SunriseViewForAcMain(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SunriseViewForAcMain(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public SunriseViewForAcMain(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private float dp2px(float dpValue) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, getResources().getDisplayMetrics());
    }

    private float sp2px(float spValue) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spValue, getResources().getDisplayMetrics());
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private void init() {
        iconSize = dp2px(ICON_SIZE_DP);
        textSize = sp2px(TEXT_SIZE_SP);
        arcWidth = dp2px(ARC_WIDTH_DP);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(0xffffffff);
        textPaint.setTextSize(textSize);

        textAscent = textPaint.ascent();
        textDescent = textPaint.descent();

        sunIconDrawable = getContext().getDrawable(R.drawable.ic_ac_main_sunrise_sun);
        moonIconDrawable = getContext().getDrawable(R.drawable.ic_ac_main_sunrise_moon);


        arcPaint = new Paint();
        arcPaint.setAntiAlias(true);
        arcPaint.setFilterBitmap(true);
        arcPaint.setStrokeWidth(arcWidth + 1);
        arcPaint.setStrokeCap(Paint.Cap.SQUARE);
        arcPaint.setStyle(Paint.Style.STROKE);

        // The dash length is twice the arc width and the gap three times it. For example, a 2dp
        // arc gives 4dp dashes and 6dp gaps.
        pathEffect = new DashPathEffect(new float[]{arcWidth * 2, arcWidth * 3}, 0);

    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (textRise == null || textFall == null) {
            return;
        }

        // Reset on every draw because a previous draw may have shrunk it. It drops to 75% when the
        // longer text reaches 40% of the width.
        textPaint.setTextSize(textSize);
        float textWidth = Math.max(textPaint.measureText(textRise), textPaint.measureText(textFall));
        if (textWidth >= getWidth() * 0.4f) {
            textPaint.setTextSize(textSize * 0.75f);
        }

        textAscent = textPaint.ascent();
        textDescent = textPaint.descent();

        int width = getWidth();
        int height = getHeight();
        //左边日出的文字
        float textVCenterY = height - textDescent;
        int w = Math.min(width, height);
        // iconSize is a field, so this clamp lasts until init runs again. Example: a 100px short
        // side with a 72px icon exceeds 20, so the icon becomes 25px.
        if (iconSize > w / 5f) {
            iconSize = w / 4f;
        }

        textPaint.setTextAlign(Paint.Align.LEFT);
        // The baseline is height minus descent, so descenders stay inside the view. Both texts are
        // inset by half an icon size.
        canvas.drawText(textRise, iconSize / 2f, textVCenterY, textPaint);

        textPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(textFall, width - iconSize / 2f, textVCenterY, textPaint);


        //日出日落绘制时候的竖着的线
        float height2 = textVCenterY + textAscent - iconSize / 2f;
        //弧线两端到视图边缘的距离
        float sideMargin = Math.min(textPaint.measureText(textRise), textPaint.measureText(textFall)) / 2 + iconSize / 2f;
        //弧的高度
        float arcHeight = height2 - iconSize / 2f;
        //日出日落绘制时候的横着的线的一半
        float halfWidth = (width - sideMargin - sideMargin) / 2f;

        // The radius comes from half the chord and the arc height: r = (h² + w²) / (2h). Example:
        // h=100, w=200 gives r = 50000/200 = 250.
        float r = (arcHeight * arcHeight + halfWidth * halfWidth) / 2f / arcHeight;

        float cx = getWidth() / 2f;
        // The centre sits r below the icon's half-size inset, so the arc's top is at iconSize/2
        // and its ends fall on height2.
        float cy = iconSize / 2f + r;

        // Angle between the horizontal and the radius to each arc end. Example: acos(200/250) ≈
        // 36.87°.
        float angle = (float) Math.toDegrees(Math.acos(halfWidth / r));

        arcPath.reset();
        // Starts at the right end (360-angle, measured clockwise) and sweeps counterclockwise
        // through the top to the left end. The path therefore runs right to left, and forceMoveTo
        // starts a fresh contour.
        arcPath.arcTo(cx - r, cy - r, cx + r, cy + r, 360 - angle, -(180 - angle * 2), true);

        //虚线的弧形
        arcPaint.setColor(0xff333333);
        arcPaint.setPathEffect(pathEffect);
        canvas.drawPath(arcPath, arcPaint);

        //弧形
        arcPathMeasure.setPath(arcPath, false);
        //根据进度per计算出对应的坐标进行绘制
        float len = arcPathMeasure.getLength();

        arcPathHeightLine.reset();
        // Because the path runs right to left, the segment from (1-p)*len to len is the left,
        // sunrise-side part. Example: p=0.3, len=500 gives 350 to 500.
        arcPathMeasure.getSegment((1 - per * animSch) * len, len, arcPathHeightLine, true);

        //计算出当前进度对应的坐标
        arcPathMeasure.getPosTan((1 - per * animSch) * len, pos, null);

        // The segment ends at the left end on height2. The line runs along height2 to below the
        // progress point, and close() rises back to that point, bounding the filled area.
        arcPathHeightLine.lineTo(pos[0], height2);
        arcPathHeightLine.close();
        //填充背景
        arcPaint.setColor(0xff272727);
        arcPaint.setStyle(Paint.Style.FILL);
        canvas.drawPath(arcPathHeightLine, arcPaint);

        arcPaint.setStyle(Paint.Style.STROKE);
        //弧形
        arcPathHeightLine.reset();
        // Extracted again because the closed path includes the straight edges; only the arc is
        // stroked here.
        arcPathMeasure.getSegment((1 - per * animSch) * len, len, arcPathHeightLine, true);

        //弧线的颜色
        arcPaint.setColor(arcColor);
        arcPaint.setPathEffect(null);
        canvas.drawPath(arcPathHeightLine, arcPaint);
        //最后在绘制一条线和下面分隔
        arcPaint.setColor(0xff333333);
        arcPaint.setPathEffect(null);
        // Drawn one pixel below the arc ends, across the full width.
        canvas.drawLine(0, height2 + 1, getWidth(), height2 + 1, arcPaint);

        canvas.save();
        if (useSunIcon) {
            // The sun turns a full circle over the whole progress, about its own centre.
            float rotate = 360 * per * animSch;
            canvas.rotate(rotate, pos[0], pos[1]);
        }
        //绘制icon
        Drawable realDrawable = useSunIcon ? sunIconDrawable : moonIconDrawable;

        realDrawable.setBounds((int) (pos[0] - iconSize / 2f), (int) (pos[1] - iconSize / 2f), (int) (pos[0] + iconSize / 2f), (int) (pos[1] +
                iconSize / 2f));
        realDrawable.draw(canvas);
        canvas.restore();
    }

    /**
     * Calls init, which rebuilds the paints and drawables and resets iconSize, textSize and
     * arcWidth to their dp and sp defaults. It does not call invalidate itself.
     */
    public void setArcColor(int arcColor) {
        this.arcColor = arcColor;
        init();
    }

    @Override
    public boolean hasOverlappingRendering() {
        // Returning false tells the framework that the drawn content does not overlap. View alpha
        // can then be applied without an offscreen layer.
        return false;
    }
}
