/*
 * Lets the user choose which backup parts to restore from the slot stored under "pref_backupslot":
 * settings, icons, layout, and user icons with labels. The switches and the note text are kept in
 * static fields so the static restoreSelected can read them; it works only after
 * onCreateDialogView has set them. On a positive close, each checked part is imported through
 * BackupManager, and if any import reports success the launcher activity is started and the
 * launcher is restarted.
 */
package com.android.launcher3;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.welvetia.qlauncher.R;

import java.io.File;

import me.syvotor.pielauncher.BackupManager;
import me.syvotor.pielauncher.PieLauncherActivity;

public class RestorePreference extends DialogPreference {

    /**
     * Static so static methods can reach them; each new dialog view overwrites them.
     */
    private static TextView noteText;
    private static Switch switchSlot1;
	private static Switch switchSlot2;
	private static Switch switchSlot3;
	private static Switch switchSlot4;
	private View slot1View;
	private View slot2View;
	private View slot3View;
	private View slot4View;
	private View noteView;
	private View mainView;

    public RestorePreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    /**
     * Uses the same Documents/QLauncher/<slot> path as the slot picker but does not create the
     * folder; only the settings file marks a backup as present.
     */
    private boolean hasBackupFile() {
		File backupDirRoot = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS);
		String backupFolder = LauncherPreferences.getPrefs(getContext()).getString("pref_backupslot", "1");
		File backupDir = new File(backupDirRoot, "QLauncher" + File.separator + backupFolder);
		File backupFile = new File(backupDir, BackupManager.SETTINGS_BACKUP_FILE);
		return backupFile.exists();
	}
	
	/**
	 * Besides returning the result, writes the permission message into noteText when permission is
	 * missing, so noteText must already be bound.
	 */
	private static boolean checkStoragePermission(Context context) {
		if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
			return true; 
		}
		noteText.setText(R.string.permission_not_ok);
		return false;
	}
	
	/**
	 * Imports run in the order icons, layout, user icons, user labels, settings, and success is
	 * true if any one of them succeeds; e.g. icons failing and settings succeeding still triggers
	 * the restart.
	 */
	static void restoreSelected(Context context) {
		if (checkStoragePermission(context)) {
			boolean settings = switchSlot1.isChecked();
			boolean icons = switchSlot2.isChecked();
			boolean layout = switchSlot3.isChecked();
			boolean user = switchSlot4.isChecked();
			boolean success = false;
			if (icons) {
				if (BackupManager.importIconsDb(context)) {
					success = true;
				}
			}
			if (layout) {
				if (BackupManager.importLayoutDb(context)) {
					success = true;
				}
			}
			if (user) {
				if (BackupManager.importUserIcons(context)) {
					success = true;
				}
				if (BackupManager.importUserLabels(context)) {
					success = true;
				}
			}
			if (settings) {
				if (BackupManager.importSettings(context)) {
					success = true;
				}
			}
			// With nothing checked or every import failing, no restart happens and the user gets
			// no message.
			if (success) {
				Intent i= new Intent(context, PieLauncherActivity.class);
				context.startActivity(i);
				LauncherPreferences.restartLauncher(context);
			}
		}
		else {
			Toast.makeText(context, R.string.permission_not_ok, Toast.LENGTH_LONG).show();
		}
	}
	
	

    @Override
    protected View onCreateDialogView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View dialogView = inflater.inflate(R.layout.restore, null);
        switchSlot1 = dialogView.findViewById(R.id.slot1);
        switchSlot2 = dialogView.findViewById(R.id.slot2);
        switchSlot3 = dialogView.findViewById(R.id.slot3);
        switchSlot4 = dialogView.findViewById(R.id.slot4);		
        slot1View = dialogView.findViewById(R.id.slot1view);
        slot2View = dialogView.findViewById(R.id.slot2view);
        slot3View = dialogView.findViewById(R.id.slot3view);
        slot4View = dialogView.findViewById(R.id.slot4view);		
		mainView = dialogView.findViewById(R.id.mainview);
		noteView = dialogView.findViewById(R.id.noteview);
		noteText = dialogView.findViewById(R.id.note);
        // Hidden rows still hold their switches, so a checked icons or layout switch is still read
        // by restoreSelected.
        if (LauncherPreferences.restrictedMode) {
            slot2View.setVisibility(View.GONE);
            slot3View.setVisibility(View.GONE);
        }
		// The options are hidden and the note shown when the chosen slot has no settings file or
		// storage permission is missing; in the second case the note text was already replaced by
		// the permission message.
		if (!(hasBackupFile() && checkStoragePermission(getContext()))) {
			mainView.setVisibility(View.GONE);
			noteView.setVisibility(View.VISIBLE);
		}
        // Each row forwards its click to its switch so tapping anywhere on the row toggles it.
        slot1View.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switchSlot1.performClick();
                }
            });
        slot2View.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switchSlot2.performClick();
                }
            });
        slot3View.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switchSlot3.performClick();
                }
            });
        slot4View.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switchSlot4.performClick();
                }
            });
        return dialogView;
    }

    @Override
    protected View onCreateView(ViewGroup parent) {
        return super.onCreateView(parent);
    }

    @Override
    protected void onDialogClosed(boolean positiveResult) {
        // Only a positive close starts a restore; cancelling changes nothing.
        if (positiveResult) {
            restoreSelected(getContext());
        }
    }
}
