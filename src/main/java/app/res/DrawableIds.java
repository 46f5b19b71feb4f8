package app.res;

/**
 * Declared final with a private constructor, so the class can be neither subclassed nor
 * instantiated; every member is reached through the class name.
 */
public final class DrawableIds {
    /**
     * The only constructor is private, so no code outside this class can create an instance.
     */
    private DrawableIds() {}

	/**
	 * Starts a run of 79 consecutive values, from 2131230788 to 2131230866 at abc_vector_test.
	 * Each field is one more than the field before it.
	 */
	public static final int abc_ab_share_pack_mtrl_alpha = 2131230788;

	public static final int abc_action_bar_item_background_material = 2131230789;

	public static final int abc_btn_borderless_material = 2131230790;

	public static final int abc_btn_check_material = 2131230791;

	public static final int abc_btn_check_material_anim = 2131230792;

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

	/**
	 * Ends the consecutive run. The next field, avd_hide_password, jumps to 2131230982, so ids
	 * cannot be derived across the two groups by adding an offset.
	 */
	public static final int abc_vector_test = 2131230866;

	public static final int avd_hide_password = 2131230982;

	public static final int avd_show_password = 2131230983;

	public static final int base_ic_request_location_permissions = 2131230994;

	/**
	 * Starts eight consecutive values, 2131231030 to 2131231037. Checkbox and radio entries
	 * alternate between a fixed state and a transition animation.
	 */
	public static final int btn_checkbox_checked_mtrl = 2131231030;

	public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131231031;

	public static final int btn_checkbox_unchecked_mtrl = 2131231032;

	public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131231033;

	public static final int btn_radio_off_mtrl = 2131231034;

	public static final int btn_radio_off_to_on_mtrl_animation = 2131231035;

	public static final int btn_radio_on_mtrl = 2131231036;

	public static final int btn_radio_on_to_off_mtrl_animation = 2131231037;

	/**
	 * Starts five consecutive values, 2131231059 to 2131231063.
	 */
	public static final int design_fab_background = 2131231059;

	public static final int design_ic_visibility = 2131231060;

	public static final int design_ic_visibility_off = 2131231061;

	public static final int design_password_eye = 2131231062;

	public static final int design_snackbar_background = 2131231063;

	/**
	 * This id and ic_keyboard_black_24dp (2131231276) are far apart even though they are declared
	 * next to each other. Callers must refer to them by name, not derive one from the other.
	 */
	public static final int ic_clock_black_24dp = 2131231172;

	public static final int ic_keyboard_black_24dp = 2131231276;

	/**
	 * Starts seven consecutive values, 2131231280 to 2131231286, spanning the ic_m3_ and ic_mtrl_
	 * prefixes.
	 */
	public static final int ic_m3_chip_check = 2131231280;

	public static final int ic_m3_chip_checked_circle = 2131231281;

	public static final int ic_m3_chip_close = 2131231282;

	public static final int ic_mtrl_checked_circle = 2131231283;

	public static final int ic_mtrl_chip_checked_black = 2131231284;

	public static final int ic_mtrl_chip_checked_circle = 2131231285;

	public static final int ic_mtrl_chip_close_circle = 2131231286;

	/**
	 * Starts a run that carries through the material_, mtrl_ and navigation_ prefixes without a
	 * break, 29 values from 2131231343 to 2131231371.
	 */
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
	 * Starts twelve consecutive values, 2131231374 to 2131231385, ending at
	 * notify_panel_notification_icon_bg.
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
	 * These are plain constants like the rest; the class gives them no special treatment.
	 */
	public static final int test_custom_background = 2131231441;

	public static final int test_level_drawable = 2131231442;

	/**
	 * This id and tooltip_frame_light are consecutive, 2131231444 and 2131231445, and they are the
	 * highest values in the class.
	 */
	public static final int tooltip_frame_dark = 2131231444;

	public static final int tooltip_frame_light = 2131231445;

	/**
	 * A blank final field. It must be assigned exactly once in the static block, or the class will
	 * not compile. Because it is not a constant variable, other classes read its current value at
	 * run time rather than a copied number. For the same reason it cannot be used as a case label
	 * in a switch.
	 */
	public static final int _base_ic_title_navigator_view_location;
	
	/**
	 * Declared after _base_ic_title_navigator_view_location but assigned before it in the static
	 * block. Each assignment is independent, so the order does not matter.
	 */
	public static final int _base_ic_radio_button_tick;

	/**
	 * This id and the fg field that follows hold the adjacent values 2131231011 and 2131231012.
	 */
	public static final int base_splash_progress_bar_drawable_bg;

	public static final int base_splash_progress_bar_drawable_fg;
	
	/**
	 * First of 13 fields, 00 through 12, whose values run consecutively from 2131231016 to
	 * 2131231028. The id for level n therefore equals bg_wind_force_00 + n.
	 */
	public static final int bg_wind_force_00;

	public static final int bg_wind_force_01;

	public static final int bg_wind_force_02;

	public static final int bg_wind_force_03;

	public static final int bg_wind_force_04;

	public static final int bg_wind_force_05;

	public static final int bg_wind_force_06;

	public static final int bg_wind_force_07;

	public static final int bg_wind_force_08;

	public static final int bg_wind_force_09;

	public static final int bg_wind_force_10;

	public static final int bg_wind_force_11;

	/**
	 * Last of the thirteen; its value, 2131231028, is two below btn_checkbox_checked_mtrl.
	 */
	public static final int bg_wind_force_12;

	// Assigned here rather than inline so these ids are not compile-time constants
	static {
		// The block runs once, when the class is initialized. Reading any of these non-constant
		// fields from another class triggers that initialization, whereas reading the constant
		// fields above does not. The values are lower than every abc_ id.
		_base_ic_radio_button_tick = 2131230754;
		_base_ic_title_navigator_view_location = 2131230755;
		base_splash_progress_bar_drawable_bg = 2131231011;
		base_splash_progress_bar_drawable_fg = 2131231012;
		// Base of the wind-force sequence. For example, bg_wind_force_07 is 2131231016 + 7 =
		// 2131231023, which matches its assignment below.
		bg_wind_force_00 = 2131231016;
		bg_wind_force_01 = 2131231017;
		bg_wind_force_02 = 2131231018;
		bg_wind_force_03 = 2131231019;
		bg_wind_force_04 = 2131231020;
		bg_wind_force_05 = 2131231021;
		bg_wind_force_06 = 2131231022;
		bg_wind_force_07 = 2131231023;
		bg_wind_force_08 = 2131231024;
		bg_wind_force_09 = 2131231025;
		bg_wind_force_10 = 2131231026;
		bg_wind_force_11 = 2131231027;
		// Assigning any of these fields a second time, or leaving one unassigned, makes the class
		// fail to compile. Every blank final declared above gets exactly one assignment in this
		// block.
		bg_wind_force_12 = 2131231028;
	}
}
