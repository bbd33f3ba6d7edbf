/*
 * Holds fixed view id values as plain int constants, one per name, for use with findViewById. The
 * wallpaper adapter looks up wallpaper_name, and the theme row looks up theme_name and
 * theme_store. Each constant must equal the id the layouts give that view, or findViewById returns
 * null.
 */
package app.resources;

/**
 * View id resource ids.
 */
public final class IdRes {

    private IdRes() {
    }

    public static final int authorName = 2131362048;
    public static final int icon_author = 2131362049;
    public static final int icon_copyright = 2131362050;
    public static final int icon_dimensions = 2131362051;
    public static final int no_connected_icon = 2131362052;
    public static final int progress = 2131362053;
    public static final int rvFastScroller = 2131362054;
    public static final int swipeRefreshLayout = 2131362055;
    public static final int theme_name = 2131362056;
    public static final int theme_store = 2131362057;
    public static final int wallCopyright = 2131362058;
    public static final int wallDimensions = 2131362059;
    public static final int wallpaper_author_text = 2131362060;
    public static final int wallpaper_copyright_text = 2131362061;
    public static final int wallpaper_dimensions_text = 2131362062;
    public static final int wallpaper_name = 2131362063;
    public static final int wallsGrid = 2131362064;
}
