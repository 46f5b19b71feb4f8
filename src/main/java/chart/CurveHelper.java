/*
 * Draws a horizontally scrolling curve chart: each data item becomes a fixed-size cell in a
 * RecyclerView, and one item decoration draws the shared axes, the three value labels, the
 * per-item bottom labels and a value bubble over the cells. The caller must call setupRecyclerView
 * first, then setData, because setData ends in refreshLayout, which throws without a RecyclerView.
 * refreshLayout turns the size and color fields into paints, labels and padding, and those values
 * are read on every draw. startAnimation drives two fields: childScale, which grows the cells
 * upward from the axis, and selectionScale, which grows the bubble.
 */
package chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.core.math.MathUtils;

import util.ViewFinder;

import fenvaro.lib.weather.ui_component.cos_view.curve.CurveItemView;

import java.util.ArrayList;

import ui.list.DataViewHolder;
import ui.list.SimpleDataAdapter;

import app.pro.AnimationDriver;
import app.pro.UnitFormatter;

/**
 * Adds the RecyclerView, adapter, decoration and paints to the geometry and value mapping
 * inherited from PathCurveBase; subclasses supply the bottom labels and the bubble text.
 */
public abstract class CurveHelper<T> extends PathCurveBase<T> {
    public static final int DEFAULT_INDEX = 0;

    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    /**
     * These paints are only styled in refreshLayout, so changing the matching color or size fields
     * has no visible effect until refreshLayout runs again.
     */
    public final Paint topLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint bubblePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint bubbleTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public int curveColor = Color.WHITE;
    public int pointColor = Color.WHITE;
    public int normalLineColor = 0x19FFFFFF;
    public int gradientColor = Color.WHITE;
    public float curveStrokeWidth, pointRadius, normalLineWidth;
    public int itemWidth, itemHeight;
    public float strokeWidth, itemInset, labelGap, paddingLeft, paddingBottom, itemPadding, bracketHeight, bracketOffset;
    public int paddingRight, paddingTop;
    public int lineColor = 0x4DFFFFFF;
    public int topLabelColor = Color.WHITE;
    public float topLabelSize = 13;
    public int labelColor = 0x4DFFFFFF;
    /**
     * Set in refreshLayout from max, min and their midpoint. The decoration draws minLabel at the
     * top, maxLabel at the bottom and midLabel in the center.
     */
    public String minLabel, maxLabel, midLabel;
    public float labelTextSize = 13;
    public int bubbleTextColor = Color.WHITE;
    public float bubbleTextSize = 13;
    public int bubbleColor = 0x4D000000;
    /**
     * Derived in refreshLayout except bubbleRadius and bubbleGap, which are set once in dp by the
     * constructor and also size the bubble's tail and corners.
     */
    public float bubbleRadius, bubbleGap, bubbleExtraHeight, bubbleTextHeight, bubbleBaseline;
    public boolean showBubble;
    public final Path bubblePath = new Path();
    /**
     * Cached outline of both axes. It is rebuilt on the first draw after refreshLayout nulls it,
     * so it always matches the latest padding.
     */
    public Path axisPath;
    public float labelOffset;
    public final ArrayList<String> labels = new ArrayList<>();
    /**
     * Reusable single-slot out arrays filled by getPointAt for the bubble, so drawing allocates no
     * arrays.
     */
    public final float[] pointPosition = new float[2];
    public final float[] tangent = new float[2];
    public final int[] segmentIndex = new int[1];
    public final float[] segmentFraction = new float[1];
    public final double[] segmentValue = new double[1];

    public final CurveAdapter adapter = new CurveAdapter();
    public final CurveItemDecoration decoration = new CurveItemDecoration();
    /**
     * Created lazily by startAnimation and reused on later calls.
     */
    public AnimationDriver animator;
    /**
     * Both start at 1, so the chart is fully shown if no animation ever runs; the animation
     * targets overwrite them with their progress values.
     */
    public float selectionScale = 1, childScale = 1;

    public final Context context;

    public CurveHelper(Context context) {
        this.context = context;
        hasValueStart = true;
        hasValueEnd = true;
        useSmooth = true;
        // One cell is a sixth of the screen width and twice as tall, e.g. 1080 px gives 180 by 360
        // px cells.
        itemWidth = context.getResources().getDisplayMetrics().widthPixels / 6;
        itemHeight = itemWidth * 2;
        curveStrokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.5f, context.getResources().getDisplayMetrics());
        // The point radius is three curve strokes, e.g. 1.5 dp makes a 4.5 dp dot.
        pointRadius = curveStrokeWidth * 3;
        normalLineWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, context.getResources().getDisplayMetrics());
        strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, context.getResources().getDisplayMetrics());
        itemInset = strokeWidth * 2;
        labelGap = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, context.getResources().getDisplayMetrics());
        itemPadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, context.getResources().getDisplayMetrics());
        bracketHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, context.getResources().getDisplayMetrics());
        // The tip at each axis end sticks out one eighth of the bracket height sideways.
        bracketOffset = bracketHeight / 8;
        bubbleRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, context.getResources().getDisplayMetrics());
        bubbleGap = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, context.getResources().getDisplayMetrics());
    }

    /**
     * Called once per adapter item in refreshLayout to build the list drawn under each cell.
     */
    public abstract String getItemLabel(@NonNull T data);

    /**
     * Formats the three axis labels; override it to change their text, and the left padding
     * follows their widths.
     */
    public String formatValue(double value) {
        return UnitFormatter.formatNumber(value);
    }

    public abstract String formatBubbleValue(double value);

    /**
     * Hook with an empty default, called only when bubbleExtraHeight is positive, meaning
     * showBubble was true at the last refreshLayout. It receives a square of that size next to the
     * bubble text, already scaled with the bubble.
     */
    public void onDrawBubbleExtra(int index, float fraction, @NonNull Canvas canvas, float x, float y, float size) {
    }

    /**
     * Feeds the model first, then the adapter, and then refreshLayout, which reads both the
     * adapter items and max/min. Reordering these calls would build labels from stale data.
     */
    public final void setData(@NonNull ArrayList<? extends T> data) {
        setData(data, true);
        adapter.setItems(data);
        refreshLayout();
    }

    public final void setupRecyclerView(@NonNull RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // Without an item animator the RecyclerView does not animate data changes, so only the
        // scale animation moves the cells.
        recyclerView.setItemAnimator(null);
        recyclerView.addItemDecoration(decoration);
        layoutManager = new LinearLayoutManager(recyclerView.getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
            }

            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {
                // Pivot at the bottom edge so cells grow up from the axis, and newly attached
                // cells take the current childScale so scrolled-in cells match the animation
                // state.
                view.setPivotY(view.getHeight());
                view.setScaleY(childScale);
            }
        });
    }

    /**
     * 开始动画
     */
    public final void startAnimation() {
        if (animator == null) {
            animator = new AnimationDriver();
            // First target: stores its progress in childScale and rescales every attached child.
            // It skips the work when the value has not changed.
            animator.addTarget(new AnimationDriver.AnimationTarget() { @Override public void applyProgress(float value) {
                if (childScale != value) {
                    childScale = value;
                    if (recyclerView != null) {
                        for (int i = 0; i < recyclerView.getChildCount(); i++) {
                            View child = recyclerView.getChildAt(i);
                            child.setPivotY(child.getHeight());
                            child.setScaleY(childScale);
                        }
                    }
                }
            }}, 0, 450, new DecelerateInterpolator());
            // Second target, registered on the range after the first: stores selectionScale and
            // invalidates so the decoration redraws the bubble at that scale.
            animator.addTarget(new AnimationDriver.AnimationTarget() { @Override public void applyProgress(float value) {
                if (selectionScale != value) {
                    selectionScale = value;
                    if (recyclerView != null) {
                        recyclerView.invalidate();
                    }
                }
            }}, 450, 700, new DecelerateInterpolator());
        }
        // Restarts the shared driver on every call; the targets are added only once, when the
        // driver is created.
        animator.animator.start();
    }

    /**
     * 刷新布局
     */
    public final void refreshLayout() {
        // Padding and invalidation below act on the RecyclerView, so setupRecyclerView must have
        // run first.
        if (recyclerView == null) {
            throw new IllegalStateException("mRecyclerView == null, 请先调用setupRecyclerView()方法后在填充数据setNewData()");
        }
        // Text sizes are in sp, so they follow the user's font scale.
        topLabelPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, topLabelSize, context.getResources().getDisplayMetrics()));
        topLabelPaint.setColor(topLabelColor);
        topLabelPaint.setTextAlign(Paint.Align.CENTER);
        labelPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, labelTextSize, context.getResources().getDisplayMetrics()));
        labelPaint.setColor(labelColor);

        linePaint.setStrokeWidth(strokeWidth);
        linePaint.setStyle(Paint.Style.FILL);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setColor(lineColor);

        bubblePaint.setColor(bubbleColor);
        bubblePaint.setStyle(Paint.Style.FILL);
        bubbleTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, bubbleTextSize, context.getResources().getDisplayMetrics()));
        bubbleTextPaint.setColor(bubbleTextColor);
        bubbleTextPaint.setTextAlign(Paint.Align.CENTER);

        // Labels are indexed by adapter position and looked up through getPosition(child) when
        // drawing, so they must be rebuilt whenever items change.
        labels.clear();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            labels.add(getItemLabel(adapter.getItem(i)));
        }
        minLabel = formatValue(this.max);
        maxLabel = formatValue(this.min);
        midLabel = formatValue((this.max + this.min) / 2d);

        // The left gutter fits the widest of the three value labels plus 4 dp, e.g. labels 30, 42
        // and 36 px wide give 42 px plus 4 dp.
        float maxLabelWidth = (float) maxOf(labelPaint.measureText(minLabel), labelPaint.measureText(maxLabel), labelPaint.measureText(midLabel))
                + TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, context.getResources().getDisplayMetrics());
        labelOffset = topLabelPaint.descent() + TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, context.getResources().getDisplayMetrics());
        // Bottom padding holds the item label: its baseline sits labelOffset above the bottom, and
        // the text's ascent plus a gap and half the axis stroke lie above that.
        paddingBottom = labelOffset - topLabelPaint.ascent() + labelGap + strokeWidth / 2;
        paddingLeft = maxLabelWidth + labelGap + itemInset;

        bubbleTextHeight = bubbleTextPaint.descent() - bubbleTextPaint.ascent();
        bubbleBaseline = bubbleRadius + bubbleGap + bubbleTextPaint.descent();
        // With showBubble true, the bubble content is widened by a square one text line plus two
        // gaps tall for onDrawBubbleExtra; otherwise it is 0 and the hook is never called.
        bubbleExtraHeight = showBubble ? bubbleTextHeight + 2 * bubbleGap : 0;
        // This is exactly the bubble height above the point (tail radius, body text height and two
        // gaps). The int cast drops the fraction and the +1 rounds it up, so the bubble at the top
        // value is not clipped.
        paddingTop = (int) (bubbleRadius + 2 * bubbleGap + bubbleTextHeight) + 1;
        // Right padding leaves room for the pointed tip at the end of the horizontal axis.
        paddingRight = (int) bracketHeight + 1;
        // In right-to-left layouts the label gutter is moved to the right side by swapping the
        // horizontal paddings.
        if (context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
            recyclerView.setPadding(paddingRight, paddingTop, (int) paddingLeft, (int) paddingBottom);
        } else {
            recyclerView.setPadding((int) paddingLeft, paddingTop, paddingRight, (int) paddingBottom);
        }
        // Invalidating the decorations makes the new padding and labels take effect on the next
        // draw.
        recyclerView.invalidateItemDecorations();

        // Forces the axis path to be rebuilt with the new padding on the next draw.
        axisPath = null;
    }

    private class CurveAdapter extends SimpleDataAdapter<T> {

        @NonNull
        @Override
        public final DataViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Every cell gets the same fixed itemWidth by itemHeight, so cell x positions are a
            // multiple of the item width.
            ViewGroup.MarginLayoutParams layoutParams = layoutManager.generateDefaultLayoutParams();
            layoutParams.width = itemWidth;
            layoutParams.height = itemHeight;
            CurveItem item = new CurveItem(context);
            item.setLayoutParams(layoutParams);
            item.setCurveHelper(CurveHelper.this);
            item.setCurve(curveColor, curveStrokeWidth);
            item.setPoint(true, pointColor, pointRadius);
            item.setGradient(true, gradientColor);
            item.setShowNormalLine(true, normalLineColor, normalLineWidth);
            return new DataViewHolder(item);
        }

        @Override
        public final void onBindViewHolder(@NonNull DataViewHolder holder, int position) {
            // Binding only passes the position; the cell reads its data through the CurveHelper
            // set at creation.
            CurveItemView arcItem = (CurveItemView) holder.itemView;
            arcItem.setPosition(position);
        }

        private final class CurveItem extends CurveItemView {

            public CurveItem(Context context) {
                super(context);
            }

            @Override
            public final void setPaddingTopBottom() {
                // Gives each cell itemPadding at top and bottom. The decoration uses the same
                // itemPadding to place its top and bottom value labels.
                mPaddings[0] = mPaddings[1] = itemPadding;
            }
        }
    }

    /**
     * Draws everything outside the cells, after the children, so it sits on top of them.
     */
    private class CurveItemDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void onDrawOver(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            // Read once so the whole bubble uses one scale even if the animation changes the field
            // during this draw.
            final float scale = selectionScale;
            boolean isRtl = parent.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
            // In right-to-left layouts the canvas is mirrored around the center, so the axes and
            // bubble below are written in left-to-right coordinates.
            if (isRtl) {
                canvas.save();
                canvas.scale(-1, 1, parent.getWidth() / 2f, 0f);
            }
            // rv_height is the y of the horizontal axis. topY and bottomY are the inner top and
            // bottom of the cells, and the value labels and ticks are placed at them.
            float rv_height = parent.getHeight() - paddingBottom;
            float startX = paddingLeft;
            float topY = paddingTop + itemPadding;
            float bottomY = rv_height - itemPadding;
            float centerY = (bottomY + topY) / 2;
            // The outline runs up the left side of the vertical axis with three tick notches of
            // itemInset width at bottomY, centerY and topY, then a pointed tip at the top. It
            // comes back down and runs along the horizontal axis to a second tip, and the whole
            // shape is filled rather than stroked.
            if (axisPath == null) {
                axisPath = new Path();
                float halfLineWidth = strokeWidth / 2;
                axisPath.moveTo(startX - halfLineWidth, rv_height + halfLineWidth);
                axisPath.lineTo(startX - halfLineWidth, bottomY - halfLineWidth);
                axisPath.rLineTo(-itemInset, 0);
                axisPath.rLineTo(0, -strokeWidth);
                axisPath.rLineTo(itemInset, 0);
                axisPath.lineTo(startX - halfLineWidth, centerY - halfLineWidth);
                axisPath.rLineTo(-itemInset, 0);
                axisPath.rLineTo(0, -strokeWidth);
                axisPath.rLineTo(itemInset, 0);
                axisPath.lineTo(startX - halfLineWidth, topY - halfLineWidth);
                axisPath.rLineTo(-itemInset, 0);
                axisPath.rLineTo(0, -strokeWidth);
                axisPath.rLineTo(itemInset, 0);
                axisPath.rLineTo(0, -bracketHeight / 2);
                axisPath.rLineTo(-bracketOffset, 0);
                axisPath.rLineTo(bracketOffset + strokeWidth, -bracketHeight / 2);
                axisPath.lineTo(startX + halfLineWidth, rv_height - halfLineWidth);
                axisPath.lineTo(parent.getWidth() - paddingRight + bracketHeight / 2, rv_height - halfLineWidth);
                axisPath.rLineTo(0, -bracketOffset);
                axisPath.rLineTo(bracketHeight / 2, bracketOffset + strokeWidth);
                axisPath.close();
            }
            canvas.drawPath(axisPath, linePaint);
            // The value labels end one gap left of the ticks; the text alignment is flipped in
            // right-to-left so the mirrored canvas still lays them out toward the axis.
            float labelRight = startX - itemInset - labelGap;
            labelPaint.setTextAlign(isRtl ? Paint.Align.LEFT : Paint.Align.RIGHT);
            ViewFinder.drawCenteredText(canvas, minLabel, labelRight, topY, labelPaint, isRtl);
            ViewFinder.drawCenteredText(canvas, maxLabel, labelRight, bottomY, labelPaint, isRtl);
            ViewFinder.drawCenteredText(canvas, midLabel, labelRight, centerY, labelPaint, isRtl);
            // The bubble is skipped while selectionScale is 0, so it stays hidden until the second
            // animation stage starts.
            boolean ifDrawBubble = scale > 0;
            if (ifDrawBubble) {
                float[] position = pointPosition;
                int[] index = segmentIndex;
                float[] fraction = segmentFraction;
                double[] value = segmentValue;
                int scrollOffset = parent.computeHorizontalScrollOffset();
                int scrollRange = parent.computeHorizontalScrollRange() - parent.computeHorizontalScrollExtent();
                // The scroll position as a 0..1 fraction of the scrollable distance, e.g. offset
                // 300 of 1200 scrollable pixels gives 0.25. getPointAt clamps it to 0..1.
                float scrollFraction = (scrollOffset + 0f) / scrollRange;
                // Mirrored scrolling starts from the other end, so both the offset and the
                // fraction are flipped to keep the bubble on the matching point.
                if (parent.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
                    scrollOffset = scrollRange - scrollOffset;
                    scrollFraction = 1 - scrollFraction;
                }
                // Returns false, and so hides the bubble, when there are fewer than two points or
                // the layout has no size.
                ifDrawBubble = getPointAt(scrollFraction, position, null, index, fraction, value);
                // Turns the curve x, measured over all items, into x within the visible area.
                if (ifDrawBubble) position[0] -= scrollOffset;
            }
            if (ifDrawBubble) {
                // The point is placed relative to the content's left and top padding, the same
                // origin the cells use.
                final float px = startX + pointPosition[0];
                final float py = paddingTop + pointPosition[1];
                canvas.save();
                // The bubble scales about its own tip, so it grows out of the curve point.
                canvas.scale(scale, scale, px, py);
                int index = segmentIndex[0];
                float fraction = segmentFraction[0];
                String valueText = formatBubbleValue(segmentValue[0]);
                float textWidth = bubbleTextPaint.measureText(valueText);
                float l = 0;
                float r = textWidth + bubbleExtraHeight;
                // The tangent angle is squared with its sign kept and scaled by 1.5, then clamped
                // to -1..1, to lean the bubble, e.g. 0.5 rad gives 0.375.
                float k = (float) Math.atan2(tangent[1], tangent[0]);
                float factor = MathUtils.clamp(k * Math.abs(k) * 1.5f, -1, 1);
                float halfWidth = (bubbleGap * 2 + (r - l)) / 2;
                float halfWidth2 = halfWidth + strokeWidth * 2;
                // Near an edge, factor overrides the lean to push the bubble inward, e.g. with
                // halfWidth2 40 and px 10 past startX, factor is (−10+40)/40 = 0.75 and the
                // content shifts right.
                if (px - halfWidth2 < startX) {
                    factor = (startX - px + halfWidth2) / halfWidth2;
                } else if (px + halfWidth2 > parent.getWidth() - paddingRight) {
                    factor = (parent.getWidth() - paddingRight - px - halfWidth2) / halfWidth2;
                }
                bubblePath.reset();
                // The tail runs from a base bubbleRadius either side of the point, shifted by
                // factor times bubbleRadius, down to just above the curve stroke.
                bubblePath.moveTo(px - bubbleRadius + bubbleRadius * factor, py - bubbleRadius);
                bubblePath.lineTo(px, py - curveStrokeWidth / 2);
                bubblePath.lineTo(px + bubbleRadius + bubbleRadius * factor, py - bubbleRadius);
                // The body is the content width plus a gap on each side, and bubbleGap-radius
                // corners round it. It starts at the bottom right and goes counter-clockwise back
                // to the tail.
                float halfContent = (r - l) / 2;
                float contentCenterX = px + factor * halfContent;
                float offsetX = contentCenterX + halfContent;
                bubblePath.lineTo(offsetX + bubbleGap, py - bubbleRadius);
                bubblePath.rQuadTo(bubbleGap, 0, bubbleGap, -bubbleGap);
                bubblePath.rLineTo(0, -bubbleTextHeight);
                bubblePath.rQuadTo(0, -bubbleGap, -bubbleGap, -bubbleGap);
                bubblePath.rLineTo(-(halfContent + bubbleGap) * 2, 0);
                bubblePath.rQuadTo(-bubbleGap, 0, -bubbleGap, bubbleGap);
                bubblePath.rLineTo(0, bubbleTextHeight);
                bubblePath.rQuadTo(0, bubbleGap, bubbleGap, bubbleGap);
                bubblePath.close();
                canvas.drawPath(bubblePath, bubblePaint);
                // The text fills the left textWidth of the content, leaving the right
                // bubbleExtraHeight for the extra square. Its baseline is one gap plus the descent
                // above the body's bottom.
                ViewFinder.drawText(canvas, valueText, contentCenterX - halfContent + textWidth / 2, py - bubbleBaseline, bubbleTextPaint, isRtl);
                // The hook's square is centered on the content's right edge horizontally and on
                // the body's bottom edge vertically.
                if (bubbleExtraHeight > 0) {
                    float height = bubbleExtraHeight / 2f;
                    float extraLeft = offsetX - height;
                    float extraTop = py - bubbleRadius - height;
                    onDrawBubbleExtra(segmentIndex[0], segmentFraction[0], canvas, extraLeft, extraTop, bubbleExtraHeight);
                }
                canvas.restore();
            }
            // Undoes the mirroring before the bottom labels, which compute their own right-to-left
            // bounds below.
            if (isRtl) canvas.restore();
            // The clamp bounds are the visible plot edges in the current direction, so labels
            // stick to the edge as their cell scrolls out.
            float min = isRtl ? paddingRight : startX;
            float max = isRtl ? parent.getWidth() - startX : parent.getWidth() - paddingRight;
            for (int i = 0; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                float childPosition = child.getLeft() + child.getWidth() / 2f;
                float value = MathUtils.clamp(childPosition, min, max);
                float alpha;
                // A label pinned to an edge fades over half a cell width, e.g. a 60 px cell whose
                // center is 15 px past the edge draws at 1 − 15/60×2 = 0.5.
                if (value == min) {
                    alpha = 1 - Math.min((value - childPosition) / child.getWidth() * 2, 1f);
                } else if (value == max) {
                    alpha = 1 - Math.min((childPosition - value) / child.getWidth() * 2, 1f);
                } else alpha = 1;
                if (alpha > 0) {
                    topLabelPaint.setAlpha((int) (255 * alpha));
                    ViewFinder.drawText(canvas, labels.get(layoutManager.getPosition(child)), value, parent.getHeight() - labelOffset, topLabelPaint, false);
                }
            }
        }
    }
}
