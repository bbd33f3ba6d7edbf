/*
 * Lists apps from AppRegistry.apps, sorted by title, so one can be picked for a gesture. Each row
 * shows the title and an icon fetched through the launcher's icon cache when the row is bound. A
 * tap stores the title under the key plus "ActionName" and the app's flattened component name
 * under the key, then finishes the activity. The key arrives through the arguments written by
 * setActionKey.
 */
package com.android.launcher3.gesture;

import android.content.Context;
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

import com.android.launcher3.AppEntry;
import com.android.launcher3.AppRegistry;
import com.android.launcher3.LauncherPreferences;
import com.android.launcher3.LauncherState;
import com.welvetia.qlauncher.R;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AppActionFragment extends Fragment {
    private List<AppEntry> apps;
    private RecyclerView recyclerView;
    private AppAdapter adapter;
    private String actionKey;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // setActionKey must run before the view is created, because the key is read only from the
        // arguments.
        actionKey = getArguments().getString("GestureKey");
        recyclerView = new RecyclerView(getContext());

        loadApps();

        setupRecyclerView();

        return recyclerView;
    }

    private void loadApps() {
        // This is the AppRegistry.apps list itself, so the sort below reorders it for everyone
        // holding it.
        apps = AppRegistry.apps;

        // The casts require every title to be a String. String.compareTo is case-sensitive, so
        // "Zebra" sorts before "apple".
        Collections.sort(apps, new Comparator<AppEntry>() {
            @Override
            public int compare(AppEntry a, AppEntry b) {
                return ((String) a.title).compareTo((String) b.title);
            }
        });
    }

    private void setupRecyclerView() {
        adapter = new AppAdapter(getContext(), apps);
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

    class AppViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        ImageView icon;

        public AppViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.item_title);
            icon = itemView.findViewById(R.id.item_icon);
        }
    }

    /**
     * Holds the same list the fragment sorted, so row positions follow the sorted order.
     */
    private class AppAdapter extends RecyclerView.Adapter<AppViewHolder> {
        private List<AppEntry> apps;
        private LayoutInflater inflater;

        public AppAdapter(Context context, List<AppEntry> appEntries) {
            this.apps = appEntries;
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public void onBindViewHolder(AppViewHolder holder, int position) {
            // The icon cache is asked to fill the entry on every bind, then app.iconBitmap is
            // shown. When getInstance returns null the icon is left unset, so a recycled row keeps
            // its previous app's image.
            AppEntry app = apps.get(position);
            holder.title.setText(app.title);

            // Get the launcher instance.
            LauncherState launcherApp = LauncherState.getInstance(getActivity());

            if (launcherApp != null) {
                // Load the app's icon through the icon cache.
                launcherApp.getIconCache().loadTitleAndIcon(app, false);

                // Set the icon in the ImageView.
                holder.icon.setImageBitmap(app.iconBitmap);
            }
        }

        @NonNull
        @Override
        public AppViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.gesture_recycleview_item, parent, false);
            AppViewHolder appViewHolder = new AppViewHolder(view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int pos = appViewHolder.getAdapterPosition();
                    AppEntry app = apps.get(pos);
                    LauncherPreferences.getPrefs(getActivity()).edit().putString(actionKey + "ActionName", app.title.toString()).apply();
                    // flattenToShortString drops the package from the class name when it repeats:
                    // package com.example.app with class com.example.app.Main gives
                    // com.example.app/.Main.
                    LauncherPreferences.getPrefs(getActivity()).edit().putString(actionKey, app.componentName.flattenToShortString()).apply();
                    getActivity().finish();
                }
            });
            return appViewHolder;
        }


        @Override
        public int getItemCount() {
            return apps.size();
        }
    }
}
