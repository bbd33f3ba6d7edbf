/*
 * Builds an open folder's whole view tree in the constructor: a vertical panel with a centered
 * name above a three-column grid that holds one BubbleTextView per app. The name and every app
 * label get one text colour, chosen from the theme's isMainColorDark flag. open and close add this
 * view to the launcher's drag layer and remove it again, guarded by the open flag. When the folder
 * has apps, they also start the icon renderer's open or close animation. The frame and each app
 * send taps to onClick, which closes the folder before passing app taps on to the launcher.
 */
package com.android.launcher3.folder;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.launcher3.BubbleTextView;
import com.android.launcher3.ItemInfo;
import com.android.launcher3.LaunchIntentItem;
import com.android.launcher3.Launcher;
import com.android.launcher3.util.Themes;
import com.welvetia.qlauncher.R;

import java.util.ArrayList;
import java.util.List;

/**
 * An open folder: a panel over the home screen with the folder's name and its apps. A tap on an
 * app opens it, a tap beside the panel closes the folder.
 */
public class Folder extends FrameLayout implements View.OnClickListener {

    /**
     * Apps per grid row: five apps fill one row of three and a second row of two.
     */
    private static final int COLUMNS = 3;

    private final Launcher launcher;
    private final FolderIcon icon;
    /**
     * Filled once in the constructor, in the order of contents; FolderIcon pages its preview from
     * this same list, so this order is the preview order.
     */
    private final List<BubbleTextView> items = new ArrayList<>();
    /**
     * Set by open and cleared by close, so a second open cannot add this view to the drag layer
     * twice and a second close does nothing.
     */
    private boolean open;

    Folder(Launcher launcher, FolderIcon icon, ItemInfo info, List<LaunchIntentItem> contents) {
        super(launcher);
        this.launcher = launcher;
        this.icon = icon;
        // A dark main colour picks the light text colour, and anything else picks the dark one.
        int textColor = launcher.getColor(Themes.getAttrBoolean(launcher, R.attr.isMainColorDark)
                ? R.color.workspace_light_text : R.color.workspace_dark_text);
        int padding = getResources().getDimensionPixelSize(R.dimen.drawer_cell_padding);

        LinearLayout panel = new LinearLayout(launcher);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setPadding(padding, padding, padding, padding);
        panel.setBackgroundColor(Themes.getAttrColor(launcher, R.attr.allAppsScrimColor));
        // Being clickable, the panel takes taps that land inside it between apps, so they never
        // reach the frame's listener, which would close the folder.
        panel.setClickable(true);
        TextView name = new TextView(launcher);
        name.setText(info.title);
        name.setTextColor(textColor);
        name.setGravity(Gravity.CENTER_HORIZONTAL);
        panel.addView(name);
        GridLayout grid = new GridLayout(launcher);
        grid.setColumnCount(COLUMNS);
        for (LaunchIntentItem item : contents) {
            BubbleTextView app = new BubbleTextView(launcher);
            app.applyFromItem(item);
            app.setTextColor(textColor);
            // Every app reports to this Folder's onClick, not straight to the launcher.
            app.setOnClickListener(this);
            app.setPadding(padding, padding, padding, padding);
            items.add(app);
            grid.addView(app);
        }
        panel.addView(grid);
        // WRAP_CONTENT with CENTER gravity centres the panel in the frame; the frame's area
        // outside the panel is where a tap beside the panel lands.
        addView(panel, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // The frame itself catches taps beside the panel, and onClick tells it apart from app
        // views by identity.
        setOnClickListener(this);
    }

    public boolean isOpen() {
        return open;
    }

    public List<BubbleTextView> getItems() {
        return items;
    }

    /** Shows the panel over the launcher while the icon's first app grows to its center. */
    public void open() {
        if (open) return;
        open = true;
        launcher.getDragLayer().addView(this);
        // With no apps there is nothing to animate, so only the view is added.
        if (!items.isEmpty()) {
            icon.renderer.createOpenCloseAnimation(true, null).start();
        }
    }

    /** Takes the panel away; the icon's first app shrinks back into its preview. */
    public void close() {
        if (!open) return;
        open = false;
        launcher.getDragLayer().removeView(this);
        if (!items.isEmpty()) {
            // The renderer refreshes its items only once the shrink animation has ended.
            icon.renderer.createOpenCloseAnimation(false, new Runnable() {
                @Override
                public void run() {
                    icon.renderer.refreshItems(false);
                }
            }).start();
        }
    }

    @Override
    public void onClick(View v) {
        // The folder is closed before the launcher handles the tap, so it is gone whatever the tap
        // leads to.
        close();
        // Only app views are passed on; a tap on the frame just closes the folder.
        if (v != this) {
            launcher.onClick(v);
        }
    }
}
