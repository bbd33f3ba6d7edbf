/*
 * Tests the local wallpaper picker, which lists image files from WallpaperUtils.wallpaperDir on a
 * worker thread: matching images appear in a list by name without extension, and with none an
 * empty-state layout shows instead. start waits until the progress wheel is no longer visible, the
 * sign the list reached the main thread, and emptyFolder clears the shared folder so each test
 * sees only its own files. Another test checks the toolbar sits fully below the status bar.
 */
package me.moreapps.library.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class LocalWallpaperActivityTest {

    /** Starts the activity and idles until its worker has handed the list over. */
    private static LocalWallpaperActivity start() throws InterruptedException {
        LocalWallpaperActivity activity = Robolectric.setupActivity(LocalWallpaperActivity.class);
        // Polls at most 250 times with 20 ms sleeps, about five seconds, giving the worker real
        // time and then idling the looper so its posted result runs; when time runs out it returns
        // anyway and leaves the asserts to fail.
        for (int i = 0; i < 250 && activity.findViewById(ThemeIds.progress_wheel).getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    private static File emptyFolder() {
        // The folder is on disk and shared by all tests, so files left by an earlier test are
        // deleted first.
        File dir = new File(WallpaperUtils.wallpaperDir);
        dir.mkdirs();
        // mkdirs just above makes sure the path is a directory, so listFiles has a directory to
        // list rather than returning null.
        for (File file : dir.listFiles()) file.delete();
        return dir;
    }

    @Test
    public void listsTheImagesOfTheWallpaperFolder() throws Exception {
        File dir = emptyFolder();
        // Only Sea.JPG should be listed: the upper-case extension still counts, the text file is
        // not an image and the zero-byte png is skipped.
        Files.write(new File(dir, "Sea.JPG").toPath(), new byte[]{1, 2, 3});
        Files.write(new File(dir, "notes.txt").toPath(), new byte[]{1, 2, 3});
        Files.write(new File(dir, "empty.png").toPath(), new byte[0]);
        LocalWallpaperActivity activity = start();
        RecyclerView rv = activity.findViewById(ThemeIds.recycler_view);
        assertEquals(1, rv.getAdapter().getItemCount());
        // Laying the list out at a fixed 1080 by 1920 makes it bind the view holder for position
        // 0.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        TextView name = rv.findViewHolderForAdapterPosition(0).itemView.findViewById(ThemeIds.local_wallpaper_name);
        // The shown name drops the file's extension.
        assertEquals("Sea", name.getText().toString());
        assertEquals(View.GONE, activity.findViewById(ThemeIds.progress_wheel).getVisibility());
        assertEquals(View.GONE, activity.findViewById(ThemeIds.no_local_wallpaper_layout).getVisibility());
    }

    @Test
    public void theToolbarShowsWholeBelowTheTintedStatusBar() throws Exception {
        LocalWallpaperActivity activity = start();
        // The status bar height comes from the platform's own dimen, looked up by name.
        int bar = activity.getResources().getDimensionPixelSize(
                activity.getResources().getIdentifier("status_bar_height", "dimen", "android"));
        int[] at = new int[2];
        activity.findViewById(ThemeIds.title_tool_bar).getLocationInWindow(at);
        // Requiring bar above zero keeps a missing dimen from passing trivially; the toolbar's top
        // must be at or below the bar's bottom edge.
        assertTrue(bar > 0 && at[1] >= bar);
    }

    @Test
    public void showsTheEmptyStateWithoutImages() throws Exception {
        // A folder holding only a non-image file gives no items and the empty-state layout.
        Files.write(new File(emptyFolder(), "notes.txt").toPath(), new byte[]{1});
        LocalWallpaperActivity activity = start();
        assertEquals(View.VISIBLE, activity.findViewById(ThemeIds.no_local_wallpaper_layout).getVisibility());
        assertEquals(0, ((RecyclerView) activity.findViewById(ThemeIds.recycler_view)).getAdapter().getItemCount());
    }
}
