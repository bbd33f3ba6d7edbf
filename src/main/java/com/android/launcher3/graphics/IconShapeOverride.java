package com.android.launcher3.graphics;

import android.content.Context;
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
