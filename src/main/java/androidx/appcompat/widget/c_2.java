package androidx.appcompat.widget;

import android.media.PlaybackParams;

public final class c_2 {

    /**
     * The playback parameters for a video layer, as they are.
     */
    public static PlaybackParams f(PlaybackParams params) {
        return params;
    }
}
