package com.taboola.android.utils;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

public final class f {
    /** Bitmap cache capacity in kilobytes: an eighth of the heap. */
    public static int i() {
        return (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
    }

    /** Records an analytics event. */
    public static void w(Context context, String event) {
        MobclickAgent.onEvent(context, event);
    }
}
