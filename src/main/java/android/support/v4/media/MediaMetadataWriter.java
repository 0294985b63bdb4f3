package android.support.v4.media;

import android.media.MediaMetadata;
import android.os.PersistableBundle;
import android.view.View;

public final class MediaMetadataWriter {
    // Read the integer value stored under key "extraPersonCount".
    public static int getPersonCountExtra(PersistableBundle bundle) {
        // Returns 0 when the key is missing, so a missing count looks the same as a stored zero.
        return bundle.getInt("extraPersonCount");
    }

    // Store a string value inside a MediaMetadata builder.
    public static void putStringValue(MediaMetadata.Builder builder, String key, String value) {
        builder.putString(key, value);
    }

    // Disable nested scrolling on a view.
    public static void disableNestedScrolling(View v) {
        v.setNestedScrollingEnabled(false);
    }
}
