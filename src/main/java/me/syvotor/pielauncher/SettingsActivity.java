/*
 * Hosts a preference fragment in which each entry opens another settings screen or activity, and
 * keeps a static reference to the live activity. onCreate sets instance. It adds the fragment only
 * on a fresh start, because after recreation the fragment manager restores the fragment itself and
 * adding it again would stack a second copy. onDestroy clears instance only while it still points
 * to this activity. That way a newer instance, created before the old one is destroyed, keeps its
 * reference.
 */
package me.syvotor.pielauncher;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceFragment;

import com.android.launcher3.LockedAppsActivity;
import com.android.launcher3.PrivacyActivity;
import com.welvetia.qlauncher.R;

import me.moreapps.library.theme.ThemeShopActivity;
import me.syvotor.pielauncher.preference.AppDrawer;
import me.syvotor.pielauncher.preference.Backup;
import me.syvotor.pielauncher.preference.Behavior;
import me.syvotor.pielauncher.preference.Gestures;
import me.syvotor.pielauncher.preference.KidsMode;
import me.syvotor.pielauncher.preference.Notifications;
import me.syvotor.pielauncher.preference.QuickSettings;
import me.syvotor.pielauncher.preference.Theme;

/**
 * The main settings screen: one entry for each settings screen. While it is alive, instance holds
 * it, so a theme change can restyle it.
 */
public class SettingsActivity extends com.android.launcher3.SettingsActivity {

    public static SettingsActivity instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new SettingsFragment()).commit();
        }
    }

    @Override
    protected void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    public static class SettingsFragment extends PreferenceFragment {

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The XML has to be loaded first, since open looks up the preferences it creates.
            addPreferencesFromResource(R.xml.preferences_settings);
            open("settings_theme", new Intent(getActivity(), Theme.class));
            open("settings_behavior", new Intent(getActivity(), Behavior.class));
            open("settings_app_drawer", new Intent(getActivity(), AppDrawer.class));
            open("settings_gestures", new Intent(getActivity(), Gestures.class));
            open("settings_notifications", new Intent(getActivity(), Notifications.class));
            open("settings_backup", new Intent(getActivity(), Backup.class));
            open("settings_kids_mode", new Intent(getActivity(), KidsMode.class));
            open("settings_quick_settings", new Intent(getActivity(), QuickSettings.class));
            open("settings_locked_apps", new Intent(getActivity(), LockedAppsActivity.class));
            open("settings_theme_shop", new Intent(getActivity(), ThemeShopActivity.class));
            open("settings_privacy", new Intent(getActivity(), PrivacyActivity.class));
        }

        private void open(String key, Intent intent) {
            // findPreference returns null for a key that isn't in preferences_settings, so every
            // key passed to open must exist in that XML.
            findPreference(key).setIntent(intent);
        }
    }
}
