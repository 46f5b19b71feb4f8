/*
 * Turns each plotted item, cast to HourlyForecast, into its temperature value.
 */
package app.card;

import app.model.HourlyForecast;
import chart.PathCurveBase;

public final class TemperatureCurveHelper extends PathCurveBase {

  @Override
  public double getValue(Object o) {
    return ((HourlyForecast) o).temperature;
  }

}
