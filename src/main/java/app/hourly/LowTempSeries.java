/*
 * Curve series that plots each hourly forecast's feels-like value; every item must be an
 * HourlyForecast.
 */
package app.hourly;

import androidx.annotation.NonNull;

import app.model.HourlyForecast;
import chart.PathCurveBase;

public final class LowTempSeries extends PathCurveBase {
    @Override
    public final double getValue(@NonNull Object data) {
        return ((HourlyForecast) data).feelsLike;
    }
}
