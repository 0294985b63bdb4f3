// Stand-in for Umeng analytics' MobclickAgent (the served AAR fails JVM verification under
// Robolectric): each call writes a log line and sends nothing.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public final class MobclickAgent {
    private static final String TAG = "MobclickAgent";

    public static void onResume(Context context) {
        Log.d(TAG, "onResume " + context);
    }

    public static void onPause(Context context) {
        Log.d(TAG, "onPause " + context);
    }

    public static void onKillProcess(Context context) {
        Log.d(TAG, "onKillProcess");
    }

    public static void reportError(Context context, String error) {
        Log.e(TAG, error);
    }

    public static void onEvent(Context context, String event) {
        Log.d(TAG, "onEvent " + event);
    }
}
