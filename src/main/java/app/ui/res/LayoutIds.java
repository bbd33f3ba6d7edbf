/*
 * Holds int ids for layouts as static final fields of a class that is never instantiated. Fields
 * with an initializer are compile-time constants copied into the classes that read them, while
 * blank finals are assigned in the static block and read at run time. Values rise with declaration
 * order: they are contiguous from 2131558400 to 2131558427, then come in scattered smaller groups
 * up to 2131558701.
 */
package app.ui.res;

/** Layout resource ids. */
public final class LayoutIds {

    /**
     * Being private and the only constructor, it leaves static access as the only use of the
     * class.
     */
    private LayoutIds() {
        // Prevents instantiation
    }

    /**
     * This first field of the run gets 2131558400 in the static block, one below the inline
     * 2131558401 on the next line.
     */
    public static final int abc_action_bar_title_item;
    public static final int abc_action_bar_up_container = 2131558401;
    public static final int abc_action_menu_item_layout;
    public static final int abc_action_menu_layout;
    public static final int abc_action_mode_bar = 2131558404;
    public static final int abc_action_mode_close_item_material;
    public static final int abc_activity_chooser_view;
    public static final int abc_activity_chooser_view_list_item;
    public static final int abc_alert_dialog_button_bar_material = 2131558408;
    public static final int abc_alert_dialog_material = 2131558409;
    public static final int abc_alert_dialog_title_material = 2131558410;
    public static final int abc_cascading_menu_item_layout;
    public static final int abc_dialog_title_material;
    public static final int abc_expanded_menu_layout;
    public static final int abc_list_menu_item_checkbox;
    public static final int abc_list_menu_item_icon;
    public static final int abc_list_menu_item_layout;
    public static final int abc_list_menu_item_radio;
    public static final int abc_popup_menu_header_item_layout;
    public static final int abc_popup_menu_item_layout;
    public static final int abc_screen_content_include = 2131558420;
    public static final int abc_screen_simple;
    public static final int abc_screen_simple_overlay_action_mode;
    public static final int abc_screen_toolbar;
    public static final int abc_search_dropdown_item_icons_2line;
    public static final int abc_search_view;
    public static final int abc_select_dialog_material = 2131558426;
    public static final int abc_tooltip;
    /**
     * Here the ids jump from 2131558427 on abc_tooltip to 2131558482. The three item fields below
     * then take 2131558510 to 2131558512.
     */
    public static final int custom_dialog = 2131558482;
    public static final int item_native_ad = 2131558510;
    public static final int item_theme = 2131558511;
    public static final int item_wallpaper = 2131558512;
    /**
     * The notification layouts come in pairs of adjacent ids: 2131558608 and 2131558609,
     * 2131558619 and 2131558620, and 2131558624 and 2131558625.
     */
    public static final int notification_action = 2131558608;
    public static final int notification_action_tombstone = 2131558609;
    public static final int notification_template_custom_big = 2131558619;
    public static final int notification_template_icon_group = 2131558620;
    public static final int notification_template_part_chronometer = 2131558624;
    public static final int notification_template_part_time = 2131558625;
    public static final int select_dialog_item_material = 2131558671;
    public static final int select_dialog_multichoice_material = 2131558672;
    public static final int select_dialog_singlechoice_material = 2131558673;
    /**
     * This field is assigned 2131558682 in the static block, which places it between 2131558673 on
     * select_dialog_singlechoice_material and 2131558700 on wallpaper_details.
     */
    public static final int support_simple_spinner_dropdown_item;
    public static final int wallpaper_details = 2131558700;
    public static final int wallpapers_section = 2131558701;

    static {
        // This block runs once at class initialization, and each field declared above without an
        // initializer must be assigned here exactly once, or compilation fails.
        abc_action_bar_title_item = 2131558400;
        abc_action_menu_item_layout = 2131558402;
        abc_action_menu_layout = 2131558403;
        abc_action_mode_close_item_material = 2131558405;
        abc_activity_chooser_view = 2131558406;
        abc_activity_chooser_view_list_item = 2131558407;
        abc_cascading_menu_item_layout = 2131558411;
        abc_dialog_title_material = 2131558412;
        abc_expanded_menu_layout = 2131558413;
        abc_list_menu_item_checkbox = 2131558414;
        abc_list_menu_item_icon = 2131558415;
        abc_list_menu_item_layout = 2131558416;
        abc_list_menu_item_radio = 2131558417;
        abc_popup_menu_header_item_layout = 2131558418;
        abc_popup_menu_item_layout = 2131558419;
        abc_screen_simple = 2131558421;
        abc_screen_simple_overlay_action_mode = 2131558422;
        abc_screen_toolbar = 2131558423;
        abc_search_dropdown_item_icons_2line = 2131558424;
        abc_search_view = 2131558425;
        abc_tooltip = 2131558427;
        support_simple_spinner_dropdown_item = 2131558682;
    }

}
