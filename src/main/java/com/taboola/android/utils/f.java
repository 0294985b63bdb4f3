package com.taboola.android.utils;

public final class f {
    /** Bitmap cache capacity in kilobytes: an eighth of the heap. */
    public static int i() {
        return (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
    }
}
