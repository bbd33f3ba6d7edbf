/*
 * Lists apps with check boxes backed by a set of component keys. The constructor copies the stored
 * set once; toggle and resetSelection change only that copy and redraw rows. Nothing reaches the
 * preferences until saveSelection, which resetSelection calls itself. Row clicks go to the
 * listener with the row's position, and the listener decides whether to call toggle or toggleItem.
 */
package com.android.launcher3;

import android.app.ActionBar;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvetia.qlauncher.R;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Rows of apps with a check box each. The checked apps are kept as flattened component names in
 * the string set stored under the given key of the launcher preferences.
 */
public class AppSelectAdapter extends RecyclerView.Adapter<AppSelectAdapter.ViewHolder> {

    public interface OnItemToggleListener {
        void onItemToggled(int position);
    }

    private final PackageManager pm;
    private final List<ResolveInfo> apps;
    private final OnItemToggleListener listener;
    private final String prefKey;
    private final Set<String> selection;

    public AppSelectAdapter(Context context, List<ResolveInfo> apps, OnItemToggleListener listener,
            String prefKey) {
        this.pm = context.getPackageManager();
        this.apps = apps;
        this.listener = listener;
        this.prefKey = prefKey;
        // Copied, so edits never touch the set the preferences returned; with no stored set, the
        // selection starts empty.
        this.selection = new HashSet<>(LauncherPreferences.getPrefs(context)
                .getStringSet(prefKey, new HashSet<String>()));
    }

    /**
     * Toggle and bind both use this key, so they agree; ("a.b", "a.b.Main") flattens to
     * a.b/a.b.Main.
     */
    private static String key(String packageName, String name) {
        return new ComponentName(packageName, name).flattenToString();
    }

    /** Checks or unchecks the app and shows the new count in the action bar's title. */
    public void toggleItem(ActionBar actionBar, int position, String packageName, String name) {
        toggle(position, packageName, name);
        // With three apps checked, the title is 3 followed by the hide_app_selected string.
        actionBar.setTitle(selection.size()
                + actionBar.getThemedContext().getString(R.string.hide_app_selected));
    }

    /** Checks the app, or unchecks it if it was checked. */
    protected void toggle(int position, String packageName, String name) {
        String component = key(packageName, name);
        // remove returns false when the key was absent, so the key is then added, and toggling
        // twice restores the old state.
        if (!selection.remove(component)) {
            selection.add(component);
        }
        notifyItemChanged(position);
    }

    public void saveSelection(Context context) {
        LauncherPreferences.getPrefs(context).edit()
                .putStringSet(prefKey, new HashSet<>(selection)).commit();
    }

    public void resetSelection(Context context) {
        selection.clear();
        saveSelection(context);
        // Every row is redrawn, since every check may have changed.
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.app_select_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ResolveInfo app = apps.get(position);
        holder.icon.setImageDrawable(app.loadIcon(pm));
        holder.label.setText(app.loadLabel(pm));
        // The check is set on every bind from the selection, so recycled rows never show another
        // app's state.
        holder.check.setChecked(selection.contains(
                key(app.activityInfo.packageName, app.activityInfo.name)));
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView label;
        final CheckBox check;

        ViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.app_select_icon);
            label = itemView.findViewById(R.id.app_select_label);
            check = itemView.findViewById(R.id.app_select_check);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition can be RecyclerView.NO_POSITION when the row is not laid
                    // out, and it is passed on as is.
                    listener.onItemToggled(getAdapterPosition());
                }
            });
        }
    }
}
