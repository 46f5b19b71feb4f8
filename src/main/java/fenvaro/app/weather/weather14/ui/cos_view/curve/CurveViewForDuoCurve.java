/*
 * Overlays two curves, blue and yellow, in one frame by stacking two CurveItemViewBase children
 * that share one stroke paint and one text paint. setHelperBlue and setHelperYellow give each
 * child its own CurveViewHelper, and setPosition passes both children the same position plus their
 * labels. When a child draws a point, it reads both helpers' values at that position and puts its
 * label above or below its marker, so the two labels land on opposite sides. When the values are
 * equal, the blue child draws a yellow dot ringed in blue. Both helpers must be set before the
 * first draw, because the point hooks read both of them.
 */
package fenvaro.app.weather.weather14.ui.cos_view.curve;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;

import fenvaro.app.weather.app_base.cos_view.curve.CurveItemViewBase;
import fenvaro.app.weather.app_base.cos_view.curve.CurveViewHelper;

public class CurveViewForDuoCurve extends FrameLayout {
    /**
     * Kept here as well as inside the children so each child's point hook can compare its value
     * with the other curve's value.
     */
    private CurveViewHelper curveViewHelperBlue;
    private CurveViewHelper curveViewHelperYellow;

    private CurveItemViewBase curveItemViewBlue;
    private CurveItemViewBase curveItemViewYellow;

    /**
     * Shared by both children. Each hook sets width and colour before drawing, so settings from an
     * earlier hook never carry over.
     */
    private Paint mPathPaint;
    private Paint mTextPaint;

    /**
     * Ascent is negative and descent is positive, both measured from the baseline, so descent −
     * ascent gives the text height.
     */
    private float textAscent;
    private float textDescent;
    private float textMargin;
    private float pointRadius;
    private float pathWidth;

    /**
     * Last position passed to setPosition. The point hooks compare the helpers' values at this
     * index.
     */
    private int position;

    public CurveViewForDuoCurve(Context context) {
        super(context);
        init();
    }

    public CurveViewForDuoCurve(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CurveViewForDuoCurve(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public CurveViewForDuoCurve(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics());
        textMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        pointRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4.0f, getResources().getDisplayMetrics());
        pathWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2.0f, getResources().getDisplayMetrics());

        mPathPaint = new Paint();
        mPathPaint.setAntiAlias(true);
        mPathPaint.setStyle(Paint.Style.STROKE);
        mPathPaint.setStrokeCap(Paint.Cap.ROUND);

        mTextPaint = new Paint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextSize(textSize);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        textAscent = mTextPaint.ascent();
        textDescent = mTextPaint.descent();

        // This view is added after the yellow one, so it draws on top, and its combined marker for
        // equal values covers the yellow dot.
        curveItemViewBlue = new CurveItemViewBase(getContext()) {
            @Override
            public void drawPathMain(Canvas canvas, Path path, float[] x, float[] y) {
                mPathPaint.setStrokeWidth(pathWidth);
                mPathPaint.setColor(0xFF00AFBE);
                canvas.drawPath(path, mPathPaint);
            }

            @Override
            public void drawPathFake(Canvas canvas, Path pathFake, float[] x, float[] y) {
            }

            @Override
            public void drawPointEffect(Canvas canvas, float x, float y, String tag) {
                // Where both curves meet, draw a yellow dot with a blue ring
                if (curveViewHelperBlue.getValue(CurveViewForDuoCurve.this.position)
                        == curveViewHelperYellow.getValue(CurveViewForDuoCurve.this.position)) {
                    mPathPaint.setStrokeWidth(pointRadius * 2);
                    mPathPaint.setColor(0xFFFFA800);
                    canvas.drawPoint(x, y, mPathPaint);
                    // Draws a thin ring, with stroke a quarter of the radius, at the dot's radius
                    // around the filled yellow dot.
                    mPathPaint.setStrokeWidth(pointRadius / 2);
                    mPathPaint.setColor(0xFF00AFBE);
                    canvas.drawCircle(x, y, pointRadius, mPathPaint);
                } else {
                    mPathPaint.setStrokeWidth(pointRadius * 2);
                    mPathPaint.setColor(0xFF00AFBE);
                    canvas.drawPoint(x, y, mPathPaint);
                }

                float tempY;
                float tempD;
                // When the blue value is greater, the label goes above: the baseline is y − radius
                // − descent, so the text's bottom sits one radius above the point. Otherwise the
                // baseline is y + radius − ascent, so the text's top sits one radius below.
                // Example with y 100, radius 8, ascent −22, descent 6: above gives baseline 86,
                // below gives 130.
                if (curveViewHelperBlue.getValue(CurveViewForDuoCurve.this.position)
                        > curveViewHelperYellow.getValue(CurveViewForDuoCurve.this.position)) {
                    tempY = y - pointRadius;
                    tempD = textDescent;
                } else {
                    tempY = y + pointRadius;
                    tempD = textAscent;
                }

                canvas.drawText(tag, x, tempY - tempD, mTextPaint);
            }

            @Override
            public void drawFloatText(Canvas canvas, float x, float y, int i, String tag, float scale, float w) {
            }

            @Override
            public float getCurvePaddingAbove() {
                return CurveViewForDuoCurve.this.getCurvePadding();
            }

            @Override
            public float getCurvePaddingBelow() {
                return CurveViewForDuoCurve.this.getCurvePadding();
            }
        };

        curveItemViewYellow = new CurveItemViewBase(getContext()) {
            @Override
            public void drawPathMain(Canvas canvas, Path path, float[] x, float[] y) {
                mPathPaint.setStrokeWidth(pathWidth);
                mPathPaint.setColor(0xFFFFA800);
                canvas.drawPath(path, mPathPaint);
            }

            @Override
            public void drawPathFake(Canvas canvas, Path pathFake, float[] x, float[] y) {

            }

            @Override
            public void drawPointEffect(Canvas canvas, float x, float y, String tag) {
                mPathPaint.setStrokeWidth(pointRadius * 2);
                mPathPaint.setColor(0xFFFFA800);
                canvas.drawPoint(x, y, mPathPaint);

                float tempY;
                float tempD;
                // This test mirrors the blue one but uses <=. On equal values the yellow label
                // goes above and the blue label below, so the two labels never share a side.
                if (curveViewHelperBlue.getValue(CurveViewForDuoCurve.this.position)
                        <= curveViewHelperYellow.getValue(CurveViewForDuoCurve.this.position)) {
                    tempY = y - pointRadius;
                    tempD = textDescent;
                } else {
                    tempY = y + pointRadius;
                    tempD = textAscent;
                }

                canvas.drawText(tag, x, tempY - tempD, mTextPaint);
            }

            @Override
            public void drawFloatText(Canvas canvas, float x, float y, int i, String tag, float scale, float w) {
            }

            @Override
            public float getCurvePaddingAbove() {
                return CurveViewForDuoCurve.this.getCurvePadding();
            }

            @Override
            public float getCurvePaddingBelow() {
                return CurveViewForDuoCurve.this.getCurvePadding();
            }
        };

        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // FrameLayout draws children in the order they are added, so yellow sits beneath blue.
        // Both fill the frame, so their curves use the same coordinates.
        addView(curveItemViewYellow, lp);
        addView(curveItemViewBlue, lp);

    }

    /**
     * Leaves room above and below each curve for a marker, a label and a margin. For example,
     * radius 8, descent 6, ascent −22 and margin 8 give 8 + 6 + 22 + 8 = 44px.
     */
    private float getCurvePadding() {
        return pointRadius + textDescent - textAscent + textMargin;
    }

    public void setHelperBlue(CurveViewHelper helper) {
        curveItemViewBlue.setCurveViewHelper(helper);
        this.curveViewHelperBlue = helper;
    }

    public void setHelperYellow(CurveViewHelper helper) {
        curveItemViewYellow.setCurveViewHelper(helper);
        this.curveViewHelperYellow = helper;
    }

    /**
     * Also stores the position for the point hooks' comparisons. Note that the yellow label comes
     * before the blue one in the parameters.
     */
    public void setPosition(int position, String tagYellow, String tagBlue) {
        curveItemViewBlue.setPosition(position);
        curveItemViewBlue.setText(tagBlue);

        curveItemViewYellow.setPosition(position);
        curveItemViewYellow.setText(tagYellow);

        this.position = position;
    }
}
