/*
 * An immutable weather alert for one city, holding its title, description, severity and affected
 * areas as text along with its start, end and publish times. The constructor stores its arguments
 * as given, without checks.
 */
package app.model;

public final class WeatherAlert {
    public final int cityId;
    public final String title;
    public final String description;
    public final String severity;
    public final String areas;
    public final long startTime;
    public final long endTime;
    public final long publishTime;

    public WeatherAlert(int cityId, String title, String description, String severity, String areas,
                        long startTime, long endTime, long publishTime) {
        this.cityId = cityId;
        this.title = title;
        this.description = description;
        this.severity = severity;
        this.areas = areas;
        this.startTime = startTime;
        this.endTime = endTime;
        this.publishTime = publishTime;
    }
}
