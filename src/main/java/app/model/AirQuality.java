package app.model;

/**
 * Air quality at a city: the AQI and the sub-indices of six pollutants (US EPA scale). A missing
 * pollutant is -1.
 */
public final class AirQuality {
    // String ids, set once by AirQualityStrings.
    public static int noDataResId;
    public static int excellentResId;
    public static int goodResId;
    public static int lightPollutionResId;
    public static int moderatePollutionResId;
    public static int seriousPollutionResId;
    public static int severePollutionResId;
    public static int descriptionResId;
    public static int detailGoodResId;
    public static int detailModerateResId;
    public static int detailUnhealthySensitiveResId;
    public static int detailUnhealthyResId;
    public static int detailVeryUnhealthyResId;
    public static int detailHazardousResId;

    public final int cityId;
    /**
     * When the data was fetched (the cache file's time).
     */
    public final long time;
    public final double aqi;
    /**
     * String id of the level's name.
     */
    public final int category;
    /**
     * String id of the level's health advice.
     */
    public final int description;
    public final int color;
    public final double co;
    public final double no2;
    public final double o3;
    public final double pm10;
    public final double pm25;
    public final double so2;

    public AirQuality(int cityId, long time, double aqi, double co, double no2, double o3, double pm10, double pm25,
                      double so2) {
        this.cityId = cityId;
        this.time = time;
        this.aqi = aqi;
        this.co = co;
        this.no2 = no2;
        this.o3 = o3;
        this.pm10 = pm10;
        this.pm25 = pm25;
        this.so2 = so2;
        // The static string ids are read here, at construction. AirQualityStrings must set them
        // first, or category and description stay 0.
        this.color = getColor(aqi);
        // Upper band edges are inclusive: 50 is excellent, 50.5 is good, and 120 gives
        // lightPollutionResId with detailUnhealthySensitiveResId.
        if (aqi < 0) {
            category = noDataResId;
            description = descriptionResId;
        } else if (aqi <= 50) {
            category = excellentResId;
            description = detailGoodResId;
        } else if (aqi <= 100) {
            category = goodResId;
            description = detailModerateResId;
        } else if (aqi <= 150) {
            category = lightPollutionResId;
            description = detailUnhealthySensitiveResId;
        } else if (aqi <= 200) {
            category = moderatePollutionResId;
            description = detailUnhealthyResId;
        } else if (aqi <= 300) {
            category = seriousPollutionResId;
            description = detailVeryUnhealthyResId;
        } else {
            category = severePollutionResId;
            description = detailHazardousResId;
        }
    }

    /**
     * The value rounded to a whole number, or "--" when missing.
     */
    public static String format(double value) {
        if (Double.isNaN(value) || value < 0) {
            return "--";
        }
        // Math.round rounds half up: 42.5 gives "43" and 42.4 gives "42".
        return String.valueOf(Math.round(value));
    }

    /**
     * The colour of the AQI band the value falls in; grey when missing.
     */
    public static int getColor(double value) {
        // Uses the same band edges as the constructor, so 75 gives 0xFFFFDE33 and 300 gives
        // 0xFF8F3F97.
        if (Double.isNaN(value) || value < 0) {
            return 0xFFBCBCBC;
        } else if (value <= 50) {
            return 0xFF00E400;
        } else if (value <= 100) {
            return 0xFFFFDE33;
        } else if (value <= 150) {
            return 0xFFFF7E00;
        } else if (value <= 200) {
            return 0xFFFF0000;
        } else if (value <= 300) {
            return 0xFF8F3F97;
        }
        return 0xFF7E0023;
    }
}
