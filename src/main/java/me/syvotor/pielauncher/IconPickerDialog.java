/*
 * Shows a list dialog of the icons that icon packs offer for one component, and applies the picked
 * one as the item's custom icon. show first gathers pack package names, with the chosen pack first
 * and the queried packs after it, skipping repeats. It keeps only the packs that return an icon
 * and labels each with its app label. If no pack has an icon it shows a toast and no dialog.
 * labels and icons stay index-aligned, so both the adapter row and the click position index icons
 * directly. A pick updates the icon cache, stores the icon as Base64 PNG under the flattened
 * target component, and shows the icon in the caller's view.
 */
package me.syvotor.pielauncher;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.launcher3.IconCache;
import com.android.launcher3.IconFactory;
import com.android.launcher3.IconPackManager;
import com.android.launcher3.ItemInfo;
import com.android.launcher3.LauncherPreferences;
import com.android.launcher3.LauncherState;
import com.android.launcher3.graphics.BitmapUtils;
import com.welvetia.qlauncher.R;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The choice of an app's icon among the icons the installed icon packs give it, the pack chosen
 * in the settings first. The chosen icon becomes the app's custom icon.
 */
public class IconPickerDialog {

    public static void show(final Context context, final ImageView view, final ItemInfo item, ComponentName cn) {
        PackageManager pm = context.getPackageManager();
        List<String> packs = new ArrayList<>();
        String chosen = IconFactory.getChosenIconPack(context);
        // The chosen pack goes in first so it heads the list, and the loop below skips it when the
        // query returns it again.
        if (chosen != null) packs.add(chosen);
        for (ResolveInfo info : IconPackManager.queryIconPacks(pm)) {
            if (!packs.contains(info.activityInfo.packageName)) packs.add(info.activityInfo.packageName);
        }
        final List<CharSequence> labels = new ArrayList<>();
        final List<Drawable> icons = new ArrayList<>();
        for (String pack : packs) {
            Drawable icon = IconFactory.getIconPackIcon(context, pack, cn);
            // A pack with no icon for cn adds neither a label nor an icon, so the two lists keep
            // the same length and the same order.
            if (icon == null) continue;
            try {
                labels.add(pm.getApplicationLabel(pm.getApplicationInfo(pack, 0)));
            } catch (PackageManager.NameNotFoundException e) {
                // When the pack's application info can't be found, the package name is used as its
                // label.
                labels.add(pack);
            }
            icons.add(icon);
        }
        if (icons.isEmpty()) {
            Toast.makeText(context, R.string.no_icon_pack_icon, Toast.LENGTH_SHORT).show();
            return;
        }
        final int size = context.getResources().getDimensionPixelSize(R.dimen.app_icon_size);
        ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(context,
                android.R.layout.select_dialog_item, android.R.id.text1, labels) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView row = (TextView) super.getView(position, convertView, parent);
                Drawable icon = icons.get(position);
                // A compound drawable must have bounds, so each row's icon is set to a square of
                // the app icon size, with a quarter of that as padding. For example, a 48 px icon
                // gets a 12 px gap.
                icon.setBounds(0, 0, size, size);
                row.setCompoundDrawablesRelative(icon, null, null, null);
                row.setCompoundDrawablePadding(size / 4);
                return row;
            }
        };
        new AlertDialog.Builder(context)
                .setTitle(R.string.choose_icon)
                .setAdapter(adapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Drawable icon = icons.get(which);
                        IconCache iconCache = LauncherState.getInstance(context).getIconCache();
                        iconCache.applyCustomization(1, icon, item, null);
                        // The drawable is rendered to a bitmap and PNG-encoded so it fits in a
                        // string preference. The key is the flattened target component, so a later
                        // pick for the same component overwrites the earlier one.
                        String encoded = Base64.encodeToString(pngOf(BitmapUtils.toBitmap(icon)), Base64.DEFAULT);
                        LauncherPreferences.getCustomIconPrefs(context).edit()
                                .putString(item.getTargetComponent().flattenToString(), encoded).apply();
                        view.setImageDrawable(icon);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    private static byte[] pngOf(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so compress ignores the quality argument of 100.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}
