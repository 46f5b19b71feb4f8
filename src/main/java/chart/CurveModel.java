/*
 * Maps each stored item to a double through the subclass's getValue, scales those values into
 * flipped fractions of the max–min range, and derives a pair of smoothing control levels for each
 * point so a curve can be drawn. setRange fixes the range and then calls setData without
 * recalculation, while setData(..., true) derives the range from the data. Both rebuild values,
 * normalized, controlPoints and the edges in one pass, and every path through setData ends with
 * isSmooth set to true.
 */
package chart;

import app.res.WeatherUiState;

import java.util.ArrayList;

public abstract class CurveModel<T> {

    /**
     * Refilled in place by setData rather than reassigned, so the list reference never changes.
     */
    public final ArrayList<T> items = new ArrayList<>();
    // 曲线的最高和最低值，可由数据自动求得，也可由用户手动指定。
    public double max;
    public double min;

    public double[] values = new double[0];
    /**
     * 0 means the value equals max (top) and 1 means it equals min (bottom); values outside the
     * range fall outside [0, 1].
     */
    public float[] normalized = new float[0];

    // Set once the control points are computed; the curve cells rebuild their path when it is.
    public boolean isSmooth = false;
    /**
     * Virtual neighbour levels before the first point and after the last, each the end point
     * reflected and clamped to [0, 1]; with one point both equal it.
     */
    public float startEdge = 0;
    public float endEdge = 0;

    /**
     * Index 2k is the level left of point k and 2k+1 the level right of it; null for zero or one
     * point.
     */
    public float[] controlPoints;

    public CurveModel() {
    }


    /**
     * 如果用户想要让某些范围超出曲线原始的min max范围，可以用 {@link #setRange(ArrayList, double, double)}
     * 设定你希望的min max
     */
    public void setRange(ArrayList<? extends T> items, double max, double min) {
        this.max = max;
        this.min = min;
        // setData reads these fields for normalization, so they must be assigned first.
        setData(items, false);
        // Runs after the data is already rebuilt, and throws only when WeatherUiState.initialized
        // is true.
        if (max < min) {
            if (WeatherUiState.initialized)
                throw new IllegalArgumentException("曲线的max 不应该小于 min、除非你的纵轴是向下的。如果非要这么画、就捕获现在这个Exception");
        }
    }

    /**
     * calculateNewMaxMin 为 true 时根据数据自动求得 max 和 min，否则沿用已设定的范围。
     */
    public final void setData(ArrayList<? extends T> newItems, boolean calculateNewMaxMin) {
        items.clear();
        if (newItems != null)
            items.addAll(newItems);

        this.values = new double[items.size()];
        for (int i = 0; i < items.size(); i++) {
            values[i] = getValue(items.get(i));
        }

        if (calculateNewMaxMin && values.length > 0) {
            double max = values[0];
            double min = values[0];
            for (int i = 1; i < values.length; i++) {
                if (values[i] > max) {
                    max = values[i];
                }
                if (values[i] < min) {
                    min = values[i];
                }
            }
            // Widening a flat series keeps the divisor nonzero: all values 3 give min 2 and max 4,
            // so every point lands at 0.5.
            if (max == min) {
                max += 1;
                min -= 1;
            }
            this.max = max;
            this.min = min;
        }

        // 归一化
        this.normalized = new float[values.length];
        this.controlPoints = null;
        if (normalized.length == 0) {
            this.isSmooth = true;
            return;
        }
        float fMax = (float) max;
        float fMin = (float) min;
        for (int i = 0; i < normalized.length; i++) {
            // With min 0 and max 10, a value of 10 gives 1, which the flip turns into 0, and 5
            // stays 0.5.
            normalized[i] = ((float) values[i] - fMin) / (fMax - fMin);
            // 上下颠倒：
            normalized[i] = 1 - normalized[i];
        }

        if (normalized.length == 1) {
            startEdge = endEdge = normalized[0];
            this.isSmooth = true;
            return;
        }

        // For n points, controlLevel0 has n-1 neighbour midpoints and controlLevel1 has n-2
        // midpoints of those midpoints.
        float[] controlLevel0 = new float[normalized.length - 1];
        for (int i = 0; i < normalized.length - 1; i++) {
            controlLevel0[i] = (normalized[i] + normalized[i + 1]) / 2;
        }
        float[] controlLevel1 = new float[controlLevel0.length - 1];
        for (int i = 0; i < controlLevel1.length; i++) {
            controlLevel1[i] = (controlLevel0[i] + controlLevel0[i + 1]) / 2;
        }

        controlPoints = new float[normalized.length * 2];

        // 计算每个中间点两侧的控制点；极值点处取原值，其余平移后限制在 [0, 1] 内
        for (int i = 0; i < controlLevel1.length; i++) {
            float left, right;
            float sample = normalized[i + 1];
            // A peak or trough, ties included, gets a flat tangent so the curve cannot overshoot
            // it: in [1, 0, 0.5] the middle 0 gets left = right = 0.
            if ((sample >= normalized[i] && sample >= normalized[i + 2]) || (sample <= normalized[i] && sample <= normalized[i + 2])) {
                left = right = sample;
            } else {
                // Shifting both midpoints by the same amount makes their average equal the sample:
                // in [1, 0.5, 0] the midpoints are 0.75 and 0.25, adjust is 0, left is 0.75 and
                // right is 0.25.
                float adjust = sample - controlLevel1[i];
                left = controlLevel0[i] + adjust;
                right = controlLevel0[i + 1] + adjust;
                // Pulling one level into [0, 1] moves the other the opposite way, which keeps
                // their average at the sample.
                if (left < 0) {
                    adjust = 0 - left;
                } else if (left > 1) {
                    adjust = 1 - left;
                } else {
                    adjust = 0;
                }
                left += adjust;
                right -= adjust;
                if (right < 0) {
                    adjust = 0 - right;
                } else if (right > 1) {
                    adjust = 1 - right;
                } else {
                    adjust = 0;
                }
                left -= adjust;
                right += adjust;
            }
            // Interior point i+1 fills slots 2i+2 and 2i+3; the first and last pairs are set
            // below.
            controlPoints[i * 2 + 2] = left;
            controlPoints[i * 2 + 3] = right;
        }

        // In [1, 0.5, 0], startEdge = 1.5, which is clamped to 1, and endEdge = -0.5, which is
        // clamped to 0.
        startEdge = normalized[0] - normalized[1] + normalized[0];
        if (startEdge > 1) startEdge = 1;
        if (startEdge < 0) startEdge = 0;
        endEdge = normalized[normalized.length - 1] - normalized[normalized.length - 2] + normalized[normalized.length - 1];
        if (endEdge > 1) endEdge = 1;
        if (endEdge < 0) endEdge = 0;

        // With startEdge as the missing left neighbour, both levels are shifted to average
        // normalized[0]: for [1, 0.5, 0], startX 1 and offset 0.125 give 1.125 and 0.875, which
        // are not clamped.
        float startX = (startEdge + normalized[0]) / 2;
        float startOffset = normalized[0] - (controlLevel0[0] + startX) / 2;
        controlPoints[0] = startX + startOffset;
        controlPoints[1] = controlLevel0[0] + startOffset;

        // Mirrors the start, with the last midpoint on the left and endX on the right.
        float endX = (normalized[normalized.length - 1] + endEdge) / 2;
        float endOffset = normalized[normalized.length - 1] - (controlLevel0[controlLevel0.length - 1] + endX) / 2;
        controlPoints[controlPoints.length - 2] = controlLevel0[controlLevel0.length - 1] + endOffset;
        controlPoints[controlPoints.length - 1] = endX + endOffset;

        this.isSmooth = true;
    }

    // 每个 x 对应的 y
    public abstract double getValue(T t);

}
