package com.welrovan.theme.store.stats;

import android.content.Context;

import prefs.PreferenceStore;

/** Remembers the applied theme (package and name); the launcher draws its icons from it. */
public final class ThemeStats {
    private static final String FILE = "theme_stats";

    public static void recordPackage(Context context, String pkg) {
        PreferenceStore.getInstance(context).putString(FILE, "applied_theme_package", pkg);
    }

    public static void recordName(Context context, String name) {
        PreferenceStore.getInstance(context).putString(FILE, "applied_theme_name", name);
    }

    /** The applied theme's name, or null when none was applied. */
    public static String getName(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getString("applied_theme_name", null);
    }
}
