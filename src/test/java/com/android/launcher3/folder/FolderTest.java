/*
 * Tests the home screen's overflow folder: when more apps are installed than the workspace holds,
 * the rest go into a folder icon that previews its first items, opens over the drag layer and
 * launches its apps. Each test installs numbered apps, creates a launcher through Robolectric and
 * finds the folder among the workspace's children; one test compares the folder's contents across
 * two launcher instances to check that the saved layout is reused. LandingCanvas is a recording
 * Canvas, also used by AppDrawerTest, that tracks where drawing lands along x so positions can be
 * checked without reading pixels.
 */
package com.android.launcher3.folder;

import static me.syvotor.pielauncher.HomeScreenTest.installApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.view.View;

import com.android.launcher3.BubbleTextView;
import com.android.launcher3.DragLayer;
import com.android.launcher3.LauncherPreferences;
import com.android.launcher3.Workspace;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import me.syvotor.pielauncher.PieLauncherActivity;

@RunWith(RobolectricTestRunner.class)
public class FolderTest {

    /**
     * The Robolectric application shared by setUp and the tests; every install and preference goes
     * into it.
     */
    private Application app;

    /** Installs count apps named App 00, App 01, ... */
    public static void installApps(Application app, String prefix, int count) {
        for (int i = 0; i < count; i++) {
            // Labels are zero-padded to two digits, so prefix App and i 3 give the label "App 03"
            // in package com.example.App3, and their string order matches numeric order for counts
            // up to 100.
            installApp(app, "com.example." + prefix + i, String.format("%s %02d", prefix, i));
        }
    }

    /**
     * Returns the first FolderIcon among the workspace's direct children, or null when the
     * launcher made no folder.
     */
    private static FolderIcon folderIcon(Workspace workspace) {
        for (int i = 0; i < workspace.getChildCount(); i++) {
            if (workspace.getChildAt(i) instanceof FolderIcon) return (FolderIcon) workspace.getChildAt(i);
        }
        return null;
    }

    private static List<String> titles(List<BubbleTextView> views) {
        List<String> titles = new ArrayList<>();
        for (BubbleTextView v : views) titles.add(v.getText().toString());
        return titles;
    }

    /** Notes where along x each bitmap or circle lands, following translate, scale, save and restore. */
    public static class LandingCanvas extends Canvas {
        /**
         * Recorded x positions in drawing order, in the canvas's starting coordinates.
         */
        public final List<Float> lefts = new ArrayList<>();
        /**
         * Each save pushes the current offset and scale and each restore pops them, so saves and
         * restores must pair as they do for Canvas itself.
         */
        private final Deque<float[]> saved = new ArrayDeque<>();
        /**
         * Horizontal offset built up by translate calls, in starting coordinates.
         */
        private float x;
        /**
         * Product of all x scale factors applied so far; starts at 1.
         */
        private float scale = 1;

        @Override public int save() { saved.push(new float[]{x, scale}); return super.save(); }
        @Override public void restore() { float[] s = saved.pop(); x = s[0]; scale = s[1]; super.restore(); }
        /**
         * The offset grows by dx times the current scale because a translate after a scale moves
         * in scaled units: after scale(0.5), translate(10) moves x by 5.
         */
        @Override public void translate(float dx, float dy) { x += dx * scale; super.translate(dx, dy); }
        /**
         * Only the x factor is kept, since only x positions are recorded.
         */
        @Override public void scale(float sx, float sy) { scale *= sx; super.scale(sx, sy); }
        /**
         * A bitmap's left edge lands at x + left × scale, so with x 20, scale 0.5 and left 8 the
         * value 24 is recorded; nothing is actually drawn.
         */
        @Override public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) { lefts.add(x + left * scale); }
        /**
         * For a circle the centre, not its left edge, is what gets recorded.
         */
        @Override public void drawCircle(float cx, float cy, float radius, Paint paint) { lefts.add(x + cx * scale); }
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Every test starts with the intro marked complete, so the launcher does not start the
        // intro activity.
        LauncherPreferences.setIntroCompleted(app, true);
    }

    @Test
    public void firstStartFoldsTheOverflowAndTheFolderPreviewsAndOpens() {
        installApps(app, "App", 17);  // with the launcher itself, 18 apps: 15 fit, 3 go in the folder
        PieLauncherActivity launcher = Robolectric.setupActivity(PieLauncherActivity.class);
        Workspace workspace = launcher.getWorkspace();
        // The 15 app icons that fit plus the one folder icon make 16 workspace children.
        assertEquals(16, workspace.getChildCount());
        FolderIcon icon = folderIcon(workspace);
        assertNotNull(icon);
        assertEquals("More apps", icon.getText().toString());

        Folder folder = icon.getFolder();
        List<BubbleTextView> apps = folder.getItems();
        assertEquals(3, apps.size());
        // Each item on the folder's first preview page must have its top compound drawable, the
        // icon, held by the folder icon's preview renderer.
        for (BubbleTextView v : icon.getItemsOnPage(0)) {
            assertTrue(icon.renderer.containsDrawable(v.getCompoundDrawables()[1]));
        }

        // Clicking the icon opens the folder as the topmost child of the drag layer, with its
        // third app on screen.
        icon.performClick();
        DragLayer dragLayer = launcher.getDragLayer();
        assertTrue(folder.isOpen());
        assertSame(folder, dragLayer.getChildAt(dragLayer.getChildCount() - 1));
        assertTrue(apps.get(2).isShown());
        // Advancing the main looper's clock by 300 ms runs any timed work from opening before back
        // is pressed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));

        launcher.onBackPressed();
        assertFalse(folder.isOpen());
        // Closing removes the folder from the drag layer entirely rather than only hiding it.
        assertEquals(-1, dragLayer.indexOfChild(folder));

        icon.performClick();
        // Clicking an app inside the folder closes it and starts that app; the started intent is
        // resolved back through the package manager and compared by label.
        apps.get(1).performClick();
        assertFalse(folder.isOpen());
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(apps.get(1).getText().toString(), app.getPackageManager()
                .resolveActivity(started, 0).activityInfo.nonLocalizedLabel);
    }

    @Test
    public void folderComesBackFromTheLayoutAndLaterAppsGoOnTheHomeScreen() {
        installApps(app, "App", 17);
        PieLauncherActivity first = Robolectric.setupActivity(PieLauncherActivity.class);
        // The first launcher's folder contents are the reference that a second launcher must
        // rebuild unchanged.
        List<String> inFolder = titles(folderIcon(first.getWorkspace()).getFolder().getItems());

        // An app installed after the first start is placed as the last workspace child instead of
        // going into the folder.
        installApp(app, "com.example.late", "Late");
        PieLauncherActivity again = Robolectric.setupActivity(PieLauncherActivity.class);
        assertEquals(inFolder, titles(folderIcon(again.getWorkspace()).getFolder().getItems()));
        Workspace workspace = again.getWorkspace();
        View last = workspace.getChildAt(workspace.getChildCount() - 1);
        assertEquals("Late", ((BubbleTextView) last).getText().toString());
    }

    @Test
    public void folderDrawsItsFirstItemsInsideItsCircle() {
        installApps(app, "App", 17);
        FolderIcon icon = folderIcon(Robolectric.setupActivity(PieLauncherActivity.class).getWorkspace());
        LandingCanvas canvas = new LandingCanvas();
        canvas.translate(-icon.getScrollX(), -icon.getScrollY());  // as the workspace draws its child
        icon.draw(canvas);
        // Three folder items give three recorded bitmaps, and each must fall from the background's
        // offsetX up to offsetX plus previewSize, the preview circle's horizontal span.
        assertEquals(3, canvas.lefts.size());
        for (float left : canvas.lefts) {
            assertTrue(String.valueOf(left), left >= icon.background.offsetX
                    && left < icon.background.offsetX + icon.background.previewSize);
        }
    }
}
