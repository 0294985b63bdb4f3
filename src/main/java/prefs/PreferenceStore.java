package prefs;

import android.content.Context;
import android.content.SharedPreferences;

/** Values kept in named SharedPreferences files: each call names the file, then the key. */
public class PreferenceStore {
    private final Context context;

    private PreferenceStore(Context context) {
        this.context = context.getApplicationContext();
    }

    public static PreferenceStore getInstance(Context context) {
        return new PreferenceStore(context);
    }

    /** The file the theme settings go to: the app's default preferences. */
    public static String prefName(Context context) {
        return context.getPackageName() + "_preferences";
    }

    private SharedPreferences file(String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public void putBoolean(String file, String key, boolean value) {
        file(file).edit().putBoolean(key, value).apply();
    }

    public void putString(String file, String key, String value) {
        file(file).edit().putString(key, value).apply();
    }

    /** The stored string, or the string resource defaultRes when the key holds none. */
    public String getString(int defaultRes, String file, String key) {
        return file(file).getString(key, context.getString(defaultRes));
    }

    public boolean getBoolean(String file, String key, boolean def) {
        return file(file).getBoolean(key, def);
    }

    public String getString(String file, String key, String def) {
        return file(file).getString(key, def);
    }

    public void putFloat(String file, String key, float value) {
        file(file).edit().putFloat(key, value).apply();
    }

    public void putInt(int value, String file, String key) {
        file(file).edit().putInt(key, value).apply();
    }

    /** The put methods apply each value as it is put, so nothing is left to commit. */
    public void commit() {
    }

    public void saveInt(int value, String file, String key) {
        file(file).edit().putInt(key, value).commit();
    }

    public void saveBoolean(String file, String key, boolean value) {
        file(file).edit().putBoolean(key, value).commit();
    }

    public long getLong(String file, String key, long defaultValue) {
        return file(file).getLong(key, defaultValue);
    }
}
