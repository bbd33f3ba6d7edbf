/*
 * Gathers integer resource ids as public int constants on a class that cannot be instantiated or
 * subclassed, so code reads them only as static fields. Each initializer is a constant expression,
 * so javac copies the value into every class that uses it, and a changed value reaches those
 * callers only when they are recompiled.
 */
package app.resources;

/**
 * Integer resource ids.
 */
public final class Dimens {

    private Dimens() {
    }

    /**
     * Each field holds an id, not the quantity its name suggests: abc_config_activityDefaultDur is
     * 2131427328, which is not a duration and has to be resolved before use.
     */
    public static final int abc_config_activityDefaultDur = 2131427328;
    public static final int abc_config_activityShortDur = 2131427329;
    public static final int app_bar_elevation_anim_duration = 2131427330;
    public static final int bottom_sheet_slide_duration = 2131427331;
    public static final int cancel_button_image_alpha = 2131427332;
    public static final int config_tooltipAnimTime = 2131427355;
    public static final int credits_grid_width = 2131427359;
    public static final int design_snackbar_text_max_lines = 2131427360;
    public static final int design_tab_indicator_anim_duration_ms = 2131427361;
    /**
     * An id like the others, not a version number.
     */
    public static final int google_play_services_version = 2131427363;
    public static final int hide_password_duration = 2131427364;
    public static final int mtrl_badge_max_character_count = 2131427365;
    public static final int mtrl_btn_anim_delay_ms = 2131427366;
    public static final int mtrl_btn_anim_duration_ms = 2131427367;
    public static final int mtrl_calendar_header_orientation = 2131427368;
    public static final int mtrl_calendar_selection_text_lines = 2131427369;
    public static final int mtrl_calendar_year_selector_span = 2131427370;
    public static final int mtrl_card_anim_delay_ms = 2131427371;
    public static final int mtrl_card_anim_duration_ms = 2131427372;
    public static final int mtrl_chip_anim_duration = 2131427373;
    public static final int mtrl_tab_indicator_anim_duration_ms = 2131427374;
    public static final int requests_grid_width = 2131427375;
    public static final int show_password_duration = 2131427376;

    public final static int toolbar_elevation = 2131427378;
    public static final int toolbar_icons = 2131427379;
    public static final int wallpapers_grid_width = 2131427380;

    /**
     * Declared after the toolbar group although its value, 2131427377, sits below theirs; only the
     * value matters, and it must not repeat any other value in this class.
     */
    public static final int status_bar_notification_info_maxnum = 2131427377;
}
