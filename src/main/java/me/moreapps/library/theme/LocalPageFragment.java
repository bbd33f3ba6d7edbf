/*
 * Inflates the local tab's page and wires its one button to start LocalWallpaperActivity from the
 * hosting activity.
 */
package me.moreapps.library.theme;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * The local tab of the shop: a button that opens LocalWallpaperActivity.
 */
public class LocalPageFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View root = inflater.inflate(ThemeLayouts.theme_local_page, container, false);
        root.findViewById(ThemeIds.open_local_wallpapers).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The intent names the activity class directly, so it always opens this app's own
                // screen.
                startActivity(new Intent(getActivity(), LocalWallpaperActivity.class));
            }
        });
        return root;
    }
}
