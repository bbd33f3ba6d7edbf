/*
 * Static helpers for dialog styling and input. Many methods read one theme attribute through
 * obtainStyledAttributes, recycle the TypedArray in a finally block, and fall back to a caller
 * value when the attribute can't be read as the wanted type. The color helpers scale alpha, test
 * perceived darkness, and build an enabled/disabled text color list from one color. f and u hide
 * and show the soft keyboard for a MaterialDialog's input field, and both do nothing when the
 * dialog has no input field.
 */
package com.afollestad.materialdialogs.l;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.IBinder;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.ContextCompat;

import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;

public class a_2 {

    /**
     * Keeps RGB and multiplies only the alpha, rounding the result. For example, alpha 255 with
     * factor 0.4 gives 102. Alpha stays within 0–255 only for factors between 0 and 1.
     */
    public static int a(int color, float factor) {
        int alpha = Math.round(Color.alpha(color) * factor);
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        return Color.argb(alpha, red, green, blue);
    }

    public static ColorStateList b(Context context, int color) {
        int darkBlack = l(context, android.R.attr.textColorPrimary);
        // A color of 0 is treated as unset and replaced by the theme's primary text color.
        if (color == 0) color = darkBlack;
        int textColorSecondary = a(color, 0.4f);
        // State lists match first to last. Disabled views get the 40% alpha color, and the empty
        // set catches every other state.
        final int[][] states = new int[][]{
                new int[]{-android.R.attr.state_enabled},
                new int[]{}
        };
        return new ColorStateList(states, new int[]{
                textColorSecondary,
                color
        });
    }

    public static int c(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    public static int d(Context context) {
        final int darkBlack = l(context, android.R.attr.textColorPrimary);
        // A dark primary text color gives black at 30% alpha, otherwise white at 30%. 255 × 0.3
        // rounds to alpha 77.
        boolean darkTheme = g(darkBlack);
        return a(darkTheme ? Color.BLACK : Color.WHITE, 0.3f);
    }

    /**
     * Encodes gravity as the integers r decodes: CENTER 1, END 2, START and anything else 0.
     */
    private static int e(GravityEnum gravity) {
        int gravityVal = 0;
        switch (gravity) {
            case CENTER:
                gravityVal = 1;
                break;
            case END:
                gravityVal = 2;
                break;
            case START:
            default:
                break;
        }
        return gravityVal;
    }

    public static void f(DialogInterface dialog, final MaterialDialog.Builder builder) {
        final MaterialDialog md = (MaterialDialog) dialog;
        if (md.getInputEditText() == null) return;
        final InputMethodManager imm = (InputMethodManager) builder.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The token comes from the focused view, else from md.getView(). With neither, the keyboard
            // stays as it is.
            View v = md.getCurrentFocus();
            IBinder binder = null;
            if (v != null) {
                binder = v.getWindowToken();
            } else if (md.getView() != null) {
                binder = md.getView().getWindowToken();
            }
            if (binder != null) {
                imm.hideSoftInputFromWindow(binder, 0);
            }
        }
    }

    /**
     * Weighted luma with 0.299/0.587/0.114. Pure red 255 gives darkness 1 − 0.299 = 0.701, so
     * dark; grey 128 gives about 0.498, so light.
     */
    public static boolean g(int color) {
        double darkness = 1 - (0.299 * Color.red(color) +
                0.587 * Color.green(color) +
                0.114 * Color.blue(color)) / 255;
        return darkness >= 0.5;
    }

    public static <T> boolean h(T key, T[] array) {
        if (array == null || array.length == 0) return false;
        for (T anArray : array) {
            // Linear search using the element's equals. A null key simply never matches, but a
            // null element throws NullPointerException.
            if (anArray.equals(key)) return true;
        }
        return false;
    }


    public static ColorStateList i(Context context, int attr, ColorStateList fallback) {
        TypedArray a = context.getTheme().obtainStyledAttributes(new int[]{attr});
        try {
            TypedValue value = a.peekValue(0);
            if (value == null) return fallback;
            // A plain color value is expanded into an enabled/disabled list through b. Other
            // values, such as a color selector resource, are read directly as a ColorStateList.
            if (value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
                return b(context, value.data);
            } else {
                ColorStateList colorStateList = a.getColorStateList(0);
                if (colorStateList != null) return colorStateList;
                return fallback;
            }
        } finally {
            a.recycle();
        }
    }

    public static boolean j(Context context, int attr) {
        return k(context, attr, false);
    }


    public static boolean k(Context context, int attr, boolean fallback) {
        TypedArray a = context.getTheme().obtainStyledAttributes(new int[]{attr});
        try {
            return a.getBoolean(0, fallback);
        } finally {
            a.recycle();
        }
    }

    public static int l(Context context, int attr) {
        return m(context, attr, 0);
    }

    public static int m(Context context, int attr, int fallback) {
        TypedArray a = context.getTheme().obtainStyledAttributes(new int[]{attr});
        try {
            return a.getColor(0, fallback);
        } finally {
            a.recycle();
        }
    }

    public static int n(Context context, int attr) {
        // Returns -1 when the attribute gives no dimension.
        return o(context, attr, -1);
    }

    private static int o(Context context, int attr, int fallback) {
        TypedArray a = context.getTheme().obtainStyledAttributes(new int[]{attr});
        try {
            return a.getDimensionPixelSize(0, fallback);
        } finally {
            a.recycle();
        }
    }

    public static Drawable p(Context context, int attr) {
        return q(context, attr, null);
    }

    private static Drawable q(Context context, int attr, Drawable fallback) {
        TypedArray a = context.getTheme().obtainStyledAttributes(new int[]{attr});
        try {
            Drawable d = a.getDrawable(0);
            // The fallback is used only when the attribute yields no drawable. With a null
            // fallback, whatever getDrawable returned, possibly null, is passed through.
            return d == null && fallback != null ? fallback : d;
        } finally {
            a.recycle();
        }
    }

   
    public static GravityEnum r(Context context, int attr, GravityEnum fallback) {
        TypedArray a = context.getTheme().obtainStyledAttributes(new int[]{attr});
        try {
            // The fallback is encoded with e, so a missing attribute maps back to the fallback
            // gravity. Any unknown integer falls through default to START.
            int gv = a.getInt(0, e(fallback));
            switch (gv) {
                default:
                case 0:
                    return GravityEnum.START;
                case 1:
                    return GravityEnum.CENTER;
                case 2:
                    return GravityEnum.END;
            }
        } finally {
            a.recycle();
        }
    }

  

    public static String s(Context context, int attr) {
        TypedValue tv = new TypedValue();
        // tv.string stays null when the attribute doesn't resolve to a string, and then null is
        // returned.
        context.getTheme().resolveAttribute(attr, tv, true);
        return (String) tv.string;
    }


    public static void t(View view, Drawable drawable) {
        // setBackground exists from Jelly Bean on. Older versions use the deprecated
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            //noinspection deprecation
            view.setBackgroundDrawable(drawable);
        } else {
            view.setBackground(drawable);
        }
    }

    public static void u(final DialogInterface dialog, final MaterialDialog.Builder builder) {
        final MaterialDialog md = (MaterialDialog) dialog;
        if (md.getInputEditText() == null) return;
        // Defers focus and the keyboard request to the input view's message queue, so they run
        // after the current call returns.
        md.getInputEditText().post(new Runnable() {
            @Override
            public void run() {
                md.getInputEditText().requestFocus();
                InputMethodManager imm = (InputMethodManager) builder.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm == null) return;
                // SHOW_IMPLICIT asks for the keyboard without marking it as an explicit user
                // request.
                imm.showSoftInput(md.getInputEditText(), InputMethodManager.SHOW_IMPLICIT);
            }
        });
    }

   
}
