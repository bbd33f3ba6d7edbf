/*
 * Lets the user edit one launcher item from a bottom sheet: its label, its icon (picked, reset to
 * default or generated), and whether it is hidden. bindItem does all the work. It resolves the
 * item's activity, fills the views, and installs listeners that write each change at once to
 * shared preferences and the icon cache, then set modified. The listeners keep the item, activity
 * info, icon cache and views captured in that call, so bindItem must run before any of them can
 * fire. onClose reads the flags and, when modified is set, posts a model reload half a second
 * later.
 */
package me.syvotor.pielauncher;

import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Base64;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import com.android.launcher3.AppEntry;
import com.android.launcher3.IconCache;
import com.android.launcher3.IconFactory;
import com.android.launcher3.ItemInfo;
import com.android.launcher3.Launcher;
import com.android.launcher3.LauncherPreferences;
import com.android.launcher3.LauncherState;
import com.android.launcher3.ShortcutItem;
import com.android.launcher3.compat.LauncherAppsCompat;
import com.android.launcher3.graphics.BitmapUtils;
import com.android.launcher3.widget.WidgetsBottomSheet;
import com.google.android.apps.nexuslauncher.clock.DynamicClock;
import com.welvetia.qlauncher.R;

import java.io.ByteArrayOutputStream;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;

/**
 * Bottom sheet opened in custom edit shortcut mode
 */
public class EditBottomSheet extends WidgetsBottomSheet {

    /**
     * Inside bindItem, the reset icon button is the local Button resetIconButton, not this field.
     */
    ItemInfo itemInfo;
    /**
     * When true, onClose resets the item's custom icon through IconFactory after the superclass
     * close.
     */
    boolean resetIcon = false;
    /**
     * Set by the edit listeners (icon picker, label watcher, icon reset, hidden switch, icon
     * generation); onClose reads it to schedule a model reload.
     */
    boolean modified = false;
    /**
     * When true, onClose schedules a launcher restart 500 ms after closing.
     */
    boolean refreshRequired = false;
    private IconFactory iconFactory;
    /**
     * Last icon built by the reset or generate button; it is applied to the icon cache and shown
     * in the sheet.
     */
    Drawable icon;
    /**
     * Customization mode handed to applyCustomization: the reset button uses 3 and the generate
     * button 1, while the label watcher passes 2 directly.
     */
    Integer iconMode = 3;
    PackageManager packageManager;
    /**
     * Package of the item's target component, set in bindItem and shown under the icon.
     */
    String packageName;
    private Launcher launcher;

    public EditBottomSheet(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Zero-based day of the month: Calendar reports 1 to 31, so on the 5th this returns 4.
     */
    private int getDayOfMonth() {
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.DAY_OF_MONTH) - 1;
    }

    /**
     * Looks up the launcher from the inflating context; the icon picker, more-icons row, name
     * reset and onClose all go through it.
     */
    public EditBottomSheet(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        launcher = Launcher.getLauncher(context);
    }

    /**
     * Overridden with an empty body, so attaching the sheet does no extra work here.
     */
    @Override
    protected void onAttachHook() {
    }

    /**
     * Sets the field itemInfo before super.bindItem so the listeners and onClose can read it. If
     * the item's intent resolves to no activity, the method returns after setting the title and
     * package name, leaving every later view unbound and without listeners.
     */
    @Override
    public void bindItem(final ItemInfo itemInfo) {
        this.itemInfo = itemInfo;
        super.bindItem(itemInfo);

        TextView title = findViewById(R.id.title);
        title.setText(getContext().getString(R.string.edit_app));

        final Context context = getContext();
        final Typeface googleSansRegular = Typeface.createFromAsset(getContext().getAssets(), "fonts/GoogleSans-Regular.ttf");
        packageManager = context.getPackageManager();

        // The component comes from an AppEntry or from the shortcut's intent. For any other item
        // type it stays null, and the picker and hidden switch then have no component.
        ComponentName componentName = null;
        if (itemInfo instanceof AppEntry) {
            componentName = ((AppEntry) itemInfo).componentName;
        } else if (itemInfo instanceof ShortcutItem) {
            componentName = ((ShortcutItem) itemInfo).intent.getComponent();
        }

        // Taken from getTargetComponent rather than from componentName, so it does not depend on
        // the item type checks above.
        packageName = itemInfo.getTargetComponent().getPackageName();
        DynamicClock.updateForComponent(componentName, false);

        // Resolves the item's intent for its user. The icon bitmap, the default label and several
        // listeners below all need this activity.
        LauncherActivityInfo activityInfo = LauncherAppsCompat.getInstance(context).resolveActivity(itemInfo.getIntent(), itemInfo.user);
        final IconCache iconCache = LauncherState.getInstance(getContext()).getIconCache();
        iconFactory = IconCache.getIconFactory(context);
        // With no resolved activity the sheet keeps only its title, and no edit listener is
        // attached.
        if (activityInfo == null) return;
        Bitmap iconBitmap = iconFactory.createIconBitmap(context, iconCache, activityInfo, itemInfo);
        final ImageView packageIcon = findViewById(R.id.package_icon);
        packageIcon.setImageBitmap(iconBitmap);

        TextView packageNameText = findViewById(R.id.packageNameText);
        packageNameText.setText(packageName);
        packageNameText.setTypeface(googleSansRegular);

        // Tapping the icon opens the launcher's picker for this item. The component is worked out
        // again from the item, and the tap does nothing when that component is null.
        packageIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ComponentName componentName = null;

                if (itemInfo instanceof AppEntry) {
                    componentName = ((AppEntry) itemInfo).componentName;
                } else if (itemInfo instanceof ShortcutItem) {
                    componentName = ((ShortcutItem) itemInfo).intent.getComponent();
                }

                if (componentName != null) {
                    launcher.openIconPicker((ImageView) v, itemInfo, componentName);
                    modified = true;
                }
            }
        });

        // Labels are saved under the flattened target component in the custom label prefs. A saved
        // value equal to "label", which is also the read default, leaves the text field as
        // inflated.
        String customLabel = "label";
        final EditText editText = findViewById(R.id.editText);
        final SharedPreferences sharedPreferences = LauncherPreferences.getCustomLabelPrefs(launcher);
        final ComponentName finalComponentName = componentName;
        final String key = itemInfo.getTargetComponent().flattenToString();

        if (sharedPreferences.contains(key)) {
            customLabel = sharedPreferences.getString(key, "label");

            if (!customLabel.equals("label")) {
                editText.setText(customLabel);
            }
        } else {
            // With no saved label, the field shows the icon cache title, or the activity label
            // when the cache has no entry.
            if (iconCache.getEntry(activityInfo) != null) {
                editText.setText(iconCache.getEntry(activityInfo).title);
            } else {
                editText.setText(activityInfo.getLabel());
            }
        }

        editText.setTypeface(googleSansRegular);
        // Added after the initial setText, so loading the label does not save it back. From here
        // on, each edit trims the text into itemInfo.title, applies the text to the icon cache in
        // mode 2, saves the untrimmed text under key and sets modified.
        editText.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                itemInfo.title = editText.getText().toString().trim();
                iconCache.applyCustomization(2, null, itemInfo, editText.getText());

                SharedPreferences.Editor editor = LauncherPreferences.getCustomLabelPrefs(context).edit();
                editor.putString(key, editText.getText().toString());
                editor.apply();
                modified = true;
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        // Played once on the text field when the name is reset; a repeat count of 0 means no
        // repeats.
        final Animation labelAnimation = AnimationUtils.loadAnimation(context, R.anim.icon_creation);
        labelAnimation.setRepeatCount(0);

        Button resetName = findViewById(R.id.reset_name_button);
        resetName.setTypeface(googleSansRegular);
        // Restores the activity label, or else the package manager's application label. setText
        // fires the watcher, which saves that label and sets modified. The key is then removed
        // with a synchronous commit, and because that removal comes after the watcher's write, the
        // saved label ends up cleared. If the label lookup throws, the trace is printed and the
        // key is still removed.
        resetName.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    String label = activityInfo.getLabel() != null ? activityInfo.getLabel().toString() : packageManager
                            .getApplicationLabel(packageManager.getApplicationInfo(finalComponentName.getPackageName(), PackageManager.GET_META_DATA))
                            .toString();

                    editText.setText(label);
                    editText.startAnimation(labelAnimation);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                SharedPreferences sharedPref = LauncherPreferences.getCustomLabelPrefs(launcher);
                if (sharedPref.contains(key)) {
                    SharedPreferences.Editor editor = sharedPref.edit();
                    editor.remove(key);
                    editor.commit();
                }
            }
        });

        Button resetIconButton = findViewById(R.id.reset_icon_button);
        resetIconButton.setTypeface(googleSansRegular);

        Button generateIcon = findViewById(R.id.generate_new_icon_button);
        generateIcon.setTypeface(googleSansRegular);

        // Switches to mode 3, builds the default icon for the resolved activity, applies it to the
        // icon cache for the bound item and shows it in place of the current icon.
        resetIconButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                iconMode = 3;
                icon = iconFactory.createDefaultIcon(context, iconCache, activityInfo, itemInfo);
                iconCache.applyCustomization(iconMode, icon, EditBottomSheet.this.itemInfo, null);

                packageIcon.setImageDrawable(icon);
                modified = true;
            }
        });

        final Switch hiddenSwitch = findViewById(R.id.hidden);

        final SharedPreferences preferences = LauncherPreferences.getPrefs(context);
        // The set returned by getStringSet must not be modified. Changes go to the copy newHiddenApps,
        // and a fresh set instance is then written back.
        final Set<String> hiddenApps = preferences.getStringSet("hidden-app-set", new HashSet<String>());
        final Set<String> newHiddenApps = new HashSet<>();

        // The default passed above yields an empty set when the key is absent. Otherwise the
        // stored names are copied, so toggles edit only newHiddenApps.
        if (hiddenApps != null && !hiddenApps.isEmpty()) {
            newHiddenApps.addAll(hiddenApps);
        }

        // The switch starts checked when the component's flattened name is in the stored hidden
        // set.
        if (hiddenApps.contains(componentName.flattenToString())) {
            hiddenSwitch.setChecked(true);
        }

        // Each toggle adds or removes the component's flattened name in the copy and writes the
        // whole set back with apply.
        hiddenSwitch.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (hiddenSwitch.isChecked()) {
                    newHiddenApps.add(finalComponentName.flattenToString());
                } else {
                    newHiddenApps.remove(finalComponentName.flattenToString());
                }

                SharedPreferences.Editor prefEditor = preferences.edit();
                prefEditor.putStringSet("hidden-app-set", newHiddenApps);
                prefEditor.apply();

                modified = true;
            }
        });

        // A tap on the row calls performClick on the switch. That toggles it and runs the listener
        // above, so the row and the switch behave alike.
        findViewById(R.id.hidden_view).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hiddenSwitch.performClick();
            }
        });

        // Passes the tap to the launcher's more-icons handler, then closes this sheet with
        // animation.
        findViewById(R.id.moreicons_view).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                launcher.onClickMoreIconsButton(v);
                close(true);
            }
        });

        // mutate gives this view its own drawable state, so the tint does not reach other views
        // sharing the same background. The tint is the stored edit color, or white when none is
        // saved.
        View view = findViewById(R.id.color_box);
        Drawable drawable = view.getBackground().mutate();
        int color = Color.WHITE;
        color = LauncherPreferences.getPrefs(context).getInt("pref_icon_background_color_edit", color);
        drawable.setTint(color);
        view.setBackground(drawable);

        // The bar maps progress 0 to 180 onto brightness 70 to 250 by adding 70. The default
        // stored value of 200 gives progress 130, and stored values outside 70 to 250 are clamped
        // by the bar.
        final SeekBar seekBar = findViewById(R.id.brightness_seekbar);
        final TextView seekBarText = findViewById(R.id.brightness_seekbar_text);
        seekBar.setMax(180);
        int storedBrightness = LauncherPreferences.getPrefs(context).getInt("pref_random_color_brightness", 200);
        seekBar.setProgress(storedBrightness - 70);
        seekBarText.setText(String.valueOf(seekBar.getProgress() + 70));

        // Only the text follows the bar. Its value is read when an icon is generated and is not
        // saved to preferences here.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seek, int progress,
                                          boolean fromUser) {
                seekBarText.setText(String.valueOf(progress + 70));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // The switches start from fixed states, not saved ones: icon pack on, adaptive off, and
        // both color options off and disabled until adaptive is switched on.
        final Switch iconPackSwitch = findViewById(R.id.iconpack_icons);
        iconPackSwitch.setChecked(true);

        final Switch adaptiveSwitch = findViewById(R.id.adaptive);
        adaptiveSwitch.setChecked(false);

        final Switch extractColorSwitch = findViewById(R.id.extract_icon_color);
        extractColorSwitch.setChecked(false);
        extractColorSwitch.setEnabled(false);

        final Switch randomColorSwitch = findViewById(R.id.random_color);
        randomColorSwitch.setChecked(false);
        randomColorSwitch.setEnabled(false);

        // The brightness bar starts disabled, matching the random color switch.
        seekBar.setEnabled(randomColorSwitch.isEnabled());

        if (!LauncherPreferences.SUPPORTS_ADAPTIVE_ICONS) { // Remove extra customization options
            findViewById(R.id.adaptive_view).setVisibility(View.GONE);
            findViewById(R.id.color_view).setVisibility(View.GONE);
            findViewById(R.id.random_view).setVisibility(View.GONE);
            findViewById(R.id.random_view_seekbar).setVisibility(View.GONE);
            findViewById(R.id.seekbar_divider).setVisibility(View.GONE);
        }

        // Enables or disables both color switches and the bar together. Their checked state is
        // kept while they are disabled, and the generate button still reads it.
        adaptiveSwitch.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (adaptiveSwitch.isChecked()) {
                    extractColorSwitch.setEnabled(true);
                    randomColorSwitch.setEnabled(true);
                    seekBar.setEnabled(true);
                } else {
                    extractColorSwitch.setEnabled(false);
                    randomColorSwitch.setEnabled(false);
                    seekBar.setEnabled(false);
                }
            }
        });

        // Builds an icon from the current switches and bar in mode 1 (for example, progress 130
        // gives brightness 200). It applies the icon to the cache, stores it as base64 PNG under
        // the flattened target component in the custom icon prefs, and shows it.
        generateIcon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                iconMode = 1;
                boolean iconPack = iconPackSwitch.isChecked();
                boolean wrap = adaptiveSwitch.isChecked();
                boolean extractedColor = extractColorSwitch.isChecked();
                boolean randomBackgroundColor = randomColorSwitch.isChecked();
                int brightness = seekBar.getProgress() + 70;

                icon = iconFactory.generateIcon(
                        context, activityInfo, itemInfo, iconPack, wrap, extractedColor, randomBackgroundColor, brightness
                );

                iconCache.applyCustomization(iconMode, icon, EditBottomSheet.this.itemInfo, null);
                Bitmap iconBitmap = BitmapUtils.toBitmap(icon);

                SharedPreferences sharedPrefs = LauncherPreferences.getCustomIconPrefs(view.getContext());
                String application_flat = EditBottomSheet.this.itemInfo.getTargetComponent().flattenToString();
                SharedPreferences.Editor editor = sharedPrefs.edit();
                editor.putString(application_flat, bitmapToBase64(iconBitmap));
                editor.apply();

                packageIcon.setImageDrawable(icon);
                modified = true;
            }
        });
    }

    /**
     * Encodes the bitmap as a base64 PNG string
     */
    public String bitmapToBase64(Bitmap bitmap) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument of 100 has no effect on the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        // DEFAULT flags wrap the output across lines; Base64.decode with DEFAULT reads it back.
        return Base64.encodeToString(byteArray, Base64.DEFAULT);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Runs the superclass close first, then acts on the flags. Delayed work is posted through a
     * Handler bound to the calling thread's looper.
     */
    @Override
    protected void onClose(boolean animate) {
        super.onClose(animate);

        if (resetIcon) {
            IconFactory.resetCustomIcon(getContext(), itemInfo);
        }

        // Some changes were done so let's reload
        if (modified) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The reload is skipped when no launcher state exists, so none is created just
                    // for this.
                    LauncherState launcherState = LauncherState.getInstanceNoCreate();
                    // For items that are not an AppEntry, needResetCurrentPage is cleared before
                    // the reload.
                    if (!(itemInfo instanceof AppEntry)) {
                        launcher.getWorkspace().needResetCurrentPage = false;
                    }
                    if (launcherState != null) {
                        launcherState.getModel().forceReload();
                    }
                }
            }, 500);
        }

        // Some changes were done so let's reload
        if (refreshRequired) {
            // Restarts the launcher through its preferences helper half a second after the sheet
            // closes.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    LauncherPreferences.restartLauncher(getContext());
                }
            }, 500);
        }
    }

}
