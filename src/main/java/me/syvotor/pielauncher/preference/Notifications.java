/*
 * A settings screen for the launcher's notification options, built around the icon badging row. On
 * first creation it shows HomescreenSettingsFragment, which loads its rows against the launcher's
 * shared preferences file. When the notification_badging_enabled resource is true, it attaches a
 * NotificationBadgingToggle that watches two secure settings; otherwise it removes the badging
 * row. The toggle rewrites the row's summary, button and click handler on each change. A click
 * either opens the system notification listener settings or shows NotificationAccessConfirmation,
 * which opens them when the user confirms. The observer is registered in the fragment's onCreate
 * and unregistered in its onDestroy.
 */
package me.syvotor.pielauncher.preference;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.provider.Settings;
import android.view.MenuItem;

import com.android.launcher3.SettingsActivity;
import com.android.launcher3.LauncherPreferences;
import com.android.launcher3.notification.NotificationListener;
import com.android.launcher3.util.SettingsObserver;
import com.android.launcher3.views.ButtonPreference;
import com.welvetia.qlauncher.R;

public class Notifications extends SettingsActivity
		implements PreferenceFragment.OnPreferenceStartFragmentCallback {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When the activity is recreated with saved state, the fragment manager restores the
		// fragment itself, so adding it again would stack a second copy.
		if (savedInstanceState == null) {
			// On first creation, show the top level preferences.
			getFragmentManager().beginTransaction().replace(
					android.R.id.content,
					new HomescreenSettingsFragment()).commit();
		}

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) { 
	switch (item.getItemId()) { 

		// The action bar's up arrow acts like the back key.
		case android.R.id.home: 
			onBackPressed();
			return true;
		} 
		return super.onOptionsItemSelected(item); 
	 }

	/**
	 * Runs when a row that names a fragment class is clicked; the fragment is built with that
	 * row's extras. A dialog fragment is shown as a dialog tagged with the row's key. Any other
	 * fragment replaces the content and is pushed on the back stack under that key, so back
	 * returns here. Returning true marks the click as handled.
	 */
	@Override
	public boolean onPreferenceStartFragment(PreferenceFragment caller,
			Preference pref) {
		// Instantiate the new Fragment
		final Bundle args = pref.getExtras();
		final Fragment fragment = Fragment.instantiate(this,
				pref.getFragment(), args);
		if (fragment instanceof DialogFragment) {
			((DialogFragment) fragment).show(getFragmentManager(),
					pref.getKey());
		} else {
			getFragmentManager().beginTransaction()
					.replace(android.R.id.content, fragment).addToBackStack(pref.getKey())
					.commit();
		}
		return true;
	}

	public static class NotificationAccessConfirmation extends
			DialogFragment implements DialogInterface.OnClickListener {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			ComponentName cn = new ComponentName(getActivity(),
					NotificationListener.class);
            // Opens the system notification listener settings in a new task. The flattened
            // component name of this launcher's listener goes in the extra, so the settings screen
            // can point at it.
            Intent intent = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putExtra(":settings:fragment_args_key", cn.flattenToString());
            getActivity().startActivity(intent);
		}

		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			final Context context = getActivity();
			// The app name is passed as the format argument of the message string.
			String msg = context.getString(R.string.msg_missing_notification_access, context.getString(R.string.derived_app_name));
            return new AlertDialog.Builder(context)
                    .setTitle(R.string.title_missing_notification_access)
                    .setMessage(msg)
                    .setNegativeButton(android.R.string.cancel, null)
                    .setPositiveButton(R.string.title_change_settings, this)
                    .create();
		}
	}

	/**
	 * Observes secure settings and keeps the badging row in step with them. The boolean it
	 * receives is treated as whether badging is on.
	 */
	private static class NotificationBadgingToggle extends SettingsObserver.Secure
			implements Preference.OnPreferenceClickListener {

		private final ButtonPreference preference;
		private final ContentResolver resolver;
		private final FragmentManager fragmentManager;
		/**
		 * Starts true and is recomputed only when value is true, so turning badging off keeps the
		 * last result.
		 */
		private boolean accessGranted = true;

		public NotificationBadgingToggle(ButtonPreference btnPref,
				ContentResolver resolver, FragmentManager fm) {
			super(resolver);
			this.preference = btnPref;
			this.resolver = resolver;
			this.fragmentManager = fm;
		}

		@Override
		public void onSettingChanged(boolean value) {
			int badgingSummary = value ? R.string.icon_badging_desc_on
					: R.string.icon_badging_desc_off;
			// When badging is on, the access check can replace the "on" summary with the
			// missing-access title.
			if (value) {
				// Badging is on: check whether our listener has notification access
				final String enabledListeners = Settings.Secure.getString(resolver, "enabled_notification_listeners");
				final ComponentName cn = new ComponentName(preference.getContext(),
						NotificationListener.class);
				// Access counts as granted when the secure list holds the listener in either its
				// full or its short flattened form. A null list means no listener is enabled.
				final boolean enabled = enabledListeners != null && (enabledListeners.contains(cn.flattenToString())
						|| enabledListeners.contains(cn.flattenToShortString()));
				accessGranted = enabled;
				if (!enabled) {
					badgingSummary = R.string.title_missing_notification_access;
				}
			}

			// The row's button is shown only while access is missing.
			preference.setButtonVisible(!accessGranted);
			// The click handler is removed only when access is granted and notification dots are
			// supported; in every other case this object handles clicks.
			preference.setOnPreferenceClickListener(accessGranted && LauncherPreferences.SUPPORTS_NOTIFICATION_DOTS
					? null : this);
			preference.setSummary(badgingSummary);
		}

		@Override
		public boolean onPreferenceClick(Preference preference) {
			// With dots unsupported and access granted, the listener settings open at once. Any
			// other click shows the confirmation dialog first.
			if (!LauncherPreferences.SUPPORTS_NOTIFICATION_DOTS && accessGranted) {
                ComponentName cn = new ComponentName(
                        preference.getContext(), NotificationListener.class);
                Intent intent = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .putExtra(":settings:fragment_args_key", cn.flattenToString());
                preference.getContext().startActivity(intent);
			} else {
				new NotificationAccessConfirmation().show(
						fragmentManager, "notification_access");
			}
			return true;
		}
	}

	public static class HomescreenSettingsFragment extends PreferenceFragment
			implements Preference.OnPreferenceChangeListener, Preference.OnPreferenceClickListener  {

		private NotificationBadgingToggle badgingController;
		private ActionBar actionBar;

        @Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);


			// Points the preference manager at the launcher's preferences file, so these rows read
			// and write the same values the launcher uses.
			getPreferenceManager().setSharedPreferencesName("com.android.launcher3.prefs");
			addPreferencesFromResource(R.xml.preferences_notifications);
			final ContentResolver resolver = getActivity().getContentResolver();

			actionBar = getActivity().getActionBar();
			actionBar.setDisplayHomeAsUpEnabled(true);
			ButtonPreference badgeBtn = (ButtonPreference) findPreference("pref_icon_badging");
			if (getResources().getBoolean(R.bool.notification_badging_enabled)) {
				// Registered under both keys, so a change to either one calls onSettingChanged
				// again.
				badgingController = new NotificationBadgingToggle(badgeBtn, resolver, getFragmentManager());
				badgingController.register(
						"notification_badging",
						"enabled_notification_listeners");
			} else {
				getPreferenceScreen().removePreference(badgeBtn);
			}
		}

		@Override
		public void onDestroy() {
			// The null check covers the case where the resource flag was false and no controller
			// was made; unregistering stops the callbacks once the fragment is gone.
			if (badgingController != null) {
				badgingController.unregister();
				badgingController = null;
			}
			super.onDestroy();
		}

		@Override
		public boolean onPreferenceChange(Preference preference,
				Object newValue) {
			switch (preference.getKey()) {

			}
			return false;
		}

		@Override
		public void onResume() {
			super.onResume();
		}

        @Override
        public boolean onPreferenceClick(Preference preference) {
            return false;
        }
    }
}
