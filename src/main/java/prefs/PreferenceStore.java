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

    public boolean getBoolean(String file, String key, boolean def) {
        return file(file).getBoolean(key, def);
    }

    public String getString(String file, String key, String def) {
        return file(file).getString(key, def);
    }
}
