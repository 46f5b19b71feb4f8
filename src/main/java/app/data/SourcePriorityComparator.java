/*
 * Compares WeatherData by cityData. When both have the same isLocatedCity value, the sortIndex
 * difference decides: 3 and 7 give -4, so 3 comes first.
 */
package app.data;

import java.util.Comparator;

// 定位城市排在前面，其余按排序值升序
public final class SourcePriorityComparator implements Comparator<WeatherData> {
    @Override
    public final int compare(WeatherData first, WeatherData second) {
        return first.cityData.isLocatedCity != second.cityData.isLocatedCity ? first.cityData.isLocatedCity ? -1 : 1 : first.cityData.sortIndex - second.cityData.sortIndex;
    }
}
