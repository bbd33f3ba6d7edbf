/*
 * Builds the list of icon packs for the picker and stores the user's choice. loadIconPacks puts
 * the default row first and then one row for each package found by queryIconPacks. It marks the
 * stored pick in the accent colour. showIconPackPicker shows that list in a dialog, and a click
 * writes the row's package name under "icon-packs". The dialog is kept in a field so close can
 * dismiss it.
 */
package com.android.launcher3;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.preference.PreferenceManager;

import com.welvetia.qlauncher.R;

import java.util.ArrayList;
import java.util.List;

import me.moreapps.library.theme.IconPackAdapter;
import me.moreapps.library.theme.IconPackItem;

/**
 * Finds the installed icon packs (apps that answer the usual icon pack intents) and lets the user
 * pick one. The pick is stored under "icon-packs" in the default preferences; the first row,
 * default_iconpack, stands for the launcher's own icons.
 */
public class IconPackManager {

    /**
     * These actions are queried in this order; a package that answers several of them keeps only
     * the entry from the first.
     */
    private static final String[] ICON_PACK_ACTIONS = {
            "org.adw.launcher.THEMES",
            "com.gau.go.launcherex.theme",
            "com.novalauncher.THEME",
    };

    private final Context context;
    private AlertDialog dialog;

    IconPackManager(Context context) {
        this.context = context;
    }

    private List<IconPackItem> loadIconPacks() {
        PackageManager pm = context.getPackageManager();
        // With nothing stored, current falls back to the default_iconpack string, so the default
        // row is the one marked.
        String current = PreferenceManager.getDefaultSharedPreferences(context)
                .getString("icon-packs", context.getString(R.string.default_iconpack));
        List<IconPackItem> items = new ArrayList<>();
        IconPackItem defaultItem = new IconPackItem();
        defaultItem.label = context.getString(R.string.default_iconpack);
        // The package name is the same default_iconpack string, so picking this row stores it, and
        // the comparison with current matches it later.
        defaultItem.packageName = context.getString(R.string.default_iconpack);
        defaultItem.icon = context.getResources().getDrawable(R.mipmap.ic_launcher_round, null);
        items.add(defaultItem);
        for (ResolveInfo info : queryIconPacks(pm)) {
            IconPackItem item = new IconPackItem();
            item.label = info.loadLabel(pm).toString();
            item.icon = info.loadIcon(pm);
            item.packageName = info.activityInfo.packageName;
            items.add(item);
        }
        // The divider of the current pack is drawn in the accent colour.
        for (IconPackItem item : items) {
            item.color = item.packageName.equals(current)
                    ? context.getColor(R.color.settings_accent) : Color.LTGRAY;
        }
        return items;
    }

    /** The installed icon packs, one entry a package. */
    public static List<ResolveInfo> queryIconPacks(PackageManager pm) {
        List<String> packages = new ArrayList<>();
        List<ResolveInfo> packs = new ArrayList<>();
        for (String action : ICON_PACK_ACTIONS) {
            for (ResolveInfo info : pm.queryIntentActivities(new Intent(action), 0)) {
                // The packages list removes duplicates across actions, so each package appears
                // once in the result.
                if (packages.contains(info.activityInfo.packageName)) continue;
                packages.add(info.activityInfo.packageName);
                packs.add(info);
            }
        }
        return packs;
    }

    public void showIconPackPicker(Activity activity) {
        final List<IconPackItem> items = loadIconPacks();
        // items is final and shared by the adapter and the listener, so the clicked index which
        // points to the row that was shown.
        dialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.icon_pack_title)
                .setAdapter(new IconPackAdapter(activity, items), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        PreferenceManager.getDefaultSharedPreferences(context).edit()
                                .putString("icon-packs", items.get(which).packageName).apply();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /** Closes an open picker; the manager stays usable. */
    public void close() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // The field is cleared even when the dialog was not showing, so a later close does
        // nothing.
        dialog = null;
    }
}
