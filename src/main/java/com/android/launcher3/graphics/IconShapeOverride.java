package com.android.launcher3.graphics;

import android.content.Context;
import android.graphics.Path;
import android.preference.ListPreference;
import android.preference.Preference;

import com.android.launcher3.LauncherPreferences;

/**
 * The icon shape option: a mask for adaptive icons, stored under pref_override_icon_shape. A new
 * shape restarts the launcher so its icons are drawn again.
 */
public class IconShapeOverride {

    /** Shapes apply to adaptive icons only. */
    public static boolean isSupported(Context context) {
        return LauncherPreferences.SUPPORTS_ADAPTIVE_ICONS;
    }

    /** The outline of the chosen shape over a square of the given size; null keeps the system's mask. */
    public static Path getShapePath(Context context, float size) {
        Path path = new Path();
        float half = size / 2;
        switch (LauncherPreferences.getPrefs(context).getString("pref_override_icon_shape", "")) {
            case "circle":
                path.addCircle(half, half, half, Path.Direction.CW);
                return path;
            case "squircle":
                path.moveTo(half, 0);
                path.cubicTo(size * 0.9f, 0, size, size * 0.1f, size, half);
                path.cubicTo(size, size * 0.9f, size * 0.9f, size, half, size);
                path.cubicTo(size * 0.1f, size, 0, size * 0.9f, 0, half);
                path.cubicTo(0, size * 0.1f, size * 0.1f, 0, half, 0);
                path.close();
                return path;
            case "rounded_square":
                path.addRoundRect(0, 0, size, size, size / 5, size / 5, Path.Direction.CW);
                return path;
            case "square":
                path.addRect(0, 0, size, size, Path.Direction.CW);
                return path;
            default:
                return null;
        }
    }

    public static void handlePreferenceUi(ListPreference preference) {
        final Context context = preference.getContext();
        preference.setSummary(preference.getEntry());
        preference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference pref, Object newValue) {
                ListPreference list = (ListPreference) pref;
                list.setSummary(list.getEntries()[list.findIndexOfValue((String) newValue)]);
                LauncherPreferences.restartLauncher(context);
                return true;
            }
        });
    }
}
