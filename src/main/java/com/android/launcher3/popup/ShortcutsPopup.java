/*
 * Shows an icon's long-press popup. The icon's ItemInfo tag is offered to each PopupShortcut, and
 * a row is built for every shortcut that returns a listener. createRow turns a shortcut's icon and
 * label resources into a padded text row with that listener. The rows go into a bottom sheet only
 * when at least one was built.
 */
package com.android.launcher3.popup;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.launcher3.AbstractFloatingView;
import com.android.launcher3.ItemInfo;
import com.android.launcher3.Launcher;
import com.welvetia.qlauncher.R;

import ch.app.launcher.views.BaseBottomSheet;
import me.syvotor.pielauncher.CustomEditShortcut;

/**
 * The long-press popup of an app icon: a bottom sheet with a row for each of the app's shortcuts.
 */
public final class ShortcutsPopup {

    private ShortcutsPopup() { }

    /** Shows the popup of the icon's item; a popup with no row is not shown. */
    public static boolean show(Launcher launcher, View icon) {
        // Views without an ItemInfo tag get no popup and false; every other view returns true,
        // even when no row is shown.
        if (!(icon.getTag() instanceof ItemInfo)) {
            return false;
        }
        ItemInfo item = (ItemInfo) icon.getTag();
        // Other floating views are closed first, so the sheet does not open on top of one of them.
        AbstractFloatingView.closeAllOpenViews(launcher);
        LinearLayout rows = new LinearLayout(launcher);
        rows.setOrientation(LinearLayout.VERTICAL);
        // The list holds one shortcut, CustomEditShortcut; a null listener leaves its row out for
        // this item.
        for (PopupShortcut shortcut : new PopupShortcut[]{new CustomEditShortcut()}) {
            View.OnClickListener listener = shortcut.getClickListener(launcher, item);
            if (listener == null) continue;
            rows.addView(createRow(launcher, shortcut, listener));
        }
        if (rows.getChildCount() > 0) {
            BaseBottomSheet.inflate2(launcher).addContentAndShow(rows, true);
        }
        return true;
    }

    private static View createRow(Launcher launcher, PopupShortcut shortcut, View.OnClickListener listener) {
        TextView row = new TextView(launcher);
        int padding = launcher.getResources().getDimensionPixelSize(R.dimen.popup_row_padding);
        row.setPadding(padding, padding, padding, padding);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setCompoundDrawablePadding(padding);
        // A relative start drawable puts the icon on the right in right-to-left layouts, and
        // intrinsic bounds size it without extra code.
        row.setCompoundDrawablesRelativeWithIntrinsicBounds(shortcut.iconResId, 0, 0, 0);
        row.setText(shortcut.labelResId);
        // Scaled pixels make the 16 follow the user's font size setting.
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        row.setTextColor(launcher.getColor(R.color.sheet_text));
        row.setOnClickListener(listener);
        return row;
    }
}
