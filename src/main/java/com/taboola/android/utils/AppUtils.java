package com.taboola.android.utils;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;

public final class AppUtils {
    /** The folder of downloaded themes, ending with a separator; the application sets it at start. */
    public static String themesDir;

    /** Closes the stream, if any, ignoring a failure. */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    /** Bitmap cache capacity in kilobytes: an eighth of the heap. */
    public static int bitmapCacheSizeKb() {
        return (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
    }

    /** Whether a file exists at the path. */
    public static boolean fileExists(String path) {
        return new File(path).exists();
    }

    /** Records an analytics event. */
    public static void logEvent(Context context, String event) {
        MobclickAgent.onEvent(context, event);
    }
}
