/*
 * Draws one chart item: a curve clipped to its data span with an optional gradient fill under it,
 * a dashed drop line and point at the touched node, a floating rounded label with an optional pin
 * triangle and image, and a short centre axis tick. setPaints stores every paint and size and
 * raises a flag. The next onDraw then recomputes the text metrics, paddings and gradient shader
 * before calling the superclass draw. setAnimSch drives an entrance animation: up to 0.75 progress
 * the curve grows upward from its bottom, and above that the label scales in. The drawing
 * overrides share these cached fields.
 */
package fenvaro.app.weather.app_base.base_view.complex_curve;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;

import fenvaro.app.weather.app_base.cos_view.curve.CurveItemViewBase;

public class ComplexCurveChartItemView extends CurveItemViewBase {
    private static final String TAG = ComplexCurveChartItemView.class.getSimpleName();
    /**
     * Split point of animation progress: the range 0 to 0.75 grows the curve and point effect, and
     * the range 0.75 to 1 grows the floating label.
     */
    private static final float ANIMATOR_SECTION_SCH = 0.75F;
    private final Path mCursorBgPath = new Path();
    private final Paint mGradientShaderPaint = new Paint();
    /**
     * An 8dp margin that is subtracted once from the curve bottom and twice from the gradient's
     * drawable height.
     */
    private float superClassPathMargin;
    private float superCurvePaddingAbove;
    private float superCurvePaddingBelow;
    private float textBaseLineAboveCurveHeight;
    /**
     * Starts true so that the first onDraw after construction computes the metrics and the shader.
     */
    private boolean isParamsChange = true;
    //当前进度
    private float mAnimSch = 1f;
    //坐标轴
    private Paint mAxisLinePaint;
    private Paint mAxisTextPaint;
    //曲线
    private Paint mCurvePaint;
    private Paint mCurvePointPaint;
    private Paint mCurvePointDashesPaint;
    //指示器
    private Paint mCursorBgPaint;
    private Paint mCursorTextPaint;
    private float mCursorBgPadding;
    private float mCursorPinHeight;
    private float mCursorPinPadding;
    //在指示器中显示字符数据的回调
    private CursorTextCallback mCallback;
    //是否会展示指示器三角
    private boolean mShowCursorPin;
    //曲线粗细
    private float mCurveWidth;
    //坐标轴粗细
    private float mAxisWidth;
    //指示器文字的字体度量
    private float cursorTextDescent;
    private float cursorTextAscent;
    //渐变填充的取值与对应颜色
    private float[] mGradientValue;
    private int[] mGradientColor;

    public ComplexCurveChartItemView(Context context) {
        super(context);
        init();
    }

    public ComplexCurveChartItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ComplexCurveChartItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public ComplexCurveChartItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {

        superClassPathMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        mGradientShaderPaint.setStyle(Paint.Style.FILL);
        mGradientShaderPaint.setAntiAlias(true);
    }

    @Override
    public void drawFloatText(Canvas canvas, float cursorX, float dynamicTextY, int position, String textData,
                                 float pathValue, float value) {
        canvas.save();
        // Maps progress past 0.75 onto 0 to 1. For example, 0.875 gives (0.125)/(0.25) = 0.5. At
        // 0.75 or below the label collapses to a point at the node.
        float scale = mAnimSch <= ANIMATOR_SECTION_SCH ? 0 : (mAnimSch - ANIMATOR_SECTION_SCH) / (1 - ANIMATOR_SECTION_SCH);
        if (scale < 1) {
            canvas.scale(scale, scale, cursorX, dynamicTextY);
        }
        // Bottom edge of the label box, which sits above the pin, the pin padding and half the
        // curve stroke.
        float cursorBottom = dynamicTextY - mCurveWidth / 2 - mCursorPinHeight - mCursorPinPadding;
        mCursorBgPath.reset();
        // The pin tip points at the node. Its base is one pin height wide and is raised 1 pixel
        // into the box so the triangle and the rounded rectangle overlap.
        mCursorBgPath.moveTo(cursorX, dynamicTextY - mCurveWidth / 2 - mCursorPinPadding);
        mCursorBgPath.lineTo(cursorX - mCursorPinHeight / 2, cursorBottom - 1);
        mCursorBgPath.lineTo(mCursorPinHeight / 2 + cursorX, cursorBottom - 1);
        mCursorBgPath.close();
        if (mShowCursorPin) {
            canvas.drawPath(mCursorBgPath, mCursorBgPaint);
        }
        // The callback supplies both the optional image and the text for every label draw.
        Drawable cursorImage = mCallback.cursorDrawable(pathValue, value);
        String cursorTextData = mCallback.cursorText(pathValue, value);
        float textWidth = mCursorTextPaint.measureText(cursorTextData);
        // The image is a square whose side equals the box height (text height plus two paddings).
        // It is 0 when there is no image, so the box then fits only the text.
        float imageSize = cursorImage == null ? 0 : cursorTextDescent - cursorTextAscent + 2 * mCursorBgPadding;
        float imageAndTextSpace = cursorImage == null ? 0 : mCursorBgPadding / 2;
        // The box is centred on cursorX and is as wide as the text, the image, the gap and one
        // padding on each side.
        float left = cursorX - textWidth / 2 - imageSize / 2 - imageAndTextSpace / 2 - mCursorBgPadding;
        float top = cursorBottom - (2 * mCursorBgPadding + cursorTextDescent - cursorTextAscent);
        float right = cursorX + textWidth / 2 + imageSize / 2 + imageAndTextSpace / 2 + mCursorBgPadding + cursorTextDescent;
        // The right limit spans the view width times curveViewHelper.size(), minus one padding.
        float rightMost = getWidth() * curveViewHelper.size() - mCursorBgPadding;
        // The left overflow is checked first. For example, left = -6 with padding 8 shifts the box
        // right by 14, so left becomes 8. Only when the left edge fits is the right limit applied.
        if (left < mCursorBgPadding) {
            //超出左边界，向右平移
            float offsetLength = mCursorBgPadding - left;
            right += offsetLength;
            left += offsetLength;
        } else if (right > rightMost) {
            //超出右边界，向左平移
            float offsetLength = rightMost - right;
            right += offsetLength;
            left += offsetLength;
        }
        canvas.drawRoundRect(left, top, right,
                cursorBottom, mCursorBgPadding, mCursorBgPadding, mCursorBgPaint);
        //绘制文字
        float textLeft = left + mCursorBgPadding + textWidth / 2;
        // This resolves to cursorBottom minus one padding minus the descent, so the text's
        // descender rests on the bottom padding.
        float textBaseline = dynamicTextY - textBaseLineAboveCurveHeight;
        canvas.drawText(cursorTextData,
                textLeft,
                textBaseline, mCursorTextPaint);
        //绘制天气图像
        if (cursorImage != null) {
            float imageLeft = left + mCursorBgPadding + textWidth + imageAndTextSpace;
            // Adding 0.5 before the int cast rounds these positive coordinates to the nearest
            // pixel.
            int startX = (int) (imageLeft + 0.5f);
            int startY = (int) (cursorBottom - imageSize + 0.5f);
            int endX = (int) (imageLeft + imageSize + 0.5f);
            int endY = (int) (cursorBottom + 0.5f);
            cursorImage.setBounds(startX, startY, endX, endY);
            cursorImage.draw(canvas);
        }
        canvas.restore();
    }

    @Override
    public void drawPathFake(Canvas canvas, Path path, float[] min, float[] max) {
        // Bottom of the curve area, which is also the baseline that the fill closes down to.
        float bottom = getHeight() - superCurvePaddingBelow - superCurvePaddingAbove - superClassPathMargin;
        //绘制曲线
        canvas.save();
        // Clips horizontally to the path's x span. The -1000 top leaves room for stroke and points
        // above the area.
        canvas.clipRect(min[0] - 1, -1000, max[0], bottom);
        // Example: progress 0.375 gives scaleY 0.5. Scaling about the bottom makes the curve rise
        // from the baseline.
        float scaleY = mAnimSch >= ANIMATOR_SECTION_SCH ? 1 : mAnimSch / ANIMATOR_SECTION_SCH;
        if (scaleY < 1) {
            canvas.scale(1, scaleY, 0, bottom);
        }
        canvas.drawPath(path, mCurvePaint);
        // Shifts the fill down by half the stroke so that the fill starts at the lower edge of the
        // drawn line.
        canvas.translate(0, mCurvePaint.getStrokeWidth() / 2);
        if (mGradientShaderPaint.getShader() != null) {
            // Appends to the passed path, so the caller's path afterwards contains these closing
            // segments.
            path.lineTo(max[0], bottom);
            path.lineTo(min[0], bottom);
            path.close();
            canvas.drawPath(path, mGradientShaderPaint);
        }
        canvas.restore();
    }

    @Override
    public void drawPathMain(Canvas canvas, Path path, float[] min, float[] max) {
        float bottom = getHeight() - superCurvePaddingBelow - superCurvePaddingAbove - superClassPathMargin;
        //绘制曲线
        canvas.save();
        canvas.clipRect(min[0] - 1, -1000, max[0], bottom);
        float scaleY = mAnimSch >= ANIMATOR_SECTION_SCH ? 1 : mAnimSch / ANIMATOR_SECTION_SCH;
        if (scaleY < 1) {
            canvas.scale(1, scaleY, 0, bottom);
        }
        canvas.drawPath(path, mCurvePaint);
        // Unlike drawPathFake, the fill is shifted 1 pixel less and closes 1 pixel further left,
        // so it overlaps the stroke and the clip edge.
        canvas.translate(0, mCurvePaint.getStrokeWidth() / 2 - 1);
        if (mGradientShaderPaint.getShader() != null) {
            path.lineTo(max[0], bottom);
            path.lineTo(min[0] - 1, bottom);
            path.close();
            canvas.drawPath(path, mGradientShaderPaint);
        }
        canvas.restore();
    }

    /**
     * 绘制点击节点效果
     *
     * @param canvas 绘图
     * @param pathX  节点的坐标X
     * @param pathY  节点的坐标Y
     * @param data   图表上展现的数据文字
     */
    @Override
    public void drawPointEffect(Canvas canvas, float pathX, float pathY, String data) {
        //先绘制虚线
        float bottom = getHeight() - superCurvePaddingBelow - superCurvePaddingAbove - superClassPathMargin;
        canvas.save();
        // Uses the same vertical scale as the curve so that the drop line and point move with the
        // growing curve.
        float scaleY = mAnimSch >= ANIMATOR_SECTION_SCH ? 1 : mAnimSch / ANIMATOR_SECTION_SCH;
        if (scaleY < 1) {
            canvas.scale(1, scaleY, 0, bottom);
        }
        canvas.drawLine(pathX,
                pathY,
                pathX,
                bottom,
                mCurvePointDashesPaint);
        canvas.drawPoint(pathX, pathY,
                mCurvePointPaint);
        canvas.restore();
    }

    @Override
    public float getCurvePaddingAbove() {
        return superCurvePaddingAbove;
    }

    @Override
    public float getCurvePaddingBelow() {
        return superCurvePaddingBelow;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Before setPaints has been called nothing is drawn, not even the superclass content.
        if (mCurvePaint == null) {
            return;
        }
        //一局画笔发生改变的时候才更改值计算视图
        if (isParamsChange) {
            isParamsChange = false;
            cursorTextDescent = mCursorTextPaint.descent();
            cursorTextAscent = mCursorTextPaint.ascent();
            float axisTextAboveAndBelowPadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
            // Space above the curve for the label: half the stroke, the pin, the pin padding, and
            // a box of two paddings plus the text height.
            superCurvePaddingAbove = mCurveWidth / 2 + mCursorPinHeight + mCursorPinPadding + mCursorBgPadding * 2 + cursorTextDescent + -cursorTextAscent;
            // Space below for the axis text: 4dp plus half the stroke plus the axis text height.
            superCurvePaddingBelow = axisTextAboveAndBelowPadding + mCurveWidth / 2 + mAxisTextPaint.descent() + -mAxisTextPaint.ascent();
            textBaseLineAboveCurveHeight = mCurveWidth / 2 + mCursorPinHeight + mCursorPinPadding + mCursorBgPadding + cursorTextDescent;
            //渐变画笔
            if (mGradientValue == null || mGradientColor == null
                    || mGradientValue.length != mGradientColor.length
                    || mGradientValue.length <= 1) {
                mGradientShaderPaint.setShader(null);
            } else {
                //填充渐变色
                float max = curveViewHelper.getValueAtHeightPer(1);
                float min = curveViewHelper.getValueAtHeightPer(0);
                float actualDrawHeight = getHeight() - (superCurvePaddingAbove + superCurvePaddingBelow + 2 * superClassPathMargin);
                float topValue = mGradientValue[0];
                float bottomValue = mGradientValue[mGradientValue.length - 1];
                // Simplifies to H - (v - min) * H / (max - min), which puts max at 0 and min at H.
                // Example: min 0, max 40, H 200 and v 10 give 150.
                float top = actualDrawHeight - (min - topValue) * (0 - actualDrawHeight) / (max - min);
                float bottom = actualDrawHeight - (min - bottomValue) * (0 - actualDrawHeight) / (max - min);
                float[] position = new float[mGradientValue.length];
                for (int i = 0; i < mGradientValue.length; i++) {
                    // Normalises the stops so that the first value maps to 0 and the last to 1.
                    // For example, values 30, 20, 10 give 0, 0.5, 1.
                    position[i] = (mGradientValue[i] - topValue) / (bottomValue - topValue);
                }
                // A vertical gradient at the centre x. CLAMP extends the end colours beyond the
                // top and bottom stops.
                Shader shader = new LinearGradient(getWidth() / 2f, top, getWidth() / 2f, bottom, mGradientColor,
                        position, Shader.TileMode.CLAMP);
                mGradientShaderPaint.setShader(shader);
            }
        }

        super.onDraw(canvas);
        //绘制中间的坐标轴刻度线
        canvas.drawLine(getWidth() / 2f, getHeight() - superCurvePaddingBelow - mAxisWidth * 3,
                getWidth() / 2f, getHeight() - superCurvePaddingBelow, mAxisLinePaint);
    }

    public void setAnimSch(float animSch) {
        // Redraws only when the progress actually changes.
        if (mAnimSch != animSch) {
            mAnimSch = animSch;
            invalidate();
        }
    }

    /**
     * Must be set before any label is drawn, because drawFloatText calls it on every draw.
     */
    public void setGetTextInCursorCallback(CursorTextCallback callback) {
        mCallback = callback;
    }

    /**
     * 在有用上draw的paint都需要在此方法传入
     */
    public void setPaints(Paint mAxisLinePaint, Paint mAxisTextPaint,
                          Paint mCurvePaint, Paint mCurvePointPaint, Paint mCurvePointDashesPaint,
                          Paint mCursorBgPaint, Paint mCursorTextPaint,
                          float mCursorBgPadding, float mCursorPinHeight, float mCursorPinPadding,
                          float[] gradientValue, int[] gradientColor,
                          boolean showCursorPin) {
        this.mAxisLinePaint = mAxisLinePaint;
        this.mAxisTextPaint = mAxisTextPaint;
        this.mCurvePaint = mCurvePaint;
        this.mCurvePointPaint = mCurvePointPaint;
        this.mCurvePointDashesPaint = mCurvePointDashesPaint;
        this.mCursorBgPaint = mCursorBgPaint;
        this.mCursorTextPaint = mCursorTextPaint;
        this.mCursorBgPadding = mCursorBgPadding;
        this.mCursorPinHeight = mCursorPinHeight;
        this.mCursorPinPadding = mCursorPinPadding;
        // Stroke widths are read only here, so a later change to a paint's stroke takes effect
        // only after setPaints is called again.
        mCurveWidth = mCurvePaint.getStrokeWidth();
        mAxisWidth = mAxisLinePaint.getStrokeWidth();
        mGradientColor = gradientColor;
        mGradientValue = gradientValue;
        mShowCursorPin = showCursorPin;
        // Makes the next onDraw recompute the paddings, text metrics and gradient shader from the
        // new values.
        isParamsChange = true;
        invalidate();
    }

    /**
     * Supplies the label text and an optional image for a curve point, given the point's value on
     * the path and its own value.
     */
    public interface CursorTextCallback {
        /**
         * 获取将显示在指示器中的文字
         *
         * @param pathValue 曲线图指示点映射在曲线上的点的值
         * @param value     曲线图指示点的值
         * @return 文字
         */
        String cursorText(float pathValue, float value);

        /**
         * 获取将显示在指示器中的图片 不显示图片则返回空
         *
         * @param pathValue 曲线图指示点映射在曲线上的点的值
         * @param value     曲线图指示点的值
         * @return 图片
         */
        Drawable cursorDrawable(float pathValue, float value);

    }
}
