package app.core.utils.helpers;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import androidx.core.content.ContextCompat;

public final class ThemeUtils {

    private ThemeUtils() {
    }

    /**
     * True when the system runs in night mode.
     */
    private static boolean isDark() {
        return (Resources.getSystem().getConfiguration().uiMode
                & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }

    public static int getColor(Context context, int lightColor, int darkColor) {
        return ContextCompat.getColor(context, isDark() ? darkColor : lightColor);
    }

    /**
     * The accent colour resource id for the current mode.
     */
    public static int getAccent(int darkAccent, int lightAccent) {
        return isDark() ? darkAccent : lightAccent;
    }
}
