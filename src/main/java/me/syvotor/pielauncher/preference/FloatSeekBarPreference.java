/*
 * Keeps a float in the MIN to MAX range and maps it to an integer seek bar position and back:
 * position = round((value − MIN) / STEP) and value = MIN + position × STEP. The range gives 20
 * positions, so position 10 is 1.0 and position 4 is 0.7. A value is saved only when the user
 * moves the bar and the change listener accepts the new value.
 */
package me.syvotor.pielauncher.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;

import com.welvetia.qlauncher.R;

/**
 * A row with a slider that stores a scale as a float, from 0.5 to 1.5 in steps of 0.05 (the icon
 * and text size settings are read with getFloat).
 */
public class FloatSeekBarPreference extends Preference implements SeekBar.OnSeekBarChangeListener {
    private static final float MIN = 0.5f;
    private static final float MAX = 1.5f;
    private static final float STEP = 0.05f;

    private float value = 1f;

    public FloatSeekBarPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWidgetLayoutResource(R.layout.preference_widget_float_seekbar);
    }

    @Override
    protected Object onGetDefaultValue(TypedArray a, int index) {
        // A default missing from the XML reads as 1.0, the middle of the range.
        return a.getFloat(index, 1f);
    }

    @Override
    protected void onSetInitialValue(boolean restorePersistedValue, Object defaultValue) {
        // When restoring, the current value (1.0 unless something changed it) is used as the
        // fallback if nothing has been stored yet.
        value = restorePersistedValue ? getPersistedFloat(value) : (Float) defaultValue;
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        SeekBar seekBar = view.findViewById(R.id.float_seekbar);
        // In float arithmetic (1.5 − 0.5) / 0.05 need not be exactly 20, so rounding rather than
        // truncating is what gives the full 20 positions.
        seekBar.setMax(Math.round((MAX - MIN) / STEP));
        seekBar.setProgress(Math.round((value - MIN) / STEP));
        seekBar.setOnSeekBarChangeListener(this);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // setProgress in onBindView also calls this method. Ignoring changes that don't come from
        // the user keeps each bind from persisting and calling the listener.
        if (!fromUser) return;
        float newValue = MIN + progress * STEP;
        if (callChangeListener(newValue)) {
            value = newValue;
            persistFloat(newValue);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
