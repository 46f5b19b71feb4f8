/*
 * Holds integer identifiers for string resources as static final fields. The private constructor
 * keeps the class from being instantiated.
 */
package app.res.ids;

public final class StringIds {

    /**
     * Fields given a literal at declaration are compile-time constants, so code elsewhere that
     * uses them has the number copied in when compiled; changing a value needs those users
     * recompiled.
     */
    public static final int common_google_play_services_enable_button = 2131887028;

    public static final int common_google_play_services_enable_text = 2131887029;

    public static final int common_google_play_services_enable_title = 2131887030;

    public static final int common_google_play_services_install_button = 2131887031;

    public static final int common_google_play_services_install_text = 2131887032;

    public static final int common_google_play_services_install_title = 2131887033;

    public static final int common_google_play_services_notification_channel_name = 2131887034;

    public static final int common_google_play_services_notification_ticker = 2131887035;

    public static final int common_google_play_services_unknown_issue = 2131887036;

    public static final int common_google_play_services_unsupported_text = 2131887037;

    public static final int common_google_play_services_update_button = 2131887038;

    public static final int common_google_play_services_update_text = 2131887039;

    public static final int common_google_play_services_update_title = 2131887040;

    public static final int common_google_play_services_updating_text = 2131887041;

    public static final int common_google_play_services_wear_update_text = 2131887042;

    public static final int common_open_on_phone = 2131887043;

    public static final int common_signin_button_text = 2131887044;

    public static final int common_signin_button_text_long = 2131887045;

    /**
     * Declared blank and assigned in the static block, so it is not a compile-time constant. It is
     * read at run time when StringIds is initialized and cannot be used as a switch case label.
     */
    public static final int default_notification_channel_id;

    public static final int fcm_fallback_notification_channel_label = 2131888134;

    public static final int msg_subscribe_failed = 2131888195;

    public static final int msg_subscribed = 2131888196;

    public static final int msg_token_fmt = 2131888197;

    public static final int status_bar_notification_info_overflow = 2131888278;

    private StringIds() {}

    static {
        // This is the only assignment the blank final field may have; dropping it would stop the
        // class from compiling.
        default_notification_channel_id = 2131888125;
    }
}
