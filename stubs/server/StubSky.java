/*
 * Each Sample comes from at, which blends a four-day wave shifted by phase, the place's
 * stormStrength, a seasonal term and local solar time, derives humidity, wind, visibility, UV and
 * feels-like from those, and classifies the result with condition; astro sets sunrise and sunset
 * symmetrically around local solar noon and derives the moon times from a fixed 29.53-day cycle
 * counted from that noon.
 */
package stubs.server;

/**
 * The replacement weather server's weather: every value is a function of latitude, longitude and
 * time (climate by latitude and season, the course of the day, a four-day cycle of weather
 * systems whose strength depends on the place), so answers change with the request and the
 * clock but repeat for the same request at the same time. Metric units.
 */
final class StubSky {
    static final int CLEAR = 0, PARTLY = 1, CLOUDY = 2, RAIN = 3, SNOW = 4, THUNDER = 5;

    /**
     * Weather at one place and instant.
     */
    static final class Sample {
        double temp;
        double feelsLike;
        double dewPoint;
        int humidity;
        int clouds;
        int pop;
        double precipMm;
        double windMs;
        double gustMs;
        int windDeg;
        double pressure;
        double visibilityKm;
        double uv;
        boolean isDay;
        int condition;
    }

    /**
     * Sun and moon of one day, epoch seconds.
     */
    static final class Astro {
        long sunrise;
        long sunset;
        long moonrise;
        long moonset;
        double moonAge;
    }

    static double phase(double lat, double lon) {
        return Math.toRadians(lat) * 3 + Math.toRadians(lon) * 2;
    }

    /**
     * How wet and windy the place's weather systems get, 0.55 to 1.
     */
    static double stormStrength(double lat, double lon) {
        return 0.55 + 0.45 * Math.abs(Math.sin(Math.toRadians(lat) * 7 + Math.toRadians(lon) * 3));
    }

    static int dayOfYear(long epochSec) {
        return (int) ((epochSec / 86400L) % 365L);
    }

    static double declination(long epochSec) {
        return Math.toRadians(23.44) * Math.sin(2 * Math.PI * (284 + dayOfYear(epochSec)) / 365.0);
    }

    /**
     * Sine of the sun's elevation.
     */
    static double sunElevation(double lat, double lon, long epochSec) {
        double solarHours = ((epochSec % 86400L) / 3600.0 + lon / 15.0 + 48) % 24;
        double hourAngle = Math.toRadians(15 * (solarHours - 12));
        double phi = Math.toRadians(lat);
        double decl = declination(epochSec);
        return Math.sin(phi) * Math.sin(decl) + Math.cos(phi) * Math.cos(decl) * Math.cos(hourAngle);
    }

    static Sample at(double lat, double lon, long epochSec) {
        Sample s = new Sample();
        double days = epochSec / 86400.0;
        double wave = Math.sin(2 * Math.PI * days / 4 + phase(lat, lon));
        double wet = 0.5 + 0.5 * wave;
        double storm = stormStrength(lat, lon);
        double season = Math.cos(2 * Math.PI * (dayOfYear(epochSec) - 196) / 365.0) * Math.signum(lat);
        double solarHours = ((epochSec % 86400L) / 3600.0 + lon / 15.0 + 48) % 24;
        double daily = Math.sin(2 * Math.PI * (solarHours - 9) / 24);

        s.temp = round1(30 - 0.0075 * lat * lat + 0.15 * Math.abs(lat) * season + 5 * daily - 2 * wet);
        s.clouds = (int) Math.round(100 * wet);
        s.pop = (int) Math.round(100 * storm * clamp((wet - 0.35) / 0.65));
        s.precipMm = s.pop >= 50 ? round1((s.pop - 40) / 20.0) : 0;
        s.humidity = (int) Math.round(clamp01to100(40 + 50 * wet - 10 * daily));
        s.dewPoint = round1(s.temp - (100 - s.humidity) / 5.0);
        s.windMs = round1(2 + 8 * wet * storm + 1.5 * (1 + daily) / 2);
        s.gustMs = round1(s.windMs * 1.6);
        s.windDeg = (int) (((200 + 80 * Math.sin(2 * Math.PI * days / 4 + phase(lat, lon) + 1) + lon) % 360 + 360) % 360);
        s.pressure = round1(1013 - 15 * wave);
        s.visibilityKm = round1(Math.max(3, 10 - 7 * Math.max(0, s.pop - 50) / 50.0));
        double elevation = sunElevation(lat, lon, epochSec);
        s.isDay = elevation > 0;
        s.uv = s.isDay ? round1(12 * elevation * (1 - s.clouds / 150.0)) : 0;
        double feels = s.temp;
        if (s.temp < 10) {
            feels -= 0.7 * s.windMs;
        } else if (s.temp > 26) {
            feels += (s.humidity - 40) * 0.1;
        }
        s.feelsLike = round1(feels);
        s.condition = condition(s.clouds, s.pop, s.temp);
        return s;
    }

    static int condition(int clouds, int pop, double temp) {
        if (pop >= 60) {
            if (temp <= 0) return SNOW;
            if (pop >= 75 && temp >= 20) return THUNDER;
            return RAIN;
        }
        if (clouds < 25) return CLEAR;
        if (clouds < 60) return PARTLY;
        return CLOUDY;
    }

    /**
     * Sun and moon for the day whose UTC date starts at dayStartSec.
     */
    static Astro astro(double lat, double lon, long dayStartSec) {
        Astro a = new Astro();
        long noon = dayStartSec + Math.round((12 - lon / 15.0) * 3600);
        double x = -Math.tan(Math.toRadians(lat)) * Math.tan(declination(noon));
        double hourAngle = Math.toDegrees(Math.acos(Math.max(-1, Math.min(1, x))));
        a.sunrise = noon - Math.round(hourAngle / 15 * 3600);
        a.sunset = noon + Math.round(hourAngle / 15 * 3600);
        // age in days since the new moon of 2000-01-06 18:14 UTC
        a.moonAge = (((noon - 947182440L) / 86400.0) % 29.530588 + 29.530588) % 29.530588;
        a.moonrise = a.sunrise + Math.round(a.moonAge / 29.530588 * 24 * 3600);
        a.moonset = a.moonrise + Math.round(12.4 * 3600);
        return a;
    }

    static String moonPhase(double age) {
        String[] names = {"New Moon", "Waxing Crescent", "First Quarter", "Waxing Gibbous",
                "Full Moon", "Waning Gibbous", "Last Quarter", "Waning Crescent"};
        return names[(int) Math.floor(age / 29.530588 * 8 + 0.5) % 8];
    }

    static int moonIllumination(double age) {
        return (int) Math.round((1 - Math.cos(2 * Math.PI * age / 29.530588)) / 2 * 100);
    }

    static String compass16(double deg) {
        String[] points = {"N", "NNE", "NE", "ENE", "E", "ESE", "SE", "SSE", "S", "SSW", "SW", "WSW", "W", "WNW", "NW", "NNW"};
        return points[(int) Math.floor(((deg % 360) + 360) % 360 / 22.5 + 0.5) % 16];
    }

    static double round1(double v) {
        return Math.round(v * 10) / 10.0;
    }

    static double clamp(double v) {
        return Math.max(0, Math.min(1, v));
    }

    static double clamp01to100(double v) {
        return Math.max(1, Math.min(100, v));
    }
}
