package com.android.launcher3;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.welvetia.qlauncher.R;

/**
 * An app icon of the quick-settings preview: drawn like the home screen's, but with the icon
 * settings being edited there (the "_all" keys) rather than the applied ones.
 */
public class BubbleTextViewForPreview extends BubbleTextView {

    private final float defaultTextSizePx;
    private float iconScale = 1f;
    private boolean showLabel = true;

    public BubbleTextViewForPreview(Context context) {
        this(context, null);
    }

    public BubbleTextViewForPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        defaultTextSizePx = getTextSize();
        reapplySettings();
    }

    /** Reads the edited icon size, label visibility, font, text size and line count. */
    public void reapplySettings() {
        SharedPreferences prefs = LauncherPreferences.getPrefs(getContext());
        iconScale = prefs.getFloat("pref_icon_size_home_all", 1f);
        showLabel = prefs.getBoolean("pref_desktop_show_labels_all", true);
        setTypeface(Typeface.create(prefs.getString("pref_workspace_label_font_all", "sans-serif"), Typeface.NORMAL));
        setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultTextSizePx * prefs.getFloat("pref_text_size_home_all", 1f));
        boolean twoLines = prefs.getBoolean("pref_home_label_two_lines_all", false);
        setSingleLine(!twoLines);
        if (twoLines) setMaxLines(2);
    }

    public void applyFromAppEntry(AppEntry entry) {
        setTag(entry);
        setText(showLabel ? entry.title : null);
        setContentDescription(entry.title);
        int size = Math.round(getResources().getDimensionPixelSize(R.dimen.app_icon_size) * iconScale);
        Drawable icon = new BitmapDrawable(getResources(), entry.iconBitmap);
        icon.setBounds(0, 0, size, size);
        setCompoundDrawables(null, icon, null, null);
    }
}
