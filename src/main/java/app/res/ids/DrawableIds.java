/*
 * Holds integer identifiers for drawable resources as static final fields. The private constructor
 * keeps the class from being instantiated, so the fields are only read through the class name.
 */
package app.res.ids;

public final class DrawableIds {

    /**
     * Fields initialized with a literal where they are declared are compile-time constants. Code
     * in other classes that uses them gets the number copied in when it is compiled, so changing a
     * value here only takes effect there after that code is recompiled.
     */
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

    /**
     * Every field in this class has a different value, so a value maps back to exactly one field
     * name.
     */
    public static final int googleg_disabled_color_18 = 2131231109;

    public static final int googleg_standard_color_18 = 2131231110;

    /**
     * Declared blank and assigned in the static block, so unlike its neighbours it is not a
     * compile-time constant. Users read the value at run time when the class is initialized, and
     * it cannot appear as a switch case label.
     */
    public static final int ic_round_message_24;

    /**
     * The values rise by one from here to the last field, in declaration order.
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

    private DrawableIds() {}

    static {
        // This is the only assignment of ic_round_message_24; as a blank final static it must be
        // assigned exactly once here, or the class will not compile.
        ic_round_message_24 = 2131231296;
    }
}
