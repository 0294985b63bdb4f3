package android.support.v4.media;

import android.media.session.MediaSession;
import android.view.View;

public final class MediaSessionHelpers {
    // Notify the view that its drawable hotspot moved.
    public static void notifyDrawableHotspotChanged(float x, float y, View v) {
        // x and y are in the view's own coordinate space.
        v.drawableHotspotChanged(x, y);
    }

    // Clear the MediaSession queue.
    public static void clearQueue(MediaSession session) {
        // A null queue removes any queue this session published earlier.
        session.setQueue(null);
    }
}
