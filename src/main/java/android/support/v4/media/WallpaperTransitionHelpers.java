package android.support.v4.media;

import android.app.WallpaperManager;
import android.graphics.drawable.Drawable;
import android.media.MediaCodecInfo;
import android.media.MediaMetadataRetriever;
import android.media.RemoteController;
import android.transition.Transition;
import android.transition.TransitionValues;
import android.view.View;
import android.webkit.WebView;

public final class WallpaperTransitionHelpers {
    // Read the duration metadata field as a long, with -1L fallback.
    public static long getLongMetadata(RemoteController.MetadataEditor me) { return me.getLong(MediaMetadataRetriever.METADATA_KEY_DURATION, -1L); }

    // Fetch a built-in wallpaper drawable for the supplied size, centered and scaled.
    public static Drawable getBuiltInWallpaperDrawable(WallpaperManager manager, int width, int height) {
        // true scales the image to fit the size, and 0.5F, 0.5F centres it on both axes.
        return manager.getBuiltInDrawable(width, height, true, 0.5F, 0.5F);
    }

    // Enable remote debugging of WebView contents.
    public static void enableWebContentsDebugging() {
        // This setting is process-wide: it affects every WebView in the app, not one instance.
        WebView.setWebContentsDebuggingEnabled(true);
    }

    // Register a target view on a transition.
    public static void addTargetView(Transition t, View target) {
        // Once a target is added, the transition runs only on its targets instead of the whole
        // scene.
        t.addTarget(target);
    }

    // Set the view payload on a TransitionValues bag.
    public static void setTransitionView(TransitionValues values, View v) {
        // This is a direct field write, so the bag references the view rather than a copy.
        values.view = v;
    }

    // Whether the codec reports "tunneled-playback" support.
    public static boolean isTunneledPlaybackSupported(MediaCodecInfo.CodecCapabilities caps) {
        // The answer covers only the codec and MIME type these capabilities came from.
        return caps.isFeatureSupported("tunneled-playback");
    }
}
