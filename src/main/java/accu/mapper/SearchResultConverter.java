package accu.mapper;

import app.data.CityData;

import app.model.DailyWeather;
import app.model.HourlyForecast;
import app.model.WeatherAlert;
import app.model.WeatherDetail;

import fenvaro.lib.weather.weather_data_api.bean.world_weather_online._ApiResult_LocationSearch;
import fenvaro.lib.weather.weather_data_api.bean.world_weather_online._ApiResult_WeatherUpdate;

import sync.Pair2;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Maps WorldWeatherOnline answers (search.ashx and weather.ashx) to cities, forecasts and alerts.
 * The service writes every number as a string; a missing or unreadable value leaves its detail
 * out.
 */
public final class SearchResultConverter {

    /**
     * Null when the answer or its result list is missing. Cities without a name or position are
     * skipped.
     */
    public static ArrayList<CityData> toCityList(_ApiResult_LocationSearch json) {
        // A missing answer gives null, but an answer whose cities are all unusable gives an empty
        // list, so callers can tell the two apart.
        if (json == null || json.search_api == null || json.search_api.result == null) {
            return null;
        }
        ArrayList<CityData> list = new ArrayList<>();
        for (_ApiResult_LocationSearch._result result : json.search_api.result) {
            if (result == null) {
                continue;
            }
            // Only the first entry of the name list is read. A null name drops the city, but an
            // empty string does not.
            String name = firstValue(result.areaName);
            Double latitude = toDouble(result.latitude);
            Double longitude = toDouble(result.longitude);
            if (name == null || latitude == null || longitude == null) {
                continue;
            }
            CityData city = new CityData();
            city.cityName = name;
            // Lower-cased with every whitespace character removed, so "New York" becomes
            // "newyork".
            city.searchName = name.toLowerCase().replaceAll("\\s", "");
            city.latitude = latitude;
            city.longitude = longitude;
            // The position identifies the city, as WorldWeatherOnline gives no key.
            city.cityKey = String.format(Locale.US, "%.3f,%.3f", latitude, longitude);
            city.countryName = firstValue(result.country);
            city.regionName = firstValue(result.region);
            // adminName copies regionName, so both are null when the region is missing.
            city.adminName = city.regionName;
            // Without a timezone block, gmtOffset and timezoneName keep whatever a new CityData
            // holds.
            if (result.timezone != null) {
                Double offset = toDouble(result.timezone.offset);
                // An unreadable offset becomes 0. A fractional offset such as "5.5" keeps its
                // fraction, since it is parsed as a double.
                city.gmtOffset = offset == null ? 0 : offset;
                city.timezoneName = result.timezone.zone;
            }
            list.add(city);
        }
        return list;
    }

    /**
     * Hourly and daily forecasts. A pair of nulls when the answer has no days.
     */
    public static Pair2<ArrayList<HourlyForecast>, ArrayList<DailyWeather>> toForecasts(
            _ApiResult_WeatherUpdate json, int cityId, long sysTime, TimeZone timeZone) {
        // A null answer and an answer with zero days both give a pair of nulls rather than empty
        // lists.
        if (json == null || json.data == null || json.data.weather == null || json.data.weather.isEmpty()) {
            return new Pair2<>(null, null);
        }
        ArrayList<HourlyForecast> hourlyList = new ArrayList<>();
        ArrayList<DailyWeather> dailyList = new ArrayList<>();
        for (_ApiResult_WeatherUpdate._weather day : json.data.weather) {
            // A day whose date cannot be read is dropped with its hours.
            try {
                // Any exception is swallowed, not only a ParseException, so a null day entry also
                // just drops out.
                toDay(day, cityId, sysTime, timeZone, hourlyList, dailyList);
            } catch (Exception e) {
            }
        }
        return new Pair2<>(hourlyList, dailyList);
    }

    /**
     * Returns nothing: the hours go into hourlyList and one summary goes into dailyList.
     */
    private static void toDay(_ApiResult_WeatherUpdate._weather day, int cityId, long sysTime, TimeZone timeZone,
                              ArrayList<HourlyForecast> hourlyList, ArrayList<DailyWeather> dailyList) throws ParseException {
        // A new SimpleDateFormat per call, since that class keeps mutable parse state. Parsed in
        // the city's zone, the date becomes that day's local midnight in epoch milliseconds.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        dateFormat.setTimeZone(timeZone);
        long dateInMills = dateFormat.parse(day.date).getTime();

        // Only the first astronomy entry is used. Without one, every sun and moon time is 0, which
        // toHourly reads as unknown and then falls back to a fixed daytime window.
        _ApiResult_WeatherUpdate._astronomy astronomy = day.astronomy == null || day.astronomy.isEmpty() ? null : day.astronomy.get(0);
        long sunrise = astronomy == null ? 0 : clockTime(day.date, astronomy.sunrise, timeZone);
        long sunset = astronomy == null ? 0 : clockTime(day.date, astronomy.sunset, timeZone);
        long moonrise = astronomy == null ? 0 : clockTime(day.date, astronomy.moonrise, timeZone);
        long moonset = astronomy == null ? 0 : clockTime(day.date, astronomy.moonset, timeZone);

        HourlyForecast noon = null;
        HourlyForecast night = null;
        double dayPrecip = 0;
        double nightPrecip = 0;
        // NaN marks that no hour has been seen yet, so the first hour seeds the minimum and
        // maximum instead of being compared with 0.
        double minFeel = Double.NaN;
        double maxFeel = Double.NaN;
        double maxWind = Double.NaN;
        double precipTotal = 0;
        double sumHumidity = 0, sumCloud = 0, sumPressure = 0;
        // count covers only hours where humidity, cloud cover and pressure all parse, so the three
        // averages share one denominator.
        int count = 0;
        if (day.hourly != null) {
            for (_ApiResult_WeatherUpdate._hourly hour : day.hourly) {
                if (hour == null) {
                    continue;
                }
                HourlyForecast hourly = toHourly(hour, dateInMills, sunrise, sunset, cityId, sysTime, timeZone);
                if (hourly == null) {
                    continue;
                }
                hourlyList.add(hourly);
                // Keeps the hour closest to 12. On a tie the earlier hour stays, because the
                // comparison is strict: with hours 9 and 15, both 3 away, hour 9 wins.
                if (noon == null || Math.abs(hourly.hourIndex - 12) < Math.abs(noon.hourIndex - 12)) {
                    noon = hourly;
                }
                if (!hourly.isDay) {
                    // The latest night hour stands for the night.
                    night = hourly;
                    // The night and day precipitation chances are each the maximum over their own
                    // hours.
                    nightPrecip = Math.max(nightPrecip, hourly.precipitationProbability);
                } else {
                    dayPrecip = Math.max(dayPrecip, hourly.precipitationProbability);
                }
                minFeel = Double.isNaN(minFeel) ? hourly.feelsLike : Math.min(minFeel, hourly.feelsLike);
                maxFeel = Double.isNaN(maxFeel) ? hourly.feelsLike : Math.max(maxFeel, hourly.feelsLike);
                Double wind = toDouble(hour.windspeedKmph);
                if (wind != null) {
                    maxWind = Double.isNaN(maxWind) ? wind : Math.max(maxWind, wind);
                }
                Double precip = toDouble(hour.precipMM);
                // An unreadable precipitation amount counts as 0 in the day's total.
                precipTotal += precip == null ? 0 : precip;
                Double humidity = toDouble(hour.humidity);
                Double cloud = toDouble(hour.cloudcover);
                Double pressure = toDouble(hour.pressure);
                if (humidity != null && cloud != null && pressure != null) {
                    sumHumidity += humidity;
                    sumCloud += cloud;
                    sumPressure += pressure;
                    count++;
                }
            }
        }
        // When no hour falls at night, the noon hour also supplies the night icon and text.
        if (night == null) {
            night = noon;
        }

        ArrayList<WeatherDetail> details = new ArrayList<>();
        // The minimum and maximum are set together, so maxFeel is a number whenever minFeel is.
        // getIconId gives detail 53 the minimum icon and detail 51 the maximum icon.
        if (!Double.isNaN(minFeel)) {
            details.add(OpenWeatherMapper.createDetail(53, minFeel));
            details.add(OpenWeatherMapper.createDetail(51, maxFeel));
        }
        // The UV index goes in only if it parses, and it is stored as the trimmed string.
        addDetail(details, 32, day.uvIndex);
        if (!Double.isNaN(maxWind)) {
            details.add(OpenWeatherMapper.createDetail(13, maxWind));
        }
        // Averages are rounded to whole numbers, e.g. humidity 70, 75 and 81 give 75.33, stored as
        // 75.
        if (count > 0) {
            details.add(OpenWeatherMapper.createDetail(21, Math.round(sumHumidity / count)));
            details.add(OpenWeatherMapper.createDetail(24, Math.round(sumCloud / count)));
            details.add(OpenWeatherMapper.createDetail(72, Math.round(sumPressure / count)));
        }
        // The total is always added, even when it is 0, with one decimal: hours of 0.4 and 1.3
        // give "1.7".
        details.add(OpenWeatherMapper.createDetail(25, String.format(Locale.US, "%.1f", precipTotal)));
        Double snowCm = toDouble(day.totalSnow_cm);
        if (snowCm != null) {
            // centimetres to millimetres, as the other sources store snow
            details.add(OpenWeatherMapper.createDetail(29, snowCm * 10.0));
        }
        // The day-time maximum chance of rain, truncated to an int; night hours do not count
        // toward it.
        details.add(OpenWeatherMapper.createDetail(26, (int) dayPrecip));

        Double minTemp = toDouble(day.mintempC);
        Double maxTemp = toDouble(day.maxtempC);
        Double sunHour = toDouble(day.sunHour);
        // With no usable hour, both codes are 0 (the unknown icon) and both texts are null.
        int dayCode = noon == null ? 0 : noon.conditionCode;
        String dayText = noon == null ? null : noon.description;
        int nightCode = night == null ? 0 : night.conditionCode;
        String nightText = night == null ? null : night.description;
        // The day code is the noon hour's; its night variant, if any, is turned back to day.
        int code = dayCode == 2 ? 1 : dayCode == 4 ? 3 : dayCode;
        // Missing sun hours and missing minimum or maximum temperatures become 0.
        dailyList.add(new DailyWeather(cityId, dateInMills, sysTime, sunrise, sunset,
                sunHour == null ? 0 : sunHour, moonrise, moonset,
                minTemp == null ? 0 : minTemp, maxTemp == null ? 0 : maxTemp, false,
                code, WeatherIconMapper.getIconResource(code), WeatherIconMapper.getIconResource(nightCode),
                dayText, null, nightText, null, dayPrecip, nightPrecip, null, details, null));
    }

    /**
     * Returns null when the time field is unreadable, and the caller then skips that hour.
     */
    private static HourlyForecast toHourly(_ApiResult_WeatherUpdate._hourly hour, long dateInMills, long sunrise,
                                           long sunset, int cityId, long sysTime, TimeZone timeZone) {
        // "0", "300" … "2100": hours and minutes of the local day.
        Integer hhmm = toInt(hour.time);
        if (hhmm == null) {
            return null;
        }
        // The time is set on the day's local midnight, so "1500" gives hour 15, minute 0, and "0"
        // stays midnight.
        Calendar cal = Calendar.getInstance(timeZone);
        cal.setTimeInMillis(dateInMills);
        cal.set(Calendar.HOUR_OF_DAY, hhmm / 100);
        cal.set(Calendar.MINUTE, hhmm % 100);
        long time = cal.getTimeInMillis();
        // Read back after setting, so a value that rolls over stays consistent: "2400" on the
        // lenient Calendar becomes 0:00 of the next day, with hour 0.
        int hourOfDay = cal.get(Calendar.HOUR_OF_DAY);

        // Sunrise and sunset are used only when both are known; otherwise hours 6 through 17 count
        // as day. With sunrise at 06:45, the 0600 hour is night.
        boolean isDay = sunrise != 0 && sunset != 0 ? time >= sunrise && time < sunset : hourOfDay >= 6 && hourOfDay < 18;
        Integer weatherCode = toInt(hour.weatherCode);
        // An unreadable weather code becomes 0, which worldWeatherCode maps to unknown.
        int code = WeatherIconMapper.getIconCode(weatherCode == null ? 0 : weatherCode, isDay,
                WeatherIconMapper.WorldWeatherIconSet.class);
        Double temp = toDouble(hour.tempC);
        // A missing feels-like value falls back to the air temperature, then to 0 in the
        // constructor call below.
        Double feel = toDouble(hour.FeelsLikeC);
        Double rain = toDouble(hour.chanceofrain);

        ArrayList<WeatherDetail> details = new ArrayList<>();
        // addDetail adds a field only when it parses, so blank or non-numeric fields are left out.
        addDetail(details, 10, hour.FeelsLikeC);
        addDetail(details, 12, hour.DewPointC);
        addDetail(details, 13, hour.windspeedKmph);
        addDetail(details, 17, hour.WindGustKmph);
        Double degree = toDouble(hour.winddirDegree);
        // Details 14 and 15 are derived from the degrees, while detail 16 is the feed's own
        // compass text.
        if (degree != null) {
            details.add(OpenWeatherMapper.createDetail(14, OpenWeatherMapper.normalizeDegrees(degree)));
            details.add(OpenWeatherMapper.createDetail(15, OpenWeatherMapper.compassPointName(degree)));
        }
        if (hour.winddir16Point != null) {
            details.add(OpenWeatherMapper.createDetail(16, hour.winddir16Point));
        }
        addDetail(details, 21, hour.humidity);
        addDetail(details, 22, hour.visibility);
        addDetail(details, 24, hour.cloudcover);
        addDetail(details, 25, hour.precipMM);
        addDetail(details, 26, hour.chanceofrain);
        addDetail(details, 28, hour.chanceofsnow);
        addDetail(details, 67, hour.chanceofthunder);
        addDetail(details, 32, hour.uvIndex);
        addDetail(details, 72, hour.pressure);

        return new HourlyForecast(cityId, time, "WorldWeatherOnline", sysTime, hourOfDay, code,
                WeatherIconMapper.getIconResource(code), firstValue(hour.weatherDesc), isDay,
                temp == null ? 0 : temp, feel == null ? (temp == null ? 0 : temp) : feel,
                rain == null ? 0 : rain, details);
    }

    /**
     * The alerts of a weather.ashx answer; null for a missing answer, empty when there are none.
     */
    public static ArrayList<WeatherAlert> parseAlerts(_ApiResult_WeatherUpdate json, int cityId, long sysTime,
                                                      TimeZone timeZone) {
        // A missing answer gives null. An answer with no alerts block gives an empty list.
        if (json == null || json.data == null) {
            return null;
        }
        ArrayList<WeatherAlert> list = new ArrayList<>();
        if (json.data.alerts == null || json.data.alerts.alert == null) {
            return list;
        }
        for (_ApiResult_WeatherUpdate._alert alert : json.data.alerts.alert) {
            if (alert == null) {
                continue;
            }
            // An unreadable or missing time becomes 0.
            long start = alertTime(alert.effective, timeZone);
            long end = alertTime(alert.expires, timeZone);
            // An empty or missing headline falls back to the event name, which may itself be null.
            String title = alert.headline == null || alert.headline.isEmpty() ? alert.event : alert.headline;
            // The feed has no issue time; the start stands for it, or the fetch time without one.
            list.add(new WeatherAlert(cityId, title, alert.desc, alert.severity, alert.areas, start, end,
                    start != 0 ? start : sysTime));
        }
        return list;
    }

    private static long alertTime(String text, TimeZone timeZone) {
        if (text == null || text.isEmpty()) {
            return 0;
        }
        // Order matters because parse accepts a matching prefix. Trying the offset pattern first
        // keeps a "+02:00" offset rather than dropping it, and the seconds pattern comes before
        // the minutes one so seconds are not lost. Texts without an offset are read in the city's
        // zone.
        String[] patterns = {"yyyy-MM-dd'T'HH:mm:ssXXX", "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm"};
        for (String pattern : patterns) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
            format.setTimeZone(timeZone);
            // Strict parsing rejects out-of-range fields instead of rolling them over.
            format.setLenient(false);
            try {
                return format.parse(text.trim()).getTime();
            } catch (ParseException e) {
                // the next pattern
            }
        }
        // 0 when no pattern matches.
        return 0;
    }

    /**
     * A clock time such as "06:45 AM" on the given date in the city's zone; 0 for "No moonrise"
     * and the like.
     */
    private static long clockTime(String date, String clock, TimeZone timeZone) {
        if (clock == null) {
            return 0;
        }
        // Twelve-hour clock with an AM/PM marker in the US locale: "06:45 PM" becomes 18:45 local
        // time on that date.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd hh:mm a", Locale.US);
        format.setTimeZone(timeZone);
        try {
            return format.parse(date + " " + clock.trim()).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * Stores the trimmed string, not the number: " 7 " goes in as "7".
     */
    private static void addDetail(ArrayList<WeatherDetail> details, int type, String value) {
        if (toDouble(value) != null) {
            details.add(OpenWeatherMapper.createDetail(type, value.trim()));
        }
    }

    /**
     * Serves the value lists of both answer types. Any element that is not the search answer's
     * _value is read as the weather answer's _value.
     */
    private static String firstValue(List<? extends Object> values) {
        if (values == null || values.isEmpty() || values.get(0) == null) {
            return null;
        }
        Object first = values.get(0);
        if (first instanceof _ApiResult_LocationSearch._value) {
            return ((_ApiResult_LocationSearch._value) first).value;
        }
        return ((_ApiResult_WeatherUpdate._value) first).value;
    }

    /**
     * Trims before parsing. Null or unreadable text gives null, never an exception.
     */
    private static Double toDouble(String text) {
        if (text == null) {
            return null;
        }
        try {
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * Truncates toward zero: "1500.0" gives 1500 and "-2.7" gives -2.
     */
    private static Integer toInt(String text) {
        Double value = toDouble(text);
        return value == null ? null : value.intValue();
    }
}
