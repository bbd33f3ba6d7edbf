package com.android.launcher3;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.preference.PreferenceManager;

import com.android.launcher3.graphics.BitmapUtils;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * Makes the icons of the edit sheet, and the launcher's icons under the Theme screen's options.
 */
public class IconFactory {

    /** The icon pack chosen in the settings is stored under this key of the default preferences. */
    public static final String ICON_PACK_PREF = "icon-packs";

    private final Random mRandom = new Random();

    /** The icon the item shows now: its custom icon, else the app's own. */
    public Bitmap createIconBitmap(Context context, IconCache iconCache, LauncherActivityInfo info, ItemInfo item) {
        if (item instanceof LaunchIntentItem && ((LaunchIntentItem) item).iconBitmap != null) {
            return ((LaunchIntentItem) item).iconBitmap;
        }
        return iconCache.drawIcon(createDefaultIcon(context, iconCache, info, item));
    }

    /** The app's own icon. */
    public Drawable createDefaultIcon(Context context, IconCache iconCache, LauncherActivityInfo info, ItemInfo item) {
        return info.getIcon(context.getResources().getDisplayMetrics().densityDpi);
    }

    /**
     * A new icon for the app: the chosen icon pack's icon for it (when iconPack and the pack has
     * one), else its own; with wrap, set on an adaptive icon's background of the icon's own main
     * colour (extractedColor), a random colour of the given brightness (70..250), or the colour
     * of the edit sheet's colour box.
     */
    public Drawable generateIcon(Context context, LauncherActivityInfo info, ItemInfo item, boolean iconPack,
                                 boolean wrap, boolean extractedColor, boolean randomBackgroundColor, int brightness) {
        return generateIcon(context, info, item, iconPack, wrap, extractedColor, randomBackgroundColor, brightness,
                LauncherPreferences.getPrefs(context).getInt("pref_icon_background_color_edit", Color.WHITE));
    }

    /** As above, on a background of the given colour when neither extractedColor nor randomBackgroundColor. */
    public Drawable generateIcon(Context context, LauncherActivityInfo info, ItemInfo item, boolean iconPack,
                                 boolean wrap, boolean extractedColor, boolean randomBackgroundColor, int brightness,
                                 int backgroundColor) {
        Drawable icon = null;
        if (iconPack) {
            icon = getIconPackIcon(context, getChosenIconPack(context), info.getComponentName());
        }
        if (icon == null) {
            icon = createDefaultIcon(context, null, info, item);
        }
        if (!wrap || !LauncherPreferences.SUPPORTS_ADAPTIVE_ICONS) {
            return icon;
        }
        int color;
        if (extractedColor) {
            color = extractColor(BitmapUtils.toBitmap(icon));
        } else if (randomBackgroundColor) {
            color = Color.HSVToColor(new float[]{mRandom.nextInt(360), 0.3f + mRandom.nextFloat() * 0.5f,
                    Math.min(Math.max(brightness, 0), 255) / 255f});
        } else {
            color = backgroundColor;
        }
        Drawable foreground = icon instanceof AdaptiveIconDrawable
                ? ((AdaptiveIconDrawable) icon).getForeground()
                : new InsetDrawable(icon, AdaptiveIconDrawable.getExtraInsetFraction());
        return new AdaptiveIconDrawable(new ColorDrawable(color), foreground);
    }

    /** The most frequent opaque colour of the bitmap (in steps of 16 per channel); white if none. */
    static int extractColor(Bitmap bitmap) {
        Bitmap small = Bitmap.createScaledBitmap(bitmap, 32, 32, true);
        Map<Integer, Integer> counts = new HashMap<>();
        int best = Color.WHITE;
        int bestCount = 0;
        for (int x = 0; x < small.getWidth(); x++) {
            for (int y = 0; y < small.getHeight(); y++) {
                int pixel = small.getPixel(x, y);
                if (Color.alpha(pixel) < 200) continue;
                int key = Color.rgb(Color.red(pixel) & 0xF0, Color.green(pixel) & 0xF0, Color.blue(pixel) & 0xF0);
                int count = counts.containsKey(key) ? counts.get(key) + 1 : 1;
                counts.put(key, count);
                if (count > bestCount) {
                    bestCount = count;
                    best = key;
                }
            }
        }
        return best;
    }

    /** The package of the icon pack chosen in the settings, or null for the apps' own icons. */
    public static String getChosenIconPack(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(ICON_PACK_PREF, null);
    }

    /**
     * The icon the pack gives the component, by the pack's appfilter (items of a component and a
     * drawable name); null when the pack is not installed or has no icon for it.
     */
    public static Drawable getIconPackIcon(Context context, String iconPack, ComponentName cn) {
        if (iconPack == null || cn == null) {
            return null;
        }
        try {
            Resources res = context.getPackageManager().getResourcesForApplication(iconPack);
            int appfilter = res.getIdentifier("appfilter", "xml", iconPack);
            if (appfilter == 0) {
                return null;
            }
            String component = "ComponentInfo{" + cn.flattenToString() + "}";
            XmlResourceParser parser = res.getXml(appfilter);
            try {
                while (parser.next() != XmlPullParser.END_DOCUMENT) {
                    if (parser.getEventType() == XmlPullParser.START_TAG && "item".equals(parser.getName())
                            && component.equals(parser.getAttributeValue(null, "component"))) {
                        int id = res.getIdentifier(parser.getAttributeValue(null, "drawable"), "drawable", iconPack);
                        return id == 0 ? null : res.getDrawable(id, null);
                    }
                }
            } finally {
                parser.close();
            }
        } catch (PackageManager.NameNotFoundException | XmlPullParserException | IOException e) {
            return null;
        }
        return null;
    }

    /** Drops the item's custom icon: it shows its app's own icon again after the next load. */
    public static void resetCustomIcon(Context context, ItemInfo item) {
        ComponentName cn = item.getTargetComponent();
        if (cn != null) {
            LauncherPreferences.getCustomIconPrefs(context).edit().remove(cn.flattenToString()).commit();
        }
    }
}
