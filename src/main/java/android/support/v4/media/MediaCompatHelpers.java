package android.support.v4.media;

import android.media.MediaDescription;
import android.media.MediaMetadata;
import android.os.PersistableBundle;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

public final class MediaCompatHelpers {
    // Build an AccessibilityNodeInfo.CollectionInfo.
    public static AccessibilityNodeInfo.CollectionInfo obtainCollectionInfo(int rowCount, int columnCount,
                                                       int selectionMode, boolean hierarchical) {
        // The platform obtain takes hierarchical before selectionMode, which is the reverse of
        // this method's parameter order. The swap is needed for the call to be correct.
        return AccessibilityNodeInfo.CollectionInfo.obtain(rowCount, columnCount, hierarchical, selectionMode);
    }

    // Set the title on a MediaDescription builder.
    public static void setTitle(MediaDescription.Builder builder, CharSequence title) {
        builder.setTitle(title);
    }

    // Store a CharSequence under a metadata key in a MediaMetadata builder.
    public static void putText(MediaMetadata.Builder builder, String key, CharSequence value) {
        builder.putText(key, value);
    }

    // Store an explicit null string under the given key in a PersistableBundle.
    public static void putNullString(PersistableBundle bundle, String key) {
        // The key is kept with a null value, so containsKey still reports it as present.
        bundle.putString(key, null);
    }

    // Enable nested scrolling on a view.
    public static void enableNestedScrolling(View v) {
        v.setNestedScrollingEnabled(true);
    }

    // Start a nested scroll with the given axes.
    public static boolean startNestedScroll(int axes, View v) {
        // Returns true only if a cooperating nested scrolling parent was found along the given
        // axes.
        return v.startNestedScroll(axes);
    }
}
