package com.android.launcher3;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.UserHandle;
import android.text.TextUtils;
import android.util.Base64;

import com.android.launcher3.compat.LauncherAppsCompat;
import com.android.launcher3.graphics.IconShapeOverride;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;

/**
 * The titles and icons of the apps, kept in memory and in databases/app_icons.db. The icons are
 * drawn as the Theme screen's icon options say; the custom labels and icons of the custom prefs
 * (keyed by the flattened component) take their place.
 */
public class IconCache {

    public static final String ICON_DB = "app_icons.db";
    private static final String TABLE_ICONS = "icons";
    /** The icon options the stored rows were drawn under. */
    private static final String PREF_ICON_OPTIONS = "pref_icon_cache_options";

    public static class CacheEntry {
        public CharSequence title;
        public Bitmap icon;
    }

    private final Context mContext;
    private final PackageManager mPackageManager;
    private final int mIconSize;
    private final IconDatabase mDb;
    private final HashMap<String, CacheEntry> mCache = new HashMap<>();

    public IconCache(Context context) {
        mContext = context;
        mPackageManager = context.getPackageManager();
        mIconSize = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getLauncherLargeIconSize();
        mDb = new IconDatabase(context);
    }

    public static IconFactory getIconFactory(Context context) {
        return new IconFactory();
    }

    /**
     * Forgets the memory cache: the next load reads the database and the packages again. The rows
     * drawn under other icon options than the current ones go too.
     */
    public synchronized void clear() {
        mCache.clear();
        if (hasNewIconOptions()) clearDatabase();
    }

    /** Forgets every icon: the next load draws each one afresh under the current icon options. */
    public synchronized void clearDatabase() {
        mCache.clear();
        mDb.getWritableDatabase().delete(TABLE_ICONS, null, null);
        LauncherPreferences.putString(mContext, PREF_ICON_OPTIONS, getIconOptions());
    }

    /** Whether the Theme screen's icon options changed since the icons were drawn. */
    public boolean hasNewIconOptions() {
        return !getIconOptions().equals(LauncherPreferences.getPrefs(mContext).getString(PREF_ICON_OPTIONS, null));
    }

    private String getIconOptions() {
        SharedPreferences prefs = LauncherPreferences.getPrefs(mContext);
        return IconFactory.getChosenIconPack(mContext) + prefs.getBoolean("pref_generate_adaptive_icons", false)
                + prefs.getBoolean("pref_generated_adaptive_background", false)
                + prefs.getBoolean("pref_random_color", false) + prefs.getInt("pref_random_color_brightness", 200)
                + prefs.getInt("pref_icon_background_color", Color.WHITE)
                + prefs.getString("pref_override_icon_shape", "");
    }

    /**
     * Fills the item's title and icon: its custom label and icon if it has them, else the app's.
     * There is one icon resolution, so useLowResIcon changes nothing.
     */
    public synchronized void loadTitleAndIcon(LaunchIntentItem info, boolean useLowResIcon) {
        ComponentName cn = info.getTargetComponent();
        CacheEntry entry = cacheLocked(cn, info.user);
        String key = cn.flattenToString();

        String label = LauncherPreferences.getCustomLabelPrefs(mContext).getString(key, null);
        info.title = TextUtils.isEmpty(label) ? entry.title : label;

        Bitmap customIcon = null;
        String encoded = LauncherPreferences.getCustomIconPrefs(mContext).getString(key, null);
        if (encoded != null) {
            byte[] png = Base64.decode(encoded, Base64.DEFAULT);
            customIcon = BitmapFactory.decodeByteArray(png, 0, png.length);
        }
        info.iconBitmap = customIcon != null ? customIcon : entry.icon;
    }

    /** The app's own title and icon, from memory or the database; null if neither has them. */
    public synchronized CacheEntry getEntry(LauncherActivityInfo info) {
        String key = cacheKey(info.getComponentName(), info.getUser());
        CacheEntry entry = mCache.get(key);
        if (entry == null) {
            entry = readFromDb(info.getComponentName(), info.getUser(), -1);
            if (entry != null) mCache.put(key, entry);
        }
        return entry;
    }

    /**
     * Shows a customization on the item at once (the edit sheet stores it in the custom prefs):
     * 1 a generated icon, 2 a label (empty gives back the app's own), 3 the icon reset to the
     * app's own, which also drops the stored custom icon.
     */
    public synchronized void applyCustomization(int mode, Drawable icon, ItemInfo item, CharSequence label) {
        ComponentName cn = item.getTargetComponent();
        switch (mode) {
            case 1:
            case 3:
                if (item instanceof LaunchIntentItem) {
                    ((LaunchIntentItem) item).iconBitmap = drawIcon(icon);
                }
                if (mode == 3 && cn != null) {
                    LauncherPreferences.getCustomIconPrefs(mContext).edit().remove(cn.flattenToString()).apply();
                }
                break;
            case 2:
                item.title = TextUtils.isEmpty(label) && cn != null ? cacheLocked(cn, item.user).title : label;
                break;
        }
    }

    /**
     * Draws the icon into a bitmap of the launcher icon size; an adaptive icon in the shape of
     * pref_override_icon_shape, its layers laid out as AdaptiveIconDrawable lays them.
     */
    Bitmap drawIcon(Drawable icon) {
        if (icon instanceof BitmapDrawable && ((BitmapDrawable) icon).getBitmap() != null) {
            return ((BitmapDrawable) icon).getBitmap();
        }
        Bitmap bitmap = Bitmap.createBitmap(mIconSize, mIconSize, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Path shape = icon instanceof AdaptiveIconDrawable ? IconShapeOverride.getShapePath(mContext, mIconSize) : null;
        if (shape == null) {
            icon.setBounds(0, 0, mIconSize, mIconSize);
            icon.draw(canvas);
            return bitmap;
        }
        canvas.clipPath(shape);
        int inset = mIconSize / 4;
        AdaptiveIconDrawable adaptive = (AdaptiveIconDrawable) icon;
        for (Drawable layer : new Drawable[]{adaptive.getBackground(), adaptive.getForeground()}) {
            if (layer == null) continue;
            layer.setBounds(-inset, -inset, mIconSize + inset, mIconSize + inset);
            layer.draw(canvas);
        }
        return bitmap;
    }

    /**
     * The app's icon as the Theme screen's options make it: the chosen icon pack's where the pack
     * has one, set on an adaptive background when adaptive icons are on.
     */
    private Drawable loadIcon(ComponentName cn, UserHandle user, ActivityInfo ai) {
        LauncherActivityInfo info = LauncherAppsCompat.getInstance(mContext)
                .resolveActivity(AppEntry.makeLaunchIntent(cn), user);
        if (info == null) {
            return ai.loadIcon(mPackageManager);
        }
        SharedPreferences prefs = LauncherPreferences.getPrefs(mContext);
        return getIconFactory(mContext).generateIcon(mContext, info, null, true,
                prefs.getBoolean("pref_generate_adaptive_icons", false),
                prefs.getBoolean("pref_generated_adaptive_background", false),
                prefs.getBoolean("pref_random_color", false), prefs.getInt("pref_random_color_brightness", 200),
                prefs.getInt("pref_icon_background_color", Color.WHITE));
    }

    private CacheEntry cacheLocked(ComponentName cn, UserHandle user) {
        String key = cacheKey(cn, user);
        CacheEntry entry = mCache.get(key);
        if (entry != null) return entry;

        long lastUpdated = lastUpdated(cn);
        entry = readFromDb(cn, user, lastUpdated);
        if (entry == null) {
            entry = new CacheEntry();
            try {
                ActivityInfo ai = mPackageManager.getActivityInfo(cn, 0);
                entry.title = ai.loadLabel(mPackageManager);
                entry.icon = drawIcon(loadIcon(cn, user, ai));
                writeToDb(cn, user, lastUpdated, entry);
            } catch (PackageManager.NameNotFoundException e) {
                entry.title = cn.getPackageName();
                entry.icon = drawIcon(mPackageManager.getDefaultActivityIcon());
            }
        }
        mCache.put(key, entry);
        return entry;
    }

    private long lastUpdated(ComponentName cn) {
        try {
            return mPackageManager.getPackageInfo(cn.getPackageName(), 0).lastUpdateTime;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /** The stored row; with lastUpdated >= 0 only a row of that package version counts. */
    private CacheEntry readFromDb(ComponentName cn, UserHandle user, long lastUpdated) {
        Cursor c = mDb.getReadableDatabase().query(TABLE_ICONS,
                new String[]{"label", "icon", "lastUpdated"}, "componentName = ? AND profileId = ?",
                new String[]{cn.flattenToString(), String.valueOf(user.hashCode())}, null, null, null);
        try {
            if (!c.moveToFirst() || (lastUpdated >= 0 && c.getLong(2) != lastUpdated)) return null;
            byte[] png = c.getBlob(1);
            Bitmap icon = png == null ? null : BitmapFactory.decodeByteArray(png, 0, png.length);
            if (icon == null) return null;
            CacheEntry entry = new CacheEntry();
            entry.title = c.getString(0);
            entry.icon = icon;
            return entry;
        } finally {
            c.close();
        }
    }

    private void writeToDb(ComponentName cn, UserHandle user, long lastUpdated, CacheEntry entry) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        entry.icon.compress(Bitmap.CompressFormat.PNG, 100, out);
        ContentValues values = new ContentValues();
        values.put("componentName", cn.flattenToString());
        values.put("profileId", user.hashCode());
        values.put("lastUpdated", lastUpdated);
        values.put("label", String.valueOf(entry.title));
        values.put("icon", out.toByteArray());
        mDb.getWritableDatabase().insertWithOnConflict(TABLE_ICONS, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    private static String cacheKey(ComponentName cn, UserHandle user) {
        return cn.flattenToString() + "#" + user.hashCode();
    }

    private static class IconDatabase extends SQLiteOpenHelper {

        IconDatabase(Context context) {
            super(context, ICON_DB, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE_ICONS + " (componentName TEXT NOT NULL, "
                    + "profileId INTEGER NOT NULL, lastUpdated INTEGER NOT NULL DEFAULT 0, label TEXT, "
                    + "icon BLOB, PRIMARY KEY (componentName, profileId))");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
