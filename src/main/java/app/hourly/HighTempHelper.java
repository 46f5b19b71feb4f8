/*
 * Curve helper that plots each DailyWeather's maximum temperature.
 */
package app.hourly;

import app.model.DailyWeather;
import chart.PathCurveBase;

public final class HighTempHelper extends PathCurveBase {

    @Override
    public final double getValue(Object data) {
        return ((DailyWeather) data).maxTemperature;
    }
}
