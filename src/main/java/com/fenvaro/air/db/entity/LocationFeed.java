package com.fenvaro.air.db.entity;

/**
 * The air feed of a city (LOCATION_FEED_TABLE); here only its time zone is read.
 */
public class LocationFeed {
    /**
     * Stored as passed, including null.
     */
    private String tz;

    public LocationFeed(String tz) {
        this.tz = tz;
    }

    public String getTz() {
        return tz;
    }
}
