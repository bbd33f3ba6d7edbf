/*
 * Holds the wallpaper directory path under external storage and a check that a path exists with
 * non-zero length.
 */
package me.moreapps.library.theme;

import android.os.Environment;

import java.io.File;

public class WallpaperUtils {

    public  static  final  String wallpaperDir = Environment.getExternalStorageDirectory()+"/nlauncher/wallpaper";

    public static boolean isNonEmptyFile(final String file) {

        try {
            final File f = new File(file);
            return f.exists() && f.length() != 0;
        }catch (Exception ex) {

        }
        // Any exception also yields false.
        return false;
    }
}
