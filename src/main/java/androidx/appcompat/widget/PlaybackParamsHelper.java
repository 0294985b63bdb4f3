package androidx.appcompat.widget;

import android.media.PlaybackParams;

public final class PlaybackParamsHelper {

    /**
     * The playback parameters for a video layer, as they are.
     */
    public static PlaybackParams videoParams(PlaybackParams params) {
        return params;
    }
}
