/*
 * Base view for one item of a curve chart. Each draw pushes the view's size and top and bottom
 * paddings into the PathCurveBase helper, and rebuilds the helper's full curve path when any of
 * them changed. It then cuts the stretch between the neighbouring data points into path and
 * records this item's point height in mDataPointY for subclasses. setCurveHelper must be called
 * before the first draw, because onDraw uses the helper without a null check. While attached, the
 * view remembers the nearest RecyclerView ancestor, whose horizontal scroll fraction
 * computeCursorPos maps to a point on the curve.
 */
package fenvaro.lib.weather.ui_component.cos_view.curve;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import config.LibConfig;

import chart.PathCurveBase;

public class CurveItemViewBase extends View {

    public PathCurveBase<?> mCurveHelper;
    private RecyclerView mRecyclerViewParent;


    /**
     * Index 0 is the top padding and index 1 the bottom. Both are filled by setPaddingTopBottom at
     * the start of each draw.
     */
    public final float[] mPaddings = new float[2];
    public int mPosition;
    public float mDataPointY;
    /**
     * True only for a plain CurveItemViewBase, so subclasses start with debug drawing off.
     */
    private boolean debug = CurveItemViewBase.class == getClass();
    private Paint debugPaint;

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


    /**
     * Walks up through ViewGroup parents and returns the first RecyclerView. It returns null on
     * reaching a parent that is not a ViewGroup, such as the window root.
     */
    private RecyclerView findRecyclerParent() {
        ViewParent parent;
        View child = this;
        while (true) {
            parent = child.getParent();
            if (parent instanceof RecyclerView) {
                return (RecyclerView) parent;
            } else if (parent instanceof ViewGroup) {
                child = (View) parent;
            } else {
                break;
            }
        }
        return null;
    }

    /**
     * Output buffers for computeCursorPos, filled in place by the helper's getPointAt. The
     * one-element arrays serve as out parameters.
     */
    public final float[] mCursorPos = new float[2];
    public final float[] mCursorTan = new float[2];
    public final int[] mCursorIndex = new int[1];
    public final float[] mCursorIndexOffset = new float[1];
    public final double[] mCursorValue = new double[1];

    public boolean computeCursorPos() {
        if (mRecyclerViewParent != null) {
            float range = mRecyclerViewParent.computeHorizontalScrollRange();
            float extent = mRecyclerViewParent.computeHorizontalScrollExtent();
            float offset = mRecyclerViewParent.computeHorizontalScrollOffset();
            float scrollX = 0;
            // Scroll fraction from 0 to 1: for example, range 1000, extent 400 and offset 300 give
            // 0.5. A zero offset skips the division and stays at 0.
            if (offset != 0) {
                scrollX = offset / (range - extent);
            }
            // Returns false without touching the buffers when the view is not inside a
            // RecyclerView.
            mCurveHelper.getPointAt(scrollX, mCursorPos, mCursorTan, mCursorIndex, mCursorIndexOffset, mCursorValue);
            return true;
        }
        return false;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        mRecyclerViewParent = findRecyclerParent();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mRecyclerViewParent = null;
    }

    /**
     * Defaults to 10 px top and bottom. Subclasses override this to reserve room for their strokes
     * and labels.
     */
    public void setPaddingTopBottom() {
        mPaddings[0] = mPaddings[1] = 10;
    }

    public final Path path = new Path();

    @Override
    public void onDraw(@NonNull final Canvas canvas) {
        super.onDraw(canvas);
        // Runs first so that the paddings compared below reflect the current settings.
        setPaddingTopBottom();
        PathCurveBase<?> helper = mCurveHelper;
        float width = getWidth();
        float height = getHeight();
        float paddingTop = mPaddings[0];
        float paddingBottom = mPaddings[1];
        // Any change in width, height or padding updates the helper and sets isSmooth, which marks
        // the curve for rebuilding below. valueRange is the height left for data: for example, 200
        // high with paddings 30 and 10 gives 160.
        if (helper.stepWidth != width || helper.height != height
                || helper.offsetY != paddingTop || helper.paddingBottom != paddingBottom) {
            helper.stepWidth = width;
            helper.height = height;
            helper.offsetY = paddingTop;
            helper.paddingBottom = paddingBottom;
            helper.valueRange = height - paddingTop - paddingBottom;
            helper.isSmooth = true;
        }
        // Written as negated comparisons so that a NaN also counts as not sized.
        boolean sized = !(helper.stepWidth <= 0) && !(helper.height <= 0) && !(helper.valueRange <= 0);
        int position = mPosition;
        // An out-of-range position, or an unsized view, leaves path as it is and puts the point at
        // 0.
        boolean validPosition = sized && position >= 0 && position < helper.normalized.length;
        mDataPointY = validPosition ? helper.getItemY(position) : 0;
        if (validPosition) {
            // Rebuild the whole curve when size or data changed
            if (helper.isSmooth) {
                helper.isSmooth = false;
                helper.curvePath.reset();
                float[] dataPointY = helper.normalized;
                // segmentLengths[i] ends up as the length of the curve from its start to item i's
                // point, measured after appending each segment.
                helper.segmentLengths = new float[dataPointY.length];
                if (sized && dataPointY.length > 0) {
                    // With one point, the curve is at most a straight line from the lead-in point
                    // at index -1, through item 0, to the lead-out point at index 1.
                    if (dataPointY.length == 1) {
                        if (helper.hasValueStart) {
                            helper.curvePath.moveTo(helper.getItemCenterX(-1), helper.getItemY(-1));
                            helper.curvePath.lineTo(helper.getItemCenterX(0), helper.getItemY(0));
                        } else {
                            helper.curvePath.moveTo(helper.getItemCenterX(0), helper.getItemY(0));
                        }
                        // Measured before the lead-out is added, so segmentLengths[0] ends at item
                        // 0.
                        helper.pathMeasure.setPath(helper.curvePath, false);
                        helper.segmentLengths[0] = helper.pathMeasure.getLength();
                        if (helper.hasValueEnd) {
                            helper.curvePath.lineTo(helper.getItemCenterX(1), helper.getItemY(1));
                        }
                        helper.pathMeasure.setPath(helper.curvePath, false);
                        helper.totalLength = helper.pathMeasure.getLength();
                    } else {
                        float[] controlPointY = helper.controlPoints;
                        // There are two control values per data point, stored normalized and
                        // scaled by valueRange plus offsetY. Index 2i leads into point i and index
                        // 2i+1 leads out of it.
                        if (controlPointY != null && controlPointY.length == dataPointY.length * 2) {
                            if (helper.hasValueStart) {
                                helper.curvePath.moveTo(helper.getItemCenterX(-1), helper.getItemY(-1));
                                // The lead-in quad has its control at x 0, the left edge of item
                                // 0.
                                helper.curvePath.quadTo(helper.stepWidth * 0,
                                        helper.controlPoints[0] * helper.valueRange + helper.offsetY,
                                        helper.getItemCenterX(0), helper.getItemY(0));
                            } else {
                                helper.curvePath.moveTo(helper.getItemCenterX(0), helper.getItemY(0));
                            }
                            helper.pathMeasure.setPath(helper.curvePath, false);
                            helper.segmentLengths[0] = helper.pathMeasure.getLength();
                            for (int i = 1; i < helper.normalized.length; i++) {
                                int prev = i - 1;
                                float itemWidth = helper.stepWidth;
                                float contentHeight = helper.valueRange;
                                float top = helper.offsetY;
                                // Both control points sit at x equal to i times the step width,
                                // the edge between items i-1 and i. For example, with step 100,
                                // the segment from 1 to 2 has both controls at x 200.
                                helper.curvePath.cubicTo(prev * itemWidth + itemWidth,
                                        helper.controlPoints[prev * 2 + 1] * contentHeight + top,
                                        i * itemWidth, top + helper.controlPoints[i * 2] * contentHeight,
                                        helper.getItemCenterX(i), helper.getItemY(i));
                                helper.pathMeasure.setPath(helper.curvePath, false);
                                helper.segmentLengths[i] = helper.pathMeasure.getLength();
                            }
                            // The lead-out quad bends through the last item's outgoing control at
                            // x (last+1) times the step width and ends at the point whose index
                            // equals the data length.
                            if (helper.hasValueEnd) {
                                int last = helper.normalized.length - 1;
                                float itemWidth = helper.stepWidth;
                                helper.curvePath.quadTo(last * itemWidth + itemWidth,
                                        helper.controlPoints[last * 2 + 1] * helper.valueRange + helper.offsetY,
                                        helper.getItemCenterX(helper.normalized.length), helper.getItemY(helper.normalized.length));
                            }
                            // totalLength includes the lead-out, while segmentLengths stops at the
                            // last item.
                            helper.pathMeasure.setPath(helper.curvePath, false);
                            helper.totalLength = helper.pathMeasure.getLength();
                        } else {
                            // In debug builds a mismatched control array throws. Otherwise the
                            // curve stays empty with zero length.
                            if (LibConfig.debug) {
                                throw new IllegalStateException("controlPointY == null || controlPointY.length != dataPointY.length \u8fd9\u79cd\u60c5\u51b5\u662f\u6709bug\u7684");
                            }
                            helper.pathMeasure.setPath(helper.curvePath, false);
                            helper.totalLength = 0;
                        }
                    }
                } else {
                    helper.pathMeasure.setPath(helper.curvePath, false);
                }
            }
            // Cut out the part of the curve between the neighbouring points
            path.reset();
            // Keeps the span from the previous point to the next, clamped to the data at the ends
            // unless a lead-in or lead-out segment exists. For example, position 3 of 10 cuts from
            // segmentLengths[2] to segmentLengths[4], and position 0 with a lead-in cuts from 0.
            int from = position - 1;
            int to = position + 1;
            if (!helper.hasValueStart && from < 0) {
                from = 0;
            }
            if (!helper.hasValueEnd && to > helper.normalized.length - 1) {
                to = helper.normalized.length - 1;
            }
            float start = from < 0 ? 0 : helper.segmentLengths[from];
            // An index past the last point only occurs with a lead-out, and it maps to the full
            // curve length.
            float end = to >= helper.normalized.length ? helper.totalLength : helper.segmentLengths[to];
            // Passing true begins the cut with a move, so path holds just this piece.
            helper.pathMeasure.getSegment(start, end, path, true);
        }
        // Debug overlay: the cut curve in the same shifted coordinates that subclasses use, an X
        // at the cursor point, a tick at the data point and the view's outline.
        if (!isInEditMode() && debug) {
            if (null == debugPaint) {
                debugPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                debugPaint.setColor(Color.RED);
                debugPaint.setStyle(Paint.Style.STROKE);
                debugPaint.setStrokeWidth(1);
            }
            int save;
            boolean isRtl = getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
            if (isRtl) {
                canvas.save();
                canvas.scale(-1, 1, getWidth() / 2F, 0);
            }
            save = canvas.save();
            canvas.translate(getWidth() * -mPosition, 0);
            canvas.drawPath(this.path, debugPaint);
            if (computeCursorPos()) {
                float x = mCursorPos[0];
                float y = mCursorPos[1];
                canvas.drawLine(x - 20, y - 20, x + 20, y + 20, debugPaint);
                canvas.drawLine(x - 20, y + 20, x + 20, y - 20, debugPaint);
            }
            canvas.restoreToCount(save);
            canvas.drawLine(getWidth() / 2F, mDataPointY - 10, getWidth() / 2F, mDataPointY + 10, debugPaint);
            canvas.drawLine(0, 0, getWidth(), 0, debugPaint);
            canvas.drawLine(0, 0, 0, getHeight(), debugPaint);
            canvas.drawLine(getWidth(), getHeight(), getWidth(), 0, debugPaint);
            canvas.drawLine(getWidth(), getHeight(), 0, getHeight(), debugPaint);
            if (isRtl) {
                canvas.restore();
            }
        }
    }

    /**
     * Only invalidates. The helper's curve is rebuilt on draw when its stored size or padding
     * differ from this view's, or when isSmooth is already set.
     */
    public void setCurveHelper(@NonNull PathCurveBase<?> helper) {
        mCurveHelper = helper;
        invalidate();
    }

    public void setDebug(final boolean debug) {
        this.debug = debug;
    }

    /**
     * Selects which data point this view shows. It drives the slice cut in onDraw and the
     * horizontal shift used when drawing.
     */
    public void setPosition(final int position) {
        this.mPosition = position;
        invalidate();
    }
}
