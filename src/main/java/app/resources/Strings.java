/*
 * Maps string names to int resource ids, each a public compile-time constant on a class that
 * cannot be instantiated or subclassed. A field yields the key for its text, never the text
 * itself, so a caller passes the int to whatever looks the string up. Being constant expressions,
 * the values are inlined into the classes that use them. No two fields here share a value, so any
 * of them can stand together as case labels in one switch.
 */
package app.resources;

/**
 * String resource ids.
 */
public final class Strings {

    /**
     * Private and empty, so the class only serves as a holder of static constants.
     */
    private Strings() { }

    /**
     * The message and the title are separate ids, 2131886080 and 2131886081, so showing both takes
     * two lookups.
     */
    public static final int NTED_message = 2131886080;
    public static final int NTED_title = 2131886081;
    /**
     * The abc_ block has no gaps: its 27 values rise by one per field from 2131886086 to
     * 2131886112, in the same order as the names.
     */
    public static final int abc_action_bar_home_description = 2131886086;
    public static final int abc_action_bar_up_description = 2131886087;
    public static final int abc_action_menu_overflow_description = 2131886088;
    public static final int abc_action_mode_done = 2131886089;
    public static final int abc_activity_chooser_view_see_all = 2131886090;
    public static final int abc_activitychooserview_choose_application = 2131886091;
    public static final int abc_capital_off = 2131886092;
    public static final int abc_capital_on = 2131886093;
    public static final int abc_menu_alt_shortcut_label = 2131886094;
    public static final int abc_menu_ctrl_shortcut_label = 2131886095;
    public static final int abc_menu_delete_shortcut_label = 2131886096;
    public static final int abc_menu_enter_shortcut_label = 2131886097;
    public static final int abc_menu_function_shortcut_label = 2131886098;
    public static final int abc_menu_meta_shortcut_label = 2131886099;
    public static final int abc_menu_shift_shortcut_label = 2131886100;
    public static final int abc_menu_space_shortcut_label = 2131886101;
    public static final int abc_menu_sym_shortcut_label = 2131886102;
    public static final int abc_prepend_shortcut_label = 2131886103;
    public static final int abc_search_hint = 2131886104;
    public static final int abc_searchview_description_clear = 2131886105;
    public static final int abc_searchview_description_query = 2131886106;
    public static final int abc_searchview_description_search = 2131886107;
    public static final int abc_searchview_description_submit = 2131886108;
    public static final int abc_searchview_description_voice = 2131886109;
    public static final int abc_shareactionprovider_share_with = 2131886110;
    public static final int abc_shareactionprovider_share_with_application = 2131886111;
    public static final int abc_toolbar_collapse_description = 2131886112;
    /**
     * From here the values still rise with the names but skip numbers, e.g. apply_advice at
     * 2131886193 is followed by apps_installed at 2131886197. Some skipped numbers, such as
     * 2131886186, are declared in the unsorted group at the end, so a free-looking gap is not
     * proof a value is unused.
     */
    public static final int advice = 2131886153;
    public static final int ahmed = 2131886154;
    public static final int alexandre = 2131886155;
    public static final int allan = 2131886167;
    public static final int allan_banner = 2131886168;
    public static final int allan_description = 2131886169;
    public static final int allan_github = 2131886170;
    public static final int allan_gplus = 2131886171;
    public static final int allan_photo = 2131886172;
    public static final int allan_play = 2131886173;
    public static final int anthony = 2131886181;
    /**
     * app_version is the id of a string and holds no version number.
     */
    public static final int app_long_name = 2131886185;
    public static final int app_version = 2131886189;
    public static final int appbar_scrolling_view_behavior = 2131886191;
    public static final int apply_advice = 2131886193;
    public static final int apps_installed = 2131886197;
    /**
     * Each of the five apps_limit_dialog variants, 2131886199 to 2131886203, is its own string
     * with its own id.
     */
    public static final int apps_limit_dialog = 2131886199;
    public static final int apps_limit_dialog_day = 2131886200;
    public static final int apps_limit_dialog_day_extra = 2131886201;
    public static final int apps_limit_dialog_day_extra_sec = 2131886202;
    public static final int apps_limit_dialog_more = 2131886203;
    public static final int artsource_desc = 2131886205;
    public static final int artsource_name = 2131886206;
    public static final int assets_installed = 2131886207;
    public static final int authorLink = 2131886209;
    public static final int authorName = 2131886210;
    public static final int available_wallpapers = 2131886215;
    public static final int bottom_sheet_behavior = 2131886238;
    public static final int building_request_dialog = 2131886239;
    /**
     * The two changelog_ ids are consecutive, while empty_changelog is a separate id further on at
     * 2131886440.
     */
    public static final int changelog_dialog_title = 2131886256;
    public static final int changelog_neutral_text = 2131886257;
    public static final int character_counter_content_description = 2131886258;
    public static final int character_counter_overflowed_content_description = 2131886259;
    public static final int character_counter_pattern = 2131886260;
    public static final int chip_text = 2131886261;
    public static final int choose = 2131886262;
    public static final int circleiv_name = 2131886264;
    public static final int circleiv_web = 2131886265;
    public static final int clear_text_end_icon_content_description = 2131886270;
    public static final int clearcache_dialog_content = 2131886271;
    public static final int clearcache_dialog_title = 2131886272;
    public static final int clock_widget_title = 2131886274;
    public static final int cm_dialog_content = 2131886276;
    /**
     * columns is a string id, not a column count.
     */
    public static final int columns = 2131886278;
    public static final int columns_desc = 2131886279;
    public static final int common_google_play_services_unknown_issue = 2131886280;
    public static final int contributors = 2131886283;
    public static final int copying_assets = 2131886286;
    public static final int counter_fab = 2131886287;
    public static final int counter_fab_web = 2131886288;
    public static final int crop = 2131886290;
    public static final int dashboard_author_banner = 2131886329;
    public static final int dashboard_author_copyright = 2131886330;
    public static final int dashboard_author_gplus = 2131886331;
    public static final int dashboard_author_insta = 2131886332;
    public static final int dashboard_author_name = 2131886333;
    public static final int dashboard_author_photo = 2131886334;
    public static final int dashboard_author_website = 2131886335;
    public static final int dashboard_github = 2131886336;
    public static final int dashboard_name = 2131886337;
    /**
     * days, and hours, minutes, months, seconds and weeks further down, are string ids rather than
     * amounts of time.
     */
    public static final int days = 2131886348;
    public static final int default_new_version_title = 2131886355;
    public static final int default_wallpaper = 2131886359;
    /**
     * developerName and developer_name are two distinct fields, 2131886379 and 2131886380, so
     * swapping one spelling for the other changes which string is read.
     */
    public static final int developerName = 2131886379;
    public static final int developer_name = 2131886380;
    public static final int donate = 2131886391;
    public static final int donate_summary = 2131886392;
    /**
     * The error content and title are separate ids, with the content one lower because the values
     * follow name order.
     */
    public static final int donations_error_content = 2131886393;
    public static final int donations_error_title = 2131886394;
    public static final int dontshow = 2131886395;
    public static final int download = 2131886409;
    /**
     * Holds the id of a string, not an address; the text is only available after lookup.
     */
    public static final int email_id = 2131886437;
    public static final int email_subject = 2131886438;
    public static final int empty_changelog = 2131886440;
    public static final int error_icon_content_description = 2131886443;
    public static final int every_x = 2131886444;
    public static final int exit = 2131886445;
    public static final int exposed_dropdown_menu_content_description = 2131886449;
    public static final int extraapp = 2131886452;
    public static final int fab_transformation_scrim_behavior = 2131886455;
    public static final int fab_transformation_sheet_behavior = 2131886456;
    public static final int facebook = 2131886457;
    public static final int faqs_section = 2131886465;
    public static final int follow_her = 2131886495;
    public static final int fork_on_github = 2131886508;
    public static final int github = 2131886528;
    public static final int glide_name = 2131886529;
    public static final int glide_web = 2131886530;
    public static final int gnl_content = 2131886531;
    public static final int gnl_title = 2131886532;
    public static final int google_plus = 2131886536;
    public static final int great = 2131886542;
    public static final int heinrich = 2131886545;
    public static final int hide_bottom_view_on_scroll_behavior = 2131886551;
    /**
     * hideicon_dialog_content comes one below hideicon_dialog_title because values follow the
     * alphabetical order of the names.
     */
    public static final int hideicon_dialog_content = 2131886557;
    public static final int hideicon_dialog_title = 2131886558;
    public static final int hours = 2131886571;
    public static final int icon_content_description = 2131886577;
    public static final int icon_pack_in_numbers = 2131886580;
    public static final int iconpack_author_banner = 2131886597;
    public static final int iconpack_author_description = 2131886598;
    public static final int iconpack_author_name = 2131886599;
    public static final int iconpack_author_photo = 2131886600;
    public static final int iconpack_author_playstore = 2131886601;
    public static final int iconpack_author_website = 2131886602;
    public static final int iconrestorer_widget_title = 2131886606;
    public static final int icons = 2131886607;
    public static final int implemented_libraries = 2131886612;
    public static final int included_widgets = 2131886615;
    public static final int install_apps = 2131886617;
    public static final int install_apps_content = 2131886618;
    public static final int install_assets = 2131886619;
    public static final int install_kustom_apps_content = 2131886620;
    public static final int item_view_role_description = 2131886633;
    public static final int james = 2131886634;
    public static final int joaquin = 2131886635;
    public static final int join_community = 2131886636;
    public static final int join_community_summary = 2131886637;
    public static final int josh_gray = 2131886638;
    public static final int karim = 2131886639;
    public static final int kevin = 2131886642;
    public static final int kolorette_app = 2131886643;
    /**
     * The three launcher_icon_ ids are consecutive, 2131886648 to 2131886650.
     */
    public static final int launcher_icon_no_restored = 2131886648;
    public static final int launcher_icon_restored = 2131886649;
    public static final int launcher_icon_restorer_error = 2131886650;
    public static final int lg_dialog_content = 2131886656;
    /**
     * The seven license_ fields take consecutive values 2131886661 to 2131886667; each _title is a
     * separate id from the text it goes with.
     */
    public static final int license_error = 2131886661;
    public static final int license_failed = 2131886662;
    public static final int license_failed_extra = 2131886663;
    public static final int license_failed_extra_sec = 2131886664;
    public static final int license_failed_title = 2131886665;
    public static final int license_success = 2131886666;
    public static final int license_success_title = 2131886667;
    public static final int lni_content = 2131886668;
    public static final int loading_apps = 2131886670;
    public static final int loading_icons = 2131886671;
    /**
     * Both are string ids, not class names.
     */
    public static final int main_activity_fullname = 2131886682;
    public static final int main_activity_name = 2131886683;
    public static final int material_slider_range_end = 2131886685;
    public static final int material_slider_range_start = 2131886686;
    public static final int materialdialogs_author = 2131886687;
    public static final int materialdialogs_name = 2131886688;
    public static final int materialdialogs_web = 2131886689;
    public static final int materialdrawer_author = 2131886690;
    public static final int materialdrawer_name = 2131886691;
    public static final int materialdrawer_web = 2131886692;
    public static final int minutes = 2131886695;
    public static final int months = 2131886699;
    public static final int more = 2131886700;
    public static final int more_apps = 2131886701;
    public static final int more_apps_long = 2131886702;
    /**
     * The mtrl_ ids run without a gap from 2131886711 to 2131886745 across the badge, chip and
     * picker names, and the mu/muzei names continue the run to 2131886750.
     */
    public static final int mtrl_badge_numberless_content_description = 2131886711;
    public static final int mtrl_chip_close_icon_content_description = 2131886712;
    public static final int mtrl_exceed_max_badge_number_content_description = 2131886713;
    public static final int mtrl_exceed_max_badge_number_suffix = 2131886714;
    public static final int mtrl_picker_a11y_next_month = 2131886715;
    public static final int mtrl_picker_a11y_prev_month = 2131886716;
    public static final int mtrl_picker_announce_current_selection = 2131886717;
    public static final int mtrl_picker_cancel = 2131886718;
    public static final int mtrl_picker_confirm = 2131886719;
    public static final int mtrl_picker_date_header_selected = 2131886720;
    public static final int mtrl_picker_date_header_title = 2131886721;
    public static final int mtrl_picker_date_header_unselected = 2131886722;
    public static final int mtrl_picker_day_of_week_column_header = 2131886723;
    public static final int mtrl_picker_invalid_format = 2131886724;
    public static final int mtrl_picker_invalid_format_example = 2131886725;
    public static final int mtrl_picker_invalid_format_use = 2131886726;
    public static final int mtrl_picker_invalid_range = 2131886727;
    public static final int mtrl_picker_navigate_to_year_description = 2131886728;
    public static final int mtrl_picker_out_of_range = 2131886729;
    public static final int mtrl_picker_range_header_only_end_selected = 2131886730;
    public static final int mtrl_picker_range_header_only_start_selected = 2131886731;
    public static final int mtrl_picker_range_header_selected = 2131886732;
    public static final int mtrl_picker_range_header_title = 2131886733;
    public static final int mtrl_picker_range_header_unselected = 2131886734;
    public static final int mtrl_picker_save = 2131886735;
    public static final int mtrl_picker_text_input_date_hint = 2131886736;
    public static final int mtrl_picker_text_input_date_range_end_hint = 2131886737;
    public static final int mtrl_picker_text_input_date_range_start_hint = 2131886738;
    public static final int mtrl_picker_text_input_day_abbr = 2131886739;
    public static final int mtrl_picker_text_input_month_abbr = 2131886740;
    public static final int mtrl_picker_text_input_year_abbr = 2131886741;
    public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131886742;
    public static final int mtrl_picker_toggle_to_day_selection = 2131886743;
    public static final int mtrl_picker_toggle_to_text_input_mode = 2131886744;
    public static final int mtrl_picker_toggle_to_year_selection = 2131886745;
    /**
     * mu_app is followed directly by muzei_api_name; the two stems sort apart, so they take
     * neighbouring but unrelated ids.
     */
    public static final int mu_app = 2131886746;
    public static final int muzei_api_name = 2131886747;
    public static final int muzei_api_web = 2131886748;
    public static final int muzei_info = 2131886749;
    public static final int muzei_settings = 2131886750;
    public static final int new_folder = 2131886753;
    public static final int new_folder_content = 2131886754;
    public static final int new_folder_hint = 2131886755;
    public static final int new_folder_title = 2131886756;
    /**
     * no here and yes further down (2131887186) are ids of text, not booleans or flags.
     */
    public static final int no = 2131886757;
    public static final int no_apply_tab = 2131886758;
    public static final int no_launcher_intent = 2131886760;
    public static final int no_selected_apps_content = 2131886761;
    public static final int no_selected_apps_title = 2131886762;
    public static final int okhttp = 2131886770;
    public static final int okhttp_web = 2131886771;
    public static final int open = 2131886775;
    /**
     * password_toggle_content_description and the four path_password_ names hold the consecutive
     * ids 2131886780 to 2131886784.
     */
    public static final int password_toggle_content_description = 2131886780;
    public static final int path_password_eye = 2131886781;
    public static final int path_password_eye_mask_strike_through = 2131886782;
    public static final int path_password_eye_mask_visible = 2131886783;
    public static final int path_password_strike_through = 2131886784;
    public static final int patrick = 2131886785;
    public static final int patryk = 2131886786;
    public static final int play_store = 2131886808;
    /**
     * The pref_header_, pref_summary_ and pref_title_ families are separate, and the step between
     * a summary and its title is not fixed: anims and cache differ by seven (2131886831 to
     * 2131886838, 2131886832 to 2131886839), while launcher_icon differs by ten (2131886834 to
     * 2131886844). One id therefore cannot be derived from the other.
     */
    public static final int pref_header_launcher_icon = 2131886822;
    public static final int pref_header_storage = 2131886823;
    public static final int pref_header_ui = 2131886824;
    public static final int pref_summary_anims = 2131886831;
    public static final int pref_summary_cache = 2131886832;
    public static final int pref_summary_enable_notifs = 2131886833;
    public static final int pref_summary_launcher_icon = 2131886834;
    public static final int pref_summary_low_data_usage = 2131886835;
    public static final int pref_summary_wall_header = 2131886836;
    public static final int pref_summary_wsl = 2131886837;
    public static final int pref_title_anims = 2131886838;
    public static final int pref_title_cache = 2131886839;
    public static final int pref_title_enable_notifs = 2131886840;
    public static final int pref_title_enable_notifs_led = 2131886841;
    public static final int pref_title_enable_notifs_sound = 2131886842;
    public static final int pref_title_enable_notifs_vibration = 2131886843;
    public static final int pref_title_launcher_icon = 2131886844;
    public static final int pref_title_low_data_usage = 2131886845;
    public static final int pref_title_wall_header = 2131886846;
    public static final int pref_title_wsl = 2131886847;
    public static final int prefs_notifs_title = 2131886849;
    public static final int rate = 2131886874;
    public static final int refresh = 2131886877;
    public static final int refresh_only_on_wifi = 2131886878;
    public static final int refresh_only_on_wifi_summary = 2131886879;
    /**
     * An id of a string, not a refresh interval.
     */
    public static final int refresh_wallpapers_every = 2131886880;
    public static final int refreshing_walls = 2131886881;
    public static final int report_bugs = 2131886884;
    public static final int report_bugs_summary = 2131886885;
    /**
     * request_save_location is an id of text, not a path.
     */
    public static final int request_save_location = 2131886886;
    public static final int request_title = 2131886887;
    public static final int requests_error = 2131886888;
    public static final int retry = 2131886903;
    public static final int rob_beane = 2131886905;
    public static final int rv_fast_scroller_name = 2131886910;
    public static final int rv_fast_scroller_web = 2131886911;
    /**
     * s1 to s7 take the consecutive values 2131886912 to 2131886918 in name order, so an id
     * computed as s1 + n matches s(n+1) only while this numbering holds.
     */
    public static final int s1 = 2131886912;
    public static final int s2 = 2131886913;
    public static final int s3 = 2131886914;
    public static final int s4 = 2131886915;
    public static final int s5 = 2131886916;
    public static final int s6 = 2131886917;
    public static final int s7 = 2131886918;
    public static final int save = 2131886921;
    public static final int search_icons = 2131886931;
    public static final int search_menu_title = 2131886932;
    public static final int search_x = 2131886933;
    public static final int seconds = 2131886934;
    /**
     * The eight section_ ids are consecutive, 2131886935 to 2131886942.
     */
    public static final int section_about = 2131886935;
    public static final int section_apply = 2131886936;
    public static final int section_donate = 2131886937;
    public static final int section_home = 2131886938;
    public static final int section_icon_request = 2131886939;
    public static final int section_icons = 2131886940;
    public static final int section_kustom = 2131886941;
    public static final int section_wallpapers = 2131886942;
    public static final int sectioned_rv_name = 2131886943;
    public static final int sectioned_rv_web = 2131886944;
    public static final int select_all = 2131886945;
    public static final int send_email = 2131886950;
    public static final int send_title = 2131886951;
    /**
     * settings_saved at 2131887008 comes right after send_title at 2131886951, a jump of 57, yet
     * 2131886952, 2131886953 and 2131886974 are declared lower in this class.
     */
    public static final int settings_saved = 2131887008;
    public static final int share = 2131887009;
    public static final int share_text = 2131887010;
    public static final int share_title = 2131887011;
    public static final int sherry = 2131887012;
    public static final int sherry_dialog = 2131887013;
    public static final int sherry_link = 2131887014;
    public static final int sherry_title = 2131887015;
    public static final int splitbtns_name = 2131887057;
    public static final int splitbtns_web = 2131887058;
    /**
     * Shares its name stem with status_bar_notification_info_maxnum in Dimens, but the two ids
     * differ and belong to different classes.
     */
    public static final int status_bar_notification_info_overflow = 2131887064;
    public static final int steve_albright = 2131887065;
    public static final int sure_to_exit = 2131887071;
    public static final int sure_to_exit_content = 2131887072;
    public static final int tap_to_download = 2131887083;
    public static final int tap_to_open = 2131887084;
    public static final int theme_ad_msg = 2131887090;
    public static final int theme_author = 2131887091;
    public static final int theme_description = 2131887092;
    public static final int theme_feature = 2131887094;
    public static final int theme_info = 2131887095;
    public static final int theme_name = 2131887097;
    /**
     * theme_preview1 and theme_preview2 are consecutive separate ids, 2131887098 and 2131887099.
     */
    public static final int theme_preview1 = 2131887098;
    public static final int theme_preview2 = 2131887099;
    public static final int theme_title = 2131887101;
    public static final int themed_icons = 2131887102;
    public static final int tim_bremer = 2131887104;
    public static final int title_activity_detailed_wallpaper = 2131887105;
    public static final int title_settings = 2131887112;
    public static final int translators = 2131887117;
    public static final int twitter = 2131887120;
    public static final int ui_design = 2131887124;
    public static final int unknown = 2131887127;
    public static final int visit_website = 2131887146;
    public static final int wait_for_walls = 2131887148;
    public static final int wallpaper_author_title = 2131887149;
    public static final int wallpaper_by = 2131887151;
    public static final int wallpaper_copyright_title = 2131887152;
    public static final int wallpaper_dimensions_title = 2131887153;
    public static final int walls_advice = 2131887158;
    public static final int weeks = 2131887160;
    public static final int welcome_title = 2131887161;
    public static final int yes = 2131887186;
    public static final int youtube = 2131887187;
    /**
     * The last field of the sorted run; the three zooper_ ids are consecutive, 2131887191 to
     * 2131887193.
     */
    public static final int zooper_app = 2131887191;
    public static final int zooper_download_dialog_title = 2131887192;
    public static final int zooper_section_title = 2131887193;

    /**
     * From here the fields follow neither name nor value order, and their values fill gaps in the
     * sorted list above, e.g. app_name at 2131886186 falls between app_long_name at 2131886185 and
     * app_version at 2131886189. A new field may be declared anywhere, but its value has to be
     * checked against the whole class.
     */
    public static final int app_name = 2131886186;
    public static final int apply = 2131886192;
    public static final int close = 2131886275;
    public static final int confirm_apply = 2131886281;
    public static final int crop_and_set_as = 2131886291;
    public static final int download_takes_longer = 2131886410;
    public static final int downloading_wallpaper = 2131886414;
    public static final int error = 2131886442;

    /**
     * home_lock_screens and home_screen are consecutive, 2131886560 and 2131886561, while
     * lock_screen is far off at 2131886674.
     */
    public static final int home_lock_screens = 2131886560;
    public static final int home_screen = 2131886561;
    public static final int lock_screen = 2131886674;
    /**
     * themes_json_link, wallpapers_json_link and walls_save_location hold ids of strings, not a
     * link or a path; "final static" means the same as "static final".
     */
    public final static int themes_json_link = 2131887103;
    public static final int wallpaper_downloaded = 2131887154;
    public final static int wallpapers_json_link = 2131887157;
    public final static int walls_save_location = 2131887159;

    /**
     * set_as_wall_done and set_wall_to fill 2131886952 and 2131886953, right after send_title;
     * setting_wall_title jumps to 2131886974.
     */
    public final static int set_as_wall_done = 2131886952;
    public final static int set_wall_to = 2131886953;
    public final static int setting_wall_title = 2131886974;

    /**
     * Fills 2131886759, the gap between no_apply_tab at 2131886758 and no_launcher_intent at
     * 2131886760.
     */
    public static final int no_conn_title = 2131886759;

    /**
     * Fills 2131886850, just after prefs_notifs_title at 2131886849.
     */
    public static final int preparing_wallpaper = 2131886850;

    /**
     * With the next field, fills 2131886693 and 2131886694, closing the span from
     * materialdrawer_web at 2131886692 to minutes at 2131886695.
     */
    public static final int md_error_label = 2131886693;
    public static final int md_storage_perm_error = 2131886694;
    /**
     * Sits at 2131886923, two above save at 2131886921.
     */
    public static final int saving_wallpaper = 2131886923;
}
