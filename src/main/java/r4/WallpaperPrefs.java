package r4;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The wallpaper and live-effect settings, in one preferences file.
 */
public final class WallpaperPrefs {

    public static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences("wallpaper_prefs", Context.MODE_PRIVATE);
    }

    public static String getLiveWallpaperData(Context context) {
        return getPrefs(context).getString("pref_live_wallpaper_data", "");
    }

    public static void setLiveWallpaperData(Context context, String json, boolean commit) {
        save(getPrefs(context).edit().putString("pref_live_wallpaper_data", json), commit);
    }

    /**
     * JalraRoManager reads this key back directly from getPrefs.
     */
    public static void setFavoriteWallpaperData(Context context, String json, boolean commit) {
        save(getPrefs(context).edit().putString("pref_favorite_wallpaper_data", json), commit);
    }

    /**
     * The ';'-separated files of a picture or video wallpaper named dirName.
     */
    public static String getEffectFilePaths(Context context, String dirName) {
        return getPrefs(context).getString("pref_effect_file_paths_" + dirName, "");
    }

    private static void save(SharedPreferences.Editor editor, boolean commit) {
        if (commit) {
            editor.commit();
        } else {
            editor.apply();
        }
    }
}
