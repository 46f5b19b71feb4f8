/*
 * Holds Android raw resource ids; CityTreeLoader opens japan_city_list.
 */
package app.data;

public final class RawResIds {
    public static final int japan_city_list = 2131820547;
    public static final int top_city_list = 2131820554;

    private RawResIds() {
    }
}
