/*
 * Stand-in for the passcodeview library's PassCodeView (not served by any registry): a digit keypad
 * under a row of dots, telling its listener the code typed so far after every key.
 */
package in.arjsna.passcodeview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PassCodeView extends LinearLayout {

    /** Hears the code typed so far. */
    public interface TextChangeListener {
        void onTextChanged(String code);
    }

    private static final int MAX_DIGITS = 4;
    private static final String[] KEYS = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", "\u232B"};

    private final StringBuilder code = new StringBuilder();
    private final TextView dots;
    private TextChangeListener listener;

    public PassCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        dots = new TextView(context);
        dots.setGravity(Gravity.CENTER);
        dots.setTextSize(28);
        addView(dots);
        GridLayout keypad = new GridLayout(context);
        keypad.setColumnCount(3);
        for (String key : KEYS) {
            Button button = new Button(context);
            button.setText(key);
            button.setEnabled(!key.isEmpty());
            button.setOnClickListener(v -> onKey(key));
            keypad.addView(button);
        }
        addView(keypad);
        showDots();
    }

    public void setOnTextChangeListener(TextChangeListener listener) {
        this.listener = listener;
    }

    /** Types one key: a digit, or the delete key. */
    public void onKey(String key) {
        if ("\u232B".equals(key)) {
            if (code.length() > 0) code.deleteCharAt(code.length() - 1);
        } else if (code.length() < MAX_DIGITS) {
            code.append(key);
        } else {
            return;
        }
        showDots();
        if (listener != null) listener.onTextChanged(code.toString());
    }

    public void reset() {
        code.setLength(0);
        showDots();
    }

    private void showDots() {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < MAX_DIGITS; i++) text.append(i < code.length() ? '\u25CF' : '\u25CB');
        dots.setText(text);
    }
}
