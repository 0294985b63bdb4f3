package android.support.v4.media;

import android.media.MediaDescription;
import android.net.Uri;
import android.os.PersistableBundle;

public final class PersistableBundleHelpers {
    // Test whether the bundle contains the "extraLongLived" key.
    public static boolean hasLongLivedExtra(PersistableBundle bundle) {
        // This tests presence only; a key stored with a null value still counts as present.
        return bundle.containsKey("extraLongLived");
    }

    // Read the string stored under key "name".
    public static String getBundleName(PersistableBundle bundle) {
        // Returns null when the key is absent or maps to a non-string value.
        return bundle.getString("name");
    }

    // Set an icon URI on a MediaDescription builder.
    public static void setIconUri(MediaDescription.Builder builder, Uri uri) {
        builder.setIconUri(uri);
    }
}
