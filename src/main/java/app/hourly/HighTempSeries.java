/*
 * Curve series that plots each hourly forecast's temperature; every item must be an
 * HourlyForecast.
 */
package app.hourly;

import androidx.annotation.NonNull;

import app.model.HourlyForecast;
import chart.PathCurveBase;

public final class HighTempSeries extends PathCurveBase {
    @Override
    public final double getValue(@NonNull Object data) {
        return ((HourlyForecast) data).temperature;
    }
}
