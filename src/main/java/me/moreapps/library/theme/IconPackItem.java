/*
 * Field holder for one icon pack row: label, icon, package, colour.
 */
package me.moreapps.library.theme;

import android.graphics.drawable.Drawable;

public class IconPackItem {

    public String label;

    public Drawable icon;

    public String packageName;

    public int color;
}
