/*
 * Checks that the privacy screen loads the policy page bundled in the app's assets into its web
 * view, that this asset really holds a privacy policy, and that the toolbar's home button finishes
 * the activity.
 */
package com.android.launcher3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.welvetia.qlauncher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class PrivacyActivityTest {

    @Test
    public void showsTheBundledPolicy() throws Exception {
        PrivacyActivity activity = Robolectric.setupActivity(PrivacyActivity.class);
        WebView webView = activity.findViewById(R.id.ppwebview);
        assertEquals("file:///android_asset/privacy_policy.html", shadowOf(webView).getLastLoadedUrl());
        // Opening the same asset through the activity's AssetManager proves the loaded URL points
        // at a real bundled file, not just a matching string.
        try (InputStream in = activity.getAssets().open("privacy_policy.html")) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("Privacy policy"));
        }
        // android.R.id.home is the id the action bar gives its up button, so this click goes
        // through the activity's options-item handling.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }
}
