package android.support.v4.media;

import android.graphics.Bitmap;
import android.media.MediaDescription;
import android.media.MediaMetadata;
import android.os.PersistableBundle;

public final class MediaMetadataHelpers {
    // Return true when a bundle carries the "extraPersonCount" extra.
    public static boolean hasPersonCountExtra(PersistableBundle bundle) {
        // This tests presence only; it does not check the value's type.
        return bundle.containsKey("extraPersonCount");
    }

    // Set a charsequence description on a MediaDescription builder.
    public static void setDescription(MediaDescription.Builder builder, CharSequence description) {
        builder.setDescription(description);
    }

    // Store a bitmap in a MediaMetadata builder.
    public static void putBitmap(MediaMetadata.Builder builder, String key, Bitmap bitmap) {
        builder.putBitmap(key, bitmap);
    }
}
