/*
 * Every figure comes from StubSky samples of the point and the hour, with no weather model behind
 * it. Quantities StubSky does not produce are filled with fixed values or simple formulas, as
 * noted where they appear.
 */
package stubs.server;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The replacement weather server's forecast answers in the JSON shapes of AccuWeather,
 * OpenWeather, WeatherBit and World Weather Online, all computed by StubSky for the requested
 * place and the current time.
 */
final class StubForecasts {
    static final DateTimeFormatter ISO_OFFSET = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssxxx", Locale.US);
    static final DateTimeFormatter ISO_RFC822 = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US);

    /**
     * One local day: aggregates of its 24 hours.
     */
    static final class Day {
        LocalDate date;
        long start;
        double min = 1e9, max = -1e9, feelsMin = 1e9, feelsMax = -1e9, precip, snow, uv, wind, gust, humidity, pressure, dew;
        int popDay, popNight, cloudsDay, cloudsNight, windDeg, dayCondition, nightCondition;
        double morn, noon, eve, night, feelsMorn, feelsNoon, feelsEve, feelsNight, hoursOfSun;
        StubSky.Astro astro;
    }

    static Day day(double lat, double lon, ZoneId zone, LocalDate date) {
        Day d = new Day();
        d.date = date;
        d.start = date.atStartOfDay(zone).toEpochSecond();
        int dayClouds = 0, nightClouds = 0;
        for (int h = 0; h < 24; h++) {
            StubSky.Sample s = StubSky.at(lat, lon, d.start + h * 3600L);
            d.min = Math.min(d.min, s.temp);
            d.max = Math.max(d.max, s.temp);
            d.feelsMin = Math.min(d.feelsMin, s.feelsLike);
            d.feelsMax = Math.max(d.feelsMax, s.feelsLike);
            d.precip += s.precipMm;
            if (s.temp <= 0) d.snow += s.precipMm;
            d.uv = Math.max(d.uv, s.uv);
            d.wind = Math.max(d.wind, s.windMs);
            d.gust = Math.max(d.gust, s.gustMs);
            d.humidity += s.humidity / 24.0;
            d.pressure += s.pressure / 24.0;
            d.dew += s.dewPoint / 24.0;
            if (h >= 6 && h < 18) {
                d.popDay = Math.max(d.popDay, s.pop);
                dayClouds += s.clouds;
            } else {
                d.popNight = Math.max(d.popNight, s.pop);
                nightClouds += s.clouds;
            }
            if (h == 8) { d.morn = s.temp; d.feelsMorn = s.feelsLike; }
            if (h == 13) { d.noon = s.temp; d.feelsNoon = s.feelsLike; d.windDeg = s.windDeg; }
            if (h == 18) { d.eve = s.temp; d.feelsEve = s.feelsLike; }
            if (h == 23) { d.night = s.temp; d.feelsNight = s.feelsLike; }
        }
        d.cloudsDay = dayClouds / 12;
        d.cloudsNight = nightClouds / 12;
        d.dayCondition = StubSky.condition(d.cloudsDay, d.popDay, d.max);
        d.nightCondition = StubSky.condition(d.cloudsNight, d.popNight, d.min);
        d.astro = StubSky.astro(lat, lon, date.toEpochDay() * 86400L);
        d.hoursOfSun = StubSky.round1((d.astro.sunset - d.astro.sunrise) / 3600.0 * (1 - d.cloudsDay / 100.0));
        d.precip = StubSky.round1(d.precip);
        d.snow = StubSky.round1(d.snow);
        d.humidity = Math.round(d.humidity);
        d.pressure = StubSky.round1(d.pressure);
        d.dew = StubSky.round1(d.dew);
        return d;
    }

    static List<Day> days(double lat, double lon, ZoneId zone, int count) {
        List<Day> list = new ArrayList<>();
        LocalDate today = LocalDate.now(zone);
        for (int i = 0; i < count; i++) {
            list.add(day(lat, lon, zone, today.plusDays(i)));
        }
        return list;
    }

    /**
     * Start of the current hour, epoch seconds.
     */
    static long thisHour() {
        return Instant.now().getEpochSecond() / 3600 * 3600;
    }

    static Map<String, Object> o(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    static String fmt(DateTimeFormatter f, long epochSec, ZoneId zone) {
        return f.format(ZonedDateTime.ofInstant(Instant.ofEpochSecond(epochSec), zone));
    }

    static double kmh(double ms) {
        return StubSky.round1(ms * 3.6);
    }

    // ---------------------------------------------------------------- AccuWeather

    static final int[] ACCU_ICON_DAY = {1, 3, 7, 18, 22, 15};
    static final int[] ACCU_ICON_NIGHT = {33, 35, 7, 18, 22, 15};
    static final String[] ACCU_PHRASE_DAY = {"Sunny", "Partly sunny", "Cloudy", "Rain", "Snow", "Thunderstorms"};
    static final String[] ACCU_PHRASE_NIGHT = {"Clear", "Partly cloudy", "Cloudy", "Rain", "Snow", "Thunderstorms"};

    static Map<String, Object> value(double v, String unit) {
        return o("Value", v, "Unit", unit);
    }

    static Map<String, Object> accuWind(double ms, int deg, boolean withDirection) {
        Map<String, Object> wind = o("Speed", value(kmh(ms), "km/h"));
        if (withDirection) {
            String point = StubSky.compass16(deg);
            wind.put("Direction", o("Degrees", deg, "Localized", point, "English", point));
        }
        return wind;
    }

    static List<Object> accuHourly(StubCities.City city, int hours) {
        List<Object> list = new ArrayList<>();
        long first = thisHour() + 3600;
        for (int i = 0; i < hours; i++) {
            long t = first + i * 3600L;
            StubSky.Sample s = StubSky.at(city.lat, city.lon, t);
            boolean cold = s.temp <= 0;
            // Wet-bulb temperature is the mean of air temperature and dew point, not a
            // psychrometric value. Ice probability and ice amounts are always 0. The ceiling drops
            // linearly from 9000 m with cloud cover, so 50% cloud gives 5000 m. Snow in cm is a
            // tenth of the hour's precipitation when the temperature is at or below 0 °C.
            Map<String, Object> m = o(
                    "DateTime", fmt(ISO_OFFSET, t, city.zoneId()),
                    "EpochDateTime", t,
                    "WeatherIcon", (s.isDay ? ACCU_ICON_DAY : ACCU_ICON_NIGHT)[s.condition],
                    "IconPhrase", (s.isDay ? ACCU_PHRASE_DAY : ACCU_PHRASE_NIGHT)[s.condition],
                    "HasPrecipitation", s.precipMm > 0,
                    "IsDaylight", s.isDay,
                    "Temperature", value(s.temp, "C"),
                    "RealFeelTemperature", value(s.feelsLike, "C"),
                    "WetBulbTemperature", value(StubSky.round1((s.temp + s.dewPoint) / 2), "C"),
                    "DewPoint", value(s.dewPoint, "C"),
                    "Wind", accuWind(s.windMs, s.windDeg, true),
                    "WindGust", accuWind(s.gustMs, s.windDeg, false),
                    "RelativeHumidity", s.humidity,
                    "Visibility", value(s.visibilityKm, "km"),
                    "Ceiling", value(Math.round(9000 - 80 * s.clouds), "m"),
                    "UVIndex", (int) Math.round(s.uv),
                    "UVIndexText", uvText(s.uv),
                    "PrecipitationProbability", s.pop,
                    "RainProbability", cold ? 0 : s.pop,
                    "SnowProbability", cold ? s.pop : 0,
                    "IceProbability", 0,
                    "TotalLiquid", value(s.precipMm, "mm"),
                    "Rain", value(cold ? 0 : s.precipMm, "mm"),
                    "Snow", value(cold ? StubSky.round1(s.precipMm / 10) : 0, "cm"),
                    "Ice", value(0, "mm"),
                    "CloudCover", s.clouds);
            list.add(m);
        }
        return list;
    }

    static String uvText(double uv) {
        return uv < 3 ? "Low" : uv < 6 ? "Moderate" : uv < 8 ? "High" : uv < 11 ? "Very High" : "Extreme";
    }

    static Map<String, Object> accuDayPart(Day d, boolean isDay) {
        int pop = isDay ? d.popDay : d.popNight;
        int condition = isDay ? d.dayCondition : d.nightCondition;
        int clouds = isDay ? d.cloudsDay : d.cloudsNight;
        boolean cold = (isDay ? d.max : d.min) <= 0;
        // Each day part gets half of the day's precipitation. Its hours of precipitation are pop ×
        // 6 / 100, so 80% gives 4.8 h. Ice is always 0, and the thunderstorm chance is a quarter
        // of pop unless the condition is THUNDER.
        double liquid = StubSky.round1(d.precip / 2);
        double hours = StubSky.round1(pop / 100.0 * 6);
        String phrase = (isDay ? ACCU_PHRASE_DAY : ACCU_PHRASE_NIGHT)[condition];
        return o(
                "Icon", (isDay ? ACCU_ICON_DAY : ACCU_ICON_NIGHT)[condition],
                "IconPhrase", phrase,
                "HasPrecipitation", liquid > 0,
                "ShortPhrase", phrase,
                "LongPhrase", phrase + "; " + pop + "% chance of precipitation",
                "PrecipitationProbability", pop,
                "ThunderstormProbability", condition == StubSky.THUNDER ? pop : pop / 4,
                "RainProbability", cold ? 0 : pop,
                "SnowProbability", cold ? pop : 0,
                "IceProbability", 0,
                "Wind", accuWind(d.wind * (isDay ? 1 : 0.7), d.windDeg, true),
                "WindGust", accuWind(d.gust * (isDay ? 1 : 0.7), d.windDeg, true),
                "TotalLiquid", value(liquid, "mm"),
                "Rain", value(cold ? 0 : liquid, "mm"),
                "Snow", value(cold ? StubSky.round1(liquid / 10) : 0, "cm"),
                "Ice", value(0, "mm"),
                "HoursOfPrecipitation", hours,
                "HoursOfRain", cold ? 0 : hours,
                "HoursOfSnow", cold ? hours : 0,
                "HoursOfIce", 0,
                "CloudCover", clouds);
    }

    static Map<String, Object> pollen(String name, int value) {
        String category = value < 25 ? "Low" : value < 50 ? "Moderate" : value < 100 ? "High" : "Very High";
        return o("Name", name, "Value", value, "Category", category);
    }

    static Map<String, Object> accuDaily(StubCities.City city, int count) {
        ZoneId zone = city.zoneId();
        List<Day> days = days(city.lat, city.lon, zone, count);
        List<Object> items = new ArrayList<>();
        String headline = null;
        for (Day d : days) {
            long epochDate = d.start + 7 * 3600;
            double avg = (d.min + d.max) / 2;
            // Pollen and mold figures are not observations. Grass is three times the amount the
            // maximum exceeds 5 °C, so 25 °C gives 60; ragweed and tree are half and a third of
            // that. Mold is the day's mean humidity, and air quality is StubAirAndQuakes' computed
            // index.
            int season = (int) Math.round(Math.max(0, d.max - 5) * 3);
            // The shade feel-like maximum is simply 2 °C below the feel-like maximum, and its
            // minimum equals the feel-like minimum.
            items.add(o(
                    "Date", fmt(ISO_OFFSET, epochDate, zone),
                    "EpochDate", epochDate,
                    "Sun", o("Rise", fmt(ISO_OFFSET, d.astro.sunrise, zone), "EpochRise", d.astro.sunrise,
                            "Set", fmt(ISO_OFFSET, d.astro.sunset, zone), "EpochSet", d.astro.sunset),
                    "Moon", o("Rise", fmt(ISO_OFFSET, d.astro.moonrise, zone), "EpochRise", d.astro.moonrise,
                            "Set", fmt(ISO_OFFSET, d.astro.moonset, zone), "EpochSet", d.astro.moonset,
                            "Phase", StubSky.moonPhase(d.astro.moonAge).replace(" ", ""), "Age", (int) d.astro.moonAge),
                    "Temperature", o("Minimum", value(d.min, "C"), "Maximum", value(d.max, "C")),
                    "RealFeelTemperature", o("Minimum", value(d.feelsMin, "C"), "Maximum", value(d.feelsMax, "C")),
                    "RealFeelTemperatureShade", o("Minimum", value(d.feelsMin, "C"), "Maximum", value(StubSky.round1(d.feelsMax - 2), "C")),
                    "HoursOfSun", d.hoursOfSun,
                    "DegreeDaySummary", o("Heating", value(StubSky.round1(Math.max(0, 18 - avg)), "C"),
                            "Cooling", value(StubSky.round1(Math.max(0, avg - 18)), "C")),
                    "AirAndPollen", List.of(
                            pollen("AirQuality", StubAirAndQuakes.aqi(city.lat, city.lon, epochDate)),
                            pollen("Grass", season),
                            pollen("Mold", (int) Math.round(d.humidity)),
                            pollen("Ragweed", season / 2),
                            pollen("Tree", season / 3),
                            pollen("UVIndex", (int) Math.round(d.uv))),
                    "Day", accuDayPart(d, true),
                    "Night", accuDayPart(d, false)));
            if (headline == null && d.popDay >= 60) {
                headline = "Expect " + ACCU_PHRASE_DAY[d.dayCondition].toLowerCase(Locale.US) + " "
                        + d.date.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.US);
            }
        }
        if (headline == null) {
            headline = "Mostly dry through " + days.get(days.size() - 1).date.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.US);
        }
        return o("Headline", o("EffectiveDate", fmt(ISO_OFFSET, days.get(0).start, zone),
                "EffectiveEpochDate", days.get(0).start, "Severity", 4, "Text", headline, "Category", "forecast"),
                "DailyForecasts", items);
    }

    static final Object[][] INDICES = {
            {1, "Running"}, {3, "Hiking"}, {4, "Bicycling"}, {5, "Golf Weather"}, {10, "Beach & Pool"},
            {11, "Sailing"}, {12, "Stargazing"}, {13, "Fishing"}, {15, "Ski Weather"}, {17, "Mosquito Activity"},
            {21, "Arthritis Pain"}, {23, "Asthma"}, {24, "Outdoor Barbecue"}, {25, "Common Cold"}, {26, "Flu"},
            {43, "Dog Walking Comfort"}};

    static List<Object> accuLifeIndex(StubCities.City city) {
        ZoneId zone = city.zoneId();
        Day d = day(city.lat, city.lon, zone, LocalDate.now(zone));
        long epoch = d.start + 7 * 3600;
        double comfort = clamp10(10 - Math.abs(d.max - 20) / 2 - d.popDay / 20.0 - Math.max(0, d.wind - 6) / 2);
        double risk = clamp10((d.humidity - 50) / 10 + Math.max(0, 10 - d.min) / 3 + Math.abs(d.pressure - 1013) / 5);
        List<Object> list = new ArrayList<>();
        for (Object[] index : INDICES) {
            int id = (Integer) index[0];
            double value;
            boolean isRisk = false;
            switch (id) {
                case 10: value = clamp10(10 - Math.abs(d.max - 30) / 2 - d.popDay / 20.0 - d.cloudsDay / 25.0); break;
                case 11: value = clamp10(comfort - Math.abs(d.wind - 7) / 2); break;
                case 12: value = clamp10(10 - d.cloudsNight / 10.0); break;
                case 15: value = clamp10(d.max <= 0 ? 8 + d.snow : 6 - d.max / 2); break;
                case 17: value = clamp10((d.max - 12) / 2 + (d.humidity - 50) / 10); isRisk = true; break;
                case 21: case 23: case 25: case 26: value = risk; isRisk = true; break;
                default: value = comfort;
            }
            String category = isRisk
                    ? (value < 3 ? "Low" : value < 6 ? "Moderate" : value < 8 ? "High" : "Extreme")
                    : (value < 2 ? "Poor" : value < 4 ? "Fair" : value < 6 ? "Good" : value < 8 ? "Very Good" : "Excellent");
            list.add(o("Name", index[1], "ID", id, "Ascending", !isRisk,
                    "LocalDateTime", fmt(ISO_OFFSET, epoch, zone), "EpochDateTime", epoch,
                    "Value", StubSky.round1(value), "Category", category,
                    "Text", index[1] + ": " + category.toLowerCase(Locale.US)));
        }
        return list;
    }

    static double clamp10(double v) {
        return Math.max(0, Math.min(10, v));
    }

    /**
     * Satellite images of the last three hours, every 30 minutes, served back by this server.
     */
    static Map<String, Object> accuSatellite(StubCities.City city, String base) {
        long last = Instant.now().getEpochSecond() / 1800 * 1800;
        List<Object> images = new ArrayList<>();
        for (long t = last - 6 * 1800; t <= last; t += 1800) {
            images.add(o("Date", fmt(ISO_RFC822, t, city.zoneId()),
                    "Url", base + "/img/satellite/" + city.key + "/" + t + ".png"));
        }
        return o("Satellite", o("Size", "640x480", "Images", images));
    }

    // ---------------------------------------------------------------- OpenWeather

    static final int[] OWM_ID = {800, 802, 804, 501, 601, 201};
    static final String[] OWM_MAIN = {"Clear", "Clouds", "Clouds", "Rain", "Snow", "Thunderstorm"};
    static final String[] OWM_DESCRIPTION = {"clear sky", "scattered clouds", "overcast clouds", "moderate rain", "snow", "thunderstorm with rain"};
    static final String[] OWM_ICON = {"01", "03", "04", "10", "13", "11"};

    static List<Object> owmWeather(int condition, boolean isDay) {
        return List.of(o("id", OWM_ID[condition], "main", OWM_MAIN[condition],
                "description", OWM_DESCRIPTION[condition], "icon", OWM_ICON[condition] + (isDay ? "d" : "n")));
    }

    static Map<String, Object> owmTemp(Day d) {
        return o("day", d.noon, "min", d.min, "max", d.max, "night", d.night, "eve", d.eve, "morn", d.morn);
    }

    static Map<String, Object> owmFeelsLike(Day d) {
        return o("day", d.feelsNoon, "night", d.feelsNight, "eve", d.feelsEve, "morn", d.feelsMorn);
    }

    static Map<String, Object> owmOneCall(double lat, double lon) {
        // The time zone, offset and city fields come from the nearest table city, not from the
        // point itself. A point far from every table city therefore gets that city's zone, while
        // its weather is still sampled at the exact point.
        StubCities.City city = StubCities.nearest(lat, lon);
        ZoneId zone = city.zoneId();
        long now = Instant.now().getEpochSecond();
        StubSky.Sample c = StubSky.at(lat, lon, now);
        StubSky.Astro astro = StubSky.astro(lat, lon, now / 86400 * 86400);
        List<Object> hourly = new ArrayList<>();
        for (int i = 0; i < 48; i++) {
            long t = thisHour() + i * 3600L;
            StubSky.Sample s = StubSky.at(lat, lon, t);
            Map<String, Object> h = o("dt", t, "temp", s.temp, "feels_like", s.feelsLike, "pressure", s.pressure,
                    "humidity", s.humidity, "dew_point", s.dewPoint, "uvi", s.uv, "clouds", s.clouds,
                    "visibility", (int) (s.visibilityKm * 1000), "wind_speed", s.windMs, "wind_deg", s.windDeg,
                    "wind_gust", s.gustMs, "weather", owmWeather(s.condition, s.isDay), "pop", s.pop / 100.0);
            if (s.precipMm > 0) {
                h.put(s.temp <= 0 ? "snow" : "rain", o("1h", s.precipMm));
            }
            hourly.add(h);
        }
        List<Object> daily = new ArrayList<>();
        for (Day d : days(lat, lon, zone, 8)) {
            Map<String, Object> m = o("dt", d.start + 12 * 3600, "sunrise", d.astro.sunrise, "sunset", d.astro.sunset,
                    "moonrise", d.astro.moonrise, "moonset", d.astro.moonset,
                    "moon_phase", StubSky.round1(d.astro.moonAge / 29.530588),
                    "temp", owmTemp(d), "feels_like", owmFeelsLike(d), "pressure", d.pressure,
                    "humidity", d.humidity, "dew_point", d.dew, "wind_speed", d.wind, "wind_deg", d.windDeg,
                    "wind_gust", d.gust, "weather", owmWeather(d.dayCondition, true), "clouds", d.cloudsDay,
                    "pop", Math.max(d.popDay, d.popNight) / 100.0, "uvi", d.uv);
            if (d.precip > 0) {
                m.put("rain", StubSky.round1(d.precip - d.snow));
                m.put("snow", d.snow);
            }
            daily.add(m);
        }
        return o("lat", lat, "lon", lon, "timezone", city.zone,
                "timezone_offset", (int) (city.offsetHours(Instant.now()) * 3600),
                "current", o("dt", now, "sunrise", astro.sunrise, "sunset", astro.sunset, "temp", c.temp,
                        "feels_like", c.feelsLike, "pressure", c.pressure, "humidity", c.humidity,
                        "dew_point", c.dewPoint, "uvi", c.uv, "clouds", c.clouds, "visibility", (int) (c.visibilityKm * 1000),
                        "wind_speed", c.windMs, "wind_deg", c.windDeg, "wind_gust", c.gustMs,
                        "weather", owmWeather(c.condition, c.isDay)),
                "hourly", hourly, "daily", daily);
    }

    static Map<String, Object> owmCity(double lat, double lon) {
        StubCities.City city = StubCities.nearest(lat, lon);
        StubSky.Astro astro = StubSky.astro(lat, lon, Instant.now().getEpochSecond() / 86400 * 86400);
        return o("id", Integer.parseInt(city.key), "name", city.name, "coord", o("lat", lat, "lon", lon),
                "country", city.countryCode, "population", city.population,
                "timezone", (int) (city.offsetHours(Instant.now()) * 3600),
                "sunrise", astro.sunrise, "sunset", astro.sunset);
    }

    static Map<String, Object> owmHourly(double lat, double lon, int count) {
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            long t = thisHour() + i * 3600L;
            StubSky.Sample s = StubSky.at(lat, lon, t);
            Map<String, Object> m = o("dt", t,
                    "main", o("temp", s.temp, "feels_like", s.feelsLike, "temp_min", s.temp, "temp_max", s.temp,
                            "pressure", s.pressure, "humidity", s.humidity),
                    "weather", owmWeather(s.condition, s.isDay), "clouds", o("all", s.clouds),
                    "wind", o("speed", s.windMs, "deg", s.windDeg, "gust", s.gustMs),
                    "visibility", (int) (s.visibilityKm * 1000), "pop", s.pop / 100.0,
                    "sys", o("pod", s.isDay ? "d" : "n"),
                    "dt_txt", fmt(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"), t, ZoneId.of("UTC")));
            if (s.precipMm > 0) {
                m.put(s.temp <= 0 ? "snow" : "rain", o("1h", s.precipMm));
            }
            list.add(m);
        }
        return o("cod", "200", "message", 0, "cnt", count, "list", list, "city", owmCity(lat, lon));
    }

    static Map<String, Object> owmDaily(double lat, double lon, int count) {
        StubCities.City city = StubCities.nearest(lat, lon);
        List<Object> list = new ArrayList<>();
        for (Day d : days(lat, lon, city.zoneId(), count)) {
            Map<String, Object> m = o("dt", d.start + 12 * 3600, "sunrise", d.astro.sunrise, "sunset", d.astro.sunset,
                    "temp", owmTemp(d), "feels_like", owmFeelsLike(d), "pressure", d.pressure,
                    "humidity", d.humidity, "weather", owmWeather(d.dayCondition, true), "speed", d.wind,
                    "deg", d.windDeg, "gust", d.gust, "clouds", d.cloudsDay,
                    "pop", Math.max(d.popDay, d.popNight) / 100.0);
            if (d.precip > 0) {
                m.put("rain", StubSky.round1(d.precip - d.snow));
                m.put("snow", d.snow);
            }
            list.add(m);
        }
        return o("city", owmCity(lat, lon), "cod", "200", "message", 0, "cnt", count, "list", list);
    }

    // ---------------------------------------------------------------- WeatherBit

    static final int[] WBIT_CODE = {800, 802, 804, 501, 601, 201};
    static final String[] WBIT_DESCRIPTION = {"Clear sky", "Scattered clouds", "Overcast clouds", "Moderate rain", "Snow", "Thunderstorm with rain"};
    static final String[] WBIT_ICON = {"c01", "c02", "c04", "r02", "s02", "t02"};
    static final String[] COMPASS_FULL = {"north", "north-northeast", "northeast", "east-northeast", "east",
            "east-southeast", "southeast", "south-southeast", "south", "south-southwest", "southwest",
            "west-southwest", "west", "west-northwest", "northwest", "north-northwest"};

    static Map<String, Object> wbitWeather(int condition, boolean isDay) {
        return o("icon", WBIT_ICON[condition] + (isDay ? "d" : "n"), "code", WBIT_CODE[condition],
                "description", WBIT_DESCRIPTION[condition]);
    }

    static String compassFull(int deg) {
        return COMPASS_FULL[(int) Math.floor(deg / 22.5 + 0.5) % 16];
    }

    static Map<String, Object> wbitEnvelope(double lat, double lon, List<Object> data) {
        StubCities.City city = StubCities.nearest(lat, lon);
        return o("data", data, "city_name", city.name, "lon", lon, "lat", lat, "timezone", city.zone,
                "country_code", city.countryCode, "state_code", city.key);
    }

    static Map<String, Object> wbitHourly(double lat, double lon, int hours) {
        ZoneId zone = StubCities.nearest(lat, lon).zoneId();
        DateTimeFormatter local = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
        List<Object> data = new ArrayList<>();
        for (int i = 0; i < hours; i++) {
            long t = thisHour() + i * 3600L;
            StubSky.Sample s = StubSky.at(lat, lon, t);
            data.add(o("timestamp_local", fmt(local, t, zone), "timestamp_utc", fmt(local, t, ZoneId.of("UTC")),
                    "ts", t, "temp", s.temp, "app_temp", s.feelsLike, "rh", s.humidity, "dewpt", s.dewPoint,
                    "wind_spd", s.windMs, "wind_gust_spd", s.gustMs, "wind_dir", s.windDeg,
                    "wind_cdir", StubSky.compass16(s.windDeg), "wind_cdir_full", compassFull(s.windDeg),
                    "pres", s.pressure, "vis", s.visibilityKm, "clouds", s.clouds, "pop", s.pop,
                    "precip", s.precipMm, "snow", s.temp <= 0 ? s.precipMm : 0, "uv", s.uv,
                    "weather", wbitWeather(s.condition, s.isDay), "pod", s.isDay ? "d" : "n"));
        }
        return wbitEnvelope(lat, lon, data);
    }

    static Map<String, Object> wbitDaily(double lat, double lon, int count) {
        ZoneId zone = StubCities.nearest(lat, lon).zoneId();
        List<Object> data = new ArrayList<>();
        for (Day d : days(lat, lon, zone, count)) {
            // Visibility is fixed at 10 for every day rather than derived from the hourly samples.
            data.add(o("valid_date", d.date.toString(), "ts", d.start, "temp", StubSky.round1((d.min + d.max) / 2),
                    "max_temp", d.max, "min_temp", d.min, "app_max_temp", d.feelsMax, "app_min_temp", d.feelsMin,
                    "rh", d.humidity, "dewpt", d.dew, "wind_spd", d.wind, "wind_gust_spd", d.gust,
                    "wind_dir", d.windDeg, "wind_cdir", StubSky.compass16(d.windDeg), "wind_cdir_full", compassFull(d.windDeg),
                    "pres", d.pressure, "vis", 10, "clouds", d.cloudsDay, "pop", Math.max(d.popDay, d.popNight),
                    "precip", d.precip, "snow", d.snow, "uv", d.uv, "weather", wbitWeather(d.dayCondition, true),
                    "sunrise_ts", d.astro.sunrise, "sunset_ts", d.astro.sunset,
                    "moonrise_ts", d.astro.moonrise, "moonset_ts", d.astro.moonset,
                    "moon_phase", StubSky.moonIllumination(d.astro.moonAge) / 100.0));
        }
        return wbitEnvelope(lat, lon, data);
    }

    // ---------------------------------------------------------------- World Weather Online

    static final int[] WWO_CODE = {113, 116, 119, 302, 332, 389};
    static final String[] WWO_DESCRIPTION_DAY = {"Sunny", "Partly cloudy", "Cloudy", "Moderate rain", "Moderate snow", "Moderate or heavy rain with thunder"};
    static final String[] WWO_DESCRIPTION_NIGHT = {"Clear", "Partly cloudy", "Cloudy", "Moderate rain", "Moderate snow", "Moderate or heavy rain with thunder"};

    static String n(double v) {
        return String.valueOf((int) Math.round(v));
    }

    static List<Object> wwoValue(String value) {
        return List.of(o("value", value));
    }

    static String clock(long epochSec, ZoneId zone) {
        return fmt(DateTimeFormatter.ofPattern("hh:mm a", Locale.US), epochSec, zone);
    }

    static Map<String, Object> wwoWeather(double lat, double lon, int numDays, int tp, String base) {
        StubCities.City city = StubCities.nearest(lat, lon);
        ZoneId zone = city.zoneId();
        long now = Instant.now().getEpochSecond();
        StubSky.Sample c = StubSky.at(lat, lon, now);
        List<Object> weather = new ArrayList<>();
        List<Day> days = days(lat, lon, zone, numDays);
        for (Day d : days) {
            List<Object> hourly = new ArrayList<>();
            for (int h = 0; h < 24; h += tp) {
                StubSky.Sample s = StubSky.at(lat, lon, d.start + h * 3600L);
                hourly.add(o("time", String.valueOf(h * 100), "tempC", n(s.temp), "FeelsLikeC", n(s.feelsLike),
                        "DewPointC", n(s.dewPoint), "windspeedKmph", n(kmh(s.windMs)), "WindGustKmph", n(kmh(s.gustMs)),
                        "winddirDegree", String.valueOf(s.windDeg), "winddir16Point", StubSky.compass16(s.windDeg),
                        "weatherCode", String.valueOf(WWO_CODE[s.condition]),
                        "weatherIconUrl", wwoValue(base + "/img/wwo/" + WWO_CODE[s.condition] + (s.isDay ? "d" : "n") + ".png"),
                        "weatherDesc", wwoValue((s.isDay ? WWO_DESCRIPTION_DAY : WWO_DESCRIPTION_NIGHT)[s.condition]),
                        "precipMM", String.valueOf(s.precipMm), "humidity", String.valueOf(s.humidity),
                        "visibility", n(s.visibilityKm), "pressure", n(s.pressure), "cloudcover", String.valueOf(s.clouds),
                        "chanceofrain", String.valueOf(s.temp <= 0 ? 0 : s.pop),
                        "chanceofsnow", String.valueOf(s.temp <= 0 ? s.pop : 0),
                        "chanceofthunder", String.valueOf(s.condition == StubSky.THUNDER ? s.pop : 0),
                        "uvIndex", n(s.uv)));
            }
            weather.add(o("date", d.date.toString(),
                    "astronomy", List.of(o("sunrise", clock(d.astro.sunrise, zone), "sunset", clock(d.astro.sunset, zone),
                            "moonrise", clock(d.astro.moonrise, zone), "moonset", clock(d.astro.moonset, zone),
                            "moon_phase", StubSky.moonPhase(d.astro.moonAge),
                            "moon_illumination", String.valueOf(StubSky.moonIllumination(d.astro.moonAge)))),
                    "maxtempC", n(d.max), "mintempC", n(d.min), "avgtempC", n((d.min + d.max) / 2),
                    "totalSnow_cm", String.valueOf(d.snow), "sunHour", String.valueOf(d.hoursOfSun), "uvIndex", n(d.uv),
                    "hourly", hourly));
        }
        Map<String, Object> data = o(
                "request", List.of(o("type", "LatLon", "query", String.format(Locale.US, "Lat %.2f and Lon %.2f", lat, lon))),
                "current_condition", List.of(o("observation_time", clock(now, ZoneId.of("UTC")), "temp_C", n(c.temp),
                        "FeelsLikeC", n(c.feelsLike), "weatherCode", String.valueOf(WWO_CODE[c.condition]),
                        "weatherIconUrl", wwoValue(base + "/img/wwo/" + WWO_CODE[c.condition] + (c.isDay ? "d" : "n") + ".png"),
                        "weatherDesc", wwoValue((c.isDay ? WWO_DESCRIPTION_DAY : WWO_DESCRIPTION_NIGHT)[c.condition]),
                        "windspeedKmph", n(kmh(c.windMs)), "winddirDegree", String.valueOf(c.windDeg),
                        "winddir16Point", StubSky.compass16(c.windDeg), "precipMM", String.valueOf(c.precipMm),
                        "humidity", String.valueOf(c.humidity), "visibility", n(c.visibilityKm),
                        "pressure", n(c.pressure), "cloudcover", String.valueOf(c.clouds), "uvIndex", n(c.uv))),
                "weather", weather,
                "time_zone", List.of(o("localtime", fmt(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"), now, zone),
                        "utcOffset", String.format(Locale.US, "%.1f", city.offsetHours(Instant.now())), "zone", city.zone)),
                "alerts", o("alert", alerts(city, days.subList(0, Math.min(2, days.size())))));
        return o("data", data);
    }

    /**
     * Alerts for today and tomorrow: heat (max 32 °C or more), frost (min -5 °C or less), wind
     * (gusts of 20 m/s or more) and heavy rain (90% chance or more). Each lasts its local day.
     */
    static List<Object> alerts(StubCities.City city, List<Day> days) {
        List<Object> list = new ArrayList<>();
        ZoneId zone = city.zoneId();
        for (Day d : days) {
            // Alerts come only from these four thresholds applied to the computed days, not from
            // any weather agency, so a day yields at most four. Their certainty is always "Likely"
            // and their note always empty.
            String[][] found = {
                    d.max >= 32 ? new String[]{"Heat Advisory", "Moderate", "Temperatures up to " + n(d.max) + " °C.", "Drink water and avoid the midday sun."} : null,
                    d.min <= -5 ? new String[]{"Frost Warning", "Moderate", "Temperatures down to " + n(d.min) + " °C.", "Protect pipes and plants."} : null,
                    d.gust >= 20 ? new String[]{"Wind Advisory", "Moderate", "Gusts up to " + n(kmh(d.gust)) + " km/h.", "Secure loose objects."} : null,
                    Math.max(d.popDay, d.popNight) >= 90 ? new String[]{"Heavy Rain Warning", "Severe", "Up to " + d.precip + " mm of rain.", "Avoid flooded roads."} : null};
            for (String[] a : found) {
                if (a == null) continue;
                list.add(o("headline", a[0] + " for " + city.name + " on " + d.date, "msgType", "Alert", "severity", a[1],
                        "urgency", "Expected", "areas", city.name + ", " + city.admin, "category", "Met",
                        "certainty", "Likely", "event", a[0], "note", "",
                        "effective", fmt(ISO_OFFSET, d.start, zone), "expires", fmt(ISO_OFFSET, d.start + 86400, zone),
                        "desc", a[2], "instruction", a[3]));
            }
        }
        return list;
    }
}
