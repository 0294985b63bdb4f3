package android.support.v4.media;

import android.media.MediaDescription;
import android.media.MediaMetadata;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.View;

public final class MediaBundleHelpers {
    // Dispatch a nested pre-fling on the view.
    public static boolean dispatchNestedPreFling(float velocityX, float velocityY, View v) {
        // The arguments are fling velocities. The result is true when a nested scrolling parent
        // consumed the fling.
        return v.dispatchNestedPreFling(velocityX, velocityY);
    }

    // Extract the string stored under key "extraLocusId" from a PersistableBundle.
    public static String getLocusIdExtra(PersistableBundle bundle) {
        // Returns null when the extra is absent.
        return bundle.getString("extraLocusId");
    }

    // Read the "key" string field from a PersistableBundle.
    public static String getBundleKey(PersistableBundle bundle) {
        // Returns null when "key" is absent or is not a string.
        return bundle.getString("key");
    }

    // Set the extras bundle on a MediaDescription builder.
    public static void setExtras(MediaDescription.Builder builder, Bundle extras) {
        builder.setExtras(extras);
    }

    // Store a long value in a MediaMetadata builder.
    public static void putLongValue(MediaMetadata.Builder builder, String key, long value) {
        builder.putLong(key, value);
    }
}
