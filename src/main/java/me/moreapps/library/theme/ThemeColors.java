/*
 * Holds a fixed table of named int constants and nothing else. No method reads or changes them, so
 * other code reaches them only through the fields themselves. Values rise strictly with field
 * order through the alphabetically sorted run from
 * abc_background_cache_hint_selector_material_dark to white_highlight, and no two fields share a
 * value. The three lib_theme_shop fields sit after that run, yet their values fill the unused
 * numbers between lg_home_color and light_bg. Each field is static final with a constant
 * initializer, so Java copies its number into every class that reads it at compile time, and
 * changing a value here requires recompiling those readers.
 */
package me.moreapps.library.theme;

/**
 * Being final with only a private constructor, the class can neither be instantiated nor
 * subclassed, so its fields are only ever read as ThemeColors.name. The fields are compile-time
 * constants, so they can serve as case labels in a switch. That works only because every value is
 * distinct; giving two fields the same number would make any switch that lists both fail to
 * compile with a duplicate case label.
 */
public final class ThemeColors {
    /**
     * The first thirty fields take consecutive values, 2131099649 through 2131099678. After that
     * the sequence has gaps: it jumps from 2131099678 to 2131099683, skipping four numbers. A new
     * field must not reuse a number already taken, and a gap is where an unused value can be
     * placed without breaking the ascending order.
     */
    public static final int abc_background_cache_hint_selector_material_dark = 2131099649;
    public static final int abc_background_cache_hint_selector_material_light = 2131099650;
    public static final int abc_btn_colored_borderless_text_material = 2131099651;
    public static final int abc_btn_colored_text_material = 2131099652;
    public static final int abc_color_highlight_material = 2131099653;
    public static final int abc_decor_view_status_guard = 2131099654;
    public static final int abc_decor_view_status_guard_light = 2131099655;
    /**
     * Many _dark and _light fields come in adjacent pairs with the dark value one lower, as here
     * with 2131099656 and 2131099657. Nothing in the code enforces this. For example,
     * primary_text_dark is 2131099954 and primary_text_light is 2131099959, five apart with other
     * fields between them, so no value should be derived by adding or subtracting one from its
     * partner.
     */
    public static final int abc_hint_foreground_material_dark = 2131099656;
    public static final int abc_hint_foreground_material_light = 2131099657;
    public static final int abc_primary_text_disable_only_material_dark = 2131099658;
    public static final int abc_primary_text_disable_only_material_light = 2131099659;
    public static final int abc_primary_text_material_dark = 2131099660;
    public static final int abc_primary_text_material_light = 2131099661;
    public static final int abc_search_url_text = 2131099662;
    public static final int abc_search_url_text_normal = 2131099663;
    public static final int abc_search_url_text_pressed = 2131099664;
    public static final int abc_search_url_text_selected = 2131099665;
    public static final int abc_secondary_text_material_dark = 2131099666;
    public static final int abc_secondary_text_material_light = 2131099667;
    public static final int abc_tint_btn_checkable = 2131099668;
    public static final int abc_tint_default = 2131099669;
    public static final int abc_tint_edittext = 2131099670;
    public static final int abc_tint_seek_thumb = 2131099671;
    public static final int abc_tint_spinner = 2131099672;
    public static final int abc_tint_switch_track = 2131099673;
    public static final int accent_material_dark = 2131099674;
    public static final int accent_material_light = 2131099675;
    public static final int action_launcher_color = 2131099676;
    public static final int adw_ex_launcher_color = 2131099677;
    public static final int adw_launcher_color = 2131099678;
    /**
     * The value jumps from 2131099678 on the line above to 2131099683 here. This is one of several
     * holes in the numbering, and field names alone do not reveal them.
     */
    public static final int androidx_core_ripple_material_light = 2131099683;
    public static final int androidx_core_secondary_text_default_material_light = 2131099684;
    public static final int apex_launcher_color = 2131099685;
    public static final int atom_launcher_color = 2131099687;
    public static final int aviate_launcher_color = 2131099688;
    public static final int background_floating_material_dark = 2131099689;
    public static final int background_floating_material_light = 2131099690;
    public static final int background_material_dark = 2131099691;
    public static final int background_material_light = 2131099692;
    public static final int bright_foreground_disabled_material_dark = 2131099695;
    public static final int bright_foreground_disabled_material_light = 2131099696;
    public static final int bright_foreground_inverse_material_dark = 2131099697;
    public static final int bright_foreground_inverse_material_light = 2131099698;
    public static final int bright_foreground_material_dark = 2131099699;
    public static final int bright_foreground_material_light = 2131099700;
    public static final int browser_actions_bg_grey = 2131099701;
    public static final int browser_actions_divider_color = 2131099702;
    public static final int browser_actions_text_color = 2131099703;
    public static final int browser_actions_title_color = 2131099704;
    public static final int button_material_dark = 2131099705;
    public static final int button_material_light = 2131099706;
    public static final int card_clear_background = 2131099707;
    public static final int card_dark_background = 2131099708;
    public static final int card_light_background = 2131099709;
    public static final int cardview_dark_background = 2131099710;
    public static final int cardview_light_background = 2131099711;
    public static final int cardview_shadow_end_color = 2131099712;
    public static final int cardview_shadow_start_color = 2131099713;
    public static final int checkbox_themeable_attribute_color = 2131099714;
    public static final int clear_bg = 2131099715;
    public static final int cm_theme_engine_color = 2131099716;
    /**
     * These six dark fields use 2131099727 through 2131099732. The six light fields with the same
     * suffixes, light_bg through light_theme_primary_dark, use 2131099817 through 2131099822 in
     * the same order, so each pair differs by exactly 90. For example, dark_theme_accent is
     * 2131099728 and light_theme_accent is 2131099818.
     */
    public static final int dark_bg = 2131099727;
    public static final int dark_theme_accent = 2131099728;
    public static final int dark_theme_divider = 2131099729;
    public static final int dark_theme_navigation_bar = 2131099730;
    public static final int dark_theme_primary = 2131099731;
    public static final int dark_theme_primary_dark = 2131099732;
    public static final int design_bottom_navigation_shadow_color = 2131099735;
    public static final int design_box_stroke_color = 2131099736;
    /**
     * The thirteen design_dark_default_color fields here mirror the thirteen design_default_color
     * fields that follow, suffix for suffix and in the same order. Each pair is exactly 13 apart:
     * design_dark_default_color_background is 2131099737 and design_default_color_background is
     * 2131099750, and the surface pair is 2131099749 and 2131099762.
     */
    public static final int design_dark_default_color_background = 2131099737;
    public static final int design_dark_default_color_error = 2131099738;
    public static final int design_dark_default_color_on_background = 2131099739;
    public static final int design_dark_default_color_on_error = 2131099740;
    public static final int design_dark_default_color_on_primary = 2131099741;
    public static final int design_dark_default_color_on_secondary = 2131099742;
    public static final int design_dark_default_color_on_surface = 2131099743;
    public static final int design_dark_default_color_primary = 2131099744;
    public static final int design_dark_default_color_primary_dark = 2131099745;
    public static final int design_dark_default_color_primary_variant = 2131099746;
    public static final int design_dark_default_color_secondary = 2131099747;
    public static final int design_dark_default_color_secondary_variant = 2131099748;
    public static final int design_dark_default_color_surface = 2131099749;
    public static final int design_default_color_background = 2131099750;
    public static final int design_default_color_error = 2131099751;
    public static final int design_default_color_on_background = 2131099752;
    public static final int design_default_color_on_error = 2131099753;
    public static final int design_default_color_on_primary = 2131099754;
    public static final int design_default_color_on_secondary = 2131099755;
    public static final int design_default_color_on_surface = 2131099756;
    public static final int design_default_color_primary = 2131099757;
    public static final int design_default_color_primary_dark = 2131099758;
    public static final int design_default_color_primary_variant = 2131099759;
    public static final int design_default_color_secondary = 2131099760;
    public static final int design_default_color_secondary_variant = 2131099761;
    public static final int design_default_color_surface = 2131099762;
    public static final int design_error = 2131099763;
    public static final int design_fab_shadow_end_color = 2131099764;
    public static final int design_fab_shadow_mid_color = 2131099765;
    public static final int design_fab_shadow_start_color = 2131099766;
    public static final int design_fab_stroke_end_inner_color = 2131099767;
    public static final int design_fab_stroke_end_outer_color = 2131099768;
    public static final int design_fab_stroke_top_inner_color = 2131099769;
    public static final int design_fab_stroke_top_outer_color = 2131099770;
    public static final int design_icon_tint = 2131099771;
    public static final int design_snackbar_background_color = 2131099772;
    public static final int dim_foreground_disabled_material_dark = 2131099773;
    public static final int dim_foreground_disabled_material_light = 2131099774;
    public static final int dim_foreground_material_dark = 2131099775;
    public static final int dim_foreground_material_light = 2131099776;
    public static final int drawable_base_tint = 2131099778;
    public static final int drawable_tint_dark = 2131099779;
    public static final int drawable_tint_light = 2131099780;
    public static final int error_color_material_dark = 2131099781;
    public static final int error_color_material_light = 2131099782;
    /**
     * Clear, dark and light variants appear as runs of three consecutive values in several places,
     * such as the card backgrounds at 2131099707 to 2131099709, these fab tints at 2131099783 to
     * 2131099785, and the md_background_color fields at 2131099873 to 2131099875. Because names
     * sort alphabetically, the order inside each run is clear, dark, light.
     */
    public static final int fab_background_tint_clear_theme = 2131099783;
    public static final int fab_background_tint_dark_theme = 2131099784;
    public static final int fab_background_tint_light_theme = 2131099785;
    public static final int foreground_material_dark = 2131099790;
    public static final int foreground_material_light = 2131099791;
    public static final int go_launcher_color = 2131099795;
    public static final int google_now_launcher_color = 2131099798;
    public static final int highlighted_text_material_dark = 2131099799;
    public static final int highlighted_text_material_light = 2131099800;
    public static final int holo_ics_launcher_color = 2131099801;
    public static final int holo_launcher_color = 2131099802;
    public static final int kk_launcher_color = 2131099808;
    public static final int l_launcher_color = 2131099809;
    public static final int launcher_tint_dark = 2131099810;
    public static final int launcher_tint_light = 2131099811;
    public static final int lg_home_color = 2131099813;
    public static final int light_bg = 2131099817;
    public static final int light_theme_accent = 2131099818;
    public static final int light_theme_divider = 2131099819;
    public static final int light_theme_navigation_bar = 2131099820;
    public static final int light_theme_primary = 2131099821;
    public static final int light_theme_primary_dark = 2131099822;
    public static final int lucid_launcher_color = 2131099824;
    public static final int m_launcher_color = 2131099825;
    public static final int material_blue_grey_800 = 2131099826;
    public static final int material_blue_grey_900 = 2131099827;
    public static final int material_blue_grey_950 = 2131099828;
    public static final int material_deep_teal_200 = 2131099829;
    public static final int material_deep_teal_500 = 2131099830;
    /**
     * In the drawer group, material_drawer_background at 2131099831 comes before its clear and
     * dark variants at 2131099832 and 2131099833, because names starting with background sort
     * ahead of clear and dark.
     */
    public static final int material_drawer_background = 2131099831;
    public static final int material_drawer_clear_background = 2131099832;
    public static final int material_drawer_dark_background = 2131099833;
    /**
     * The eight material_drawer_dark fields from divider through selected_text line up with the
     * eight plain material_drawer fields below that share their suffixes, each exactly 8 apart.
     * For example, material_drawer_dark_divider is 2131099834 and material_drawer_divider is
     * 2131099842, and the selected_text pair is 2131099841 and 2131099849.
     */
    public static final int material_drawer_dark_divider = 2131099834;
    public static final int material_drawer_dark_header_selection_text = 2131099835;
    public static final int material_drawer_dark_hint_text = 2131099836;
    public static final int material_drawer_dark_primary_icon = 2131099837;
    public static final int material_drawer_dark_primary_text = 2131099838;
    public static final int material_drawer_dark_secondary_text = 2131099839;
    public static final int material_drawer_dark_selected = 2131099840;
    public static final int material_drawer_dark_selected_text = 2131099841;
    public static final int material_drawer_divider = 2131099842;
    public static final int material_drawer_header_selection_text = 2131099843;
    public static final int material_drawer_hint_text = 2131099844;
    public static final int material_drawer_primary_icon = 2131099845;
    public static final int material_drawer_primary_text = 2131099846;
    public static final int material_drawer_secondary_text = 2131099847;
    public static final int material_drawer_selected = 2131099848;
    public static final int material_drawer_selected_text = 2131099849;
    public static final int material_grey_100 = 2131099850;
    public static final int material_grey_300 = 2131099851;
    public static final int material_grey_50 = 2131099852;
    public static final int material_grey_600 = 2131099853;
    public static final int material_grey_800 = 2131099854;
    public static final int material_grey_850 = 2131099855;
    public static final int material_grey_900 = 2131099856;
    public static final int material_on_background_disabled = 2131099857;
    public static final int material_on_background_emphasis_high_type = 2131099858;
    public static final int material_on_background_emphasis_medium = 2131099859;
    public static final int material_on_primary_disabled = 2131099860;
    public static final int material_on_primary_emphasis_high_type = 2131099861;
    public static final int material_on_primary_emphasis_medium = 2131099862;
    public static final int material_on_surface_disabled = 2131099863;
    public static final int material_on_surface_emphasis_high_type = 2131099864;
    public static final int material_on_surface_emphasis_medium = 2131099865;
    public static final int material_on_surface_stroke = 2131099866;
    public static final int material_slider_active_tick_marks_color = 2131099867;
    public static final int material_slider_active_track_color = 2131099868;
    public static final int material_slider_halo_color = 2131099869;
    public static final int material_slider_inactive_tick_marks_color = 2131099870;
    public static final int material_slider_inactive_track_color = 2131099871;
    public static final int material_slider_thumb_color = 2131099872;
    public static final int md_background_color_clear = 2131099873;
    public static final int md_background_color_dark = 2131099874;
    public static final int md_background_color_light = 2131099875;
    public static final int md_btn_selected = 2131099876;
    public static final int md_btn_selected_dark = 2131099877;
    public static final int md_button_text_dark = 2131099878;
    public static final int md_button_text_light = 2131099879;
    public static final int md_dialog_content_dark = 2131099880;
    public static final int md_dialog_content_light = 2131099881;
    public static final int md_dialog_title_dark = 2131099882;
    public static final int md_dialog_title_light = 2131099883;
    public static final int md_divider_black = 2131099884;
    public static final int md_divider_white = 2131099885;
    public static final int md_edittext_error = 2131099886;
    public static final int md_material_blue_600 = 2131099887;
    public static final int md_material_blue_800 = 2131099888;
    public static final int mini_launcher_color = 2131099889;
    /**
     * The mtrl fields from here to mtrl_textinput_hovered_box_stroke_color form one unbroken run
     * of 51 values, 2131099890 through 2131099940. A field added between two of them in name order
     * would have no free number that also keeps values ascending.
     */
    public static final int mtrl_bottom_nav_colored_item_tint = 2131099890;
    public static final int mtrl_bottom_nav_colored_ripple_color = 2131099891;
    public static final int mtrl_bottom_nav_item_tint = 2131099892;
    public static final int mtrl_bottom_nav_ripple_color = 2131099893;
    public static final int mtrl_btn_bg_color_selector = 2131099894;
    public static final int mtrl_btn_ripple_color = 2131099895;
    public static final int mtrl_btn_stroke_color_selector = 2131099896;
    public static final int mtrl_btn_text_btn_bg_color_selector = 2131099897;
    public static final int mtrl_btn_text_btn_ripple_color = 2131099898;
    public static final int mtrl_btn_text_color_disabled = 2131099899;
    public static final int mtrl_btn_text_color_selector = 2131099900;
    public static final int mtrl_btn_transparent_bg_color = 2131099901;
    public static final int mtrl_calendar_item_stroke_color = 2131099902;
    public static final int mtrl_calendar_selected_range = 2131099903;
    public static final int mtrl_card_view_foreground = 2131099904;
    public static final int mtrl_card_view_ripple = 2131099905;
    public static final int mtrl_chip_background_color = 2131099906;
    public static final int mtrl_chip_close_icon_tint = 2131099907;
    public static final int mtrl_chip_ripple_color = 2131099908;
    public static final int mtrl_chip_surface_color = 2131099909;
    public static final int mtrl_chip_text_color = 2131099910;
    public static final int mtrl_choice_chip_background_color = 2131099911;
    public static final int mtrl_choice_chip_ripple_color = 2131099912;
    public static final int mtrl_choice_chip_text_color = 2131099913;
    public static final int mtrl_error = 2131099914;
    public static final int mtrl_fab_bg_color_selector = 2131099915;
    public static final int mtrl_fab_icon_text_color_selector = 2131099916;
    public static final int mtrl_fab_ripple_color = 2131099917;
    public static final int mtrl_filled_background_color = 2131099918;
    public static final int mtrl_filled_icon_tint = 2131099919;
    public static final int mtrl_filled_stroke_color = 2131099920;
    public static final int mtrl_indicator_text_color = 2131099921;
    public static final int mtrl_navigation_item_background_color = 2131099922;
    public static final int mtrl_navigation_item_icon_tint = 2131099923;
    public static final int mtrl_navigation_item_text_color = 2131099924;
    public static final int mtrl_on_primary_text_btn_text_color_selector = 2131099925;
    public static final int mtrl_outlined_icon_tint = 2131099926;
    public static final int mtrl_outlined_stroke_color = 2131099927;
    public static final int mtrl_popupmenu_overlay_color = 2131099928;
    public static final int mtrl_scrim_color = 2131099929;
    public static final int mtrl_tabs_colored_ripple_color = 2131099930;
    public static final int mtrl_tabs_icon_color_selector = 2131099931;
    public static final int mtrl_tabs_icon_color_selector_colored = 2131099932;
    public static final int mtrl_tabs_legacy_text_color_selector = 2131099933;
    public static final int mtrl_tabs_ripple_color = 2131099934;
    public static final int mtrl_text_btn_text_color_selector = 2131099935;
    public static final int mtrl_textinput_default_box_stroke_color = 2131099936;
    public static final int mtrl_textinput_disabled_color = 2131099937;
    public static final int mtrl_textinput_filled_box_default_background_color = 2131099938;
    public static final int mtrl_textinput_focused_box_stroke_color = 2131099939;
    public static final int mtrl_textinput_hovered_box_stroke_color = 2131099940;
    public static final int n_launcher_color = 2131099941;
    public static final int n_launcher_pro_color = 2131099942;
    public static final int next_launcher_color = 2131099943;
    public static final int notification_action_color_filter = 2131099944;
    public static final int notification_icon_bg_color = 2131099945;
    public static final int notification_material_background_media_default_color = 2131099947;
    public static final int nova_launcher_color = 2131099948;
    public static final int primary_dark_material_dark = 2131099950;
    public static final int primary_dark_material_light = 2131099951;
    public static final int primary_material_dark = 2131099952;
    public static final int primary_material_light = 2131099953;
    public static final int primary_text_dark = 2131099954;
    public static final int primary_text_default_material_dark = 2131099955;
    public static final int primary_text_default_material_light = 2131099956;
    public static final int primary_text_disabled_material_dark = 2131099957;
    public static final int primary_text_disabled_material_light = 2131099958;
    public static final int primary_text_light = 2131099959;
    public static final int radiobutton_themeable_attribute_color = 2131099965;
    public static final int ripple_material_dark = 2131099966;
    public static final int ripple_material_light = 2131099967;
    public static final int s_launcher_color = 2131099968;
    public static final int secondary_text_dark = 2131099971;
    public static final int secondary_text_default_material_dark = 2131099972;
    public static final int secondary_text_default_material_light = 2131099973;
    public static final int secondary_text_disabled_material_dark = 2131099974;
    public static final int secondary_text_disabled_material_light = 2131099975;
    public static final int secondary_text_light = 2131099976;
    public static final int semitransparent_black = 2131099977;
    public static final int semitransparent_text_dark = 2131099978;
    public static final int semitransparent_white = 2131099979;
    public static final int smart_launcher_color = 2131099982;
    public static final int smart_pro_launcher_color = 2131099983;
    public static final int snackbar_dark = 2131099984;
    public static final int snackbar_light = 2131099985;
    public static final int solo_launcher_color = 2131099986;
    public static final int splash_dark_background = 2131099987;
    public static final int splash_dark_statusbar = 2131099988;
    public static final int splash_light_background = 2131099989;
    public static final int splash_light_statusbar = 2131099990;
    public static final int switch_thumb_disabled_material_dark = 2131099993;
    public static final int switch_thumb_disabled_material_light = 2131099994;
    public static final int switch_thumb_material_dark = 2131099995;
    public static final int switch_thumb_material_light = 2131099996;
    public static final int switch_thumb_normal_material_dark = 2131099997;
    public static final int switch_thumb_normal_material_light = 2131099998;
    /**
     * Here the dark and light variants alternate through three consecutive pairs, 2131099999 to
     * 2131100004. The dark member is the lower of each pair, and the run crosses from 2131099999
     * to 2131100000 with no gap.
     */
    public static final int tabs_indicator_dark = 2131099999;
    public static final int tabs_indicator_light = 2131100000;
    public static final int tabs_normal_text_dark = 2131100001;
    public static final int tabs_normal_text_light = 2131100002;
    public static final int tabs_selected_text_dark = 2131100003;
    public static final int tabs_selected_text_light = 2131100004;
    /**
     * These two test fields are declared public like every other field and fall inside the same
     * ascending run at 2131100005 and 2131100006. Nothing in this class treats them differently
     * from the rest.
     */
    public static final int test_mtrl_calendar_day = 2131100005;
    public static final int test_mtrl_calendar_day_selected = 2131100006;
    public static final int toolbar_text_dark = 2131100011;
    public static final int toolbar_text_light = 2131100012;
    public static final int tooltip_background_dark = 2131100013;
    public static final int tooltip_background_light = 2131100014;
    public static final int tsf_launcher_color = 2131100016;
    public static final int unicon_pro_color = 2131100017;
    /**
     * At 2131100028, white_highlight holds the largest value in the class and ends the name-sorted
     * run. The three fields that follow are lower, so no value can be assumed from its position
     * relative to the last line.
     */
    public static final int white_highlight = 2131100028;
    /**
     * These three take 2131099814 through 2131099816, exactly the numbers between lg_home_color at
     * 2131099813 and light_bg at 2131099817. Their names also sort between those two, because lib
     * comes after lg and before light. Placed there, they would keep name order and value order in
     * step with the rest of the table, and no value would change.
     */
    public static final int lib_theme_shop_rippelColor = 2131099814;
    public static final int lib_theme_shop_status_bar_color = 2131099815;
    public static final int lib_theme_shop_title_color = 2131099816;

    /**
     * The constructor is private and empty, so no instance can exist. Only the static fields are
     * ever used.
     */
    private ThemeColors() { }
}
