package com.android.launcher3;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.View;

import com.welvetia.qlauncher.R;

/**
 * Static helpers over the launcher's preference files, and the platform flags the screens read.
 */
public final class LauncherPreferences {

    public static final String PREFS_NAME = "com.android.launcher3.prefs";
    public static final String CUSTOM_ICON_PREFS_NAME = "customusericons.prefs";
    public static final String CUSTOM_LABEL_PREFS_NAME = "customuserlabels.prefs";
    public static final String GOOGLE_SEARCH_PACKAGE = "com.google.android.googlequicksearchbox";
    private static final String INTRO_COMPLETED = "pref_intro_completed";
    private static final long VIBRATION_TEST_MS = 50;

    public static final boolean ATLEAST_MARSHMALLOW = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    public static final boolean ATLEAST_NOUGAT = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    public static final boolean ATLEAST_OREO = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    public static final boolean SUPPORTS_ADAPTIVE_ICONS = ATLEAST_OREO;
    public static final boolean SUPPORTS_NOTIFICATION_DOTS = ATLEAST_OREO;
    /** Light status and navigation bars (dark text) need Nougat's system UI flags. */
    public static final boolean supportsDarkText = ATLEAST_NOUGAT;
    /** The drawer shows no category tabs in this build. */
    public static final boolean CATEGORY_TABS_AVAILABLE = false;
    public static final boolean ADD_ICON_TO_HOME_AVAILABLE = ATLEAST_OREO;
    /** Restricted mode leaves the icon and layout rows out of restore. */
    public static final boolean restrictedMode = false;

    private LauncherPreferences() { }

    public static SharedPreferences getPrefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static SharedPreferences getCustomIconPrefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(CUSTOM_ICON_PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static SharedPreferences getCustomLabelPrefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(CUSTOM_LABEL_PREFS_NAME, Context.MODE_PRIVATE);
    }

    // The writers commit at once: their callers often restart the launcher right after.
    public static void putBoolean(Context context, String key, boolean value) {
        getPrefs(context).edit().putBoolean(key, value).commit();
    }

    public static void putString(Context context, String key, String value) {
        getPrefs(context).edit().putString(key, value).commit();
    }

    public static void putInt(Context context, String key, int value) {
        getPrefs(context).edit().putInt(key, value).commit();
    }

    public static void putFloat(Context context, String key, float value) {
        getPrefs(context).edit().putFloat(key, value).commit();
    }

    /** Whether the settings screens follow the launcher theme. */
    public static boolean isCustomThemeEnabled(Context context) {
        return getPrefs(context).getBoolean("pref_theme_in_settings", false);
    }

    /** A theme change restyles the open settings screen only when settings follow the theme. */
    public static boolean shouldRestartSettings(Context context) {
        return isCustomThemeEnabled(context);
    }

    public static boolean hasGoogleSearch(Context context) {
        try {
            context.getPackageManager().getPackageInfo(GOOGLE_SEARCH_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Apps can't be edited while kids mode is on. */
    public static boolean isEditEnabled(Context context) {
        return !getPrefs(context).getBoolean("pref_kids_mode_entering", false);
    }

    public static boolean isAppDrawerTabsEnabled(Context context) {
        return getPrefs(context).getBoolean("pref_show_app_drawer_tab", false);
    }

    /** Any drawer search bar style but the plain one (5) filters the drawer's own list. */
    public static boolean isContainerSearchEnabled(Context context) {
        return !"5".equals(getPrefs(context).getString("pref_search_bar_style_in_drawer", "5"));
    }

    public static boolean getAllowRotationDefault(Context context) {
        return context.getResources().getBoolean(R.bool.allow_rotation);
    }

    public static void testVibration(Context context) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null && vibrator.hasVibrator()) {
            vibrator.vibrate(VibrationEffect.createOneShot(VIBRATION_TEST_MS, VibrationEffect.DEFAULT_AMPLITUDE));
        }
    }

    public static void setIntroCompleted(Context context, boolean completed) {
        putBoolean(context, INTRO_COMPLETED, completed);
    }

    public static boolean isIntroCompleted(Context context) {
        return getPrefs(context).getBoolean(INTRO_COMPLETED, false);
    }

    public static boolean isRtl(Resources res) {
        return res.getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    /**
     * Starts the launcher afresh in a new task, so that it reads its settings again, and reloads
     * the model. The process stays: the launcher is only recreated.
     */
    public static void restartLauncher(Context context) {
        LauncherState state = LauncherState.getInstanceNoCreate();
        if (state != null) {
            state.getModel().forceReload();
        }
        Intent home = new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_HOME)
                .setPackage(context.getPackageName())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(home);
    }
}
