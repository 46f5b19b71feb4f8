/*
 * Draws the animated axes of a curve chart: a vertical axis with an arrow, a horizontal baseline
 * with an arrow, and three ticks labelled with the maximum, middle and minimum values read from a
 * CurveViewHelper. Nothing is drawn until setPaints has supplied the paints and a non-empty helper
 * has been set. setPaints also flags the paddings and the text offset to be recomputed on the next
 * draw. setAnimSch supplies one progress value that raises the vertical arrow, spreads the ticks
 * upward and counts the labels up. In right-to-left layouts the vertical axis sits 32dp from the
 * right edge and everything is mirrored.
 */
package fenvaro.app.weather.app_base.base_view.complex_curve;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import fenvaro.app.weather.app_base.cos_view.curve.CurveViewHelper;

import java.util.Locale;

public class ComplexCurveChartAxisYView extends View {

    private float mCursorAnchorHeight;
    private float mMargin8;
    private float mMargin16;
    private float mMargin32;
    /**
     * These are the vertical space kept above and below the curve area, recomputed in onDraw only
     * while isParamsChange is set.
     */
    private float superCurvePaddingAbove;
    private float superCurvePaddingBelow;
    private float textVerticalOffset;
    private boolean isParamsChange = true;
    private Path mArrowPath = new Path();
    private Paint mAxisLinePaint;
    private Paint mAxisTextPaint;
    private Paint mCurvePaint;
    private Paint mCursorBgPaint;
    private Paint mCursorTextPaint;
    private float mCursorBgPadding;
    private float mCurveWidth;
    private float mAxisWidth;
    /**
     * Animation progress; the default of 1 draws the axes fully extended, with their final label
     * values.
     */
    private float mAnimSch = 1f;


    private CurveViewHelper<?> mCurveViewHelper;

    public ComplexCurveChartAxisYView(Context context) {
        super(context);
        init();
    }

    public ComplexCurveChartAxisYView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ComplexCurveChartAxisYView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public ComplexCurveChartAxisYView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        mCursorAnchorHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                getResources().getDisplayMetrics());
        mMargin8 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                getResources().getDisplayMetrics());
        mMargin16 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                getResources().getDisplayMetrics());
        mMargin32 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32,
                getResources().getDisplayMetrics());
    }

    @Override
    public void onDraw(Canvas canvas) {
        // mCurvePaint is only set by setPaints, so this check also stands for the other paints
        // used below.
        if (mCurvePaint == null) {
            return;
        }
        if (mCurveViewHelper == null || mCurveViewHelper.isEmpty()) {
            return;
        }
        if (isParamsChange) {
            isParamsChange = false;
            // With the baseline at y plus this offset, the text box from ascent to descent is
            // centered on y. For example, ascent -30 and descent 8 give a height of 38 and an
            // offset of 11.
            float cursorTextHeight = mCursorTextPaint.descent() - mCursorTextPaint.ascent();
            textVerticalOffset = cursorTextHeight / 2 - mCursorTextPaint.descent();
            // Above the curve: half the curve stroke, the cursor anchor, cursor padding on both
            // sides and one text line. Below: half the stroke, one text line and 4dp.
            superCurvePaddingAbove = mCurveWidth / 2 + mCursorAnchorHeight + mCursorBgPadding * 2 + mCursorTextPaint.descent() - mCursorTextPaint.ascent();
            superCurvePaddingBelow = mCurveWidth / 2 + mCursorTextPaint.descent() - mCursorTextPaint.ascent() + TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4,
                    getResources().getDisplayMetrics());

        }
        float y;
        if (getLayoutDirection() == LAYOUT_DIRECTION_RTL) {
            //画Y轴箭头和直线
            mAxisLinePaint.setStyle(Paint.Style.FILL);
            // The arrow tip starts at the baseline stroke and moves linearly to y = 0 as mAnimSch
            // goes from 0 to 1.
            y = (getHeight() - superCurvePaddingBelow + mAxisWidth / 2);
            y = y + (0 - y) * mAnimSch;
            mArrowPath.reset();
            // A vertical 8dp edge on the axis, tip up, closing 4dp outward, forms a half
            // arrowhead.
            mArrowPath.moveTo(getWidth() - mMargin32, y);
            mArrowPath.lineTo(getWidth() - mMargin32, y + mMargin8);
            mArrowPath.lineTo(getWidth() - mMargin32 + mMargin8 / 2, y + mMargin8);
            mArrowPath.close();
            canvas.drawPath(mArrowPath, mAxisLinePaint);

            //画X轴箭头和直线
            mArrowPath.reset();
            mArrowPath.moveTo(mMargin8, getHeight() - superCurvePaddingBelow - mAxisWidth / 2);
            mArrowPath.lineTo(mMargin16, getHeight() - superCurvePaddingBelow - mAxisWidth / 2);
            mArrowPath.lineTo(mMargin16, getHeight() - superCurvePaddingBelow - mAxisWidth / 2 + mMargin8 / 2);
            mArrowPath.close();
            canvas.drawPath(mArrowPath, mAxisLinePaint);

            // Switching back to stroke makes the axis lines and ticks below draw with the paint's
            // width.
            mAxisLinePaint.setStyle(Paint.Style.STROKE);

            // The axis line starts at the arrow's base (y + 8dp), so it joins the triangle as the
            // triangle rises.
            canvas.drawLine(getWidth() - mMargin32 + mAxisWidth / 2, y + mMargin8,
                    getWidth() - mMargin32 + mAxisWidth / 2, (getHeight() - superCurvePaddingBelow + mAxisWidth / 2),
                    mAxisLinePaint);

            canvas.drawLine(getWidth() - mMargin32, getHeight() - superCurvePaddingBelow,
                    mMargin16, getHeight() - superCurvePaddingBelow, mAxisLinePaint);
        } else {
            //画Y轴箭头和直线
            mAxisLinePaint.setStyle(Paint.Style.FILL);
            y = (getHeight() - superCurvePaddingBelow + mAxisWidth / 2);
            y = y + (0 - y) * mAnimSch;
            mArrowPath.reset();
            mArrowPath.moveTo(mMargin32, y);
            mArrowPath.lineTo(mMargin32, y + mMargin8);
            mArrowPath.lineTo(mMargin32 - mMargin8 / 2, y + mMargin8);
            mArrowPath.close();
            canvas.drawPath(mArrowPath, mAxisLinePaint);

            //画X轴箭头和直线
            mArrowPath.reset();
            // A horizontal half arrowhead: 8dp along the top of the baseline stroke, ending 8dp
            // from the edge and closing 4dp below.
            mArrowPath.moveTo(getWidth() - mMargin8, getHeight() - superCurvePaddingBelow - mAxisWidth / 2);
            mArrowPath.lineTo(getWidth() - mMargin16, getHeight() - superCurvePaddingBelow - mAxisWidth / 2);
            mArrowPath.lineTo(getWidth() - mMargin16, getHeight() - superCurvePaddingBelow - mAxisWidth / 2 + mMargin8 / 2);
            mArrowPath.close();
            canvas.drawPath(mArrowPath, mAxisLinePaint);

            mAxisLinePaint.setStyle(Paint.Style.STROKE);
            canvas.drawLine(mMargin32 - mAxisWidth / 2, y + mMargin8,
                    mMargin32 - mAxisWidth / 2, (getHeight() - superCurvePaddingBelow + mAxisWidth / 2),
                    mAxisLinePaint);

            canvas.drawLine(mMargin32 - mAxisWidth / 2, getHeight() - superCurvePaddingBelow,
                    getWidth() - mMargin16, getHeight() - superCurvePaddingBelow, mAxisLinePaint);
        }

        float yMax = mCurveViewHelper.getValueAtHeightPer(1f);
        float yMin = mCurveViewHelper.getValueAtHeightPer(0f);

        // yMinDraw stays 8dp above the baseline. yMaxDraw moves toward 8dp below the top padding,
        // and yMiddleDraw moves toward the midpoint of the two, both linearly in mAnimSch. For
        // example, with height 400, paddings of 60 above and 40 below, and 8dp as 8: min is 352,
        // the max target is 68 and the middle target is 210. At 0.5, max is 210 and middle is 281.
        float yMaxDraw = (getHeight() - superCurvePaddingBelow - mMargin8) + (superCurvePaddingAbove + mMargin8 - (getHeight() - superCurvePaddingBelow - mMargin8)) * mAnimSch;
        float yMiddleDraw = (getHeight() - superCurvePaddingBelow - mMargin8) + (((superCurvePaddingAbove + mMargin8 + (getHeight() - superCurvePaddingBelow - mMargin8)) / 2 - (getHeight() - superCurvePaddingBelow - mMargin8)) * mAnimSch);
        float yMinDraw = getHeight() - superCurvePaddingBelow - mMargin8;

        String yMaxStr, yMinStr, yMiddleStr;

        // Magnitudes of 10 or more get integer labels, and smaller ones get one decimal with a dot
        // as separator. The max and min labels scale with mAnimSch, so yMax 30 at 0.5 reads 15.
        boolean highTemp = yMax >= 10 || yMax <= -10;
        if (highTemp) {
            yMaxStr = "" + (int) (yMax * mAnimSch);
            yMinStr = "" + (int) (yMin * mAnimSch);

            // The cast truncates the sum before the integer halving, so yMax 25.6 and yMin 10.2
            // give 35 / 2 = 17. This label shows that value throughout the animation.
            yMiddleStr = "" + (int) (yMax + yMin) / 2;
        } else {
            yMaxStr = String.format(Locale.US, "%.1f", yMax * mAnimSch);
            yMinStr = String.format(Locale.US, "%.1f", yMin * mAnimSch);
            yMiddleStr = String.format(Locale.US, "%.1f", (yMax + yMin) * mAnimSch / 2);
        }

        // Ticks are three axis widths long and extend outward from the axis position.
        float lineStartX = mAxisWidth / 2 + 3 * mAxisWidth;
        float lineStopX = mAxisWidth / 2;
        if (getLayoutDirection() == LAYOUT_DIRECTION_RTL) {
            canvas.drawLine(getWidth() - mMargin32 + lineStartX, yMaxDraw, getWidth() - mMargin32 + lineStopX, yMaxDraw, mAxisLinePaint);
            canvas.drawLine(getWidth() - mMargin32 + lineStartX, yMinDraw, getWidth() - mMargin32 + lineStopX, yMinDraw, mAxisLinePaint);
            canvas.drawLine(getWidth() - mMargin32 + lineStartX, yMiddleDraw, getWidth() - mMargin32 + lineStopX, yMiddleDraw, mAxisLinePaint);
        } else {
            canvas.drawLine(mMargin32 - lineStartX, yMaxDraw, mMargin32 - lineStopX, yMaxDraw, mAxisLinePaint);
            canvas.drawLine(mMargin32 - lineStartX, yMinDraw, mMargin32 - lineStopX, yMinDraw, mAxisLinePaint);
            canvas.drawLine(mMargin32 - lineStartX, yMiddleDraw, mMargin32 - lineStopX, yMiddleDraw, mAxisLinePaint);
        }

        if (getLayoutDirection() == LAYOUT_DIRECTION_RTL) {
            mAxisTextPaint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(" " + yMaxStr, getWidth() - mMargin32 + lineStartX, yMaxDraw + textVerticalOffset, mAxisTextPaint);
            canvas.drawText(" " + yMinStr, getWidth() - mMargin32 + lineStartX, yMinDraw + textVerticalOffset, mAxisTextPaint);
            canvas.drawText(" " + yMiddleStr, getWidth() - mMargin32 + lineStartX, yMiddleDraw + textVerticalOffset, mAxisTextPaint);
        } else {
            // Labels end at the tick's outer end, with a trailing space as a gap. RTL uses left
            // alignment and a leading space instead.
            mAxisTextPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(yMaxStr + " ", mMargin32 - lineStartX, yMaxDraw + textVerticalOffset, mAxisTextPaint);
            canvas.drawText(yMinStr + " ", mMargin32 - lineStartX, yMinDraw + textVerticalOffset, mAxisTextPaint);
            canvas.drawText(yMiddleStr + " ", mMargin32 - lineStartX, yMiddleDraw + textVerticalOffset, mAxisTextPaint);
        }
    }

    public void setAnimSch(float animSch) {
        // Invalidates only when the value changes, so repeated frames with the same value trigger
        // no redraw.
        if (mAnimSch != animSch) {
            mAnimSch = animSch;
            invalidate();
        }
    }

    // 导入CurveViewHelper对象，用来获取所需要展示的值
    public void setCurveViewHelper(CurveViewHelper<?> mCurveViewHelper) {
        this.mCurveViewHelper = mCurveViewHelper;
        invalidate();
    }

    /**
     * @param mAxisLinePaint  坐标系画笔
     * @param mAxisTextPaint  坐标系文字画笔
     * @param mCurvePaint     曲线画笔
     */
    public void setPaints(Paint mAxisLinePaint, Paint mAxisTextPaint, Paint mCurvePaint,
                          Paint mCursorBgPaint, Paint mCursorTextPaint,
                          float mCursorBgPadding) {
        this.mAxisLinePaint = mAxisLinePaint;
        this.mAxisTextPaint = mAxisTextPaint;
        this.mCurvePaint = mCurvePaint;
        this.mCursorBgPaint = mCursorBgPaint;
        this.mCursorTextPaint = mCursorTextPaint;
        this.mCursorBgPadding = mCursorBgPadding;

        // The stroke widths are cached, and isParamsChange makes the next onDraw recompute the
        // paddings and text offset from the new cursor text paint.
        mCurveWidth = mCurvePaint.getStrokeWidth();
        mAxisWidth = mAxisLinePaint.getStrokeWidth();
        isParamsChange = true;
        invalidate();
    }
}
