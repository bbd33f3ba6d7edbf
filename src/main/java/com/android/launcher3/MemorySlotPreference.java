/*
 * Lets the user pick one of three backup slots, stored as the strings "1" to "3", and shows when
 * each slot's settings backup was last written, read from Documents/QLauncher/<slot> in public
 * storage. onCreateDialogView binds the rows, loads the stored slot into selectedSlot and
 * originalSlot, and routes row and radio clicks into selectedSlot. A positive close stores
 * selectedSlot and any other close puts originalSlot back; both then refresh the summary. A delete
 * row, shown only while some slot holds a backup, reveals a delete button if storage permission is
 * granted, and that button empties the selected slot's folder.
 */
package com.android.launcher3;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.welvetia.qlauncher.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import me.syvotor.pielauncher.BackupManager;

/**
 * Memory slot selection dialog.
 */
public class MemorySlotPreference extends DialogPreference {

    /**
     * These view fields are bound only in onCreateDialogView, so updateSlotStates and
     * updateRadioChecks must not run before the dialog view exists.
     */
    private TextView stateSlot1;
    private TextView stateSlot2;
    private TextView stateSlot3;
    private RadioButton radioSlot1;
    private RadioButton radioSlot2;
    private RadioButton radioSlot3;
    private ImageView iconSlot1;
    private ImageView iconSlot2;
    private ImageView iconSlot3;
    private View viewSlot1;
    private View viewSlot2;
    private View viewSlot3;
    /**
     * Slot stored when the dialog opened, put back into selectedSlot when the dialog is cancelled.
     */
    private int originalSlot;
    /**
     * Slot currently checked, expected to be 1 to 3; it is written to preferences only on a
     * positive close.
     */
    private int selectedSlot;
    /**
     * Set by updateSlotStates and read to show or hide the delete row.
     */
    private boolean hasBackup;

    public MemorySlotPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    /**
     * Gates the delete row: without WRITE_EXTERNAL_STORAGE the delete button is never revealed.
     */
    private static boolean hasStoragePermission(Context context) {
		return ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
	}
	
	/**
	 * Builds the path as Documents/QLauncher/<slot>; for slot "2" that is
	 * .../Documents/QLauncher/2. The result of mkdirs is not checked, so the returned folder may
	 * still not exist.
	 */
	private static File getSlotDirectory(String slot) {
		File backupDirRoot = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS);
		File backupDir = new File(backupDirRoot, "QLauncher" + File.separator + slot);
		if (!backupDir.exists()) backupDir.mkdirs();
		return backupDir;
	}
	
	/**
	 * Refreshes the three slot rows from disk. Slots 1–3 are hard-coded here and in the view
	 * fields. With resetEmptySlots false, empty slots keep their layout text and icon. With true (after a
	 * delete), they are reset to the empty label and icon. The first exception returns at once,
	 * leaving later slots untouched and hasBackup counting only the slots seen so far.
	 */
	private void updateSlotStates(boolean resetEmptySlots) {
		hasBackup = false;
		for (int i=1; i<4; i++) {
			// A slot counts as used only when BackupManager.SETTINGS_BACKUP_FILE exists in it;
			// other files in the folder are ignored.
			File backupFile = new File(getSlotDirectory(String.valueOf(i)), BackupManager.SETTINGS_BACKUP_FILE);
			if (backupFile.exists()) {
				try {
					// The row text is the file's modification time as day/month/year followed by
					// 24-hour time, in the default locale.
					String dateString = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.getDefault()).format(new Date(backupFile.lastModified()));
					if (i == 1) {
                        stateSlot1.setText(dateString);
                        iconSlot1.setImageResource(R.drawable.ic_save_used);
                    }
                    if (i == 2) {
                        stateSlot2.setText(dateString);
                        iconSlot2.setImageResource(R.drawable.ic_save_used);
                    }
                    if (i == 3) {
                        stateSlot3.setText(dateString);
                        iconSlot3.setImageResource(R.drawable.ic_save_used);
                    }
					
					hasBackup = true;
				}
				catch (Exception e) {
					return;
				}
			}
			else {
				// With resetEmptySlots false, an empty row keeps whatever text and icon it
				// currently shows.
				if (resetEmptySlots) {
					if (i == 1) {
                        stateSlot1.setText(getContext().getString(R.string.empty));
                        iconSlot1.setImageResource(R.drawable.ic_save);
                    }
                    if (i == 2) {
                        stateSlot2.setText(getContext().getString(R.string.empty));
                        iconSlot2.setImageResource(R.drawable.ic_save);
                    }
                    if (i == 3) {
                        stateSlot3.setText(getContext().getString(R.string.empty));
                        iconSlot3.setImageResource(R.drawable.ic_save);
                    }
				}
			}
		}
	}
	
	/**
	 * Produces "<current> <slot> - <empty>", for example the current label, then 2, then the empty
	 * label.
	 */
	private void showDefaultSummary() {
		setSummary(getContext().getString(R.string.current) + " " + String.valueOf(selectedSlot) + " - " + getContext().getString(R.string.empty));
	}
	
	/**
	 * All three are cleared first so only one stays checked; a selectedSlot outside 1 to 3 leaves
	 * none checked.
	 */
	private void updateRadioChecks() {
        radioSlot1.setChecked(false);
        radioSlot2.setChecked(false);
        radioSlot3.setChecked(false);
		if (selectedSlot == 1) radioSlot1.setChecked(true);
		if (selectedSlot == 2) radioSlot2.setChecked(true);
		if (selectedSlot == 3) radioSlot3.setChecked(true);
	}
	
	/**
	 * Only the selected slot is read; a missing file or a formatting exception both fall back to
	 * the empty summary.
	 */
	private void updateSummary() {
		File backupFile = new File(getSlotDirectory(String.valueOf(selectedSlot)), BackupManager.SETTINGS_BACKUP_FILE);
		if (backupFile.exists()) {
			try {
				String dateString = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.getDefault()).format(new Date(backupFile.lastModified()));
				setSummary(getContext().getString(R.string.current) + " " + String.valueOf(selectedSlot) + " - " + dateString);
			}
			catch (Exception e) {
				showDefaultSummary();
			}
		}
		else showDefaultSummary();
	}

    @Override
    protected View onCreateDialogView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View dialogView = inflater.inflate(R.layout.memory_slot, null);
        radioSlot1 = dialogView.findViewById(R.id.slot1);
        radioSlot2 = dialogView.findViewById(R.id.slot2);
        radioSlot3 = dialogView.findViewById(R.id.slot3);
        stateSlot1 = dialogView.findViewById(R.id.slot1state);
        stateSlot2 = dialogView.findViewById(R.id.slot2state);
        stateSlot3 = dialogView.findViewById(R.id.slot3state);
		iconSlot1 = dialogView.findViewById(R.id.slot_icon_1);
		iconSlot2 = dialogView.findViewById(R.id.slot_icon_2);
		iconSlot3 = dialogView.findViewById(R.id.slot_icon_3);
        viewSlot1 = dialogView.findViewById(R.id.slot1view);
        viewSlot2 = dialogView.findViewById(R.id.slot2view);
        viewSlot3 = dialogView.findViewById(R.id.slot3view);
        // Integer.valueOf throws NumberFormatException if the stored value is not numeric; with
        // nothing stored it defaults to slot 1.
        selectedSlot = Integer.valueOf(getPersistedString("1"));
        // Snapshot taken before any click so a cancel can restore it in onDialogClosed.
        originalSlot = selectedSlot;
        // One Animation instance drives all three state labels, so they slide in together.
        Animation stAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.hint_slide_in_fast);
        stateSlot1.startAnimation(stAnimation);
        stateSlot2.startAnimation(stAnimation);
        stateSlot3.startAnimation(stAnimation);
        updateRadioChecks();
		updateSlotStates(false);
		
        // Radio clicks change only selectedSlot and the checks; nothing is stored until the dialog
        // closes positively.
        radioSlot1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedSlot = 1;
                    updateRadioChecks();
                }
            });
        radioSlot2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedSlot = 2;
                    updateRadioChecks();
                }
            });
        radioSlot3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedSlot = 3;
                    updateRadioChecks();
                }
            });
        // Row clicks call performClick on the radio so the radio's own listener updates
        // selectedSlot.
        viewSlot1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    radioSlot1.performClick();
                }
            });
        viewSlot2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    radioSlot2.performClick();
                }
            });
        viewSlot3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    radioSlot3.performClick();
                }
            });
		
		dialogView.findViewById(R.id.delview).setVisibility(hasBackup ? View.VISIBLE : View.GONE);
		dialogView.findViewById(R.id.delview).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The first tap on the delete row only swaps its text for the real delete
					// button, and only when permission is granted.
					if (hasStoragePermission(getContext())) {
						dialogView.findViewById(R.id.delbutton).setVisibility(View.VISIBLE);
						dialogView.findViewById(R.id.deltext).setVisibility(View.GONE);
					}
					else {
						Toast.makeText(getContext(), R.string.permission_not_ok, Toast.LENGTH_SHORT).show();
					}
				}
			});
		dialogView.findViewById(R.id.noteview).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Toast.makeText(getContext(), R.string.backup_location_message, Toast.LENGTH_LONG).show();
				}
			});
		dialogView.findViewById(R.id.delbutton).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Deletes each entry listed in the selected slot's folder, ignoring each
					// delete's result; the stored slot choice is not changed.
					File slotDirectory = getSlotDirectory(String.valueOf(selectedSlot));
					if (slotDirectory != null && slotDirectory.isDirectory()) {
						File[] files = slotDirectory.listFiles();
						if (files != null) {
							for(File file : files) {
								file.delete();
							}
						}
					}
					// Passes true so the emptied row shows the empty label and icon, and
					// recomputes hasBackup so the delete row hides once no slot has a backup.
					updateSlotStates(true);
					dialogView.findViewById(R.id.delview).setVisibility(hasBackup ? View.VISIBLE : View.GONE);
					// The success toast appears only if the settings file is really gone after the
					// deletes.
					File backup = new File(getSlotDirectory(String.valueOf(selectedSlot)), BackupManager.SETTINGS_BACKUP_FILE);
					if (!backup.exists()) {
						Toast.makeText(getContext(), R.string.delete_success, Toast.LENGTH_LONG).show();
					}
				}
			});
        return dialogView;
    }

    @Override
    protected View onCreateView(ViewGroup parent) {
        // Reads the stored slot again so the summary matches preferences each time the row is
        // built.
        selectedSlot = Integer.valueOf(getPersistedString("1"));
        updateSummary();
        return super.onCreateView(parent);
    }

    @Override
    protected void onDialogClosed(boolean positiveResult) {
        // A positive close stores the slot; otherwise selectedSlot returns to originalSlot so the
        // summary shows the stored slot again.
        if (positiveResult) {
            persistString(String.valueOf(selectedSlot));
        }
        else {
            selectedSlot = originalSlot;
        }
        updateSummary();
    }
}
