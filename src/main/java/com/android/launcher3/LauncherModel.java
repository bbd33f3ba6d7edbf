/*
 * Builds the launcher's data on the calling thread. forceReload clears the icon cache, asks the
 * package manager for launchable apps minus the hidden ones and publishes them in
 * AppRegistry.apps. It then reads the favorites table, inserting rows for apps not stored yet. The
 * results reach the launcher through Callbacks held by a weak reference, run at once on the main
 * thread or posted to it. initialize must set the callbacks before a load for anything to bind;
 * with none set, the load still runs and writes to the database.
 */
package com.android.launcher3;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import com.welvetia.qlauncher.R;

import java.lang.ref.WeakReference;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Loads the installed apps and the home screen layout (databases/launcher.db) and binds them to
 * the launcher.
 */
public class LauncherModel {

    public static final String LAYOUT_DB = "launcher.db";
    public static final String TABLE_FAVORITES = "favorites";
    /** Apps fill the home screen in rows of this many cells. */
    public static final int NUM_COLUMNS = 4;
    /** The cells the first fill puts on the home screen, its last one a folder of the rest. */
    private static final int FIRST_FILL_CELLS = NUM_COLUMNS * 4;

    /**
     * The activity's side of binding: forceReload calls bindItems and then bindAllApplications,
     * and onNotificationsChanged calls bindNotificationDots.
     */
    public interface Callbacks {
        void bindItems(List<ItemInfo> items);

        void bindAllApplications(ArrayList<AppEntry> apps);

        void bindNotificationDots();
    }

    private final LauncherState mState;
    private final LayoutDatabase mDb;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Weak, so the longer-lived model never holds on to a destroyed activity; it starts empty, so
     * binds are skipped until initialize is called.
     */
    private WeakReference<Callbacks> mCallbacks = new WeakReference<>(null);

    LauncherModel(LauncherState state) {
        mState = state;
        mDb = new LayoutDatabase(state.getContext());
    }

    /**
     * Passing null, as the launcher does in onDestroy, stops all later binds.
     */
    public void initialize(Callbacks callbacks) {
        mCallbacks = new WeakReference<>(callbacks);
    }

    /** Loads everything afresh (apps, labels, icons, layout) and binds it. */
    public void forceReload() {
        // The cache is cleared first so every title and icon below is loaded afresh, for example
        // after an icon option change.
        mState.getIconCache().clear();
        final ArrayList<AppEntry> apps = loadAllApps();
        // The list is replaced while holding its lock, so readers that take the same lock see
        // either the old list or the new one, never a mix.
        synchronized (AppRegistry.apps) {
            AppRegistry.apps.clear();
            AppRegistry.apps.addAll(apps);
        }
        final List<ItemInfo> items = loadWorkspace(apps);

        Runnable bind = new Runnable() {
            @Override
            public void run() {
                // The callback is read when the bind runs, not when the load started, so a
                // launcher destroyed in between gets nothing.
                Callbacks callbacks = mCallbacks.get();
                if (callbacks != null) {
                    callbacks.bindItems(items);
                    callbacks.bindAllApplications(apps);
                }
            }
        };
        // On the main thread the bind happens at once, so the items are bound before onCreate
        // returns; from any other thread it is posted.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            bind.run();
        } else {
            mMainHandler.post(bind);
        }
    }

    /** Notifications came or went: the launcher shows its icons' dots afresh. */
    public void onNotificationsChanged() {
        // Calls the launcher on the calling thread, with no post to the main thread.
        Callbacks callbacks = mCallbacks.get();
        if (callbacks != null) callbacks.bindNotificationDots();
    }

    /** The system's launchable activities, less the hidden apps (in kids mode, only its apps). */
    private ArrayList<AppEntry> loadAllApps() {
        Context context = mState.getContext();
        Set<String> hidden = LauncherPreferences.getPrefs(context)
                .getStringSet("hidden-app-set", Collections.<String>emptySet());
        // In kids mode only the apps chosen for it are shown.
        Set<String> kidsApps = LauncherPreferences.isEditEnabled(context) ? null : LauncherPreferences
                .getPrefs(context).getStringSet("pref_kids_mode_app_set", Collections.<String>emptySet());
        // Only activities that answer MAIN with the LAUNCHER category are listed. Both sets are
        // matched on flattened names such as com.example/com.example.Main.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        ArrayList<AppEntry> apps = new ArrayList<>();
        for (ResolveInfo ri : context.getPackageManager().queryIntentActivities(main, 0)) {
            ComponentName cn = new ComponentName(ri.activityInfo.packageName, ri.activityInfo.name);
            if (hidden.contains(cn.flattenToString())) continue;
            if (kidsApps != null && !kidsApps.contains(cn.flattenToString())) continue;
            // Every entry belongs to the current user; its title and icon come from the icon
            // cache.
            AppEntry app = new AppEntry(cn, Process.myUserHandle());
            mState.getIconCache().loadTitleAndIcon(app, false);
            apps.add(app);
        }
        return apps;
    }

    /**
     * The home screen items of launcher.db whose app is still shown. The first start fills the
     * table with every app; an app installed later is added after the last item while
     * pref_add_icon_to_home is on.
     */
    private List<ItemInfo> loadWorkspace(List<AppEntry> apps) {
        // Writable because apps not yet placed are inserted after the rows are read.
        SQLiteDatabase db = mDb.getWritableDatabase();
        HashMap<ComponentName, AppEntry> shown = new HashMap<>();
        for (AppEntry app : apps) shown.put(app.componentName, app);

        List<ItemInfo> items = new ArrayList<>();
        Set<ComponentName> placed = new HashSet<>();
        int lastCell = -1;
        Cursor c = db.query(TABLE_FAVORITES, null, null, null, null, null,
                "screen, cellY, cellX");
        // An empty table marks the first start: every app is added, and the first rows overflow
        // into a folder.
        boolean firstFill = c.getCount() == 0;
        try {
            while (c.moveToNext()) {
                ShortcutItem item = new ShortcutItem();
                item.id = c.getLong(c.getColumnIndexOrThrow("_id"));
                item.itemType = c.getInt(c.getColumnIndexOrThrow("itemType"));
                item.container = c.getLong(c.getColumnIndexOrThrow("container"));
                item.screenId = c.getInt(c.getColumnIndexOrThrow("screen"));
                item.cellX = c.getInt(c.getColumnIndexOrThrow("cellX"));
                item.cellY = c.getInt(c.getColumnIndexOrThrow("cellY"));
                // A row whose intent string does not parse is skipped entirely: it neither marks
                // its app as placed nor counts toward lastCell.
                String uri = c.getString(c.getColumnIndexOrThrow("intent"));
                if (uri != null) {
                    try {
                        item.intent = Intent.parseUri(uri, 0);
                    } catch (URISyntaxException e) {
                        continue;
                    }
                }
                ComponentName cn = item.getTargetComponent();
                // Every stored component counts as placed, even hidden ones or ones stored with
                // NO_ID, so none of them is inserted again below.
                if (cn != null) placed.add(cn);
                if (item.container == ItemInfo.CONTAINER_DESKTOP) {
                    // Cells are numbered row by row across NUM_COLUMNS: cellY 2, cellX 3 gives
                    // 2*4+3 = 11. lastCell keeps the highest desktop cell, so new apps go after
                    // it.
                    lastCell = Math.max(lastCell, item.cellY * NUM_COLUMNS + item.cellX);
                }
                // Folders are kept whatever their apps are; an app row is kept only if its
                // component is among the shown apps, so hidden or uninstalled apps drop out
                // without their rows being deleted.
                if (item.itemType != ItemInfo.ITEM_TYPE_FOLDER && (cn == null || !shown.containsKey(cn))) {
                    continue;
                }
                if (cn != null) mState.getIconCache().loadTitleAndIcon(item, false);
                if (item.itemType == ItemInfo.ITEM_TYPE_FOLDER) {
                    // Folders keep their stored title; apps take theirs from the icon cache.
                    item.title = c.getString(c.getColumnIndexOrThrow("title"));
                }
                items.add(item);
            }
        } finally {
            c.close();
        }

        // The first fill's last cell of its first rows holds a folder of the apps that don't fit.
        ShortcutItem folder = null;
        int rank = 0;
        // On the first fill apps are always placed on the home screen, whatever
        // pref_add_icon_to_home says.
        boolean addToHome = firstFill || LauncherPreferences.getPrefs(mState.getContext())
                .getBoolean("pref_add_icon_to_home", true);
        for (AppEntry app : apps) {
            if (placed.contains(app.componentName)) continue;
            // lastCell starts at -1, so the first fill puts apps in cells 0 to 14. Once lastCell
            // reaches 14, the next app opens a folder in cell 15, the last of the first four rows,
            // and that app and every later one go inside it. With 20 apps: 15 icons, a folder and
            // 5 apps in it ranked 0 to 4; with 15 apps or fewer there is no folder.
            if (firstFill && folder == null && lastCell == FIRST_FILL_CELLS - 2) {
                folder = new ShortcutItem();
                folder.itemType = ItemInfo.ITEM_TYPE_FOLDER;
                folder.title = mState.getContext().getString(R.string.folder_more_apps);
                placeInCell(folder, ++lastCell);
                // The folder row is inserted before its apps so that its row id can serve as their
                // container.
                folder.id = insertItem(db, folder);
                items.add(folder);
            }
            ShortcutItem item = new ShortcutItem();
            item.intent = app.intent;
            item.user = app.user;
            if (!addToHome) {
                // Stored in no container (not shown), so it is not added later on.
                item.container = ItemInfo.NO_ID;
            } else if (folder == null) {
                placeInCell(item, ++lastCell);
            } else {
                // Folder members keep their order as a rank in cellX, not as a grid position.
                item.container = folder.id;
                item.cellX = rank++;
            }
            item.title = app.title;
            item.iconBitmap = app.iconBitmap;
            // The id kept on the item is whatever insert returned for the new row.
            item.id = insertItem(db, item);
            items.add(item);
        }
        return items;
    }

    /**
     * Inverse of the numbering in loadWorkspace: cell 13 gives cellX 13 % 4 = 1 and cellY 13 / 4 =
     * 3.
     */
    private static void placeInCell(ItemInfo item, int cell) {
        item.cellX = cell % NUM_COLUMNS;
        item.cellY = cell / NUM_COLUMNS;
    }

    /**
     * Writes every column except _id, which SQLite assigns, and returns the new row id. The intent
     * is stored in the same toUri(0) form that loadWorkspace parses back, and a folder's null
     * intent is stored as null.
     */
    private static long insertItem(SQLiteDatabase db, LaunchIntentItem item) {
        ContentValues values = new ContentValues();
        values.put("title", String.valueOf(item.title));
        values.put("intent", item.intent == null ? null : item.intent.toUri(0));
        values.put("container", item.container);
        values.put("screen", item.screenId);
        values.put("cellX", item.cellX);
        values.put("cellY", item.cellY);
        values.put("itemType", item.itemType);
        return db.insert(TABLE_FAVORITES, null, values);
    }

    /**
     * Opens databases/launcher.db at schema version 1.
     */
    private static class LayoutDatabase extends SQLiteOpenHelper {

        LayoutDatabase(Context context) {
            super(context, LAYOUT_DB, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // These columns are the ones insertItem writes and loadWorkspace reads; loadWorkspace
            // sorts them by screen, cellY and cellX.
            db.execSQL("CREATE TABLE " + TABLE_FAVORITES + " (_id INTEGER PRIMARY KEY, title TEXT, "
                    + "intent TEXT, container INTEGER, screen INTEGER, cellX INTEGER, cellY INTEGER, "
                    + "itemType INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
