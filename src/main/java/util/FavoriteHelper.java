/*
 * Keeps store favourites and liked flags in one private preferences file. A favourite is stored as
 * its Gson JSON under favorite_ plus its id, and a like as a boolean under liked_ plus the id;
 * each write is applied asynchronously.
 */
package util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import bean.FavoriteItem;

/** The user's favourite store items and the liked flags, kept in preferences. */
public final class FavoriteHelper {
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("store_favorites", Context.MODE_PRIVATE);
    }

    public static void addFavorite(Context context, FavoriteItem item) {
        // Adding the same id again overwrites the earlier JSON.
        prefs(context).edit().putString("favorite_" + item.getId(), new Gson().toJson(item)).apply();
    }

    public static void removeFavorite(Context context, FavoriteItem item) {
        prefs(context).edit().remove("favorite_" + item.getId()).apply();
    }

    public static void setLiked(Context context, String id, boolean liked) {
        prefs(context).edit().putBoolean("liked_" + id, liked).apply();
    }

    public static boolean isLiked(Context context, String id) {
        // An id that was never set reads as not liked.
        return prefs(context).getBoolean("liked_" + id, false);
    }
}
