package me.moreapps.library.theme;

/**
 * Drawable resource ids of the theme shop screens.
 */
public final class ThemeDrawables {

    public static final int title_back = 2131231100;

    private ThemeDrawables() {
    }
}
