/*
 * Pairs a list of weather alerts with the time they were fetched; neither field can be reassigned
 * after construction.
 */
package app.alert;

import java.util.ArrayList;

import app.model.WeatherAlert;

public final class AlertData {
    public final long fetchedAt;
    public final ArrayList<WeatherAlert> alerts;

    public AlertData(long fetchedAt, ArrayList<WeatherAlert> alerts) {
        this.fetchedAt = fetchedAt;
        this.alerts = alerts;
    }
}
