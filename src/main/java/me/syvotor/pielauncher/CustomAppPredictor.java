/*
 * Keeps the launched components newest first, capped at LauncherModel.NUM_COLUMNS, and turns them
 * into prediction keys on request. A repeat launch moves its component to the front instead of
 * adding a duplicate. getPredictedApps walks the list in that order and builds a new list on each
 * call.
 */
package me.syvotor.pielauncher;

import android.content.ComponentName;

import com.android.launcher3.AppEntry;
import com.android.launcher3.LauncherModel;
import com.android.launcher3.util.ComponentKeyMapper;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Predicts the apps the user will open next: the ones launched last, the latest first.
 */
public class CustomAppPredictor {

    private static final int MAX_PREDICTIONS = LauncherModel.NUM_COLUMNS;

    private final LinkedList<ComponentName> mLaunched = new LinkedList<>();

    public void onAppLaunched(ComponentName component) {
        mLaunched.remove(component);
        mLaunched.addFirst(component);
        if (mLaunched.size() > MAX_PREDICTIONS) {
            // Each launch adds at most one entry, so dropping the oldest once brings the size back
            // to the cap.
            mLaunched.removeLast();
        }
    }

    public List<ComponentKeyMapper<AppEntry>> getPredictedApps() {
        List<ComponentKeyMapper<AppEntry>> predictions = new ArrayList<>();
        for (ComponentName component : mLaunched) {
            predictions.add(new ComponentKeyMapper<AppEntry>(component));
        }
        return predictions;
    }
}
