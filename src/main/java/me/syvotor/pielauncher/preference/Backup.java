/*
 * Provides the backup and reset settings screen. When write access to external storage is granted,
 * the fragment removes the permission entry. Otherwise it disables backup, slot and restore, and
 * the permission entry asks for access with request code 10001. The activity handles the result of
 * that request: on success it closes and opens the top-level settings activity, and on failure it
 * shows a toast. The backup entry confirms and then exports settings, the icons database, the
 * layout database and user icons through BackupManager. The reset entry confirms and then deletes
 * custom preferences and resets the launcher.
 */
package me.syvotor.pielauncher.preference;

import android.Manifest;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.android.launcher3.SettingsActivity;
import com.welvetia.qlauncher.R;

import me.syvotor.pielauncher.BackupManager;

public class Backup extends SettingsActivity implements PreferenceFragment.OnPreferenceStartFragmentCallback {

    private static boolean hasStoragePermission(Activity activity) {
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }
    
    /**
     * Below Android M the permission is granted at install, so nothing is requested. The method
     * returns true in every case, and the user's answer arrives later in
     * onRequestPermissionsResult.
     */
    public static boolean requestStoragePermission(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // The request code must match the case handled in onRequestPermissionsResult.
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        10001);
            }
        }

        return true;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On recreation the restored fragment is kept; adding another would stack a duplicate.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new HomescreenSettingsFragment()).commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Respond to the action bar's Up/Home button
            onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean onPreferenceStartFragment(PreferenceFragment caller, Preference pref) {
        // Instantiate the new Fragment
        final Bundle args = pref.getExtras();
        final Fragment fragment = Fragment.instantiate(this, pref.getFragment(), args);
        // Dialog fragments are shown on top; other fragments replace the content and are pushed
        // under the preference key.
        if (fragment instanceof DialogFragment) {
            ((DialogFragment) fragment).show(getFragmentManager(), pref.getKey());
        } else {
            getFragmentManager().beginTransaction().replace(android.R.id.content, fragment)
                    .addToBackStack(pref.getKey())
                    .commit();
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 10001:
                // An empty result array means the request was interrupted, and it is handled like
                // a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // This screen is closed rather than refreshed; opening it again runs the
                    // fragment's onCreate with the permission held, so backup entries come up
                    // enabled and the permission entry is gone.
                    finish();
                    startActivity(new Intent(getApplicationContext(), me.syvotor.pielauncher.SettingsActivity.class));

                } else {
                    Toast.makeText(getApplicationContext(), R.string.permission_not_ok, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
    
    /**
     * This fragment shows the launcher preferences.
     */
    public static class HomescreenSettingsFragment extends PreferenceFragment
            implements Preference.OnPreferenceChangeListener,
            Preference.OnPreferenceClickListener {

        private Context context;

        private ActionBar actionBar;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            // Set before inflating so these preferences use the launcher's own preferences file.
            getPreferenceManager().setSharedPreferencesName("com.android.launcher3.prefs");
            addPreferencesFromResource(R.xml.preferences_backup);
            
            context = getActivity();
            actionBar = getActivity().getActionBar();
            actionBar.setDisplayHomeAsUpEnabled(true);
            
            // The click listener is attached before the permission check, although the entry is
            // then removed when access is already granted.
            Preference backupPermission = findPreference("pref_backup_permission_control");
            backupPermission.setOnPreferenceClickListener(this);
            
            if (hasStoragePermission(getActivity())) {
                getPreferenceScreen().removePreference(backupPermission);
            } else {
                // Without the permission these three stay disabled for the life of the fragment,
                // even if access is granted while it is showing.
                findPreference("pref_backup").setEnabled(false);
                findPreference("pref_backupslot").setEnabled(false);
                findPreference("pref_backup_restore").setEnabled(false);
            }
            
            
            // The listener is attached even while the entry is disabled; clicks reach it only once
            // the entry is enabled.
            findPreference("pref_backup").setOnPreferenceClickListener(this);
            
            findPreference("pref_reset_all").setOnPreferenceClickListener(this);
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            
        }

        @Override
        public boolean onPreferenceChange(Preference preference, Object newValue) {
            switch (preference.getKey()) {
            }
            return false;
        }

        @Override
        public boolean onPreferenceClick(Preference preference) {
            
            // Every branch, and the fall-through at the end, reports the click as handled.
            if("pref_backup_permission_control".equals(preference.getKey())) {
                requestStoragePermission(getActivity());
                return true;
            }
            
            if("pref_backup".equals(preference.getKey())) {
                showBackupDialog(getActivity());
                return true;
            }
            
            if("pref_reset_all".equals(preference.getKey())) {
                // Uses the activity saved in onCreate as the dialog's context.
                AlertDialog.Builder builder = new AlertDialog.Builder(context);

                builder.setTitle(R.string.attention)
                        .setMessage(R.string.clean_all_settings)
                        .setPositiveButton(android.R.string.ok,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {
                                        // Custom preferences are deleted first and the launcher is
                                        // reset after that.
                                        BackupManager.deleteCustomUserPrefs(getActivity());
                                        BackupManager.resetLauncher(getActivity());
                                        dialog.dismiss();
                                    }
                                })
                        .setNegativeButton(android.R.string.cancel,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).create().show();
            }
            
            return true;
        }

        @Override
        public void onResume() {
            super.onResume();
            
        }

        private void showBackupDialog(final Activity activity) {
            // Checks again at click time because access can be revoked while the screen is open.
            if (hasStoragePermission(activity)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);

                builder.setTitle(R.string.attention)
                        .setMessage(R.string.perform_backup)
                        .setPositiveButton(android.R.string.ok,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {

                                        // Only the settings export's result changes the summary;
                                        // the three database and icon exports below run either way
                                        // and their results are not checked.
                                        if (BackupManager.exportSettings(activity)) {
                                            findPreference("pref_backupslot")
                                                    .setSummary(R.string.settings_export_success);
                                        }
                                        BackupManager.exportIconsDb(activity, activity);
                                        BackupManager.exportLayoutDb(activity, activity);
                                        BackupManager.exportUserIcons(activity, activity);

                                        dialog.dismiss();
                                    }
                                })
                        .setNegativeButton(android.R.string.cancel,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).create().show();
            } else {
                Toast.makeText(activity, R.string.permission_not_ok, Toast.LENGTH_SHORT).show();
            }
        }
    }

}
