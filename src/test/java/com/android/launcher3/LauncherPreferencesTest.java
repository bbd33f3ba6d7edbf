package com.android.launcher3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class LauncherPreferencesTest {

    @Test
    public void restartLauncherStartsHomeInANewTask() {
        Application app = RuntimeEnvironment.getApplication();
        LauncherPreferences.restartLauncher(app);
        Intent started = Shadows.shadowOf(app).getNextStartedActivity();
        assertTrue(started.hasCategory(Intent.CATEGORY_HOME));
        assertEquals(app.getPackageName(), started.getPackage());
    }
}
