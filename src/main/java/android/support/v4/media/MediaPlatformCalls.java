package android.support.v4.media;

import android.database.MatrixCursor;
import android.graphics.Path;
import android.media.MediaCodecInfo;
import android.media.MediaMetadataRetriever;
import android.media.RemoteControlClient;
import android.media.RemoteController;
import android.transition.Transition;
import android.transition.TransitionSet;
import android.view.MotionEvent;
import android.webkit.WebView;

/**
 * Each method is a static wrapper that makes one platform call with its arguments unchanged, so
 * null inputs and exceptions behave as the wrapped method defines. Both script helpers pass a null
 * callback, so the script's result is never delivered back to the caller.
 */
public final class MediaPlatformCalls {
    // Read the title metadata field as a string, with a "null" fallback.
    public static String getMetadataString(RemoteController.MetadataEditor me) { return me.getString(MediaMetadataRetriever.METADATA_KEY_TITLE, "null"); }

    // Build a description of a motion-event action; the result is discarded.
    public static void describeMotionAction(int action) { MotionEvent.actionToString(action); }

    // Record a string value in a cursor row under the "string_value" column.
    public static void addStringValue(MatrixCursor.RowBuilder rowBuilder, String value) { rowBuilder.add("string_value", value); }

    // Compose two paths with the given set operation.
    public static void combinePaths(Path p1, Path p2, Path.Op operation) { p1.op(p2, operation); }

    // Detach the metadata-update listener from the remote control client.
    public static void clearMetadataUpdateListener(RemoteControlClient rcc) { rcc.setMetadataUpdateListener(null); }

    // Register a listener (onTransitionEnd callback) on a transition.
    public static void addTransitionListener(Transition t, Transition.TransitionListener listener) { t.addListener(listener); }

    // Append a transition to a transition set.
    public static void addTransitionToSet(TransitionSet set, Transition transition) { set.addTransition(transition); }

    // Evaluate a no-op script in the given WebView.
    public static void runNoopJavascript(WebView webView) { webView.evaluateJavascript("(function(){})()", null); }

    // Evaluate an arbitrary script in the given WebView.
    public static void evaluateJavascript(WebView webView, String script) { webView.evaluateJavascript(script, null); }

    // Whether the codec reports "secure-playback" support.
    public static boolean isSecurePlaybackSupported(MediaCodecInfo.CodecCapabilities caps) {
        // The answer covers only the codec and MIME type these capabilities came from, so the
        // caller picks both before asking.
        return caps.isFeatureSupported("secure-playback");
    }
}
