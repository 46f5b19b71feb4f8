/*
 * Converts AccuWeather JSON beans (satellite cloud maps, multi-day forecasts, city lookups, hourly
 * forecasts and lifestyle indices) into the app's model objects, using static methods and no
 * shared mutable state. Each parser returns null for a null input. The forecast and index parsers
 * skip null entries, and missing nested fields are handled either by null checks or by catching
 * the resulting exception and keeping defaults. Extra measurements become lists of WeatherDetail
 * built through buildDetail, which asks WeatherIconMapper for a title and icon per numeric type
 * code. Source timestamps come in epoch seconds and are scaled to milliseconds.
 */
package accu.mapper;

import android.text.TextUtils;

import app.data.WeatherDataConfig;
import app.data.CityData;
import app.data.DrawableRes;

import fenvaro.lib.weather.weather_data_api.bean.accu_weather._Json10DayWeatherBean;
import fenvaro.lib.weather.weather_data_api.bean.accu_weather._JsonCityBean;
import fenvaro.lib.weather.weather_data_api.bean.accu_weather._JsonCloudMapBean;
import fenvaro.lib.weather.weather_data_api.bean.accu_weather._JsonHourWeatherBean;
import fenvaro.lib.weather.weather_data_api.bean.accu_weather._JsonIndicesBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import text.PhraseCleaner;
import app.model.CloudMap;
import app.model.DailyWeather;
import app.model.HourlyForecast;
import app.model.LifeIndex;
import app.model.WeatherDetail;

/**
 * Holder of static conversion methods; callers reach every method through the class name, and
 * nothing here keeps state between calls.
 */
public final class AccuWeatherMapper {
    /**
     * Shared zero default for moon rise and set times and for the day and night icon ids, so a
     * missing moon, Day or Night block reads as 0.
     */
    public static final int ZERO = 0;

    /**
     * Builds a CloudMap from satellite image entries, keeping only those whose Date string parses
     * with the pattern below. Returns null when the bean, its Satellite block or the image list is
     * missing or empty, or when no image date parses.
     */
    public static CloudMap parseCloudMap(_JsonCloudMapBean weatherData, int cityId, long dataSyncTimestamp) {
        if (weatherData == null || weatherData.Satellite == null || weatherData.Satellite.Images == null || weatherData.Satellite.Images.isEmpty()) {
            return null;
        }

        ArrayList<CloudMap.CloudImage> images = new ArrayList<>();
        // The trailing z parses a time-zone designator, so each image date must carry a zone to be
        // accepted. Locale.US keeps field parsing independent of the device locale.
        // SimpleDateFormat is not thread-safe, and this instance is local to the call.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssz", Locale.US);

        for (int i = 0; i < weatherData.Satellite.Images.size(); i++) {
            _JsonCloudMapBean.OImages image = weatherData.Satellite.Images.get(i);
            try {
                // An unparseable date throws ParseException and only that image is dropped, so
                // images can be shorter than the input. Kept images stay in input order and store
                // both the raw string and the parsed milliseconds.
                Date date = format.parse(image.Date);
                if (date != null) {
                    images.add(new CloudMap.CloudImage(image.Url, image.Date, date.getTime()));
                }
            } catch (ParseException e) {
                continue;
            }
        }


        // The first and last elements are read below, so an input where every date failed must
        // stop here rather than index into an empty list.
        if (images.isEmpty()) {
            return null;
        }

        long startTimeLong = 0;
        String startTimeStr = null;
        long endTimeLong = 0;
        String endTimeStr = null;
        startTimeLong = images.get(0).time;
        startTimeStr = images.get(0).date;
        // The end time is that of the last kept image by list position, not the largest time
        // found. With images at 10:00 and 10:30 followed by an entry whose date fails to parse,
        // the end is the 10:30 image's time.
        endTimeLong = images.get(images.size() - 1).time;
        endTimeStr = images.get(images.size() - 1).date;
        return new CloudMap(dataSyncTimestamp, images, endTimeLong);
    }

    /**
     * Turns each daily forecast item into a DailyWeather holding a day list and a night list of
     * WeatherDetail entries. Returns null if the bean or its DailyForecasts list is null, and an
     * empty list if every item is null.
     */
    public static ArrayList<DailyWeather> parseDailyForecasts(_Json10DayWeatherBean weatherData, int cityId, long dataSyncTimestamp) {
        if (weatherData == null || weatherData.DailyForecasts == null) {
            return null;
        }

        // Headline is optional. The same text, or null, is copied onto every DailyWeather built
        // below.
        String headlineText = weatherData.Headline != null ? weatherData.Headline.Text : null;
        ArrayList<DailyWeather> dailyForecasts = new ArrayList<>();
        for (_Json10DayWeatherBean.ODailyForecastsItem dailyForecastsItem : weatherData.DailyForecasts) {
            // Null items are skipped, so the result can be shorter than the input and its
            // positions need not match the input's.
            if (dailyForecastsItem == null) {
                continue;
            }
            ArrayList<WeatherDetail> dayDetailData = new ArrayList<>();
            ArrayList<WeatherDetail> nightDetailData = new ArrayList<>();
            // seconds to milliseconds, shifted back by 7 hours
            long epochDate = dailyForecastsItem.EpochDate * 1000L - 25200000L;

            double hoursOfSun = dailyForecastsItem.HoursOfSun;

            // Sun and moon times default to 0 when their block is absent. Otherwise epoch seconds
            // are scaled to milliseconds with no shift, unlike epochDate: EpochRise 1,700,000,000
            // becomes 1,700,000,000,000.
            long sunRise = 0;
            long sunSet = 0;
            if (dailyForecastsItem.Sun != null) {
                sunRise = dailyForecastsItem.Sun.EpochRise * 1000L;
                sunSet = dailyForecastsItem.Sun.EpochSet * 1000L;
            }
            long moonRise = ZERO;
            long moonSet = ZERO;
            if (dailyForecastsItem.Moon != null) {
                moonRise = dailyForecastsItem.Moon.EpochRise * 1000L;
                moonSet = dailyForecastsItem.Moon.EpochSet * 1000L;
            }
            double minTemperature = 0;
            double maxTemperature = 0;
            // A missing Temperature, Minimum or Maximum throws NullPointerException, which is
            // swallowed. The assignments run in order, so if only Maximum is missing the minimum
            // is kept and the maximum stays 0.
            try {
                minTemperature = dailyForecastsItem.Temperature.Minimum.Value;
                maxTemperature = dailyForecastsItem.Temperature.Maximum.Value;
            } catch (Exception e) {
            }

            // Each pair shares one try block. If the Minimum part is missing, neither detail is
            // added; if only Maximum is missing, the minimum detail is already in the list.
            // Concatenating with "" gives the Java string form of the double, so 21.5 becomes
            // "21.5".
            try {
                WeatherDetail detail1 = buildDetail(53, dailyForecastsItem.RealFeelTemperature.Minimum.Value + "");
                dayDetailData.add(detail1);
                WeatherDetail detail = buildDetail(51, dailyForecastsItem.RealFeelTemperature.Maximum.Value + "");
                dayDetailData.add(detail);
            } catch (Exception e) {
            }

            // The shade pair follows the same Minimum-then-Maximum rule and is appended after the
            // unshaded pair, so the day list keeps a fixed order when all parts exist.
            try {
                WeatherDetail detail2 = buildDetail(54, dailyForecastsItem.RealFeelTemperatureShade.Minimum.Value + "");
                dayDetailData.add(detail2);
                WeatherDetail detail3 = buildDetail(52, dailyForecastsItem.RealFeelTemperatureShade.Maximum.Value + "");
                dayDetailData.add(detail3);
            } catch (Exception e) {
            }

            // Heating is appended before Cooling, so a missing Cooling block still leaves the
            // heating detail in the day list.
            try {
                WeatherDetail detail4 = buildDetail(55, dailyForecastsItem.DegreeDaySummary.Heating.Value + "");
                dayDetailData.add(detail4);
                WeatherDetail detail5 = buildDetail(56, dailyForecastsItem.DegreeDaySummary.Cooling.Value + "");
                dayDetailData.add(detail5);
            } catch (Exception e) {
            }

            // Air and pollen entries are matched by exact, case-sensitive Name. Each known name
            // appends its value detail and then its category detail, always to the day list and
            // never to the night list.
            if (dailyForecastsItem.AirAndPollen != null) {
                for (_Json10DayWeatherBean.OAirAndPollenItem oAirAndPollenItem : dailyForecastsItem.AirAndPollen) {
                    if (oAirAndPollenItem == null || oAirAndPollenItem.Name == null) {
                        continue;
                    }
                    // each entry yields a value detail and a category detail
                    switch (oAirAndPollenItem.Name) {
                        case "UVIndex":
                            WeatherDetail uvDetail = buildDetail(32, oAirAndPollenItem.Value + "");
                            dayDetailData.add(uvDetail);
                            WeatherDetail uvCategoryDetail = buildDetail(33, oAirAndPollenItem.Category + "");
                            dayDetailData.add(uvCategoryDetail);
                            break;
                        case "AirQuality":
                            WeatherDetail aqiDetail = buildDetail(57, oAirAndPollenItem.Value + "");
                            dayDetailData.add(aqiDetail);
                            WeatherDetail aqiCategoryDetail = buildDetail(58, oAirAndPollenItem.Category + "");
                            dayDetailData.add(aqiCategoryDetail);
                            break;
                        case "Grass":
                            WeatherDetail grassDetail = buildDetail(59, oAirAndPollenItem.Value + "");
                            dayDetailData.add(grassDetail);
                            WeatherDetail grassCategoryDetail = buildDetail(60, oAirAndPollenItem.Category + "");
                            dayDetailData.add(grassCategoryDetail);
                            break;
                        case "Mold":
                            WeatherDetail moldDetail = buildDetail(63, oAirAndPollenItem.Value + "");
                            dayDetailData.add(moldDetail);
                            WeatherDetail moldCategoryDetail = buildDetail(64, oAirAndPollenItem.Category + "");
                            dayDetailData.add(moldCategoryDetail);
                            break;
                        case "Ragweed":
                            WeatherDetail ragweedDetail = buildDetail(65, oAirAndPollenItem.Value + "");
                            dayDetailData.add(ragweedDetail);
                            WeatherDetail ragweedCategoryDetail = buildDetail(66, oAirAndPollenItem.Category + "");
                            dayDetailData.add(ragweedCategoryDetail);
                            break;
                        case "Tree":
                            WeatherDetail treeDetail = buildDetail(61, oAirAndPollenItem.Value + "");
                            dayDetailData.add(treeDetail);
                            WeatherDetail treeCategoryDetail = buildDetail(62, oAirAndPollenItem.Category + "");
                            dayDetailData.add(treeCategoryDetail);
                            break;
                        // An unknown pollutant name throws only when WeatherDataConfig.debugMode is set.
                        // Otherwise it is skipped silently, and its day still parses.
                        default:
                            if (WeatherDataConfig.debugMode) {
                                throw new IllegalStateException("new AirAndPollen.name has been found:" + oAirAndPollenItem.Name);
                            }
                            break;
                    }
                }
            }

            double dayPrecipProbability = 0;
            int dayIconId = ZERO;
            String dayIconPhrase = null;
            String dayLongPhrase = null;
            // With no Day block, the icon id stays ZERO, both phrases stay null and the
            // precipitation probability stays 0. The only day details are then those from
            // temperatures, degree days and air and pollen.
            if (dailyForecastsItem.Day != null) {
                dayIconId = dailyForecastsItem.Day.Icon;
                // "w/" is replaced by "&" before cleaning, so "Clouds w/ showers" reaches
                // PhraseCleaner as "Clouds & showers". Because replace is called on IconPhrase
                // directly, it must be non-null here. LongPhrase is cleaned without that
                // replacement.
                dayIconPhrase = PhraseCleaner.clean(dailyForecastsItem.Day.IconPhrase.replace("w/", "&"));
                dayLongPhrase = PhraseCleaner.clean(dailyForecastsItem.Day.LongPhrase);
                dayPrecipProbability = dailyForecastsItem.Day.PrecipitationProbability;

                // The four probabilities are appended without checks. Concatenation with "" always
                // yields a string, with a null value becoming "null".
                WeatherDetail dayThunderstormProbability = buildDetail(67, dailyForecastsItem.Day.ThunderstormProbability + "");
                dayDetailData.add(dayThunderstormProbability);

                WeatherDetail dayRainProbability = buildDetail(26, dailyForecastsItem.Day.RainProbability + "");
                dayDetailData.add(dayRainProbability);

                WeatherDetail daySnowProbability = buildDetail(28, dailyForecastsItem.Day.SnowProbability + "");
                dayDetailData.add(daySnowProbability);

                WeatherDetail dayIceProbability = buildDetail(30, dailyForecastsItem.Day.IceProbability + "");
                dayDetailData.add(dayIceProbability);

                // Wind and gust each have their own try block, so a missing Wind block drops only
                // the wind details and gust parsing still runs. A missing Direction after a
                // present Speed leaves the speed detail already added.
                try {
                    WeatherDetail windSpeedDay = buildDetail(13, dailyForecastsItem.Day.Wind.Speed.Value + "");
                    dayDetailData.add(windSpeedDay);

                    WeatherDetail windDegreeDay = buildDetail(14, dailyForecastsItem.Day.Wind.Direction.Degrees + "");
                    dayDetailData.add(windDegreeDay);

                    // Direction strings reach buildDetail as they are, so a null English or
                    // Localized value gives a detail whose data is null.
                    WeatherDetail windDirectionEnDay = buildDetail(16, dailyForecastsItem.Day.Wind.Direction.English);
                    dayDetailData.add(windDirectionEnDay);

                    WeatherDetail windDirectionLoDay = buildDetail(15, dailyForecastsItem.Day.Wind.Direction.Localized);
                    dayDetailData.add(windDirectionLoDay);
                } catch (Exception e) {

                }

                try {
                    WeatherDetail windGustSpeedDay = buildDetail(17, dailyForecastsItem.Day.WindGust.Speed.Value + "");
                    dayDetailData.add(windGustSpeedDay);

                    WeatherDetail windGustDegree = buildDetail(18, dailyForecastsItem.Day.WindGust.Direction.Degrees + "");
                    dayDetailData.add(windGustDegree);

                    WeatherDetail windGustEnglish = buildDetail(20, dailyForecastsItem.Day.WindGust.Direction.English);
                    dayDetailData.add(windGustEnglish);

                    WeatherDetail windGustLocalized = buildDetail(19, dailyForecastsItem.Day.WindGust.Direction.Localized);
                    dayDetailData.add(windGustLocalized);
                } catch (Exception e) {

                }

                // Amount blocks are optional. Each one adds a detail only when present, so an
                // absent block leaves no entry rather than a zero.
                if (dailyForecastsItem.Day.TotalLiquid != null) {
                    WeatherDetail totalLiquidDay = buildDetail(25, dailyForecastsItem.Day.TotalLiquid.Value + "");
                    dayDetailData.add(totalLiquidDay);
                }

                if (dailyForecastsItem.Day.Rain != null) {
                    WeatherDetail rainDay = buildDetail(27, dailyForecastsItem.Day.Rain.Value + "");
                    dayDetailData.add(rainDay);
                }

                if (dailyForecastsItem.Day.Snow != null) {
                    // Snow is the only amount multiplied by 10 before conversion: a Value of 1.5
                    // becomes "15.0", while rain, ice and total liquid keep their raw values.
                    WeatherDetail snowDay = buildDetail(29, dailyForecastsItem.Day.Snow.Value * 10.0 + "");
                    dayDetailData.add(snowDay);
                }

                if (dailyForecastsItem.Day.Ice != null) {
                    WeatherDetail iceDay = buildDetail(31, dailyForecastsItem.Day.Ice.Value + "");
                    dayDetailData.add(iceDay);
                }

                // Hours-of fields and cloud cover are appended last, in the same order for day and
                // night, so both lists end with the cloud-cover detail whenever the period block
                // exists.
                WeatherDetail hourOfPrecipitationDay = buildDetail(68, dailyForecastsItem.Day.HoursOfPrecipitation + "");
                dayDetailData.add(hourOfPrecipitationDay);

                WeatherDetail hourRainDay = buildDetail(69, dailyForecastsItem.Day.HoursOfRain + "");
                dayDetailData.add(hourRainDay);

                WeatherDetail hourSnowDay = buildDetail(70, dailyForecastsItem.Day.HoursOfSnow + "");
                dayDetailData.add(hourSnowDay);

                WeatherDetail hourIceDay = buildDetail(71, dailyForecastsItem.Day.HoursOfIce + "");
                dayDetailData.add(hourIceDay);

                final WeatherDetail detail = buildDetail(24, dailyForecastsItem.Day.CloudCover + "");
                dayDetailData.add(detail);
            }

            double nightPrecipProbability = 0;
            int nightIconId = ZERO;
            String nightIconPhrase = null;
            String nightLongPhrase = null;
            // Mirrors the Day branch with the same type codes but fills nightDetailData. A missing
            // Night block leaves the night icon id at ZERO, the phrases null and the probability
            // 0.
            if (dailyForecastsItem.Night != null) {
                nightIconId = dailyForecastsItem.Night.Icon;
                nightIconPhrase = PhraseCleaner.clean(dailyForecastsItem.Night.IconPhrase.replace("w/", "&"));
                nightLongPhrase = PhraseCleaner.clean(dailyForecastsItem.Night.LongPhrase);
                nightPrecipProbability = dailyForecastsItem.Night.PrecipitationProbability;

                WeatherDetail nightThunderstormProbability = buildDetail(67, dailyForecastsItem.Night.ThunderstormProbability + "");
                nightDetailData.add(nightThunderstormProbability);

                WeatherDetail nightRainProbability = buildDetail(26, dailyForecastsItem.Night.RainProbability + "");
                nightDetailData.add(nightRainProbability);

                WeatherDetail nightSnowProbability = buildDetail(28, dailyForecastsItem.Night.SnowProbability + "");
                nightDetailData.add(nightSnowProbability);

                WeatherDetail nightIceProbability = buildDetail(30, dailyForecastsItem.Night.IceProbability + "");
                nightDetailData.add(nightIceProbability);

                try {
                    WeatherDetail windSpeedNight = buildDetail(13, dailyForecastsItem.Night.Wind.Speed.Value + "");
                    nightDetailData.add(windSpeedNight);

                    WeatherDetail windDegreeNight = buildDetail(14, dailyForecastsItem.Night.Wind.Direction.Degrees + "");
                    nightDetailData.add(windDegreeNight);

                    // Concatenating with "" here turns a null direction string into the text
                    // "null" instead of a null data value.
                    WeatherDetail windDirectionEnNight = buildDetail(16, dailyForecastsItem.Night.Wind.Direction.English + "");
                    nightDetailData.add(windDirectionEnNight);

                    WeatherDetail windDirectionLoNight = buildDetail(15, dailyForecastsItem.Night.Wind.Direction.Localized + "");
                    nightDetailData.add(windDirectionLoNight);
                } catch (Exception e) {

                }

                try {
                    WeatherDetail windGustSpeedNight = buildDetail(17, dailyForecastsItem.Night.WindGust.Speed.Value + "");
                    nightDetailData.add(windGustSpeedNight);

                    WeatherDetail windGustDegree = buildDetail(18, dailyForecastsItem.Night.WindGust.Direction.Degrees + "");
                    nightDetailData.add(windGustDegree);

                    WeatherDetail windGustEnglish = buildDetail(20, dailyForecastsItem.Night.WindGust.Direction.English + "");
                    nightDetailData.add(windGustEnglish);

                    WeatherDetail windGustLocalized = buildDetail(19, dailyForecastsItem.Night.WindGust.Direction.Localized + "");
                    nightDetailData.add(windGustLocalized);
                } catch (Exception e) {
                }


                if (dailyForecastsItem.Night.TotalLiquid != null) {
                    WeatherDetail totalLiquidNight = buildDetail(25, dailyForecastsItem.Night.TotalLiquid.Value + "");
                    nightDetailData.add(totalLiquidNight);
                }

                if (dailyForecastsItem.Night.Rain != null) {
                    WeatherDetail rainNight = buildDetail(27, dailyForecastsItem.Night.Rain.Value + "");
                    nightDetailData.add(rainNight);
                }

                if (dailyForecastsItem.Night.Snow != null) {
                    WeatherDetail snowNight = buildDetail(29, dailyForecastsItem.Night.Snow.Value * 10.0 + "");
                    nightDetailData.add(snowNight);
                }


                if (dailyForecastsItem.Night.Ice != null) {
                    WeatherDetail iceNight = buildDetail(31, dailyForecastsItem.Night.Ice.Value + "");
                    nightDetailData.add(iceNight);
                }

                WeatherDetail hourOfPrecipitationNight = buildDetail(68, dailyForecastsItem.Night.HoursOfPrecipitation + "");
                nightDetailData.add(hourOfPrecipitationNight);

                WeatherDetail hourRainNight = buildDetail(69, dailyForecastsItem.Night.HoursOfRain + "");
                nightDetailData.add(hourRainNight);

                WeatherDetail hourSnowNight = buildDetail(70, dailyForecastsItem.Night.HoursOfSnow + "");
                nightDetailData.add(hourSnowNight);

                WeatherDetail hourIceNight = buildDetail(71, dailyForecastsItem.Night.HoursOfIce + "");
                nightDetailData.add(hourIceNight);

                final WeatherDetail detail = buildDetail(24, dailyForecastsItem.Night.CloudCover + "");
                nightDetailData.add(detail);
            }
            // Icon ids are mapped in two steps: getIconCode turns the forecast icon id into an
            // internal icon type, and getIconResource turns that type into a resource id. A
            // missing period block sends ZERO through both steps.
            final int dayIconType = WeatherIconMapper.getIconCode(dayIconId, true, WeatherIconMapper.IconKind.class);
            final int cnDayIconType = WeatherIconMapper.getIconResource(dayIconType);

            final int nightIconType = WeatherIconMapper.getIconCode(nightIconId, true, WeatherIconMapper.IconKind.class);
            final int cnNightIconType = WeatherIconMapper.getIconResource(nightIconType);

            // Arguments are positional, so their order must match the DailyWeather constructor
            // exactly: minimum before maximum, and each day value before its night counterpart.
            // The literal true is the same for every day.
            DailyWeather dailyWeather = new DailyWeather(cityId,
                    epochDate, dataSyncTimestamp, sunRise, sunSet, hoursOfSun, moonRise, moonSet,
                    minTemperature, maxTemperature, true, dayIconType, cnDayIconType, cnNightIconType,
                    dayIconPhrase, dayLongPhrase, nightIconPhrase, nightLongPhrase,
                    dayPrecipProbability, nightPrecipProbability, headlineText,
                    dayDetailData, nightDetailData);
            dailyForecasts.add(dailyWeather);
        }

        return dailyForecasts;
    }

    /**
     * Wraps a raw string value with the title and icon ids that WeatherIconMapper returns for the
     * type code. A code reused across parsers, as 13 is for daily and hourly wind speed, gets the
     * same lookup. The data string is stored as given and may be null.
     */
    public static WeatherDetail buildDetail(int type, String data) {
        int titleId = WeatherIconMapper.getTitleId(type);
        int iconId = WeatherIconMapper.getIconId(type);
        return new WeatherDetail(type, titleId, data, iconId);
    }

    /**
     * Maps a city search result to CityData. Returns null for a null input, or when reading Key,
     * names, GeoPosition or TimeZone throws, so a city without coordinates or a time zone is
     * rejected entirely.
     */
    public static CityData parseCity(_JsonCityBean data) {
        if (data == null) {
            return null;
        }

        CityData cityData = new CityData();
        try {
            cityData.accuKey = data.Key;
            // cityKey and accuKey are always the same string.
            cityData.cityKey = cityData.accuKey;
            // TextUtils.isEmpty treats null and "" alike, so an empty localized name falls back to
            // the English name. If both are missing, cityName is null and searchName is left
            // unset.
            cityData.cityName = TextUtils.isEmpty(data.LocalizedName) == true ? data.EnglishName : data.LocalizedName;
            if (cityData.cityName != null) {
                // searchName is lowercase with every whitespace character removed, so "New York"
                // becomes "newyork". toLowerCase with no argument uses the default locale.
                cityData.searchName = cityData.cityName.toLowerCase().replaceAll("\\s", "");
            }
            // A null GeoPosition or TimeZone throws here, and the catch discards the partly filled
            // object along with the key and name already set.
            cityData.latitude = data.GeoPosition.Latitude;
            cityData.longitude = data.GeoPosition.Longitude;
            cityData.gmtOffset = data.TimeZone.GmtOffset;
            cityData.timezoneName = data.TimeZone.Name;
        } catch (Exception e) {
            return null;
        }

        // Country, region and administrative area use the same localized-then-English fallback. A
        // missing block leaves its fields at their defaults without rejecting the city.
        if (data.Country != null) {
            cityData.countryName = TextUtils.isEmpty(data.Country.LocalizedName) == true ? data.Country.EnglishName : data.Country.LocalizedName;
            cityData.countryId = data.Country.ID;
        }

        if (data.Region != null) {
            cityData.regionName = TextUtils.isEmpty(data.Region.LocalizedName) == true ? data.Region.EnglishName : data.Region.LocalizedName;
        }

        if (data.AdministrativeArea != null) {
            cityData.adminName = TextUtils.isEmpty(data.AdministrativeArea.LocalizedName) == true ? data.AdministrativeArea.EnglishName : data.AdministrativeArea.LocalizedName;
        }
        return cityData;
    }

    /**
     * Builds one HourlyForecast per non-null hourly bean. Returns null for a null list and an
     * empty list when every entry is null. timeZone is used only to derive the local hour; the
     * stored time is the raw epoch in milliseconds with no shift.
     */
    public static ArrayList<HourlyForecast> parseHourlyForecasts(ArrayList<_JsonHourWeatherBean> weatherData, int cityId, long dataSyncTimestamp, TimeZone timeZone) {
        if (weatherData == null) {
            return null;
        }

        ArrayList<HourlyForecast> hourlyForecastArrayList = new ArrayList<>();

        for (_JsonHourWeatherBean hourWeatherBean : weatherData) {
            if (hourWeatherBean == null) {
                continue;
            }
            final long epochDateTime = hourWeatherBean.EpochDateTime * 1000L;
            // A fresh Calendar in the given zone turns the instant into a local hour: an
            // EpochDateTime of 0 in a zone at UTC+8 gives hour 8.
            final Calendar calendar = Calendar.getInstance(timeZone);
            calendar.setTimeInMillis(epochDateTime);

            final int localHour = calendar.get(Calendar.HOUR_OF_DAY);
            // IsDaylight feeds the icon mapping and is also stored on the forecast.
            final boolean isDay = hourWeatherBean.IsDaylight;
            final int iconType = WeatherIconMapper.getIconCode(hourWeatherBean.WeatherIcon, isDay, WeatherIconMapper.IconKind.class);
            final int cnIconId = WeatherIconMapper.getIconResource(iconType);

            // As in the daily parser, "w/" becomes "&" before cleaning, and IconPhrase must be
            // non-null.
            final String iconPhrase = PhraseCleaner.clean(hourWeatherBean.IconPhrase.replace("w/", "&"));

            // Temperature and real-feel default to 0 when their block is missing. The real-feel
            // detail is added only when its block exists, but the field itself always goes to the
            // forecast.
            double temperature = 0;
            if (hourWeatherBean.Temperature != null) {
                temperature = hourWeatherBean.Temperature.Value;
            }
            double realFeelTemperature = 0;

            double precipProbability = hourWeatherBean.PrecipitationProbability;

            ArrayList<WeatherDetail> details = new ArrayList<>();

            if (hourWeatherBean.RealFeelTemperature != null) {
                realFeelTemperature = hourWeatherBean.RealFeelTemperature.Value;
                WeatherDetail feelLikeDetail = buildDetail(10, realFeelTemperature + "");
                details.add(feelLikeDetail);
            }

            if (hourWeatherBean.WetBulbTemperature != null) {
                WeatherDetail wetBulbDetail = buildDetail(11, hourWeatherBean.WetBulbTemperature.Value + "");
                details.add(wetBulbDetail);
            }

            if (hourWeatherBean.DewPoint != null) {
                WeatherDetail dewPoint = buildDetail(12, hourWeatherBean.DewPoint.Value + "");
                details.add(dewPoint);
            }

            // Each direction detail checks Direction on its own. When Direction is present, the
            // degree, localized and English details are added in that order, as codes 14, 15 and
            // 16.
            if (hourWeatherBean.Wind != null) {
                if (hourWeatherBean.Wind.Speed != null) {
                    WeatherDetail windSpeed = buildDetail(13, hourWeatherBean.Wind.Speed.Value + "");
                    details.add(windSpeed);
                }

                if (hourWeatherBean.Wind.Direction != null) {
                    WeatherDetail windDegree = buildDetail(14, hourWeatherBean.Wind.Direction.Degrees + "");
                    details.add(windDegree);
                }

                if (hourWeatherBean.Wind.Direction != null) {
                    WeatherDetail windLoDirection = buildDetail(15, hourWeatherBean.Wind.Direction.Localized);
                    details.add(windLoDirection);
                }

                if (hourWeatherBean.Wind.Direction != null) {
                    WeatherDetail windEnDirection = buildDetail(16, hourWeatherBean.Wind.Direction.English);
                    details.add(windEnDirection);
                }
            }

            // Gust details follow the wind pattern with codes 17 to 20. A gust block that has only
            // Speed adds just the speed detail.
            if (hourWeatherBean.WindGust != null) {
                if (hourWeatherBean.WindGust.Speed != null) {
                    WeatherDetail windGustSpeed = buildDetail(17, hourWeatherBean.WindGust.Speed.Value + "");
                    details.add(windGustSpeed);
                }

                if (hourWeatherBean.WindGust.Direction != null) {
                    WeatherDetail windGustDegree = buildDetail(18, hourWeatherBean.WindGust.Direction.Degrees + "");
                    details.add(windGustDegree);
                }

                if (hourWeatherBean.WindGust.Direction != null) {
                    WeatherDetail windGustLoDirection = buildDetail(19, hourWeatherBean.WindGust.Direction.Localized);
                    details.add(windGustLoDirection);
                }

                if (hourWeatherBean.WindGust.Direction != null) {
                    WeatherDetail windGustEnDirection = buildDetail(20, hourWeatherBean.WindGust.Direction.English);
                    details.add(windGustEnDirection);
                }
            }

            // Humidity, the UV index and its text, and the three probabilities are added for every
            // hour without checks. Concatenation with "" turns a null UVIndexText into the string
            // "null".
            WeatherDetail relativeHumidity = buildDetail(21, hourWeatherBean.RelativeHumidity + "");
            details.add(relativeHumidity);

            // Visibility and ceiling are optional, and an absent block leaves no entry.
            if (hourWeatherBean.Visibility != null) {
                WeatherDetail visibility = buildDetail(22, hourWeatherBean.Visibility.Value + "");
                details.add(visibility);
            }

            if (hourWeatherBean.Ceiling != null) {
                WeatherDetail ceiling = buildDetail(23, hourWeatherBean.Ceiling.Value + "");
                details.add(ceiling);
            }

            WeatherDetail uvIndex = buildDetail(32, hourWeatherBean.UVIndex + "");
            details.add(uvIndex);

            WeatherDetail uvIndexText = buildDetail(33, hourWeatherBean.UVIndexText + "");
            details.add(uvIndexText);

            WeatherDetail rainProbabilityHourly = buildDetail(26, hourWeatherBean.RainProbability + "");
            details.add(rainProbabilityHourly);

            WeatherDetail snowProbabilityHourly = buildDetail(28, hourWeatherBean.SnowProbability + "");
            details.add(snowProbabilityHourly);

            WeatherDetail iceProbabilityHourly = buildDetail(30, hourWeatherBean.IceProbability + "");
            details.add(iceProbabilityHourly);

            if (hourWeatherBean.TotalLiquid != null) {
                WeatherDetail totalLiquidHourly = buildDetail(25, hourWeatherBean.TotalLiquid.Value + "");
                details.add(totalLiquidHourly);
            }

            if (hourWeatherBean.Rain != null) {
                WeatherDetail rainHourly = buildDetail(27, hourWeatherBean.Rain.Value + "");
                details.add(rainHourly);
            }

            // Snow is scaled by 10 here too, so a Value of 0.5 is stored as "5.0". The other
            // amounts are not scaled.
            if (hourWeatherBean.Snow != null) {
                WeatherDetail snowHourly = buildDetail(29, hourWeatherBean.Snow.Value * 10.0 + "");
                details.add(snowHourly);
            }

            if (hourWeatherBean.Ice != null) {
                WeatherDetail iceHourly = buildDetail(31, hourWeatherBean.Ice.Value + "");
                details.add(iceHourly);
            }

            WeatherDetail cloudCoverHourly = buildDetail(24, hourWeatherBean.CloudCover + "");
            details.add(cloudCoverHourly);

            // "AccuWeather" is a fixed source label on every hourly item. The details keep the
            // order in which they were appended above.
            HourlyForecast hourlyForecast = new HourlyForecast(cityId, epochDateTime,
                    "AccuWeather", dataSyncTimestamp, localHour,
                    iconType, cnIconId, iconPhrase, isDay, temperature,
                    realFeelTemperature, precipProbability, details);
            hourlyForecastArrayList.add(hourlyForecast);
        }
        return hourlyForecastArrayList;
    }

    /**
     * Converts index entries into LifeIndex objects. Note that cityId and dataSyncTimestamp come
     * before the list here, unlike the other parsers. Returns null for a null list; null entries
     * produce nothing.
     */
    public static ArrayList<LifeIndex> parseIndices(int cityId, long dataSyncTimestamp, ArrayList<_JsonIndicesBean> ixData) {
        if (ixData == null) {
            return null;
        }

        ArrayList<LifeIndex> dailyIndices = new ArrayList<>();

        for (_JsonIndicesBean data : ixData) {
            LifeIndex index = null;
            if (data != null) {
                // seconds to milliseconds, shifted back by 7 hours
                long epochDateTime = data.EpochDateTime * 1000L - 25200000L;
                String name = data.Name;
                // type stores the raw ID, whichever icon the switch below picks.
                int type = data.ID;
                String category = data.Category;
                String text = data.Text;
                // The jogging icon is the default, so any ID not listed, such as 0, 22 or 45, gets
                // it; ID 2 also maps to it explicitly. The negative IDs -2 and -3 have icons of
                // their own.
                int resIdLifeStyleIndexIcon = DrawableRes.ic_index_02_jogging;
                switch (data.ID) {
                    case 1:
                        resIdLifeStyleIndexIcon = DrawableRes.ic_index_01_running_forecast;
                        break;
                    case 2:
                        resIdLifeStyleIndexIcon = DrawableRes.ic_index_02_jogging;
                        break;
                    case 3:
                        resIdLifeStyleIndexIcon = DrawableRes.ic_index_03_hiking_forecast;
                        break;
                    case 4:
                        resIdLifeStyleIndexIcon = DrawableRes.ic_index_04_bicycling_forecast;
                        break;
                    case 5:
                        resIdLifeStyleIndexIcon = DrawableRes.ic_index_05_golf_weather;
                        break;
                    case 6:
                        resIdLifeStyleIndexIcon = DrawableRes.ic_index_06_tennis_forecast;
                        break;
                    case 7:
                        resIdLifeStyleIndexIcon = DrawableRes.ic_index_07_skatebodarding;
                        break;
                    case 8:
                        resIdLifeStyleIndexIcon = DrawableRes.ic_index_08_outdoor_oncert;
                        break;
                    case 9:
                        resIdLifeStyleIndexIcon = DrawableRes.ic_index_09_kite_flying;
                        break;
                    case 10:
                        resIdLifeStyleIndexIcon = DrawableRes.ic_index_10_beach_index;
                        break;
                    case 11:
                        resIdLifeStyleIndexIcon = DrawableRes.ic_index_11_sailing;
                        break;
                    case 12:
                        resIdLifeStyleIndexIcon = DrawableRes.ic_index_12_stargazing_forecast;
                        break;
                    case 13:
                        resIdLifeStyleIndexIcon = DrawableRes.ic_index_13_fishing_forecast;
                        break;
                    case 14:
                        resIdLifeStyleIndexIcon = DrawableRes.ic_index_14_construction;
                        break;
                    case 15:
                        resIdLifeStyleIndexIcon = DrawableRes.ic_index_15_ski_weather;
                        break;
                    case 16:
                        resIdLifeStyleIndexIcon = DrawableRes.ic_index_16_healthy_heart_fitness;
                        break;
                    case 17:
                        resIdLifeStyleIndexIcon = DrawableRes.ic_index_17_mosquito_activity;
                        break;
                    case 18:
                        resIdLifeStyleIndexIcon = DrawableRes.ic_index_18_dust_dander;
                        break;
                    case 19:
                        resIdLifeStyleIndexIcon = DrawableRes.ic_index_19_snow_days;
                        break;
                    case 20:
                        resIdLifeStyleIndexIcon = DrawableRes.ic_index_20_hunting;
                        break;
                    case 21:
                        resIdLifeStyleIndexIcon = DrawableRes.ic_index_21_arthritis_pain;
                        break;
                    case 23:
                        resIdLifeStyleIndexIcon = DrawableRes.ic_index_23_asthma;
                        break;
                    case 24:
                        resIdLifeStyleIndexIcon = DrawableRes.ic_index_24_outdoor_barbecue;
                        break;
                    case 25:
                        resIdLifeStyleIndexIcon = DrawableRes.ic_index_25_common_cold;
                        break;
                    case 26:
                        resIdLifeStyleIndexIcon = DrawableRes.ic_index_26_flu_forecast;
                        break;
                    case 27:
                        resIdLifeStyleIndexIcon = DrawableRes.ic_index_27_migraine_headache;
                        break;
                    case 28:
                        resIdLifeStyleIndexIcon = DrawableRes.ic_index_28_lawnmowing;
                        break;
                    case 29:
                        resIdLifeStyleIndexIcon = DrawableRes.ic_index_29_outdoor_activity;
                        break;
                    case 30:
                        resIdLifeStyleIndexIcon = DrawableRes.ic_index_30_sinusheadache;
                        break;
                    case 31:
                        resIdLifeStyleIndexIcon = DrawableRes.ic_index_31_figingtravel;
                        break;
                    case 32:
                        resIdLifeStyleIndexIcon = DrawableRes.ic_index_32_field_readiness;
                        break;
                    case 33:
                        resIdLifeStyleIndexIcon = DrawableRes.ic_index_33_grass_growing;
                        break;
                    case 34:
                        resIdLifeStyleIndexIcon = DrawableRes.ic_index_34_soilmoisture;
                        break;
                    case 35:
                        resIdLifeStyleIndexIcon = DrawableRes.ic_index_35_morningschoolbus;
                        break;
                    case 36:
                        resIdLifeStyleIndexIcon = DrawableRes.ic_index_36_home_energy_efficiency;
                        break;
                    case 37:
                        resIdLifeStyleIndexIcon = DrawableRes.ic_index_37_fuel_economy;
                        break;
                    case 38:
                        resIdLifeStyleIndexIcon = DrawableRes.ic_index_38_composting;
                        break;
                    case 39:
                        resIdLifeStyleIndexIcon = DrawableRes.ic_index_39_shopping;
                        break;
                    case 40:
                        resIdLifeStyleIndexIcon = DrawableRes.ic_index_40_driving_travel;
                        break;
                    case 41:
                        resIdLifeStyleIndexIcon = DrawableRes.ic_index_41_thirst_forecast;
                        break;
                    case 42:
                        resIdLifeStyleIndexIcon = DrawableRes.ic_index_42_hair_frizz;
                        break;
                    case 43:
                        resIdLifeStyleIndexIcon = DrawableRes.ic_index_43_dog_walking_comfort;
                        break;
                    case 44:
                        resIdLifeStyleIndexIcon = DrawableRes.ic_index_44_copd_forecast;
                        break;
                    case -2:
                        resIdLifeStyleIndexIcon = DrawableRes.ic_index_002_indooractivity;
                        break;
                    case -3:
                        resIdLifeStyleIndexIcon = DrawableRes.ic_index_003_flight_delays;
                        break;
                }

                index = new LifeIndex(cityId, dataSyncTimestamp,
                        epochDateTime, name, type,
                        category, text, resIdLifeStyleIndexIcon);
            }

            // index stays null only for a null entry, so every non-null entry yields exactly one
            // LifeIndex, in input order.
            if (index != null) {
                dailyIndices.add(index);
            }
        }
        return dailyIndices;
    }
}
