package com.android.launcher3;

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
 * Rows of apps, each checked while the app is locked. The locked apps are kept as flattened
 * component names in "key_locked_app_set" of the launcher preferences.
 */
public class AppListAdapter extends RecyclerView.Adapter<AppListAdapter.ViewHolder> {

    public static final String KEY_LOCKED_APPS = "key_locked_app_set";

    public interface OnItemClickListener {
        void onAppClicked(int position);
    }

    private final PackageManager pm;
    private final List<ResolveInfo> apps;
    private final OnItemClickListener listener;
    private final Set<String> lockedApps;

    public AppListAdapter(Context context, List<ResolveInfo> apps, OnItemClickListener listener) {
        this.pm = context.getPackageManager();
        this.apps = apps;
        this.listener = listener;
        this.lockedApps = new HashSet<>(LauncherPreferences.getPrefs(context)
                .getStringSet(KEY_LOCKED_APPS, new HashSet<String>()));
    }

    private static String key(String packageName, String name) {
        return new ComponentName(packageName, name).flattenToString();
    }

    /** Locks the app, or unlocks it if it was locked. */
    public void toggleLockedApp(int position, String packageName, String name) {
        String component = key(packageName, name);
        if (!lockedApps.remove(component)) {
            lockedApps.add(component);
        }
        notifyItemChanged(position);
    }

    public void saveLockedApps(Context context) {
        LauncherPreferences.getPrefs(context).edit()
                .putStringSet(KEY_LOCKED_APPS, new HashSet<>(lockedApps)).commit();
    }

    /** Unlocks every app. */
    public void clearLockedApps(Context context) {
        lockedApps.clear();
        saveLockedApps(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.locked_app_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ResolveInfo app = apps.get(position);
        holder.icon.setImageDrawable(app.loadIcon(pm));
        holder.label.setText(app.loadLabel(pm));
        holder.locked.setChecked(lockedApps.contains(
                key(app.activityInfo.packageName, app.activityInfo.name)));
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView label;
        final CheckBox locked;

        ViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.locked_app_icon);
            label = itemView.findViewById(R.id.locked_app_label);
            locked = itemView.findViewById(R.id.locked_app_check);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onAppClicked(getAdapterPosition());
                }
            });
        }
    }
}
