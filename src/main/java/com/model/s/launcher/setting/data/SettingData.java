/*
 * Reads launcher settings one key at a time from the app's default shared preferences. Each getter
 * returns its listed default when the key was never written, and nothing is cached, so every call
 * sees the latest stored value.
 */
package com.model.s.launcher.setting.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.preference.PreferenceManager;

/** The launcher's settings, read from the default shared preferences. */
public class SettingData {
    public static final Uri URI_KK_WORKSPACESCREENS_UNNOTIFY =
            Uri.parse("content://com.model.s10.launcher.settings/workspaceScreens?notify=false");

    /**
     * Each call asks PreferenceManager again for the default preferences of the given context's
     * package.
     */
    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static String getDrawerBgColorStyle(Context context) {
        return prefs(context).getString("pref_drawer_bg_color_style", "Blur wallpaper");
    }

    public static boolean getNightModeEnable(Context context) {
        return prefs(context).getBoolean("pref_night_mode_enable", false);
    }

    /** A colour string for Color.parseColor. */
    public static String getFolderAutoColor(Context context) {
        return prefs(context).getString("pref_folder_auto_color", "#FFFFFFFF");
    }

    /**
     * Read with getFloat, so the key must have been stored as a float, since SharedPreferences
     * throws ClassCastException for another type; 1.0 means no scaling.
     */
    public static float getDesktopIconScale(Context context) {
        return prefs(context).getFloat("pref_desktop_icon_scale", 1.0f);
    }

    public static int getDesktopIconLabelColor(Context context) {
        return prefs(context).getInt("pref_desktop_icon_label_color", Color.WHITE);
    }

    public static boolean getDesktopEnableFontShadows(Context context) {
        return prefs(context).getBoolean("pref_desktop_enable_font_shadows", true);
    }
}
