/*
 * Thin static wrappers that send debug and error messages to Android's Log.
 */
package com.taboola.android.utils;

import android.util.Log;

public final class LogHelper {
    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }
}
