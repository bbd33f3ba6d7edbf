package me.syvotor.pielauncher;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.util.TypedValue;

import com.android.launcher3.LauncherPreferences;
import com.welvetia.qlauncher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ch.app.launcher.preferences.SettingsActivityForKT;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    private static int windowBackground(Context context) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.windowBackground, value, true);
        return value.data;
    }

    @Test
    public void appCompatSettingsFollowTheLauncherTheme() {
        Context app = RuntimeEnvironment.getApplication();
        LauncherPreferences.putBoolean(app, "pref_theme_in_settings", true);
        LauncherPreferences.putString(app, "pref_theme", "4");
        SettingsActivityForKT activity = Robolectric.setupActivity(SettingsActivityForKT.class);
        assertEquals(0xFF000000, windowBackground(activity));
    }
}
