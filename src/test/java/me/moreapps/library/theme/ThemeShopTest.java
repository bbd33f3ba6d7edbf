/*
 * Tests the theme shop against a local ThemeShopServer that serves JSON files written into a
 * temporary folder: its three tabs, the themes list with an extra row of another view type, the
 * wallpapers list and its details dialog, a broken wallpapers file beside a good themes file, and
 * the offline state. serveShop writes both files and stores the server's links in the app's
 * default shared preferences before any activity starts, where the shop looks them up; stopServer
 * shuts the server after every test. grid waits for a page's list to arrive from the server before
 * laying it out.
 */
package me.moreapps.library.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;

import app.core.server.ThemeShopServer;
import app.resources.IdRes;

@RunWith(RobolectricTestRunner.class)
public class ThemeShopTest {

    /**
     * A fresh folder for each test, deleted afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private ThemeShopServer server;

    @Before
    public void serveShop() throws Exception {
        // Three themes, each with a name and a store package.
        Files.write(folder.newFile("themes.json").toPath(), ("[{\"name\":\"Ocean\",\"package\":\"com.example.ocean\"},"
                + "{\"name\":\"Forest\",\"package\":\"com.example.forest\"},"
                + "{\"name\":\"Desert\",\"package\":\"com.example.desert\"}]").getBytes("UTF-8"));
        Files.write(folder.newFile("wallpapers.json").toPath(), ("[{\"name\":\"Dunes\",\"author\":\"Ana\","
                + "\"dimensions\":\"1080x1920\",\"copyright\":\"\"},{\"name\":\"Reef\",\"author\":\"Bo\"}]")
                .getBytes("UTF-8"));
        // The server serves from the folder's root, so a file rewritten later in a test is served
        // with its new content.
        server = new ThemeShopServer(folder.getRoot());
        Application app = RuntimeEnvironment.getApplication();
        // commit rather than apply stores the links before the activity is created and reads them.
        app.getSharedPreferences(app.getPackageName() + "_preferences", Context.MODE_PRIVATE).edit()
                .putString("themes_json_link", server.link("themes.json"))
                .putString("wallpapers_json_link", server.link("wallpapers.json")).commit();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Idles the main looper until the page's grid has an adapter (the lists come from the server). */
    private static RecyclerView grid(ThemeShopActivity activity, int page) throws InterruptedException {
        // Selecting the page lets the pager build that page's fragment view.
        ViewPager pager = activity.findViewById(ThemeIds.view_pager);
        pager.setCurrentItem(page);
        Fragment fragment = ((TabsPagerAdapter) pager.getAdapter()).getItem(page);
        // Up to 250 rounds of idling then a 20 ms sleep, about five seconds, let the server reply
        // on its own thread and post the list to the main looper.
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView rv = fragment.getView() == null ? null : fragment.getView().findViewById(IdRes.wallsGrid);
            // An adapter on wallsGrid is the sign that the page's list was loaded.
            if (rv != null && rv.getAdapter() != null) {
                // A fixed 1080 by 1920 layout makes the grid bind view holders so rows can be read
                // by position.
                rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
                rv.layout(0, 0, 1080, 1920);
                return rv;
            }
            Thread.sleep(20);
        }
        // Reached only when no adapter appeared within the time allowed.
        throw new AssertionError("the shop lists did not arrive");
    }

    @Test
    public void shopOpensWithThreeTabsAndLocalPageOpensLocalWallpapers() {
        ThemeShopActivity activity = Robolectric.setupActivity(ThemeShopActivity.class);
        TabLayout tabs = activity.findViewById(ThemeIds.tabs);
        assertEquals(3, tabs.getTabCount());
        assertEquals("Themes", tabs.getTabAt(0).getText().toString());
        assertEquals("Wallpapers", tabs.getTabAt(1).getText().toString());
        assertEquals("Local", tabs.getTabAt(2).getText().toString());
        ((ViewPager) activity.findViewById(ThemeIds.view_pager)).setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(ThemeIds.open_local_wallpapers).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(LocalWallpaperActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void themesTabListsServedThemesWithAdRowAndOpensStore() throws Exception {
        ThemeShopActivity activity = Robolectric.setupActivity(ThemeShopActivity.class);
        RecyclerView rv = grid(activity, 0);
        // Three themes plus one extra row make four items; the extra row sits at position 2 with
        // view type 1, so the third theme, Desert, moves to position 3.
        assertEquals(4, rv.getAdapter().getItemCount());
        assertEquals(1, rv.getAdapter().getItemViewType(2));
        View row = rv.findViewHolderForAdapterPosition(3).itemView;
        assertEquals("Desert", ((TextView) row.findViewById(IdRes.theme_name)).getText().toString());
        // The store button starts an ACTION_VIEW intent whose data carries the theme's package as
        // its id.
        row.findViewById(IdRes.theme_store).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().contains("id=com.example.desert"));
    }

    @Test
    public void themesTabListsGoodThemesBesideBrokenWallpapersFile() throws Exception {
        // Both files are replaced before the activity starts: one good theme, and a truncated
        // wallpapers file that cannot be parsed.
        Files.write(folder.getRoot().toPath().resolve("themes.json"),
                "[{\"name\":\"Lagoon\",\"package\":\"com.example.lagoon\"}]".getBytes("UTF-8"));
        Files.write(folder.getRoot().toPath().resolve("wallpapers.json"), "[{\"name\":".getBytes("UTF-8"));
        RecyclerView rv = grid(Robolectric.setupActivity(ThemeShopActivity.class), 0);
        // With a single theme the list holds just that row, with no extra row, and the broken
        // wallpapers file does not stop it loading.
        assertEquals(1, rv.getAdapter().getItemCount());
        View row = rv.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Lagoon", ((TextView) row.findViewById(IdRes.theme_name)).getText().toString());
    }

    @Test
    public void wallpapersTabListsServedWallpapersAndRowOpensDetails() throws Exception {
        ThemeShopActivity activity = Robolectric.setupActivity(ThemeShopActivity.class);
        RecyclerView rv = grid(activity, 1);
        // Two wallpapers give two items, with no extra row on this tab.
        assertEquals(2, rv.getAdapter().getItemCount());
        View row = rv.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Dunes", ((TextView) row.findViewById(IdRes.wallpaper_name)).getText().toString());
        // A row click opens a MaterialDialog titled with the wallpaper's name, whose custom view
        // holds the author and dimensions.
        row.performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("Dunes", dialog.getTitleView().getText().toString());
        View details = dialog.getCustomView();
        assertEquals("Ana", ((TextView) details.findViewById(IdRes.wallpaper_author_text)).getText().toString());
        assertEquals("1080x1920",
                ((TextView) details.findViewById(IdRes.wallpaper_dimensions_text)).getText().toString());
        // The empty copyright row is hidden
        assertEquals(View.GONE, details.findViewById(IdRes.wallCopyright).getVisibility());
    }

    @Test
    public void offlineShowsNoConnectionIcon() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline before the activity starts.
        shadowOf(cm).setActiveNetworkInfo(null);
        ThemeShopActivity activity = Robolectric.setupActivity(ThemeShopActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = activity.findViewById(ThemeIds.view_pager);
        View page = ((TabsPagerAdapter) pager.getAdapter()).getItem(0).getView();
        // Page 0 shows the no-connection icon and hides its grid after a single idle, without the
        // polling grid uses.
        assertEquals(View.VISIBLE, page.findViewById(IdRes.no_connected_icon).getVisibility());
        assertEquals(View.GONE, page.findViewById(IdRes.wallsGrid).getVisibility());
    }
}
