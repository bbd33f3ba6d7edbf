/*
 * Checks how the launcher binds the feed overlay service depending on the show-feed preference.
 * setUp starts a FeedOverlayService and registers its binder with the shadow application, so a
 * bind to FeedOverlay's service intent hands feed to the launcher, and the tests then read its
 * resumed, layout and page fields. The first test turns the feed on and follows resume,
 * home-screen scroll paging, a slide-over and pause. The second starts with the feed off and
 * switches it across pause and resume.
 */
package com.android.launcher3;

import static com.android.launcher3.folder.FolderTest.installApps;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.widget.ScrollView;

import com.welvetia.qlauncher.R;
import com.welvetia.qlauncher.myfeed.FeedOverlayService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import me.syvotor.pielauncher.PieLauncherActivity;

@RunWith(RobolectricTestRunner.class)
public class FeedOverlayTest {

    private Application app;
    private FeedOverlayService.FeedBinder feed;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        feed = Robolectric.setupService(FeedOverlayService.class).getBinder();
        // This registration is what makes a bind to the feed's intent connect to feed under the
        // feed package's component name.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(FeedOverlay.getServiceIntent(app),
                new ComponentName(FeedOverlay.FEED_PACKAGE, FeedOverlayService.class.getName()), feed);
    }

    @Test
    public void withTheFeedTabOnTheFeedFollowsResumePagesAndSlidesOver() {
        LauncherPreferences.putBoolean(app, FeedOverlay.PREF_SHOW_FEED, true);
        // A first activity is created and finished at once so the initial layout exists before the
        // extra apps are installed.
        Robolectric.setupActivity(PieLauncherActivity.class).finish();
        installApps(app, "Later", 40);  // placed after the first fill: a tall home screen
        ActivityController<PieLauncherActivity> controller =
                Robolectric.buildActivity(PieLauncherActivity.class).setup();
        // The bind and the resume reach the binder through main-looper messages, so they are run
        // before the checks.
        ShadowLooper.idleMainLooper();
        assertTrue(feed.resumed);
        assertNotNull(feed.layout);

        ScrollView home = controller.get().findViewById(R.id.workspace_scroll);
        // Scrolling to the bottom of the tall home screen reports page 1 to the feed, and
        // scrolling back to the top reports page 0.
        home.scrollTo(0, home.getHeight());
        assertEquals(1, feed.page);
        home.scrollTo(0, 0);
        assertEquals(0, feed.page);

        // The slide-over finishes through posted work, and after it runs the home screen is fully
        // faded out.
        feed.showFeed(100);
        ShadowLooper.idleMainLooper();
        assertEquals(0f, home.getAlpha(), 0f);

        controller.pause();
        assertFalse(feed.resumed);
    }

    @Test
    public void withTheFeedTabOffNothingIsBoundAndASwitchTakesEffectOnReturn() {
        ActivityController<PieLauncherActivity> controller =
                Robolectric.buildActivity(PieLauncherActivity.class).setup();
        ShadowLooper.idleMainLooper();
        assertFalse(feed.resumed);
        // An empty list of bound connections shows that the launcher made no bind while the
        // preference was off.
        assertTrue(shadowOf(app).getBoundServiceConnections().isEmpty());

        controller.pause();
        LauncherPreferences.putBoolean(app, FeedOverlay.PREF_SHOW_FEED, true);
        // The preference is read again on resume, so the switch takes effect without recreating
        // the activity.
        controller.resume();
        ShadowLooper.idleMainLooper();
        assertTrue(feed.resumed);

        controller.pause();
        LauncherPreferences.putBoolean(app, FeedOverlay.PREF_SHOW_FEED, false);
        controller.resume();
        // Switching the feed off also takes effect on the next resume, which leaves no bound
        // connection.
        assertTrue(shadowOf(app).getBoundServiceConnections().isEmpty());
    }
}
