/*
 * Shows a vertical list of built-in gesture actions, each a name from the action_names string
 * array paired by position with an icon. The gesture key comes from the fragment arguments written
 * by setActionKey. A tap stores the row's name under the key plus "ActionName" and the row
 * position as a string under the key itself, then finishes the hosting activity.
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

import com.android.launcher3.LauncherPreferences;
import com.welvetia.qlauncher.R;

import java.util.ArrayList;
import java.util.List;

public class ActionListFragment extends Fragment {
    private ArrayList<String> actionNames;
    private ArrayList<Integer> iconIds;
    private String actionKey;
    private RecyclerView recyclerView;
    private ActionAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The key is read back only from the arguments, so setActionKey must run before the view
        // is created; without arguments, getArguments returns null and this line throws.
        actionKey = getArguments().getString("GestureKey");
        recyclerView = new RecyclerView(getContext());
        loadActions();
        setupRecyclerView();
        return recyclerView;
    }

    /**
     * Icons follow the string array's order. The adapter looks up both lists by the same position
     * and counts rows by names alone, so the array may hold at most the 13 icons listed here.
     */
    private void loadActions() {
        actionNames = new ArrayList<>();
        String[] names = getActivity().getResources().getStringArray(R.array.action_names);
        for (int i = 0; i < names.length; i++) {
            actionNames.add(names[i]);
        }

        iconIds = new ArrayList<>();
        iconIds.add(R.drawable.ic_cancel);
        iconIds.add(R.drawable.ic_search_24dp);
        iconIds.add(R.drawable.ic_mic_24dp);
        iconIds.add(R.drawable.ic_app_drawer);
        iconIds.add(R.drawable.ic_allapps_search);
        iconIds.add(R.drawable.ic_shape);
        iconIds.add(R.drawable.ic_smartphone);
        iconIds.add(R.drawable.ic_notification_24dp);
        iconIds.add(R.drawable.ic_notification_24dp);
        iconIds.add(R.drawable.ic_google);
        iconIds.add(R.drawable.ic_assistant_accent);
        iconIds.add(R.drawable.ic_settings);
        iconIds.add(R.drawable.ic_settings);
    }

    private void setupRecyclerView() {
        adapter = new ActionAdapter(getContext(), actionNames, iconIds);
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

    /**
     * Looks up the title and icon views once for each inflated row.
     */
    class ActionViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        ImageView icon;

        public ActionViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.item_title);
            icon = itemView.findViewById(R.id.item_icon);
        }
    }

    /**
     * Binds names and icons by position; getItemCount counts names only.
     */
    public class ActionAdapter extends RecyclerView.Adapter<ActionViewHolder> {
        private List<String> names;
        private List<Integer> icons;
        private LayoutInflater inflater;

        public ActionAdapter(Context context, List<String> names, List<Integer> icons) {
            this.names = names;
            this.icons = icons;
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public void onBindViewHolder(ActionViewHolder holder, int position) {
            holder.title.setText(names.get(position));
            holder.icon.setImageResource(icons.get(position));
        }

        @NonNull
        @Override
        public ActionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.gesture_recycleview_item_action, parent, false);
            ActionViewHolder actionViewHolder = new ActionViewHolder(view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int pos = actionViewHolder.getAdapterPosition();
                    // The stored value is the row index, such as "2" for the third row, so
                    // reordering the array or the icon list changes what saved values mean.
                    LauncherPreferences.getPrefs(getActivity()).edit().putString(actionKey + "ActionName", names.get(pos)).apply();
                    LauncherPreferences.getPrefs(getActivity()).edit().putString(actionKey, pos + "").apply();
                    getActivity().finish();
                }
            });
            return actionViewHolder;
        }


        @Override
        public int getItemCount() {
            return names.size();
        }
    }
}
