package v6;

import android.graphics.Bitmap;

public final class BitmapCacheUtils {
    /** Memory size of the bitmap in kilobytes, the unit of the cache capacity. */
    public static int sizeInKilobytes(Bitmap bitmap) {
        return bitmap.getByteCount() / 1024;
    }

    /** A short form of a cache key for log lines. */
    public static String shortKey(String key) {
        return Integer.toHexString(key.hashCode());
    }
}
