package app.bitmapcache;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.LruCache;

import com.taboola.android.utils.AppUtils;
import com.taboola.android.utils.LogHelper;

import v6.BitmapCacheUtils;
import v6.CacheLogTag;

/**
 * In-memory LRU cache of bitmaps. Empty or null keys and null bitmaps are refused with a log line
 * rather than an exception.
 */
public final class BitmapCache {
    private static final String TAG = CacheLogTag.class.getSimpleName() + "$" + BitmapCache.class.getSimpleName();
    /**
     * Entries are weighted by BitmapCacheUtils.sizeInKilobytes, so AppUtils.bitmapCacheSizeKb() is a capacity in those
     * same units, not an entry count.
     */
    private LruCache<String, Bitmap> bitmapCache = new LruCache<String, Bitmap>(AppUtils.bitmapCacheSizeKb()) {

        /**
         * Returns the memory size of the bitmap being cached.
         */
        @Override
        protected final int sizeOf(String key, Bitmap bmp) {
            // saveBitmap refuses null bitmaps before put, so this branch is only a guard.
            if (bmp == null) {
                return bitmapCache.maxSize() + 1;   // Exceed max on null value so it's not included
            } else {
                return BitmapCacheUtils.sizeInKilobytes(bmp);
            }
        }
    };

    public BitmapCache() {
        LogHelper.debug(TAG, "Blicacho() | Cache built with size: " + bitmapCache.maxSize());
    }

    public final Bitmap loadBitmap(String strKey) {
        // Check for invalid input
        if (TextUtils.isEmpty(strKey)) {
            LogHelper.error(TAG, "saveBitmapInCache() | Cache cannot load null key.");
            return null;
        }

        // Load bitmap, return null if null
        Bitmap bmp = bitmapCache.get(strKey);
        if (bmp != null) {
            // We have the bitmap in cache, return it
            String shortKey = BitmapCacheUtils.shortKey(strKey);
            LogHelper.debug(TAG, "loadBitmapFromCache() | Returning bitmap from cache (Shortened: " + shortKey + ")");
            return bmp;
        } else {
            // Cache doesn't have our bitmap
            String shortKey = BitmapCacheUtils.shortKey(strKey);
            LogHelper.debug(TAG, "loadBitmapFromCache() | No Bitmap in cache (Shortened: " + shortKey + ")");
            return null;
        }
    }

    public final void saveBitmap(Bitmap bmp, String strKey) {
        // Check for invalid key or bitmap
        if (TextUtils.isEmpty(strKey)) {
            LogHelper.error(TAG, "saveBitmapInCache() | Cache cannot save null key.");
            return;
        }

        if (bmp == null) {
            LogHelper.error(TAG, "saveBitmapInCache() | Cache cannot save null Bitmap.");
            return;
        }

        // Is the data too big to save in cache?
        if (BitmapCacheUtils.sizeInKilobytes(bmp) > bitmapCache.maxSize()) {
            // bmp size is > cache, don't save, just remove any possible previous key
            bitmapCache.remove(strKey);
            LogHelper.debug(TAG, "saveBitmapInCache() | Bitmap mem size larger than cache, not saving. (Shortened: " + BitmapCacheUtils.shortKey(strKey) + ")");
            return;
        }
        // Save bitmap in cache
        bitmapCache.put(strKey, bmp);
        String shortKey = BitmapCacheUtils.shortKey(strKey);
        LogHelper.debug(TAG, "saveBitmapInCache() | Saved bitmap in cache (Shortened: " + shortKey + ")");
    }
}
