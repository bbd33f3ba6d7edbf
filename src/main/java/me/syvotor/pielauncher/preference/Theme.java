/*
 * Settings screen for launcher themes and icons. The activity places HomescreenSettingsFragment
 * into its content view. The fragment inflates the theme preferences, routes several keys to
 * onPreferenceClick, maps the chosen theme to a drawer background colour and keeps the icon pack
 * summary current while visible. Rebuilding icons goes through the static helpers:
 * clearCustomIconFiles optionally drops user icon and label overrides, then showLoadingAndLaunch
 * waits a second behind a loading dialog before clearing the icon cache, reloading the model and
 * restarting the launcher. Nested preference screens open through onPreferenceStartFragment.
 */
package me.syvotor.pielauncher.preference;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.widget.SeekBar;

import com.android.launcher3.SettingsActivity;
import com.android.launcher3.LauncherState;
import com.android.launcher3.graphics.IconShapeOverride;
import com.android.launcher3.LauncherPreferences;
import com.android.launcher3.IconPackHelper;
import com.android.launcher3.IconPackManager;
import com.welvetia.qlauncher.R;

import java.io.File;

import me.syvotor.pielauncher.PieLauncherActivity;

public class Theme extends SettingsActivity implements
        PreferenceFragment.OnPreferenceStartFragmentCallback {

    /**
     * Preference fragment behind the theme screen. Its context field is set in onCreate before any
     * listener is attached, and the listeners read it afterwards.
     */
    public static class HomescreenSettingsFragment extends PreferenceFragment
            implements Preference.OnPreferenceChangeListener, Preference.OnPreferenceClickListener,
            SharedPreferences.OnSharedPreferenceChangeListener {
        private Context context;
        private PackageManager pm;
        private IconPackManager iconPackManager;
        private ActionBar actionBar;
        /**
         * Finishes the hosting activity and starts a fresh Theme activity so the screen is built
         * again with current settings. It then recreates the activity held in
         * SettingsActivity.instance; if that instance is not set, the resulting
         * NullPointerException is caught and printed.
         */
        public void restartActivity(){
            getActivity().finish();
            startActivity(new Intent(context, Theme.class));
            try {
                me.syvotor.pielauncher.SettingsActivity.instance.recreate();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            // Must run before addPreferencesFromResource, so that the inflated preferences read
            // and write the named file instead of the default one.
            getPreferenceManager().setSharedPreferencesName("com.android.launcher3.prefs");
            addPreferencesFromResource(R.xml.preferences_theme);

            actionBar = getActivity().getActionBar();
            actionBar.setDisplayHomeAsUpEnabled(true);

            context = getActivity();

            // These keys are routed to onPreferenceClick. Each key must exist in the XML, since
            // findPreference returns null for a missing key.
            findPreference("pref_theme_in_settings").setOnPreferenceClickListener(this);
            findPreference("pref_autotheme_enabled").setOnPreferenceClickListener(this);
            findPreference("icon-packs").setOnPreferenceClickListener(this);
            findPreference("pref_generate_new_icons")
                    .setOnPreferenceClickListener(this);
            findPreference("pref_random_color_brightness").setOnPreferenceClickListener(this);
            findPreference("pref_icon_background_color").setOnPreferenceClickListener(this);

            Preference iconShape = findPreference("pref_override_icon_shape");
            // The shape preference may be absent from the XML. When present, it is either wired to
            // IconShapeOverride or removed if the device does not support shape overrides.
            if (iconShape != null) {
                if (IconShapeOverride.isSupported(getActivity())) {
                    IconShapeOverride.handlePreferenceUi((ListPreference) iconShape);
                } else {
                    getPreferenceScreen().removePreference(iconShape);
                }
            }

            ListPreference themePreference = (ListPreference) findPreference("pref_theme");
            themePreference.setOnPreferenceChangeListener(
                    new Preference.OnPreferenceChangeListener() {
                        @Override
                        public boolean onPreferenceChange(Preference preference, Object newValue) {
                            // A restart, when required, is started first; the method still
                            // continues and writes the drawer colour below.
                            if (LauncherPreferences.shouldRestartSettings(context)) {
                                restartActivity();
                            }
                            String selection = (String) newValue ;
                            // Theme values are grouped in pairs, and each pair writes one fixed
                            // drawer background colour; any other value leaves the drawer colour
                            // as it is.
                            if ("6".equals(selection) || "4".equals(selection)) {
                                LauncherPreferences.putInt(
                                        getActivity(),
                                        "pref_drawer_background_color",
                                        Color.BLACK);
                            } else if ("1".equals(selection) || "2".equals(selection)) {
                                LauncherPreferences.putInt(
                                        getActivity(),
                                        "pref_drawer_background_color",
                                        Color.WHITE);
                            } else if ("3".equals(selection) || "5".equals(selection)) {
                                LauncherPreferences.putInt(
                                        getActivity(),
                                        "pref_drawer_background_color",
                                        0xFF212121);
                            }
                            // Returning true lets the list preference store the new theme value.
                            return true;
                        }
                    });
            if (!LauncherPreferences.ATLEAST_NOUGAT) {
                // use the pre-N theme lists
                themePreference.setEntries(R.array.ThemeName_pre_N);
                // Entries and values are swapped together, so labels and stored values stay
                // aligned by index.
                themePreference.setEntryValues(R.array.ThemeValues_pre_N);
            }

            // hide adaptive icon options where they are not supported
            if (!LauncherPreferences.SUPPORTS_ADAPTIVE_ICONS) {
                // Five preferences are removed, including two that were given click handling
                // above, which then cannot be clicked.
                getPreferenceScreen()
                        .removePreference(findPreference("pref_generate_adaptive_icons"));
                getPreferenceScreen()
                        .removePreference(findPreference("pref_generated_adaptive_background"));
                getPreferenceScreen().removePreference(findPreference("pref_random_color"));
                getPreferenceScreen()
                        .removePreference(findPreference("pref_random_color_brightness"));
                getPreferenceScreen()
                        .removePreference(findPreference("pref_icon_background_color"));
            }

            // Setup summary
            pm                  = getActivity().getPackageManager();
            iconPackManager     = IconPackHelper.getIconPackManager(getActivity().getApplicationContext());

            // pm and iconPackManager are assigned first because the summary update reads pm.
            updateIconPackSummary();
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
        }

        @Override
        public void onPause() {
            super.onPause();
            // Paired with the registration in onResume, so summary refreshes happen only while the
            // fragment is resumed.
            PreferenceManager.getDefaultSharedPreferences(getActivity())
                    .unregisterOnSharedPreferenceChangeListener(this);
            // release the icon pack manager
            if (iconPackManager != null) iconPackManager.close();
        }

        /**
         * Shows the chosen icon pack's app label and icon on the "icon-packs" preference. The
         * package name is read from the default shared preferences, falling back to the
         * default_iconpack string. If no installed app has that name, the summary shows the
         * default_iconpack string and this app's round launcher icon instead.
         */
        private void updateIconPackSummary() {
            Preference iconPackPreference = findPreference("icon-packs");
            if (iconPackPreference != null) {
                String defaultPackage = context.getString(R.string.default_iconpack);
                String summaryText;
                Drawable icon;
                try {
                    final ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                            PreferenceManager.getDefaultSharedPreferences(getActivity())
                                    .getString(
                                            "icon-packs",
                                            context.getString(R.string.default_iconpack)),
                            0);
                    summaryText = context.getPackageManager().getApplicationLabel(info).toString();
                    icon = pm.getApplicationIcon(info);
                    iconPackPreference.setSummary(summaryText);
                    iconPackPreference.setIcon(icon);
                } catch (final PackageManager.NameNotFoundException ignored) {
                    summaryText = defaultPackage;
                    icon = getResources().getDrawable(R.mipmap.ic_launcher_round);
                    iconPackPreference.setSummary(summaryText);
                    iconPackPreference.setIcon(icon);
                }

            }
        }

        @Override
        public boolean onPreferenceChange(Preference preference, Object newValue) {
            switch (preference.getKey()) {
            }
            return false;
        }

        @Override
        public boolean onPreferenceClick(Preference preference) {
            // Opens the icon pack picker through the manager obtained in onCreate.
            if ("icon-packs".equals(preference.getKey())) {
                iconPackManager.showIconPackPicker(getActivity());
                return true;
            } else if ("pref_theme_in_settings".equals(preference.getKey())) {
                // Flips the stored flag in this activity's private preferences, a file named after
                // the activity, then restarts so the screen is built with the new value.
                SharedPreferences prefs = getActivity().getPreferences(Context.MODE_PRIVATE);
                boolean status = prefs.getBoolean("pref_theme_in_settings", false);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("pref_theme_in_settings", !status);
                editor.apply();
                restartActivity();
                return true;
            } else if ("pref_autotheme_enabled".equals(preference.getKey())) {

                // Same toggle-and-restart as above, for the automatic theme flag.
                SharedPreferences prefs = getActivity().getPreferences(Context.MODE_PRIVATE);
                boolean status = prefs.getBoolean("pref_autotheme_enabled", false);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("pref_autotheme_enabled", !status);
                editor.apply();
                restartActivity();
                return true;
            } else if ("pref_generate_new_icons".equals(preference.getKey())) {
                //Check if user has modified icons.
                SharedPreferences prefsIcons = LauncherPreferences.getCustomIconPrefs(context);
                SharedPreferences prefsLabels = LauncherPreferences.getCustomLabelPrefs(context);
                // Any stored custom icon or label triggers a confirmation: OK deletes the
                // overrides before rebuilding, and Cancel rebuilds while keeping them. With no
                // overrides, the rebuild starts directly.
                if (!prefsIcons.getAll().isEmpty() || !prefsLabels.getAll().isEmpty()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle(R.string.attention);
                    builder.setMessage(R.string.clean_user_icons);
                    builder.setPositiveButton(
                            android.R.string.ok,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    clearCustomIconFiles(context);
                                    showLoadingAndLaunch(context);
                                    dialog.dismiss();
                                }
                            });
                    builder.setNegativeButton(
                            android.R.string.cancel,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    showLoadingAndLaunch(context);
                                    dialog.dismiss();
                                }
                            });
                    builder.create().show();
                } else {
                    showLoadingAndLaunch(context);
                }
            } else if ("pref_random_color_brightness".equals(preference.getKey())) {
                // The brightness of random background colours, 70..250 as on the edit sheet's seek bar.
                final SeekBar seekBar = new SeekBar(context);
                // The range 0..180 is shifted by 70 on read and write: the default 200 shows as
                // progress 130, and OK at progress 0 stores 70.
                seekBar.setMax(180);
                seekBar.setProgress(LauncherPreferences.getPrefs(context).getInt("pref_random_color_brightness", 200) - 70);
                new AlertDialog.Builder(context)
                        .setTitle(preference.getTitle())
                        .setView(seekBar)
                        .setPositiveButton(android.R.string.ok, (dialog, which) -> LauncherPreferences.putInt(
                                context, "pref_random_color_brightness", seekBar.getProgress() + 70))
                        .setNegativeButton(android.R.string.cancel, null)
                        .show();
            } else if ("pref_icon_background_color".equals(preference.getKey())) {
                // The colour at the tapped index is stored, so icon_background_colors and
                // icon_background_color_names must list the same colours in the same order.
                final int[] colors = getResources().getIntArray(R.array.icon_background_colors);
                new AlertDialog.Builder(context)
                        .setTitle(preference.getTitle())
                        .setItems(R.array.icon_background_color_names, (dialog, which) -> LauncherPreferences.putInt(
                                context, "pref_icon_background_color", colors[which]))
                        .show();
            }
            // Every key without a branch here also reports the click as handled.
            return true;
        }

        @Override
        public void onResume() {
            // Registered before super.onResume and removed in onPause; any change in the default
            // preferences refreshes the icon pack summary.
            PreferenceManager.getDefaultSharedPreferences(getActivity())
                    .registerOnSharedPreferenceChangeListener(this);
            super.onResume();
        }

        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            // Runs for every key, not only "icon-packs", so the summary is simply recomputed on
            // each change.
            updateIconPackSummary();
        }
    }

    /**
     * Deletes the icon and label overrides: the preferences the process holds, then their files.
     * Each path is resolved from the files directory up into shared_prefs. A missing file is skipped.
     */
    public static void clearCustomIconFiles(Context context) {
        // commit writes synchronously, so the emptied files are on disk before they are deleted
        // below, whereas apply would leave the write pending after the deletion.
        LauncherPreferences.getCustomIconPrefs(context).edit().clear().commit();
        LauncherPreferences.getCustomLabelPrefs(context).edit().clear().commit();
        /* Delete the icon and label overrides. */
        File iconOverride =
                new File(
                        context.getFilesDir(),
                        "../shared_prefs/customusericons.prefs.xml");
        File labelOverride =
                new File(
                        context.getFilesDir(),
                        "../shared_prefs/customuserlabels.prefs.xml");
        if (iconOverride.exists()) iconOverride.delete();
        if (labelOverride.exists()) labelOverride.delete();
    }

    /**
     * Shows a non-cancelable, indeterminate loading dialog, then one second later dismisses it and
     * rebuilds. new Handler() binds to the calling thread's looper, so this must be called from a
     * thread that has one, as the click handlers here are.
     */
    private static void showLoadingAndLaunch(final Context context) {
        ProgressDialog progressDialog =
                ProgressDialog.show(
                        context, null, context.getString(R.string.state_loading), true, false);
        // Delay theme change
        new Handler()
                .postDelayed(
                        new Runnable() {
                            @Override
                            public void run() {
                                // Dismissed only if still showing, since it may have been closed
                                // during the delay.
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                                // draw every icon afresh, reload the launcher and start it again
                                LauncherState.getInstance(context).getIconCache().clearDatabase();
                                LauncherState.getInstance(context).getModel().forceReload();
                                context.startActivity(new Intent(context, PieLauncherActivity.class));
                                LauncherPreferences.restartLauncher(context);
                            }
                        },
                        1000);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on a fresh start; after recreation the fragment manager restores the existing
        // fragment with its state, which a new replace would discard.
        if (savedInstanceState == null) {
            getFragmentManager()
                    .beginTransaction()
                    .replace(android.R.id.content, new HomescreenSettingsFragment())
                    .commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The home item is the up arrow the fragment enables on the action bar, and it
                // acts like the back key.
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPreferenceStartFragment(PreferenceFragment caller, Preference pref) {
        // Builds the fragment named by the preference, with its extras. Dialog fragments are shown
        // as dialogs tagged with the key; others replace the content and go on the back stack
        // under the key, so back returns to this screen.
        final Fragment fragment =
                Fragment.instantiate(this, pref.getFragment(), pref.getExtras());
        if (fragment instanceof DialogFragment) {
            ((DialogFragment) fragment).show(getFragmentManager(), pref.getKey());
        } else {
            getFragmentManager()
                    .beginTransaction()
                    .replace(android.R.id.content, fragment)
                    .addToBackStack(pref.getKey())
                    .commit();
        }
        return true;
    }
}
