/*
 * Lists every launchable app, sorted by label, for toggling into the kids mode app set stored
 * under "pref_kids_mode_app_set". Each toggle is passed to AppSelectAdapter.toggleItem and then
 * saved with saveSelection; unlike the hidden-apps screen, no model reload is forced. The reset
 * menu item clears the set and recreates the activity, and its visibility follows hasKidsApps as
 * read in onCreate.
 */
package com.android.launcher3;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvetia.qlauncher.R;

import java.util.Collections;
import java.util.List;
import java.util.Set;

public class MultiSelectRecyclerViewActivity2 extends Activity implements AppSelectAdapter.OnItemToggleListener {

    private AppSelectAdapter appAdapter;
    private List<ResolveInfo> appList;
    private ActionBar actionBar;
    /**
     * True by default, so when the preference set is absent the reset item still shows.
     */
    boolean hasKidsApps = true;

    /**
     * Launcher activities come back sorted by displayed label, which fixes the row order the
     * adapter shows.
     */
    private List<ResolveInfo> loadLauncherApps() {
    
        PackageManager pm = this.getPackageManager();
        
        Intent i = new Intent(Intent.ACTION_MAIN, null);
        i.addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> appList = pm.queryIntentActivities(i, PackageManager.GET_META_DATA);

        Collections.sort(appList, new ResolveInfo.DisplayNameComparator(pm));

        return appList;
    
    }
    
    /**
     * Only clears the adapter's selection; the recreate in onOptionsItemSelected then rebuilds the
     * screen from preferences.
     */
    private void clearSelection() {
		appAdapter.resetSelection(this);
	}
    
    private void refreshSelection() {
    	appAdapter.saveSelection(this);
    }

    @Override
    public void onItemToggled(int position) {
    	// appList and the adapter share one list, so the toggled position names the right package
    	// and activity.
    	appAdapter.toggleItem(actionBar, position, appList.get(position).activityInfo.packageName, appList.get(position).activityInfo.name);
        refreshSelection();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // set theme
         if (LauncherPreferences.isCustomThemeEnabled(this) && !LauncherPreferences.getPrefs(this).getBoolean("pref_autotheme_enabled", false)) {
            // Theme choice follows the same rules as the hidden-apps screen: pref_theme 3 or 5
            // dark, 4 or 6 black, otherwise the auto theme or the default settings theme.
            int mode = Integer.valueOf(LauncherPreferences.getPrefs(this).getString("pref_theme", "1"));
            if (mode == 3 || mode == 5) setTheme(R.style.SettingsThemeDark);
            else if (mode == 4 || mode == 6) setTheme(R.style.SettingsThemeBlack);
        } else if (LauncherPreferences.isCustomThemeEnabled(this) && LauncherPreferences.getPrefs(this).getBoolean("pref_autotheme_enabled", false)) {
			if (com.android.launcher3.dynamicui.DynamicThemeHelper.getInstance(this).isDark()) {
				setTheme(R.style.SettingsThemeDark);
			} else {
				setTheme(R.style.SettingsTheme);
			}
        } else {
            setTheme(R.style.SettingsTheme);
        }
	
        setContentView(R.layout.activity_multiselect);
        actionBar = getActionBar();
        getActionBar().setDisplayHomeAsUpEnabled(true);
        // The count in the title comes from the stored set, e.g. 2 apps gives "2" plus the
        // selected label; a null set leaves the title as the layout gives it.
        Set<String> kidsApps = LauncherPreferences.getPrefs(this).getStringSet("pref_kids_mode_app_set", null);
		if (kidsApps != null) {
			if (!kidsApps.isEmpty ()){
				actionBar.setTitle(String.valueOf(kidsApps.size())+ getString(R.string.hide_app_selected));
				hasKidsApps = true;
			}
			else {
				actionBar.setTitle(getString(R.string.settings_kids_mode_apps));
				hasKidsApps = false;
			}
		}
		// The subtitle is set in every case, unlike the title.
		actionBar.setSubtitle(getString(R.string.settings_kids_mode_apps_sum));

        // load app list
        appList = loadLauncherApps();
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // set adapter
        appAdapter = new AppSelectAdapter(this , appList, this, "pref_kids_mode_app_set");
        recyclerView.setAdapter(appAdapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.hide_menu, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.reset:
                clearSelection();
				this.recreate();
				hasKidsApps = false;
                return true;
			
			case android.R.id.home:
                onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }
	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
    	// Reset is shown only when the stored set was non-empty or missing in onCreate.
    	if (!hasKidsApps) {
			MenuItem item = menu.findItem(R.id.reset);
			item.setVisible(false);
		}	
		else {
			MenuItem item = menu.findItem(R.id.reset);
			item.setVisible(true);
		}
		return super.onPrepareOptionsMenu(menu);
	}
}
