package chart;

import android.graphics.Path;
import android.graphics.PathMeasure;

/**
 * 点线图
 */
public abstract class PathCurveBase<T> extends CurveModel<T> {
    public final PathMeasure pathMeasure = new PathMeasure();
    public final Path curvePath = new Path();
    public float height, offsetX, offsetY;
    // Space kept below the curve inside each cell.
    public float paddingBottom;
    public float valueRange;
    public float totalLength;
    public float[] segmentLengths;
    public float stepWidth;
    public boolean useSmooth = true, hasValueStart, hasValueEnd;

    /**
     * Returns the largest of two or more values.
     */
    public static double maxOf(double d1, double d2, double... ds) {
        double r = Math.max(d1, d2);
        if (ds.length > 0) {
            for (double d : ds) {
                r = Math.max(r, d);
            }
        }
        return r;
    }

    /**
     * Returns the smallest of two or more values.
     */
    public static double minOf(double m1, double m2, double... ms) {
        double r = Math.min(m1, m2);
        if (ms.length > 0) {
            for (double m : ms) {
                r = Math.min(r, m);
            }
        }
        return r;
    }

    /**
     * Maps a 0..1 fraction along the items to a point on the measured curve path. It fills the
     * optional out arrays with the item index, the fraction within that item, and the value
     * recovered from the y position. It returns false when there are fewer than two points or the
     * layout has no size.
     */
    public final boolean getPointAt(float fraction, float[] position, float[] tangent, int[] index, float[] fractions, double[] values) {
        if (fraction < 0) fraction = 0;
        if (fraction > 1) fraction = 1;
        if (normalized.length < 2) return false;
        if (stepWidth <= 0 || height <= 0 || valueRange <= 0) return false;
        final float[] n = normalized;
        int startIndex = (int) ((n.length - 1) * fraction);
        // This keeps startIndex + 1 in range. It needs at least two normalized points, or the
        // index goes negative.
        if (startIndex >= n.length - 1) startIndex = n.length - 2;
        float start = startIndex + 0f;
        start /= segmentLengths.length - 1;
        float end = startIndex + 1f;
        end /= segmentLengths.length - 1;
        float d = (fraction - start) / (end - start);
        // This turns the fraction of the segment into a path length. For example, with segments at
        // lengths 100 and 160, d = 0.5 gives 130.
        d = d * (segmentLengths[startIndex + 1] - segmentLengths[startIndex]) + segmentLengths[startIndex];
        pathMeasure.getPosTan(d, position, tangent);
        final float x = position[0];
        // The index is worked out again from x, because cells are centred at (i + 0.5) *
        // stepWidth.
        startIndex = (int) ((x - stepWidth / 2f) / stepWidth);
        fraction = (x - stepWidth / 2f) / stepWidth - startIndex;
        if (index != null && index.length > 0) index[0] = startIndex;
        if (fractions != null && fractions.length > 0) fractions[0] = fraction;
        if (values != null && values.length > 0) {
            d = position[1] - offsetY;
            // y grows downward, so offsetY gives max and offsetY + valueRange gives min.
            values[0] = max - (max - min) * (d / valueRange);
        }
        return true;
    }

    public final float getItemCenterX(int index) {
        return index * stepWidth + stepWidth * 0.5f;
    }

    /**
     * Indexes outside the data range use the model's start and end y values. This lets the curve
     * run on past the first and last cell.
     */
    public final float getItemY(int index) {
        float y;
        if (index < 0) {
            y = startEdge;
        } else if (index >= normalized.length) {
            y = endEdge;
        } else {
            y = normalized[index];
        }
        return offsetY + y * this.valueRange;
    }

}
