/*
 * Translates three sources' condition ids into the app's fifteen weather codes, then codes into
 * icons, and detail ids into title strings and icons. getIconCode picks one of three private
 * tables by the marker class passed in. When isDay is false, it then swaps the sunny and partly
 * cloudy day codes for their night variants. getIconResource, getTitleId and getIconId are plain
 * switches, each with a fallback for unknown ids. The marker classes are empty and serve only as
 * keys compared by identity.
 */
package accu.mapper;

import app.data.DrawableRes;
import app.data.StringResources;

/**
 * Maps each source's condition ids to the app's weather codes and their icons, and each detail id
 * to its title and icon.
 *
 * <pre>
 * Weather codes: 0 unknown, 1 sunny day, 2 clear night, 3 partly cloudy day, 4 partly cloudy
 * night, 5 overcast, 6 rain, 7 thunder and rain, 8 snow, 9 thunder and snow, 10 hail, sleet or
 * ice, 11 fog, 12 hot, 13 cold, 14 windy.
 * </pre>
 */
public final class WeatherIconMapper {

    /**
     * Selects the AccuWeather icon numbers, 1 to 44, in getIconCode.
     */
    public static final class IconKind {
    }

    /**
     * Selects the OpenWeather condition ids, 200 to 804, in getIconCode; WeatherBit's codes follow
     * the same ranges (900 is unknown precipitation).
     */
    public static final class NightIconSet {
    }

    /**
     * Selects the WorldWeatherOnline weather codes, 113 to 395, in getIconCode.
     */
    public static final class WorldWeatherIconSet {
    }

    /**
     * The weather code for a source's condition id; isDay picks the night variant of clear and
     * partly cloudy skies.
     */
    public static int getIconCode(int id, boolean isDay, Class<?> table) {
        int code;
        // Identity comparison on the class: anything other than IconKind or WorldWeatherIconSet,
        // including NightIconSet or null, falls through to the OpenWeather table.
        if (table == IconKind.class) {
            code = accuCode(id);
        } else if (table == WorldWeatherIconSet.class) {
            code = worldWeatherCode(id);
        } else {
            code = openWeatherCode(id);
        }
        // Only codes 1 and 3 have night variants. WorldWeatherOnline's 113 at night gives 1, which
        // becomes 2.
        if (!isDay && code == 1) {
            return 2;
        }
        if (!isDay && code == 3) {
            return 4;
        }
        return code;
    }

    /**
     * AccuWeather ids not listed, such as 9, 10, 27 or 28, give 0.
     */
    private static int accuCode(int id) {
        switch (id) {
            case 1: case 2:
                return 1;
            case 3: case 4: case 5:
                return 3;
            case 6: case 7: case 8: case 38:
                return 5;
            case 11:
                return 11;
            case 12: case 13: case 14: case 18: case 39: case 40:
                return 6;
            case 15: case 16: case 17: case 41: case 42:
                return 7;
            case 19: case 20: case 21: case 22: case 23: case 29: case 43: case 44:
                return 8;
            case 24: case 25: case 26:
                return 10;
            case 30:
                return 12;
            case 31:
                return 13;
            case 32:
                return 14;
            // Ids 33 to 37 map straight to night codes, so they stay night even when isDay is
            // true.
            case 33: case 34:
                return 2;
            case 35: case 36: case 37:
                return 4;
            default:
                return 0;
        }
    }

    /**
     * Order matters: 511 is checked before the 500 range, 611 to 613 before the 600 range, and 771
     * and 781 before the 700 range. Reordering would fold them into rain, snow or fog, e.g. 511
     * would give 6 instead of 10.
     */
    private static int openWeatherCode(int id) {
        if (id >= 200 && id < 300) {
            return 7;
        } else if (id >= 300 && id < 400) {
            return 6;
        } else if (id == 511) {
            return 10;
        } else if (id >= 500 && id < 600) {
            return 6;
        } else if (id >= 611 && id <= 613) {
            return 10;
        } else if (id >= 600 && id < 700) {
            return 8;
        } else if (id == 771 || id == 781) {
            return 14;
        } else if (id >= 700 && id < 800) {
            return 11;
        } else if (id == 800) {
            return 1;
        } else if (id == 801 || id == 802) {
            return 3;
        } else if (id == 803 || id == 804) {
            return 5;
        } else if (id == 900) {
            return 6;
        }
        // Anything unlisted, such as 805 or a negative id, gives 0.
        return 0;
    }

    /**
     * Unlisted WorldWeatherOnline codes give 0. 392 and 395 are the only codes that give 9.
     */
    private static int worldWeatherCode(int id) {
        switch (id) {
            case 113:
                return 1;
            case 116:
                return 3;
            case 119: case 122:
                return 5;
            case 143: case 248: case 260:
                return 11;
            case 176: case 263: case 266: case 293: case 296: case 299: case 302: case 305: case 308:
            case 353: case 356: case 359:
                return 6;
            case 179: case 227: case 230: case 323: case 326: case 329: case 332: case 335: case 338:
            case 368: case 371:
                return 8;
            case 182: case 185: case 281: case 284: case 311: case 314: case 317: case 320: case 350:
            case 362: case 365: case 374: case 377:
                return 10;
            case 200: case 386: case 389:
                return 7;
            case 392: case 395:
                return 9;
            default:
                return 0;
        }
    }

    /**
     * The icon of a weather code.
     */
    public static int getIconResource(int code) {
        // Codes outside 1 to 14, including the 0 the tables return for unknown ids, get the
        // unknown icon.
        switch (code) {
            case 1:
                return DrawableRes.ic_weather_code_01_sunny_day;
            case 2:
                return DrawableRes.ic_weather_code_02_sunny_night;
            case 3:
                return DrawableRes.ic_weather_code_03_partly_cloudy_day;
            case 4:
                return DrawableRes.ic_weather_code_04_partly_cloudy_night;
            case 5:
                return DrawableRes.ic_weather_code_05_overcast;
            case 6:
                return DrawableRes.ic_weather_code_06_rainy;
            case 7:
                return DrawableRes.ic_weather_code_07_thundery_rainy;
            case 8:
                return DrawableRes.ic_weather_code_08_snowy;
            case 9:
                return DrawableRes.ic_weather_code_09_thundery_snowy;
            case 10:
                return DrawableRes.ic_weather_code_10_haily;
            case 11:
                return DrawableRes.ic_weather_code_11_foggy;
            case 12:
                return DrawableRes.ic_weather_code_12_hot;
            case 13:
                return DrawableRes.ic_weather_code_13_cold;
            case 14:
                return DrawableRes.ic_weather_code_14_windy;
            default:
                return DrawableRes.ic_weather_code_00_unknown;
        }
    }

    /**
     * The title string of a detail id, 10 to 73.
     */
    public static int getTitleId(int detailId) {
        // Several ids share one title: 15 and 16, 18 to 20, 51 and 53, 52 and 54, and the pollen
        // pairs. Ids 41 to 50 and any unlisted id get the generic detail title.
        switch (detailId) {
            case 10:
                return StringResources.co_feels_like;
            case 11:
                return StringResources.co_wet_bulb_temp;
            case 12:
                return StringResources.co_dew_point;
            case 13:
                return StringResources.co_wind_speed;
            case 14:
                return StringResources.co_wind_angle;
            case 15: case 16:
                return StringResources.co_wind_direction;
            case 17:
                return StringResources.co_wind_gust;
            case 18: case 19: case 20:
                return StringResources.co_wind_gust_direction;
            case 21:
                return StringResources.co_relative_humidity;
            case 22:
                return StringResources.co_visibility;
            case 23:
                return StringResources.co_ceiling;
            case 24:
                return StringResources.co_cloud_cover;
            case 25:
                return StringResources.co_precipitation;
            case 26:
                return StringResources.co_rain_probability;
            case 27:
                return StringResources.co_rainfall;
            case 28:
                return StringResources.co_snow_probability;
            case 29:
                return StringResources.co_snowfall;
            case 30:
                return StringResources.co_ice_probability;
            case 31:
                return StringResources.Accu_Ice;
            case 32:
                return StringResources.co_uv_index;
            case 33:
                return StringResources.co_uv;
            case 34:
                return StringResources.co_chance_of_fog;
            case 35:
                return StringResources.co_chance_of_windy;
            case 36:
                return StringResources.co_chance_of_cloudy;
            case 37:
                return StringResources.co_chance_of_sunny;
            case 38:
                return StringResources.co_chance_of_high_temp;
            case 39:
                return StringResources.co_heat_index_temp;
            case 40:
                return StringResources.co_wind_chill_temp;
            case 51: case 53:
                return StringResources.Accu_RealFeel;
            case 52: case 54:
                return StringResources.Accu_RealFeelShade;
            case 55:
                return StringResources.co_heating;
            case 56:
                return StringResources.co_cooling;
            case 57:
                return StringResources.co_air_quality_index;
            case 58:
                return StringResources.co_air_quality;
            case 59: case 60:
                return StringResources.Accu_GrassPollen;
            case 61: case 62:
                return StringResources.Accu_TreePollen;
            case 63: case 64:
                return StringResources.Accu_Mold;
            case 65: case 66:
                return StringResources.Accu_RagweedPollen;
            case 67:
                return StringResources.co_thunderstorm_probability;
            case 68:
                return StringResources.co_hour_of_precipitation;
            case 69:
                return StringResources.co_hours_of_rainfall;
            case 70:
                return StringResources.co_hours_of_snowfall;
            case 71:
                return StringResources.co_hours_of_frozen;
            case 72:
                return StringResources.co_pressure;
            case 73:
                return StringResources.co_pressure_tendency;
            default:
                return StringResources.co_detail;
        }
    }

    /**
     * The icon of a detail id, 10 to 73.
     */
    public static int getIconId(int detailId) {
        // The default branch is the feels-like icon, so detail 10 and any unlisted id share it. 51
        // and 52 get the maximum feels-like icon, 53 and 54 the minimum, and 39 with 55 and 40
        // with 56 share icons.
        switch (detailId) {
            case 11:
                return DrawableRes.ic_data_011_wet_bulb_temp;
            case 12:
                return DrawableRes.ic_data_012_dew_point;
            case 13:
                return DrawableRes.ic_data_013_wind_speed;
            case 14:
                return DrawableRes.ic_data_014_wind_direction_degree;
            case 15: case 16:
                return DrawableRes.ic_data_015_wind_direction_text;
            case 17:
                return DrawableRes.ic_data_017_wind_gust_speed;
            case 18:
                return DrawableRes.ic_data_018_wind_gust_direction_degree;
            case 19: case 20:
                return DrawableRes.ic_data_019_wind_gust_direction_text;
            case 21:
                return DrawableRes.ic_data_021_relative_humidity;
            case 22:
                return DrawableRes.ic_data_022_visibility;
            case 23:
                return DrawableRes.ic_data_023_ceiling;
            case 24:
                return DrawableRes.ic_data_024_cloud_cover;
            case 25:
                return DrawableRes.ic_data_025_total_precipitation;
            case 26:
                return DrawableRes.ic_data_026_rain_probability;
            case 27:
                return DrawableRes.ic_data_027_rain_quantity;
            case 28:
                return DrawableRes.ic_data_028_snow_probability;
            case 29:
                return DrawableRes.ic_data_029_snow_quantity;
            case 30:
                return DrawableRes.ic_data_030_ice_probability;
            case 31:
                return DrawableRes.ic_data_031_ice_quantity;
            case 32:
                return DrawableRes.ic_data_032_uv_index;
            case 33:
                return DrawableRes.ic_data_033_uv_level;
            case 34:
                return DrawableRes.ic_data_034_chance_of_fog;
            case 35:
                return DrawableRes.ic_data_035_chance_of_wind;
            case 36:
                return DrawableRes.ic_data_036_chance_of_overcast;
            case 37:
                return DrawableRes.ic_data_037_chance_of_sunshine;
            case 38:
                return DrawableRes.ic_data_038_chance_of_high_temp;
            case 39: case 55:
                return DrawableRes.ic_data_039_heat_index_temp;
            case 40: case 56:
                return DrawableRes.ic_data_040_wind_chill_temp;
            case 51: case 52:
                return DrawableRes.ic_data_051_max_feels_like_temp;
            case 53: case 54:
                return DrawableRes.ic_data_052_min_feels_like_temp;
            case 57: case 59: case 61: case 63: case 65:
                return DrawableRes.ic_data_057_air_quality_index;
            case 58: case 60: case 62: case 64: case 66:
                return DrawableRes.ic_data_058_air_quality_category;
            case 67:
                return DrawableRes.ic_data_067_thunderstorm_probability;
            case 68:
                return DrawableRes.ic_data_068_hours_of_precipitation;
            case 69:
                return DrawableRes.ic_data_069_hours_of_rain;
            case 70:
                return DrawableRes.ic_data_070_hours_of_snow;
            case 71:
                return DrawableRes.ic_data_071_hours_of_ice;
            case 72:
                return DrawableRes.ic_data_072_air_pressure;
            case 73:
                return DrawableRes.ic_data_073_air_pressure_tendency;
            default:
                return DrawableRes.ic_data_010_feels_like_temp;
        }
    }
}
