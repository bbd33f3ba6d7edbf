/*
 * Lists the activities that answer the CREATE_SHORTCUT intent, sorted by display label, so one can
 * be assigned to a gesture. Each row loads its label and icon from the package manager when bound.
 * A tap stores the label under the key plus "ActionName" and the activity's component name under
 * the key, then finishes the activity. The key comes from the arguments written by setActionKey.
 */
package com.android.launcher3.gesture;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.launcher3.LauncherPreferences;
import com.welvetia.qlauncher.R;

import java.util.Collections;
import java.util.List;

public class ShortcutListFragment extends Fragment {
    List<ResolveInfo> shortcuts;
    private RecyclerView recyclerView;
    private ShortcutAdapter adapter;
    private String actionKey;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The key is read only from the arguments, so setActionKey must be called first.
        actionKey = getArguments().getString("GestureKey");
        recyclerView = new RecyclerView(getContext());

        loadShortcuts();

        setupRecyclerView();

        return recyclerView;
    }

    private void loadShortcuts() {
        PackageManager pm = getActivity().getPackageManager();
        // GET_META_DATA also returns each matching activity's meta-data; with no matches the list
        // is empty and so is the shown list.
        List<ResolveInfo> list = pm.queryIntentActivities(new Intent("android.intent.action.CREATE_SHORTCUT", null),
                PackageManager.GET_META_DATA);

        // DisplayNameComparator orders the entries by their loaded labels.
        Collections.sort(list, new ResolveInfo.DisplayNameComparator(pm));

        shortcuts=list;
    }

    private void setupRecyclerView() {
        adapter = new ShortcutAdapter(getContext(), shortcuts);
        recyclerView.setAdapter(adapter);
        recyclerView.setClickable(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * Replaces any earlier arguments bundle with one that holds only this key.
     */
    public void setActionKey(String key) {
        this.actionKey = key;
        // Kept in the arguments too: a fragment restored after a recreation is built without it.
        Bundle args = new Bundle();
        args.putString("GestureKey", key);
        setArguments(args);
    }

    class ShortcutViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        ImageView icon;

        public ShortcutViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.item_title);
            icon = itemView.findViewById(R.id.item_icon);
        }
    }

    private class ShortcutAdapter extends RecyclerView.Adapter<ShortcutViewHolder> {
        private List<ResolveInfo> shortcuts;
        private LayoutInflater inflater;
        PackageManager packageManager;

        public ShortcutAdapter(Context context, List<ResolveInfo> shortcuts) {
            this.shortcuts = shortcuts;
            this.inflater = LayoutInflater.from(context);
            this.packageManager=context.getPackageManager();
        }
        /**
         * The label and icon are loaded again on every bind rather than cached.
         */
        @Override
        public void onBindViewHolder(ShortcutViewHolder holder, int position) {
            ResolveInfo shortcut = shortcuts.get(position);
            holder.title.setText(shortcut.loadLabel(packageManager));
            holder.icon.setImageDrawable(shortcut.loadIcon(packageManager));
        }

        @NonNull
        @Override
        public ShortcutViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.gesture_recycleview_item, parent, false);
            ShortcutViewHolder shortcutViewHolder = new ShortcutViewHolder(view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int pos = shortcutViewHolder.getAdapterPosition();
                    ResolveInfo shortcut = shortcuts.get(pos);
                    LauncherPreferences.getPrefs(getActivity()).edit().putString(actionKey + "ActionName", shortcut.loadLabel(packageManager).toString()).apply();
                    // What gets saved is the shortcut-creating activity itself, as package/class
                    // in short form, not any shortcut it might produce.
                    ComponentName name=new ComponentName(shortcut.activityInfo.packageName,shortcut.activityInfo.name);
                    LauncherPreferences.getPrefs(getActivity()).edit().putString(actionKey, name.flattenToShortString()).apply();
                    getActivity().finish();
                }
            });
            return shortcutViewHolder;
        }


        @Override
        public int getItemCount() {
            return shortcuts.size();
        }
    }
}
