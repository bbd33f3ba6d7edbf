/*
 * Keeps one shared pair of lists, themes and wallpapers, for the whole process. load fetches the
 * themes JSON and then the wallpapers JSON with blocking network reads. It builds each list in
 * full and only then assigns it to a volatile field, so a caller of getList sees either the old or
 * the new whole list. If the themes step throws, nothing changes; if the wallpapers step throws,
 * the new themes stay.
 */
package app.core.data.helpers;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;

import app.core.utils.helpers.NetworkUtils;
import app.resources.Strings;
import jahirfiquitiva.iconshowcase.models.ThemeItem;
import me.moreapps.library.theme.WallpaperItem;

/**
 * The themes and wallpapers of the shop, read from the JSON at themes_json_link and
 * wallpapers_json_link. A link set under the same key in the default preferences takes the place
 * of the resource.
 */
public final class DataHolder {

    private static final DataHolder INSTANCE = new DataHolder();

    private final Data<ThemeItem> themesData = new Data<>();

    private final Data<WallpaperItem> wallpapersData = new Data<>();

    private DataHolder() {
    }

    public static DataHolder getInstance() {
        return INSTANCE;
    }

    public Data<ThemeItem> getThemesData() {
        return themesData;
    }

    public Data<WallpaperItem> getWallpapersData() {
        return wallpapersData;
    }

    private static String getLink(Context context, String key, int defaultId) {
        SharedPreferences prefs = context.getSharedPreferences(
                context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
        return prefs.getString(key, context.getString(defaultId));
    }

    /**
     * Fetches both lists; each list is replaced only when its JSON was read in full.
     */
    public void load(Context context) throws IOException, JSONException {
        JSONArray themes = new JSONArray(NetworkUtils.fetch(
                getLink(context, "themes_json_link", Strings.themes_json_link)));
        ArrayList<ThemeItem> themeList = new ArrayList<>();
        for (int i = 0; i < themes.length(); i++) {
            JSONObject theme = themes.getJSONObject(i);
            // name and package are required: a missing one throws JSONException and aborts the
            // load. The other fields become empty strings when absent.
            themeList.add(new ThemeItem(theme.getString("name"), theme.getString("package"),
                    theme.optString("author"), theme.optString("preview")));
        }
        themesData.list = themeList;
        JSONArray walls = new JSONArray(NetworkUtils.fetch(
                getLink(context, "wallpapers_json_link", Strings.wallpapers_json_link)));
        ArrayList<WallpaperItem> wallList = new ArrayList<>();
        for (int i = 0; i < walls.length(); i++) {
            JSONObject wall = walls.getJSONObject(i);
            wallList.add(new WallpaperItem(wall.getString("name"), wall.optString("url"),
                    wall.optString("author"), wall.optString("dimensions"),
                    wall.optString("copyright")));
        }
        wallpapersData.list = wallList;
    }

    public static final class Data<T> {

        private volatile ArrayList<T> list = new ArrayList<>();

        /**
         * Returns the live list, not a copy; a later load swaps the list rather than changing it.
         */
        public ArrayList<T> getList() {
            return list;
        }
    }
}
