package bean;

import com.welrovan.theme.store.beans.ThemeDataBeans;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/** A theme of the store catalogue: a prime flag and the files the theme folder holds. */
public class ThemeItem extends ThemeDataBeans {
    private boolean prime;
    private final ArrayList<String> files = new ArrayList<>();

    @Override
    protected void read(JSONObject entry) {
        super.read(entry);
        prime = entry.optBoolean("prime");
        JSONArray array = entry.optJSONArray("files");
        for (int i = 0; array != null && i < array.length(); i++) files.add(array.optString(i));
    }

    /** The themes of a catalogue file {"themes": [...]}; null when it could not be read. */
    public static ArrayList<ThemeItem> parseThemes(String json) {
        ArrayList<ThemeItem> items = new ArrayList<>();
        if (json == null) return null;
        try {
            JSONArray array = new JSONObject(json).getJSONArray("themes");
            for (int i = 0; i < array.length(); i++) {
                ThemeItem item = new ThemeItem();
                item.read(array.getJSONObject(i));
                items.add(item);
            }
        } catch (JSONException e) {
            return null;
        }
        return items;
    }

    public boolean isPrime() { return prime; }

    /** Paths inside the theme's folder on the server (store/themes/<name>/) and on disk. */
    public ArrayList<String> getFiles() { return files; }
}
