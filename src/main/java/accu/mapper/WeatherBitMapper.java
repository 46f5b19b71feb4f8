/*
 * Converts WeatherBit daily and hourly answers into DailyWeather and HourlyForecast objects. Each
 * public method loops over the items, maps each one through toDaily or toHourly, and drops any
 * item whose mapping throws, so one bad entry does not lose the whole list. Epoch-second
 * timestamps become milliseconds, and condition codes go through WeatherIconMapper's OpenWeather
 * table. addWind adds the same five wind details for both kinds of entry.
 */
package accu.mapper;

import app.model.DailyWeather;
import app.model.HourlyForecast;
import app.model.WeatherDetail;

import fenvaro.lib.weather.weather_data_api.bean.weather_bit._JsonDaily;
import fenvaro.lib.weather.weather_data_api.bean.weather_bit._JsonHourly;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Maps WeatherBit forecasts (metric units: m/s, km, mm, mb) to the app's models. WeatherBit's
 * condition codes follow OpenWeather's ranges, so they share its icon table.
 */
public final class WeatherBitMapper {

    /**
     * Null for a missing or empty answer; a day that fails to map is dropped. The texts arrive
     * already in lang, the language they were asked in.
     */
    public static ArrayList<DailyWeather> toDailyList(_JsonDaily daily, int cityId, long sysTime, TimeZone timeZone,
                                                      String lang) {
        // A missing answer and an empty data list both give null. A list whose items all fail
        // gives an empty list.
        if (daily == null || daily.data == null || daily.data.isEmpty()) {
            return null;
        }
        ArrayList<DailyWeather> list = new ArrayList<>();
        for (_JsonDaily._daily item : daily.data) {
            try {
                // Any exception, such as a null weather block or an unparseable valid_date, drops
                // only that day.
                list.add(toDaily(item, cityId, sysTime, timeZone));
            } catch (Exception e) {
            }
        }
        return list;
    }

    /**
     * Null for a missing or empty answer; an hour that fails to map is dropped.
     */
    public static ArrayList<HourlyForecast> toHourlyList(_JsonHourly hourly, int cityId, long sysTime, TimeZone timeZone,
                                                         String lang) {
        if (hourly == null || hourly.data == null || hourly.data.isEmpty()) {
            return null;
        }
        ArrayList<HourlyForecast> list = new ArrayList<>();
        for (_JsonHourly._hourly item : hourly.data) {
            try {
                list.add(toHourly(item, cityId, sysTime, timeZone));
            } catch (Exception e) {
            }
        }
        return list;
    }

    private static DailyWeather toDaily(_JsonDaily._daily item, int cityId, long sysTime, TimeZone timeZone) throws Exception {
        // valid_date is the local date; it becomes local midnight in the city's zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        format.setTimeZone(timeZone);
        long dateInMills = format.parse(item.valid_date).getTime();
        // Epoch seconds to milliseconds. The long literal keeps the product in long arithmetic.
        long sunrise = item.sunrise_ts * 1000L;
        long sunset = item.sunset_ts * 1000L;
        // Day length in hours: sunrise at 06:00 and sunset at 18:30 differ by 45,000,000 ms, which
        // is 12.5 hours.
        double dayLength = (sunset - sunrise) / 3600000.;

        // One condition code gives both icons. Code 800 becomes 1 for day and 2 for night, while
        // codes outside clear and partly cloudy are the same either way.
        int iconCode = WeatherIconMapper.getIconCode(item.weather.code, true, WeatherIconMapper.NightIconSet.class);
        int nightCode = WeatherIconMapper.getIconCode(item.weather.code, false, WeatherIconMapper.NightIconSet.class);
        String text = item.weather.description;

        ArrayList<WeatherDetail> details = new ArrayList<>();
        details.add(OpenWeatherMapper.createDetail(53, item.app_min_temp));
        details.add(OpenWeatherMapper.createDetail(51, item.app_max_temp));
        details.add(OpenWeatherMapper.createDetail(72, item.pres));
        details.add(OpenWeatherMapper.createDetail(21, item.rh));
        details.add(OpenWeatherMapper.createDetail(12, item.dewpt));
        addWind(details, item.wind_spd, item.wind_gust_spd, item.wind_dir, item.wind_cdir);
        details.add(OpenWeatherMapper.createDetail(32, item.uv));
        details.add(OpenWeatherMapper.createDetail(22, item.vis));
        details.add(OpenWeatherMapper.createDetail(24, item.clouds));
        details.add(OpenWeatherMapper.createDetail(25, item.precip));
        details.add(OpenWeatherMapper.createDetail(29, item.snow));
        // The probability is truncated, so 65.7 is stored as 65.
        details.add(OpenWeatherMapper.createDetail(26, (int) item.pop));

        // The same text serves as both day and night description, and pop serves as both day and
        // night precipitation chance.
        return new DailyWeather(cityId, dateInMills, sysTime, sunrise, sunset, dayLength,
                item.moonrise_ts * 1000L, item.moonset_ts * 1000L, item.min_temp, item.max_temp, false,
                iconCode, WeatherIconMapper.getIconResource(iconCode), WeatherIconMapper.getIconResource(nightCode),
                text, null, text, null, item.pop, item.pop, null, details, null);
    }

    private static HourlyForecast toHourly(_JsonHourly._hourly item, int cityId, long sysTime, TimeZone timeZone) {
        // Epoch seconds to milliseconds. The hour index is then read in the city's zone.
        long time = item.ts * 1000L;
        Calendar cal = Calendar.getInstance(timeZone);
        cal.setTimeInMillis(time);
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        // pod is "d" or "n"; anything else counts as day.
        boolean isDay = !"n".equals(item.pod);
        int iconCode = WeatherIconMapper.getIconCode(item.weather.code, isDay, WeatherIconMapper.NightIconSet.class);

        ArrayList<WeatherDetail> details = new ArrayList<>();
        // app_temp is both the feels-like detail and the feels-like value passed to the
        // constructor.
        details.add(OpenWeatherMapper.createDetail(10, item.app_temp));
        details.add(OpenWeatherMapper.createDetail(72, item.pres));
        details.add(OpenWeatherMapper.createDetail(21, item.rh));
        details.add(OpenWeatherMapper.createDetail(12, item.dewpt));
        addWind(details, item.wind_spd, item.wind_gust_spd, item.wind_dir, item.wind_cdir);
        details.add(OpenWeatherMapper.createDetail(32, item.uv));
        details.add(OpenWeatherMapper.createDetail(22, item.vis));
        details.add(OpenWeatherMapper.createDetail(24, item.clouds));
        details.add(OpenWeatherMapper.createDetail(25, item.precip));
        details.add(OpenWeatherMapper.createDetail(29, item.snow));
        details.add(OpenWeatherMapper.createDetail(26, (int) item.pop));

        return new HourlyForecast(cityId, time, "WeatherBit", sysTime, hour, iconCode,
                WeatherIconMapper.getIconResource(iconCode), item.weather.description, isDay,
                item.temp, item.app_temp, item.pop, details);
    }

    private static void addWind(ArrayList<WeatherDetail> details, double speed, double gust, double degree, String point) {
        // metres per second to km/h
        details.add(OpenWeatherMapper.createDetail(13, String.format(Locale.US, "%.2f", speed * 3.6)));
        details.add(OpenWeatherMapper.createDetail(17, String.format(Locale.US, "%.2f", gust * 3.6)));
        details.add(OpenWeatherMapper.createDetail(14, OpenWeatherMapper.normalizeDegrees(degree)));
        details.add(OpenWeatherMapper.createDetail(15, OpenWeatherMapper.compassPointName(degree)));
        // Uses the feed's own compass text when present, otherwise one derived from the degrees.
        details.add(OpenWeatherMapper.createDetail(16, point != null ? point : OpenWeatherMapper.compassPoint(degree)));
    }
}
