/*
 * Converts OpenWeather JSON beans into the app's daily and hourly forecast models. The list entry
 * points dailyForecasts and hourlyForecasts map each item through toDailyForecast or
 * toHourlyForecast. oneCallForecasts first marks every One Call hour as day or night from the
 * daily sunrise and sunset times, and only then maps days and hours. Every item builder collects
 * WeatherDetail rows through createDetail, keyed by numeric ids whose titles and icons come from
 * WeatherIconMapper. Builders turn epoch seconds into milliseconds and probability fractions into
 * percentages, and items whose mapping throws are skipped instead of failing the whole list.
 */
package accu.mapper;

import app.data.WeatherDataConfig;

import fenvaro.lib.weather.weather_data_api.bean.open_weather._JsonDaily;
import fenvaro.lib.weather.weather_data_api.bean.open_weather._JsonHourly;
import fenvaro.lib.weather.weather_data_api.bean.open_weather._JsonOneCall;
import fenvaro.lib.weather.weather_data_api.bean.open_weather._temp;

import app.data.StringResources;

import app.model.DailyWeather;
import app.model.HourlyForecast;
import app.model.WeatherDetail;

import sync.Pair2;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class OpenWeatherMapper {

    /**
     * The value is turned into text by string concatenation, so a double 3.0 becomes "3.0" and a
     * null becomes "null"; the title and icon are both looked up from the same key id.
     */
    public static WeatherDetail createDetail(int detailKeyId, Object detailVlue) {
        return new WeatherDetail(detailKeyId, WeatherIconMapper.getTitleId(detailKeyId), detailVlue + "", WeatherIconMapper.getIconId(detailKeyId));
    }

    /**
     * The int cast truncates toward zero and Java's remainder keeps the sign, so 370.8 gives 10.0
     * and -30 gives -30.0. A negative result falls under the first north test in both compass
     * methods.
     */
    public static double normalizeDegrees(double deg) {
        return (int) (deg % 360);
    }

    /**
     * Sixteen compass sectors of 22.5 degrees centred on each point, with north wrapping across 0.
     * Since input is truncated to whole degrees first, 11.9 becomes 11 and still reads as north.
     * The final else covers north-north-west, from 326.25 up to the 348.75 start of north.
     */
    public static String compassPointName(double deg) {
        deg = normalizeDegrees(deg);
        if (deg >= 348.75 || deg < 11.25) {
            // Each branch resolves a string through WeatherDataConfig.application, so that field
            // must be set before any compass name is requested.
            return WeatherDataConfig.application.getResources().getString(StringResources.Yahoo_weather_north);
        } else if (deg < 33.75) {
            return WeatherDataConfig.application.getResources().getString(StringResources.Yahoo_weather_north_north_east);
        } else if (deg < 56.25) {
            return WeatherDataConfig.application.getResources().getString(StringResources.Yahoo_weather_north_east);
        } else if (deg < 78.75) {
            return WeatherDataConfig.application.getResources().getString(StringResources.Yahoo_weather_east_north_east);
        } else if (deg < 101.25) {
            return WeatherDataConfig.application.getResources().getString(StringResources.Yahoo_weather_east);
        } else if (deg < 123.75) {
            return WeatherDataConfig.application.getResources().getString(StringResources.Yahoo_weather_east_south_east);
        } else if (deg < 146.25) {
            return WeatherDataConfig.application.getResources().getString(StringResources.Yahoo_weather_south_east);
        } else if (deg < 168.75) {
            return WeatherDataConfig.application.getResources().getString(StringResources.Yahoo_weather_south_south_east);
        } else if (deg < 191.25) {
            return WeatherDataConfig.application.getResources().getString(StringResources.Yahoo_weather_south);
        } else if (deg < 213.75) {
            return WeatherDataConfig.application.getResources().getString(StringResources.Yahoo_weather_south_south_west);
        } else if (deg < 236.25) {
            return WeatherDataConfig.application.getResources().getString(StringResources.Yahoo_weather_south_west);
        } else if (deg < 258.75) {
            return WeatherDataConfig.application.getResources().getString(StringResources.Yahoo_weather_west_south_west);
        } else if (deg < 281.25) {
            return WeatherDataConfig.application.getResources().getString(StringResources.Yahoo_weather_west);
        } else if (deg < 303.75) {
            return WeatherDataConfig.application.getResources().getString(StringResources.Yahoo_weather_west_north_west);
        } else if (deg < 326.25) {
            return WeatherDataConfig.application.getResources().getString(StringResources.Yahoo_weather_north_west);
        } else {
            return WeatherDataConfig.application.getResources().getString(StringResources.Yahoo_weather_north_north_west);
        }
    }

    /**
     * Uses the same sector bounds as compassPointName but returns fixed English abbreviations, so
     * the two must change together. For example, 200 lies in 191.25 to 213.75 and gives "SSW".
     */
    public static String compassPoint(double deg) {
        deg = normalizeDegrees(deg);
        if (deg >= 348.75 || deg < 11.25) {
            return "N";
        } else if (deg < 33.75) {
            return "NNE";
        } else if (deg < 56.25) {
            return "NE";
        } else if (deg < 78.75) {
            return "ENE";
        } else if (deg < 101.25) {
            return "E";
        } else if (deg < 123.75) {
            return "ESE";
        } else if (deg < 146.25) {
            return "SE";
        } else if (deg < 168.75) {
            return "SSE";
        } else if (deg < 191.25) {
            return "S";
        } else if (deg < 213.75) {
            return "SSW";
        } else if (deg < 236.25) {
            return "SW";
        } else if (deg < 258.75) {
            return "WSW";
        } else if (deg < 281.25) {
            return "W";
        } else if (deg < 303.75) {
            return "WNW";
        } else if (deg < 326.25) {
            return "NW";
        } else {
            return "NNW";
        }
    }

    /**
     * 将 _JsonDaily 转换为 ArrayList<DailyWeather>。
     *
     * @param daily     OpenWeather daily API JSON 解析结果
     * @param cityId    城市 ID
     * @param sysTime   数据获取时间戳（毫秒）
     * @param timeZone  城市时区
     * @return 转换后的每日预报列表，入参为 null 或 list 为空时返回 null
     */
    public static ArrayList<DailyWeather> dailyForecasts(
            _JsonDaily daily, int cityId, long sysTime, TimeZone timeZone) {
        // Returns null for empty input but an empty list if every item fails, so callers cannot
        // treat null as the only no-data signal.
        if (daily == null || daily.list == null || daily.list.isEmpty()) {
            return null;
        }

        final ArrayList<DailyWeather> list = new ArrayList<>();
        for (_JsonDaily._daily dailyItem : daily.list) {
            DailyWeather dailyForecast = null;
            try {
                // Exceptions from a single day, such as an empty weather array or a missing temp
                // object, drop only that day; the other days keep their order.
                dailyForecast = toDailyForecast(dailyItem, cityId, sysTime, timeZone);
            } catch (Exception e) {
                // 忽略单个条目解析失败
            }
            if (dailyForecast != null) {
                list.add(dailyForecast);
            }
        }
        return list;
    }

    /**
     * 将 _JsonHourly 转换为 ArrayList<HourlyForecast>。
     *
     * @param hourly    OpenWeather hourly API JSON 解析结果
     * @param cityId    城市 ID
     * @param sysTime   数据获取时间戳（毫秒）
     * @param timeZone  城市时区
     * @return 转换后的小时预报列表，入参为 null 或 list 为空时返回 null
     */
    public static ArrayList<HourlyForecast> hourlyForecasts(
            _JsonHourly hourly, int cityId, long sysTime, TimeZone timeZone) {
        // Same contract as dailyForecasts: null for missing or empty input, and failing hours are
        // silently left out.
        if (hourly == null || hourly.list == null || hourly.list.isEmpty()) {
            return null;
        }

        final ArrayList<HourlyForecast> list = new ArrayList<>();
        for (_JsonHourly._hourly hourlyItem : hourly.list) {
            HourlyForecast hourlyForecast = null;
            try {
                hourlyForecast = toHourlyForecast(hourlyItem, cityId, sysTime, timeZone);
            } catch (Exception e) {
                // 忽略单个条目解析失败
            }
            if (hourlyForecast != null) {
                list.add(hourlyForecast);
            }
        }
        return list;
    }

    public static DailyWeather toDailyForecast(
            _JsonDaily._daily dailyWeatherJson, int cityId, long sysTime, TimeZone timeZone) {

        final DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ssz", Locale.US);
        sdf.setTimeZone(timeZone);
        // API times are epoch seconds and the models use milliseconds, hence the multiply by
        // 1000L, which keeps the product in long arithmetic.
        long dateInMills = dailyWeatherJson.dt * 1000L;
        try {
            final DateFormat sdf2 = new SimpleDateFormat(
                    "yyyy-MM-dd", Locale.US);
            sdf2.setTimeZone(timeZone);
            // Formatting to yyyy-MM-dd in the city's zone and parsing it back truncates the
            // instant to local midnight; a 13:00 local reading becomes 00:00 of the same local
            // day. If parsing fails, the raw timestamp is kept.
            dateInMills = sdf2.parse(sdf2.format(new Date(dateInMills))).getTime();
        } catch (Exception e) {
        }
        String date = sdf.format(new Date(dateInMills));

        long sunriseInMills = dailyWeatherJson.sunrise * 1000L;
        long sunsetInMills = dailyWeatherJson.sunset * 1000L;
        // Day length is in hours: a sunrise at 06:00 and a sunset at 18:30 are 45,000,000 ms
        // apart, and dividing by 3,600,000 gives 12.5.
        double dayLength = (sunsetInMills - sunriseInMills) / 3600000.;


        double minTemp = dailyWeatherJson.temp.min;
        double maxTemp = dailyWeatherJson.temp.max;

        // Day and night icons come from the same first weather condition and differ only in the
        // day flag passed to the icon lookup; both short texts are that condition's description.
        int iconCode = WeatherIconMapper.getIconCode(dailyWeatherJson.weather.get(0).id, true, (Class) WeatherIconMapper.NightIconSet.class);
        int icon = WeatherIconMapper.getIconResource(iconCode);
        String dayShortText = dailyWeatherJson.weather.get(0).description;

        int nightIconCode = WeatherIconMapper.getIconCode(dailyWeatherJson.weather.get(0).id, false, (Class) WeatherIconMapper.NightIconSet.class);
        int nightIcon = WeatherIconMapper.getIconResource(nightIconCode);
        String nightShortText = dailyWeatherJson.weather.get(0).description;

        // pop is a fraction, and truncation turns 0.456 into 45. Day and night get the same value
        // because the daily item carries only one probability.
        int rainProbDay = (int) (dailyWeatherJson.pop * 100);
        int rainProbNight = (int) (dailyWeatherJson.pop * 100);


        final ArrayList<WeatherDetail> details = new ArrayList<>();

        // Feels-like minimum and maximum are taken over all four parts of the day: morning, day,
        // evening and night.
        double _feelsLikeMin = Math.min(dailyWeatherJson.feels_like.day, dailyWeatherJson.feels_like.night);
        for (double v : new double[]{dailyWeatherJson.feels_like.morn, dailyWeatherJson.feels_like.eve}) {
            _feelsLikeMin = Math.min(_feelsLikeMin, v);
        }
        details.add(createDetail(53, _feelsLikeMin));
        double _feelsLikeMax = Math.max(dailyWeatherJson.feels_like.day, dailyWeatherJson.feels_like.night);
        for (double v : new double[]{dailyWeatherJson.feels_like.morn, dailyWeatherJson.feels_like.eve}) {
            _feelsLikeMax = Math.max(_feelsLikeMax, v);
        }
        details.add(createDetail(51, _feelsLikeMax));
        details.add(createDetail(72, dailyWeatherJson.pressure));
        details.add(createDetail(21, dailyWeatherJson.humidity));

        // 3.6 is the metres-per-second to kilometres-per-hour factor, so 5 m/s is stored as
        // "18.00"; US locale keeps the decimal point a dot.
        details.add(createDetail(13, String.format(Locale.US, "%.2f", dailyWeatherJson.speed * 3.6)));
        details.add(createDetail(17, String.format(Locale.US, "%.2f", dailyWeatherJson.gust * 3.6)));
        // One raw direction feeds three rows: truncated degrees, a localised sector name and an
        // abbreviation.
        details.add(createDetail(14, normalizeDegrees(dailyWeatherJson.deg)));
        details.add(createDetail(15, compassPointName(dailyWeatherJson.deg)));
        details.add(createDetail(16, compassPoint(dailyWeatherJson.deg)));
        details.add(createDetail(24, dailyWeatherJson.clouds));

        details.add(createDetail(27, dailyWeatherJson.rain));
        details.add(createDetail(29, dailyWeatherJson.snow));
        // Total precipitation is the sum of the separate rain and snow amounts added just above.
        details.add(createDetail(25, dailyWeatherJson.snow + dailyWeatherJson.rain));
        details.add(createDetail(26, (int) (dailyWeatherJson.pop * 100)));

        // Zeros stand in the positions where toOneCallDailyForecast passes moonrise and moonset
        // times.
        DailyWeather dayWeather = new DailyWeather(
                cityId,
                dateInMills,
                sysTime,
                sunriseInMills,
                sunsetInMills,
                dayLength,
                0,
                0,
                minTemp,
                maxTemp,
                false,
                iconCode, icon, nightIcon, dayShortText, null,
                nightShortText, null,
                rainProbDay, rainProbNight, null,
                details, null);

        return dayWeather;
    }

    /**
     * Mirrors toDailyForecast for One Call daily items. It reads the wind_* fields, adds dew point
     * (key 12) and UV index (key 32) rows, and passes real moon times.
     */
    public static DailyWeather toOneCallDailyForecast(
            _JsonOneCall._daily dailyWeatherJson, int cityId, long sysTime, TimeZone timeZone) {

        final DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ssz", Locale.US);
        sdf.setTimeZone(timeZone);
        long dateInMills = dailyWeatherJson.dt * 1000L;
        try {
            final DateFormat sdf2 = new SimpleDateFormat(
                    "yyyy-MM-dd", Locale.US);
            sdf2.setTimeZone(timeZone);
            // Same local-midnight truncation as in toDailyForecast, using the city's zone.
            dateInMills = sdf2.parse(sdf2.format(new Date(dateInMills))).getTime();
        } catch (Exception e) {
        }
        String date = sdf.format(new Date(dateInMills));

        long sunriseInMills = dailyWeatherJson.sunrise * 1000L;
        long sunsetInMills = dailyWeatherJson.sunset * 1000L;
        long moonriseInMills = dailyWeatherJson.moonrise * 1000L;
        long moonsetInMills = dailyWeatherJson.moonset * 1000L;
        double dayLength = (sunsetInMills - sunriseInMills) / 3600000.;


        double minTemp = dailyWeatherJson.temp.min;
        double maxTemp = dailyWeatherJson.temp.max;

        int iconCode = WeatherIconMapper.getIconCode(dailyWeatherJson.weather.get(0).id, true, (Class) WeatherIconMapper.NightIconSet.class);
        int icon = WeatherIconMapper.getIconResource(iconCode);
        String dayShortText = dailyWeatherJson.weather.get(0).description;

        int nightIconCode = WeatherIconMapper.getIconCode(dailyWeatherJson.weather.get(0).id, false, (Class) WeatherIconMapper.NightIconSet.class);
        int nightIcon = WeatherIconMapper.getIconResource(nightIconCode);
        String nightShortText = dailyWeatherJson.weather.get(0).description;

        int rainProbDay = (int) (dailyWeatherJson.pop * 100);
        int rainProbNight = (int) (dailyWeatherJson.pop * 100);

        final ArrayList<WeatherDetail> details = new ArrayList<>();

        double _feelsLikeMin = Math.min(dailyWeatherJson.feels_like.day, dailyWeatherJson.feels_like.night);
        for (double v : new double[]{dailyWeatherJson.feels_like.morn, dailyWeatherJson.feels_like.eve}) {
            _feelsLikeMin = Math.min(_feelsLikeMin, v);
        }
        details.add(createDetail(53, _feelsLikeMin));
        double _feelsLikeMax = Math.max(dailyWeatherJson.feels_like.day, dailyWeatherJson.feels_like.night);
        for (double v : new double[]{dailyWeatherJson.feels_like.morn, dailyWeatherJson.feels_like.eve}) {
            _feelsLikeMax = Math.max(_feelsLikeMax, v);
        }
        details.add(createDetail(51, _feelsLikeMax));
        details.add(createDetail(72, dailyWeatherJson.pressure));
        details.add(createDetail(21, dailyWeatherJson.humidity));
        details.add(createDetail(12, dailyWeatherJson.dew_point));
        details.add(createDetail(13, String.format(Locale.US, "%.2f", dailyWeatherJson.wind_speed * 3.6)));
        details.add(createDetail(17, String.format(Locale.US, "%.2f", dailyWeatherJson.wind_gust * 3.6)));
        details.add(createDetail(14, normalizeDegrees(dailyWeatherJson.wind_deg)));
        details.add(createDetail(15, compassPointName(dailyWeatherJson.wind_deg)));
        details.add(createDetail(16, compassPoint(dailyWeatherJson.wind_deg)));
        details.add(createDetail(32, dailyWeatherJson.uvi));
        details.add(createDetail(24, dailyWeatherJson.clouds));

        details.add(createDetail(27, dailyWeatherJson.rain));
        details.add(createDetail(29, dailyWeatherJson.snow));
        details.add(createDetail(25, dailyWeatherJson.snow + dailyWeatherJson.rain));
        details.add(createDetail(26, (int) (dailyWeatherJson.pop * 100)));

        DailyWeather dayWeather = new DailyWeather(
                cityId,
                dateInMills,
                sysTime,
                sunriseInMills,
                sunsetInMills,
                dayLength,
                moonriseInMills,
                moonsetInMills,
                minTemp,
                maxTemp,
                false,
                iconCode, icon, nightIcon, dayShortText, null,
                nightShortText, null,
                rainProbDay, rainProbNight, null,
                details, null);

        return dayWeather;
    }

    /**
     * Takes its hour of day from the city's time zone, so the same dt can give different hours in
     * different cities.
     */
    public static HourlyForecast toHourlyForecast(_JsonHourly._hourly hourlyWeatherJson, int cityId, long sysTime, TimeZone timeZone) {

        long date = hourlyWeatherJson.dt * 1000L;
        final Calendar cal = Calendar.getInstance(timeZone);
        cal.setTimeInMillis(date);
        int hour = cal.get(Calendar.HOUR_OF_DAY);

        // An hour counts as day unless sys.pod is exactly "n"; a missing sys object also counts as
        // day.
        boolean isDay = hourlyWeatherJson.sys != null ? "n".equals(hourlyWeatherJson.sys.pod) ? false : true : true;
        int iconCode = WeatherIconMapper.getIconCode(hourlyWeatherJson.weather.get(0).id, isDay, (Class) WeatherIconMapper.NightIconSet.class);
        int icon = WeatherIconMapper.getIconResource(iconCode);
        String shortText = hourlyWeatherJson.weather.get(0).description;

        double temp = hourlyWeatherJson.main.temp;
        double realFeel = hourlyWeatherJson.main.feels_like;

        // Kept as an untruncated percentage, so 0.456 gives 45.6 here while detail 26 below stores
        // 45.
        double precipitation = hourlyWeatherJson.pop * 100.0;

        final ArrayList<WeatherDetail> details = new ArrayList<>();

        details.add(createDetail(10, hourlyWeatherJson.main.feels_like));
        details.add(createDetail(72, hourlyWeatherJson.main.pressure));
        details.add(createDetail(21, hourlyWeatherJson.main.humidity));
        // Wind rows are added only when a wind object is present, so the list length varies
        // between hours.
        if (hourlyWeatherJson.wind != null) {
            details.add(createDetail(13, String.format(Locale.US, "%.2f", hourlyWeatherJson.wind.speed * 3.6)));
            details.add(createDetail(17, String.format(Locale.US, "%.2f", hourlyWeatherJson.wind.gust * 3.6)));
            details.add(createDetail(14, normalizeDegrees(hourlyWeatherJson.wind.deg)));
            details.add(createDetail(15, compassPointName(hourlyWeatherJson.wind.deg)));
            details.add(createDetail(16, compassPoint(hourlyWeatherJson.wind.deg)));
        }
        // Divides visibility by 1000, so 10000 becomes 10.0, a metres-to-kilometres scale.
        details.add(createDetail(22, hourlyWeatherJson.visibility / 1000.));
        // A missing cloud object is recorded as 0 cover instead of leaving the row out.
        if (hourlyWeatherJson.cloud != null) {
            details.add(createDetail(24, hourlyWeatherJson.cloud.all));
        } else {
            details.add(createDetail(24, 0));
        }
        details.add(createDetail(26, (int) (hourlyWeatherJson.pop * 100)));

        HourlyForecast hourly = new HourlyForecast(cityId, date,
                "OpenWeather", sysTime,
                hour, iconCode, icon,
                shortText, isDay,
                temp, realFeel,
                precipitation,
                details);

        return hourly;
    }

    /**
     * Depends on _parse_isDay, which oneCallForecasts sets before mapping. Calling this directly
     * on an hour that was not run through that pass uses whatever value the field already holds.
     */
    public static HourlyForecast toOneCallHourlyForecast(_JsonOneCall._hourly hourlyWeatherJson, int cityId, long sysTime, TimeZone timeZone) {

        final DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ssz", Locale.US);
        sdf.setTimeZone(timeZone);
        long dateInMills = hourlyWeatherJson.dt * 1000L;
        String date = sdf.format(new Date(dateInMills));

        final Calendar cal = Calendar.getInstance(timeZone);
        cal.setTimeInMillis(dateInMills);
        int hour = cal.get(Calendar.HOUR_OF_DAY);


        int iconCode = WeatherIconMapper.getIconCode(hourlyWeatherJson.weather.get(0).id, hourlyWeatherJson._parse_isDay, (Class) WeatherIconMapper.NightIconSet.class);
        int icon = WeatherIconMapper.getIconResource(iconCode);
        String shortText = hourlyWeatherJson.weather.get(0).description;
        boolean isDay = hourlyWeatherJson._parse_isDay;
        double temp = hourlyWeatherJson.temp;
        double realFeel = hourlyWeatherJson.feels_like;
        // Truncated to int before widening, so 0.456 gives 45.0, unlike the 45.6 that
        // toHourlyForecast produces.
        double precipitation = (int) (hourlyWeatherJson.pop * 100);

        final ArrayList<WeatherDetail> details = new ArrayList<>();
        details.add(createDetail(10, hourlyWeatherJson.feels_like));
        details.add(createDetail(72, hourlyWeatherJson.pressure));
        details.add(createDetail(21, hourlyWeatherJson.humidity));
        details.add(createDetail(12, hourlyWeatherJson.dew_point));
        details.add(createDetail(13, String.format(Locale.US, "%.2f", hourlyWeatherJson.wind_speed * 3.6)));
        details.add(createDetail(17, String.format(Locale.US, "%.2f", hourlyWeatherJson.wind_gust * 3.6)));
        details.add(createDetail(14, normalizeDegrees(hourlyWeatherJson.wind_deg)));
        details.add(createDetail(15, compassPointName(hourlyWeatherJson.wind_deg)));
        details.add(createDetail(16, compassPoint(hourlyWeatherJson.wind_deg)));
        details.add(createDetail(32, hourlyWeatherJson.uvi));
        details.add(createDetail(22, hourlyWeatherJson.visibility / 1000.));
        details.add(createDetail(24, hourlyWeatherJson.clouds));
        details.add(createDetail(26, (int) (hourlyWeatherJson.pop * 100)));


        HourlyForecast hourly = new HourlyForecast(cityId, dateInMills,
                "OpenWeather", sysTime,
                hour, iconCode, icon,
                shortText, isDay,
                temp, realFeel,
                precipitation,
                details);

        return hourly;
    }

    /**
     * Both lists are required because day and night marking for the hours needs the daily sun
     * times; if either is missing, the pair holds two nulls.
     */
    public static Pair2<ArrayList<HourlyForecast>, ArrayList<DailyWeather>> oneCallForecasts(
            _JsonOneCall oneCallJson, int cityId, long sysTime, TimeZone timeZone) {
        if (oneCallJson == null || oneCallJson.daily == null || oneCallJson.hourly == null) {
            return new Pair2<>(null, null);
        }

        // 小时时间落在任一天的日出与日落之间即视为白天
        for (_JsonOneCall._hourly hourly : oneCallJson.hourly) {
            hourly._parse_isDay = false;
            for (_JsonOneCall._daily daily : oneCallJson.daily) {
                if (hourly.dt >= daily.sunrise && hourly.dt <= daily.sunset) {
                    hourly._parse_isDay = true;
                    break;
                }
            }
        }

        final ArrayList<DailyWeather> dailyList = new ArrayList<>();
        // Failing days are dropped one by one, just as in dailyForecasts.
        for (_JsonOneCall._daily dailyItimn : oneCallJson.daily) {
            DailyWeather dailyForecast = null;
            try {
                dailyForecast = toOneCallDailyForecast(dailyItimn, cityId, sysTime, timeZone);
            } catch (Exception e) {
                // 忽略单个条目解析失败
            }
            if (dailyForecast != null) {
                dailyList.add(dailyForecast);
            }
        }

        final ArrayList<HourlyForecast> hourlyList = new ArrayList<>();
        // Mapping here uses the day flags set in the loop above.
        for (_JsonOneCall._hourly hourlyItem : oneCallJson.hourly) {
            HourlyForecast hourlyForecast = null;
            try {
                hourlyForecast = toOneCallHourlyForecast(hourlyItem, cityId, sysTime, timeZone);
            } catch (Exception e) {
                // 忽略单个条目解析失败
            }
            if (hourlyForecast != null) {
                hourlyList.add(hourlyForecast);
            }
        }

        // The hourly list comes first in the pair and the daily list second.
        return new Pair2<>(hourlyList, dailyList);
    }
}
