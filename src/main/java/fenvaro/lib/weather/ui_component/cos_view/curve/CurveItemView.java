/*
 * Draws one item's slice of a curve chart. The base class cuts the part of the helper's curve
 * around this item into path, and this class strokes it. It can also fill the area beneath it with
 * a vertical gradient, draw a vertical line from the bottom edge up to the data point, draw a dot
 * on the point, and draw a text label above or below it. The setters configure paints and flags
 * and invalidate. setPaddingTopBottom reports how much vertical room the strokes and label need,
 * and the base applies this to the curve before building it. Drawing mirrors for right-to-left
 * layouts, except for the label.
 */
package fenvaro.lib.weather.ui_component.cos_view.curve;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PathMeasure;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;

import androidx.core.graphics.ColorUtils;

import chart.PathCurveBase;

public class CurveItemView extends CurveItemViewBase {
    private final Paint mCurvePaint = new Paint(Paint.ANTI_ALIAS_FLAG);                //曲线画笔
    private final Paint mNorLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);               // 竖线画笔
    private final Paint mGradientPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final PathMeasure mPathMeasure = new PathMeasure();
    private final float[] mTempPos = new float[2];
    /**
     * Built lazily in onDraw because it spans the view's height. It is cleared on a layout change
     * and in setGradient so that it is rebuilt with the new height or color.
     */
    private LinearGradient gradientShader;
    private boolean textAboveCurve = true;
    private boolean doubleText = false;
    private boolean showText = false;
    private float textPadding = 0;
    private boolean showPoint = false;
    private boolean showGradient = false;
    private boolean showShowNormalLine = false;
    private String text;
    private int gradientColor;

    public CurveItemView(Context context) {
        super(context);
        init();
    }


    public CurveItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CurveItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public CurveItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        mCurvePaint.setStyle(Paint.Style.STROKE);
        mCurvePaint.setStrokeCap(Paint.Cap.ROUND);
        mPointPaint.setStyle(Paint.Style.STROKE);
        mPointPaint.setStrokeCap(Paint.Cap.ROUND);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mGradientPaint.setStyle(Paint.Style.FILL);
        // The default stroke is white and 2 dp wide.
        float width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        setCurve(Color.WHITE, width);
    }

    @Override
    public void onDraw(@NonNull final Canvas canvas) {
        super.onDraw(canvas);
        float cViewCenterX = getWidth() / 2F;
        // The two stops are the gradient color at alpha 77 and 13 out of 255, about 30% at the top
        // fading to about 5% at the bottom.
        if (gradientShader == null && showGradient) {
            gradientShader = new LinearGradient(0, 0, 0, getHeight(),
                    new int[]{ColorUtils.setAlphaComponent(gradientColor, 77), ColorUtils.setAlphaComponent(gradientColor, 13)},
                    null, Shader.TileMode.CLAMP);
            mGradientPaint.setShader(gradientShader);
        }
        int save;
        boolean isRtl = getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        // In RTL layouts the canvas is mirrored around the vertical center line, so the curve,
        // normal line and point flip but the label drawn after the restore does not.
        if (isRtl) {
            canvas.save();
            canvas.scale(-1, 1, cViewCenterX, 0);
        }
        save = canvas.save();
        // The base builds the curve in whole-chart coordinates, one view width per item, so
        // shifting left by width times position brings this item's slice into view. For example,
        // position 3 in a 100 px view shifts by -300.
        canvas.translate(getWidth() * -mPosition, 0);
        canvas.drawPath(this.path, mCurvePaint);
        if (showGradient) {
            // Close the curve down to the bottom edge to fill the area below it
            mPathMeasure.setPath(this.path, false);
            mPathMeasure.getPosTan(mPathMeasure.getLength(), mTempPos, null);
            // The stroke is already drawn, so these closing lines only shape the fill. The base
            // resets path before cutting it again.
            path.lineTo(mTempPos[0], getHeight());
            mPathMeasure.getPosTan(0, mTempPos, null);
            path.lineTo(mTempPos[0], getHeight());
            path.close();
            canvas.drawPath(this.path, mGradientPaint);
        }
        canvas.restoreToCount(save);
        // Back in view coordinates, the normal line and point are drawn at the view's horizontal
        // center at height mDataPointY.
        if (showShowNormalLine) {
            canvas.drawLine(cViewCenterX, getHeight(), cViewCenterX, mDataPointY, mNorLinePaint);
        }
        if (showPoint) {
            canvas.drawPoint(cViewCenterX, mDataPointY, mPointPaint);
        }
        if (isRtl) {
            canvas.restore();
        }
        if (showText) {
            // Gap between the point and the label: the thicker of the point and curve strokes,
            // plus 1, plus textPadding. For example, strokes of 2 and 4 with padding 3 give 8.
            float vGap = (float) (PathCurveBase.maxOf(mPointPaint.getStrokeWidth(), mCurvePaint.getStrokeWidth()) + 1) + textPadding;
            final float y;
            if (textAboveCurve) {
                // Above the curve, the baseline sits descent below the text's bottom, so the text
                // ends vGap above the point. For example, a point at 50, gap 8 and descent 4 give
                // baseline 38. Below the curve, ascent is negative, so subtracting it puts the top
                // of the text vGap under the point.
                y = mDataPointY - vGap - mTextPaint.descent();
            } else {
                y = mDataPointY + vGap - mTextPaint.ascent();
            }
            canvas.drawText(text, cViewCenterX, y, mTextPaint);
        }
    }

    @Override
    public void onLayout(final boolean changed, final int left, final int top, final int right, final int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The size may have changed, so the gradient is rebuilt for the new height on the next
        // draw.
        if (changed) {
            gradientShader = null;
        }
    }

    public void setCurve(int color, float cCurveWidth) {
        mCurvePaint.setColor(color);
        mCurvePaint.setStrokeWidth(cCurveWidth);
        invalidate();
    }

    public void setGradient(boolean showGradient, int gradientColor) {
        gradientShader = null;
        this.showGradient = showGradient;
        this.gradientColor = gradientColor;
        invalidate();
    }

    public void setPathEffect(boolean on) {
        if (on) {
            float value = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
            // Dashes are 2 dp long with 6 dp gaps. There is no invalidate here, so the change
            // shows on the next draw.
            mCurvePaint.setPathEffect(new DashPathEffect(new float[]{value, value * 3F}, 0));
        } else {
            mCurvePaint.setPathEffect(null);
        }
    }

    public void setPoint(boolean showPoint, int pointColor, float cPointWidth) {
        mPointPaint.setColor(pointColor);
        mPointPaint.setStrokeWidth(cPointWidth);
        this.showPoint = showPoint;
        invalidate();
    }

    public void setShowNormalLine(boolean show, int color, float width) {
        mNorLinePaint.setColor(color);
        mNorLinePaint.setStrokeWidth(width);
        this.showShowNormalLine = show;
        invalidate();
    }

    public void setText(boolean showText, int textColor, float textSize, float textPadding, boolean bold) {
        this.showText = showText;
        mTextPaint.setColor(textColor);
        mTextPaint.setTextSize(textSize);
        mTextPaint.setTypeface(bold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        this.textPadding = textPadding;
        invalidate();
    }

    public void setText(String text, boolean textAboveCurve, boolean doubleText) {
        this.text = text;
        this.textAboveCurve = textAboveCurve;
        this.doubleText = doubleText;
        // Text changes need a redraw only while the label is shown.
        if (showText) {
            invalidate();
        }
    }

    @Override
    public void setPaddingTopBottom() {
        // Top and bottom each reserve the thicker stroke plus 1 so that strokes at the extremes
        // are not clipped. The label's full height plus textPadding is added on the side where it
        // is drawn, or on both sides when doubleText is set. For example, strokes of 4, text
        // height 20, padding 3 and a label above give top 28 and bottom 5.
        mPaddings[0] = mPaddings[1] = (float) (PathCurveBase.maxOf(mPointPaint.getStrokeWidth(), mCurvePaint.getStrokeWidth()) + 1);
        if (showText) {
            if (doubleText || textAboveCurve) {
                mPaddings[0] += mTextPaint.descent() - mTextPaint.ascent() + textPadding;
            }
            if (doubleText || !textAboveCurve) {
                mPaddings[1] += mTextPaint.descent() - mTextPaint.ascent() + textPadding;
            }
        }
    }
}
