/*
 * Holds the integer IDs of drawable resources as static final int fields on a class that cannot be
 * instantiated, so other code names an image by field rather than by raw number. Most fields get
 * their value where they are declared, which makes them compile-time constants that the Java
 * compiler copies into every class that reads them. The fields declared without a value get it
 * from the static block at the end when the class is initialized, and readers load those at run
 * time. No value is computed or changed after initialization.
 */
package app.drawable;

/**
 * Resource IDs for {@code R.drawable}.
 */
public final class DrawableIds {
    /**
     * Private and empty so no instance can exist; every member is static and is read through the
     * class name.
     */
    private DrawableIds() {}

    /**
     * Values in this first run rise by one per field, from 2131230788 here to 2131230866 at
     * abc_vector_test, so these 79 fields use 79 consecutive numbers with none skipped.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230788;
    public static final int abc_action_bar_item_background_material = 2131230789;
    public static final int abc_btn_borderless_material = 2131230790;
    public static final int abc_btn_check_material = 2131230791;
    public static final int abc_btn_check_material_anim = 2131230792;
    /**
     * The numeric suffix in a name is not tied to its value: the _000 and _015 fields here hold
     * 2131230793 and 2131230794, only one apart.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230793;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230794;
    public static final int abc_btn_colored_material = 2131230795;
    public static final int abc_btn_default_mtrl_shape = 2131230796;
    public static final int abc_btn_radio_material = 2131230797;
    public static final int abc_btn_radio_material_anim = 2131230798;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230799;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230800;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230801;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230802;
    public static final int abc_cab_background_internal_bg = 2131230803;
    public static final int abc_cab_background_top_material = 2131230804;
    public static final int abc_cab_background_top_mtrl_alpha = 2131230805;
    public static final int abc_control_background_material = 2131230806;
    public static final int abc_dialog_material_background = 2131230807;
    public static final int abc_edit_text_material = 2131230808;
    public static final int abc_ic_ab_back_material = 2131230809;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230810;
    public static final int abc_ic_clear_material = 2131230811;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230812;
    public static final int abc_ic_go_search_api_material = 2131230813;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230814;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230815;
    public static final int abc_ic_menu_overflow_material = 2131230816;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230817;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230818;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131230819;
    public static final int abc_ic_search_api_material = 2131230820;
    public static final int abc_ic_voice_search_api_material = 2131230821;
    public static final int abc_item_background_holo_dark = 2131230822;
    public static final int abc_item_background_holo_light = 2131230823;
    public static final int abc_list_divider_material = 2131230824;
    public static final int abc_list_divider_mtrl_alpha = 2131230825;
    public static final int abc_list_focused_holo = 2131230826;
    public static final int abc_list_longpressed_holo = 2131230827;
    public static final int abc_list_pressed_holo_dark = 2131230828;
    public static final int abc_list_pressed_holo_light = 2131230829;
    public static final int abc_list_selector_background_transition_holo_dark = 2131230830;
    public static final int abc_list_selector_background_transition_holo_light = 2131230831;
    public static final int abc_list_selector_disabled_holo_dark = 2131230832;
    public static final int abc_list_selector_disabled_holo_light = 2131230833;
    public static final int abc_list_selector_holo_dark = 2131230834;
    public static final int abc_list_selector_holo_light = 2131230835;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230836;
    public static final int abc_popup_background_mtrl_mult = 2131230837;
    public static final int abc_ratingbar_indicator_material = 2131230838;
    public static final int abc_ratingbar_material = 2131230839;
    public static final int abc_ratingbar_small_material = 2131230840;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230841;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230842;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230843;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131230844;
    public static final int abc_scrubber_track_mtrl_alpha = 2131230845;
    public static final int abc_seekbar_thumb_material = 2131230846;
    public static final int abc_seekbar_tick_mark_material = 2131230847;
    public static final int abc_seekbar_track_material = 2131230848;
    public static final int abc_spinner_mtrl_am_alpha = 2131230849;
    public static final int abc_spinner_textfield_background_material = 2131230850;
    public static final int abc_star_black_48dp = 2131230851;
    public static final int abc_star_half_black_48dp = 2131230852;
    public static final int abc_switch_thumb_material = 2131230853;
    public static final int abc_switch_track_mtrl_alpha = 2131230854;
    public static final int abc_tab_indicator_material = 2131230855;
    public static final int abc_tab_indicator_mtrl_alpha = 2131230856;
    public static final int abc_text_cursor_material = 2131230857;
    public static final int abc_text_select_handle_left_mtrl = 2131230858;
    public static final int abc_text_select_handle_middle_mtrl = 2131230859;
    public static final int abc_text_select_handle_right_mtrl = 2131230860;
    public static final int abc_textfield_activated_mtrl_alpha = 2131230861;
    public static final int abc_textfield_default_mtrl_alpha = 2131230862;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230863;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131230864;
    public static final int abc_textfield_search_material = 2131230865;
    public static final int abc_vector_test = 2131230866;
    /**
     * The value jumps from 2131230866 to 2131230982, a gap of 116. Fields are ordered by name
     * rather than by value, since the _base fields just below hold smaller numbers starting at
     * 2131230740.
     */
    public static final int avd_hide_password = 2131230982;
    public static final int avd_show_password = 2131230983;
    public static final int base_ic_aqi = 2131230988;
    /**
     * Declared without an initializer, so this is a blank final that the static block must assign
     * exactly once, or the class fails to compile. It receives 2131230742, which sits between the
     * dark_on field (2131230741) and _base_air_quality_value_bg (2131230744).
     */
    public static final int _base_air_quality_daily_btn_bg_off;
    public static final int _base_air_quality_daily_btn_bg_on;
    /**
     * Unlike the two fields above, this one is a compile-time constant, so it may appear as a
     * switch case label or an annotation value. The off and on fields just above may not.
     */
    public static final int _base_air_quality_daily_btn_bg_dark_off = 2131230740;
    public static final int _base_air_quality_daily_btn_bg_dark_on = 2131230741;
    public static final int _base_air_quality_value_bg = 2131230744;
    public static final int _base_earthquake_ic_depth = 2131230745;
    public static final int _base_earthquake_ic_location = 2131230746;
    public static final int _base_earthquake_value_bg = 2131230747;
    public static final int _base_google_map_location = 2131230748;
    /**
     * Blank final; the static block gives it 2131230749, the one number left between the map
     * location field (2131230748) and _base_google_map_screen_max (2131230750).
     */
    public static final int _base_google_map_pin_mark;
    public static final int _base_google_map_screen_max = 2131230750;
    public static final int _base_google_map_screen_min = 2131230751;
    public static final int _base_ic_alert_orange = 2131230752;
    /**
     * Between this value, 2131230753, and _base_radar_function_bg at 2131230765, the numbers
     * 2131230754 and 2131230755 appear nowhere in the class. The numbers 2131230756 through
     * 2131230764 go to the jma map and logo fields assigned in the static block.
     */
    public static final int _base_ic_premium = 2131230753;
    // Radar drawables
    public static final int _base_radar_function_bg = 2131230765;
    /**
     * Both fullscreen fields are blank finals that receive 2131230766 and 2131230767, filling the
     * gap between _base_radar_function_bg and _base_radar_function_layers.
     */
    public static final int _base_radar_function_fullscreen;
    public static final int _base_radar_function_fullscreen_exit;
    public static final int _base_radar_function_layers = 2131230768;
    public static final int _base_radar_function_locate = 2131230769;
    public static final int _base_radar_function_web = 2131230770;
    public static final int _base_radar_function_zoom_in = 2131230771;
    public static final int _base_radar_function_zoom_out = 2131230772;
    public static final int _base_radar_loading_loading = 2131230773;
    public static final int _base_radar_loading_refresh = 2131230774;
    public static final int _base_radar_settings_check = 2131230775;
    public static final int _base_radar_settings_close = 2131230776;
    public static final int _base_radar_settings_item_bg = 2131230777;
    public static final int _base_radar_settings_item_bg_dark = 2131230778;
    public static final int _base_radar_thumb = 2131230779;
    /**
     * These seven type fields are blank finals that receive 2131230780 through 2131230786 in
     * declaration order, right after _base_radar_thumb at 2131230779. Because they are not
     * constant variables, they cannot serve as switch case labels, so a caller has to compare
     * against them with equality checks.
     */
    public static final int _base_radar_type_clouds;
    public static final int _base_radar_type_hum;
    public static final int _base_radar_type_pressure;
    public static final int _base_radar_type_rain;
    public static final int _base_radar_type_snow;
    public static final int _base_radar_type_temp;
    public static final int _base_radar_type_wind;
    /**
     * At 2131230787 this sits one below abc_ab_share_pack_mtrl_alpha at 2131230788, so the radar
     * type values run directly into the first run above.
     */
    public static final int _bg_ripple_square_white = 2131230787;
    /**
     * Another jump, to 2131231030. The btn fields rise by one through 2131231037, and the common
     * fields start at 2131231040, so 2131231038 and 2131231039 are not used here.
     */
    public static final int btn_checkbox_checked_mtrl = 2131231030;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131231031;
    public static final int btn_checkbox_unchecked_mtrl = 2131231032;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131231033;
    public static final int btn_radio_off_mtrl = 2131231034;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131231035;
    public static final int btn_radio_on_mtrl = 2131231036;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131231037;
    public static final int common_full_open_on_phone = 2131231040;
    public static final int common_google_signin_btn_icon_dark = 2131231041;
    public static final int common_google_signin_btn_icon_dark_focused = 2131231042;
    public static final int common_google_signin_btn_icon_dark_normal = 2131231043;
    public static final int common_google_signin_btn_icon_dark_normal_background = 2131231044;
    public static final int common_google_signin_btn_icon_disabled = 2131231045;
    public static final int common_google_signin_btn_icon_light = 2131231046;
    public static final int common_google_signin_btn_icon_light_focused = 2131231047;
    public static final int common_google_signin_btn_icon_light_normal = 2131231048;
    public static final int common_google_signin_btn_icon_light_normal_background = 2131231049;
    public static final int common_google_signin_btn_text_dark = 2131231050;
    public static final int common_google_signin_btn_text_dark_focused = 2131231051;
    public static final int common_google_signin_btn_text_dark_normal = 2131231052;
    public static final int common_google_signin_btn_text_dark_normal_background = 2131231053;
    public static final int common_google_signin_btn_text_disabled = 2131231054;
    public static final int common_google_signin_btn_text_light = 2131231055;
    public static final int common_google_signin_btn_text_light_focused = 2131231056;
    public static final int common_google_signin_btn_text_light_normal = 2131231057;
    public static final int common_google_signin_btn_text_light_normal_background = 2131231058;
    public static final int design_fab_background = 2131231059;
    public static final int design_ic_visibility = 2131231060;
    public static final int design_ic_visibility_off = 2131231061;
    public static final int design_password_eye = 2131231062;
    public static final int design_snackbar_background = 2131231063;
    public static final int googleg_disabled_color_18 = 2131231109;
    public static final int googleg_standard_color_18 = 2131231110;
    /**
     * From this value, 2131231172, to ic_keyboard_black_24dp at 2131231276 is a gap of 104. The
     * ic_m3 and ic_mtrl fields then resume counting by one from 2131231280.
     */
    public static final int ic_clock_black_24dp = 2131231172;
    public static final int ic_keyboard_black_24dp = 2131231276;
    public static final int ic_m3_chip_check = 2131231280;
    public static final int ic_m3_chip_checked_circle = 2131231281;
    public static final int ic_m3_chip_close = 2131231282;
    public static final int ic_mtrl_checked_circle = 2131231283;
    public static final int ic_mtrl_chip_checked_black = 2131231284;
    public static final int ic_mtrl_chip_checked_circle = 2131231285;
    public static final int ic_mtrl_chip_close_circle = 2131231286;
    public static final int m3_appbar_background = 2131231343;
    public static final int m3_popupmenu_background_overlay = 2131231344;
    public static final int m3_radiobutton_ripple = 2131231345;
    public static final int m3_selection_control_ripple = 2131231346;
    public static final int m3_tabs_background = 2131231347;
    public static final int m3_tabs_line_indicator = 2131231348;
    public static final int m3_tabs_rounded_line_indicator = 2131231349;
    public static final int m3_tabs_transparent_background = 2131231350;
    public static final int material_cursor_drawable = 2131231351;
    public static final int material_ic_calendar_black_24dp = 2131231352;
    public static final int material_ic_clear_black_24dp = 2131231353;
    public static final int material_ic_edit_black_24dp = 2131231354;
    public static final int material_ic_keyboard_arrow_left_black_24dp = 2131231355;
    public static final int material_ic_keyboard_arrow_next_black_24dp = 2131231356;
    public static final int material_ic_keyboard_arrow_previous_black_24dp = 2131231357;
    public static final int material_ic_keyboard_arrow_right_black_24dp = 2131231358;
    public static final int material_ic_menu_arrow_down_black_24dp = 2131231359;
    public static final int material_ic_menu_arrow_up_black_24dp = 2131231360;
    public static final int mtrl_dialog_background = 2131231361;
    public static final int mtrl_dropdown_arrow = 2131231362;
    public static final int mtrl_ic_arrow_drop_down = 2131231363;
    public static final int mtrl_ic_arrow_drop_up = 2131231364;
    public static final int mtrl_ic_cancel = 2131231365;
    public static final int mtrl_ic_error = 2131231366;
    public static final int mtrl_navigation_bar_item_background = 2131231367;
    public static final int mtrl_popupmenu_background = 2131231368;
    public static final int mtrl_popupmenu_background_overlay = 2131231369;
    public static final int mtrl_tabs_default_indicator = 2131231370;
    public static final int navigation_empty_icon = 2131231371;
    /**
     * navigation_empty_icon holds 2131231371 and this field holds 2131231374, so 2131231372 and
     * 2131231373 are absent from the class.
     */
    public static final int notification_action_background = 2131231374;
    public static final int notification_bg = 2131231375;
    public static final int notification_bg_low = 2131231376;
    public static final int notification_bg_low_normal = 2131231377;
    public static final int notification_bg_low_pressed = 2131231378;
    public static final int notification_bg_normal = 2131231379;
    public static final int notification_bg_normal_pressed = 2131231380;
    public static final int notification_icon_background = 2131231381;
    public static final int notification_template_icon_bg = 2131231382;
    public static final int notification_template_icon_low_bg = 2131231383;
    public static final int notification_tile_bg = 2131231384;
    public static final int notify_panel_notification_icon_bg = 2131231385;
    /**
     * The test fields take 2131231441 and 2131231442, and the tooltip fields take 2131231444 and
     * 2131231445, so 2131231443 is skipped between them.
     */
    public static final int test_custom_background = 2131231441;
    public static final int test_level_drawable = 2131231442;
    public static final int tooltip_frame_dark = 2131231444;
    public static final int tooltip_frame_light = 2131231445;
    /**
     * These nine blank finals are declared after the tooltip fields, yet their values are
     * 2131230756 through 2131230764, lower than most values above. They are the only fields that
     * use that range.
     */
    public static final int _base_jma_map_earthquake;
    public static final int _base_jma_map_himawari;
    public static final int _base_jma_map_tide_height;
    public static final int _base_jma_map_typhoon;
    public static final int _base_jma_map_volcano;
    public static final int _base_jma_map_warning;
    public static final int _base_logo_go_weather_radar;
    public static final int _base_logo_msn;
    public static final int _base_logo_windy;

    // Assigned at class initialization, so these are not compile-time constants
    static {
        // The Java language runs these assignments in textual order during class initialization,
        // before any outside code can observe the fields. Each of the 21 blank finals declared
        // above gets exactly one assignment here, and a missing or repeated assignment is a
        // compile error. Readers fetch these values at run time rather than inlining them, so
        // changing a value here reaches other classes without recompiling them. Changing an
        // initialized constant above requires recompiling every class that uses it.
        _base_air_quality_daily_btn_bg_off = 2131230742;
        _base_air_quality_daily_btn_bg_on = 2131230743;
        _base_google_map_pin_mark = 2131230749;
        // The six jma map fields receive 2131230756 through 2131230761, one per field in the order
        // they are declared.
        _base_jma_map_earthquake = 2131230756;
        _base_jma_map_himawari = 2131230757;
        _base_jma_map_tide_height = 2131230758;
        _base_jma_map_typhoon = 2131230759;
        _base_jma_map_volcano = 2131230760;
        _base_jma_map_warning = 2131230761;
        // The three _base_logo fields receive 2131230762, 2131230763 and 2131230764, closing the
        // range that begins at 2131230756.
        _base_logo_go_weather_radar = 2131230762;
        _base_logo_msn = 2131230763;
        _base_logo_windy = 2131230764;
        // The block lists its values in rising order rather than in declaration order. The
        // fullscreen pair is declared among the radar function fields, yet it is assigned here,
        // after the logo value 2131230764, as 2131230766 and 2131230767.
        _base_radar_function_fullscreen = 2131230766;
        _base_radar_function_fullscreen_exit = 2131230767;
        // 2131230780 to 2131230786 go to clouds, hum, pressure, rain, snow, temp and wind in that
        // order, matching their declarations. The last one, 2131230786, sits one below
        // _bg_ripple_square_white.
        _base_radar_type_clouds = 2131230780;
        _base_radar_type_hum = 2131230781;
        _base_radar_type_pressure = 2131230782;
        _base_radar_type_rain = 2131230783;
        _base_radar_type_snow = 2131230784;
        _base_radar_type_temp = 2131230785;
        _base_radar_type_wind = 2131230786;
    }
}
