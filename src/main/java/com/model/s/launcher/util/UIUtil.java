package com.model.s.launcher.util;

import android.content.Context;

/** Sizes of the system's decor. */
public final class UIUtil {
    /** The status bar's height in pixels (the system's status_bar_height), 0 when unknown. */
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
