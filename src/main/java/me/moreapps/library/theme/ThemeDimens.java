package me.moreapps.library.theme;

/**
 * Dimension resource ids of the theme shop screens.
 */
public final class ThemeDimens {

    public static final int theme_item_offset = 2131165696;

    private ThemeDimens() {
    }
}
