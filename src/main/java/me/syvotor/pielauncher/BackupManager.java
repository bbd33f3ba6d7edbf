/*
 * Backs up and restores the launcher's data as plain file copies between the app's private storage
 * and a numbered slot folder under the public Documents directory. The export and import methods
 * each copy one file in 1024-byte chunks and report failure with a toast. The import methods that
 * restore preference files pass the restored file through loadPrefsFile, and resetLauncher and
 * deleteCustomUserPrefs go through clearPrefs. That way, preferences already open in the process
 * take the new values instead of writing their old ones back over the file. resetLauncher ends by
 * reloading the model and, if anything existed, restarting the launcher.
 */
package me.syvotor.pielauncher;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.util.Xml;
import android.widget.Toast;

import com.android.launcher3.LauncherModel;
import com.android.launcher3.LauncherState;
import com.android.launcher3.LauncherPreferences;
import com.welvetia.qlauncher.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.HashSet;
import java.util.Set;

import org.xmlpull.v1.XmlPullParser;

public class BackupManager
{
    /**
     * Name of the settings backup inside the slot folder; it is a public non-final field, so other
     * code can read or replace it.
     */
    public static String SETTINGS_BACKUP_FILE = "Pie_Settings_Backup.xml";

    /**
     * Every export and import resolves its path here, so the pref_backupslot value picks which set
     * of backups is touched. For example, slot "2" gives Documents/QLauncher/2, and the default is
     * slot "1". Missing folders are created on each call.
     */
    private static File getBackupDir(Context context)
    {
        String slot = LauncherPreferences.getPrefs(context).getString("pref_backupslot", "1");
        File backupDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), "QLauncher" + File.separator + slot);
        if (!backupDir.exists()) backupDir.mkdirs();

        return backupDir;
    }

    /**
     * The process keeps each preference file in memory and would write it back after the file
     * was deleted: the open preferences are cleared too.
     */
    private static void clearPrefs(Context context, String name)
    {
        // commit() writes synchronously, so the cleared state is in place before the caller moves
        // on, for example before the launcher restarts.
        context.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE).edit().clear().commit();
    }

    /**
     * The process keeps each preference file in memory and would write it back over a restored
     * file: the restored file's values are put into the open preferences instead.
     */
    private static void loadPrefsFile(Context context, String name, File file) throws Exception
    {
        // The editor starts cleared, so any key absent from the restored file is removed rather
        // than kept from the old values.
        SharedPreferences.Editor editor = context.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE).edit().clear();
        try (FileInputStream in = new FileInputStream(file))
        {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, null);
            String setName = null;
            Set<String> set = null;
            // Walks the standard shared-preferences XML layout; tags it does not handle, such as
            // the root map, are skipped.
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next())
            {
                String tag = parser.getName();
                // This check comes before the START_TAG filter because closing a set is the only
                // end event that matters. It stores the strings gathered since the set opened
                // under the set's name, and resetting set to null sends later string tags back to
                // single values.
                if (event == XmlPullParser.END_TAG && "set".equals(tag))
                {
                    editor.putStringSet(setName, set);
                    set = null;
                }
                // From here only start tags are read, taking the key from the name attribute and
                // typed values from the value attribute.
                if (event != XmlPullParser.START_TAG) continue;
                String key = parser.getAttributeValue(null, "name");
                String value = parser.getAttributeValue(null, "value");
                // Inside a set, each string tag's text joins the set instead of becoming its own
                // key. nextText moves the parser to that string's end tag, so the loop's next()
                // carries on after it. For example, <int name="x" value="3"/> becomes putInt("x",
                // 3). A missing or malformed number throws, and nothing is committed.
                if ("set".equals(tag)) { setName = key; set = new HashSet<>(); }
                else if ("string".equals(tag)) { String text = parser.nextText(); if (set != null) set.add(text); else editor.putString(key, text); }
                else if ("boolean".equals(tag)) editor.putBoolean(key, Boolean.parseBoolean(value));
                else if ("int".equals(tag)) editor.putInt(key, Integer.parseInt(value));
                else if ("long".equals(tag)) editor.putLong(key, Long.parseLong(value));
                else if ("float".equals(tag)) editor.putFloat(key, Float.parseFloat(value));
            }
        }
        // Reached only if the whole file parsed, so a parse error leaves the open preferences as
        // they were.
        editor.commit();
    }

    /**
     * Copies the icon database into the current slot, first deleting any earlier backup there. On
     * failure a toast is shown, and no success toast is shown at all.
     */
    public static void exportIconsDb(Context context, Activity act)
    {
        ContextWrapper wrapper = new ContextWrapper(context);
        File currentDb = wrapper.getDatabasePath("app_icons.db");

        // The backup file name stays the same across exports, so each export replaces the previous
        // one in that slot.
        File backUpDb = new File(getBackupDir(context), "Pie_Database_Backup.db");
        if(backUpDb.exists()) { backUpDb.delete(); }

        try (FileInputStream fileInputStream = new FileInputStream (currentDb);
             FileOutputStream fileOutputStream = new FileOutputStream (backUpDb))
        {
            byte[]buffer = new byte[1024];
            int length;
            while ((length = fileInputStream.read(buffer)) != -1) {
                fileOutputStream.write(buffer, 0, length);
            }
            fileInputStream.close();
            fileOutputStream.flush();
            fileOutputStream.close();
        }
        catch (Exception e) {
            Toast.makeText(context, R.string.export_error, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Same copy as exportIconsDb but for launcher.db. The database path is taken from the
     * activity, while the backup folder is taken from the context.
     */
    public static void exportLayoutDb(Context context, Activity act)
    {
        ContextWrapper wrapper = new ContextWrapper(act);
        File currentDb = wrapper.getDatabasePath("launcher.db");

        File backUpDb = new File(getBackupDir(context), "Pie_Layout_Backup.db");
        if(backUpDb.exists()) { backUpDb.delete(); }

        try (FileInputStream fileInputStream = new FileInputStream (currentDb);
             FileOutputStream fileOutputStream = new FileOutputStream (backUpDb))
        {
            byte[]buffer = new byte[1024];
            int length;
            while ((length = fileInputStream.read(buffer)) != -1) {
                fileOutputStream.write(buffer, 0, length);
            }
            fileInputStream.close();
            fileOutputStream.flush();
            fileOutputStream.close();
        }
        catch (Exception e) {
            Toast.makeText(context, R.string.export_error, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Backs up the custom icon and custom label preference files as two separate XML files in the
     * slot. A failure in either copy is swallowed without any toast.
     */
    public static void exportUserIcons(Context context, Activity activity)
    {
        // The shared_prefs folder is reached as a sibling of the files directory.
        File iconPrefs = new File(context.getFilesDir(), "../shared_prefs/" + "customusericons" + ".prefs.xml");
        File labelPrefs = new File(context.getFilesDir(), "../shared_prefs/" + "customuserlabels" + ".prefs.xml");

        File iconBackup = new File(getBackupDir(context), "Pie_User_Icons" + ".xml");
        File labelBackup = new File(getBackupDir(context), "Pie_User_Icons_Labels" + ".xml");

        if(iconBackup.exists()) iconBackup.delete();

        try (FileInputStream fileInputStream = new FileInputStream (iconPrefs);
             FileOutputStream fileOutputStream = new FileOutputStream (iconBackup))
        {
            byte[]buffer = new byte[1024];
            int length;
            while ((length = fileInputStream.read(buffer)) != -1) {
                fileOutputStream.write(buffer, 0, length);
            }
            fileInputStream.close();
            fileOutputStream.flush();
            fileOutputStream.close();
        }
        catch (Exception e) {}

        // The labels are exported whether or not the icons could be copied
        if(labelBackup.exists()) labelBackup.delete();

        try (FileInputStream fileInputStream = new FileInputStream (labelPrefs);
             FileOutputStream fileOutputStream = new FileOutputStream (labelBackup))
        {
            byte[]buffer = new byte[1024];
            int length;
            while ((length = fileInputStream.read(buffer)) != -1) {
                fileOutputStream.write(buffer, 0, length);
            }
            fileInputStream.close();
            fileOutputStream.flush();
            fileOutputStream.close();
        }
        catch (Exception e2) {}
    }

    /**
     * The backup input is opened before the output. A missing backup therefore throws before the
     * live database is opened for writing, so it is not truncated, and the method returns false
     * after the error toast. It returns true after a full copy.
     */
    public static boolean importIconsDb(Context context)
    {
        ContextWrapper wrapper = new ContextWrapper(context);
        File currentDb = wrapper.getDatabasePath("app_icons.db");

        try (FileInputStream fileInputStream = new FileInputStream (new File(getBackupDir(context), "Pie_Database_Backup.db"));
             FileOutputStream fileOutputStream = new FileOutputStream (currentDb))
        {
            byte[]buffer = new byte[1024];
            int length;
            while ((length = fileInputStream.read(buffer)) != -1) {
                fileOutputStream.write(buffer, 0, length);
            }
            fileInputStream.close();
            fileOutputStream.flush();
            fileOutputStream.close();
        }
        catch (Exception e)
        {
            Toast.makeText(context, R.string.import_error, Toast.LENGTH_LONG).show();
            return false;
        }

        Toast.makeText(context, R.string.icon_import_success, Toast.LENGTH_LONG).show();
        return true;
    }

    /**
     * Restores launcher.db from the slot, with the same open order and return values as
     * importIconsDb. Nothing here reloads the model.
     */
    public static boolean importLayoutDb(Context context)
    {
        ContextWrapper wrapper = new ContextWrapper(context);
        File currentDb = wrapper.getDatabasePath("launcher.db");

        try (FileInputStream fileInputStream = new FileInputStream (new File(getBackupDir(context), "Pie_Layout_Backup.db"));
             FileOutputStream fileOutputStream = new FileOutputStream (currentDb))
        {
            byte[]buffer = new byte[1024];
            int length;
            while ((length = fileInputStream.read(buffer)) != -1) {
                fileOutputStream.write(buffer, 0, length);
            }
            fileInputStream.close();
            fileOutputStream.flush();
            fileOutputStream.close();
        }
        catch (Exception e)
        {
            Toast.makeText(context, R.string.import_error, Toast.LENGTH_LONG).show();
            return false;
        }

        Toast.makeText(context, R.string.layout_import_success, Toast.LENGTH_LONG).show();
        return true;
    }

    /**
     * Returns true and shows a success toast only after the whole settings file is copied; any
     * exception returns false.
     */
    public static boolean exportSettings(Context context)
    {
        File settingsPrefs = new File(context.getFilesDir(), "../shared_prefs/" + "com.android.launcher3" + ".prefs.xml");
        File settingsBackup = new File(getBackupDir(context), SETTINGS_BACKUP_FILE);

        if(settingsBackup.exists()) { settingsBackup.delete(); }

        try (FileInputStream fileInputStream = new FileInputStream (settingsPrefs);
             FileOutputStream fileOutputStream = new FileOutputStream (settingsBackup))
        {
            byte[]buffer = new byte[1024];
            int length;
            while ((length = fileInputStream.read(buffer)) != -1) {
                fileOutputStream.write(buffer, 0, length);
            }
            fileInputStream.close();
            fileOutputStream.flush();
            fileOutputStream.close();
        }
        catch (Exception e)
        {
            Toast.makeText(context, R.string.export_error, Toast.LENGTH_LONG).show();
            return false;
        }

        Toast.makeText(context, R.string.settings_export_success, Toast.LENGTH_LONG).show();
        return true;
    }

    /**
     * Custom icon and label preferences are wiped first. Then the launcher settings file, the
     * default preferences file and the layout rows are removed. deleted records whether at least
     * one of those three existed.
     */
    public static void resetLauncher(Context context)
    {
        boolean deleted = false;

        deleteCustomUserPrefs(context);

        File launcherPrefs = new File(context.getFilesDir(), "../shared_prefs/" + "com.android.launcher3" + ".prefs.xml");
        File defaultPrefs = new File(context.getFilesDir(), "../shared_prefs/" + context.getPackageName() + "_preferences" + ".xml");
        File layoutDbFile = new ContextWrapper(context).getDatabasePath("launcher.db");

        if (launcherPrefs.exists())
        {
            launcherPrefs.delete();
            deleted = true;
        }
        if (defaultPrefs.exists())
        {
            defaultPrefs.delete();
            deleted = true;
        }
        if (layoutDbFile.exists())
        {
            // The model keeps the layout database open: its rows are cleared, not its file.
            SQLiteDatabase layoutDb = SQLiteDatabase.openDatabase(layoutDbFile.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
            // Passing null as the where clause deletes every row of the favorites table.
            layoutDb.delete(LauncherModel.TABLE_FAVORITES, null, null);
            layoutDb.close();
            deleted = true;
        }
        // Clears the in-memory copies as well, otherwise they could write the deleted settings
        // back.
        clearPrefs(context, LauncherPreferences.PREFS_NAME);
        clearPrefs(context, context.getPackageName() + "_preferences");

        // Reloads the model so it reads the now-empty layout.
        LauncherState.getInstance(context).getModel().forceReload();

        // The restart runs only when something was actually removed. Any exception from starting
        // the activity or restarting is printed and then ignored.
        if (deleted)
        {
            try {
                context.startActivity(new Intent(context, PieLauncherActivity.class));
                LauncherPreferences.restartLauncher(context);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Removes both custom-preference files, then clears their open copies so the process does not
     * write the old values back.
     */
    public static void deleteCustomUserPrefs(Context context)
    {
        File iconPrefs = new File(context.getFilesDir(), "../shared_prefs/" + "customusericons" + ".prefs.xml");
        File labelPrefs = new File(context.getFilesDir(), "../shared_prefs/" + "customuserlabels" + ".prefs.xml");
        if (iconPrefs.exists()) iconPrefs.delete();
        if (labelPrefs.exists()) labelPrefs.delete();
        clearPrefs(context, LauncherPreferences.CUSTOM_ICON_PREFS_NAME);
        clearPrefs(context, LauncherPreferences.CUSTOM_LABEL_PREFS_NAME);
    }

    /**
     * Copies the icon backup over the live file, then loads it into the open preferences. A
     * failure in either step shows the import error and returns false. Success shows the
     * settings-import toast.
     */
    public static boolean importUserIcons(Context context)
    {
        File iconPrefs = new File(context.getFilesDir(), "../shared_prefs/" + "customusericons" + ".prefs.xml");

        try (FileInputStream fileInputStream = new FileInputStream (new File(getBackupDir(context), "Pie_User_Icons" + ".xml"));
             FileOutputStream fileOutputStream = new FileOutputStream (iconPrefs))
        {
            byte[]buffer = new byte[1024];
            int length;
            while ((length = fileInputStream.read(buffer)) != -1) {
                fileOutputStream.write(buffer, 0, length);
            }
            fileInputStream.close();
            fileOutputStream.flush();
            fileOutputStream.close();
            loadPrefsFile(context, LauncherPreferences.CUSTOM_ICON_PREFS_NAME, iconPrefs);
        }
        catch (Exception e)
        {
            Toast.makeText(context, R.string.import_error, Toast.LENGTH_LONG).show();
            return false;
        }

        Toast.makeText(context, R.string.settings_import_success, Toast.LENGTH_LONG).show();
        return true;
    }

    /**
     * Same flow as importUserIcons, for the custom label preferences and their backup.
     */
    public static boolean importUserLabels(Context context)
    {
        File labelPrefs = new File(context.getFilesDir(), "../shared_prefs/" + "customuserlabels" + ".prefs.xml");

        try (FileInputStream fileInputStream = new FileInputStream (new File(getBackupDir(context), "Pie_User_Icons_Labels" + ".xml"));
             FileOutputStream fileOutputStream = new FileOutputStream (labelPrefs))
        {
            byte[]buffer = new byte[1024];
            int length;
            while ((length = fileInputStream.read(buffer)) != -1) {
                fileOutputStream.write(buffer, 0, length);
            }
            fileInputStream.close();
            fileOutputStream.flush();
            fileOutputStream.close();
            loadPrefsFile(context, LauncherPreferences.CUSTOM_LABEL_PREFS_NAME, labelPrefs);
        }
        catch (Exception e)
        {
            Toast.makeText(context, R.string.import_error, Toast.LENGTH_LONG).show();
            return false;
        }

        Toast.makeText(context, R.string.settings_import_success, Toast.LENGTH_LONG).show();
        return true;
    }

    /**
     * Restores the main launcher settings file and pushes its values into the open launcher
     * preferences.
     */
    public static boolean importSettings(Context context)
    {
        File settingsPrefs = new File(context.getFilesDir(), "../shared_prefs/" + "com.android.launcher3" + ".prefs.xml");

        try (FileInputStream fileInputStream = new FileInputStream (new File(getBackupDir(context), SETTINGS_BACKUP_FILE));
             FileOutputStream fileOutputStream = new FileOutputStream (settingsPrefs))
        {
            byte[]buffer = new byte[1024];
            int length;
            while ((length = fileInputStream.read(buffer)) != -1) {
                fileOutputStream.write(buffer, 0, length);
            }
            fileInputStream.close();
            fileOutputStream.flush();
            fileOutputStream.close();
            loadPrefsFile(context, LauncherPreferences.PREFS_NAME, settingsPrefs);
        }
        catch (Exception e)
        {
            Toast.makeText(context, R.string.import_error, Toast.LENGTH_LONG).show();
            return false;
        }

        Toast.makeText(context, R.string.settings_import_success, Toast.LENGTH_LONG).show();
        return true;
    }
}
