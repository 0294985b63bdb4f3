/*
 * Static one-call wrappers over framework media, notification, transition and accessibility APIs.
 * They keep no state, and each forwards its arguments to a single platform method, in a few cases
 * adding a fixed key, default or feature name.
 */
package android.support.v4.media;

import android.app.Notification;
import android.media.MediaCodecInfo;
import android.media.MediaMetadataRetriever;
import android.media.RemoteController;
import android.os.Bundle;
import android.transition.Transition;
import android.view.accessibility.AccessibilityNodeInfo;

public final class CodecTransitionHelper {
    public static AccessibilityNodeInfo.RangeInfo obtainRangeInfo(float min, float max, float current, int type) {
        // The argument order differs from obtain's: type comes last here but first there, followed
        // by min, max and current in the same order.
        return AccessibilityNodeInfo.RangeInfo.obtain(type, min, max, current);
    }

    public static String getMetadataString(RemoteController.MetadataEditor metadataEditor) {
        // When the artist is absent, the literal string "null" is returned, not a null reference.
        return metadataEditor.getString(MediaMetadataRetriever.METADATA_KEY_ARTIST, "null");
    }

    public static void setExtras(Notification.Builder builder, Bundle extras) {
        builder.setExtras(extras);
    }

    public static void addResumeListener(Transition transition, Transition.TransitionListener listener) {
        transition.addListener(listener);
    }

    public static boolean supportsAdaptivePlayback(MediaCodecInfo.CodecCapabilities capabilities) {
        // Same as isFeatureSupported below with the feature name fixed; true only when the codec
        // reports adaptive playback.
        return capabilities.isFeatureSupported("adaptive-playback");
    }

    public static boolean isFeatureSupported(String feature, MediaCodecInfo.CodecCapabilities capabilities) {
        return capabilities.isFeatureSupported(feature);
    }
}
