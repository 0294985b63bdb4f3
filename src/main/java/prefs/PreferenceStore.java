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
}
