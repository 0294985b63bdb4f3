package bean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;

/** A store item that can be liked (a wallpaper, or a theme through ThemeItem), read from the catalogue. */
public class FavoriteItem implements Serializable {
    private String id;
    private String name;
    private String url;
    private String category;
    private int likeCount;
    private boolean liked;

    /** Fills the item from one catalogue entry. */
    protected void read(JSONObject entry) {
        id = entry.optString("id");
        name = entry.optString("name");
        url = entry.optString("url");
        category = entry.optString("category");
        likeCount = entry.optInt("likes");
    }

    /** The wallpapers of a catalogue file {"wallpapers": [...]}; null when it could not be read. */
    public static ArrayList<FavoriteItem> parseWallpapers(String json) {
        ArrayList<FavoriteItem> items = new ArrayList<>();
        if (json == null) return null;
        try {
            JSONArray array = new JSONObject(json).getJSONArray("wallpapers");
            for (int i = 0; i < array.length(); i++) {
                FavoriteItem item = new FavoriteItem();
                item.read(array.getJSONObject(i));
                items.add(item);
            }
        } catch (JSONException e) {
            return null;
        }
        return items;
    }

    public String getId() { return id; }

    public String getName() { return name; }

    /** The path of the item's file on the catalogue server. */
    public String getUrl() { return url; }

    public String getCategory() { return category; }

    public int getLikeCount() { return likeCount; }

    public void setLikeCount(int likeCount) { this.likeCount = likeCount; }

    public boolean isLiked() { return liked; }

    public void setLiked(boolean liked) { this.liked = liked; }
}
