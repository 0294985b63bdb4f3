// Placeholder: build/res.sh copies it only while src/main/java/android/support/v4/media/MediaHelpers.java
// waits in build/pending (the library issue), with the one member EditHandleLayer calls.
package android.support.v4.media;

import com.tortadex.BaseConfigItem;

public final class MediaHelpers {
    public static void logConfigItem(BaseConfigItem obj) { if(obj != null) obj.toString(); }
}
