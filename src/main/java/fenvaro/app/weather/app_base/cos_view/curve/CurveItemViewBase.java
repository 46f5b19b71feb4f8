package fenvaro.app.weather.app_base.cos_view.curve;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * One item of a curve that runs through a row of these views: each view draws the smoothed
 * curve from the middle of the item before it to the middle of the item after it, so the pieces
 * join. The values come from the shared CurveViewHelper.
 */
public abstract class CurveItemViewBase extends View {
    /**
     * position must index the helper's values; onDraw draws nothing while it is out of range or
     * the helper is null.
     */
    public CurveViewHelper<?> curveViewHelper;
    public int position;
    public String text = "";
    private final Path path = new Path();
    private final Path pathFake = new Path();

    public CurveItemViewBase(Context context) {
        super(context);
    }

    public CurveItemViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CurveItemViewBase(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CurveItemViewBase(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public abstract void drawPathMain(Canvas canvas, Path path, float[] x, float[] y);

    public abstract void drawPathFake(Canvas canvas, Path pathFake, float[] x, float[] y);

    public abstract void drawPointEffect(Canvas canvas, float x, float y, String tag);

    public abstract void drawFloatText(Canvas canvas, float x, float y, int position, String tag, float pathValue,
                                       float value);

    /**
     * Together these give the strips of the height the curve keeps clear of; see getPointY.
     */
    public abstract float getCurvePaddingAbove();

    public abstract float getCurvePaddingBelow();

    public void setCurveViewHelper(CurveViewHelper<?> curveViewHelper) {
        this.curveViewHelper = curveViewHelper;
        invalidate();
    }

    public void setPosition(int position) {
        this.position = position;
        invalidate();
    }

    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    /**
     * Maps the item's value into the height left after padding, where fraction 1 is at the top
     * padding and 0 is at the bottom. For example, height 200 with paddings 20 and 30 turns
     * fraction 0.5 into 20 + 0.5 × 150 = 95.
     */
    public float getPointY(int index) {
        float top = getCurvePaddingAbove();
        float height = getHeight() - top - getCurvePaddingBelow();
        return top + (1 - curveViewHelper.getHeightPer(index)) * height;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (curveViewHelper == null || position < 0 || position >= curveViewHelper.size()) {
            return;
        }
        boolean rtl = getLayoutDirection() == LAYOUT_DIRECTION_RTL;
        int width = getWidth();
        // Centres of the items position-2 .. position+2, in this view's coordinates.
        float[] x = new float[5];
        float[] y = new float[5];
        // Item i lies i - 2 widths from this one. With width 100 the centres are -150, -50, 50,
        // 150 and 250, so x[2] is this view's middle. RTL mirrors them.
        for (int i = 0; i < 5; i++) {
            // Clamping keeps the index valid near either end of the list.
            int index = Math.max(0, Math.min(curveViewHelper.size() - 1, position - 2 + i));
            float offset = (i - 2 + 0.5f) * width;
            x[i] = rtl ? width - offset : offset;
            // Past either end the curve runs on flat.
            y[i] = getPointY(index);
        }
        path.reset();
        path.moveTo(x[1], y[1]);
        // Only the segments x[1] to x[2] and x[2] to x[3] are drawn; x[0] and x[4] only shape the
        // end tangents, so neighbouring views meet smoothly.
        for (int i = 1; i < 3; i++) {
            // Catmull-Rom through the neighbours gives a smooth join between views.
            float c1x = x[i] + (x[i + 1] - x[i - 1]) / 6;
            float c1y = y[i] + (y[i + 1] - y[i - 1]) / 6;
            float c2x = x[i + 1] - (x[i + 2] - x[i]) / 6;
            float c2y = y[i + 1] - (y[i + 2] - y[i]) / 6;
            path.cubicTo(c1x, c1y, c2x, c2y, x[i + 1], y[i + 1]);
        }
        // The area under the curve, closed down to the bottom edge. It is drawn before the line so
        // the line stays on top.
        pathFake.reset();
        pathFake.addPath(path);
        pathFake.lineTo(x[3], getHeight());
        pathFake.lineTo(x[1], getHeight());
        pathFake.close();
        drawPathFake(canvas, pathFake, x, y);
        drawPathMain(canvas, path, x, y);
        drawPointEffect(canvas, x[2], y[2], text);
        float value = curveViewHelper.getValue(position);
        // The item's own value is passed both as pathValue and as value.
        drawFloatText(canvas, x[2], y[2], position, text, value, value);
    }
}
