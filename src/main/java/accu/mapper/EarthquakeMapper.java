/*
 * Turns a parsed USGS earthquake list into app Earthquake models, one for each feature and in
 * source order. Each model is stamped with the same fetch timestamp, and its magnitude yields
 * three derived values: a display string, an intensity string resource and an ARGB colour.
 */
package accu.mapper;

import app.data.StringResources;

import fenvaro.lib.weather.weather_data_api.bean.usgs._JsonEarthquakeList;

import app.model.Earthquake;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class EarthquakeMapper {

    /**
     * 将 _JsonEarthquakeList 转换为 ArrayList<Earthquake>。
     *
     * @param json      USGS JSON 解析结果
     * @param timestamp 数据获取时间戳（毫秒）
     * @return 转换后的地震列表，入参为 null 或 features 为 null 时返回 null
     */
    public static ArrayList<Earthquake> toEarthquakeInfos(_JsonEarthquakeList json, long timestamp) {
        // A null list gives null, but an empty features list gives an empty ArrayList, so callers
        // must handle both.
        if (json == null || json.features == null) {
            return null;
        }

        final List<_JsonEarthquakeList._features> features = json.features;
        final ArrayList<Earthquake> list = new ArrayList<>();

        // Properties and geometry are read without null checks, so one malformed feature throws
        // and no list is returned.
        for (int i = 0; i < features.size(); i++) {
            final _JsonEarthquakeList._features earthquake = features.get(i);
            final double mag = earthquake.properties.mag;
            // GeoJSON coordinates run longitude, latitude, depth, which is why index 1 is passed
            // before index 0. Magnitude 4.567 with magType "mb" formats as "4.57mb". In the
            // intensity chain, 5.2 falls below 5.5 and picks intensity_5, and anything below 1.0,
            // negatives included, picks intensity_0. For the colour, 5.7f widens to a double just
            // under 5.7, so a magnitude of exactly 5.7 already gets the last colour.
            list.add(new Earthquake(
                    earthquake.id,
                    timestamp,
                    earthquake.properties.title,
                    earthquake.geometry.coordinates[1],
                    earthquake.geometry.coordinates[0],
                    earthquake.geometry.coordinates[2],
                    earthquake.properties.time,
                    earthquake.properties.mag,
                    String.format(Locale.US, "%1.2f%s",
                            earthquake.properties.mag, earthquake.properties.magType),
                    // 按震级选择烈度文字和背景颜色
                    mag < 1.0 ? StringResources.co_seismic_intensity_0
                            : mag < 2.0 ? StringResources.co_seismic_intensity_1
                            : mag < 3.0 ? StringResources.co_seismic_intensity_2
                            : mag < 4.0 ? StringResources.co_seismic_intensity_3
                            : mag < 5.0 ? StringResources.co_seismic_intensity_4
                            : mag < 5.5 ? StringResources.co_seismic_intensity_5
                            : mag < 6.0 ? StringResources.co_seismic_intensity_5plus
                            : mag < 6.5 ? StringResources.co_seismic_intensity_6
                            : mag < 7.0 ? StringResources.co_seismic_intensity_6plus
                            : StringResources.co_seismic_intensity_7,
                    mag < 4.5 ? 0xFFFFFF00 : mag < 5.7f ? 0xFFFF8431 : 0xFFFF3333
            ));
        }
        return list;
    }

}
