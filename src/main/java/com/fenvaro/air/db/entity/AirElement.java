/*
 * Immutable record of one day's figures for one pollutant type: all fields are set in the
 * constructor and only read afterwards.
 */
package com.fenvaro.air.db.entity;

/**
 * One day of one pollutant for a city: average, maximum and minimum (DAILY_AIR_ELEMENT_TABLE).
 */
public class AirElement {
    private int type;
    /**
     * The values are floats, so callers round them for display, as showIndicatorDialog does.
     */
    private float avg;
    private float max;
    private float min;
    private long time;

    public AirElement(int type, float avg, float max, float min, long time) {
        this.type = type;
        this.avg = avg;
        this.max = max;
        this.min = min;
        this.time = time;
    }

    public int getType() {
        return type;
    }

    public float getAvg() {
        return avg;
    }

    public float getMax() {
        return max;
    }

    public float getMin() {
        return min;
    }

    public long getTime() {
        return time;
    }
}
