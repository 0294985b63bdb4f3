package util;

import android.graphics.Bitmap;

/**
 * Scaling and cropping for pictures the effects show.
 */
public final class BitmapUtil {

    /**
     * The bitmap scaled so its shorter side is side pixels; null stays null.
     */
    public static Bitmap scale(Bitmap bitmap, int side) {
        if (bitmap == null || side <= 0) {
            return bitmap;
        }
        float factor = side / (float) Math.min(bitmap.getWidth(), bitmap.getHeight());
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * factor)),
                Math.max(1, Math.round(bitmap.getHeight() * factor)), true);
    }

    /**
     * The largest square from the middle of the bitmap; null stays null.
     */
    public static Bitmap crop(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
        return Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2, (bitmap.getHeight() - side) / 2, side, side);
    }
}
