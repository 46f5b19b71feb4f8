package accu.mapper;

import app.model.AirQuality;

import fenvaro.lib.weather.weather_data_api.bean.world_air_quality_index_project._JsonAirQualityBean_waqi;

import java.util.TimeZone;

/**
 * Maps the World Air Quality Index feed of the nearest station to AirQuality.
 */
public final class AirQualityMapper {

    /**
     * Null unless the status is "ok" and the data block is present. A pollutant the station does
     * not measure is -1. The time zone is the city's, like the other mappers take; the feed's
     * values need none.
     */
    public static AirQuality toAirQuality(_JsonAirQualityBean_waqi json, int cityId, long sysTime, TimeZone timeZone) {
        if (json == null || json.data == null || !"ok".equalsIgnoreCase(json.status)) {
            return null;
        }
        // The overall aqi still maps when iaqi is absent; every pollutant then becomes -1.
        _JsonAirQualityBean_waqi._iaqi iaqi = json.data.iaqi;
        return new AirQuality(cityId, sysTime, json.data.aqi,
                value(iaqi == null ? null : iaqi.co),
                value(iaqi == null ? null : iaqi.no2),
                value(iaqi == null ? null : iaqi.o3),
                value(iaqi == null ? null : iaqi.pm10),
                value(iaqi == null ? null : iaqi.pm25),
                value(iaqi == null ? null : iaqi.so2));
    }

    private static double value(_JsonAirQualityBean_waqi._v v) {
        // -1 marks a pollutant the station does not report, so a real reading of 0 stays distinct
        // from a missing one.
        return v == null ? -1 : v.v;
    }
}
