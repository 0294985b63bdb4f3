package com.model.s.launcher.theme.store.util;

import android.content.Context;
import android.net.Uri;
import android.util.Pair;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Opens a picture by its address. */
public final class WallpaperUtil {
    /** The picture's stream, with its HTTP connection for an http(s) address (null otherwise); the caller closes both. */
    public static Pair<InputStream, HttpURLConnection> readWallpaper(Context context, Uri uri) throws IOException {
        if ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme())) {
            HttpURLConnection connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
            return new Pair<>(connection.getInputStream(), connection);
        }
        return new Pair<>(context.getContentResolver().openInputStream(uri), null);
    }
}
