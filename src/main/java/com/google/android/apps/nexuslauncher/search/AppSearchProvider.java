/*
 * Copies the registry under its lock and sorts the copy alphabetically. It then keeps each app
 * whose lower-cased title has the query at the start of a word, and returns the component names in
 * sorted order. Title and query are both lower-cased with the device's first locale.
 */
package com.google.android.apps.nexuslauncher.search;

import android.content.ComponentName;
import android.content.Context;

import com.android.launcher3.AppEntry;
import com.android.launcher3.AppRegistry;
import com.android.launcher3.allapps.AlphabeticalAppsList;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Finds the shown apps (AppRegistry, so never a hidden one) whose label has a word starting with
 * the query, in the drawer's alphabetical order.
 */
public class AppSearchProvider {

    private final Context mContext;

    public AppSearchProvider(Context context) {
        mContext = context;
    }

    public ArrayList<ComponentName> doSearch(String query) {
        List<AppEntry> apps;
        // The copy is taken while holding the list's monitor, so code that changes the registry
        // under the same lock cannot change it mid-copy.
        synchronized (AppRegistry.apps) {
            apps = new ArrayList<>(AppRegistry.apps);
        }
        AlphabeticalAppsList.sort(apps);
        Locale locale = mContext.getResources().getConfiguration().getLocales().get(0);
        String q = query.toLowerCase(locale);
        ArrayList<ComponentName> result = new ArrayList<>();
        for (AppEntry app : apps) {
            // Apps with a null title are never returned.
            if (app.title != null && matches(app.title.toString().toLowerCase(locale), q)) {
                result.add(app.componentName);
            }
        }
        return result;
    }

    private static boolean matches(String title, String query) {
        // Walks every occurrence of the query. A match counts when it starts the title or follows
        // a character that is neither a letter nor a digit. For the title "google maps", the query
        // "ma" is found at index 7 after a space and matches, while "aps" at index 8 follows 'm'
        // and fails. An empty query is found at index 0, so it returns every titled app.
        for (int i = title.indexOf(query); i >= 0; i = title.indexOf(query, i + 1)) {
            if (i == 0 || !Character.isLetterOrDigit(title.charAt(i - 1))) {
                return true;
            }
        }
        return false;
    }
}
