/*
 * Curve helper that plots each DailyWeather's minimum temperature.
 */
package app.hourly;

import app.model.DailyWeather;
import chart.PathCurveBase;

public final class LowTempHelper extends PathCurveBase {

    @Override
    public final double getValue(Object data) {
        return ((DailyWeather) data).minTemperature;
    }
}
