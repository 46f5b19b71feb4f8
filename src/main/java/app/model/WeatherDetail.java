package app.model;

/**
 * One labelled value of a forecast, such as the wind speed. The value is the source's text in
 * metric units (°C, km/h, km, mm, hPa); formatting and unit conversion happen when shown.
 */
public final class WeatherDetail {
    /**
     * The detail id, 10 to 73 (see WeatherIconMapper).
     */
    public final int type;
    public final int titleRes;
    public final String value;
    public final int iconRes;
    /**
     * How the value reads: 0 text, 1 temperature, 2 speed, 3 degrees of direction, 4 percent,
     * 5 precipitation amount, 6 plain number, 7 distance, 8 hours, 9 pressure.
     */
    public final int valueType;

    public WeatherDetail(int type, int titleRes, String value, int iconRes) {
        this.type = type;
        this.titleRes = titleRes;
        this.value = value;
        this.iconRes = iconRes;
        // valueType depends on type alone, so a new type id reads as text (0) until it is added to
        // valueTypeOf.
        this.valueType = valueTypeOf(type);
    }

    /**
     * For example, 13 gives 2 (speed) and 72 gives 9 (pressure). Any id not listed, including ids
     * outside 10 to 73, gives 0.
     */
    private static int valueTypeOf(int type) {
        switch (type) {
            case 10: case 11: case 12: case 39: case 40: case 51: case 52: case 53: case 54:
                return 1;
            case 13: case 17:
                return 2;
            case 14: case 18:
                return 3;
            case 21: case 24: case 26: case 28: case 30: case 34: case 35: case 36: case 37: case 38: case 67:
                return 4;
            case 25: case 27: case 29: case 31:
                return 5;
            case 32: case 55: case 56: case 57: case 59: case 61: case 63: case 65:
                return 6;
            case 22: case 23:
                return 7;
            case 68: case 69: case 70: case 71:
                return 8;
            case 72:
                return 9;
            default:
                return 0;
        }
    }
}
