/*
 * Re-exports view ids from the app's R class as plain int constants, each named exactly after its
 * R.id entry, so the helper scene bodies can look views up through this class. The ids fall into
 * three groups: the air quality card's views, the JMA web card's two buttons and the radar map
 * widget's views. Each constant only mirrors its R value, so a view added to a helper layout needs
 * its id both in the layout and here before the scene bodies can find it by this name.
 */
package app.drawable;

import weather.radar.live.R;

/**
 * View ids the helper scene bodies look up.
 */
public final class ViewIds {
    /**
     * Air quality card ids; each of the six pollutants (co, no2, o3, pm10, pm25, so2) has a colour
     * image, a key text and a value text, named with iv_color, tv_key and tv_value, beside the
     * AQI, category and description texts.
     */
    public static final int base_air_quality_Barrier = R.id.base_air_quality_Barrier;
    public static final int base_air_quality_DashBridgeView = R.id.base_air_quality_DashBridgeView;
    public static final int base_air_quality_iv_color_co = R.id.base_air_quality_iv_color_co;
    public static final int base_air_quality_iv_color_no2 = R.id.base_air_quality_iv_color_no2;
    public static final int base_air_quality_iv_color_o3 = R.id.base_air_quality_iv_color_o3;
    public static final int base_air_quality_iv_color_pm10 = R.id.base_air_quality_iv_color_pm10;
    public static final int base_air_quality_iv_color_pm25 = R.id.base_air_quality_iv_color_pm25;
    public static final int base_air_quality_iv_color_so2 = R.id.base_air_quality_iv_color_so2;
    public static final int base_air_quality_tv_aqi = R.id.base_air_quality_tv_aqi;
    public static final int base_air_quality_tv_category = R.id.base_air_quality_tv_category;
    public static final int base_air_quality_tv_des = R.id.base_air_quality_tv_des;
    public static final int base_air_quality_tv_key_co = R.id.base_air_quality_tv_key_co;
    public static final int base_air_quality_tv_key_no2 = R.id.base_air_quality_tv_key_no2;
    public static final int base_air_quality_tv_key_o3 = R.id.base_air_quality_tv_key_o3;
    public static final int base_air_quality_tv_key_pm10 = R.id.base_air_quality_tv_key_pm10;
    public static final int base_air_quality_tv_key_pm25 = R.id.base_air_quality_tv_key_pm25;
    public static final int base_air_quality_tv_key_so2 = R.id.base_air_quality_tv_key_so2;
    public static final int base_air_quality_tv_value_co = R.id.base_air_quality_tv_value_co;
    public static final int base_air_quality_tv_value_no2 = R.id.base_air_quality_tv_value_no2;
    public static final int base_air_quality_tv_value_o3 = R.id.base_air_quality_tv_value_o3;
    public static final int base_air_quality_tv_value_pm10 = R.id.base_air_quality_tv_value_pm10;
    public static final int base_air_quality_tv_value_pm25 = R.id.base_air_quality_tv_value_pm25;
    public static final int base_air_quality_tv_value_so2 = R.id.base_air_quality_tv_value_so2;
    /**
     * Loading and refresh buttons of the JMA web card.
     */
    public static final int base_jma_web_btn_loading = R.id.base_jma_web_btn_loading;
    public static final int base_jma_web_btn_refresh = R.id.base_jma_web_btn_refresh;
    /**
     * Radar map widget ids: its buttons and their container, a thumbnail, a failure text and a
     * debug url text.
     */
    public static final int base_radar_map_btn_fullscreen = R.id.base_radar_map_btn_fullscreen;
    public static final int base_radar_map_btn_locate = R.id.base_radar_map_btn_locate;
    public static final int base_radar_map_btn_type = R.id.base_radar_map_btn_type;
    public static final int base_radar_map_div_btn = R.id.base_radar_map_div_btn;
    public static final int base_radar_map_iv_thumb = R.id.base_radar_map_iv_thumb;
    public static final int base_radar_map_tv_debug_url = R.id.base_radar_map_tv_debug_url;
    public static final int base_radar_map_tv_failed = R.id.base_radar_map_tv_failed;
}
