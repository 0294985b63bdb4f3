/*
 * Glide transformation for preview tiles: centre-crop to the requested size, then round the
 * corners.
 */
package image;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * A grid preview: the picture centre-cropped to the tile, with rounded corners (8dp).
 */
public class PreviewTransformation extends BitmapTransformation {
    private static final String ID = "image.PreviewTransformation";
    /**
     * Corner radius in pixels: 8dp times display density, truncated, so density 2.75 gives 22.
     */
    private final int radius;

    public PreviewTransformation(Context context) {
        radius = (int) (8 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Cropping first puts the rounded corners on the tile's own edges rather than on the
        // uncropped picture.
        return TransformationUtils.roundedCorners(pool, TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight), radius);
    }

    @Override
    public boolean equals(Object o) {
        // Glide keys its caches on equals, hashCode and updateDiskCacheKey, so all three include
        // the radius and different densities do not share cached results.
        return o instanceof PreviewTransformation && ((PreviewTransformation) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() + radius;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update((ID + radius).getBytes(StandardCharsets.UTF_8));
    }
}
