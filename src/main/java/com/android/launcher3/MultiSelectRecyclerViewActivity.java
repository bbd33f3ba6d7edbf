/*
 * Lists every launchable app, sorted by label, in a RecyclerView where the user toggles apps into
 * the set stored under "hidden-app-set". Each toggle goes through AppSelectAdapter.toggleItem,
 * then saveSelection and a forced model reload when a launcher state already exists, so the change
 * shows up right away. The reset menu item clears the set, reloads the model and recreates the
 * activity. The title and the reset item's visibility come from the stored set as read in
 * onCreate.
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
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvetia.qlauncher.R;

import java.util.Collections;
import java.util.List;
import java.util.Set;

public class MultiSelectRecyclerViewActivity extends Activity implements AppSelectAdapter.OnItemToggleListener {

    private AppSelectAdapter appAdapter;
    private List<ResolveInfo> appList;
    private ActionBar actionBar;
    /**
     * Starts true and stays true when the stored set is missing, so reset is hidden only when the
     * set exists but is empty.
     */
    boolean hasHiddenApps = true;

    /**
     * Queries ACTION_MAIN activities in CATEGORY_LAUNCHER and sorts them by their displayed label
     * through DisplayNameComparator.
     */
    private List<ResolveInfo> loadLauncherApps() {
    
        PackageManager pm = this.getPackageManager();
        
        Intent i = new Intent(Intent.ACTION_MAIN, null);
        i.addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> appList = pm.queryIntentActivities(i, PackageManager.GET_META_DATA);

        Collections.sort(appList, new ResolveInfo.DisplayNameComparator(pm));

        return appList;
    
    }
    
    private void resetHiddenApps() {
		appAdapter.resetSelection(this);
		// getInstanceNoCreate does not build a state, so the reload is skipped while no launcher
		// state exists.
		LauncherState state = LauncherState.getInstanceNoCreate();
		if (state != null) {
			state.getModel().forceReload();
		}
		Toast.makeText(this.getApplicationContext (), getString(R.string.reset_hidden_apps_hint), Toast.LENGTH_LONG).show();
	}
    
    private void refreshSelection() {
    	appAdapter.saveSelection(this);
    	LauncherState state = LauncherState.getInstanceNoCreate();
    	if (state != null) {
			state.getModel().forceReload();
		}
    }

    @Override
    public void onItemToggled(int position) {
    	// The position indexes appList, the same list handed to the adapter, so list rows and
    	// adapter rows line up.
    	appAdapter.toggleItem(actionBar, position, appList.get(position).activityInfo.packageName, appList.get(position).activityInfo.name);
        refreshSelection();
    }

    /**
     * The theme is applied before setContentView so the inflated layout and action bar use it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // set theme
     if (LauncherPreferences.isCustomThemeEnabled(this) && !LauncherPreferences.getPrefs(this).getBoolean("pref_autotheme_enabled", false)) {
            // With a custom theme and auto theme off, pref_theme 3 or 5 gives the dark theme and 4
            // or 6 the black theme; other values keep the default theme. Integer.valueOf throws on
            // a non-numeric value.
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
        // With a set of 3 apps the title becomes "3" followed by the selected label; a missing set
        // leaves the title unchanged.
        Set<String> hiddenapps = LauncherPreferences.getPrefs(this).getStringSet("hidden-app-set", null);
		if (hiddenapps != null) {
			if (!hiddenapps.isEmpty ()){
				actionBar.setTitle(String.valueOf(hiddenapps.size())+ getString(R.string.hide_app_selected));
				hasHiddenApps = true;
			}
			else {
				actionBar.setTitle(getString(R.string.hidden_app));
				hasHiddenApps = false;
			}
		}

        // load app list
        appList = loadLauncherApps();
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // set adapter
        appAdapter = new AppSelectAdapter(this , appList, this, "hidden-app-set");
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
                resetHiddenApps();
				// recreate builds a new instance whose onCreate reads the now-cleared set, so the
				// new title and reset visibility come from preferences.
				this.recreate();				
				hasHiddenApps = false;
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
    	// Called before the menu is shown, so reset appears only while hasHiddenApps is true.
    	if (!hasHiddenApps) {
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
