/*
 * Rounds the sharp corners of a shape using the current value of an animated radius. roundCorners
 * first counts the output points it needs, then walks the corners. A corner whose in and out
 * tangents both equal its vertex is cut at two points joined by a curved segment, while curved
 * corners and an open path's start pass through unchanged. Results go into cachedShape, which is
 * reused while the point count matches, so each call overwrites the previous result. Radius
 * changes reach onValueChanged, which invalidates the callback.
 */
package animation.shape;

import android.graphics.PointF;

import keyframe.BaseKeyframeAnimation;

import curve.CurveVertex;

import model.ShapeAnimationData;
import model.ShapeData;

import java.util.ArrayList;
import java.util.List;

public final class CornerRoundingModifier implements GeometryContent, BaseKeyframeAnimation.AnimationListener {

    public final BaseKeyframeAnimation<Float, Float> radius;

    public final com.airbnb.lottie.u_2 callback;

    public ShapeData cachedShape;

    /**
     * Builds the radius animation, passes it to layer.g and subscribes this object, so radius
     * changes trigger onValueChanged.
     */
    public CornerRoundingModifier(com.airbnb.lottie.u_2 callback, com.airbnb.lottie.model.layer.a_2 layer, ShapeAnimationData animationData) {
        this.callback = callback;
        radius = animationData.radius.createAnimation();
        layer.g(radius);
        radius.addUpdateListener(this);
    }

    @Override public void onValueChanged() {
        callback.invalidateSelf();
    }

    @Override public void setContents(List<Content> contentsBefore, List<Content> contentsAfter) {
        // Do nothing.
    }

    @Override
    public ShapeData roundCorners(ShapeData shapeData) {
        ArrayList<CurveVertex> points = shapeData.curves;

        // With two or fewer curves, or with a zero radius below, the input object itself is
        // returned rather than the cached shape.
        if (points.size() <= 2) {
            return shapeData;
        }

        float r = radius.getValue();
        if (r == 0f) {
            return shapeData;
        }
        // Essentially, every point is going to be replaced with 2 points. But if the current point
        // has both in and out tangents, it is only going to be replaced with 1 point.
        boolean shapeClosed = shapeData.closed;
        int pointCount = 0;
        // This pass only sizes the output: a closed square of four sharp corners needs 4 * 2 = 8
        // output points, while one whose corners all carry tangents needs 4.
        for (int i = points.size() - 1; i >= 0; i--) {
            CurveVertex curvePoint = points.get(i);
            CurveVertex previousCurvePoint = points.get(floorMod(i - 1, points.size()));
            // The corner at index i is the previous curve's end vertex, which wraps to the last
            // curve when i is 0 on a closed path; at i = 0 an open path uses initialPoint with no
            // in tangent.
            PointF vertex = (i == 0 && !shapeClosed) ? shapeData.initialPoint : previousCurvePoint.vertex;
            PointF inTangent = (i == 0 && !shapeClosed) ? vertex : previousCurvePoint.controlPoint2;
            PointF outTangent = curvePoint.controlPoint1;
            // True for the start point of an open path, which is never rounded.
            boolean isFirstNonCurvedPointOfOpenPath = !shapeClosed && i == 0;
            if (inTangent.equals(vertex) && outTangent.equals(vertex) &&
                    !isFirstNonCurvedPointOfOpenPath) {
                // A sharp corner is replaced with 2 points.
                pointCount += 2;
            } else {
                pointCount++;
            }
        }

        ShapeData cachedShape = this.cachedShape;
        // A new buffer of blank vertices is allocated only when the cached size differs from
        // pointCount.
        if (cachedShape == null || cachedShape.curves.size() != pointCount) {
            ArrayList<CurveVertex> newPoints = new ArrayList<>(pointCount);
            for (int i = 0; i < pointCount; i++) {
                newPoints.add(new CurveVertex());
            }
            this.cachedShape = new ShapeData(new PointF(0, 0), false, newPoints);
        }
        ShapeData roundedShape = this.cachedShape;
        roundedShape.closed = shapeClosed;
        PointF firstVertex = shapeData.initialPoint;
        roundedShape.setInitialPoint(firstVertex.x, firstVertex.y);
        ArrayList<CurveVertex> outPoints = roundedShape.curves;

        int verticesIndex = 0;
        for (int i = 0; i < points.size(); i++) {
            CurveVertex curvePoint = points.get(i);
            CurveVertex previousCurvePoint = points.get(floorMod(i - 1, points.size()));
            CurveVertex beforePreviousCurvePoint = points.get(floorMod(i - 2, points.size()));
            PointF vertex = (i == 0 && !shapeClosed) ? shapeData.initialPoint : previousCurvePoint.vertex;
            PointF inTangent = (i == 0 && !shapeClosed) ? vertex : previousCurvePoint.controlPoint2;
            PointF outTangent = curvePoint.controlPoint1;
            PointF previousVertex = beforePreviousCurvePoint.vertex;
            PointF nextVertex = curvePoint.vertex;
            boolean isExtremePointOfOpenPath = !shapeClosed &&
                    i == 0;
            if (inTangent.equals(vertex) && outTangent.equals(vertex) &&
                    !isExtremePointOfOpenPath) {
                // The corner is not curved, so it is rounded.
                float x1 = vertex.x;
                float y1 = vertex.y;
                float dist0 = (float) Math.hypot(x1 - previousVertex.x, y1 - previousVertex.y);
                float dist = (float) Math.hypot(nextVertex.x - x1, nextVertex.y - y1);
                // Cut fractions are capped at 0.5: r = 10 on an edge of length 40 gives 0.25, on
                // length 10 gives 1, which is capped to 0.5, and a zero-length edge gives
                // infinity, which is also capped.
                float round0 = Math.min(r / dist0, 0.5f);
                float round2 = Math.min(r / dist, 0.5f);
                float roundX0 = androidx.activity.result.a_2.a(previousVertex.x, x1, round0, x1);
                float roundY0 = androidx.activity.result.a_2.a(previousVertex.y, y1, round0, y1);
                float roundX2 = androidx.activity.result.a_2.a(nextVertex.x, x1, round2, x1);
                float roundY2 = androidx.activity.result.a_2.a(nextVertex.y, y1, round2, y1);

                // Control points lie 0.5519 of the way from each cut toward the corner: a cut at x
                // = 30 with the corner at x = 10 gives 30 - 20 * 0.5519 = 18.962.
                float roundXOut = roundX0 - (roundX0 - x1) * 0.5519f;
                float roundYOut = roundY0 - (roundY0 - y1) * 0.5519f;
                float roundXIn = roundX2 - (roundX2 - x1) * 0.5519f;
                float roundYIn = roundY2 - (roundY2 - y1) * 0.5519f;

                // The previous output point, wrapping to the last one when verticesIndex is 0, is
                // ended at the first cut; for i = 0 the path start also moves to that cut.
                CurveVertex prevPoint = outPoints.get(floorMod(verticesIndex - 1, outPoints.size()));
                CurveVertex point = outPoints.get(verticesIndex);

                prevPoint.controlPoint2.set(roundX0, roundY0);
                prevPoint.vertex.set(roundX0, roundY0);

                if (i == 0) {
                    roundedShape.setInitialPoint(roundX0, roundY0);
                }

                point.controlPoint1.set(roundXOut, roundYOut);
                // point becomes the curved segment between the two cuts, and nextPoint's first
                // control sits on the second cut. The following corner's iteration sets
                // nextPoint's end, or for the last corner the wrapped write at i = 0 has already
                // set it, which makes a straight run to the next first cut.
                verticesIndex++;

                CurveVertex nextPoint = outPoints.get(verticesIndex);
                point.controlPoint2.set(roundXIn, roundYIn);
                point.vertex.set(roundX2, roundY2);
                nextPoint.controlPoint1.set(roundX2, roundY2);
            } else {
                // The corner is already curved.
                CurveVertex previousPoint = outPoints.get(floorMod(verticesIndex - 1, outPoints.size()));
                CurveVertex point = outPoints.get(verticesIndex);

                previousPoint.controlPoint2.set(previousCurvePoint.controlPoint2.x, previousCurvePoint.controlPoint2.y);
                previousPoint.vertex.set(previousCurvePoint.vertex.x, previousCurvePoint.vertex.y);
                point.controlPoint1.set(curvePoint.controlPoint1.x, curvePoint.controlPoint1.y);
            }
            verticesIndex++;
        }

        return roundedShape;
    }

    /**
     * Floor modulo used for index wrapping: floorMod(-1, 8) has quotient 0, the signs differ and 8
     * * 0 != -1, so the quotient becomes -1 and the result is -1 + 8 = 7.
     */
    public static int floorMod(int x, int y) {
        int quotient = x / y;
        return x - ((x ^ y) < 0 && y * quotient != x ? quotient - 1 : quotient) * y;
    }
}
