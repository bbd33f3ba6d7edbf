/*
 * Drives the launcher's app drawer through Robolectric: opening it from the all-apps handle, the
 * list of installed apps with one hidden app left out, narrowing that list through the fallback
 * search field, the last-opened-app row and the setting that removes it, and notification dots on
 * home and drawer icons. setUp installs four apps with HomeScreenTest.installApp and writes the
 * hidden-app set before any test creates a launcher, so each launcher reads it when it starts. Two
 * helpers lay the drawer's list out at a fixed size so its rows exist, then read their labels. The
 * launcher itself shows up as an installed app, which is why its own app name appears in the
 * expected lists.
 */
package com.android.launcher3.allapps;

import static me.syvotor.pielauncher.HomeScreenTest.homeTitles;
import static me.syvotor.pielauncher.HomeScreenTest.installApp;
import static me.syvotor.pielauncher.HomeScreenTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.preference.PreferenceFragment;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.launcher3.BubbleTextView;
import com.android.launcher3.LauncherPreferences;
import com.android.launcher3.folder.FolderTest;
import com.android.launcher3.notification.NotificationListener;
import com.google.android.apps.nexuslauncher.qsb.FallbackAppsSearchView;
import com.welvetia.qlauncher.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import me.syvotor.pielauncher.PieLauncherActivity;
import me.syvotor.pielauncher.preference.AppDrawer;

@RunWith(RobolectricTestRunner.class)
public class AppDrawerTest {

    /**
     * The Robolectric application that setUp and each test share; installs and preferences all go
     * into it.
     */
    private Application app;

    /** The drawer's list, after it lays itself out. */
    private static AllAppsRecyclerView laidOutList(PieLauncherActivity launcher) {
        AllAppsRecyclerView list = launcher.findViewById(R.id.apps_list_view);
        // A RecyclerView creates child views only during layout, so measuring and laying it out at
        // an exact 480 by 4000 pixels makes it bind rows, tall enough for the few apps these tests
        // install, before getChildCount is read.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list;
    }

    /** The labels the drawer's list shows. */
    private static List<String> shownTitles(PieLauncherActivity launcher) {
        AllAppsRecyclerView list = laidOutList(launcher);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Every child is cast to TextView, so this works only while each row is a plain label;
            // the test with a suggestion row on top reads that row through laidOutList instead.
            titles.add(((TextView) list.getChildAt(i)).getText().toString());
        }
        return titles;
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Four apps go in and the fourth is hidden below, so three of them plus the launcher make
        // the four entries the tests expect.
        installApp(app, "com.example.notes", "Notes");
        installApp(app, "com.example.maps", "Maps");
        installApp(app, "com.example.mail", "Mail");
        installApp(app, "com.example.secret", "Secret Mail");
        // The hidden set holds flattened component names, package then class after a slash; Secret
        // Mail must stay out of the list and out of search results, even for a query its label
        // matches.
        LauncherPreferences.getPrefs(app).edit().putStringSet("hidden-app-set",
                java.util.Collections.singleton("com.example.secret/com.example.secret.Main")).commit();
    }

    @Test
    public void drawerListsTheShownAppsAndTypingNarrowsThem() {
        PieLauncherActivity launcher = Robolectric.setupActivity(PieLauncherActivity.class);
        View drawer = launcher.findViewById(R.id.apps_view);
        // The drawer starts gone; the handle click shows it, and back hides it again at the end of
        // the test.
        assertEquals(View.GONE, drawer.getVisibility());
        launcher.findViewById(R.id.all_apps_handle).performClick();
        assertEquals(View.VISIBLE, drawer.getVisibility());
        assertEquals(List.of("Mail", "Maps", "Notes", app.getString(R.string.app_name)), shownTitles(launcher));

        FallbackAppsSearchView search = launcher.findViewById(R.id.fallback_search);
        // Setting text fires the field's filtering; "ma" also occurs in Secret Mail, which stays
        // out because it is hidden, and Notes drops out.
        search.setText("ma");
        assertEquals(List.of("Mail", "Maps"), shownTitles(launcher));
        // Clearing the query brings back all four entries.
        search.setText("");
        assertEquals(4, shownTitles(launcher).size());

        launcher.onBackPressed();
        assertEquals(View.GONE, drawer.getVisibility());
    }

    @Test
    public void containerModeSearchesTooAndNamesAQueryThatFindsNothing() {
        // Both preferences are written before the launcher is created because the search view
        // takes its style and text color when it is built.
        LauncherPreferences.putString(app, "pref_search_bar_style_in_drawer", "1");
        LauncherPreferences.putInt(app, "pref_qsb_drawer_text_color", 0xFF00695C);
        PieLauncherActivity launcher = Robolectric.setupActivity(PieLauncherActivity.class);
        FallbackAppsSearchView search = launcher.findViewById(R.id.fallback_search);
        assertEquals(0xFF00695C, search.getCurrentTextColor());

        launcher.findViewById(R.id.all_apps_handle).performClick();
        // The upper-case query "NO" still finds Notes, so matching ignores case.
        search.setText("NO");
        assertEquals(List.of("Notes"), shownTitles(launcher));
        search.setText("secret");
        // A query that matches only the hidden app does not leave the list empty: it shows one
        // row, the no-results string formatted with the query.
        assertEquals(List.of(app.getString(R.string.all_apps_no_search_results, "secret")), shownTitles(launcher));
        search.setText("");
        assertEquals(4, shownTitles(launcher).size());

        // The launcher already exists, so only a freshly built FallbackAppsSearchView picks up the
        // changed color; the value is read back exactly as stored.
        LauncherPreferences.putInt(app, "pref_qsb_drawer_text_color", 0x0A00695C);
        assertEquals(0x0A00695C, new FallbackAppsSearchView(launcher).getCurrentTextColor());
    }

    @Test
    public void searchWithoutTheGoogleAppOpensTheDrawerAtItsSearchBar() {
        PieLauncherActivity launcher = Robolectric.setupActivity(PieLauncherActivity.class);
        // startSearch is the Activity search entry point; with no search app installed in this
        // test, the launcher opens its own drawer and focuses the field.
        launcher.startSearch(null, false, null, false);
        assertEquals(View.VISIBLE, launcher.findViewById(R.id.apps_view).getVisibility());
        FallbackAppsSearchView search = launcher.findViewById(R.id.fallback_search);
        assertTrue(search.isFocused());

        search.setText("maps");
        // Back both closes the drawer and clears the query, so the list holds all four entries
        // again.
        launcher.onBackPressed();
        assertEquals("", search.getText().toString());
        assertEquals(4, shownTitles(launcher).size());
    }

    @Test
    public void aTapOnTheSearchFieldFocusesIt() {
        // Marking the intro done keeps the launcher from starting the intro activity on creation,
        // as IntroActivityTest checks.
        LauncherPreferences.setIntroCompleted(app, true);
        PieLauncherActivity launcher = Robolectric.setupActivity(PieLauncherActivity.class);
        launcher.findViewById(R.id.all_apps_handle).performClick();
        // Idling the main looper runs posted layout work, so the field has a real width and height
        // before the tap lands at its centre.
        ShadowLooper.idleMainLooper();
        FallbackAppsSearchView search = launcher.findViewById(R.id.fallback_search);
        // tap, from HomeScreenTest, sends touch events at a point inside the view, so focus comes
        // through the touch path rather than a direct call.
        tap(search, search.getWidth() / 2f, search.getHeight() / 2f);
        assertTrue(search.isFocused());
    }

    @Test
    public void lastOpenedAppShowsInARowAboveTheListUntilSuggestionsAreTurnedOff() {
        LauncherPreferences.setIntroCompleted(app, true);
        PieLauncherActivity launcher = Robolectric.setupActivity(PieLauncherActivity.class);
        // Clicking the Maps icon on the home screen launches it and records it as the last opened
        // app; homeTitles gives the index in workspace child order.
        launcher.getWorkspace().getChildAt(homeTitles(launcher).indexOf("Maps")).performClick();
        // Taking that start off the queue leaves it empty, so the next started activity read below
        // is the one the suggestion row launches.
        shadowOf(app).getNextStartedActivity();
        launcher.findViewById(R.id.all_apps_handle).performClick();
        // With a last-opened app, the list's first child is a row group rather than a label, and
        // it holds only that app.
        ViewGroup row = (ViewGroup) laidOutList(launcher).getChildAt(0);
        assertEquals(1, row.getChildCount());
        row.getChildAt(0).performClick();
        assertEquals(new ComponentName("com.example.maps", "com.example.maps.Main"),
                shadowOf(app).getNextStartedActivity().getComponent());

        launcher.onBackPressed();
        AppDrawer settings = Robolectric.setupActivity(AppDrawer.class);
        PreferenceFragment fragment = (PreferenceFragment) settings.getFragmentManager().findFragmentById(android.R.id.content);
        // Clicking pref_show_predictions on the drawer settings screen raises a confirmation
        // dialog, and the change only takes effect once its positive button is pressed.
        fragment.findPreference("pref_show_predictions").performClick(fragment.getPreferenceScreen());
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        launcher.findViewById(R.id.all_apps_handle).performClick();
        // After suggestions are off, the reopened drawer shows only the plain list with no row on
        // top.
        assertEquals(List.of("Mail", "Maps", "Notes", app.getString(R.string.app_name)), shownTitles(launcher));
    }

    @Test
    public void aNotificationPutsADotOnItsAppWhileBadgingIsOn() {
        LauncherPreferences.setIntroCompleted(app, true);
        PieLauncherActivity launcher = Robolectric.setupActivity(PieLauncherActivity.class);
        // The listener runs as a service and gets an active notification for Mail before
        // onListenerConnected, so connecting is what reports that existing notification to the
        // launcher.
        NotificationListener listener = Robolectric.setupService(NotificationListener.class);
        shadowOf(listener).addActiveNotification("com.example.mail", 1, new Notification());
        listener.onListenerConnected();
        BubbleTextView mail = (BubbleTextView) launcher.getWorkspace().getChildAt(homeTitles(launcher).indexOf("Mail"));
        launcher.findViewById(R.id.all_apps_handle).performClick();
        assertTrue(mail.hasDot());
        FolderTest.LandingCanvas canvas = new FolderTest.LandingCanvas();
        canvas.translate(-mail.getScrollX(), -mail.getScrollY());  // as the workspace draws its child
        mail.draw(canvas);
        // LandingCanvas records the x of every bitmap and circle drawn; the test takes the last
        // one as the dot and requires it to land inside the icon's width.
        float dot = canvas.lefts.get(canvas.lefts.size() - 1);
        assertTrue(String.valueOf(dot), dot > 0 && dot < mail.getWidth());
        // In the drawer Mail is the first row, so it shows the dot, while Maps in the second row
        // does not.
        assertTrue(((BubbleTextView) laidOutList(launcher).getChildAt(0)).hasDot());
        assertFalse(((BubbleTextView) laidOutList(launcher).getChildAt(1)).hasDot());

        StatusBarNotification sbn = listener.getActiveNotifications()[0];
        // Removing the notification clears the dot on both the home icon and the drawer row.
        listener.onNotificationRemoved(sbn);
        assertFalse(mail.hasDot());
        assertFalse(((BubbleTextView) laidOutList(launcher).getChildAt(0)).hasDot());

        // With the secure notification_badging setting at 0, posting the same notification again
        // adds no dot.
        Settings.Secure.putInt(app.getContentResolver(), "notification_badging", 0);
        listener.onNotificationPosted(sbn);
        assertFalse(mail.hasDot());
        listener.onNotificationRemoved(sbn);
    }
}
