package com.android.launcher3.allapps.search;

import android.content.ComponentName;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.android.launcher3.AppEntry;
import com.android.launcher3.Launcher;
import com.google.android.apps.nexuslauncher.search.AppSearchProvider;

import java.util.ArrayList;

/**
 * Runs the drawer's search as the user types: each change of the text is searched, and an empty
 * text clears the results. The keyboard's search key opens the first app found.
 */
public class AllAppsSearchBarController implements TextWatcher, TextView.OnEditorActionListener {

    /** Where the results of a search go. */
    public interface Callbacks {
        void onSearchResult(String query, ArrayList<ComponentName> apps);

        void clearSearchResult();
    }

    private AppSearchProvider mSearchProvider;
    private Callbacks mCallbacks;
    private Launcher mLauncher;
    private String mQuery = "";

    public void initialize(AppSearchProvider searchProvider, EditText input, Launcher launcher,
                           Callbacks callbacks) {
        mSearchProvider = searchProvider;
        mLauncher = launcher;
        mCallbacks = callbacks;
        input.addTextChangedListener(this);
        input.setOnEditorActionListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        mQuery = s.toString().trim();
        refreshSearchResult();
    }

    /** Searches the current text again, as after the apps changed. */
    public void refreshSearchResult() {
        if (mQuery.isEmpty()) {
            mCallbacks.clearSearchResult();
        } else {
            mCallbacks.onSearchResult(mQuery, mSearchProvider.doSearch(mQuery));
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId != EditorInfo.IME_ACTION_SEARCH || mQuery.isEmpty()) {
            return false;
        }
        ArrayList<ComponentName> found = mSearchProvider.doSearch(mQuery);
        return !found.isEmpty() && mLauncher.startActivitySafely(v,
                AppEntry.makeLaunchIntent(found.get(0)), null);
    }
}
