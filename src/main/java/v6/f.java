package v6;

import android.graphics.Bitmap;

public final class f {
    /** Memory size of the bitmap in kilobytes, the unit of the cache capacity. */
    public static int a(Bitmap bitmap) {
        return bitmap.getByteCount() / 1024;
    }

    /** A short form of a cache key for log lines. */
    public static String c(String key) {
        return Integer.toHexString(key.hashCode());
    }
}
