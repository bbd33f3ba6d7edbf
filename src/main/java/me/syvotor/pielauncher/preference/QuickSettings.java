package me.syvotor.pielauncher.preference;

import android.os.Bundle;
import android.preference.PreferenceFragment;
import android.view.MenuItem;

import com.android.launcher3.SettingsActivity;
import com.welvetia.qlauncher.R;

/**
 * Quick settings: the launcher style and the icon layout. While it is alive, instance holds it, so
 * applying either one can close it before the launcher restarts.
 */
public class QuickSettings extends SettingsActivity {

    public static QuickSettings instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new QuickSettingsFragment())
                    .commit();
        }
    }

    @Override
    protected void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** Its two entries open QuickSettingLauncherStyle and IconLayoutActivity (intents in the XML). */
    public static class QuickSettingsFragment extends PreferenceFragment {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            addPreferencesFromResource(R.xml.preferences_quick_settings);
            getActivity().getActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }
}
