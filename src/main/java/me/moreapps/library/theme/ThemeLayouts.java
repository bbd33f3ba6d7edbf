/*
 * Fixed integer layout ids passed to setContentView and LayoutInflater.inflate by the theme
 * screens. Each must name a layout resource in the package, or inflation fails.
 */
package me.moreapps.library.theme;

/**
 * Layout resource ids of the theme shop screens.
 */
public final class ThemeLayouts {

    public static final int icon_pack_list_adapter = 2131558500;
    public static final int item_local_wallpaper = 2131558501;
    public static final int theme_local_page = 2131558689;
    public static final int theme_local_wallpaper_layout = 2131558690;
    public static final int theme_shop_layout = 2131558691;

    private ThemeLayouts() {
    }
}
