package r4;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import java.util.HashSet;
import java.util.Set;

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
     * Makes the effect folder name, of the type, the live wallpaper and tells the live-wallpaper services.
     */
    public static void setLiveWallpaper(Context context, String name, int type) {
        getPrefs(context).edit().putString("pref_live_wallpaper_name", name).putInt("pref_live_wallpaper_type", type).apply();
        context.sendBroadcast(new Intent("action_changed_live_wallpaper_items").setPackage(context.getPackageName()));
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

    /**
     * The wallpapers liked on this device, a set of names; the "Mine" page lists them.
     */
    public static boolean isLiked(Context context, String name) {
        return getPrefs(context).getStringSet("pref_mine_wallpaper_data", new HashSet<>()).contains(name);
    }

    public static void setLiked(Context context, String name, boolean liked) {
        Set<String> names = new HashSet<>(getPrefs(context).getStringSet("pref_mine_wallpaper_data", new HashSet<>()));
        if (liked) {
            names.add(name);
        } else {
            names.remove(name);
        }
        getPrefs(context).edit().putStringSet("pref_mine_wallpaper_data", names).commit();
    }

    /**
     * The catalogue's like count of a wallpaper, without this device's own like.
     */
    public static void saveLikes(Context context, int likes, String name) {
        getPrefs(context).edit().putInt("pref_wallpaper_likes_" + name, likes).apply();
    }

    /**
     * The ';'-terminated names of the wallpapers the catalogue marks as selected.
     */
    public static void saveSelectedNames(Context context, String names) {
        getPrefs(context).edit().putString("pref_selected_wallpaper_names", names).apply();
    }

    private static void save(SharedPreferences.Editor editor, boolean commit) {
        if (commit) {
            editor.commit();
        } else {
            editor.apply();
        }
    }
}
