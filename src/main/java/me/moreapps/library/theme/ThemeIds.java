/*
 * Fixed integer view ids for the theme screens, passed to findViewById. Each one must name an id
 * that is present in the layout being searched, or findViewById returns null.
 */
package me.moreapps.library.theme;

/**
 * View id resource ids of the theme shop screens.
 */
public final class ThemeIds {

    public static final int divider = 2131362304;
    public static final int icon_pack_icon = 2131362305;
    public static final int icon_pack_name = 2131362306;
    public static final int local_wallpaper_image = 2131362307;
    public static final int local_wallpaper_name = 2131362308;
    public static final int no_local_wallpaper_layout = 2131362309;
    public static final int open_local_wallpapers = 2131362310;
    public static final int progress_wheel = 2131362311;
    public static final int recycler_view = 2131362312;
    public static final int tabs = 2131362313;
    public static final int title_tool_bar = 2131362314;
    public static final int view_pager = 2131362315;

    private ThemeIds() {
    }
}
