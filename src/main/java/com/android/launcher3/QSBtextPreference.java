/*
 * Edits the hint text of the search bar, stored as a string that defaults to the say_ok_google
 * resource. The dialog pre-fills its editor with the stored text, and two rows set the editor to
 * an empty string or back to that default. A positive close stores the editor text, even when
 * empty, and the summary is refreshed on bind, on view creation and after saving.
 */
package com.android.launcher3;

import android.content.Context;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.welvetia.qlauncher.R;

/**
 * Dialog for editing the search bar hint text.
 */
public class QSBtextPreference extends DialogPreference {

    private EditText textEditor;
    /**
     * Last stored hint as read by updateSummary or onCreateDialogView.
     */
    private String savedText;

    public QSBtextPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    /**
     * Reads the stored text, or the default resource string if nothing is stored, and shows it as
     * the summary.
     */
    private void updateSummary() {
		savedText = getPersistedString(getContext().getString(R.string.say_ok_google));
		setSummary(savedText);
	}

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        updateSummary();
    }

    @Override
    protected View onCreateDialogView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View dialogView = inflater.inflate(R.layout.qsb_text, null);
        textEditor = dialogView.findViewById(R.id.editText);
        savedText = getPersistedString(getContext().getString(R.string.say_ok_google));
        textEditor.setText(savedText);
        // Blanks the editor; an empty string is then stored on a positive close.
        dialogView.findViewById(R.id.disabled_view).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    textEditor.setText("");
                }
            });
		// Puts the default resource text back into the editor without saving it.
		dialogView.findViewById(R.id.say_view).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					textEditor.setText(getContext().getString(R.string.say_ok_google));
				}
			});
        return dialogView;
    }

    @Override
    protected View onCreateView(ViewGroup parent) {
        updateSummary();
        return super.onCreateView(parent);
    }

    @Override
    protected void onDialogClosed(boolean positiveResult) {
        // Nothing is stored when the dialog is cancelled, so edits made in the editor are dropped.
        if (positiveResult) {
            persistString(textEditor.getText().toString());
            updateSummary();
        }
    }
}
