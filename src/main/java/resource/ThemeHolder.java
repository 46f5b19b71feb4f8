/*
 * Holds named int constants grouped by prefix into promotion, dialog, notification and abc sets,
 * with a private constructor so the class has no instances. All values are distinct.
 */
package resource;

public final class ThemeHolder {
    /**
     * No instances; the members are read only through the class.
     */
    private ThemeHolder() {
    }

    /**
     * A blank final assigned in the static block, so it is not a compile-time constant: callers
     * read it when the class is initialized instead of inlining it, and it cannot be a switch case
     * label, unlike every other field here.
     */
    public static final int promotion_ads_activity_app_open_ads;
    /**
     * Compile-time constants: javac copies these values into calling classes, so changing one here
     * has no effect on callers until they are recompiled as well.
     */
    public static final int promotion_ads_layout_native_content_small_type = 2131558729;
    public static final int promotion_ads_layout_native_content_banner_type = 2131558721;
    public static final int promotion_ads_layout_native_content_details_type = 2131558722;
    public static final int promotion_ads_layout_native_content_exit_type = 2131558723;
    public static final int promotion_ads_layout_native_content_fullscreen_type_1 = 2131558724;
    public static final int promotion_ads_layout_native_content_fullscreen_type_2 = 2131558725;
    public static final int promotion_ads_layout_native_content_item_type = 2131558726;
    public static final int promotion_ads_layout_native_content_medium_type_1 = 2131558727;
    public static final int promotion_ads_layout_native_content_medium_type_2 = 2131558728;


    /**
     * Distinct from every other value here, so it can sit in the same switch as the other constant
     * fields without a duplicate-label error.
     */
    public static final int custom_dialog = 2131558539;

    // notification layout
    public static final int notification_action_tombstone = 2131558693;
    /**
     * Constant expression, inlined by javac into each class that reads it, like the rest of this
     * group.
     */
    public static final int notification_action = 2131558692;
    public static final int notification_template_custom_big = 2131558695;
    public static final int notification_template_icon_group = 2131558696;
    public static final int notification_template_part_chronometer = 2131558697;
    public static final int notification_template_part_time = 2131558698;


    /**
     * The abc group runs from this field to abc_tooltip with values increasing by one in
     * declaration order.
     */
    public static final int abc_action_bar_title_item = 2131558478;
    public static final int abc_action_bar_up_container = 2131558479;
    public static final int abc_action_menu_item_layout = 2131558480;
    public static final int abc_action_menu_layout = 2131558481;
    public static final int abc_action_mode_bar = 2131558482;
    public static final int abc_action_mode_close_item_material = 2131558483;
    public static final int abc_activity_chooser_view = 2131558484;
    public static final int abc_activity_chooser_view_list_item = 2131558485;
    public static final int abc_alert_dialog_button_bar_material = 2131558486;
    public static final int abc_alert_dialog_material = 2131558487;
    public static final int abc_alert_dialog_title_material = 2131558488;
    public static final int abc_cascading_menu_item_layout = 2131558489;
    public static final int abc_dialog_title_material = 2131558490;
    public static final int abc_expanded_menu_layout = 2131558491;
    public static final int abc_list_menu_item_checkbox = 2131558492;
    public static final int abc_list_menu_item_icon = 2131558493;
    public static final int abc_list_menu_item_layout = 2131558494;
    public static final int abc_list_menu_item_radio = 2131558495;
    public static final int abc_popup_menu_header_item_layout = 2131558496;
    public static final int abc_popup_menu_item_layout = 2131558497;
    public static final int abc_screen_content_include = 2131558498;
    public static final int abc_screen_simple = 2131558499;
    public static final int abc_screen_simple_overlay_action_mode = 2131558500;
    public static final int abc_screen_toolbar = 2131558501;
    public static final int abc_search_dropdown_item_icons_2line = 2131558502;
    public static final int abc_search_view = 2131558503;
    public static final int abc_select_dialog_material = 2131558504;
    public static final int abc_tooltip = 2131558505;
    /**
     * Declared with the abc group, though its names lack that prefix; the same inlining rule
     * applies.
     */
    public static final int select_dialog_item_material = 2131558733;
    public static final int select_dialog_multichoice_material = 2131558734;
    public static final int select_dialog_singlechoice_material = 2131558735;
    public static final int support_simple_spinner_dropdown_item = 2131558737;

    static {
        // Runs once during class initialization and is the only assignment the blank final allows;
        // any read of the field goes through this initialization first, so readers see this value.
        promotion_ads_activity_app_open_ads = 2131558719;
    }
}
