package app.data;

import java.util.Comparator;

// 定位城市排在前面，其余按排序值升序
public final class SourcePriorityComparator implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        WeatherData dataSource = (WeatherData) obj;
        WeatherData dataSource2 = (WeatherData) obj2;
        // Located city sorts first; otherwise ascending sortIndex. Subtraction could overflow for
        // extreme sortIndex values.
        return dataSource.cityData.isLocatedCity != dataSource2.cityData.isLocatedCity ? dataSource.cityData.isLocatedCity ? -1 : 1 : dataSource.cityData.sortIndex - dataSource2.cityData.sortIndex;
    }
}
