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
        String current = PreferenceManager.getDefaultSharedPreferences(context)
                .getString("icon-packs", context.getString(R.string.default_iconpack));
        List<IconPackItem> items = new ArrayList<>();
        IconPackItem defaultItem = new IconPackItem();
        defaultItem.label = context.getString(R.string.default_iconpack);
        defaultItem.packageName = context.getString(R.string.default_iconpack);
        defaultItem.icon = context.getResources().getDrawable(R.mipmap.ic_launcher_round, null);
        items.add(defaultItem);
        List<String> packages = new ArrayList<>();
        for (String action : ICON_PACK_ACTIONS) {
            for (ResolveInfo info : pm.queryIntentActivities(new Intent(action), 0)) {
                String packageName = info.activityInfo.packageName;
                if (packages.contains(packageName)) continue;
                packages.add(packageName);
                IconPackItem item = new IconPackItem();
                item.label = info.loadLabel(pm).toString();
                item.icon = info.loadIcon(pm);
                item.packageName = packageName;
                items.add(item);
            }
        }
        // The divider of the current pack is drawn in the accent colour.
        for (IconPackItem item : items) {
            item.color = item.packageName.equals(current)
                    ? context.getColor(R.color.settings_accent) : Color.LTGRAY;
        }
        return items;
    }

    public void showIconPackPicker(Activity activity) {
        final List<IconPackItem> items = loadIconPacks();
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
        dialog = null;
    }
}
