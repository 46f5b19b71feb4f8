/*
 * Wraps one WeatherAlert and maps its fields onto the getters the service reads.
 */
package ixsanix.app.weather.base.entities;

import app.model.WeatherAlert;

/**
 * The service's view of an app.model.WeatherAlert.
 */
public final class WeatherAlertEntity {
    public final WeatherAlert alert;

    public WeatherAlertEntity(WeatherAlert alert) {
        this.alert = alert;
    }

    public String getTitle() {
        return alert.title;
    }

    public String getDebugInfo() {
        return alert.severity;
    }

    public String getRegion() {
        return alert.areas;
    }

    public long getStartTime() {
        return alert.startTime;
    }

    public long getEndTime() {
        return alert.endTime;
    }

    public String getPostedBy() {
        return null;
    }

    public String getAlertKey() {
        // Joins city id, title and start time with colons, so two keys differ only when one of
        // these differs. For example, city 7, title "Flood" and start 1000 give "7:Flood:1000".
        return alert.cityId + ":" + alert.title + ":" + alert.startTime;
    }
}
