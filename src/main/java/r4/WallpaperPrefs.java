package r4;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

/**
 * The wallpaper and live-effect settings, in one preferences file.
 */
public final class WallpaperPrefs {

    /**
     * The app's default preferences, which the launcher's live-wallpaper view listens to.
     */
    public static SharedPreferences getPrefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * The effect folder of the chosen live wallpaper, "" for none.
     */
    public static String getWallpaperName(Context context) {
        return getPrefs(context).getString("pref_live_wallpaper_name", "");
    }

    /**
     * How far the parallax layers follow the tilt on each axis; 1 by default.
     */
    public static float getParallaxSensitivityX(Context context) {
        return getPrefs(context).getFloat("pref_parallax_sensitivity_x", 1f);
    }

    public static float getParallaxSensitivityY(Context context) {
        return getPrefs(context).getFloat("pref_parallax_sensitivity_y", 1f);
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
