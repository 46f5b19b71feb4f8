/*
 * Holds, for one pollutant type, the day entries and the layout figures computed for them, so the
 * chart can draw from one object. Every field is set once in the constructor and read through
 * getters, except the nested curve holder, whose two fields are public and mutable.
 */
package com.fenvaro.air.bean;

import android.graphics.Path;
import android.graphics.PointF;

import com.fenvaro.air.db.entity.AirElement;

import java.util.List;

/**
 * The days of one pollutant type as the daily chart lays them out: row width, the highest bar
 * and the average curve's points and path.
 */
public class DailyItemData {
    private final int type;
    private final List<AirElement> data;
    private final int itemWidth;
    private final float max;
    private final BezierLinePoint mBezierLinePoint;

    /**
     * The list is stored as passed, not copied, so later changes to it show through getData.
     */
    public DailyItemData(int type, List<AirElement> data, int itemWidth, float max, BezierLinePoint bezierLinePoint) {
        this.type = type;
        this.data = data;
        this.itemWidth = itemWidth;
        this.max = max;
        this.mBezierLinePoint = bezierLinePoint;
    }

    public int getType() {
        return type;
    }

    public List<AirElement> getData() {
        return data;
    }

    public int getItemWidth() {
        return itemWidth;
    }

    public float getMax() {
        return max;
    }

    public BezierLinePoint getmBezierLinePoint() {
        return mBezierLinePoint;
    }

    public static class BezierLinePoint {
        public List<PointF> mPoints;
        public Path mLinePath;

        public BezierLinePoint(List<PointF> points, Path linePath) {
            this.mPoints = points;
            this.mLinePath = linePath;
        }
    }
}
