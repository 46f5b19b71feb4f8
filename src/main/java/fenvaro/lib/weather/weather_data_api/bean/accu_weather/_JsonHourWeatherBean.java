/*
 * Maps one hour of AccuWeather's forecast, with measurements as value-plus-unit objects and wind
 * as speed plus direction. Its OValue, OWind and ODirection are its own nested types, separate
 * from the same-named ones in the daily bean.
 */
package fenvaro.lib.weather.weather_data_api.bean.accu_weather;

/**
 * One hour of the AccuWeather hourly forecast.
 */
public class _JsonHourWeatherBean {
    public String DateTime;
    public long EpochDateTime;
    public int WeatherIcon;
    public String IconPhrase;
    public boolean IsDaylight;
    public OValue Temperature;
    public OValue RealFeelTemperature;
    public OValue WetBulbTemperature;
    public OValue DewPoint;
    public OWind Wind;
    public OWind WindGust;
    /**
     * Boxed Integer fields stay null when the key is absent, which tells a missing reading apart
     * from 0; PrecipitationProbability is a plain int and reads 0 instead.
     */
    public Integer RelativeHumidity;
    public OValue Visibility;
    public OValue Ceiling;
    public Integer UVIndex;
    public String UVIndexText;
    public int PrecipitationProbability;
    public Integer RainProbability;
    public Integer SnowProbability;
    public Integer IceProbability;
    public OValue TotalLiquid;
    public OValue Rain;
    public OValue Snow;
    public OValue Ice;
    public Integer CloudCover;

    public static class OValue {
        public double Value;
        public String Unit;
    }

    public static class OWind {
        public OValue Speed;
        public ODirection Direction;
    }

    public static class ODirection {
        public double Degrees;
        public String Localized;
        public String English;
    }
}
