/*
 * Holds int ids for strings as static final fields of a class that is never instantiated. Inline
 * values are compile-time constants copied into the code that reads them, and the rest are blank
 * finals set in the static block. The ids run without a gap from 2131886086 to 2131886112, then
 * jump to 2131886932 and 2131887064.
 */
package app.ui.res;

/** String resource ids. */
public final class StringIds {

    private StringIds() {
        // Prevents instantiation
    }

    public static final int abc_action_bar_home_description = 2131886086;
    public static final int abc_action_bar_up_description;
    public static final int abc_action_menu_overflow_description = 2131886088;
    public static final int abc_action_mode_done = 2131886089;
    public static final int abc_activity_chooser_view_see_all;
    public static final int abc_activitychooserview_choose_application;
    public static final int abc_capital_off = 2131886092;
    public static final int abc_capital_on = 2131886093;
    /**
     * The ten shortcut-label fields starting here are all block-assigned, holding consecutive ids
     * 2131886094 through 2131886103.
     */
    public static final int abc_menu_alt_shortcut_label;
    public static final int abc_menu_ctrl_shortcut_label;
    public static final int abc_menu_delete_shortcut_label;
    public static final int abc_menu_enter_shortcut_label;
    public static final int abc_menu_function_shortcut_label;
    public static final int abc_menu_meta_shortcut_label;
    public static final int abc_menu_shift_shortcut_label;
    public static final int abc_menu_space_shortcut_label;
    public static final int abc_menu_sym_shortcut_label;
    public static final int abc_prepend_shortcut_label;
    public static final int abc_search_hint = 2131886104;
    public static final int abc_searchview_description_clear = 2131886105;
    public static final int abc_searchview_description_query = 2131886106;
    /**
     * Assigned 2131886107 in the static block, the one value missing between the inline 2131886106
     * and 2131886108 around it.
     */
    public static final int abc_searchview_description_search;
    public static final int abc_searchview_description_submit = 2131886108;
    public static final int abc_searchview_description_voice = 2131886109;
    public static final int abc_shareactionprovider_share_with = 2131886110;
    public static final int abc_shareactionprovider_share_with_application = 2131886111;
    public static final int abc_toolbar_collapse_description = 2131886112;
    /**
     * After the run ends at 2131886112 the ids jump to 2131886932. The last field, at 2131887064,
     * is the largest.
     */
    public static final int search_menu_title = 2131886932;
    public static final int status_bar_notification_info_overflow = 2131887064;

    static {
        // This block runs once at class initialization. Its fields are not compile-time constants,
        // so other classes read them here at run time and see a changed value without being
        // recompiled.
        abc_action_bar_up_description = 2131886087;
        abc_activity_chooser_view_see_all = 2131886090;
        abc_activitychooserview_choose_application = 2131886091;
        abc_menu_alt_shortcut_label = 2131886094;
        abc_menu_ctrl_shortcut_label = 2131886095;
        abc_menu_delete_shortcut_label = 2131886096;
        abc_menu_enter_shortcut_label = 2131886097;
        abc_menu_function_shortcut_label = 2131886098;
        abc_menu_meta_shortcut_label = 2131886099;
        abc_menu_shift_shortcut_label = 2131886100;
        abc_menu_space_shortcut_label = 2131886101;
        abc_menu_sym_shortcut_label = 2131886102;
        abc_prepend_shortcut_label = 2131886103;
        abc_searchview_description_search = 2131886107;
    }

}
