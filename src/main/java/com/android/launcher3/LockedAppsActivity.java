/*
 * Gates a screen for choosing which launchable apps are locked. onCreate lists every activity that
 * answers the main/launcher intent, sorted by label, in a recycler. It then either opens a
 * four-digit passcode check, when a passcode is stored, or drives the lock view from the
 * fingerprint sensor state. A correct passcode or a fingerprint match leads to the same view swap,
 * which hides the lock view and reveals the settings area and the list. Tapping a row toggles that
 * app's lock through the adapter and saves at once. The activity finishes whenever it stops.
 */
package com.android.launcher3;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Animatable2;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;
import androidx.core.os.CancellationSignal;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.launcher3.dynamicui.DynamicThemeHelper;
import com.android.launcher3.fingerprint.FingerprintUtils;
import com.android.launcher3.views.SpringRelativeLayout;
import com.welvetia.qlauncher.R;

import in.arjsna.passcodeview.PassCodeView;

import java.util.Collections;
import java.util.List;
import java.util.Set;

public class LockedAppsActivity extends FragmentActivity implements AppListAdapter.OnItemClickListener {

    /**
     * Hold the first and the confirming four-digit entries while a passcode is being set. Both are
     * reset to null before each setup dialog opens and after each attempt, so a null firstPassword
     * means the next complete entry is treated as the first one.
     */
    private String firstPassword = null;
    private String confirmPassword = null;

    private TextView statusText;
    private ImageView fingerIcon;
    private ImageView lockIcon;
    private TextView lockText;

    private RecyclerView recyclerView;
    private AppListAdapter adapter;

    /**
     * The same list, in the same sorted order, is given to the adapter, so an adapter position
     * indexes this list directly in onAppClicked.
     */
    private List<ResolveInfo> launchableApps;

    private Button cancelButton;
    private Button hintButton;
    private Button usePasswordButton;

    private View hintPanel;
    private TextView hintText;

    /**
     * Created in onCreate before the lock path is chosen. Authentication is started only on the
     * fingerprint path, and onDestroy cancels any running request through it.
     */
    private FingerprintCallback fingerprintCallback;
    /**
     * Found by id at the end of onCreate and may be null; when present it is removed as the window
     * detaches.
     */
    private Fragment lockFragment;
    private FragmentManager fragmentManager;

    /**
     * Unlock path for a correct or newly set passcode: swaps the lock view for the settings area,
     * turns the hint button on, hides every lock widget and replays the list's fall-down layout
     * animation. The fingerprint success path performs the same view changes.
     */
    private void showUnlockedContent() {
        cancelButton.setText(android.R.string.cancel);
        findViewById(R.id.settings).setVisibility(View.VISIBLE);
        hintButton.setVisibility(View.VISIBLE);
        findViewById(R.id.lockview).setVisibility(View.GONE);
        fingerIcon.setVisibility(View.GONE);
        lockIcon.setVisibility(View.GONE);
        lockText.setVisibility(View.GONE);
        statusText.setVisibility(View.GONE);
        usePasswordButton.setVisibility(View.GONE);
        runRecyclerAnimation(recyclerView);
    }

    /**
     * Asks the package manager for every activity that answers ACTION_MAIN with CATEGORY_LAUNCHER,
     * then sorts that list in place by the label the package manager resolves, so rows appear in
     * alphabetical order.
     */
    private List<ResolveInfo> getLauncherActivities() {
        final PackageManager pm = getPackageManager();
        final Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        final List<ResolveInfo> activities = pm.queryIntentActivities(intent, PackageManager.GET_META_DATA);
        Collections.sort(activities, new ResolveInfo.DisplayNameComparator(pm));
        return activities;
    }

    /**
     * True once any value is stored under the passcode key; the value itself is not checked, so
     * which lock path onCreate takes depends on presence alone.
     */
    public static boolean isPasswordSet(Context context) {
        return LauncherPreferences.getPrefs(context).getString(
            "pref_locked_app_set_password",
                null) != null;
    }

    /**
     * Maps the sensor state to the lock view. READY shows the touch prompt and starts listening.
     * No enrolled fingerprints, no hardware support and NOT_BLOCKED all hide the fingerprint
     * prompt and show the passcode button, differing only in the text shown. Any other state
     * leaves the views exactly as onCreate set them.
     */
    private void updateFingerprintState(Context context) {
        if (FingerprintUtils.isSensorState(
                FingerprintUtils.SensorState.READY, context)) {
            statusText.setText(R.string.fingerprint_touch);
            fingerprintCallback.startAuthentication();
        } else if (FingerprintUtils.isSensorState(
                FingerprintUtils.SensorState.NO_FINGERPRINTS, context)
                || FingerprintUtils.isSensorState(
                FingerprintUtils.SensorState.NOT_SUPPORTED, context)) {
            statusText.setVisibility(View.GONE);
            fingerIcon.setVisibility(View.GONE);
            lockText.setVisibility(View.VISIBLE);
            usePasswordButton.setVisibility(View.VISIBLE);
            lockText.setText(R.string.fingerprint_none_finger_enrolled);
        } else if (FingerprintUtils.isSensorState(
                FingerprintUtils.SensorState.NOT_BLOCKED, context)) {
            statusText.setVisibility(View.GONE);
            fingerIcon.setVisibility(View.GONE);
            lockText.setVisibility(View.VISIBLE);
            usePasswordButton.setVisibility(View.VISIBLE);
            lockText.setText(R.string.fingerprint_none_enroll);
        }
    }

    /**
     * Two-step passcode setup. The first complete entry is held and the dialog asks for
     * confirmation; a matching second entry is saved, the dialog closes and the screen unlocks. A
     * mismatch clears both entries, shows a toast and keeps the dialog open, so entering 1234 and
     * then 1243 discards both, and the next entry counts as a new first one.
     */
    private void showSetPasswordDialog() {
        final InputPasswordDialog dialog = InputPasswordDialog.newInstance();
        dialog.setOnPasscodeListener(new PassCodeView.TextChangeListener() {

            @Override
            public void onTextChanged(String password) {
                // Partial input is ignored; only a complete four-character entry is acted on.
                if (password.length() == 4) {
                    if (firstPassword == null) {
                        firstPassword = password;
                        dialog.askToConfirm();
                    } else {
                        confirmPassword = password;
                        if (confirmPassword.equals(firstPassword)) {
                            // The saved value is what isPasswordSet and the verify dialog read on
                            // later launches.
                            LauncherPreferences.putString(
                                LockedAppsActivity.this,
                                "pref_locked_app_set_password",
                                    confirmPassword);

                            // Cleared so a later setup dialog starts again from the first step.
                            firstPassword = null;
                            confirmPassword = null;
                            dialog.resetInput();
                            dialog.dismiss();
                            showUnlockedContent();
                        } else {
                            firstPassword = null;
                            confirmPassword = null;
                            Toast.makeText(
                                LockedAppsActivity.this,
                                getResources().getText(
                                    R.string.settings_kids_mode_enter_password_different),
                                    Toast.LENGTH_LONG).show();
                            dialog.resetInput();
                        }
                    }
                }
            }
        });
        // Reset here as well, because the fields outlive a dialog that was dismissed before both
        // entries were made.
        firstPassword = null;
        confirmPassword = null;
        dialog.show(getFragmentManager(), "");
    }

    /**
     * Reads the stored passcode once, when the dialog opens, and compares each complete entry with
     * it. Only a match unlocks and closes the dialog; a miss keeps it open and shows the
     * wrong-password state, with no limit on attempts.
     */
    private void showVerifyPasswordDialog() {
        final String storedPassword = LauncherPreferences.getPrefs(this).getString(
                "pref_locked_app_set_password", null);
        final InputPasswordDialog dialog = InputPasswordDialog.newInstance();
        dialog.setOnPasscodeListener(new PassCodeView.TextChangeListener() {

            @Override
            public void onTextChanged(String password) {
                if (password.length() == 4) {
                    if (password.equals(storedPassword)) {
                        showUnlockedContent();
                        dialog.resetInput();
                        dialog.dismiss();
                    } else {
                        dialog.showWrongPassword();
                    }
                }
            }
        });
        dialog.show(getFragmentManager(), "");
    }


    /**
     * Runs from the hint button. With no stored locked-app set, or an empty one, it only shows the
     * no-apps hint. Otherwise it asks the adapter to clear the locked apps, shows the reset hint
     * and replays the list animation so the rows redraw. In every case the panel is shown and then
     * hidden after 2500 ms.
     */
    public void showHintPanel() {

        Set<String> lockedApps =  LauncherPreferences.getPrefs(this).getStringSet(
            "key_locked_app_set", null);

        if (lockedApps == null) {
            hintText.setText(R.string.reset_locked_apps_hint_no_apps);
        } else {
            if (lockedApps.isEmpty()) {
                hintText.setText(R.string.reset_locked_apps_hint_no_apps);
            } else {
                adapter.clearLockedApps(this);
                hintText.setText(R.string.reset_locked_apps_hint);
                runRecyclerAnimation(recyclerView);
            }
        }
        hintPanel.setVisibility(View.VISIBLE);

        // Each tap posts its own hide, so a second tap does not extend the first one's 2500 ms
        // timer.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                hintPanel.setVisibility(View.GONE);
            }
        }, 2500);
    }

    /**
     * Loads the fall-down layout animation, notifies a full data change and schedules the
     * animation, so it plays on the next layout pass. The recycler must already have an adapter,
     * which onCreate sets before any caller can reach this.
     */
    public void runRecyclerAnimation(RecyclerView recycler) {
        final Context context = recycler.getContext();
        final LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(context, R.anim.layout_animation_fall_down);
        recycler.setLayoutAnimation(controller);
        recycler.getAdapter().notifyDataSetChanged();
        recycler.scheduleLayoutAnimation();
    }

    /**
     * position comes from the adapter and indexes launchableApps, which holds the rows in the same
     * order. The package name and activity class name identify the row, and the locked set is
     * saved after every single toggle.
     */
    @Override
    public void onAppClicked(int position) {
        final ResolveInfo info = launchableApps.get(position);
        adapter.toggleLockedApp(position, info.activityInfo.packageName, info.activityInfo.name);
        adapter.saveLockedApps(this);
    }

    /**
     * Receives fingerprint results and reflects them in the status text and icons. Success plays
     * the animations and then performs the same view swap as a correct passcode.
     */
    public class FingerprintCallback extends FingerprintManagerCompat.AuthenticationCallback {
        private Context context;
        /**
         * Replaced on every startAuthentication call, so cancelling reaches only the latest
         * request.
         */
        private CancellationSignal mCancellationSignal;

        FingerprintCallback(Context context) {
            this.context = context;
        }

        /**
         * Shows the error text supplied with the callback; authentication is not restarted here.
         */
        @Override
        public void onAuthenticationError(final int errorCode,
                final CharSequence errString) {
            statusText.setText(errString);
        }

        @Override
        public void onAuthenticationFailed() {
            statusText.setText(R.string.fingerprint_failed);

            final int color = getResources().getColor(
                    R.color.googleRed);
            fingerIcon.getDrawable().setColorFilter(color,
                    PorterDuff.Mode.SRC_IN);
            fingerIcon.startAnimation(AnimationUtils.loadAnimation(
                    this.context, R.anim.shake));
        }

        @Override
        public void onAuthenticationHelp(
                final int helpMsgId,
                final CharSequence helpString) {
            statusText.setText(helpString);
        }

        @Override
        public void onAuthenticationSucceeded(
                final FingerprintManagerCompat.AuthenticationResult result) {
            statusText.setText(android.R.string.cancel);
            // Switches to the draw-off animation, tinted green, and replaces the lock icon with
            // the unlock animation. Both casts assume these resources inflate to
            // AnimatedVectorDrawable.
            fingerIcon.setImageResource(R.drawable.swirl_fingerprint_draw_off_animation);
            AnimatedVectorDrawable drawable = (AnimatedVectorDrawable) fingerIcon.getDrawable();

            final int color = getResources().getColor(
                R.color.googleGreen);
            drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
            drawable.start();

            hintText.setText(R.string.fingerprint_information);

            lockIcon.setImageResource(R.drawable.avd_protected_unlock);
            final AnimatedVectorDrawable lockDrawable = (AnimatedVectorDrawable) lockIcon.getDrawable();
            // Animation callbacks on AnimatedVectorDrawable need API 23. Older devices skip the
            // callback and the lock animation and swap the views at once.
            if (LauncherPreferences.ATLEAST_MARSHMALLOW) {
                // Reveal the settings once the fingerprint animation has finished.
                drawable.registerAnimationCallback(new Animatable2.AnimationCallback() {
                    @Override
                    public void onAnimationEnd(Drawable drawable) {
                        cancelButton.setText(android.R.string.cancel);
                        findViewById(R.id.settings).setVisibility(View.VISIBLE);
                        findViewById(R.id.lockview).setVisibility(View.GONE);
                        hintButton.setVisibility(View.VISIBLE);
                        fingerIcon.setVisibility(View.GONE);
                        lockIcon.setVisibility(View.GONE);
                        lockText.setVisibility(View.GONE);
                        statusText.setVisibility(View.GONE);
                        runRecyclerAnimation(recyclerView);
                    }
                });
                lockDrawable.start();
            } else {
                cancelButton.setText(android.R.string.cancel);
                findViewById(R.id.settings).setVisibility(View.VISIBLE);
                hintButton.setVisibility(View.VISIBLE);
                findViewById(R.id.lockview).setVisibility(View.GONE);
                fingerIcon.setVisibility(View.GONE);
                lockIcon.setVisibility(View.GONE);
                lockText.setVisibility(View.GONE);
                statusText.setVisibility(View.GONE);
                runRecyclerAnimation(recyclerView);
            }
        }

        /**
         * Does nothing when authentication was never started.
         */
        public void cancelAuthentication() {
            if (mCancellationSignal != null) {
                mCancellationSignal.cancel();
            }
        }

        /**
         * Passes no crypto object and flags 0; the fresh signal is what cancelAuthentication later
         * cancels.
         */
        public void startAuthentication() {
            mCancellationSignal = new CancellationSignal();
            FingerprintManagerCompat.from(this.context).authenticate(null, 0, mCancellationSignal, this, null);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With a custom theme and auto-theme off, pref_theme values 3 and 5 pick the dark style
        // and 4 and 6 the black one; any other value keeps the current theme. A value that is not
        // numeric makes Integer.valueOf throw. With auto-theme on, the dynamic helper chooses dark
        // or light; without a custom theme the light style is used. The theme is set before
        // setContentView so the layout inflates with it.
        if (LauncherPreferences.isCustomThemeEnabled(this) &&
            !LauncherPreferences.getPrefs(this).getBoolean("pref_autotheme_enabled", false)) {
            int theme = Integer.valueOf(LauncherPreferences.getPrefs(this).getString("pref_theme", "1"));
            if (theme == 3 || theme == 5) {
                setTheme(R.style.SettingsThemeDark);
            } else if (theme == 4 || theme == 6) {
                setTheme(R.style.SettingsThemeBlack);
            }
        } else if (LauncherPreferences.isCustomThemeEnabled(this)
                   && LauncherPreferences.getPrefs(this).getBoolean(
                       "pref_autotheme_enabled", false)) {
            if (DynamicThemeHelper.getInstance(this).isDark()) {
                setTheme(R.style.SettingsThemeDark);
            } else {
                setTheme(R.style.SettingsTheme);
            }
        } else {
            setTheme(R.style.SettingsTheme);
        }

        setContentView(R.layout.activity_locked_apps);

        final Typeface googleSansRegular = Typeface.createFromAsset(getAssets(), "fonts/GoogleSans-Regular.ttf");
        final Typeface googleSansMedium = Typeface.createFromAsset(getAssets(), "fonts/GoogleSans-Regular.ttf");

        final ActionBar actionBar = getActionBar();

        // getActionBar is null under a theme without an action bar; the title styling and the up
        // arrow are then skipped.
        if (actionBar != null) {
            final SpannableString title = new SpannableString(getTitle());
            title.setSpan(new CustomTypefaceSpan("", googleSansMedium), 0, title.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            actionBar.setTitle(title);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // The list is built before the adapter is created, and onAppClicked later indexes it by
        // adapter position.
        launchableApps = getLauncherActivities();
        recyclerView = findViewById(R.id.recycler_view);
        // Rows changing does not resize the recycler itself, letting it skip relayouts of its
        // parent on item changes.
        recyclerView.setHasFixedSize(true);

        recyclerView.addItemDecoration(new ListItemDecoration(this));
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new AppListAdapter(this, launchableApps, this);
        recyclerView.setAdapter(adapter);

        // The spring container drives overscroll for the recycler through the edge-effect factory
        // set below.
        final SpringRelativeLayout springLayout = findViewById(R.id.container);
        springLayout.addSpringView(R.id.recycler_view);

        recyclerView.setEdgeEffectFactory(springLayout.createEdgeEffectFactory());

        final TextView secTitle = findViewById(R.id.all);
        secTitle.setTypeface(googleSansRegular);

        cancelButton = findViewById(R.id.cancel_button);
        cancelButton.setTypeface(googleSansMedium);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

        hintButton = findViewById(R.id.free);
        hintButton.setTypeface(googleSansMedium);
        hintButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showHintPanel();
            }
        });

        statusText = findViewById(R.id.status);
        statusText.setTypeface(googleSansRegular);

        fingerIcon = findViewById(R.id.finger);
        // The draw-on animation starts whether or not a passcode is stored; the passcode path
        // covers it with the dialog.
        fingerIcon.setImageResource(R.drawable.swirl_fingerprint_draw_on_animation);
        final AnimatedVectorDrawable drawable = (AnimatedVectorDrawable) fingerIcon.getDrawable();
        drawable.start();

        lockIcon = findViewById(R.id.lock);

        lockText = findViewById(R.id.lock_text);
        lockText.setTypeface(googleSansRegular);

        lockIcon.setImageResource(R.drawable.ic_protected_locked);

        hintPanel = findViewById(R.id.hint_panel);
        hintText = findViewById(R.id.hint);
        hintText.setTypeface(googleSansRegular);

        // Must exist before updateFingerprintState runs below, since that call may start
        // authentication through it.
        fingerprintCallback = new FingerprintCallback(this);

        // Shown only by updateFingerprintState in the states where fingerprints cannot be used,
        // and opens the passcode setup.
        usePasswordButton = findViewById(R.id.use_password);
        usePasswordButton.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSetPasswordDialog();
            }
        });

        // A stored passcode takes priority, and in that case the fingerprint sensor is never
        // started.
        if (isPasswordSet(this)) {
            showVerifyPasswordDialog();
        } else {
            updateFingerprintState(this);
        }

        fragmentManager = getSupportFragmentManager();
        // findFragmentById returns null when no fragment with this id is attached, which
        // onDetachedFromWindow checks.
        lockFragment = fragmentManager.findFragmentById(R.id.lock_prefs);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        final MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.hide_menu_lock_apps, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops a pending fingerprint request so no more results arrive for this activity.
        fingerprintCallback.cancelAuthentication();
    }
    @Override
    public void onDetachedFromWindow() {
        // Removes the preference fragment as the window detaches, only when onCreate found one.
        if (lockFragment != null) {
            final FragmentTransaction fragmentTransaction =
                fragmentManager.beginTransaction();
            fragmentTransaction.remove(lockFragment);
            fragmentTransaction.commit();
        }
        super.onDetachedFromWindow();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home acts as back. The info item toggles the hint panel: a tap while it is visible hides
        // it; otherwise it shows the lock text while the lock icon is visible, or the general
        // fingerprint information after unlocking, and hides again after 10000 ms.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.info:
                if (hintPanel.getVisibility() == View.VISIBLE) {
                    hintPanel.setVisibility(View.GONE);
                    return true;
                }
                if (lockIcon.getVisibility() == View.VISIBLE) {
                    hintText.setText(lockText.getText());
                } else {
                    hintText.setText(R.string.fingerprint_information);
                }
                hintPanel.setVisibility(View.VISIBLE);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hintPanel.setVisibility(View.GONE);
                    }
                }, 10000);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Any stop finishes the activity, so coming back creates it anew and passes through the
        // lock again.
        finish();
    }
    /**
     * Loads the fingerprint preferences from the named launcher preference file. The
     * change-passcode entry is kept, with a click listener, only when a passcode is already
     * stored; otherwise it is removed from the screen.
     */
    public static class PrefsFragment extends PreferenceFragment {


        @Override
        public void onCreate(final Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            getPreferenceManager().setSharedPreferencesName("com.android.launcher3.prefs");
            addPreferencesFromResource(R.xml.fingerprint_preferences);

            final Preference setPassword = findPreference("pref_fingerprint_set_password");
            if (LauncherPreferences.getPrefs(getActivity()).getString(
                    "pref_locked_app_set_password", null) != null) {
                // Each fragment creation gets a new listener, which holds the two-step entry state
                // for that screen.
                setPassword.setOnPreferenceClickListener(new PasswordClickListener(this));
            } else {
                getPreferenceScreen().removePreference(setPassword);
            }
        }
    }
}
