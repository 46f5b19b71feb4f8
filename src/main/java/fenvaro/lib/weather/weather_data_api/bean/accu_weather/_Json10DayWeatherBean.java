/*
 * Maps AccuWeather's daily forecast: a headline text plus one item per day with sun and moon
 * times, temperature ranges, air and pollen readings, and a day block and a night block. Field
 * names match the JSON keys exactly, capitals included, and measured values come as a value paired
 * with its unit.
 */
package fenvaro.lib.weather.weather_data_api.bean.accu_weather;

import java.util.ArrayList;

/**
 * The AccuWeather daily forecast (headline and one item per day).
 */
public class _Json10DayWeatherBean {
    public OHeadline Headline;
    public ArrayList<ODailyForecastsItem> DailyForecasts;

    public static class OHeadline {
        public String Text;
    }

    public static class ODailyForecastsItem {
        public String Date;
        public long EpochDate;
        /**
         * Sun and Moon share ORiseSet, which keeps only the epoch rise and set times.
         */
        public ORiseSet Sun;
        public ORiseSet Moon;
        public double HoursOfSun;
        public ORange Temperature;
        public ORange RealFeelTemperature;
        public ORange RealFeelTemperatureShade;
        public ODegreeDaySummary DegreeDaySummary;
        public ArrayList<OAirAndPollenItem> AirAndPollen;
        /**
         * Day and Night have the same ODayNight shape, so code that reads one half reads the other
         * the same way.
         */
        public ODayNight Day;
        public ODayNight Night;
    }

    public static class ORiseSet {
        public long EpochRise;
        public long EpochSet;
    }

    /**
     * These nested types serve the whole daily bean; the hourly bean declares its own OValue,
     * OWind and ODirection, which are different types.
     */
    public static class OValue {
        public double Value;
        public String Unit;
    }

    public static class ORange {
        public OValue Minimum;
        public OValue Maximum;
    }

    public static class ODegreeDaySummary {
        public OValue Heating;
        public OValue Cooling;
    }

    public static class OAirAndPollenItem {
        public String Name;
        public int Value;
        public String Category;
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

    public static class ODayNight {
        public int Icon;
        public String IconPhrase;
        public String LongPhrase;
        /**
         * Plain ints, so a key the JSON lacks leaves 0 rather than null.
         */
        public int PrecipitationProbability;
        public int ThunderstormProbability;
        public int RainProbability;
        public int SnowProbability;
        public int IceProbability;
        public OWind Wind;
        public OWind WindGust;
        public OValue TotalLiquid;
        public OValue Rain;
        public OValue Snow;
        public OValue Ice;
        public double HoursOfPrecipitation;
        public double HoursOfRain;
        public double HoursOfSnow;
        public double HoursOfIce;
        public int CloudCover;
    }
}
